/*
 * Maps drawable names to fixed int resource identifiers; callers only read the constants, and
 * nothing here holds state, computes anything or needs a call order. Every value has the Android
 * resource-ID layout 0xPPTTEEEE: package byte 0x7f, which marks an application's own resources,
 * type byte 0x02, shared by every entry here, and a 16-bit entry index in the low half. The entry
 * indices run without a gap from 0x0000 to 0x03b6, one per constant, 951 in all. Most constants
 * are numbered in the character order of their names, each one above the entry listed before it.
 * Fifteen entries, mostly colour names, take the top indices 0x03a8 to 0x03b6 wherever they appear
 * in the listing.
 */
package cn.com.nd.s.single.lock776363;

/**
 * Final and made only of static fields, so nothing extends it and an instance would carry no data;
 * the constants are read through the class name. Each field is a constant variable in Java's
 * sense, a static final primitive with a literal initializer. The compiler therefore copies its
 * value into every class that reads it, and it may be used as a case label in a switch. A class
 * compiled against one value keeps that value until it is compiled again, even if the number here
 * changes.
 */
public final class R$drawable {

	/**
	 * Entry index 0, the lowest ID in the class. In decimal 0x7f020000 is 2130837504 (0x7f000000 =
	 * 2130706432 plus 0x00020000 = 131072). Because the top bit is clear, every ID here is a
	 * positive int, and the largest, 0x7f0203b6, is 2130837504 + 950 = 2130838454. A plain 0
	 * therefore never equals any of these IDs.
	 */
	public static final int app_choose_bottom_background = 0x7f020000;
	public static final int app_choose_btn_normal = 0x7f020001;
	public static final int app_choose_btn_pressed = 0x7f020002;
	/**
	 * A base name sorts before its suffixed variants because it is their prefix, so
	 * app_choose_l_btn is index 3 and its states follow at 4, 5 and 6. The offset from a base to
	 * its _normal state is not uniform. Here it is 2, because _disable sorts between them, while
	 * app_choose_r_btn below reaches _normal at +1 (0x07 to 0x08). Adding one fixed step to a base
	 * ID would pick the wrong image in one of these two groups.
	 */
	public static final int app_choose_l_btn = 0x7f020003;
	public static final int app_choose_l_btn_disable = 0x7f020004;
	public static final int app_choose_l_btn_normal = 0x7f020005;
	public static final int app_choose_l_btn_pressed = 0x7f020006;
	public static final int app_choose_r_btn = 0x7f020007;
	public static final int app_choose_r_btn_normal = 0x7f020008;
	public static final int app_choose_r_btn_pressed = 0x7f020009;
	public static final int app_choose_top_background = 0x7f02000a;
	public static final int app_choose_top_background_new = 0x7f02000b;
	public static final int app_choose_vertical_line = 0x7f02000c;
	public static final int app_market_qrcode_scan_download_icon = 0x7f02000d;
	public static final int app_running_close_btn_bg = 0x7f02000e;
	public static final int auto_onkeyset_icon_background = 0x7f02000f;
	public static final int auto_set_btn_stop = 0x7f020010;
	public static final int auto_set_item_btn = 0x7f020011;
	public static final int auto_set_item_has_adapt = 0x7f020012;
	public static final int auto_set_item_loading = 0x7f020013;
	public static final int auto_set_item_no_adapt = 0x7f020014;
	public static final int auto_set_item_setting = 0x7f020015;
	/**
	 * Three entries with near-identical names hold unrelated numbers: background_transparent is
	 * 0x7f020016, transparent_background is 0x7f0203ae and transparent is 0x7f0203b6. Because IDs
	 * are compared as plain ints, a test for one of them matches neither of the others.
	 */
	public static final int background_transparent = 0x7f020016;
	public static final int bd_cropimage_back = 0x7f020017;
	public static final int bd_l_a_adapt_vivo = 0x7f020018;
	public static final int bd_l_a_checked = 0x7f020019;
	public static final int bd_l_a_comm_title_bg = 0x7f02001a;
	public static final int bd_l_a_guide_miui_v6_icon = 0x7f02001b;
	public static final int bd_l_a_guide_noti_iv_ps = 0x7f02001c;
	public static final int bd_l_a_guide_pull_down = 0x7f02001d;
	public static final int bd_l_a_guide_rectangle = 0x7f02001e;
	public static final int bd_l_a_right_arrow = 0x7f02001f;
	public static final int bd_l_a_title_bg = 0x7f020020;
	public static final int bd_l_back_btn = 0x7f020021;
	/**
	 * The three battery states sit at consecutive indices 0x22, 0x23 and 0x24 in the order charge,
	 * full, normal, which is the character order of the suffix and not any order of charge level.
	 */
	public static final int bd_l_battery_charge = 0x7f020022;
	public static final int bd_l_battery_full = 0x7f020023;
	public static final int bd_l_battery_normal = 0x7f020024;
	public static final int bd_l_bg_translation_round_selector = 0x7f020025;
	public static final int bd_l_bg_white_round_alpha_selector = 0x7f020026;
	public static final int bd_l_bg_white_round_selector = 0x7f020027;
	public static final int bd_l_bg_white_round_shadow = 0x7f020028;
	public static final int bd_l_btn_orange_round_selector = 0x7f020029;
	/**
	 * add_icon (0x2a) and add_icon2 (0x2b) are adjacent because the unsuffixed name is a prefix of
	 * the suffixed one and sorts first.
	 */
	public static final int bd_l_cha_add_icon = 0x7f02002a;
	public static final int bd_l_cha_add_icon2 = 0x7f02002b;
	public static final int bd_l_cha_apply_confirm_icons = 0x7f02002c;
	public static final int bd_l_cha_bg_normal = 0x7f02002d;
	public static final int bd_l_cha_bg_pressed = 0x7f02002e;
	public static final int bd_l_cha_btn_blue_rectangle_selector = 0x7f02002f;
	public static final int bd_l_cha_btn_blue_round_selector = 0x7f020030;
	public static final int bd_l_cha_btn_green_round_selector = 0x7f020031;
	public static final int bd_l_cha_btn_white_rectangle_selector = 0x7f020032;
	public static final int bd_l_cha_btn_white_round_selector = 0x7f020033;
	public static final int bd_l_cha_button_normal = 0x7f020034;
	public static final int bd_l_cha_button_pressed = 0x7f020035;
	public static final int bd_l_cha_character_normal = 0x7f020036;
	public static final int bd_l_cha_character_pressed = 0x7f020037;
	public static final int bd_l_cha_color_normal = 0x7f020038;
	public static final int bd_l_cha_color_pressed = 0x7f020039;
	public static final int bd_l_cha_color_selected = 0x7f02003a;
	public static final int bd_l_cha_create_dialog_input_selector = 0x7f02003b;
	public static final int bd_l_cha_dialog_camera_normal = 0x7f02003c;
	public static final int bd_l_cha_dialog_camera_pressed = 0x7f02003d;
	public static final int bd_l_cha_dialog_delete_normal = 0x7f02003e;
	public static final int bd_l_cha_dialog_delete_pressed = 0x7f02003f;
	public static final int bd_l_cha_dialog_item_icon_camera_selector = 0x7f020040;
	public static final int bd_l_cha_dialog_item_icon_delete_selector = 0x7f020041;
	public static final int bd_l_cha_dialog_item_icon_picture_selector = 0x7f020042;
	public static final int bd_l_cha_dialog_item_icon_theme_selector = 0x7f020043;
	public static final int bd_l_cha_dialog_item_text_color_selector = 0x7f020044;
	public static final int bd_l_cha_dialog_picture_normal = 0x7f020045;
	public static final int bd_l_cha_dialog_picture_pressed = 0x7f020046;
	public static final int bd_l_cha_dialog_theme_normal = 0x7f020047;
	public static final int bd_l_cha_dialog_theme_pressed = 0x7f020048;
	public static final int bd_l_cha_editbg_round_selector = 0x7f020049;
	public static final int bd_l_cha_icon_correct = 0x7f02004a;
	public static final int bd_l_cha_menu_bg_icon_selector = 0x7f02004b;
	public static final int bd_l_cha_menu_button_icon_selector = 0x7f02004c;
	public static final int bd_l_cha_menu_character_icon_selector = 0x7f02004d;
	public static final int bd_l_cha_menu_color_icon_selector = 0x7f02004e;
	public static final int bd_l_cha_menu_item_bg_orange_selector = 0x7f02004f;
	public static final int bd_l_cha_menu_item_bg_selector = 0x7f020050;
	public static final int bd_l_cha_menu_next_step_text_selector = 0x7f020051;
	public static final int bd_l_cha_menu_reset_btn_selector = 0x7f020052;
	public static final int bd_l_cha_menu_shadow = 0x7f020053;
	public static final int bd_l_cha_menu_text_selector = 0x7f020054;
	public static final int bd_l_cha_monitor_delete = 0x7f020055;
	public static final int bd_l_cha_radio_btn_left_selector = 0x7f020056;
	public static final int bd_l_cha_radio_btn_right_selector = 0x7f020057;
	public static final int bd_l_cha_radio_btn_text_selector = 0x7f020058;
	public static final int bd_l_cha_seekbar_progress_bg_normal = 0x7f020059;
	public static final int bd_l_cha_seekbar_progress_bg_pressed = 0x7f02005a;
	public static final int bd_l_cha_shape_loading_shadow = 0x7f02005b;
	public static final int bd_l_cha_text_blue_selector = 0x7f02005c;
	public static final int bd_l_cha_text_white_selector = 0x7f02005d;
	public static final int bd_l_cha_white_round_selector = 0x7f02005e;
	public static final int bd_l_char_charactor = 0x7f02005f;
	public static final int bd_l_char_diy = 0x7f020060;
	public static final int bd_l_char_icon = 0x7f020061;
	public static final int bd_l_char_number = 0x7f020062;
	public static final int bd_l_color_preview_9 = 0x7f020063;
	public static final int bd_l_color_preview_bg = 0x7f020064;
	public static final int bd_l_comm_checkbox_selector = 0x7f020065;
	public static final int bd_l_comm_split = 0x7f020066;
	public static final int bd_l_create_menu_btn_selector = 0x7f020067;
	public static final int bd_l_dialog_item_line = 0x7f020068;
	public static final int bd_l_edittext_line_selector = 0x7f020069;
	public static final int bd_l_edittext_normal = 0x7f02006a;
	public static final int bd_l_edittext_pressed = 0x7f02006b;
	/**
	 * Each of the three crop actions comes as a normal, press, selector triple, and those suffixes
	 * sort in that order. Within each triple the selector ID is therefore the normal ID plus 2:
	 * cancel 0x6c to 0x6e, confirm 0x6f to 0x71, rotate 0x72 to 0x74. The same +2 spacing holds
	 * for the shortcut_ and toolbox_change_background_ triples further down, which use the same
	 * three suffixes.
	 */
	public static final int bd_l_imagecrop_cancel_normal = 0x7f02006c;
	public static final int bd_l_imagecrop_cancel_press = 0x7f02006d;
	public static final int bd_l_imagecrop_cancel_selector = 0x7f02006e;
	public static final int bd_l_imagecrop_confirm_normal = 0x7f02006f;
	public static final int bd_l_imagecrop_confirm_press = 0x7f020070;
	public static final int bd_l_imagecrop_confirm_selector = 0x7f020071;
	public static final int bd_l_imagecrop_rotate_normal = 0x7f020072;
	public static final int bd_l_imagecrop_rotate_press = 0x7f020073;
	public static final int bd_l_imagecrop_rotate_selector = 0x7f020074;
	public static final int bd_l_item_bg_bottom_radius_selector = 0x7f020075;
	public static final int bd_l_item_bg_radius_selector = 0x7f020076;
	public static final int bd_l_item_bg_selector = 0x7f020077;
	public static final int bd_l_item_bg_top_radius_selector = 0x7f020078;
	public static final int bd_l_n_clear_icon = 0x7f020079;
	public static final int bd_l_n_close_icon = 0x7f02007a;
	public static final int bd_l_numb_btn_bg_normal = 0x7f02007b;
	public static final int bd_l_numb_btn_bg_selected = 0x7f02007c;
	public static final int bd_l_numb_btn_round_bg = 0x7f02007d;
	public static final int bd_l_numb_btn_round_bg_selector = 0x7f02007e;
	public static final int bd_l_numb_btn_white_bg_selector = 0x7f02007f;
	public static final int bd_l_numb_monitor_bg_normal = 0x7f020080;
	public static final int bd_l_numb_monitor_bg_selected = 0x7f020081;
	public static final int bd_l_numb_monitor_bg_selector = 0x7f020082;
	public static final int bd_l_numb_text_white_selector = 0x7f020083;
	public static final int bd_l_random = 0x7f020084;
	public static final int bd_l_seek_thumb_normal = 0x7f020085;
	public static final int bd_l_shape_color_preview = 0x7f020086;
	public static final int bd_l_title_bar_shadow = 0x7f020087;
	/**
	 * bg_edittext (0x88) precedes bg_edittext_focused (0x89) and bg_edittext_normal (0x8a). The
	 * prefix rule puts the bare name first, and focused sorts before normal by its first letter.
	 */
	public static final int bg_edittext = 0x7f020088;
	public static final int bg_edittext_focused = 0x7f020089;
	public static final int bg_edittext_normal = 0x7f02008a;
	public static final int bg_music_process_bar = 0x7f02008b;
	public static final int bg_music_progress = 0x7f02008c;
	public static final int bg_option_contain_selector = 0x7f02008d;
	public static final int bg_pin_blank = 0x7f02008e;
	public static final int bg_pin_empty = 0x7f02008f;
	public static final int bg_thumb_theme = 0x7f020090;
	/**
	 * black has a colour name yet belongs to the ordinary name-ordered run at index 0x91; of the
	 * black entries, only blackTransparent has a number in the high block. A colour-like name
	 * therefore does not tell where an entry is numbered; only the value itself does.
	 */
	public static final int black = 0x7f020091;
	public static final int bnt_music_bluetooth = 0x7f020092;
	public static final int bnt_music_list = 0x7f020093;
	public static final int border = 0x7f020094;
	/**
	 * The keypad back key's two states are adjacent, normal at 0x95 and press at 0x96, normal
	 * first by letter order.
	 */
	public static final int btn_keypad_back_normal = 0x7f020095;
	public static final int btn_keypad_back_press = 0x7f020096;
	public static final int btn_light = 0x7f020097;
	public static final int btn_light_gray = 0x7f020098;
	public static final int btn_light_selector = 0x7f020099;
	public static final int btn_music_dq = 0x7f02009a;
	public static final int btn_music_sj = 0x7f02009b;
	public static final int btn_music_xh = 0x7f02009c;
	public static final int btn_pin_keypad_cancel = 0x7f02009d;
	/**
	 * The keypad digits interleave their two states. For a digit d from 0 to 9 the normal image is
	 * 0x7f02009e + 2d, and the pressed one is that plus 1. For d = 7: 0x9e + 14 = 0xac, which is
	 * digit_7_normal, and 0xad is digit_7_press. The cancel key at 0x9d directly precedes digit 0
	 * because c sorts before d. A digit outside 0 to 9 lands on unrelated entries: d = 10 gives
	 * 0xb2, btn_press.
	 */
	public static final int btn_pin_keypad_digit_0_normal = 0x7f02009e;
	public static final int btn_pin_keypad_digit_0_press = 0x7f02009f;
	public static final int btn_pin_keypad_digit_1_normal = 0x7f0200a0;
	public static final int btn_pin_keypad_digit_1_press = 0x7f0200a1;
	public static final int btn_pin_keypad_digit_2_normal = 0x7f0200a2;
	public static final int btn_pin_keypad_digit_2_press = 0x7f0200a3;
	public static final int btn_pin_keypad_digit_3_normal = 0x7f0200a4;
	public static final int btn_pin_keypad_digit_3_press = 0x7f0200a5;
	public static final int btn_pin_keypad_digit_4_normal = 0x7f0200a6;
	public static final int btn_pin_keypad_digit_4_press = 0x7f0200a7;
	public static final int btn_pin_keypad_digit_5_normal = 0x7f0200a8;
	public static final int btn_pin_keypad_digit_5_press = 0x7f0200a9;
	public static final int btn_pin_keypad_digit_6_normal = 0x7f0200aa;
	public static final int btn_pin_keypad_digit_6_press = 0x7f0200ab;
	public static final int btn_pin_keypad_digit_7_normal = 0x7f0200ac;
	public static final int btn_pin_keypad_digit_7_press = 0x7f0200ad;
	public static final int btn_pin_keypad_digit_8_normal = 0x7f0200ae;
	public static final int btn_pin_keypad_digit_8_press = 0x7f0200af;
	public static final int btn_pin_keypad_digit_9_normal = 0x7f0200b0;
	public static final int btn_pin_keypad_digit_9_press = 0x7f0200b1;
	public static final int btn_press = 0x7f0200b2;
	/**
	 * The four music control buttons next, pause, play and pre take 0xb3 to 0xb6 in letter order,
	 * so play is pause + 1, and next and pre are not neighbours.
	 */
	public static final int btn_view_music_next = 0x7f0200b3;
	public static final int btn_view_music_pause = 0x7f0200b4;
	public static final int btn_view_music_play = 0x7f0200b5;
	public static final int btn_view_music_pre = 0x7f0200b6;
	public static final int btnbg_1 = 0x7f0200b7;
	public static final int btnbg_2 = 0x7f0200b8;
	public static final int butterfly = 0x7f0200b9;
	public static final int button_icontext_selector = 0x7f0200ba;
	public static final int button_icontext_selector_ex = 0x7f0200bb;
	public static final int button_menu_normal = 0x7f0200bc;
	public static final int camera_crop_height = 0x7f0200bd;
	public static final int camera_crop_width = 0x7f0200be;
	/**
	 * checkbox_checked is 0xbf and checkbox_unchecked is 0xc3, four apart, because the two
	 * extendable entries and checkbox_selector sort between them. A checked and unchecked pair
	 * cannot be assumed adjacent, although the extendable pair happens to be, at 0xc0 and 0xc1.
	 */
	public static final int checkbox_checked = 0x7f0200bf;
	public static final int checkbox_extendable_checked = 0x7f0200c0;
	public static final int checkbox_extendable_unchecked = 0x7f0200c1;
	public static final int checkbox_selector = 0x7f0200c2;
	public static final int checkbox_unchecked = 0x7f0200c3;
	public static final int city_list_normal = 0x7f0200c4;
	public static final int city_plug = 0x7f0200c5;
	public static final int city_position = 0x7f0200c6;
	public static final int close_normal = 0x7f0200c7;
	public static final int close_pressed = 0x7f0200c8;
	public static final int close_selector = 0x7f0200c9;
	public static final int collect_paster = 0x7f0200ca;
	public static final int comm_btn_border_text_selector = 0x7f0200cb;
	public static final int common_back = 0x7f0200cc;
	public static final int common_btn_blue = 0x7f0200cd;
	public static final int common_btn_border_selector = 0x7f0200ce;
	public static final int common_btn_cancel_normal = 0x7f0200cf;
	public static final int common_btn_cancel_pressed = 0x7f0200d0;
	public static final int common_btn_cancel_selector = 0x7f0200d1;
	public static final int common_btn_disable = 0x7f0200d2;
	public static final int common_btn_green = 0x7f0200d3;
	public static final int common_btn_green_pressed = 0x7f0200d4;
	public static final int common_btn_green_selector = 0x7f0200d5;
	public static final int common_btn_icon_back = 0x7f0200d6;
	public static final int common_btn_icon_delete = 0x7f0200d7;
	public static final int common_btn_layout_bg = 0x7f0200d8;
	public static final int common_btn_red = 0x7f0200d9;
	public static final int common_btn_red_pressed = 0x7f0200da;
	public static final int common_btn_red_selector = 0x7f0200db;
	public static final int common_btn_selector = 0x7f0200dc;
	public static final int common_btn_white = 0x7f0200dd;
	/**
	 * common_checkbox_ has six entries from 0xde. The pressed background (0xdf) sits between the
	 * background (0xde) and its selector (0xe0), so here too the selector is its normal + 2.
	 */
	public static final int common_checkbox_bg = 0x7f0200de;
	public static final int common_checkbox_bg_pressed = 0x7f0200df;
	public static final int common_checkbox_bg_selector = 0x7f0200e0;
	public static final int common_checkbox_checked = 0x7f0200e1;
	public static final int common_checkbox_selector = 0x7f0200e2;
	public static final int common_checkbox_uncheck = 0x7f0200e3;
	/**
	 * The header back button's normal and pressed images are adjacent at 0xe4 and 0xe5. The menu
	 * set that follows is less regular: common_menu is 0xe6 and common_menu_pressed is 0xe8,
	 * because common_menu_bg sorts between them.
	 */
	public static final int common_header_back_normal = 0x7f0200e4;
	public static final int common_header_back_pressed = 0x7f0200e5;
	public static final int common_menu = 0x7f0200e6;
	public static final int common_menu_bg = 0x7f0200e7;
	public static final int common_menu_pressed = 0x7f0200e8;
	public static final int common_menu_selector = 0x7f0200e9;
	public static final int common_menu_selector_white = 0x7f0200ea;
	public static final int common_menu_seperator_line = 0x7f0200eb;
	/**
	 * The unselected dot is 0xec and the selected one 0xed; _selected extends the base name, so it
	 * follows it directly.
	 */
	public static final int common_page_control_point = 0x7f0200ec;
	public static final int common_page_control_point_selected = 0x7f0200ed;
	public static final int common_search = 0x7f0200ee;
	public static final int common_setting = 0x7f0200ef;
	public static final int common_setting_normal = 0x7f0200f0;
	public static final int common_setting_pressed = 0x7f0200f1;
	public static final int common_sort_menu = 0x7f0200f2;
	public static final int common_title_bg = 0x7f0200f3;
	public static final int common_title_repeat_bg = 0x7f0200f4;
	public static final int crop_stretch_point = 0x7f0200f5;
	public static final int custom_press = 0x7f0200f6;
	/**
	 * darkgray is the first of fifteen entries whose index does not follow its position. Its
	 * neighbours custom_press (0xf6) and date_point (0xf7) are consecutive, so darkgray takes no
	 * slot here and instead holds 0x3b4 in the top block. Walking IDs upward from 0x7f020000
	 * reaches such entries only after the last name-ordered entry at 0x3a7.
	 */
	public static final int darkgray = 0x7f0203b4;
	public static final int date_point = 0x7f0200f7;
	public static final int del_note = 0x7f0200f8;
	public static final int diy_edit = 0x7f0200f9;
	/**
	 * douzi_0 and douzi_1 are adjacent (0xfa, 0xfb), so adding 0 or 1 to douzi_0 selects between
	 * them. Any larger offset leaves the pair: 2 lands on download_tips_bg at 0xfc.
	 */
	public static final int douzi_0 = 0x7f0200fa;
	public static final int douzi_1 = 0x7f0200fb;
	public static final int download_tips_bg = 0x7f0200fc;
	public static final int download_tips_btn = 0x7f0200fd;
	public static final int download_tips_btn_normal = 0x7f0200fe;
	public static final int download_tips_btn_press = 0x7f0200ff;
	/**
	 * downloadmanager_ spans 0x100 to 0x111. The menu button's bare name (0x101) precedes its
	 * _normal (0x102) and _pressed (0x103), and item_delete_bg (0x107) likewise precedes its two
	 * states at 0x108 and 0x109.
	 */
	public static final int downloadmanager_apk_icon = 0x7f020100;
	public static final int downloadmanager_btn_menu = 0x7f020101;
	public static final int downloadmanager_btn_menu_normal = 0x7f020102;
	public static final int downloadmanager_btn_menu_pressed = 0x7f020103;
	public static final int downloadmanager_checkbox = 0x7f020104;
	public static final int downloadmanager_guide_point = 0x7f020105;
	public static final int downloadmanager_item_delete = 0x7f020106;
	public static final int downloadmanager_item_delete_bg = 0x7f020107;
	public static final int downloadmanager_item_delete_bg_normal = 0x7f020108;
	public static final int downloadmanager_item_delete_bg_pressed = 0x7f020109;
	public static final int downloadmanager_item_progress_style = 0x7f02010a;
	public static final int downloadmanager_item_selected = 0x7f02010b;
	public static final int downloadmanager_item_unselected = 0x7f02010c;
	public static final int downloadmanager_lock_icon = 0x7f02010d;
	public static final int downloadmanager_new_mask = 0x7f02010e;
	public static final int downloadmanager_pause = 0x7f02010f;
	public static final int downloadmanager_preview_mask = 0x7f020110;
	public static final int downloadmanager_theme_icon = 0x7f020111;
	/**
	 * The three bt_ buttons, cancle, ok and rotate (0x112 to 0x114), come before the six normal
	 * and pressed images because bt sorts before c, o and r. For each action the pressed image is
	 * its normal + 1, for example ok at 0x117 and 0x118.
	 */
	public static final int edit_mode_wallpaper_bt_cancle = 0x7f020112;
	public static final int edit_mode_wallpaper_bt_ok = 0x7f020113;
	public static final int edit_mode_wallpaper_bt_rotate = 0x7f020114;
	public static final int edit_mode_wallpaper_cancle_normal = 0x7f020115;
	public static final int edit_mode_wallpaper_cancle_pressed = 0x7f020116;
	public static final int edit_mode_wallpaper_ok_normal = 0x7f020117;
	public static final int edit_mode_wallpaper_ok_pressed = 0x7f020118;
	public static final int edit_mode_wallpaper_rotate_normal = 0x7f020119;
	public static final int edit_mode_wallpaper_rotate_pressed = 0x7f02011a;
	public static final int editview_bg = 0x7f02011b;
	public static final int exposure = 0x7f02011c;
	public static final int fast_seek_progress = 0x7f02011d;
	public static final int fireworks = 0x7f02011e;
	public static final int flashlight_show = 0x7f02011f;
	public static final int flower = 0x7f020120;
	public static final int folder_name_input_edit_bg = 0x7f020121;
	public static final int font_del_bt_bg = 0x7f020122;
	public static final int font_del_bt_bg_normal = 0x7f020123;
	public static final int font_download_progressbar_bg = 0x7f020124;
	public static final int font_download_progressbar_style = 0x7f020125;
	public static final int font_option_selector = 0x7f020126;
	public static final int font_tab_selector = 0x7f020127;
	public static final int frame_viewfacotry_search_null_img = 0x7f020128;
	public static final int frame_viewpager_tab_popup_bg = 0x7f020129;
	public static final int framwork_viewfactory_err_info_img = 0x7f02012a;
	public static final int framwork_viewfactory_load_data_img = 0x7f02012b;
	/**
	 * gray_drawable (0x3b3) and green (0x3aa) sit side by side in the listing but nine indices
	 * apart in the top block. Their neighbours, framwork_viewfactory_load_data_img at 0x12b and
	 * heart_balloon at 0x12c, leave no gap for them in the ordinary run.
	 */
	public static final int gray_drawable = 0x7f0203b3;
	public static final int green = 0x7f0203aa;
	public static final int heart_balloon = 0x7f02012c;
	public static final int ic_launcher = 0x7f02012d;
	public static final int ic_null = 0x7f02012e;
	public static final int icon = 0x7f02012f;
	/**
	 * Each icon_*_0 and _1 pair is adjacent with _0 first, for example icon_3g at 0x130 and 0x131
	 * and icon_airplane at 0x132 and 0x133. Within a pair the _1 ID is the _0 ID plus 1.
	 */
	public static final int icon_3g_0 = 0x7f020130;
	public static final int icon_3g_1 = 0x7f020131;
	public static final int icon_airplane_0 = 0x7f020132;
	public static final int icon_airplane_1 = 0x7f020133;
	/**
	 * The five brightness icons are consecutive, 0x134 to 0x138, so icon_brightness_0 + level
	 * gives the icon for a level from 0 to 4. Level 4 gives 0x138, while level 5 would give
	 * icon_close_help at 0x139.
	 */
	public static final int icon_brightness_0 = 0x7f020134;
	public static final int icon_brightness_1 = 0x7f020135;
	public static final int icon_brightness_2 = 0x7f020136;
	public static final int icon_brightness_3 = 0x7f020137;
	public static final int icon_brightness_4 = 0x7f020138;
	public static final int icon_close_help = 0x7f020139;
	public static final int icon_connection_qq = 0x7f02013a;
	public static final int icon_download_wallpaper = 0x7f02013b;
	public static final int icon_frame = 0x7f02013c;
	public static final int icon_handlight_0 = 0x7f02013d;
	public static final int icon_handlight_1 = 0x7f02013e;
	public static final int icon_new_flag = 0x7f02013f;
	public static final int icon_ring_ring = 0x7f020140;
	public static final int icon_ring_silent = 0x7f020141;
	/**
	 * icon_ring_virb (0x142) and icon_ring_virb_1 (0x143) follow icon_ring_ring (0x140) and
	 * icon_ring_silent (0x141) in letter order, so the ring modes have no numeric order of their
	 * own.
	 */
	public static final int icon_ring_virb = 0x7f020142;
	public static final int icon_ring_virb_1 = 0x7f020143;
	public static final int icon_search_02 = 0x7f020144;
	public static final int icon_sys_bar_download = 0x7f020145;
	public static final int icon_wifi_0 = 0x7f020146;
	public static final int icon_wifi_1 = 0x7f020147;
	public static final int in_edit_control = 0x7f020148;
	public static final int in_edit_del = 0x7f020149;
	public static final int in_edit_symmetry = 0x7f02014a;
	public static final int indicator_autocrop = 0x7f02014b;
	/**
	 * The three bilayer preview images are consecutive, 0x14c to 0x14e, and numbered 1 to 3 in
	 * their names, so preview n is 0x14b + n for n from 1 to 3.
	 */
	public static final int ios7_bilayer_lock_preview1 = 0x7f02014c;
	public static final int ios7_bilayer_lock_preview2 = 0x7f02014d;
	public static final int ios7_bilayer_lock_preview3 = 0x7f02014e;
	public static final int ios7_float_view_btn_down = 0x7f02014f;
	public static final int ios7_float_view_btn_up = 0x7f020150;
	public static final int ji = 0x7f020151;
	public static final int launcher_menu_presonal_compaign_rightbar_bg = 0x7f020152;
	public static final int launcher_menu_presonal_compaign_rightbar_check = 0x7f020153;
	public static final int launcher_menu_presonal_compaign_rightbar_default = 0x7f020154;
	public static final int lcc_app_choose_top_background_new = 0x7f020155;
	public static final int lcc_app_running_process_tab_bg = 0x7f020156;
	public static final int lcc_bg_option_contain_selector = 0x7f020157;
	/**
	 * The retry image's normal, pressed and selector entries take 0x158 to 0x15a. Here the bare
	 * lcc_blank_page_retry_ name has no entry of its own, so the triple starts directly at
	 * _normal.
	 */
	public static final int lcc_blank_page_retry_normal = 0x7f020158;
	public static final int lcc_blank_page_retry_pressed = 0x7f020159;
	public static final int lcc_blank_page_retry_selector = 0x7f02015a;
	public static final int lcc_btn_light_gray_press = 0x7f02015b;
	public static final int lcc_card_common_bg_normal = 0x7f02015c;
	public static final int lcc_card_common_bg_pressed = 0x7f02015d;
	public static final int lcc_comment_rating_little = 0x7f02015e;
	public static final int lcc_common_app_running_close_btn_bg = 0x7f02015f;
	public static final int lcc_common_card_bg = 0x7f020160;
	public static final int lcc_common_menu_back_selector = 0x7f020161;
	public static final int lcc_common_myphone_click_item_blue = 0x7f020162;
	public static final int lcc_common_myphone_tv_press_blue = 0x7f020163;
	public static final int lcc_common_search_normal = 0x7f020164;
	public static final int lcc_common_search_pressed = 0x7f020165;
	public static final int lcc_common_search_selector = 0x7f020166;
	public static final int lcc_font_option_selector = 0x7f020167;
	public static final int lcc_font_tab_selector = 0x7f020168;
	public static final int lcc_frame_viewfacotry_net_break_img = 0x7f020169;
	public static final int lcc_guiddialog_bg = 0x7f02016a;
	public static final int lcc_guiddialog_btn_normal = 0x7f02016b;
	public static final int lcc_guiddialog_btn_press = 0x7f02016c;
	public static final int lcc_guiddialog_btn_selector = 0x7f02016d;
	public static final int lcc_icon_arrow = 0x7f02016e;
	public static final int lcc_icon_null = 0x7f02016f;
	public static final int lcc_libui_button_normal = 0x7f020170;
	public static final int lcc_libui_button_pressed = 0x7f020171;
	public static final int lcc_libui_button_selector = 0x7f020172;
	public static final int lcc_light_gray_btn = 0x7f020173;
	/**
	 * The six lcc_loading_ entries interleave still and animated forms from 0x174 to 0x179. Both
	 * lcc_loading_bottom_ani and lcc_loading_mid_ani sit directly after their still image, so each
	 * _ani ID is the still ID + 1 (0x176 to 0x177, 0x178 to 0x179).
	 */
	public static final int lcc_loading_bj_bottom = 0x7f020174;
	public static final int lcc_loading_bj_mid = 0x7f020175;
	public static final int lcc_loading_bottom = 0x7f020176;
	public static final int lcc_loading_bottom_ani = 0x7f020177;
	public static final int lcc_loading_mid = 0x7f020178;
	public static final int lcc_loading_mid_ani = 0x7f020179;
	public static final int lcc_lock_using = 0x7f02017a;
	public static final int lcc_myphone_common_split = 0x7f02017b;
	public static final int lcc_no_find_small = 0x7f02017c;
	public static final int lcc_no_find_small2 = 0x7f02017d;
	public static final int lcc_pause_btn = 0x7f02017e;
	public static final int lcc_pre_scrollbar_handle_vertical = 0x7f02017f;
	public static final int lcc_preference_divline = 0x7f020180;
	/**
	 * The lcc_progress_ entries run empty, full, loading, loading_bg from 0x181 to 0x184, which is
	 * letter order rather than any order of progress.
	 */
	public static final int lcc_progress_empty = 0x7f020181;
	public static final int lcc_progress_full = 0x7f020182;
	public static final int lcc_progress_loading = 0x7f020183;
	public static final int lcc_progress_loading_bg = 0x7f020184;
	public static final int lcc_pull_refresh_arrow = 0x7f020185;
	public static final int lcc_rating_little_1 = 0x7f020186;
	public static final int lcc_rating_little_2 = 0x7f020187;
	public static final int lcc_switch_seekbar_progress = 0x7f020188;
	public static final int lcc_theme_ios7_switch_seekbar_bg = 0x7f020189;
	public static final int lcc_theme_ios7_switch_seekbar_progress_pic = 0x7f02018a;
	public static final int lcc_theme_shop_v6_list_pre_image_bg_2 = 0x7f02018b;
	public static final int lcc_theme_shop_v6_ranking_gray_bj = 0x7f02018c;
	public static final int lcc_theme_shop_v6_ranking_purple_bj = 0x7f02018d;
	public static final int lcc_theme_shop_v6_ranking_yellow_bj = 0x7f02018e;
	public static final int lcc_theme_shop_v6_theme_nodata = 0x7f02018f;
	public static final int lcc_tme_btn_cancel_normal = 0x7f020190;
	public static final int lcc_tme_btn_delete_normal = 0x7f020191;
	public static final int lcc_tme_btn_pause_normal = 0x7f020192;
	public static final int lcc_tme_btn_play_normal = 0x7f020193;
	public static final int lcc_tme_common_menu = 0x7f020194;
	public static final int lcc_tme_common_menu_pressed = 0x7f020195;
	public static final int lcc_tme_downtask_title_bg = 0x7f020196;
	public static final int lcc_tme_lightbar_normal = 0x7f020197;
	public static final int lcc_tme_lightbar_selected = 0x7f020198;
	public static final int lcc_tme_tab_selected_bg = 0x7f020199;
	public static final int line_for_mask_topbar = 0x7f02019a;
	public static final int live_wall_paper = 0x7f02019b;
	/**
	 * loader_down_1 to _3 (0x19c to 0x19e) are followed directly by loader_frame_1 to _3 (0x19f to
	 * 0x1a1). Stepping one past down_3 therefore reaches frame_1 with no error, so a frame number
	 * must stay within 1 to 3 before it is added to a base.
	 */
	public static final int loader_down_1 = 0x7f02019c;
	public static final int loader_down_2 = 0x7f02019d;
	public static final int loader_down_3 = 0x7f02019e;
	public static final int loader_frame_1 = 0x7f02019f;
	public static final int loader_frame_2 = 0x7f0201a0;
	public static final int loader_frame_3 = 0x7f0201a1;
	public static final int loading_bg4x1 = 0x7f0201a2;
	public static final int loading_bg4x2 = 0x7f0201a3;
	public static final int loading_view_common_background = 0x7f0201a4;
	public static final int lock_icon_alarm_btn = 0x7f0201a5;
	public static final int lock_icon_calculator_btn = 0x7f0201a6;
	public static final int lock_icon_flashlight_btn = 0x7f0201a7;
	public static final int lock_icon_setting_btn = 0x7f0201a8;
	public static final int lock_normal_bg = 0x7f0201a9;
	/**
	 * Each lock preview and its _mini form are adjacent, the full image first: 0x1aa and 0x1ab,
	 * 0x1ac and 0x1ad, 0x1ae and 0x1af. For these three pairs the mini ID is the full ID plus 1.
	 */
	public static final int lock_preview_91 = 0x7f0201aa;
	public static final int lock_preview_91_mini = 0x7f0201ab;
	public static final int lock_preview_money_lock = 0x7f0201ac;
	public static final int lock_preview_money_lock_mini = 0x7f0201ad;
	public static final int lock_preview_upslide = 0x7f0201ae;
	public static final int lock_preview_upslide_mini = 0x7f0201af;
	public static final int lock_rotate = 0x7f0201b0;
	public static final int locker = 0x7f0201b1;
	public static final int locker_anim = 0x7f0201b2;
	public static final int locker_bg = 0x7f0201b3;
	public static final int locker_electrial_flash = 0x7f0201b4;
	public static final int locker_electrical_rotate = 0x7f0201b5;
	/**
	 * The four locus_ images are consecutive from 0x1b6 in the order click, error, lines,
	 * original.
	 */
	public static final int locus_click = 0x7f0201b6;
	public static final int locus_error = 0x7f0201b7;
	public static final int locus_lines = 0x7f0201b8;
	public static final int locus_original = 0x7f0201b9;
	public static final int login_91 = 0x7f0201ba;
	public static final int login_baidu = 0x7f0201bb;
	public static final int login_edit_text_bg = 0x7f0201bc;
	public static final int login_header_hint = 0x7f0201bd;
	public static final int login_main_logo = 0x7f0201be;
	public static final int login_man_select = 0x7f0201bf;
	public static final int login_man_unselect = 0x7f0201c0;
	public static final int login_or = 0x7f0201c1;
	public static final int login_qq = 0x7f0201c2;
	public static final int login_qq_weibo = 0x7f0201c3;
	public static final int login_renren = 0x7f0201c4;
	/**
	 * login_send_checkcode (0x1c5), _pressed (0x1c6), _selector (0x1c7) and _unable (0x1c8) are
	 * consecutive. The selector is base + 2 because pressed sorts before selector, and unable
	 * sorts last.
	 */
	public static final int login_send_checkcode = 0x7f0201c5;
	public static final int login_send_checkcode_pressed = 0x7f0201c6;
	public static final int login_send_checkcode_selector = 0x7f0201c7;
	public static final int login_send_checkcode_unable = 0x7f0201c8;
	public static final int login_submit = 0x7f0201c9;
	public static final int login_submit_bg_selector = 0x7f0201ca;
	public static final int login_weibo = 0x7f0201cb;
	public static final int login_women_select = 0x7f0201cc;
	public static final int login_women_unselect = 0x7f0201cd;
	public static final int login_wx = 0x7f0201ce;
	public static final int logo_mini = 0x7f0201cf;
	public static final int mbtnmisscall = 0x7f0201d0;
	public static final int mbtnmisssms = 0x7f0201d1;
	public static final int media_player_progress_bg = 0x7f0201d2;
	public static final int media_player_progress_button = 0x7f0201d3;
	public static final int money = 0x7f0201d4;
	public static final int more_back = 0x7f0201d5;
	public static final int more_bg = 0x7f0201d6;
	public static final int more_set = 0x7f0201d7;
	public static final int more_set_normal = 0x7f0201d8;
	public static final int more_theme = 0x7f0201d9;
	public static final int more_wallpaper = 0x7f0201da;
	public static final int movelist = 0x7f0201db;
	public static final int mtxtmiss = 0x7f0201dc;
	public static final int music_note = 0x7f0201dd;
	public static final int music_process = 0x7f0201de;
	/**
	 * myphone_bg_color holds 0x3af in the top block, so the ordinary run goes straight from
	 * music_process at 0x1de to myphone_btn_ring_wallpaper_clicked at 0x1df.
	 */
	public static final int myphone_bg_color = 0x7f0203af;
	public static final int myphone_btn_ring_wallpaper_clicked = 0x7f0201df;
	public static final int myphone_btn_ring_wallpaper_normal = 0x7f0201e0;
	public static final int myphone_btn_ring_wallpaper_search_selector = 0x7f0201e1;
	public static final int myphone_click_item_blue = 0x7f0201e2;
	public static final int myphone_click_item_white_blue = 0x7f0201e3;
	public static final int myphone_common_download = 0x7f0201e4;
	public static final int myphone_common_no_data_bg = 0x7f0201e5;
	public static final int myphone_common_split = 0x7f0201e6;
	public static final int myphone_common_tab_more = 0x7f0201e7;
	public static final int myphone_tv_press_blue = 0x7f0201e8;
	public static final int myphone_ver_split_line = 0x7f0201e9;
	public static final int myphone_white_blue = 0x7f0201ea;
	/**
	 * n0 to n9 are ten consecutive IDs, 0x1eb to 0x1f4, so n0 + d yields the entry for d from 0 to
	 * 9. For d = 9, 0x1eb + 9 = 0x1f4, which is n9. Unlike the number0 group below, no other name
	 * sorts between them.
	 */
	public static final int n0 = 0x7f0201eb;
	public static final int n1 = 0x7f0201ec;
	public static final int n2 = 0x7f0201ed;
	public static final int n3 = 0x7f0201ee;
	public static final int n4 = 0x7f0201ef;
	public static final int n5 = 0x7f0201f0;
	public static final int n6 = 0x7f0201f1;
	public static final int n7 = 0x7f0201f2;
	public static final int n8 = 0x7f0201f3;
	public static final int n9 = 0x7f0201f4;
	public static final int navigation_search_clear_btn = 0x7f0201f5;
	public static final int navigation_search_edittext_bg = 0x7f0201f6;
	public static final int navigation_search_image = 0x7f0201f7;
	public static final int nd_hilauncher_theme_webload_process_title_bg = 0x7f0201f8;
	public static final int nd_hilauncher_theme_webload_progress_bg = 0x7f0201f9;
	/**
	 * Each numberD is followed by its numberD_d twin, so numberD = 0x7f0201fa + 2D and numberD_d
	 * is that + 1. For D = 9: 0x1fa + 18 = 0x20c is number9, then 0x20d is number9_d. number_point
	 * comes after the digits at 0x20e because the underscore (0x5f) sorts above the digit
	 * characters (0x30 to 0x39).
	 */
	public static final int number0 = 0x7f0201fa;
	public static final int number0_d = 0x7f0201fb;
	public static final int number1 = 0x7f0201fc;
	public static final int number1_d = 0x7f0201fd;
	public static final int number2 = 0x7f0201fe;
	public static final int number2_d = 0x7f0201ff;
	public static final int number3 = 0x7f020200;
	public static final int number3_d = 0x7f020201;
	public static final int number4 = 0x7f020202;
	public static final int number4_d = 0x7f020203;
	public static final int number5 = 0x7f020204;
	public static final int number5_d = 0x7f020205;
	public static final int number6 = 0x7f020206;
	public static final int number6_d = 0x7f020207;
	public static final int number7 = 0x7f020208;
	public static final int number7_d = 0x7f020209;
	public static final int number8 = 0x7f02020a;
	public static final int number8_d = 0x7f02020b;
	public static final int number9 = 0x7f02020c;
	public static final int number9_d = 0x7f02020d;
	public static final int number_point = 0x7f02020e;
	public static final int open_1 = 0x7f02020f;
	/**
	 * The particle_ images follow character order, so particle_effect_icon_none sits at 0x213,
	 * between cherryblossom (0x212) and heart (0x214), rather than first or last.
	 */
	public static final int particle_bomblight = 0x7f020210;
	public static final int particle_butterfly = 0x7f020211;
	public static final int particle_cherryblossom = 0x7f020212;
	public static final int particle_effect_icon_none = 0x7f020213;
	public static final int particle_heart = 0x7f020214;
	public static final int particle_light = 0x7f020215;
	public static final int particle_money = 0x7f020216;
	public static final int particle_paper = 0x7f020217;
	public static final int particle_start = 0x7f020218;
	public static final int paster_preview_bg = 0x7f020219;
	public static final int pay_item_equal = 0x7f02021a;
	public static final int pay_seccess_hint = 0x7f02021b;
	public static final int pay_unit_bg_select = 0x7f02021c;
	public static final int pay_unit_bg_unselect = 0x7f02021d;
	public static final int paycenter_weixin = 0x7f02021e;
	public static final int paycenter_zhifubao = 0x7f02021f;
	public static final int payment_uint_item_bg = 0x7f020220;
	public static final int personal_button_background = 0x7f020221;
	public static final int personal_button_background1 = 0x7f020222;
	public static final int personal_button_background2 = 0x7f020223;
	public static final int personal_dialog_background = 0x7f020224;
	public static final int personal_head_background = 0x7f020225;
	public static final int personal_info_head = 0x7f020226;
	/**
	 * The radio button's normal, selected and selector images are consecutive at 0x227, 0x228 and
	 * 0x229. The selector is again the normal + 2, with selected sorting before selector by its
	 * sixth letter.
	 */
	public static final int personal_info_radiobutton_normal = 0x7f020227;
	public static final int personal_info_radiobutton_selected = 0x7f020228;
	public static final int personal_info_radiobutton_selector = 0x7f020229;
	public static final int pic_expandable_small = 0x7f02022a;
	public static final int po_listitem_bg = 0x7f02022b;
	public static final int pop_back = 0x7f02022c;
	public static final int position = 0x7f02022d;
	public static final int pre_more = 0x7f02022e;
	public static final int pre_more_button = 0x7f02022f;
	public static final int pre_more_selected = 0x7f020230;
	public static final int prompt_preference_category = 0x7f020231;
	public static final int pwd_button_selector = 0x7f020232;
	/**
	 * red holds 0x3a8, the lowest index of the top block. Read by value, the block runs red, blue,
	 * green, yellow, screen_background_black, translucent_background, transparent_background,
	 * myphone_bg_color, blackTransparent, white, silver, gray_drawable, darkgray,
	 * theme_shop_v6_transparent and transparent, which ends at 0x3b6. This order matches neither
	 * the listing nor the alphabet.
	 */
	public static final int red = 0x7f0203a8;
	public static final int romantic_fireworks = 0x7f020233;
	public static final int romantic_star = 0x7f020234;
	/**
	 * screen_background_black (0x3ac) is another top-block entry, so its listing neighbours
	 * romantic_star (0x234) and seekbar_img (0x235) are consecutive.
	 */
	public static final int screen_background_black = 0x7f0203ac;
	public static final int seekbar_img = 0x7f020235;
	public static final int selector_checkbox = 0x7f020236;
	public static final int selector_checkbox_extendable = 0x7f020237;
	public static final int selector_radio_checkbox = 0x7f020238;
	public static final int seledatebg = 0x7f020239;
	public static final int seleitemdatebg = 0x7f02023a;
	public static final int setting_sound = 0x7f02023b;
	public static final int shape_corner_gray = 0x7f02023c;
	/**
	 * The four shortcut triples are back to back. Starting from alarm_normal at 0x23d, each next
	 * action's normal is 3 further on: calculate at 0x240, flashlight at 0x243, settings at 0x246.
	 */
	public static final int shortcut_alarm_normal = 0x7f02023d;
	public static final int shortcut_alarm_press = 0x7f02023e;
	public static final int shortcut_alarm_selector = 0x7f02023f;
	public static final int shortcut_calculate_normal = 0x7f020240;
	public static final int shortcut_calculate_press = 0x7f020241;
	public static final int shortcut_calculate_selector = 0x7f020242;
	public static final int shortcut_flashlight_normal = 0x7f020243;
	public static final int shortcut_flashlight_press = 0x7f020244;
	public static final int shortcut_flashlight_selector = 0x7f020245;
	public static final int shortcut_settings_normal = 0x7f020246;
	public static final int shortcut_settings_press = 0x7f020247;
	public static final int shortcut_settings_selector = 0x7f020248;
	public static final int silver = 0x7f0203b2;
	/**
	 * star_gray and star_orange are adjacent at 0x249 and 0x24a, gray first by letter order.
	 */
	public static final int star_gray = 0x7f020249;
	public static final int star_orange = 0x7f02024a;
	/**
	 * Each switch_ feature has close, open and selector in that order, so for one feature open =
	 * close + 1 and selector = close + 2, as with airplane at 0x24b, 0x24c and 0x24d. The
	 * brightness feature adds five size entries after its own triple, so features are not a fixed
	 * distance apart: network_close is 0x256, nine above airplane's selector.
	 */
	public static final int switch_airplane_close = 0x7f02024b;
	public static final int switch_airplane_open = 0x7f02024c;
	public static final int switch_airplane_selector = 0x7f02024d;
	public static final int switch_brightness_auto_close = 0x7f02024e;
	public static final int switch_brightness_auto_open = 0x7f02024f;
	public static final int switch_brightness_auto_selector = 0x7f020250;
	/**
	 * The five brightness sizes follow letter order: large 0x251, largest 0x252, middle 0x253,
	 * small 0x254, smallest 0x255. This is not the order of size, so a brightness level cannot be
	 * turned into one of these IDs by adding it to a base.
	 */
	public static final int switch_brightness_large = 0x7f020251;
	public static final int switch_brightness_largest = 0x7f020252;
	public static final int switch_brightness_middle = 0x7f020253;
	public static final int switch_brightness_small = 0x7f020254;
	public static final int switch_brightness_smallest = 0x7f020255;
	public static final int switch_network_close = 0x7f020256;
	public static final int switch_network_open = 0x7f020257;
	public static final int switch_network_selector = 0x7f020258;
	public static final int switch_ring_close = 0x7f020259;
	public static final int switch_ring_open = 0x7f02025a;
	public static final int switch_ring_selector = 0x7f02025b;
	public static final int switch_vibrate_close = 0x7f02025c;
	public static final int switch_vibrate_open = 0x7f02025d;
	public static final int switch_vibrate_selector = 0x7f02025e;
	public static final int switch_wifi_close = 0x7f02025f;
	public static final int switch_wifi_open = 0x7f020260;
	public static final int switch_wifi_selector = 0x7f020261;
	public static final int tab_bg = 0x7f020262;
	public static final int tab_bottom = 0x7f020263;
	public static final int tab_scroll_tip = 0x7f020264;
	public static final int tab_selected_bg = 0x7f020265;
	public static final int tab_split = 0x7f020266;
	/**
	 * templine_high (0x267) precedes templine_low (0x268) only by letter order.
	 */
	public static final int templine_high = 0x7f020267;
	public static final int templine_low = 0x7f020268;
	public static final int textbox_input = 0x7f020269;
	public static final int textbox_inputselected = 0x7f02026a;
	public static final int theme_ios7_activity_switch_detail_brightness_max = 0x7f02026b;
	public static final int theme_ios7_activity_switch_detail_brightness_min = 0x7f02026c;
	public static final int theme_ios7_line = 0x7f02026d;
	public static final int theme_ios7_lock_icon_alarm = 0x7f02026e;
	public static final int theme_ios7_lock_icon_alarm_press = 0x7f02026f;
	public static final int theme_ios7_lock_icon_calculator = 0x7f020270;
	public static final int theme_ios7_lock_icon_calculator_press = 0x7f020271;
	public static final int theme_ios7_lock_icon_flashlight = 0x7f020272;
	public static final int theme_ios7_lock_icon_flashlight_active = 0x7f020273;
	public static final int theme_ios7_lock_icon_setting = 0x7f020274;
	public static final int theme_ios7_lock_icon_setting_press = 0x7f020275;
	/**
	 * theme_mian_launcher_1 and _2 and theme_mian_lock_1 and _2 are four consecutive IDs, 0x276 to
	 * 0x279, with the launcher pair first.
	 */
	public static final int theme_mian_launcher_1 = 0x7f020276;
	public static final int theme_mian_launcher_2 = 0x7f020277;
	public static final int theme_mian_lock_1 = 0x7f020278;
	public static final int theme_mian_lock_2 = 0x7f020279;
	public static final int theme_shop_loading_bottom = 0x7f02027a;
	public static final int theme_shop_loading_bottom_yyb = 0x7f02027b;
	public static final int theme_shop_v6_theme_func_module_viewpager_tips_bg = 0x7f02027c;
	public static final int theme_shop_v6_theme_func_module_viewpager_tips_btn = 0x7f02027d;
	public static final int theme_shop_v6_theme_func_module_viewpager_tips_btn_normal = 0x7f02027e;
	/**
	 * theme_shop_v6_transparent is numbered 0x3b5 in the top block, so the neighbouring
	 * tips_btn_normal (0x27e) and the toolbox collect_normal (0x27f) are consecutive across it.
	 */
	public static final int theme_shop_v6_transparent = 0x7f0203b5;
	/**
	 * Eight toolbox_change_background_ actions each have a normal, press and selector triple,
	 * placed back to back from 0x27f. Action k, counted from 0 for collect in listing order, has
	 * its normal at 0x27f + 3k. For share, k = 6, that gives 0x27f + 18 = 0x291, and for start, k
	 * = 7, it gives 0x294.
	 */
	public static final int toolbox_change_background_collect_normal = 0x7f02027f;
	public static final int toolbox_change_background_collect_press = 0x7f020280;
	public static final int toolbox_change_background_collect_selector = 0x7f020281;
	public static final int toolbox_change_background_des_wallpaper_normal = 0x7f020282;
	public static final int toolbox_change_background_des_wallpaper_press = 0x7f020283;
	public static final int toolbox_change_background_des_wallpaper_selector = 0x7f020284;
	public static final int toolbox_change_background_next_normal = 0x7f020285;
	public static final int toolbox_change_background_next_press = 0x7f020286;
	public static final int toolbox_change_background_next_selector = 0x7f020287;
	public static final int toolbox_change_background_pause_normal = 0x7f020288;
	public static final int toolbox_change_background_pause_press = 0x7f020289;
	public static final int toolbox_change_background_pause_selector = 0x7f02028a;
	public static final int toolbox_change_background_previous_normal = 0x7f02028b;
	public static final int toolbox_change_background_previous_press = 0x7f02028c;
	public static final int toolbox_change_background_previous_selector = 0x7f02028d;
	public static final int toolbox_change_background_setting_normal = 0x7f02028e;
	public static final int toolbox_change_background_setting_press = 0x7f02028f;
	public static final int toolbox_change_background_setting_selector = 0x7f020290;
	public static final int toolbox_change_background_share_normal = 0x7f020291;
	public static final int toolbox_change_background_share_press = 0x7f020292;
	public static final int toolbox_change_background_share_selector = 0x7f020293;
	public static final int toolbox_change_background_start_normal = 0x7f020294;
	public static final int toolbox_change_background_start_press = 0x7f020295;
	public static final int toolbox_change_background_start_selector = 0x7f020296;
	/**
	 * toolbox_switch_brightness_seekbar_thumb at 0x297 ends this run. The next three listed
	 * entries live in the top block, so upglide1 continues at 0x298.
	 */
	public static final int toolbox_switch_brightness_seekbar_thumb = 0x7f020297;
	/**
	 * These three are listed in name order but numbered 0x3ad, 0x3b6 and 0x3ae, so even within the
	 * top block a later entry can hold a smaller ID.
	 */
	public static final int translucent_background = 0x7f0203ad;
	public static final int transparent = 0x7f0203b6;
	public static final int transparent_background = 0x7f0203ae;
	/**
	 * upglide1 to 3 are consecutive, 0x298 to 0x29a. upglide3 + 1 is
	 * upgrade_app_choose_bottom_background at 0x29b, which shares the upg prefix but belongs to
	 * another set.
	 */
	public static final int upglide1 = 0x7f020298;
	public static final int upglide2 = 0x7f020299;
	public static final int upglide3 = 0x7f02029a;
	public static final int upgrade_app_choose_bottom_background = 0x7f02029b;
	public static final int upgrade_app_choose_btn = 0x7f02029c;
	public static final int upgrade_app_choose_btn_normal = 0x7f02029d;
	public static final int upgrade_app_choose_btn_pressed = 0x7f02029e;
	public static final int upgrade_app_choose_top_background = 0x7f02029f;
	public static final int upgrade_app_choose_vertical_line = 0x7f0202a0;
	public static final int vericon = 0x7f0202a1;
	public static final int wallpaper_loading = 0x7f0202a2;
	public static final int warn_any = 0x7f0202a3;
	public static final int weather_add_city_bk = 0x7f0202a4;
	public static final int weather_air = 0x7f0202a5;
	public static final int weather_btn_back_selector = 0x7f0202a6;
	public static final int weather_btn_blue_selector = 0x7f0202a7;
	public static final int weather_btn_more_selector = 0x7f0202a8;
	public static final int weather_btn_red_selector = 0x7f0202a9;
	public static final int weather_btn_refresh_selector = 0x7f0202aa;
	public static final int weather_btn_setting_selector = 0x7f0202ab;
	public static final int weather_btn_stand_selector = 0x7f0202ac;
	public static final int weather_btn_while_selector = 0x7f0202ad;
	public static final int weather_change_view_type_selector = 0x7f0202ae;
	public static final int weather_check_days = 0x7f0202af;
	public static final int weather_check_trend = 0x7f0202b0;
	public static final int weather_checkbox_selector = 0x7f0202b1;
	public static final int weather_choose_bottom_background = 0x7f0202b2;
	public static final int weather_choose_btn = 0x7f0202b3;
	public static final int weather_choose_btn_normal = 0x7f0202b4;
	public static final int weather_choose_btn_pressed = 0x7f0202b5;
	public static final int weather_choose_selector = 0x7f0202b6;
	public static final int weather_choose_top_background = 0x7f0202b7;
	public static final int weather_choose_vertical_line = 0x7f0202b8;
	public static final int weather_gale = 0x7f0202b9;
	public static final int weather_humidity = 0x7f0202ba;
	/**
	 * The weather_ico_ entries mostly come as _1 and _2 pairs at adjacent IDs, _1 first, for
	 * example btn_back at 0x2bb and 0x2bc. check_off and check_on (0x2bf, 0x2c0) are adjacent by
	 * letter order, off before on. The pairing is not universal: delete, downtrian, move and ok
	 * are single entries, and indct_btm is paired with indct_btm_2 rather than a _1 form.
	 */
	public static final int weather_ico_btn_back_1 = 0x7f0202bb;
	public static final int weather_ico_btn_back_2 = 0x7f0202bc;
	public static final int weather_ico_check_1 = 0x7f0202bd;
	public static final int weather_ico_check_2 = 0x7f0202be;
	public static final int weather_ico_check_off = 0x7f0202bf;
	public static final int weather_ico_check_on = 0x7f0202c0;
	public static final int weather_ico_chose_1 = 0x7f0202c1;
	public static final int weather_ico_chose_2 = 0x7f0202c2;
	public static final int weather_ico_days_1 = 0x7f0202c3;
	public static final int weather_ico_days_2 = 0x7f0202c4;
	public static final int weather_ico_delete = 0x7f0202c5;
	public static final int weather_ico_downtrian = 0x7f0202c6;
	public static final int weather_ico_indct_btm = 0x7f0202c7;
	public static final int weather_ico_indct_btm_2 = 0x7f0202c8;
	public static final int weather_ico_more_1 = 0x7f0202c9;
	public static final int weather_ico_more_2 = 0x7f0202ca;
	public static final int weather_ico_move = 0x7f0202cb;
	public static final int weather_ico_ok = 0x7f0202cc;
	public static final int weather_ico_refresh_1 = 0x7f0202cd;
	public static final int weather_ico_refresh_2 = 0x7f0202ce;
	public static final int weather_ico_setting_1 = 0x7f0202cf;
	public static final int weather_ico_setting_2 = 0x7f0202d0;
	public static final int weather_ico_trend_1 = 0x7f0202d1;
	public static final int weather_ico_trend_2 = 0x7f0202d2;
	public static final int weather_indicator_bottom = 0x7f0202d3;
	public static final int weather_logo = 0x7f0202d4;
	public static final int weather_shape_btn_blue_2 = 0x7f0202d5;
	public static final int weather_shape_btn_blue_3 = 0x7f0202d6;
	public static final int weather_shape_btn_gray_2 = 0x7f0202d7;
	public static final int weather_shape_btn_red_2 = 0x7f0202d8;
	public static final int weather_shape_list_bk = 0x7f0202d9;
	public static final int weather_shape_list_line = 0x7f0202da;
	public static final int weather_shape_more = 0x7f0202db;
	public static final int weather_shape_titlebk = 0x7f0202dc;
	public static final int weather_shape_wind_power_bg = 0x7f0202dd;
	public static final int weather_widget_citymgr_bk = 0x7f0202de;
	public static final int weather_widget_edit_bk = 0x7f0202df;
	public static final int weather_wind_direction = 0x7f0202e0;
	/**
	 * white holds 0x3b1 in the top block, so widget_search_logo_bg at 0x2e1 follows
	 * weather_wind_direction at 0x2e0 with no gap.
	 */
	public static final int white = 0x7f0203b1;
	public static final int widget_search_logo_bg = 0x7f0202e1;
	public static final int widget_search_logo_bg_normal = 0x7f0202e2;
	public static final int widget_search_logo_bg_pressed = 0x7f0202e3;
	/**
	 * Most wip_ names end in _64, but wip_downing, wip_na and wip_na_update do not. wip_na,
	 * wip_na_64 and wip_na_update are consecutive at 0x2ed to 0x2ef because the bare name sorts
	 * first and the digit 6 sorts below u.
	 */
	public static final int wip_chance_of_snow_64 = 0x7f0202e4;
	public static final int wip_cloudy_64 = 0x7f0202e5;
	public static final int wip_downing = 0x7f0202e6;
	public static final int wip_dust_64 = 0x7f0202e7;
	public static final int wip_fog_64 = 0x7f0202e8;
	public static final int wip_heavy_rain_64 = 0x7f0202e9;
	public static final int wip_heavy_snow_64 = 0x7f0202ea;
	public static final int wip_icy_64 = 0x7f0202eb;
	public static final int wip_lightrain_64 = 0x7f0202ec;
	public static final int wip_na = 0x7f0202ed;
	public static final int wip_na_64 = 0x7f0202ee;
	public static final int wip_na_update = 0x7f0202ef;
	public static final int wip_overcast_64 = 0x7f0202f0;
	public static final int wip_rain_64 = 0x7f0202f1;
	public static final int wip_showers_64 = 0x7f0202f2;
	public static final int wip_sleet_64 = 0x7f0202f3;
	public static final int wip_snow_64 = 0x7f0202f4;
	public static final int wip_snow_rain_64 = 0x7f0202f5;
	public static final int wip_storm_64 = 0x7f0202f6;
	public static final int wip_sunny_64 = 0x7f0202f7;
	public static final int wip_thunderstorm_64 = 0x7f0202f8;
	/**
	 * The sixteen ws_ entries carry two-digit, zero-padded numbers, so character order equals
	 * numeric order and they are consecutive: ws_NN = 0x7f0202f9 + (NN - 1). For NN = 16 that is
	 * 0x2f9 + 15 = 0x308, the last of them. The zns_diy_plugin_battery entries below have unpadded
	 * numbers and do not line up this way.
	 */
	public static final int ws_01 = 0x7f0202f9;
	public static final int ws_02 = 0x7f0202fa;
	public static final int ws_03 = 0x7f0202fb;
	public static final int ws_04 = 0x7f0202fc;
	public static final int ws_05 = 0x7f0202fd;
	public static final int ws_06 = 0x7f0202fe;
	public static final int ws_07 = 0x7f0202ff;
	public static final int ws_08 = 0x7f020300;
	public static final int ws_09 = 0x7f020301;
	public static final int ws_10 = 0x7f020302;
	public static final int ws_11 = 0x7f020303;
	public static final int ws_12 = 0x7f020304;
	public static final int ws_13 = 0x7f020305;
	public static final int ws_14 = 0x7f020306;
	public static final int ws_15 = 0x7f020307;
	public static final int ws_16 = 0x7f020308;
	/**
	 * yellow holds 0x3ab in the top block, so yu takes 0x309, one above ws_16, in the ordinary
	 * run.
	 */
	public static final int yellow = 0x7f0203ab;
	public static final int yu = 0x7f020309;
	public static final int zns_activity_title_bg = 0x7f02030a;
	public static final int zns_arrow_back = 0x7f02030b;
	public static final int zns_arrow_back_pressed = 0x7f02030c;
	public static final int zns_b_expand_up = 0x7f02030d;
	public static final int zns_bg_pandahome = 0x7f02030e;
	public static final int zns_btn_white_round_selector = 0x7f02030f;
	public static final int zns_button_grey_selector = 0x7f020310;
	public static final int zns_center_bg_pandahome = 0x7f020311;
	public static final int zns_character_color = 0x7f020312;
	public static final int zns_character_font = 0x7f020313;
	public static final int zns_character_shade = 0x7f020314;
	public static final int zns_character_size = 0x7f020315;
	public static final int zns_diy_btn_left = 0x7f020316;
	public static final int zns_diy_btn_left_pressed = 0x7f020317;
	public static final int zns_diy_btn_left_seletor = 0x7f020318;
	public static final int zns_diy_btn_right = 0x7f020319;
	public static final int zns_diy_btn_right_pressed = 0x7f02031a;
	public static final int zns_diy_btn_right_seletor = 0x7f02031b;
	public static final int zns_diy_cancelr_ic = 0x7f02031c;
	public static final int zns_diy_character_menu_item_selector = 0x7f02031d;
	public static final int zns_diy_corners_bg = 0x7f02031e;
	public static final int zns_diy_date_1 = 0x7f02031f;
	public static final int zns_diy_ok_ic = 0x7f020320;
	/**
	 * The battery numbers are not zero-padded, so battery10 sorts between battery1 and battery2.
	 * battery1 is 0x321 and battery10 is 0x322, and for k from 2 to 9 batteryk is 0x321 + k, for
	 * example battery5 at 0x326. The offset from battery1 is therefore k, not k - 1, for levels 2
	 * to 9, and level 10 is battery1 + 1.
	 */
	public static final int zns_diy_plugin_battery1 = 0x7f020321;
	public static final int zns_diy_plugin_battery10 = 0x7f020322;
	public static final int zns_diy_plugin_battery2 = 0x7f020323;
	public static final int zns_diy_plugin_battery3 = 0x7f020324;
	public static final int zns_diy_plugin_battery4 = 0x7f020325;
	public static final int zns_diy_plugin_battery5 = 0x7f020326;
	public static final int zns_diy_plugin_battery6 = 0x7f020327;
	public static final int zns_diy_plugin_battery7 = 0x7f020328;
	public static final int zns_diy_plugin_battery8 = 0x7f020329;
	public static final int zns_diy_plugin_battery9 = 0x7f02032a;
	/**
	 * battery_ing (0x32b) and battery_no (0x32c) follow battery9 directly because an underscore
	 * sorts above every digit.
	 */
	public static final int zns_diy_plugin_battery_ing = 0x7f02032b;
	public static final int zns_diy_plugin_battery_no = 0x7f02032c;
	public static final int zns_diy_timer_green_ic = 0x7f02032d;
	public static final int zns_diy_timer_yellow_ic = 0x7f02032e;
	public static final int zns_diy_unlock_right = 0x7f02032f;
	public static final int zns_diy_unlock_up_slide = 0x7f020330;
	public static final int zns_diy_widget_item_magic_selector = 0x7f020331;
	public static final int zns_diy_widget_item_selector = 0x7f020332;
	public static final int zns_guide_notice_left = 0x7f020333;
	public static final int zns_guide_notice_right = 0x7f020334;
	public static final int zns_guide_slide_to_right = 0x7f020335;
	public static final int zns_guide_slide_to_right_tip = 0x7f020336;
	public static final int zns_icon_clear = 0x7f020337;
	public static final int zns_icon_main_small = 0x7f020338;
	public static final int zns_instro_action_next = 0x7f020339;
	public static final int zns_instro_recommend_360hp = 0x7f02033a;
	public static final int zns_instro_recommend_bdbr = 0x7f02033b;
	public static final int zns_instro_recommend_begin_selector = 0x7f02033c;
	public static final int zns_instro_recommend_chawz = 0x7f02033d;
	public static final int zns_instro_recommend_checkbox_selector = 0x7f02033e;
	public static final int zns_instro_recommend_checked = 0x7f02033f;
	public static final int zns_instro_recommend_icon_bg = 0x7f020340;
	public static final int zns_instro_recommend_meiyan = 0x7f020341;
	public static final int zns_instro_recommend_today_news = 0x7f020342;
	public static final int zns_instro_recommend_unchecked = 0x7f020343;
	/**
	 * The two swipe indicators are adjacent at 0x344 and 0x345, with the orange-named one first.
	 */
	public static final int zns_instro_swipe_indicator_oriange_18dp = 0x7f020344;
	public static final int zns_instro_swipe_indicator_white_18dp = 0x7f020345;
	public static final int zns_instruction_page_2_old = 0x7f020346;
	public static final int zns_ios8_lock_preview = 0x7f020347;
	public static final int zns_ios8_notice = 0x7f020348;
	public static final int zns_ios8_phone = 0x7f020349;
	public static final int zns_ios8_sms = 0x7f02034a;
	public static final int zns_ios8_sms_active = 0x7f02034b;
	public static final int zns_l_n_checking = 0x7f02034c;
	public static final int zns_l_n_next = 0x7f02034d;
	public static final int zns_l_n_pause = 0x7f02034e;
	public static final int zns_l_n_play = 0x7f02034f;
	public static final int zns_l_n_previous = 0x7f020350;
	public static final int zns_local_theme_detail_share = 0x7f020351;
	public static final int zns_main_tab_diy_empty = 0x7f020352;
	public static final int zns_ml_activation_bind_phone = 0x7f020353;
	public static final int zns_ml_activation_first_lock = 0x7f020354;
	public static final int zns_ml_activation_item_selector = 0x7f020355;
	/**
	 * The two zns_ml_ic_ icons each have normal then pressed at adjacent IDs: income at 0x356 and
	 * 0x357, my at 0x358 and 0x359.
	 */
	public static final int zns_ml_ic_income_normal = 0x7f020356;
	public static final int zns_ml_ic_income_pressed = 0x7f020357;
	public static final int zns_ml_ic_my_normal = 0x7f020358;
	public static final int zns_ml_ic_my_pressed = 0x7f020359;
	public static final int zns_ml_income_activation = 0x7f02035a;
	public static final int zns_ml_income_guide = 0x7f02035b;
	public static final int zns_ml_income_history = 0x7f02035c;
	public static final int zns_ml_income_selector = 0x7f02035d;
	public static final int zns_ml_income_task = 0x7f02035e;
	public static final int zns_ml_income_text_selector = 0x7f02035f;
	public static final int zns_ml_item_selector = 0x7f020360;
	public static final int zns_ml_my_about = 0x7f020361;
	public static final int zns_ml_my_download = 0x7f020362;
	public static final int zns_ml_my_feedback = 0x7f020363;
	public static final int zns_ml_my_phone = 0x7f020364;
	public static final int zns_ml_my_selector = 0x7f020365;
	public static final int zns_ml_my_setting = 0x7f020366;
	public static final int zns_ml_my_share = 0x7f020367;
	public static final int zns_ml_my_title_icon = 0x7f020368;
	public static final int zns_ml_my_title_icon_default = 0x7f020369;
	public static final int zns_ml_right_arrow = 0x7f02036a;
	public static final int zns_ml_right_arrow_white = 0x7f02036b;
	public static final int zns_ml_task_out_of_time = 0x7f02036c;
	/**
	 * Each zns_money_lock_left_ action (download, share, web) has its normal image, then pressed,
	 * then selector, so its selector is its normal + 2: download 0x36d to 0x36f, share 0x370 to
	 * 0x372, web 0x374 to 0x376. left_side_icon at 0x373 sorts between share and web, so the three
	 * groups are not evenly spaced.
	 */
	public static final int zns_money_lock_left_download_icon_normal = 0x7f02036d;
	public static final int zns_money_lock_left_download_icon_pressed = 0x7f02036e;
	public static final int zns_money_lock_left_download_selector = 0x7f02036f;
	public static final int zns_money_lock_left_share_icon_normal = 0x7f020370;
	public static final int zns_money_lock_left_share_icon_pressed = 0x7f020371;
	public static final int zns_money_lock_left_share_selector = 0x7f020372;
	public static final int zns_money_lock_left_side_icon = 0x7f020373;
	public static final int zns_money_lock_left_web_normal = 0x7f020374;
	public static final int zns_money_lock_left_web_pressed = 0x7f020375;
	public static final int zns_money_lock_left_web_selector = 0x7f020376;
	public static final int zns_money_lock_right_icon_normal = 0x7f020377;
	public static final int zns_money_lock_right_icon_pressed = 0x7f020378;
	public static final int zns_money_lock_right_selector = 0x7f020379;
	public static final int zns_money_lock_right_side_icon = 0x7f02037a;
	public static final int zns_money_lock_slide_arrow_down = 0x7f02037b;
	public static final int zns_money_lock_slide_arrow_up = 0x7f02037c;
	public static final int zns_multiple_check_box_selector = 0x7f02037d;
	public static final int zns_multiple_dialog_btn_selector = 0x7f02037e;
	public static final int zns_notification_icon_bg = 0x7f02037f;
	public static final int zns_notification_reswitch = 0x7f020380;
	public static final int zns_pic_check_checked = 0x7f020381;
	public static final int zns_pic_check_selector = 0x7f020382;
	public static final int zns_pic_check_unchecked = 0x7f020383;
	public static final int zns_pic_select_add = 0x7f020384;
	public static final int zns_pic_select_delect_normal = 0x7f020385;
	public static final int zns_pic_select_delect_pressed = 0x7f020386;
	public static final int zns_pic_select_delete_selector = 0x7f020387;
	public static final int zns_plugin_battery_ic = 0x7f020388;
	public static final int zns_plugin_date = 0x7f020389;
	public static final int zns_plugin_magic = 0x7f02038a;
	public static final int zns_plugin_phone_ic = 0x7f02038b;
	public static final int zns_plugin_sms_ic = 0x7f02038c;
	public static final int zns_plugin_timer = 0x7f02038d;
	public static final int zns_plugin_timer_countdown = 0x7f02038e;
	public static final int zns_pref_share_qq = 0x7f02038f;
	public static final int zns_pref_share_wechat = 0x7f020390;
	public static final int zns_radio_group_bg_selector = 0x7f020391;
	public static final int zns_radio_group_select_selector = 0x7f020392;
	/**
	 * zns_round_checked (0x393) is not part of the radio pair; the radio entries checked and
	 * unchecked sit at 0x394 and 0x395.
	 */
	public static final int zns_round_checked = 0x7f020393;
	public static final int zns_round_radio_checked = 0x7f020394;
	public static final int zns_round_radio_unchecked = 0x7f020395;
	public static final int zns_rp_btn_cancel_selector = 0x7f020396;
	public static final int zns_rp_get_btn = 0x7f020397;
	public static final int zns_rp_guide = 0x7f020398;
	public static final int zns_rp_show_float = 0x7f020399;
	public static final int zns_rp_with_circle = 0x7f02039a;
	public static final int zns_shape_corner_small_grey = 0x7f02039b;
	public static final int zns_shape_corner_small_grey_pressed = 0x7f02039c;
	public static final int zns_simple_lock_toolbox_normal = 0x7f02039d;
	public static final int zns_simple_lock_toolbox_pressed = 0x7f02039e;
	public static final int zns_slide_lock_camera_normal = 0x7f02039f;
	public static final int zns_slide_lock_camera_pressed = 0x7f0203a0;
	public static final int zns_slide_lock_camera_selector = 0x7f0203a1;
	public static final int zns_slide_lock_toolbox_selector = 0x7f0203a2;
	public static final int zns_update_tip_bubble = 0x7f0203a3;
	public static final int zns_upslide_date_image = 0x7f0203a4;
	public static final int zns_upslide_uparrow = 0x7f0203a5;
	public static final int zns_word_selected = 0x7f0203a6;
	public static final int zns_yingyongbao_first = 0x7f0203a7;
	/**
	 * blackTransparent is listed near the end but numbered 0x3b0, in the middle of the top block.
	 * Because of its capital T, in plain character order it sorts after black and before any
	 * continuation of black that starts with a lowercase letter.
	 */
	public static final int blackTransparent = 0x7f0203b0;
	/**
	 * blue, the final entry, is 0x3a9, one above red. The highest ID of the class, 0x7f0203b6,
	 * belongs to transparent, not to any entry at the end of the listing.
	 */
	public static final int blue = 0x7f0203a9;
}
