/*
 * Maps each drawable name to a fixed int resource id, one public static final field per name, for
 * Android code that needs a drawable id. The type has no methods and no mutable state, so there is
 * no call order to keep; every field is a compile-time constant that other classes copy as a
 * literal when they are compiled. Values run from 2130837504 (0x7F020000) to 2130838453
 * (0x7F0203B5) and mostly climb by one in name order, but the sequence skips numbers and fourteen
 * entries sit above all the rest. Ids therefore come only from the named field, never from a
 * position or a neighbour.
 */
package com.baidu.screenlock.core;

/**
 * Marked final, so no subtype can add or shadow entries, and every member is static, so code reads
 * a value through the class name with no instance. Each field is a constant variable in the Java
 * sense, so a reference in another class is replaced by the number itself at compile time:
 * changing a value here does not reach classes compiled earlier until they are rebuilt, while
 * renaming or removing a field breaks those references at their next compile. Being constants, the
 * fields also work as case labels in a switch statement.
 */
public final class R$drawable {
    /**
     * The lowest value in the class. 2130837504 equals 0x7F020000, so in the platform's packed id
     * format the top byte 0x7F is the application package, the next byte is the resource type (the
     * same for every field here), and the low 16 bits, here 0, are the entry index. The next
     * field, 2130837505, is entry 1, and the values keep rising by exactly one per field, with no
     * skips, until bg_edittext_normal.
     */
    public static final int app_choose_bottom_background = 2130837504;
    /**
     * app_choose_btn_normal and app_choose_btn_pressed take 2130837505 and 2130837506. Nothing in
     * this table ties a _normal field to a _pressed one or to any selector; they are independent
     * ints that only sort next to each other by name.
     */
    public static final int app_choose_btn_normal = 2130837505;
    public static final int app_choose_btn_pressed = 2130837506;
    /**
     * app_choose_l_btn comes before its _disable, _normal and _pressed variants because a name
     * that is a prefix of a longer one sorts first; the four take 2130837507 to 2130837510 in that
     * order.
     */
    public static final int app_choose_l_btn = 2130837507;
    public static final int app_choose_l_btn_disable = 2130837508;
    public static final int app_choose_l_btn_normal = 2130837509;
    public static final int app_choose_l_btn_pressed = 2130837510;
    public static final int app_choose_r_btn = 2130837511;
    public static final int app_choose_r_btn_normal = 2130837512;
    public static final int app_choose_r_btn_pressed = 2130837513;
    public static final int app_choose_top_background = 2130837514;
    /**
     * A suffix does not make a value a variant of its base: app_choose_top_background is
     * 2130837514 and the _new field is simply the next entry, 2130837515. A caller that switches
     * from one to the other gets a separate entry, not a related id.
     */
    public static final int app_choose_top_background_new = 2130837515;
    public static final int app_choose_vertical_line = 2130837516;
    public static final int app_market_qrcode_scan_download_icon = 2130837517;
    public static final int app_running_close_btn_bg = 2130837518;
    public static final int auto_onkeyset_icon_background = 2130837519;
    /**
     * The auto_set_ fields take seven consecutive ids, 2130837520 to 2130837525 for the item and
     * button entries after auto_set_btn_stop. They are adjacent only because their names sort
     * together, so stepping from one to another by adding one depends on the present spelling of
     * every name in between.
     */
    public static final int auto_set_btn_stop = 2130837520;
    public static final int auto_set_item_btn = 2130837521;
    public static final int auto_set_item_has_adapt = 2130837522;
    public static final int auto_set_item_loading = 2130837523;
    public static final int auto_set_item_no_adapt = 2130837524;
    public static final int auto_set_item_setting = 2130837525;
    /**
     * background_transparent, 2130837526, has no numeric link to transparent_background or
     * theme_shop_v6_transparent further down, which both lie in the high run. Similar names in
     * this class never mean shared or neighbouring values.
     */
    public static final int background_transparent = 2130837526;
    public static final int bd_cropimage_back = 2130837527;
    public static final int bd_l_a_adapt_vivo = 2130837528;
    public static final int bd_l_a_checked = 2130837529;
    public static final int bd_l_a_comm_title_bg = 2130837530;
    public static final int bd_l_a_guide_miui_v6_icon = 2130837531;
    public static final int bd_l_a_guide_noti_iv_ps = 2130837532;
    public static final int bd_l_a_guide_pull_down = 2130837533;
    public static final int bd_l_a_guide_rectangle = 2130837534;
    public static final int bd_l_a_right_arrow = 2130837535;
    public static final int bd_l_a_title_bg = 2130837536;
    /**
     * The three bd_l_battery_ entries take 2130837538, 2130837539 and 2130837540 in the
     * alphabetical order charge, full, normal; the numbers say nothing about any order of states.
     */
    public static final int bd_l_back_btn = 2130837537;
    public static final int bd_l_battery_charge = 2130837538;
    public static final int bd_l_battery_full = 2130837539;
    public static final int bd_l_battery_normal = 2130837540;
    /**
     * Fields whose names end in _selector, _shadow or _round are plain ints like every other; the
     * suffix adds no structure to the value, and two such fields differ only by their index in the
     * low 16 bits.
     */
    public static final int bd_l_bg_translation_round_selector = 2130837541;
    public static final int bd_l_bg_white_round_alpha_selector = 2130837542;
    public static final int bd_l_bg_white_round_selector = 2130837543;
    public static final int bd_l_bg_white_round_shadow = 2130837544;
    public static final int bd_l_btn_orange_round_selector = 2130837545;
    /**
     * bd_l_cha_add_icon (2130837546) and bd_l_cha_add_icon2 (2130837547) differ by one only
     * because a name with an appended digit sorts directly after its base name.
     */
    public static final int bd_l_cha_add_icon = 2130837546;
    public static final int bd_l_cha_add_icon2 = 2130837547;
    public static final int bd_l_cha_apply_confirm_icons = 2130837548;
    public static final int bd_l_cha_bg_normal = 2130837549;
    public static final int bd_l_cha_bg_pressed = 2130837550;
    public static final int bd_l_cha_btn_blue_rectangle_selector = 2130837551;
    public static final int bd_l_cha_btn_blue_round_selector = 2130837552;
    public static final int bd_l_cha_btn_green_round_selector = 2130837553;
    public static final int bd_l_cha_btn_white_rectangle_selector = 2130837554;
    public static final int bd_l_cha_btn_white_round_selector = 2130837555;
    public static final int bd_l_cha_button_normal = 2130837556;
    public static final int bd_l_cha_button_pressed = 2130837557;
    public static final int bd_l_cha_character_normal = 2130837558;
    public static final int bd_l_cha_character_pressed = 2130837559;
    public static final int bd_l_cha_color_normal = 2130837560;
    public static final int bd_l_cha_color_pressed = 2130837561;
    public static final int bd_l_cha_color_selected = 2130837562;
    public static final int bd_l_cha_create_dialog_input_selector = 2130837563;
    public static final int bd_l_cha_dialog_camera_normal = 2130837564;
    public static final int bd_l_cha_dialog_camera_pressed = 2130837565;
    public static final int bd_l_cha_dialog_delete_normal = 2130837566;
    public static final int bd_l_cha_dialog_delete_pressed = 2130837567;
    public static final int bd_l_cha_dialog_item_icon_camera_selector = 2130837568;
    public static final int bd_l_cha_dialog_item_icon_delete_selector = 2130837569;
    public static final int bd_l_cha_dialog_item_icon_picture_selector = 2130837570;
    public static final int bd_l_cha_dialog_item_icon_theme_selector = 2130837571;
    public static final int bd_l_cha_dialog_item_text_color_selector = 2130837572;
    public static final int bd_l_cha_dialog_picture_normal = 2130837573;
    public static final int bd_l_cha_dialog_picture_pressed = 2130837574;
    public static final int bd_l_cha_dialog_theme_normal = 2130837575;
    public static final int bd_l_cha_dialog_theme_pressed = 2130837576;
    public static final int bd_l_cha_editbg_round_selector = 2130837577;
    public static final int bd_l_cha_icon_correct = 2130837578;
    public static final int bd_l_cha_menu_bg_icon_selector = 2130837579;
    public static final int bd_l_cha_menu_button_icon_selector = 2130837580;
    public static final int bd_l_cha_menu_character_icon_selector = 2130837581;
    public static final int bd_l_cha_menu_color_icon_selector = 2130837582;
    public static final int bd_l_cha_menu_item_bg_orange_selector = 2130837583;
    public static final int bd_l_cha_menu_item_bg_selector = 2130837584;
    public static final int bd_l_cha_menu_next_step_text_selector = 2130837585;
    public static final int bd_l_cha_menu_reset_btn_selector = 2130837586;
    public static final int bd_l_cha_menu_shadow = 2130837587;
    public static final int bd_l_cha_menu_text_selector = 2130837588;
    public static final int bd_l_cha_monitor_delete = 2130837589;
    public static final int bd_l_cha_radio_btn_left_selector = 2130837590;
    public static final int bd_l_cha_radio_btn_right_selector = 2130837591;
    public static final int bd_l_cha_radio_btn_text_selector = 2130837592;
    public static final int bd_l_cha_seekbar_progress_bg_normal = 2130837593;
    public static final int bd_l_cha_seekbar_progress_bg_pressed = 2130837594;
    public static final int bd_l_cha_shape_loading_shadow = 2130837595;
    public static final int bd_l_cha_text_blue_selector = 2130837596;
    public static final int bd_l_cha_text_white_selector = 2130837597;
    public static final int bd_l_cha_white_round_selector = 2130837598;
    /**
     * Every bd_l_char_ field follows every bd_l_cha_ field because the underscore, character code
     * 95, sorts before the letter r, code 114; so bd_l_cha_white_round_selector is 2130837598 and
     * bd_l_char_charactor is 2130837599.
     */
    public static final int bd_l_char_charactor = 2130837599;
    public static final int bd_l_char_diy = 2130837600;
    public static final int bd_l_char_icon = 2130837601;
    public static final int bd_l_char_number = 2130837602;
    /**
     * The 9 at the end of bd_l_color_preview_9 is only part of the name; the id, 2130837603, is
     * just the next slot after bd_l_char_number at 2130837602.
     */
    public static final int bd_l_color_preview_9 = 2130837603;
    public static final int bd_l_color_preview_bg = 2130837604;
    public static final int bd_l_comm_checkbox_selector = 2130837605;
    public static final int bd_l_comm_split = 2130837606;
    public static final int bd_l_create_menu_btn_selector = 2130837607;
    public static final int bd_l_dialog_item_line = 2130837608;
    public static final int bd_l_edittext_line_selector = 2130837609;
    public static final int bd_l_edittext_normal = 2130837610;
    public static final int bd_l_edittext_pressed = 2130837611;
    /**
     * Each bd_l_imagecrop_ group lists _normal, _press and _selector in that order because n sorts
     * before p and p before s; cancel takes 2130837612 to 2130837614, confirm 2130837615 to
     * 2130837617 and rotate 2130837618 to 2130837620.
     */
    public static final int bd_l_imagecrop_cancel_normal = 2130837612;
    public static final int bd_l_imagecrop_cancel_press = 2130837613;
    public static final int bd_l_imagecrop_cancel_selector = 2130837614;
    public static final int bd_l_imagecrop_confirm_normal = 2130837615;
    public static final int bd_l_imagecrop_confirm_press = 2130837616;
    public static final int bd_l_imagecrop_confirm_selector = 2130837617;
    public static final int bd_l_imagecrop_rotate_normal = 2130837618;
    public static final int bd_l_imagecrop_rotate_press = 2130837619;
    public static final int bd_l_imagecrop_rotate_selector = 2130837620;
    public static final int bd_l_item_bg_bottom_radius_selector = 2130837621;
    public static final int bd_l_item_bg_radius_selector = 2130837622;
    public static final int bd_l_item_bg_selector = 2130837623;
    public static final int bd_l_item_bg_top_radius_selector = 2130837624;
    public static final int bd_l_n_clear_icon = 2130837625;
    public static final int bd_l_n_close_icon = 2130837626;
    public static final int bd_l_numb_btn_bg_normal = 2130837627;
    public static final int bd_l_numb_btn_bg_selected = 2130837628;
    public static final int bd_l_numb_btn_round_bg = 2130837629;
    public static final int bd_l_numb_btn_round_bg_selector = 2130837630;
    public static final int bd_l_numb_btn_white_bg_selector = 2130837631;
    public static final int bd_l_numb_monitor_bg_normal = 2130837632;
    public static final int bd_l_numb_monitor_bg_selected = 2130837633;
    public static final int bd_l_numb_monitor_bg_selector = 2130837634;
    public static final int bd_l_numb_text_white_selector = 2130837635;
    public static final int bd_l_random = 2130837636;
    public static final int bd_l_seek_thumb_normal = 2130837637;
    public static final int bd_l_shape_color_preview = 2130837638;
    public static final int bd_l_title_bar_shadow = 2130837639;
    /**
     * bg_edittext sorts ahead of bg_edittext_focused and bg_edittext_normal as their shared
     * prefix, taking 2130837640, 2130837641 and 2130837642, the end of the unbroken run that
     * starts at 2130837504.
     */
    public static final int bg_edittext = 2130837640;
    public static final int bg_edittext_focused = 2130837641;
    public static final int bg_edittext_normal = 2130837642;
    /**
     * black is 2130837649, seven above bg_edittext_normal, so the one-step run ends here. From
     * this field on, a value cannot be computed as 2130837504 plus the field's position in the
     * class.
     */
    public static final int black = 2130837649;
    /**
     * blackTransparent holds 2130838448, entry index 944, which puts it in the high run of
     * fourteen values above every other field even though its name sorts among the low ones.
     * Within that run numbers do not follow name order either: blue, the next field, is lower at
     * 2130838441.
     */
    public static final int blackTransparent = 2130838448;
    /**
     * blue, 2130838441, is one above red further down. For the high-run fields, ordering by name
     * and ordering by value give different sequences, so any loop or search that expects ids to
     * rise in field order goes wrong on these entries.
     */
    public static final int blue = 2130838441;
    public static final int border = 2130837652;
    /**
     * border is 2130837652 and btn_press jumps to 2130837682, thirty higher, another place where
     * neighbouring names do not hold neighbouring ids.
     */
    public static final int btn_press = 2130837682;
    /**
     * btnbg_1, btnbg_2 and butterfly return to single steps, 2130837687 to 2130837689.
     */
    public static final int btnbg_1 = 2130837687;
    public static final int btnbg_2 = 2130837688;
    public static final int butterfly = 2130837689;
    public static final int button_icontext_selector = 2130837690;
    public static final int button_icontext_selector_ex = 2130837691;
    public static final int button_menu_normal = 2130837692;
    /**
     * camera_crop_height and camera_crop_width hold 2130837693 and 2130837694, in the same 0x7F02
     * range as every other field; in this table they are entries of the same kind as the rest,
     * whatever their names suggest.
     */
    public static final int camera_crop_height = 2130837693;
    public static final int camera_crop_width = 2130837694;
    /**
     * checkbox_checked is 2130837695 and checkbox_selector 2130837698, a step of three, while
     * checkbox_unchecked follows at 2130837699.
     */
    public static final int checkbox_checked = 2130837695;
    public static final int checkbox_selector = 2130837698;
    public static final int checkbox_unchecked = 2130837699;
    public static final int city_list_normal = 2130837700;
    public static final int city_plug = 2130837701;
    public static final int city_position = 2130837702;
    /**
     * close_normal, close_pressed and close_selector take 2130837703 to 2130837705, the same
     * normal, pressed, selector order that holds wherever these three suffixes share a base name.
     */
    public static final int close_normal = 2130837703;
    public static final int close_pressed = 2130837704;
    public static final int close_selector = 2130837705;
    public static final int collect_paster = 2130837706;
    public static final int comm_btn_border_text_selector = 2130837707;
    public static final int common_back = 2130837708;
    public static final int common_btn_blue = 2130837709;
    public static final int common_btn_border_selector = 2130837710;
    public static final int common_btn_cancel_normal = 2130837711;
    public static final int common_btn_cancel_pressed = 2130837712;
    public static final int common_btn_cancel_selector = 2130837713;
    public static final int common_btn_disable = 2130837714;
    public static final int common_btn_green = 2130837715;
    public static final int common_btn_green_pressed = 2130837716;
    public static final int common_btn_green_selector = 2130837717;
    public static final int common_btn_icon_back = 2130837718;
    public static final int common_btn_icon_delete = 2130837719;
    public static final int common_btn_layout_bg = 2130837720;
    public static final int common_btn_red = 2130837721;
    public static final int common_btn_red_pressed = 2130837722;
    public static final int common_btn_red_selector = 2130837723;
    public static final int common_btn_selector = 2130837724;
    public static final int common_btn_white = 2130837725;
    /**
     * common_checkbox_bg sorts ahead of common_checkbox_bg_pressed and
     * common_checkbox_bg_selector, which come before common_checkbox_checked because b sorts
     * before c; the run is 2130837726 to 2130837731.
     */
    public static final int common_checkbox_bg = 2130837726;
    public static final int common_checkbox_bg_pressed = 2130837727;
    public static final int common_checkbox_bg_selector = 2130837728;
    public static final int common_checkbox_checked = 2130837729;
    public static final int common_checkbox_selector = 2130837730;
    public static final int common_checkbox_uncheck = 2130837731;
    public static final int common_header_back_normal = 2130837732;
    public static final int common_header_back_pressed = 2130837733;
    public static final int common_menu = 2130837734;
    public static final int common_menu_bg = 2130837735;
    public static final int common_menu_pressed = 2130837736;
    public static final int common_menu_selector = 2130837737;
    public static final int common_menu_selector_white = 2130837738;
    public static final int common_menu_seperator_line = 2130837739;
    public static final int common_page_control_point = 2130837740;
    public static final int common_page_control_point_selected = 2130837741;
    /**
     * common_page_control_point_selected is 2130837741 and common_setting is 2130837743, skipping
     * one value.
     */
    public static final int common_setting = 2130837743;
    public static final int common_setting_normal = 2130837744;
    public static final int common_setting_pressed = 2130837745;
    public static final int common_sort_menu = 2130837746;
    public static final int common_title_bg = 2130837747;
    public static final int common_title_repeat_bg = 2130837748;
    public static final int crop_stretch_point = 2130837749;
    public static final int custom_press = 2130837750;
    /**
     * darkgray is 2130838452, the second-highest value in the class, while its name neighbours
     * custom_press and diy_edit hold 2130837750 and 2130837753.
     */
    public static final int darkgray = 2130838452;
    public static final int diy_edit = 2130837753;
    /**
     * The download_ and downloadmanager_ fields fill 2130837756 to 2130837777 one step at a time;
     * the ordering inside that block comes only from their names.
     */
    public static final int download_tips_bg = 2130837756;
    public static final int download_tips_btn = 2130837757;
    public static final int download_tips_btn_normal = 2130837758;
    public static final int download_tips_btn_press = 2130837759;
    public static final int downloadmanager_apk_icon = 2130837760;
    public static final int downloadmanager_btn_menu = 2130837761;
    public static final int downloadmanager_btn_menu_normal = 2130837762;
    public static final int downloadmanager_btn_menu_pressed = 2130837763;
    public static final int downloadmanager_checkbox = 2130837764;
    public static final int downloadmanager_guide_point = 2130837765;
    public static final int downloadmanager_item_delete = 2130837766;
    public static final int downloadmanager_item_delete_bg = 2130837767;
    public static final int downloadmanager_item_delete_bg_normal = 2130837768;
    public static final int downloadmanager_item_delete_bg_pressed = 2130837769;
    public static final int downloadmanager_item_progress_style = 2130837770;
    public static final int downloadmanager_item_selected = 2130837771;
    public static final int downloadmanager_item_unselected = 2130837772;
    public static final int downloadmanager_lock_icon = 2130837773;
    public static final int downloadmanager_new_mask = 2130837774;
    public static final int downloadmanager_pause = 2130837775;
    public static final int downloadmanager_preview_mask = 2130837776;
    public static final int downloadmanager_theme_icon = 2130837777;
    /**
     * exposure is 2130837788, eleven above downloadmanager_theme_icon.
     */
    public static final int exposure = 2130837788;
    public static final int fireworks = 2130837790;
    public static final int flashlight_show = 2130837791;
    public static final int flower = 2130837792;
    public static final int folder_name_input_edit_bg = 2130837793;
    /**
     * frame_viewfacotry_search_null_img is 2130837800, seven above folder_name_input_edit_bg at
     * 2130837793.
     */
    public static final int frame_viewfacotry_search_null_img = 2130837800;
    public static final int frame_viewpager_tab_popup_bg = 2130837801;
    public static final int framwork_viewfactory_err_info_img = 2130837802;
    public static final int framwork_viewfactory_load_data_img = 2130837803;
    /**
     * gray_drawable (2130838451) and green (2130838442) both sit in the high run, nine apart, even
     * though they are adjacent by name.
     */
    public static final int gray_drawable = 2130838451;
    public static final int green = 2130838442;
    public static final int heart_balloon = 2130837804;
    /**
     * ic_launcher is 2130837805 and icon 2130837807, skipping one value.
     */
    public static final int ic_launcher = 2130837805;
    public static final int icon = 2130837807;
    public static final int icon_3g_0 = 2130837808;
    public static final int icon_3g_1 = 2130837809;
    public static final int icon_airplane_0 = 2130837810;
    public static final int icon_airplane_1 = 2130837811;
    /**
     * icon_brightness_0 to icon_brightness_4 hold consecutive values 2130837812 to 2130837816, yet
     * icon_close_help at 2130837817 is followed by icon_handlight_0 at 2130837821. Offset
     * arithmetic over a numbered name series therefore holds only where the numbers shown happen
     * to line up.
     */
    public static final int icon_brightness_0 = 2130837812;
    public static final int icon_brightness_1 = 2130837813;
    public static final int icon_brightness_2 = 2130837814;
    public static final int icon_brightness_3 = 2130837815;
    public static final int icon_brightness_4 = 2130837816;
    public static final int icon_close_help = 2130837817;
    public static final int icon_handlight_0 = 2130837821;
    public static final int icon_handlight_1 = 2130837822;
    public static final int icon_new_flag = 2130837823;
    public static final int icon_ring_ring = 2130837824;
    public static final int icon_ring_silent = 2130837825;
    /**
     * icon_ring_virb (2130837826) and icon_ring_virb_1 (2130837827) are separate entries; the _1
     * field is not an index added to the base.
     */
    public static final int icon_ring_virb = 2130837826;
    public static final int icon_ring_virb_1 = 2130837827;
    public static final int icon_search_02 = 2130837828;
    public static final int icon_sys_bar_download = 2130837829;
    public static final int icon_wifi_0 = 2130837830;
    public static final int icon_wifi_1 = 2130837831;
    public static final int in_edit_control = 2130837832;
    public static final int in_edit_del = 2130837833;
    public static final int in_edit_symmetry = 2130837834;
    /**
     * Values jump from 2130837834 to 2130837839 here, a step of five.
     */
    public static final int ios7_float_view_btn_down = 2130837839;
    public static final int ios7_float_view_btn_up = 2130837840;
    public static final int ji = 2130837841;
    public static final int launcher_menu_presonal_compaign_rightbar_bg = 2130837842;
    public static final int launcher_menu_presonal_compaign_rightbar_check = 2130837843;
    public static final int launcher_menu_presonal_compaign_rightbar_default = 2130837844;
    public static final int lcc_app_choose_top_background_new = 2130837845;
    public static final int lcc_app_running_process_tab_bg = 2130837846;
    public static final int lcc_bg_option_contain_selector = 2130837847;
    public static final int lcc_blank_page_retry_normal = 2130837848;
    public static final int lcc_blank_page_retry_pressed = 2130837849;
    public static final int lcc_blank_page_retry_selector = 2130837850;
    public static final int lcc_btn_light_gray_press = 2130837851;
    public static final int lcc_card_common_bg_normal = 2130837852;
    public static final int lcc_card_common_bg_pressed = 2130837853;
    public static final int lcc_comment_rating_little = 2130837854;
    public static final int lcc_common_app_running_close_btn_bg = 2130837855;
    public static final int lcc_common_card_bg = 2130837856;
    public static final int lcc_common_menu_back_selector = 2130837857;
    public static final int lcc_common_myphone_click_item_blue = 2130837858;
    public static final int lcc_common_myphone_tv_press_blue = 2130837859;
    public static final int lcc_common_search_normal = 2130837860;
    public static final int lcc_common_search_pressed = 2130837861;
    public static final int lcc_common_search_selector = 2130837862;
    public static final int lcc_font_option_selector = 2130837863;
    public static final int lcc_font_tab_selector = 2130837864;
    public static final int lcc_frame_viewfacotry_net_break_img = 2130837865;
    /**
     * lcc_icon_arrow is 2130837870, five above lcc_frame_viewfacotry_net_break_img at 2130837865.
     */
    public static final int lcc_icon_arrow = 2130837870;
    public static final int lcc_icon_null = 2130837871;
    public static final int lcc_libui_button_normal = 2130837872;
    public static final int lcc_libui_button_pressed = 2130837873;
    public static final int lcc_libui_button_selector = 2130837874;
    public static final int lcc_light_gray_btn = 2130837875;
    public static final int lcc_loading_bj_bottom = 2130837876;
    public static final int lcc_loading_bj_mid = 2130837877;
    public static final int lcc_loading_bottom = 2130837878;
    public static final int lcc_loading_bottom_ani = 2130837879;
    public static final int lcc_loading_mid = 2130837880;
    public static final int lcc_loading_mid_ani = 2130837881;
    public static final int lcc_lock_using = 2130837882;
    public static final int lcc_myphone_common_split = 2130837883;
    public static final int lcc_no_find_small = 2130837884;
    public static final int lcc_no_find_small2 = 2130837885;
    public static final int lcc_pause_btn = 2130837886;
    public static final int lcc_pre_scrollbar_handle_vertical = 2130837887;
    public static final int lcc_preference_divline = 2130837888;
    public static final int lcc_progress_empty = 2130837889;
    public static final int lcc_progress_full = 2130837890;
    public static final int lcc_progress_loading = 2130837891;
    public static final int lcc_progress_loading_bg = 2130837892;
    public static final int lcc_pull_refresh_arrow = 2130837893;
    public static final int lcc_rating_little_1 = 2130837894;
    public static final int lcc_rating_little_2 = 2130837895;
    public static final int lcc_switch_seekbar_progress = 2130837896;
    public static final int lcc_theme_ios7_switch_seekbar_bg = 2130837897;
    public static final int lcc_theme_ios7_switch_seekbar_progress_pic = 2130837898;
    public static final int lcc_theme_shop_v6_list_pre_image_bg_2 = 2130837899;
    public static final int lcc_theme_shop_v6_ranking_gray_bj = 2130837900;
    public static final int lcc_theme_shop_v6_ranking_purple_bj = 2130837901;
    public static final int lcc_theme_shop_v6_ranking_yellow_bj = 2130837902;
    public static final int lcc_theme_shop_v6_theme_nodata = 2130837903;
    public static final int lcc_tme_btn_cancel_normal = 2130837904;
    public static final int lcc_tme_btn_delete_normal = 2130837905;
    public static final int lcc_tme_btn_pause_normal = 2130837906;
    public static final int lcc_tme_btn_play_normal = 2130837907;
    public static final int lcc_tme_common_menu = 2130837908;
    public static final int lcc_tme_common_menu_pressed = 2130837909;
    public static final int lcc_tme_downtask_title_bg = 2130837910;
    public static final int lcc_tme_lightbar_normal = 2130837911;
    public static final int lcc_tme_lightbar_selected = 2130837912;
    public static final int lcc_tme_tab_selected_bg = 2130837913;
    public static final int line_for_mask_topbar = 2130837914;
    public static final int live_wall_paper = 2130837915;
    /**
     * loader_down_1 to loader_down_3 take 2130837916 to 2130837918, and loading_bg4x1 follows at
     * 2130837922, a step of four.
     */
    public static final int loader_down_1 = 2130837916;
    public static final int loader_down_2 = 2130837917;
    public static final int loader_down_3 = 2130837918;
    public static final int loading_bg4x1 = 2130837922;
    public static final int loading_bg4x2 = 2130837923;
    public static final int loading_view_common_background = 2130837924;
    /**
     * The four lock_icon_ fields take 2130837925 to 2130837928 in alphabetical order.
     */
    public static final int lock_icon_alarm_btn = 2130837925;
    public static final int lock_icon_calculator_btn = 2130837926;
    public static final int lock_icon_flashlight_btn = 2130837927;
    public static final int lock_icon_setting_btn = 2130837928;
    /**
     * The login_ group opens at 2130837946, eighteen above lock_icon_setting_btn, the widest step
     * in the low range up to here.
     */
    public static final int login_91 = 2130837946;
    public static final int login_baidu = 2130837947;
    public static final int login_edit_text_bg = 2130837948;
    public static final int login_header_hint = 2130837949;
    public static final int login_main_logo = 2130837950;
    public static final int login_man_select = 2130837951;
    public static final int login_man_unselect = 2130837952;
    public static final int login_or = 2130837953;
    public static final int login_qq = 2130837954;
    public static final int login_qq_weibo = 2130837955;
    public static final int login_renren = 2130837956;
    /**
     * login_send_checkcode, its _pressed, _selector and _unable variants take 2130837957 to
     * 2130837960, ordered by p, s and u.
     */
    public static final int login_send_checkcode = 2130837957;
    public static final int login_send_checkcode_pressed = 2130837958;
    public static final int login_send_checkcode_selector = 2130837959;
    public static final int login_send_checkcode_unable = 2130837960;
    public static final int login_submit = 2130837961;
    public static final int login_submit_bg_selector = 2130837962;
    public static final int login_weibo = 2130837963;
    public static final int login_women_select = 2130837964;
    public static final int login_women_unselect = 2130837965;
    public static final int login_wx = 2130837966;
    public static final int logo_mini = 2130837967;
    /**
     * money (2130837972) and movelist (2130837979) are seven apart.
     */
    public static final int money = 2130837972;
    public static final int movelist = 2130837979;
    /**
     * myphone_bg_color holds 2130838447, inside the high run, while the myphone_ fields around it
     * stay near 2130837983.
     */
    public static final int myphone_bg_color = 2130838447;
    public static final int myphone_btn_ring_wallpaper_clicked = 2130837983;
    public static final int myphone_btn_ring_wallpaper_normal = 2130837984;
    public static final int myphone_btn_ring_wallpaper_search_selector = 2130837985;
    public static final int myphone_click_item_blue = 2130837986;
    public static final int myphone_click_item_white_blue = 2130837987;
    /**
     * myphone_common_no_data_bg is 2130837989, two above myphone_click_item_white_blue.
     */
    public static final int myphone_common_no_data_bg = 2130837989;
    public static final int myphone_common_split = 2130837990;
    public static final int myphone_common_tab_more = 2130837991;
    public static final int myphone_tv_press_blue = 2130837992;
    public static final int myphone_ver_split_line = 2130837993;
    public static final int myphone_white_blue = 2130837994;
    public static final int n0 = 2130837995;
    public static final int n1 = 2130837996;
    public static final int n2 = 2130837997;
    public static final int n3 = 2130837998;
    public static final int n4 = 2130837999;
    public static final int n5 = 2130838000;
    public static final int n6 = 2130838001;
    public static final int n7 = 2130838002;
    public static final int n8 = 2130838003;
    public static final int n9 = 2130838004;
    /**
     * The two fields from here take 2130838008 and 2130838009, four above the field before them.
     */
    public static final int nd_hilauncher_theme_webload_process_title_bg = 2130838008;
    public static final int nd_hilauncher_theme_webload_progress_bg = 2130838009;
    /**
     * open_1 is 2130838031, twenty-two above the entry before it.
     */
    public static final int open_1 = 2130838031;
    /**
     * The particle_ fields take 2130838032 to 2130838040 without a gap; particle_effect_icon_none
     * sits among them only by its name.
     */
    public static final int particle_bomblight = 2130838032;
    public static final int particle_butterfly = 2130838033;
    public static final int particle_cherryblossom = 2130838034;
    public static final int particle_effect_icon_none = 2130838035;
    public static final int particle_heart = 2130838036;
    public static final int particle_light = 2130838037;
    public static final int particle_money = 2130838038;
    public static final int particle_paper = 2130838039;
    public static final int particle_start = 2130838040;
    public static final int paster_preview_bg = 2130838041;
    public static final int pay_item_equal = 2130838042;
    public static final int pay_seccess_hint = 2130838043;
    public static final int pay_unit_bg_select = 2130838044;
    public static final int pay_unit_bg_unselect = 2130838045;
    public static final int paycenter_weixin = 2130838046;
    public static final int paycenter_zhifubao = 2130838047;
    public static final int payment_uint_item_bg = 2130838048;
    public static final int personal_button_background = 2130838049;
    public static final int personal_button_background1 = 2130838050;
    public static final int personal_button_background2 = 2130838051;
    public static final int personal_dialog_background = 2130838052;
    public static final int personal_head_background = 2130838053;
    public static final int personal_info_head = 2130838054;
    public static final int personal_info_radiobutton_normal = 2130838055;
    public static final int personal_info_radiobutton_selected = 2130838056;
    public static final int personal_info_radiobutton_selector = 2130838057;
    public static final int pic_expandable_small = 2130838058;
    public static final int po_listitem_bg = 2130838059;
    public static final int pop_back = 2130838060;
    public static final int position = 2130838061;
    /**
     * red holds 2130838440, exactly one above the final field of the class at 2130838439, and is
     * the lowest of the fourteen high-run values. The others in that run are scattered through the
     * file by name, from blackTransparent to white.
     */
    public static final int red = 2130838440;
    public static final int romantic_fireworks = 2130838067;
    public static final int romantic_star = 2130838068;
    /**
     * screen_background_black is 2130838444, in the high run, between yellow (2130838443) and
     * translucent_background (2130838445) by value though far from both by name.
     */
    public static final int screen_background_black = 2130838444;
    public static final int seledatebg = 2130838073;
    public static final int seleitemdatebg = 2130838074;
    public static final int shape_corner_gray = 2130838076;
    /**
     * Each shortcut_ base name has _normal, _press and _selector in that order; alarm takes
     * 2130838077 to 2130838079 and settings ends the group at 2130838088.
     */
    public static final int shortcut_alarm_normal = 2130838077;
    public static final int shortcut_alarm_press = 2130838078;
    public static final int shortcut_alarm_selector = 2130838079;
    public static final int shortcut_calculate_normal = 2130838080;
    public static final int shortcut_calculate_press = 2130838081;
    public static final int shortcut_calculate_selector = 2130838082;
    public static final int shortcut_flashlight_normal = 2130838083;
    public static final int shortcut_flashlight_press = 2130838084;
    public static final int shortcut_flashlight_selector = 2130838085;
    public static final int shortcut_settings_normal = 2130838086;
    public static final int shortcut_settings_press = 2130838087;
    public static final int shortcut_settings_selector = 2130838088;
    /**
     * silver holds 2130838450, between white (2130838449) and gray_drawable (2130838451) by value.
     */
    public static final int silver = 2130838450;
    public static final int star_gray = 2130838089;
    public static final int star_orange = 2130838090;
    /**
     * Each switch_ base name has _close, _open and _selector as three consecutive ids;
     * switch_wifi_ takes 2130838111 to 2130838113.
     */
    public static final int switch_airplane_close = 2130838091;
    public static final int switch_airplane_open = 2130838092;
    public static final int switch_airplane_selector = 2130838093;
    public static final int switch_brightness_auto_close = 2130838094;
    public static final int switch_brightness_auto_open = 2130838095;
    public static final int switch_brightness_auto_selector = 2130838096;
    /**
     * The brightness size fields are ordered by spelling, not by size: large 2130838097, largest
     * 2130838098, middle 2130838099, small 2130838100, smallest 2130838101.
     */
    public static final int switch_brightness_large = 2130838097;
    public static final int switch_brightness_largest = 2130838098;
    public static final int switch_brightness_middle = 2130838099;
    public static final int switch_brightness_small = 2130838100;
    public static final int switch_brightness_smallest = 2130838101;
    public static final int switch_network_close = 2130838102;
    public static final int switch_network_open = 2130838103;
    public static final int switch_network_selector = 2130838104;
    public static final int switch_ring_close = 2130838105;
    public static final int switch_ring_open = 2130838106;
    public static final int switch_ring_selector = 2130838107;
    public static final int switch_vibrate_close = 2130838108;
    public static final int switch_vibrate_open = 2130838109;
    public static final int switch_vibrate_selector = 2130838110;
    public static final int switch_wifi_close = 2130838111;
    public static final int switch_wifi_open = 2130838112;
    public static final int switch_wifi_selector = 2130838113;
    public static final int tab_bg = 2130838114;
    public static final int tab_bottom = 2130838115;
    public static final int tab_scroll_tip = 2130838116;
    public static final int tab_selected_bg = 2130838117;
    public static final int tab_split = 2130838118;
    /**
     * templine_high is 2130838119 and templine_low 2130838120, purely by alphabetical order.
     */
    public static final int templine_high = 2130838119;
    public static final int templine_low = 2130838120;
    public static final int textbox_input = 2130838121;
    public static final int textbox_inputselected = 2130838122;
    public static final int theme_ios7_activity_switch_detail_brightness_max = 2130838123;
    public static final int theme_ios7_activity_switch_detail_brightness_min = 2130838124;
    public static final int theme_ios7_line = 2130838125;
    public static final int theme_ios7_lock_icon_alarm = 2130838126;
    public static final int theme_ios7_lock_icon_alarm_press = 2130838127;
    public static final int theme_ios7_lock_icon_calculator = 2130838128;
    public static final int theme_ios7_lock_icon_calculator_press = 2130838129;
    public static final int theme_ios7_lock_icon_flashlight = 2130838130;
    public static final int theme_ios7_lock_icon_flashlight_active = 2130838131;
    public static final int theme_ios7_lock_icon_setting = 2130838132;
    public static final int theme_ios7_lock_icon_setting_press = 2130838133;
    /**
     * theme_shop_v6_transparent holds 2130838453, 0x7F0203B5, entry index 949, the largest value
     * in the class; any int outside 2130837504 to 2130838453 is not one of these fields.
     */
    public static final int theme_shop_v6_transparent = 2130838453;
    /**
     * The toolbox_change_background_ fields start at 2130838143, ten above the preceding entry,
     * then run in normal, press, selector triples up to 2130838166.
     */
    public static final int toolbox_change_background_collect_normal = 2130838143;
    public static final int toolbox_change_background_collect_press = 2130838144;
    public static final int toolbox_change_background_collect_selector = 2130838145;
    public static final int toolbox_change_background_des_wallpaper_normal = 2130838146;
    public static final int toolbox_change_background_des_wallpaper_press = 2130838147;
    public static final int toolbox_change_background_des_wallpaper_selector = 2130838148;
    public static final int toolbox_change_background_next_normal = 2130838149;
    public static final int toolbox_change_background_next_press = 2130838150;
    public static final int toolbox_change_background_next_selector = 2130838151;
    public static final int toolbox_change_background_pause_normal = 2130838152;
    public static final int toolbox_change_background_pause_press = 2130838153;
    public static final int toolbox_change_background_pause_selector = 2130838154;
    public static final int toolbox_change_background_previous_normal = 2130838155;
    public static final int toolbox_change_background_previous_press = 2130838156;
    public static final int toolbox_change_background_previous_selector = 2130838157;
    public static final int toolbox_change_background_setting_normal = 2130838158;
    public static final int toolbox_change_background_setting_press = 2130838159;
    public static final int toolbox_change_background_setting_selector = 2130838160;
    public static final int toolbox_change_background_share_normal = 2130838161;
    public static final int toolbox_change_background_share_press = 2130838162;
    public static final int toolbox_change_background_share_selector = 2130838163;
    public static final int toolbox_change_background_start_normal = 2130838164;
    public static final int toolbox_change_background_start_press = 2130838165;
    public static final int toolbox_change_background_start_selector = 2130838166;
    public static final int toolbox_switch_brightness_seekbar_thumb = 2130838167;
    /**
     * translucent_background (2130838445) and transparent_background (2130838446) are both
     * high-run entries, and are consecutive there only because of the values they were given.
     */
    public static final int translucent_background = 2130838445;
    public static final int transparent_background = 2130838446;
    /**
     * upgrade_app_choose_bottom_background is 2130838171, four above
     * toolbox_switch_brightness_seekbar_thumb.
     */
    public static final int upgrade_app_choose_bottom_background = 2130838171;
    public static final int upgrade_app_choose_btn = 2130838172;
    public static final int upgrade_app_choose_btn_normal = 2130838173;
    public static final int upgrade_app_choose_btn_pressed = 2130838174;
    public static final int upgrade_app_choose_top_background = 2130838175;
    public static final int upgrade_app_choose_vertical_line = 2130838176;
    public static final int vericon = 2130838177;
    public static final int wallpaper_loading = 2130838178;
    public static final int warn_any = 2130838179;
    public static final int weather_add_city_bk = 2130838180;
    public static final int weather_air = 2130838181;
    public static final int weather_btn_back_selector = 2130838182;
    public static final int weather_btn_blue_selector = 2130838183;
    public static final int weather_btn_more_selector = 2130838184;
    public static final int weather_btn_red_selector = 2130838185;
    public static final int weather_btn_refresh_selector = 2130838186;
    public static final int weather_btn_setting_selector = 2130838187;
    public static final int weather_btn_stand_selector = 2130838188;
    public static final int weather_btn_while_selector = 2130838189;
    public static final int weather_change_view_type_selector = 2130838190;
    public static final int weather_check_days = 2130838191;
    public static final int weather_check_trend = 2130838192;
    public static final int weather_checkbox_selector = 2130838193;
    public static final int weather_choose_bottom_background = 2130838194;
    public static final int weather_choose_btn = 2130838195;
    public static final int weather_choose_btn_normal = 2130838196;
    public static final int weather_choose_btn_pressed = 2130838197;
    public static final int weather_choose_selector = 2130838198;
    public static final int weather_choose_top_background = 2130838199;
    public static final int weather_choose_vertical_line = 2130838200;
    public static final int weather_gale = 2130838201;
    public static final int weather_humidity = 2130838202;
    /**
     * The weather_ico_ fields with _1 and _2 suffixes come in adjacent pairs, for example
     * weather_ico_btn_back_1 at 2130838203 and _2 at 2130838204.
     */
    public static final int weather_ico_btn_back_1 = 2130838203;
    public static final int weather_ico_btn_back_2 = 2130838204;
    public static final int weather_ico_check_1 = 2130838205;
    public static final int weather_ico_check_2 = 2130838206;
    public static final int weather_ico_check_off = 2130838207;
    public static final int weather_ico_check_on = 2130838208;
    public static final int weather_ico_chose_1 = 2130838209;
    public static final int weather_ico_chose_2 = 2130838210;
    public static final int weather_ico_days_1 = 2130838211;
    public static final int weather_ico_days_2 = 2130838212;
    public static final int weather_ico_delete = 2130838213;
    public static final int weather_ico_downtrian = 2130838214;
    public static final int weather_ico_indct_btm = 2130838215;
    public static final int weather_ico_indct_btm_2 = 2130838216;
    public static final int weather_ico_more_1 = 2130838217;
    public static final int weather_ico_more_2 = 2130838218;
    public static final int weather_ico_move = 2130838219;
    public static final int weather_ico_ok = 2130838220;
    public static final int weather_ico_refresh_1 = 2130838221;
    public static final int weather_ico_refresh_2 = 2130838222;
    public static final int weather_ico_setting_1 = 2130838223;
    public static final int weather_ico_setting_2 = 2130838224;
    public static final int weather_ico_trend_1 = 2130838225;
    public static final int weather_ico_trend_2 = 2130838226;
    public static final int weather_indicator_bottom = 2130838227;
    public static final int weather_logo = 2130838228;
    public static final int weather_shape_btn_blue_2 = 2130838229;
    public static final int weather_shape_btn_blue_3 = 2130838230;
    public static final int weather_shape_btn_gray_2 = 2130838231;
    public static final int weather_shape_btn_red_2 = 2130838232;
    public static final int weather_shape_list_bk = 2130838233;
    public static final int weather_shape_list_line = 2130838234;
    public static final int weather_shape_more = 2130838235;
    public static final int weather_shape_titlebk = 2130838236;
    public static final int weather_shape_wind_power_bg = 2130838237;
    public static final int weather_widget_citymgr_bk = 2130838238;
    public static final int weather_widget_edit_bk = 2130838239;
    public static final int weather_wind_direction = 2130838240;
    /**
     * white holds 2130838449, in the high run, while weather_wind_direction before it is
     * 2130838240.
     */
    public static final int white = 2130838449;
    /**
     * wip_chance_of_snow_64 is 2130838244, four above weather_wind_direction.
     */
    public static final int wip_chance_of_snow_64 = 2130838244;
    public static final int wip_cloudy_64 = 2130838245;
    public static final int wip_downing = 2130838246;
    public static final int wip_dust_64 = 2130838247;
    public static final int wip_fog_64 = 2130838248;
    public static final int wip_heavy_rain_64 = 2130838249;
    public static final int wip_heavy_snow_64 = 2130838250;
    public static final int wip_icy_64 = 2130838251;
    public static final int wip_lightrain_64 = 2130838252;
    /**
     * wip_na, wip_na_64 and wip_na_update take 2130838253 to 2130838255; the shorter name comes
     * first and the digit sorts before u.
     */
    public static final int wip_na = 2130838253;
    public static final int wip_na_64 = 2130838254;
    public static final int wip_na_update = 2130838255;
    public static final int wip_overcast_64 = 2130838256;
    public static final int wip_rain_64 = 2130838257;
    public static final int wip_showers_64 = 2130838258;
    public static final int wip_sleet_64 = 2130838259;
    public static final int wip_snow_64 = 2130838260;
    public static final int wip_snow_rain_64 = 2130838261;
    public static final int wip_storm_64 = 2130838262;
    public static final int wip_sunny_64 = 2130838263;
    public static final int wip_thunderstorm_64 = 2130838264;
    /**
     * ws_01 to ws_16 take 2130838265 to 2130838280 in numeric order because the names are
     * zero-padded to two digits.
     */
    public static final int ws_01 = 2130838265;
    public static final int ws_02 = 2130838266;
    public static final int ws_03 = 2130838267;
    public static final int ws_04 = 2130838268;
    public static final int ws_05 = 2130838269;
    public static final int ws_06 = 2130838270;
    public static final int ws_07 = 2130838271;
    public static final int ws_08 = 2130838272;
    public static final int ws_09 = 2130838273;
    public static final int ws_10 = 2130838274;
    public static final int ws_11 = 2130838275;
    public static final int ws_12 = 2130838276;
    public static final int ws_13 = 2130838277;
    public static final int ws_14 = 2130838278;
    public static final int ws_15 = 2130838279;
    public static final int ws_16 = 2130838280;
    /**
     * yellow holds 2130838443, inside the high run, between yellow-free neighbours ws_16
     * (2130838280) and yu (2130838281) by name.
     */
    public static final int yellow = 2130838443;
    public static final int yu = 2130838281;
    public static final int zns_activity_title_bg = 2130838282;
    public static final int zns_arrow_back = 2130838283;
    public static final int zns_arrow_back_pressed = 2130838284;
    public static final int zns_b_expand_up = 2130838285;
    /**
     * zns_btn_white_round_selector is 2130838287, skipping one value after zns_b_expand_up.
     */
    public static final int zns_btn_white_round_selector = 2130838287;
    public static final int zns_button_grey_selector = 2130838288;
    /**
     * zns_character_color is 2130838290, again two above the field before it.
     */
    public static final int zns_character_color = 2130838290;
    public static final int zns_character_font = 2130838291;
    public static final int zns_character_shade = 2130838292;
    public static final int zns_character_size = 2130838293;
    public static final int zns_diy_btn_left = 2130838294;
    public static final int zns_diy_btn_left_pressed = 2130838295;
    public static final int zns_diy_btn_left_seletor = 2130838296;
    public static final int zns_diy_btn_right = 2130838297;
    public static final int zns_diy_btn_right_pressed = 2130838298;
    public static final int zns_diy_btn_right_seletor = 2130838299;
    public static final int zns_diy_cancelr_ic = 2130838300;
    public static final int zns_diy_character_menu_item_selector = 2130838301;
    public static final int zns_diy_corners_bg = 2130838302;
    public static final int zns_diy_date_1 = 2130838303;
    public static final int zns_diy_ok_ic = 2130838304;
    /**
     * Without zero-padding, names sort by character, not by number: zns_diy_plugin_battery1 is
     * 2130838305, battery10 is 2130838306, and battery2 only follows at 2130838307, with battery9
     * at 2130838314.
     */
    public static final int zns_diy_plugin_battery1 = 2130838305;
    public static final int zns_diy_plugin_battery10 = 2130838306;
    public static final int zns_diy_plugin_battery2 = 2130838307;
    public static final int zns_diy_plugin_battery3 = 2130838308;
    public static final int zns_diy_plugin_battery4 = 2130838309;
    public static final int zns_diy_plugin_battery5 = 2130838310;
    public static final int zns_diy_plugin_battery6 = 2130838311;
    public static final int zns_diy_plugin_battery7 = 2130838312;
    public static final int zns_diy_plugin_battery8 = 2130838313;
    public static final int zns_diy_plugin_battery9 = 2130838314;
    /**
     * zns_diy_plugin_battery_ing and battery_no come after battery9 because the underscore sorts
     * after every digit, taking 2130838315 and 2130838316.
     */
    public static final int zns_diy_plugin_battery_ing = 2130838315;
    public static final int zns_diy_plugin_battery_no = 2130838316;
    public static final int zns_diy_timer_green_ic = 2130838317;
    public static final int zns_diy_timer_yellow_ic = 2130838318;
    public static final int zns_diy_unlock_right = 2130838319;
    public static final int zns_diy_unlock_up_slide = 2130838320;
    public static final int zns_diy_widget_item_magic_selector = 2130838321;
    public static final int zns_diy_widget_item_selector = 2130838322;
    public static final int zns_guide_notice_left = 2130838323;
    public static final int zns_guide_notice_right = 2130838324;
    public static final int zns_guide_slide_to_right = 2130838325;
    public static final int zns_guide_slide_to_right_tip = 2130838326;
    public static final int zns_icon_clear = 2130838327;
    public static final int zns_icon_main_small = 2130838328;
    public static final int zns_instro_action_next = 2130838329;
    public static final int zns_instro_recommend_360hp = 2130838330;
    public static final int zns_instro_recommend_bdbr = 2130838331;
    public static final int zns_instro_recommend_begin_selector = 2130838332;
    public static final int zns_instro_recommend_chawz = 2130838333;
    public static final int zns_instro_recommend_checkbox_selector = 2130838334;
    public static final int zns_instro_recommend_checked = 2130838335;
    public static final int zns_instro_recommend_icon_bg = 2130838336;
    public static final int zns_instro_recommend_meiyan = 2130838337;
    public static final int zns_instro_recommend_today_news = 2130838338;
    public static final int zns_instro_recommend_unchecked = 2130838339;
    public static final int zns_instro_swipe_indicator_oriange_18dp = 2130838340;
    public static final int zns_instro_swipe_indicator_white_18dp = 2130838341;
    public static final int zns_instruction_page_2_old = 2130838342;
    public static final int zns_ios8_lock_preview = 2130838343;
    public static final int zns_ios8_notice = 2130838344;
    public static final int zns_ios8_phone = 2130838345;
    public static final int zns_ios8_sms = 2130838346;
    public static final int zns_ios8_sms_active = 2130838347;
    public static final int zns_l_n_checking = 2130838348;
    public static final int zns_l_n_next = 2130838349;
    public static final int zns_l_n_pause = 2130838350;
    public static final int zns_l_n_play = 2130838351;
    public static final int zns_l_n_previous = 2130838352;
    /**
     * zns_ml_activation_bind_phone is 2130838355, three above zns_l_n_previous.
     */
    public static final int zns_ml_activation_bind_phone = 2130838355;
    public static final int zns_ml_activation_first_lock = 2130838356;
    /**
     * zns_ml_item_selector is 2130838368, twelve above the field before it, and
     * zns_ml_my_title_icon jumps again to 2130838376.
     */
    public static final int zns_ml_item_selector = 2130838368;
    public static final int zns_ml_my_title_icon = 2130838376;
    public static final int zns_ml_my_title_icon_default = 2130838377;
    public static final int zns_ml_right_arrow = 2130838378;
    /**
     * The zns_money_lock_ fields start at 2130838381, three above zns_ml_right_arrow, and then
     * step by one through 2130838396.
     */
    public static final int zns_money_lock_left_download_icon_normal = 2130838381;
    public static final int zns_money_lock_left_download_icon_pressed = 2130838382;
    public static final int zns_money_lock_left_download_selector = 2130838383;
    public static final int zns_money_lock_left_share_icon_normal = 2130838384;
    public static final int zns_money_lock_left_share_icon_pressed = 2130838385;
    public static final int zns_money_lock_left_share_selector = 2130838386;
    public static final int zns_money_lock_left_side_icon = 2130838387;
    public static final int zns_money_lock_left_web_normal = 2130838388;
    public static final int zns_money_lock_left_web_pressed = 2130838389;
    public static final int zns_money_lock_left_web_selector = 2130838390;
    public static final int zns_money_lock_right_icon_normal = 2130838391;
    public static final int zns_money_lock_right_icon_pressed = 2130838392;
    public static final int zns_money_lock_right_selector = 2130838393;
    public static final int zns_money_lock_right_side_icon = 2130838394;
    public static final int zns_money_lock_slide_arrow_down = 2130838395;
    public static final int zns_money_lock_slide_arrow_up = 2130838396;
    public static final int zns_multiple_check_box_selector = 2130838397;
    public static final int zns_multiple_dialog_btn_selector = 2130838398;
    public static final int zns_notification_icon_bg = 2130838399;
    public static final int zns_notification_reswitch = 2130838400;
    public static final int zns_pic_check_checked = 2130838401;
    public static final int zns_pic_check_selector = 2130838402;
    public static final int zns_pic_check_unchecked = 2130838403;
    public static final int zns_pic_select_add = 2130838404;
    public static final int zns_pic_select_delect_normal = 2130838405;
    public static final int zns_pic_select_delect_pressed = 2130838406;
    public static final int zns_pic_select_delete_selector = 2130838407;
    public static final int zns_plugin_battery_ic = 2130838408;
    public static final int zns_plugin_date = 2130838409;
    public static final int zns_plugin_magic = 2130838410;
    public static final int zns_plugin_phone_ic = 2130838411;
    public static final int zns_plugin_sms_ic = 2130838412;
    public static final int zns_plugin_timer = 2130838413;
    public static final int zns_plugin_timer_countdown = 2130838414;
    /**
     * zns_radio_group_bg_selector is 2130838417, three above zns_plugin_timer_countdown.
     */
    public static final int zns_radio_group_bg_selector = 2130838417;
    public static final int zns_radio_group_select_selector = 2130838418;
    public static final int zns_round_checked = 2130838419;
    public static final int zns_round_radio_checked = 2130838420;
    public static final int zns_round_radio_unchecked = 2130838421;
    public static final int zns_rp_btn_cancel_selector = 2130838422;
    public static final int zns_rp_get_btn = 2130838423;
    public static final int zns_rp_guide = 2130838424;
    public static final int zns_rp_show_float = 2130838425;
    public static final int zns_rp_with_circle = 2130838426;
    public static final int zns_shape_corner_small_grey = 2130838427;
    public static final int zns_shape_corner_small_grey_pressed = 2130838428;
    public static final int zns_simple_lock_toolbox_normal = 2130838429;
    public static final int zns_simple_lock_toolbox_pressed = 2130838430;
    public static final int zns_slide_lock_camera_normal = 2130838431;
    public static final int zns_slide_lock_camera_pressed = 2130838432;
    public static final int zns_slide_lock_camera_selector = 2130838433;
    public static final int zns_slide_lock_toolbox_selector = 2130838434;
    public static final int zns_update_tip_bubble = 2130838435;
    public static final int zns_upslide_date_image = 2130838436;
    public static final int zns_upslide_uparrow = 2130838437;
    public static final int zns_word_selected = 2130838438;
    /**
     * The final field holds 2130838439, 0x7F0203A7, the highest value outside the high run; red,
     * at 2130838440, continues directly above it.
     */
    public static final int zns_yingyongbao_first = 2130838439;
}
