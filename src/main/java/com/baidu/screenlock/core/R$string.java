/*
 * Maps each name to a fixed int through public static final fields, and other code reads these
 * values only by field name. The class holds no mutable state and no methods, so no call order
 * applies. Every field is a constant variable under the Java language rules, so javac copies its
 * value into each class that names it. If a number here changes, code compiled against the old
 * value keeps the old number until it is recompiled too. The same rule also lets any of these
 * fields serve as a case label in a switch.
 */
package com.baidu.screenlock.core;

/**
 * Being final, the class cannot be subclassed. No constructor is declared, so Java supplies an
 * implicit public no-argument one, but an instance would carry nothing, since every member is
 * static.
 */
public final class R$string {
    /**
     * Fields are listed roughly in name order, but their values do not follow that order: about is
     * 2131165258 while the next field is 2131165681. Code that sorts or compares these values
     * cannot rely on their textual position.
     */
    public static final int about = 2131165258;
    public static final int accessibility_service_description = 2131165681;
    public static final int accessibility_service_label = 2131165682;
    /**
     * The 25 account_ fields from here to account_unbind_success take each value from 2131165190
     * to 2131165214 exactly once. The numeric order differs from the textual one: account_loading
     * (190) comes first and account_bind_phone_success (214) comes last.
     */
    public static final int account_bind_QQ = 2131165198;
    public static final int account_bind_Weibo = 2131165199;
    public static final int account_bind_phone_success = 2131165214;
    public static final int account_bind_success = 2131165200;
    public static final int account_confirm = 2131165207;
    public static final int account_input_right_checkcode = 2131165206;
    public static final int account_input_right_info = 2131165204;
    public static final int account_input_right_phone = 2131165205;
    public static final int account_loading = 2131165190;
    /**
     * The four account_login_ provider entries hold 2131165194 to 2131165197 in the order QQ,
     * Weibo, QQWeibo, Renren. Their alphabetical listing here is QQ, QQWeibo, Renren, Weibo, so
     * adjacent lines are not adjacent numbers.
     */
    public static final int account_login_QQ = 2131165194;
    public static final int account_login_QQWeibo = 2131165196;
    public static final int account_login_Renren = 2131165197;
    public static final int account_login_Weibo = 2131165195;
    public static final int account_login_fail_detail = 2131165193;
    public static final int account_login_loading = 2131165192;
    public static final int account_logout = 2131165203;
    public static final int account_register = 2131165208;
    /**
     * account_resend_checkcode and account_resend_checkcode_2 differ by one (212 and 213). They
     * are separate constants, and nothing in this class ties one to the other.
     */
    public static final int account_resend_checkcode = 2131165212;
    public static final int account_resend_checkcode_2 = 2131165213;
    public static final int account_reset_pwd = 2131165209;
    public static final int account_reset_pwd_success = 2131165210;
    public static final int account_send_checkcode_to = 2131165211;
    public static final int account_session_timeout = 2131165202;
    public static final int account_text = 2131165191;
    public static final int account_unbind_success = 2131165201;
    public static final int airplane_title = 2131165625;
    public static final int alarm_title = 2131165619;
    public static final int analytics_weather_click_distribute = 2131165269;
    public static final int analytics_weather_download_huangli = 2131165270;
    public static final int analytics_weather_install_huangli = 2131165271;
    /**
     * app_chl (2131165348) and app_pid (2131165349) are adjacent numbers. application_name,
     * declared much further down, holds the next value, 2131165350.
     */
    public static final int app_chl = 2131165348;
    public static final int app_pid = 2131165349;
    public static final int back = 2131165233;
    /**
     * The 22 bd_l_a_ fields up to bd_l_a_tips1 cover every value from 2131165375 to 2131165396
     * once. For example, bd_l_a_settings_open_float_window holds the lowest (375) and
     * bd_l_a_guide_open_usage_stats_text_content the highest (396).
     */
    public static final int bd_l_a_adapte_title_text = 2131165384;
    public static final int bd_l_a_go_setting = 2131165386;
    public static final int bd_l_a_guide_adapt_vivo_text_content = 2131165393;
    public static final int bd_l_a_guide_enter_qq_error_tip = 2131165390;
    public static final int bd_l_a_guide_one_key_set_text_content = 2131165394;
    public static final int bd_l_a_guide_open_access_text = 2131165391;
    public static final int bd_l_a_guide_open_access_text_content = 2131165392;
    public static final int bd_l_a_guide_open_auto_boot_text = 2131165376;
    public static final int bd_l_a_guide_open_usage_stats_text = 2131165395;
    public static final int bd_l_a_guide_open_usage_stats_text_content = 2131165396;
    public static final int bd_l_a_guide_read_noti_text = 2131165387;
    public static final int bd_l_a_guide_read_noti_text_content = 2131165388;
    public static final int bd_l_a_guide_read_noti_text_content_re_switch = 2131165389;
    public static final int bd_l_a_miui_settings_title_text = 2131165378;
    public static final int bd_l_a_ok = 2131165385;
    public static final int bd_l_a_settings_close_sys_locker = 2131165382;
    public static final int bd_l_a_settings_float_window_text = 2131165379;
    public static final int bd_l_a_settings_laun_auto_ps = 2131165381;
    public static final int bd_l_a_settings_laun_auto_text = 2131165380;
    public static final int bd_l_a_settings_open_float_window = 2131165375;
    public static final int bd_l_a_settings_open_float_window2 = 2131165377;
    public static final int bd_l_a_tips1 = 2131165383;
    /**
     * bd_l_anim_dialog_title is 460, bd_l_anim_style_default 461 and bd_l_anim_style_1 462. The
     * default style's value sits between the title and style 1, though the names sort the other
     * way.
     */
    public static final int bd_l_anim_dialog_title = 2131165460;
    public static final int bd_l_anim_style_1 = 2131165462;
    public static final int bd_l_anim_style_default = 2131165461;
    /**
     * The bd_l_cha_ fields take values from 2131165423 to 2131165458. Together with the bd_l_ges_
     * block (401–417) and the bd_l_numb_ block (418–422), they form one unbroken run from 401 to
     * 458.
     */
    public static final int bd_l_cha_btn_font_notice = 2131165450;
    public static final int bd_l_cha_btn_font_password = 2131165449;
    public static final int bd_l_cha_btn_font_type = 2131165451;
    public static final int bd_l_cha_charge_level = 2131165436;
    /**
     * The twelve bd_l_cha_item_ values run from 2131165437 for item_1 to 2131165448 for item_12,
     * rising by one per suffix. Because the declarations sort as text, item_10 to item_12 appear
     * before item_2. Their values (446–448) still come after item_9 (445).
     */
    public static final int bd_l_cha_item_1 = 2131165437;
    public static final int bd_l_cha_item_10 = 2131165446;
    public static final int bd_l_cha_item_11 = 2131165447;
    public static final int bd_l_cha_item_12 = 2131165448;
    public static final int bd_l_cha_item_2 = 2131165438;
    public static final int bd_l_cha_item_3 = 2131165439;
    public static final int bd_l_cha_item_4 = 2131165440;
    public static final int bd_l_cha_item_5 = 2131165441;
    public static final int bd_l_cha_item_6 = 2131165442;
    public static final int bd_l_cha_item_7 = 2131165443;
    public static final int bd_l_cha_item_8 = 2131165444;
    public static final int bd_l_cha_item_9 = 2131165445;
    /**
     * bd_l_cha_next_button_text (432) sits in the same numeric run as the password and theme-name
     * entries around it (423–435), not next to the item entries that start at 437.
     */
    public static final int bd_l_cha_next_button_text = 2131165432;
    /**
     * The password-creation entries fill 2131165425 to 2131165430: step_1_notice 425,
     * step_2_notice 426, toolength_1 427, toolength_2 428, step_1_finish 429 and step_1_reset 430.
     */
    public static final int bd_l_cha_password_create_step_1_finish = 2131165429;
    public static final int bd_l_cha_password_create_step_1_notice = 2131165425;
    public static final int bd_l_cha_password_create_step_1_reset = 2131165430;
    public static final int bd_l_cha_password_create_step_2_notice = 2131165426;
    public static final int bd_l_cha_password_create_toolength_1 = 2131165427;
    public static final int bd_l_cha_password_create_toolength_2 = 2131165428;
    public static final int bd_l_cha_password_diy_notice = 2131165431;
    public static final int bd_l_cha_password_notice = 2131165423;
    public static final int bd_l_cha_password_notice_hint = 2131165424;
    /**
     * The three theme-name entries hold 433 (tip_title), 434 (tip_hint) and 435
     * (create_def_title). Listed alphabetically, they appear in reverse numeric order.
     */
    public static final int bd_l_cha_theme_name_create_def_title = 2131165435;
    public static final int bd_l_cha_theme_name_tip_hint = 2131165434;
    public static final int bd_l_cha_theme_name_tip_title = 2131165433;
    /**
     * The seven bd_l_cha_week_ values rise by exactly one per suffix, from 2131165452 for week_1
     * to 2131165458 for week_7. Within this class, week_n therefore equals week_1 plus n minus 1.
     */
    public static final int bd_l_cha_week_1 = 2131165452;
    public static final int bd_l_cha_week_2 = 2131165453;
    public static final int bd_l_cha_week_3 = 2131165454;
    public static final int bd_l_cha_week_4 = 2131165455;
    public static final int bd_l_cha_week_5 = 2131165456;
    public static final int bd_l_cha_week_6 = 2131165457;
    public static final int bd_l_cha_week_7 = 2131165458;
    /**
     * The 17 bd_l_ges_ fields down to bd_l_ges_settings_pattern_success take every value from
     * 2131165401 to 2131165417 once. bd_l_ges_draw_lock_pattern holds 401 and
     * bd_l_ges_password_unlock_failed_tip_again holds 417.
     */
    public static final int bd_l_ges_cancel_btn_text = 2131165405;
    public static final int bd_l_ges_confirm_btn_text = 2131165404;
    public static final int bd_l_ges_continue_btn_text = 2131165403;
    public static final int bd_l_ges_draw_lock_pattern = 2131165401;
    public static final int bd_l_ges_need_to_confirm = 2131165410;
    public static final int bd_l_ges_need_to_unlock_wrong = 2131165411;
    /**
     * The three unlock-failed tip entries are tip 415, tip_num 416 and tip_again 417. The
     * gesture-specific variant just above holds 414.
     */
    public static final int bd_l_ges_password_gesturepwd_unlock_failed_tip = 2131165414;
    public static final int bd_l_ges_password_guide_draw_btn = 2131165413;
    public static final int bd_l_ges_password_unlock_failed_tip = 2131165415;
    public static final int bd_l_ges_password_unlock_failed_tip_again = 2131165417;
    public static final int bd_l_ges_password_unlock_failed_tip_num = 2131165416;
    public static final int bd_l_ges_pattern_confirmed_header = 2131165412;
    public static final int bd_l_ges_pattern_entered_header = 2131165409;
    public static final int bd_l_ges_recording_incorrect_too_short = 2131165408;
    public static final int bd_l_ges_recording_inprogress_text = 2131165406;
    public static final int bd_l_ges_retry_btn_text = 2131165402;
    public static final int bd_l_ges_settings_pattern_success = 2131165407;
    /**
     * The five bd_l_numb_ entries fill 2131165418 to 2131165422 in the order input_password,
     * check_again, save, delete_button, wrong_password. This is not the alphabetical order used
     * for the lines.
     */
    public static final int bd_l_numb_delete_button_text = 2131165421;
    public static final int bd_l_numb_input_password_txt = 2131165418;
    public static final int bd_l_numb_password_check_again_txt = 2131165419;
    public static final int bd_l_numb_password_save_txt = 2131165420;
    public static final int bd_l_numb_wrong_password_txt = 2131165422;
    /**
     * bd_l_pwd_color_select_tip_text is 463 and the next-button entry 464. They directly follow
     * bd_l_anim_style_1 (462).
     */
    public static final int bd_l_pwd_color_select_next_text = 2131165464;
    public static final int bd_l_pwd_color_select_tip_text = 2131165463;
    /**
     * The five bd_l_wp_ fields cover 2131165465 to 2131165469. 91home is 465, moxiu 466, vlocker
     * 467, dianxin 468 and 91zns 469.
     */
    public static final int bd_l_wp_91home = 2131165465;
    public static final int bd_l_wp_91zns = 2131165469;
    public static final int bd_l_wp_dianxin = 2131165468;
    public static final int bd_l_wp_moxiu = 2131165466;
    public static final int bd_l_wp_vlocker = 2131165467;
    public static final int bluetooth_not_available = 2131165650;
    public static final int calculator_title = 2131165618;
    /**
     * calendar_down_hint (261) sits among values near 250–273 that are spread across several name
     * groups: city, tab, skin_path, widget_process and others.
     */
    public static final int calendar_down_hint = 2131165261;
    public static final int cancel = 2131165235;
    public static final int change_background_title = 2131165632;
    /**
     * The city entries hold 239 to 248. city is 239, cityset 240, citysetadd 241 and citysetMgr
     * 242. The cityadd/cityselect titles and the delete, sort and none hints take 243 to 248.
     */
    public static final int city = 2131165239;
    public static final int cityaddedithit = 2131165243;
    public static final int cityaddtitle = 2131165244;
    public static final int cityseletitle = 2131165245;
    public static final int cityset = 2131165240;
    public static final int citysetMgr = 2131165242;
    public static final int citysetadd = 2131165241;
    public static final int close = 2131165232;
    /**
     * close_one_kye_lock_plugin_activation_content (512) and its panda variant (513) sit in the
     * same numeric run as the install and setting one-key-lock entries (501–511).
     */
    public static final int close_one_kye_lock_plugin_activation_content = 2131165512;
    public static final int close_panda_one_kye_lock_plugin_activation_content = 2131165513;
    /**
     * The close_/open_ toggle pairs are not adjacent in the way their names suggest. close_wifi is
     * 640 and open_wifi 641, close_mobile_network 642 and open_mobile_network 643. close_bluetooth
     * is 651 and open_bluetooth 652.
     */
    public static final int close_bluetooth = 2131165651;
    public static final int close_mobile_network = 2131165642;
    public static final int close_wifi = 2131165640;
    public static final int collect_title = 2131165630;
    /**
     * The common_ button and status entries use values from 2131165274 to 2131165329.
     * common_button_pause (546) and the three common_dialog/neterror entries (547–549) fall far
     * outside that run.
     */
    public static final int common_alert = 2131165313;
    public static final int common_button_add = 2131165290;
    public static final int common_button_addto = 2131165291;
    public static final int common_button_apply = 2131165276;
    public static final int common_button_back_to_home = 2131165284;
    public static final int common_button_cancel = 2131165275;
    public static final int common_button_clear = 2131165311;
    public static final int common_button_close = 2131165304;
    public static final int common_button_closed = 2131165303;
    public static final int common_button_commit = 2131165289;
    public static final int common_button_confirm = 2131165274;
    public static final int common_button_continue = 2131165307;
    public static final int common_button_default = 2131165285;
    public static final int common_button_delete = 2131165293;
    public static final int common_button_discard = 2131165283;
    public static final int common_button_download = 2131165281;
    public static final int common_button_download_more = 2131165279;
    public static final int common_button_download_skin = 2131165280;
    public static final int common_button_edit = 2131165292;
    public static final int common_button_editable = 2131165310;
    public static final int common_button_enabled = 2131165302;
    public static final int common_button_enter = 2131165325;
    public static final int common_button_i_know = 2131165306;
    public static final int common_button_install = 2131165298;
    public static final int common_button_manager = 2131165301;
    public static final int common_button_modify = 2131165294;
    public static final int common_button_open = 2131165329;
    public static final int common_button_open_now = 2131165326;
    public static final int common_button_pause = 2131165546;
    public static final int common_button_preview = 2131165278;
    public static final int common_button_recover = 2131165308;
    public static final int common_button_redownload = 2131165299;
    public static final int common_button_refresh = 2131165300;
    public static final int common_button_restart_now = 2131165328;
    public static final int common_button_return = 2131165277;
    public static final int common_button_save = 2131165282;
    public static final int common_button_search = 2131165287;
    public static final int common_button_set = 2131165295;
    public static final int common_button_share = 2131165286;
    public static final int common_button_uninstall = 2131165297;
    public static final int common_button_update = 2131165296;
    public static final int common_button_use_now = 2131165327;
    public static final int common_button_view_detail = 2131165288;
    public static final int common_checkbox_not_alert = 2131165305;
    public static final int common_dialog_delete_theme_tips = 2131165548;
    public static final int common_dialog_install_91launcher_tips = 2131165547;
    /**
     * The common_ download and install status entries hold 314 to 324: download_success 314,
     * download_ended 315, download_failed 316, uninstalled 317, downloading 318, loading 319,
     * install_now 320, download_now 321, refresh 322, installed 323 and refresh_failed 324.
     */
    public static final int common_download_ended = 2131165315;
    public static final int common_download_failed = 2131165316;
    public static final int common_download_now = 2131165321;
    public static final int common_download_success = 2131165314;
    public static final int common_downloading = 2131165318;
    public static final int common_install_now = 2131165320;
    public static final int common_installed = 2131165323;
    public static final int common_loading = 2131165319;
    public static final int common_neterror_tips = 2131165549;
    public static final int common_refresh = 2131165322;
    public static final int common_refresh_failed = 2131165324;
    public static final int common_uninstalled = 2131165317;
    /**
     * config_pid (2131165184) and the three sso_login_ appid fields (185–187, with wx first) are
     * plain int constants like the rest. Nothing in this class holds the text they name.
     */
    public static final int config_pid = 2131165184;
    public static final int copyright = 2131165259;
    public static final int default_skin_path = 2131165273;
    public static final int delete_city_hint = 2131165246;
    public static final int dockbar_null_intent = 2131165330;
    public static final int down_launcher_error = 2131165551;
    public static final int down_launcher_hit = 2131165550;
    /**
     * The download_ entries span 2131165558 (download_manage) to 2131165579
     * (download_error_apk_btn_install). In that run, the notify entries sit from 566 to 576.
     */
    public static final int download_delete_msg = 2131165562;
    public static final int download_delete_title = 2131165561;
    public static final int download_error_apk_btn_install = 2131165579;
    public static final int download_error_apk_content = 2131165578;
    public static final int download_error_apk_title = 2131165577;
    public static final int download_finished = 2131165560;
    public static final int download_install_error = 2131165564;
    public static final int download_manage = 2131165558;
    public static final int download_manage_clear = 2131165559;
    public static final int download_notify_click_and_look = 2131165576;
    public static final int download_notify_error = 2131165574;
    public static final int download_notify_failed = 2131165568;
    public static final int download_notify_failed_sdcard_noexist = 2131165569;
    public static final int download_notify_finish = 2131165570;
    public static final int download_notify_finished = 2131165575;
    public static final int download_notify_in_queue = 2131165573;
    public static final int download_notify_installed = 2131165571;
    public static final int download_notify_start = 2131165566;
    public static final int download_notify_stop = 2131165567;
    public static final int download_notify_task = 2131165572;
    public static final int download_task_clear = 2131165563;
    public static final int download_waiting = 2131165565;
    /**
     * The downloadmanager_ entries fill 2131165580 to 2131165603. downloadmanager_title is 580,
     * the ten tab titles run from 581 (soft) to 590 (weather), and batch_download_tip is 603.
     */
    public static final int downloadmanager_apply = 2131165592;
    public static final int downloadmanager_batch_delete = 2131165595;
    public static final int downloadmanager_batch_download = 2131165602;
    public static final int downloadmanager_batch_download_tip = 2131165603;
    public static final int downloadmanager_cancel_sel_all = 2131165599;
    public static final int downloadmanager_cannot_apply_theme_on_scene = 2131165591;
    public static final int downloadmanager_font_tab_title = 2131165583;
    public static final int downloadmanager_icon_tab_title = 2131165587;
    public static final int downloadmanager_input_tab_title = 2131165588;
    public static final int downloadmanager_inuse = 2131165594;
    public static final int downloadmanager_lock_tab_title = 2131165586;
    public static final int downloadmanager_preview = 2131165593;
    public static final int downloadmanager_prompt_no_data = 2131165596;
    public static final int downloadmanager_prompt_to_store = 2131165597;
    public static final int downloadmanager_prompt_to_store_2 = 2131165600;
    public static final int downloadmanager_prompt_to_store_3 = 2131165601;
    public static final int downloadmanager_ring_tab_title = 2131165584;
    public static final int downloadmanager_sel_all = 2131165598;
    public static final int downloadmanager_sms_tab_title = 2131165589;
    public static final int downloadmanager_soft_tab_title = 2131165581;
    public static final int downloadmanager_theme_tab_title = 2131165582;
    public static final int downloadmanager_title = 2131165580;
    public static final int downloadmanager_wallpaper_tab_title = 2131165585;
    public static final int downloadmanager_weather_tab_title = 2131165590;
    /**
     * The dynamic-plugin errors hold 332 (coding_wrong), 333 (service_not_found) and 334
     * (activity_not_found). The separate activity_not_found field, declared out of name order just
     * below, holds 335.
     */
    public static final int dyanmic_plugin_err_activity_not_found = 2131165334;
    public static final int activity_not_found = 2131165335;
    public static final int dyanmic_plugin_err_coding_wrong = 2131165332;
    public static final int dyanmic_plugin_err_service_not_found = 2131165333;
    public static final int finish_text = 2131165231;
    public static final int flashlight_title = 2131165617;
    /**
     * The 23 frame_ fields through frame_viewfactory_tell_us cover every value from 2131165351 to
     * 2131165373 once. Both the viewfacotry and viewfactory spellings belong to this same numeric
     * run.
     */
    public static final int frame_listview_catch_limit = 2131165353;
    public static final int frame_listview_choose_title = 2131165352;
    public static final int frame_listview_data_init_error = 2131165351;
    public static final int frame_viewfacotry_data_load_text = 2131165355;
    public static final int frame_viewfacotry_download_null = 2131165357;
    public static final int frame_viewfacotry_err_info_text = 2131165354;
    public static final int frame_viewfacotry_net_break_btn = 2131165360;
    public static final int frame_viewfacotry_net_break_text = 2131165359;
    public static final int frame_viewfacotry_net_slowly_reflesh_btn = 2131165363;
    public static final int frame_viewfacotry_net_slowly_text = 2131165358;
    public static final int frame_viewfacotry_search_null = 2131165356;
    public static final int frame_viewfacotry_show_netsetting_err = 2131165361;
    public static final int frame_viewfactory_cancle = 2131165367;
    public static final int frame_viewfactory_del_error_widget_1 = 2131165369;
    public static final int frame_viewfactory_del_error_widget_2 = 2131165370;
    public static final int frame_viewfactory_dialog_title = 2131165362;
    public static final int frame_viewfactory_err_content_downgrade = 2131165373;
    public static final int frame_viewfactory_err_content_text = 2131165365;
    public static final int frame_viewfactory_err_content_text_widget = 2131165372;
    public static final int frame_viewfactory_err_title = 2131165364;
    public static final int frame_viewfactory_restore = 2131165371;
    public static final int frame_viewfactory_send_failed = 2131165368;
    public static final int frame_viewfactory_tell_us = 2131165366;
    /**
     * hilock_event_startsoftdown (557) falls inside the download_ range, just before
     * download_manage (558), despite its unrelated name.
     */
    public static final int hilock_event_startsoftdown = 2131165557;
    public static final int index_wrong_time_msg = 2131165252;
    public static final int install = 2131165260;
    public static final int install_one_kye_lock_plugin_activation_content = 2131165510;
    public static final int install_one_kye_lock_plugin_content = 2131165509;
    public static final int list_header_is_last = 2131165553;
    public static final int loadingTxt = 2131165257;
    public static final int localing_text = 2131165267;
    public static final int loginsdk_net_err = 2131165189;
    /**
     * From here to myphone_download_parse, the lines break name order: act_lock_device,
     * app_market_*, app_name, application_name and the dlg_ entries sit between the l and m names.
     * Their values are unrelated to their neighbours. For example, app_name is 188 while the next
     * line is 350.
     */
    public static final int act_lock_device = 2131165499;
    public static final int app_market_app_installed_run_tip = 2131165606;
    public static final int app_market_installing = 2131165605;
    public static final int app_name = 2131165188;
    public static final int application_name = 2131165350;
    /**
     * dlg_cancel (610) and dlg_ok (611) are adjacent, and opt_gest_pwd_success_set (609) holds the
     * value just before them.
     */
    public static final int dlg_cancel = 2131165610;
    public static final int dlg_ok = 2131165611;
    public static final int lock_device_error = 2131165500;
    public static final int moneylock_no_doingtask_tips = 2131165742;
    public static final int moneylock_no_task_tips = 2131165743;
    public static final int myphone_download_parse = 2131165604;
    /**
     * The myphone_ entries hold 336 to 339 in pairs: sd_isnot_exsit_title 336 and text 337, then
     * root_fail_title 338 and desc 339. Each title's value is one below its companion.
     */
    public static final int myphone_root_fail_desc = 2131165339;
    public static final int myphone_root_fail_title = 2131165338;
    public static final int myphone_sd_isnot_exsit_text = 2131165337;
    public static final int myphone_sd_isnot_exsit_title = 2131165336;
    public static final int network_title = 2131165622;
    public static final int next_title = 2131165628;
    public static final int no = 2131165237;
    public static final int no_net_to_local_text = 2131165268;
    public static final int none_city_data_hint = 2131165248;
    public static final int now_weather_info = 2131165238;
    public static final int ok = 2131165234;
    public static final int open_bluetooth = 2131165652;
    public static final int open_flash_light = 2131165644;
    public static final int open_mobile_network = 2131165643;
    public static final int open_wifi = 2131165641;
    public static final int opt_gest_pwd_success_set = 2131165609;
    public static final int opt_pwd_input_title = 2131165459;
    public static final int option_remove_one_key_lock = 2131165502;
    public static final int option_use_one_key_lock = 2131165501;
    /**
     * The payment_ fields fill 2131165221 to 2131165229. maozua is 221, yuan 222, zhifubao 223,
     * weixin 224, then the amount and result messages up to success_detail at 229.
     */
    public static final int payment_choose_right_amount = 2131165225;
    public static final int payment_error = 2131165228;
    public static final int payment_maozua = 2131165221;
    public static final int payment_need_amount = 2131165226;
    public static final int payment_success_detail = 2131165229;
    public static final int payment_weixin = 2131165224;
    public static final int payment_wrong_amount = 2131165227;
    public static final int payment_yuan = 2131165222;
    public static final int payment_zhifubao = 2131165223;
    /**
     * Each permlab_ label is one below its permdesc_ description: install_shortcut 340 and 341,
     * uninstall_shortcut 342 and 343, read_settings 344 and 345, write_settings 346 and 347.
     */
    public static final int permdesc_install_shortcut = 2131165341;
    public static final int permdesc_read_settings = 2131165345;
    public static final int permdesc_uninstall_shortcut = 2131165343;
    public static final int permdesc_write_settings = 2131165347;
    public static final int permlab_install_shortcut = 2131165340;
    public static final int permlab_read_settings = 2131165344;
    public static final int permlab_uninstall_shortcut = 2131165342;
    public static final int permlab_write_settings = 2131165346;
    /**
     * personal_setting_info_ entries (215–219) and personal_userinf_ entries (730–740) are two
     * separate numeric runs despite the shared prefix.
     */
    public static final int personal_setting_info_cancel = 2131165218;
    public static final int personal_setting_info_current_img = 2131165215;
    public static final int personal_setting_info_img_load_fail = 2131165216;
    public static final int personal_setting_info_ok = 2131165219;
    public static final int personal_setting_info_take_photo = 2131165217;
    public static final int personal_userinf_cancel = 2131165739;
    public static final int personal_userinf_change_account = 2131165735;
    public static final int personal_userinf_head = 2131165730;
    public static final int personal_userinf_localimg_selector = 2131165737;
    public static final int personal_userinf_nickname = 2131165731;
    public static final int personal_userinf_psw = 2131165734;
    public static final int personal_userinf_sex = 2131165732;
    public static final int personal_userinf_sign_out = 2131165736;
    public static final int personal_userinf_take_photo = 2131165738;
    public static final int personal_userinf_birthday = 2131165733;
    public static final int personal_userinf_sdcard_no_find = 2131165740;
    public static final int previous_title = 2131165629;
    public static final int provider_process = 2131165264;
    public static final int ring_title = 2131165623;
    public static final int sdk_app_name = 2131165230;
    public static final int set_desk_wallpaper = 2131165633;
    public static final int setting_title = 2131165620;
    /**
     * The setting_one_key_lock entries hold 503 to 508 and 511, with enter_summary at 504. The
     * option_use/remove entries just above take 501 and 502, and act_lock_device/lock_device_error
     * take 499 and 500.
     */
    public static final int setting_one_key_lock = 2131165503;
    public static final int setting_one_key_lock_double_lock_view = 2131165505;
    public static final int setting_one_key_lock_double_status = 2131165506;
    public static final int setting_one_key_lock_double_status_color = 2131165507;
    public static final int setting_one_key_lock_double_status_summary = 2131165508;
    public static final int setting_one_key_lock_summary = 2131165511;
    public static final int setting_one_key_lock_enter_summary = 2131165504;
    public static final int settings_about_bug_feedback_title = 2131165374;
    /**
     * The three date-gravity options hold left 528, center 529 and right 530. Their numeric order
     * is left-to-right, not the alphabetical center-left-right order of the lines.
     */
    public static final int settings_home_date_gravity_center = 2131165529;
    public static final int settings_home_date_gravity_left = 2131165528;
    public static final int settings_home_date_gravity_right = 2131165530;
    public static final int settings_none_clear_lock_tone = 2131165607;
    public static final int settings_safe_backup_lock_answer_tips = 2131165608;
    public static final int settings_safe_setting_backup_unlock_error = 2131165612;
    public static final int settings_switch_overturn_lock_tips = 2131165514;
    /**
     * The settings_we_chat_ fields span 2131165695 to 2131165717. red_package_enter is 695, the
     * qq_auto_open pair 696 and 697, and the disable_time group 705 to 711, with am 710 and pm
     * 711.
     */
    public static final int settings_we_chat_disable_time = 2131165705;
    public static final int settings_we_chat_disable_time_am = 2131165710;
    public static final int settings_we_chat_disable_time_end = 2131165707;
    public static final int settings_we_chat_disable_time_end_summary = 2131165709;
    public static final int settings_we_chat_disable_time_pm = 2131165711;
    public static final int settings_we_chat_disable_time_start = 2131165706;
    public static final int settings_we_chat_disable_time_start_summary = 2131165708;
    public static final int settings_we_chat_guide = 2131165714;
    public static final int settings_we_chat_guide_summary = 2131165715;
    public static final int settings_we_chat_limits = 2131165699;
    public static final int settings_we_chat_limits_summary = 2131165700;
    public static final int settings_we_chat_notification_notice = 2131165716;
    public static final int settings_we_chat_notification_pocket = 2131165717;
    public static final int settings_we_chat_red_package_enter = 2131165695;
    public static final int settings_we_chat_red_package_enter_summary = 2131165698;
    public static final int settings_we_chat_red_package_qq_auto_open = 2131165696;
    public static final int settings_we_chat_red_package_qq_auto_open_summary = 2131165697;
    public static final int settings_we_chat_sound_notice = 2131165701;
    public static final int settings_we_chat_sound_type = 2131165702;
    public static final int settings_we_chat_sound_type_summary_def = 2131165703;
    public static final int settings_we_chat_vibrate = 2131165704;
    public static final int settings_we_chat_desk_notice = 2131165712;
    public static final int settings_we_chat_desk_notice_summary = 2131165713;
    public static final int share_title = 2131165631;
    public static final int sim_no_exist = 2131165653;
    public static final int skin_path = 2131165262;
    /**
     * The soft_update_ entries span 2131165744 to 2131165759. soft_update_dialog_title (748),
     * declared near the end of the class, still belongs to this run.
     */
    public static final int soft_update_application_name = 2131165744;
    public static final int soft_update_application_name_livewallpaper = 2131165745;
    public static final int soft_update_cancel = 2131165756;
    public static final int soft_update_cant_connect = 2131165758;
    public static final int soft_update_checkbox_not_alert = 2131165754;
    public static final int soft_update_download_failed = 2131165759;
    public static final int soft_update_google_market = 2131165752;
    public static final int soft_update_http_busy = 2131165750;
    public static final int soft_update_http_exception = 2131165746;
    public static final int soft_update_i_know = 2131165753;
    public static final int soft_update_not_found_new_version = 2131165749;
    public static final int soft_update_notify = 2131165755;
    public static final int soft_update_notify_content = 2131165747;
    public static final int soft_update_official_website = 2131165751;
    public static final int soft_update_settings_about_no_market_title = 2131165757;
    public static final int sort_city_hint = 2131165247;
    public static final int sp_widget_recommend_app = 2131165272;
    public static final int sso_login_qq_appid = 2131165186;
    public static final int sso_login_wb_appid = 2131165187;
    public static final int sso_login_wx_appid = 2131165185;
    public static final int start_title = 2131165627;
    public static final int state_no_space_error = 2131165220;
    /**
     * Most sys_ toggles pair an enabled value one below its disabled value: wifi 656/657,
     * bluetooth 658/659, gps 660/661, data_connection 665/666, auto_sync 667/668, airplane
     * 669/670, autolockscreen 674/675, autorotate 676/677. The flash light pair is 662 and 664,
     * with unable_open_flash_light at 663 between them.
     */
    public static final int sys_airplane_mode_disabled = 2131165670;
    public static final int sys_airplane_mode_enabled = 2131165669;
    public static final int sys_auto_sync_disabled = 2131165668;
    public static final int sys_auto_sync_enabled = 2131165667;
    public static final int sys_autolockscreen_disabled = 2131165675;
    public static final int sys_autolockscreen_enabled = 2131165674;
    public static final int sys_autorotate_disabled = 2131165677;
    public static final int sys_autorotate_enabled = 2131165676;
    public static final int sys_bluetooth_disabled = 2131165659;
    public static final int sys_bluetooth_enabled = 2131165658;
    public static final int sys_data_connection_disabled = 2131165666;
    public static final int sys_data_connection_enabled = 2131165665;
    public static final int sys_flash_light_disabled = 2131165664;
    public static final int sys_flash_light_enabled = 2131165662;
    public static final int sys_gps_disabled = 2131165661;
    public static final int sys_gps_enabled = 2131165660;
    /**
     * sys_virbation_mode_enabled (671), sys_slient_mode_disabled (672) and sys_ring_mode_disabled
     * (673) have no opposite-state partner in this class.
     */
    public static final int sys_ring_mode_disabled = 2131165673;
    public static final int sys_sim_not_exist = 2131165655;
    public static final int sys_slient_mode_disabled = 2131165672;
    public static final int sys_virbation_mode_enabled = 2131165671;
    public static final int sys_wifi_disabled = 2131165657;
    public static final int sys_wifi_enabled = 2131165656;
    /**
     * The tab_ entries number weather 253, calendar 254, huli_info 255 and more 256. This differs
     * from their alphabetical order.
     */
    public static final int tab_calendar = 2131165254;
    public static final int tab_huli_info = 2131165255;
    public static final int tab_more = 2131165256;
    public static final int tab_weather = 2131165253;
    public static final int theme_shop_detail_recommend_apps_title = 2131165538;
    public static final int theme_shop_main_title = 2131165539;
    public static final int theme_shop_theme_apply = 2131165536;
    public static final int theme_shop_theme_content_no = 2131165545;
    public static final int theme_shop_theme_delete = 2131165541;
    public static final int theme_shop_theme_describe_tip = 2131165537;
    public static final int theme_shop_v2_theme_nodata_local = 2131165543;
    /**
     * theme_shop_ values run from 536 (theme_apply) to 545 (theme_content_no).
     * theme_shop_v6_func_theme_tab_ranking_free (556) and theme_shop_v2_list_nodata_desc (554,
     * declared near the end) lie outside that run.
     */
    public static final int theme_shop_v6_func_theme_tab_ranking_free = 2131165556;
    public static final int theme_shop_v6_gettheme_error = 2131165544;
    public static final int theme_wallpaper_net_refresh_btn = 2131165552;
    public static final int thenme_ask_action = 2131165265;
    public static final int thenme_change_action = 2131165266;
    public static final int tomorrow = 2131165249;
    public static final int txt_loading = 2131165555;
    public static final int unable_open_flash_light = 2131165663;
    public static final int uninstallapp_no_this_appinfo = 2131165331;
    public static final int unlock_animation_default_summary = 2131165679;
    public static final int unlock_animation_dialog_title = 2131165680;
    public static final int unlock_animation_right_fade_out = 2131165678;
    public static final int update_data_conn_err = 2131165654;
    public static final int vibrate_title = 2131165624;
    /**
     * The volime_ entries hold shake 646, mute 648 and diabolo 649. close_shake, declared near the
     * end, fills the gap at 647.
     */
    public static final int volime_diabolo = 2131165649;
    public static final int volime_mute = 2131165648;
    public static final int volime_shake = 2131165646;
    public static final int waring_wrong_time_msg = 2131165251;
    /**
     * The weather_ entries form two runs: 531 to 535 (temperature unit and empty, humidity, wind,
     * air) and 399/400 (select_city, empty_temperature). weather_wrong_time_msg sits apart at 250.
     */
    public static final int weather_air = 2131165535;
    public static final int weather_empty_temperature = 2131165400;
    public static final int weather_humidity = 2131165533;
    public static final int weather_select_city = 2131165399;
    public static final int weather_temperature_empty = 2131165532;
    public static final int weather_wind = 2131165534;
    public static final int weather_wrong_time_msg = 2131165250;
    /**
     * The welcom_ entries interleave by number: head_01 517, content_01 518, head_02 519,
     * content_02 520, and so on up to content_04 524. Each content value is its head value plus
     * one.
     */
    public static final int welcom_content_01 = 2131165518;
    public static final int welcom_content_02 = 2131165520;
    public static final int welcom_content_03 = 2131165522;
    public static final int welcom_content_04 = 2131165524;
    public static final int welcom_head_01 = 2131165517;
    public static final int welcom_head_02 = 2131165519;
    public static final int welcom_head_03 = 2131165521;
    public static final int welcom_head_04 = 2131165523;
    public static final int widget_process = 2131165263;
    public static final int wifi_title = 2131165621;
    public static final int yes = 2131165236;
    /**
     * From here to the end, fields are no longer in name order. text_for_free (542),
     * common_button_complate (309) and the zns_ entries are declared in an order unrelated to both
     * their names and their values.
     */
    public static final int text_for_free = 2131165542;
    public static final int theme_shop_theme_downloading = 2131165540;
    public static final int theme_shop_v2_list_nodata_desc = 2131165554;
    public static final int common_button_complate = 2131165309;
    public static final int set_sceen_light = 2131165645;
    public static final int zns_upslide_date_weather_unit = 2131165636;
    public static final int weather_temperature_unit_du = 2131165531;
    public static final int open_airplane_mode = 2131165639;
    public static final int close_airplane_mode = 2131165638;
    public static final int common_tip = 2131165312;
    /**
     * The two zns_upslide_date_charge_ entries hold right 634 and left 635.
     * zns_upslide_date_weather_unit (636) and zns_upslide_unlock_tips (637) follow them
     * numerically.
     */
    public static final int zns_upslide_date_charge_right = 2131165634;
    public static final int zns_rp_cancel = 2131165721;
    public static final int zns_money_lock_name = 2131165683;
    public static final int lunar_summary = 2131165616;
    public static final int zns_upslide_date_charge_left = 2131165635;
    public static final int close_shake = 2131165647;
    public static final int pause_title = 2131165626;
    public static final int zns_money_lock_notification_content = 2131165684;
    public static final int soft_update_dialog_title = 2131165748;
    public static final int zns_atleast_select_one = 2131165398;
    public static final int zns_cha_create_finish_tip = 2131165482;
    public static final int zns_diy_character_input_notice = 2131165760;
    /**
     * The zns_diy_timer_ fields fill 2131165761 to 2131165772 alongside
     * zns_diy_character_input_notice (760). title_countdown is 761 and title_timing 762, the two
     * hints 763 and 764, the date/time choices 765 and 766, and the day, hour, minutes and seconds
     * units 769 to 772.
     */
    public static final int zns_diy_timer_choice_date = 2131165765;
    public static final int zns_diy_timer_choice_time = 2131165766;
    public static final int zns_diy_timer_day = 2131165769;
    public static final int zns_diy_timer_hour = 2131165770;
    public static final int zns_diy_timer_minutes = 2131165771;
    public static final int zns_diy_timer_seconds = 2131165772;
    public static final int zns_diy_timer_title_countdown = 2131165761;
    public static final int zns_diy_timer_title_hint_countdown = 2131165764;
    public static final int zns_diy_timer_title_hint_timing = 2131165763;
    public static final int zns_diy_timer_title_timing = 2131165762;
    /**
     * The two zns_diy_unlock_type_ values are right_slide 767 and up_slide 768. They sit between
     * the timer choice entries (765–766) and the timer unit entries (769–772).
     */
    public static final int zns_diy_unlock_type_right_slide = 2131165767;
    public static final int zns_diy_unlock_type_up_slide = 2131165768;
    public static final int zns_icon_diy_weather_apply_all = 2131165483;
    public static final int zns_instruction_get_one = 2131165516;
    public static final int zns_instruction_lest_begin = 2131165525;
    public static final int zns_ios8_date_day = 2131165614;
    public static final int zns_ios8_date_month = 2131165613;
    public static final int zns_ios8_slide_tip_text = 2131165615;
    /**
     * The zns_ml_ fields fill 2131165686 (income_detail) to 2131165694 (task_activation).
     * zns_money_lock_name (683), notification_content (684) and notification_unit (685) come just
     * before them.
     */
    public static final int zns_ml_download_app = 2131165687;
    public static final int zns_ml_income_detail = 2131165686;
    public static final int zns_ml_open_url = 2131165689;
    public static final int zns_ml_share = 2131165688;
    public static final int zns_ml_sign_in = 2131165690;
    public static final int zns_ml_task_activation = 2131165694;
    public static final int zns_ml_task_center = 2131165692;
    public static final int zns_ml_task_downloaded = 2131165693;
    public static final int zns_ml_unlock = 2131165691;
    public static final int zns_money_lock_notification_unit = 2131165685;
    /**
     * The zns_notification_ entries form two runs: 489 to 498 (just_now, need_reboot, the four
     * themes, alpha and the tencent_ongoing pair) and 726 to 729 (cancel and the three re_switch
     * entries).
     */
    public static final int zns_notification_alpha_tip = 2131165495;
    public static final int zns_notification_alpha_title = 2131165496;
    public static final int zns_notification_cancel = 2131165726;
    public static final int zns_notification_just_now = 2131165489;
    public static final int zns_notification_need_reboot = 2131165490;
    public static final int zns_notification_re_switch = 2131165727;
    public static final int zns_notification_re_switch_content = 2131165729;
    public static final int zns_notification_re_switch_title = 2131165728;
    public static final int zns_notification_tencent_ongoing = 2131165497;
    public static final int zns_notification_tencent_ongoing_2 = 2131165498;
    /**
     * The four notification theme values are material 491, flat 492, tidy 493 and cool_black 494.
     * This is the reverse of how the names happen to be listed here.
     */
    public static final int zns_notification_theme_cool_black = 2131165494;
    public static final int zns_notification_theme_flat = 2131165492;
    public static final int zns_notification_theme_material = 2131165491;
    public static final int zns_notification_theme_tidy = 2131165493;
    public static final int zns_pic_options_collect = 2131165526;
    public static final int zns_pic_options_online = 2131165527;
    public static final int zns_pic_set_des_wallpaper_success = 2131165741;
    /**
     * The zns_rp_ fields cover 718 to 725. open_float_title is 718, open_float_content 719, grab
     * 720, cancel 721 (declared near the start of this tail), open_right_now 722, the two notice
     * titles 723 and 724, and notice_content 725.
     */
    public static final int zns_rp_grab = 2131165720;
    public static final int zns_rp_notice_content = 2131165725;
    public static final int zns_rp_notice_title_qq = 2131165723;
    public static final int zns_rp_notice_title_weixin = 2131165724;
    public static final int zns_rp_open_float_content = 2131165719;
    public static final int zns_rp_open_float_title = 2131165718;
    public static final int zns_rp_open_right_now = 2131165722;
    /**
     * zns_share_apk_url (397) stands apart from the other zns_share_ entries, which fill 484 to
     * 488 with zns_share_title at 484.
     */
    public static final int zns_share_apk_url = 2131165397;
    public static final int zns_share_fail_tips = 2131165486;
    public static final int zns_share_file_suffix = 2131165485;
    public static final int zns_share_head = 2131165487;
    public static final int zns_share_notice = 2131165488;
    public static final int zns_share_title = 2131165484;
    /**
     * The zns_shot_ entries run from bg_select 470 to icon_apply_themes 478, with
     * local_well_notice apart at 481. The zns_tip1 and zns_tip2 entries take 479 and 480 between
     * them.
     */
    public static final int zns_shot_bg_select = 2131165470;
    public static final int zns_shot_camera = 2131165472;
    public static final int zns_shot_gallery = 2131165473;
    public static final int zns_shot_icon_apply_all = 2131165477;
    public static final int zns_shot_icon_apply_cur = 2131165476;
    public static final int zns_shot_icon_apply_themes = 2131165478;
    public static final int zns_shot_icon_select = 2131165471;
    public static final int zns_shot_local_well = 2131165474;
    public static final int zns_shot_local_well_icon = 2131165475;
    public static final int zns_shot_local_well_notice = 2131165481;
    public static final int zns_tip1 = 2131165479;
    public static final int zns_tip2 = 2131165480;
    public static final int zns_up_slide_lock_tips = 2131165515;
    /**
     * zns_upslide_unlock_tips (637) closes the class but is not its largest value. Several
     * zns_diy_timer_ constants above hold higher numbers, up to 2131165772.
     */
    public static final int zns_upslide_unlock_tips = 2131165637;
}
