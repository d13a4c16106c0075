/*
 * Assigns each color name a fixed int id. The 176 fields use values from 2131296256 to 2131296440,
 * each value once; of the 185 numbers in that span, the nine unused are 2131296423 through
 * 2131296430 and 2131296437. Fields are declared by name, so neighbours in the text are often far
 * apart in value. As static final int constants, the values are copied by javac into every class
 * that names them in source, and such a class sees a change only after it is recompiled.
 */
package com.baidu.screenlock.core;

public final class R$color {
    /**
     * Declared by name, not by value: appwidget_error_color is 2131296322, while the next field,
     * bd_auto_set_background, is 2131296422, a hundred higher.
     */
    public static final int appwidget_error_color = 2131296322;
    /**
     * 2131296422 is the last value before the jump to 2131296431; no field here uses 2131296423
     * through 2131296430.
     */
    public static final int bd_auto_set_background = 2131296422;
    public static final int bd_l_a_title_text_color = 2131296359;
    /**
     * The bd_l_cha_ fields fill 2131296360 to 2131296376, shared with the floating_edit_text
     * colors at 2131296369 to 2131296371 and bd_l_ges_bg at 2131296372. Names with one prefix need
     * not hold a single run of values.
     */
    public static final int bd_l_cha_btn_blue = 2131296376;
    public static final int bd_l_cha_menu_char = 2131296365;
    public static final int bd_l_cha_menu_diy = 2131296368;
    public static final int bd_l_cha_menu_num = 2131296367;
    public static final int bd_l_cha_menu_pic = 2131296366;
    public static final int bd_l_cha_shape_loading_circle = 2131296361;
    public static final int bd_l_cha_shape_loading_rect = 2131296362;
    public static final int bd_l_cha_shape_loading_shadow = 2131296364;
    public static final int bd_l_cha_shape_loading_triangle = 2131296360;
    public static final int bd_l_cha_shape_loading_view_bg = 2131296363;
    public static final int bd_l_cha_text_blue = 2131296373;
    public static final int bd_l_cha_text_blue_deep = 2131296374;
    public static final int bd_l_cha_text_blue_light = 2131296375;
    /**
     * bd_l_color_selectN equals 2131296376 plus N for N from 1 to 27: select10 is 2131296386 and
     * select27 is 2131296403. The names sort as text, so select10 through select19 are declared
     * before select2.
     */
    public static final int bd_l_color_select1 = 2131296377;
    public static final int bd_l_color_select10 = 2131296386;
    public static final int bd_l_color_select11 = 2131296387;
    public static final int bd_l_color_select12 = 2131296388;
    public static final int bd_l_color_select13 = 2131296389;
    public static final int bd_l_color_select14 = 2131296390;
    public static final int bd_l_color_select15 = 2131296391;
    public static final int bd_l_color_select16 = 2131296392;
    public static final int bd_l_color_select17 = 2131296393;
    public static final int bd_l_color_select18 = 2131296394;
    public static final int bd_l_color_select19 = 2131296395;
    public static final int bd_l_color_select2 = 2131296378;
    public static final int bd_l_color_select20 = 2131296396;
    public static final int bd_l_color_select21 = 2131296397;
    public static final int bd_l_color_select22 = 2131296398;
    public static final int bd_l_color_select23 = 2131296399;
    public static final int bd_l_color_select24 = 2131296400;
    public static final int bd_l_color_select25 = 2131296401;
    public static final int bd_l_color_select26 = 2131296402;
    public static final int bd_l_color_select27 = 2131296403;
    public static final int bd_l_color_select3 = 2131296379;
    public static final int bd_l_color_select4 = 2131296380;
    public static final int bd_l_color_select5 = 2131296381;
    public static final int bd_l_color_select6 = 2131296382;
    public static final int bd_l_color_select7 = 2131296383;
    public static final int bd_l_color_select8 = 2131296384;
    public static final int bd_l_color_select9 = 2131296385;
    public static final int bd_l_ges_bg = 2131296372;
    public static final int bd_l_imagecrop_btn_color_normal = 2131296420;
    public static final int bd_l_imagecrop_btn_color_press = 2131296421;
    /**
     * bd_l_imagecrop_color_selector at 2131296431 resumes the values after the jump from
     * 2131296422.
     */
    public static final int bd_l_imagecrop_color_selector = 2131296431;
    public static final int bg_blue = 2131296416;
    public static final int black = 2131296327;
    public static final int blue_text = 2131296295;
    public static final int bright_yellow = 2131296285;
    public static final int bubble_dark_background = 2131296320;
    /**
     * button_text, button_text_b and button_text_w are 2131296264 to 2131296266, between
     * tool_text_w at 2131296263 and tool_text_r at 2131296267.
     */
    public static final int button_text = 2131296264;
    public static final int button_text_b = 2131296265;
    public static final int button_text_w = 2131296266;
    public static final int cblackTransparent = 2131296338;
    public static final int city_hot_color = 2131296298;
    public static final int city_list_city = 2131296293;
    public static final int city_list_note = 2131296294;
    public static final int city_mgr_color = 2131296297;
    public static final int citytmpe = 2131296281;
    public static final int citytmpe1 = 2131296282;
    /**
     * The common_ names form a run from 2131296348 to 2131296358, plus two later values:
     * common_header_title_color at 2131296419 and common_dialog_text_color_selector at 2131296432.
     */
    public static final int common_btn_text_color = 2131296353;
    public static final int common_button_orange_normal = 2131296357;
    public static final int common_button_orange_pressed = 2131296358;
    public static final int common_dialog_text_color_selector = 2131296432;
    public static final int common_header_title_color = 2131296419;
    public static final int common_little_text_color = 2131296349;
    public static final int common_remind_gray = 2131296354;
    public static final int common_remind_gray_bg = 2131296355;
    public static final int common_remind_orange = 2131296356;
    public static final int common_text_color = 2131296348;
    public static final int common_title_bg_color = 2131296351;
    public static final int common_title_bg_color_deep = 2131296352;
    public static final int common_title_little_text_color = 2131296350;
    public static final int croci_color = 2131296345;
    public static final int dark_gray = 2131296296;
    public static final int date_info_old = 2131296290;
    public static final int day_temp_color = 2131296308;
    public static final int default_note_explain_detail = 2131296273;
    public static final int default_note_text = 2131296269;
    public static final int default_note_text_old = 2131296270;
    public static final int default_text = 2131296268;
    public static final int default_text_main = 2131296276;
    public static final int delete_color_filter = 2131296321;
    public static final int dialog_title_color = 2131296339;
    /**
     * floating_edit_text_color is 2131296369 here but 2130771969 in the attribute id class. The
     * shared name does not mean a shared value, and since both are int, the compiler will not flag
     * one passed for the other.
     */
    public static final int floating_edit_text_color = 2131296369;
    public static final int floating_edit_text_error_color = 2131296371;
    public static final int floating_edit_text_highlighted_color = 2131296370;
    public static final int font_gray = 2131296417;
    public static final int font_gray_press = 2131296418;
    public static final int gesture_color = 2131296324;
    public static final int gray = 2131296292;
    public static final int grid_dark_background = 2131296319;
    public static final int index_ext_text = 2131296287;
    public static final int index_ext_title = 2131296288;
    public static final int input_red = 2131296329;
    public static final int listItemColor = 2131296284;
    public static final int login_gray_bg = 2131296257;
    public static final int login_send_checkcode_text_color = 2131296433;
    /**
     * The myphone_ fields occupy 2131296330 to 2131296337 and 2131296341 to 2131296342. Between
     * them, cblackTransparent, dialog_title_color and searchbox_title_text_color take 2131296338
     * to 2131296340.
     */
    public static final int myphone_bottom_black_bg_text_color = 2131296341;
    public static final int myphone_bottom_blue_bg_text_color = 2131296342;
    public static final int myphone_common_bg_color = 2131296334;
    public static final int myphone_common_dialog_text_color = 2131296337;
    public static final int myphone_common_little_text_color = 2131296336;
    public static final int myphone_common_text_color = 2131296335;
    public static final int myphone_common_title_color = 2131296332;
    public static final int myphone_common_title_color1 = 2131296333;
    public static final int myphone_item_little_text_color = 2131296331;
    public static final int myphone_item_text_color = 2131296330;
    public static final int navy = 2131296286;
    /**
     * The three ndtheme_ fields are 2131296413 to 2131296415, just below bg_blue at 2131296416.
     */
    public static final int ndtheme_notification_background_color = 2131296413;
    public static final int ndtheme_notification_text_color = 2131296414;
    public static final int ndtheme_white = 2131296415;
    public static final int new_style_bk_color = 2131296274;
    public static final int night_temp_color = 2131296309;
    public static final int notification_background_color = 2131296343;
    public static final int notification_text_color = 2131296344;
    public static final int old_style_bk_color = 2131296275;
    public static final int personal_userinfo_content_color = 2131296408;
    public static final int personal_userinfo_key_color = 2131296407;
    public static final int pz_guide_text_color = 2131296346;
    public static final int searchbox_title_text_color = 2131296340;
    public static final int setbackColor = 2131296314;
    public static final int setting_sync_text_color = 2131296313;
    public static final int snag_callout_color = 2131296323;
    public static final int soft_tab_text_color_selector = 2131296434;
    /**
     * The solid_ colors are valued red 2131296258, blue 2131296259, green 2131296260 and yellow
     * 2131296261, an order unlike the alphabetical one they are declared in.
     */
    public static final int solid_blue = 2131296259;
    public static final int solid_green = 2131296260;
    public static final int solid_red = 2131296258;
    public static final int solid_yellow = 2131296261;
    public static final int split_color = 2131296305;
    /**
     * t_listmsg_main through t_btn_bottom_2 use 2131296299 to 2131296307, except 2131296305, which
     * split_color holds. The t_alert_ fields are 2131296315 and 2131296316, t_wea_upd_time is
     * 2131296291, and the t_wearef_ pair are 2131296271 and 2131296272.
     */
    public static final int t_alert_info = 2131296315;
    public static final int t_alert_title = 2131296316;
    public static final int t_btn_bottom = 2131296304;
    public static final int t_btn_bottom_2 = 2131296307;
    public static final int t_edit_main = 2131296303;
    public static final int t_listmsg_highlight = 2131296301;
    public static final int t_listmsg_main = 2131296299;
    public static final int t_subpage_title = 2131296300;
    public static final int t_switch = 2131296302;
    public static final int t_v2_almanac_remark = 2131296306;
    public static final int t_wea_upd_time = 2131296291;
    public static final int t_wearef_ref_bad = 2131296272;
    public static final int t_wearef_ref_good = 2131296271;
    public static final int tab_text_color_selector = 2131296435;
    public static final int task_filter_color_list = 2131296436;
    /**
     * temp_color, temp_line_color and temp_timeout_color run 2131296310 to 2131296312, after
     * day_temp_color at 2131296308 and night_temp_color at 2131296309. tempinfosize and tempsize
     * sit apart at 2131296279 and 2131296280.
     */
    public static final int temp_color = 2131296310;
    public static final int temp_line_color = 2131296311;
    public static final int temp_timeout_color = 2131296312;
    public static final int tempinfosize = 2131296279;
    public static final int tempsize = 2131296280;
    public static final int theme_head_title = 2131296409;
    public static final int theme_relative = 2131296347;
    /**
     * theme_shop_personal_content_color holds the lowest value, 2131296256.
     */
    public static final int theme_shop_personal_content_color = 2131296256;
    public static final int theme_shop_v6_detail_bg = 2131296410;
    public static final int theme_shop_v6_price_free = 2131296412;
    public static final int theme_shop_v6_tab_bg = 2131296411;
    public static final int timeresh = 2131296283;
    public static final int tool_text = 2131296262;
    public static final int tool_text_r = 2131296267;
    public static final int tool_text_w = 2131296263;
    /**
     * transparent, black and white take 2131296326, 2131296327 and 2131296328, in that order.
     */
    public static final int transparent = 2131296326;
    public static final int transparent_background = 2131296317;
    public static final int uncertain_gesture_color = 2131296325;
    /**
     * upgrade_app_choose_btn_color at 2131296438 follows task_filter_color_list at 2131296436; no
     * field uses 2131296437.
     */
    public static final int upgrade_app_choose_btn_color = 2131296438;
    public static final int wearef_name = 2131296289;
    public static final int weather_choose_btn_color = 2131296439;
    /**
     * weather_city_indct_color holds the highest value, 2131296440.
     */
    public static final int weather_city_indct_color = 2131296440;
    public static final int week_name = 2131296277;
    public static final int weekcolor = 2131296278;
    public static final int white = 2131296328;
    public static final int window_background = 2131296318;
    public static final int zns_instruction_recommend_bg_color = 2131296405;
    public static final int zns_instruction_text_color = 2131296404;
    public static final int zns_rp_notice_bg_color = 2131296406;
}
