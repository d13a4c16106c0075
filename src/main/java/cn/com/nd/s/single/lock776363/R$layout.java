/*
 * Maps each layout resource name of the app to the integer ID that the Android resource table
 * gives it. Code can then pass, for example, R$layout.activity_guide to LayoutInflater.inflate or
 * setContentView instead of naming a file. Every value has the form 0x7f03NNNN: the top byte 0x7f
 * is the package, the next byte 0x03 is the resource type that all 290 entries share, and the low
 * 16 bits are an entry index. The indices run without gaps from 0x0000 to 0x0121, in the same
 * character-code order as the names, so each constant's value follows from its position in the
 * list.
 */
package cn.com.nd.s.single.lock776363;

/**
 * Every field is a public static final int set from a literal, so Java treats it as a compile-time
 * constant and copies the number into each class that reads it. If a value here changes, those
 * classes keep the old number until they are recompiled. The values must also match the resource
 * table packaged with the app; an ID with no entry makes resource lookups throw
 * Resources.NotFoundException.
 */
public final class R$layout {
    /**
     * Entry index 0 goes to the first name in sorted order, and each following line adds one. So
     * activity_test, on the fourth line, gets 0x7f030003.
     */
    public static final int activity_common_content=0x7f030000;
    public static final int activity_guide=0x7f030001;
    public static final int activity_instruction=0x7f030002;
    public static final int activity_test=0x7f030003;
    /**
     * Index 4 belongs to the fifth name. The numbers only mirror position in this list, so code
     * that stores or compares the raw literal instead of reading the field depends on the current
     * ordering.
     */
    public static final int advanced_setup_layout=0x7f030004;
    public static final int backup_unlock_question_dialog_view=0x7f030005;
    public static final int backup_unlock_question_list_item=0x7f030006;
    public static final int bd_activity_theme_icon=0x7f030007;
    /**
     * Names are ordered by character code, and '_' (0x5F) sorts below every lowercase letter (0x61
     * and up). Comparing bd_l_a_ with bd_l_ac, the first difference is '_' against 'c'. That is
     * why the bd_l_a_ group fills 0x08 through 0x10, ahead of bd_l_activity_open_anim at 0x11.
     */
    public static final int bd_l_a_activity_access=0x7f030008;
    public static final int bd_l_a_activity_adapt_vivo=0x7f030009;
    public static final int bd_l_a_activity_miui_v5_auto_boot=0x7f03000a;
    public static final int bd_l_a_activity_miui_v5_float=0x7f03000b;
    public static final int bd_l_a_activity_miui_v6=0x7f03000c;
    public static final int bd_l_a_activity_notifications=0x7f03000d;
    public static final int bd_l_a_activity_notifications_re_switch=0x7f03000e;
    public static final int bd_l_a_one_key_set=0x7f03000f;
    public static final int bd_l_a_usage_stats_set=0x7f030010;
    public static final int bd_l_activity_open_anim=0x7f030011;
    public static final int bd_l_backup_content_view=0x7f030012;
    public static final int bd_l_backup_view=0x7f030013;
    public static final int bd_l_cha_cancel_view=0x7f030014;
    public static final int bd_l_cha_shape_load_view=0x7f030015;
    /**
     * A name that is a prefix of longer names sorts before them. bd_l_dialog takes 0x16, and the
     * bd_l_dialog_ names follow it, from bd_l_dialog_cha_create_input_dialog at 0x17 to
     * bd_l_dialog_notice at 0x1e.
     */
    public static final int bd_l_dialog=0x7f030016;
    public static final int bd_l_dialog_cha_create_input_dialog=0x7f030017;
    public static final int bd_l_dialog_cha_password=0x7f030018;
    public static final int bd_l_dialog_cha_typeface=0x7f030019;
    public static final int bd_l_dialog_comm_radio=0x7f03001a;
    public static final int bd_l_dialog_comm_radio_item=0x7f03001b;
    public static final int bd_l_dialog_input=0x7f03001c;
    public static final int bd_l_dialog_material=0x7f03001d;
    public static final int bd_l_dialog_notice=0x7f03001e;
    public static final int bd_l_loading_open_anim=0x7f03001f;
    public static final int bd_l_n_notification_alpha=0x7f030020;
    public static final int bd_l_n_notification_expandable_layout=0x7f030021;
    public static final int bd_l_n_notification_layout_music=0x7f030022;
    public static final int bd_l_n_notification_title_layout=0x7f030023;
    public static final int bd_l_n_view_display=0x7f030024;
    public static final int bd_l_notification_title_text_layout=0x7f030025;
    /**
     * bd_l_view_cha at 0x26 comes before its longer siblings. Among them, bd_l_view_cha_create
     * (0x29) precedes bd_l_view_cha_create_bottm_menu1 (0x2a). That name in turn precedes
     * bd_l_view_cha_create_bottom_menu_top (0x2b), because after the shared "bott" the 'm' (0x6D)
     * is lower than the 'o' (0x6F).
     */
    public static final int bd_l_view_cha=0x7f030026;
    public static final int bd_l_view_cha_center=0x7f030027;
    public static final int bd_l_view_cha_charge=0x7f030028;
    public static final int bd_l_view_cha_create=0x7f030029;
    public static final int bd_l_view_cha_create_bottm_menu1=0x7f03002a;
    public static final int bd_l_view_cha_create_bottom_menu_top=0x7f03002b;
    public static final int bd_l_view_cha_icon_create=0x7f03002c;
    public static final int bd_l_view_cha_icon_date=0x7f03002d;
    public static final int bd_l_view_cha_icon_diy_confirm_select=0x7f03002e;
    public static final int bd_l_view_cha_lock=0x7f03002f;
    public static final int bd_l_view_cha_monitor=0x7f030030;
    public static final int bd_l_view_cha_normal_date=0x7f030031;
    public static final int bd_l_view_cha_shape_loading=0x7f030032;
    public static final int bd_l_view_cha_toolbox_button=0x7f030033;
    public static final int bd_l_view_cha_toolbox_color=0x7f030034;
    public static final int bd_l_view_cha_toolbox_color_item=0x7f030035;
    public static final int bd_l_view_cha_toolbox_font=0x7f030036;
    public static final int bd_l_view_cha_toolbox_icondiy_button=0x7f030037;
    public static final int bd_l_view_color_picker=0x7f030038;
    public static final int bd_l_view_color_picker_large=0x7f030039;
    public static final int bd_l_view_diy_module_select=0x7f03003a;
    public static final int bd_l_view_ges_create=0x7f03003b;
    public static final int bd_l_view_ges_unlock=0x7f03003c;
    public static final int bd_l_view_numb=0x7f03003d;
    public static final int bd_l_view_pwd_color_select=0x7f03003e;
    public static final int bd_l_view_seekbar_color_preview=0x7f03003f;
    public static final int bd_l_view_wp_album=0x7f030040;
    public static final int bd_l_view_wp_item=0x7f030041;
    public static final int bd_l_view_wp_list=0x7f030042;
    public static final int bd_l_view_wp_preview=0x7f030043;
    public static final int bd_l_view_wp_preview_bottom=0x7f030044;
    public static final int bd_l_view_wp_select=0x7f030045;
    /**
     * The bd_l_ block ends at bd_l_view_wp_select (0x45), and this name follows at 0x46. Comparing
     * bd_l_ with bd_la, the first difference is '_' against 'a', and '_' is lower.
     */
    public static final int bd_layout_bottom_tools=0x7f030046;
    public static final int bd_layout_multichoice_item=0x7f030047;
    public static final int change_password=0x7f030048;
    public static final int close_other_list_item=0x7f030049;
    public static final int close_other_locker=0x7f03004a;
    public static final int common_dialog_layout=0x7f03004b;
    public static final int common_theme_viewpager=0x7f03004c;
    public static final int crop_image_activity=0x7f03004d;
    public static final int cropimage=0x7f03004e;
    public static final int demo_activity=0x7f03004f;
    public static final int dialog_personal_info_head=0x7f030050;
    public static final int dialog_personal_info_nickname=0x7f030051;
    public static final int dialog_personal_info_sex=0x7f030052;
    public static final int downloadmanager_common_view=0x7f030053;
    public static final int downloadmanager_container=0x7f030054;
    public static final int downloadmanager_list_item=0x7f030055;
    public static final int electrical_base=0x7f030056;
    public static final int flash_light=0x7f030057;
    public static final int framework_viewfactory_data_error=0x7f030058;
    public static final int framework_viewfactory_err_info_view=0x7f030059;
    public static final int framework_viewfactory_info_view=0x7f03005a;
    public static final int guide_view1=0x7f03005b;
    public static final int hilauncherlock_activity_lockscreen=0x7f03005c;
    public static final int hwsl_ios_lock_time=0x7f03005d;
    public static final int ios7_bilayer_lock_activity=0x7f03005e;
    public static final int ios7_float_view=0x7f03005f;
    public static final int layout_auto_set_item=0x7f030060;
    public static final int layout_auto_set_operate=0x7f030061;
    public static final int layout_expandedview_webview=0x7f030062;
    public static final int layout_lockscreen_local=0x7f030063;
    public static final int layout_notice_lock=0x7f030064;
    public static final int layout_personal_userinfo=0x7f030065;
    public static final int layout_po_listview_items=0x7f030066;
    public static final int layout_po_listview_singleitem=0x7f030067;
    public static final int layout_po_main=0x7f030068;
    public static final int layout_po_popwindow=0x7f030069;
    public static final int layout_po_tabview=0x7f03006a;
    public static final int layout_push_lock=0x7f03006b;
    /**
     * layout_toolbox (0x6c) is followed by its suffixed forms, ordered by suffix:
     * change_background at 0x6d, content_parent at 0x6e, new at 0x6f and switch at 0x70.
     * change_background comes before content_parent because 'h' is lower than 'o'.
     */
    public static final int layout_toolbox=0x7f03006c;
    public static final int layout_toolbox_change_background=0x7f03006d;
    public static final int layout_toolbox_content_parent=0x7f03006e;
    public static final int layout_toolbox_new=0x7f03006f;
    public static final int layout_toolbox_switch=0x7f030070;
    public static final int lc_view_upslide_main=0x7f030071;
    public static final int lc_view_upslide_tip_text=0x7f030072;
    public static final int lc_view_widget_weather_simple_layout=0x7f030073;
    public static final int lcc_common_list_ranking_places=0x7f030074;
    public static final int lcc_common_loading_style_bottom=0x7f030075;
    public static final int lcc_common_loading_style_mid=0x7f030076;
    public static final int lcc_common_mywallpaper_neterror_setting=0x7f030077;
    public static final int lcc_common_progress_dialog=0x7f030078;
    /**
     * lcc_layout_listview_item (0x79) is a prefix of lcc_layout_listview_item_base, so it takes
     * the lower index (0x7a goes to the longer name). The lcc_ group as a whole runs from 0x74 to
     * lcc_view_theme_detail at 0x92.
     */
    public static final int lcc_layout_listview_item=0x7f030079;
    public static final int lcc_layout_listview_item_base=0x7f03007a;
    public static final int lcc_layout_loadingview=0x7f03007b;
    public static final int lcc_layout_lock_online_list=0x7f03007c;
    public static final int lcc_layout_nodata=0x7f03007d;
    public static final int lcc_layout_rankings_list_item=0x7f03007e;
    public static final int lcc_list_common_dialog_layout=0x7f03007f;
    public static final int lcc_pull_refresh_headview=0x7f030080;
    public static final int lcc_pull_refresh_list_footer_wait=0x7f030081;
    public static final int lcc_simple_dialog=0x7f030082;
    public static final int lcc_simple_dialog_item=0x7f030083;
    public static final int lcc_theme_activity_bottom=0x7f030084;
    public static final int lcc_theme_catagory_list=0x7f030085;
    public static final int lcc_theme_catagory_list_grid_item=0x7f030086;
    /**
     * lcc_theme_detail (0x87) comes first, then its two suffixed forms. _activity_preview (0x88)
     * sorts before _large_image_item (0x89) because 'a' is lower than 'l'.
     */
    public static final int lcc_theme_detail=0x7f030087;
    public static final int lcc_theme_detail_activity_preview=0x7f030088;
    public static final int lcc_theme_detail_large_image_item=0x7f030089;
    public static final int lcc_theme_dialog=0x7f03008a;
    public static final int lcc_theme_list=0x7f03008b;
    public static final int lcc_theme_list_activity=0x7f03008c;
    public static final int lcc_theme_neterror=0x7f03008d;
    public static final int lcc_theme_nodata=0x7f03008e;
    public static final int lcc_theme_shop_v6_ranking_grid_items_one=0x7f03008f;
    public static final int lcc_theme_shop_v6_ranking_grid_items_three=0x7f030090;
    public static final int lcc_theme_widget_download_notify=0x7f030091;
    public static final int lcc_view_theme_detail=0x7f030092;
    public static final int lock_check_activity=0x7f030093;
    public static final int lock_check_activity_list_item=0x7f030094;
    public static final int lock_iphone_view2=0x7f030095;
    public static final int lock_library_initial=0x7f030096;
    /**
     * lock_main (0x97), lock_main_ml (0x98), lock_main_title (0x99) and lock_main_title_ml (0x9a)
     * show both ordering rules together. The bare prefix comes first, then the suffixes by their
     * first differing letter, with 'm' before 't'.
     */
    public static final int lock_main=0x7f030097;
    public static final int lock_main_ml=0x7f030098;
    public static final int lock_main_title=0x7f030099;
    public static final int lock_main_title_ml=0x7f03009a;
    public static final int locker_floating=0x7f03009b;
    public static final int login_success=0x7f03009c;
    public static final int main_activty=0x7f03009d;
    public static final int music_list_activity=0x7f03009e;
    public static final int music_list_item=0x7f03009f;
    public static final int music_list_item_content=0x7f0300a0;
    public static final int music_play_view=0x7f0300a1;
    public static final int netplan_web_activity=0x7f0300a2;
    public static final int new_user_guide_activity=0x7f0300a3;
    public static final int new_user_guide_setting_activity=0x7f0300a4;
    public static final int notification=0x7f0300a5;
    public static final int num_pwd_layout=0x7f0300a6;
    public static final int pic_preference_activity_home_title=0x7f0300a7;
    public static final int preference_about_zns=0x7f0300a8;
    public static final int preference_activity_title=0x7f0300a9;
    public static final int preference_normal_layout=0x7f0300aa;
    public static final int preference_normal_open_zns_layout=0x7f0300ab;
    public static final int preference_setting_shield_home_layout=0x7f0300ac;
    public static final int preference_setting_shield_home_layout_launcherv6=0x7f0300ad;
    public static final int preferences_checkbox=0x7f0300ae;
    public static final int preferences_checkbox_extendable=0x7f0300af;
    public static final int preferences_listpreferences_more_btn=0x7f0300b0;
    public static final int preferences_listpreferences_share_app=0x7f0300b1;
    public static final int preferences_radio_checkbox=0x7f0300b2;
    /**
     * pwd_gest_input (0xb3) sorts before pwd_input (0xb4) because the names first differ at 'g'
     * against 'i'.
     */
    public static final int pwd_gest_input=0x7f0300b3;
    public static final int pwd_input=0x7f0300b4;
    public static final int recommend_banner_view=0x7f0300b5;
    public static final int register_bind=0x7f0300b6;
    public static final int safe_setting_pin=0x7f0300b7;
    public static final int safe_software_list_activity=0x7f0300b8;
    public static final int safesettings_backup_unlock_activity=0x7f0300b9;
    public static final int screen_lock=0x7f0300ba;
    public static final int screen_lock_right=0x7f0300bb;
    public static final int setpassword_activity=0x7f0300bc;
    public static final int shield_home_key_chose_dialog_center=0x7f0300bd;
    public static final int shield_home_key_chose_launcher_dialog=0x7f0300be;
    public static final int shield_home_key_chose_launcher_item=0x7f0300bf;
    public static final int switch_layout=0x7f0300c0;
    public static final int theme_local_detail_view=0x7f0300c1;
    public static final int theme_shop_v6_classify_searche_view=0x7f0300c2;
    public static final int theme_shop_v6_classify_viewpaper=0x7f0300c3;
    public static final int theme_shop_v6_splash=0x7f0300c4;
    public static final int upgrade_dialog_update_soft=0x7f0300c5;
    public static final int upgrade_dialog_waitfor_download=0x7f0300c6;
    public static final int userinfo_activity=0x7f0300c7;
    public static final int vague_layout=0x7f0300c8;
    public static final int wallpaper_select_activity=0x7f0300c9;
    /**
     * The weather_ block starts here at 0xca and runs to weather_widget_panda_4x2_content at 0xe1,
     * which is 0xe1 - 0xca + 1 = 24 entries.
     */
    public static final int weather_add_city_view=0x7f0300ca;
    public static final int weather_calendar_guide=0x7f0300cb;
    public static final int weather_city_grid_item=0x7f0300cc;
    public static final int weather_city_mgr=0x7f0300cd;
    public static final int weather_city_weather_view=0x7f0300ce;
    public static final int weather_common_dialog_layout=0x7f0300cf;
    public static final int weather_day_weather_view=0x7f0300d0;
    public static final int weather_drag_list_item=0x7f0300d1;
    public static final int weather_foreign_country_view=0x7f0300d2;
    public static final int weather_main=0x7f0300d3;
    public static final int weather_seachlist_item=0x7f0300d4;
    public static final int weather_setting=0x7f0300d5;
    public static final int weather_setting_about=0x7f0300d6;
    public static final int weather_setting_pm_source=0x7f0300d7;
    public static final int weather_setting_weather=0x7f0300d8;
    public static final int weather_single_select_pop=0x7f0300d9;
    public static final int weather_submitopinion=0x7f0300da;
    public static final int weather_suggest_item=0x7f0300db;
    public static final int weather_time_select_pop=0x7f0300dc;
    public static final int weather_widget_city_mgr=0x7f0300dd;
    /**
     * Digits also compare by character code. After the shared weather_widget_panda_4x, the '1'
     * names (0xde, 0xdf) come before the '2' names (0xe0, 0xe1), and each bare name precedes its
     * _content form.
     */
    public static final int weather_widget_panda_4x1=0x7f0300de;
    public static final int weather_widget_panda_4x1_content=0x7f0300df;
    public static final int weather_widget_panda_4x2=0x7f0300e0;
    public static final int weather_widget_panda_4x2_content=0x7f0300e1;
    public static final int widget_panda_feedback=0x7f0300e2;
    public static final int widget_panda_feedback_new=0x7f0300e3;
    public static final int zns_activity_app_select=0x7f0300e4;
    public static final int zns_app_select_item=0x7f0300e5;
    public static final int zns_button_notification_layout=0x7f0300e6;
    public static final int zns_date_layout=0x7f0300e7;
    public static final int zns_diy_character_color_layout=0x7f0300e8;
    public static final int zns_diy_character_color_stub=0x7f0300e9;
    public static final int zns_diy_character_input_layout=0x7f0300ea;
    public static final int zns_diy_character_menu_stub=0x7f0300eb;
    public static final int zns_diy_character_shadow_stub=0x7f0300ec;
    public static final int zns_diy_character_size_layout=0x7f0300ed;
    public static final int zns_diy_character_size_stub=0x7f0300ee;
    public static final int zns_diy_character_stub_layout=0x7f0300ef;
    /**
     * zns_diy_character_stub_layout (0xef) sorts before this name (0xf0) even though "menu" would
     * come before "stub". The two names already differ earlier, at "charac" against "charar",
     * where 'c' is lower than 'r'. The spelling as written decides the order.
     */
    public static final int zns_diy_chararcter_menu_layout=0x7f0300f0;
    public static final int zns_diy_create_layout=0x7f0300f1;
    public static final int zns_diy_lock_menu_layout=0x7f0300f2;
    public static final int zns_diy_magic_display_stub=0x7f0300f3;
    public static final int zns_diy_menu_color_stub=0x7f0300f4;
    public static final int zns_diy_menu_magic_stub=0x7f0300f5;
    public static final int zns_diy_menu_tag_stub=0x7f0300f6;
    public static final int zns_diy_menu_unlock_stub=0x7f0300f7;
    public static final int zns_diy_menu_widget_stub=0x7f0300f8;
    public static final int zns_diy_timer_menu_layout=0x7f0300f9;
    public static final int zns_diy_widget_battery_layout=0x7f0300fa;
    public static final int zns_diy_widget_battery_stub=0x7f0300fb;
    public static final int zns_diy_widget_date_layout=0x7f0300fc;
    public static final int zns_diy_widget_date_stub=0x7f0300fd;
    public static final int zns_diy_widget_magic_layout=0x7f0300fe;
    public static final int zns_diy_widget_menu_layout=0x7f0300ff;
    /**
     * The entry index moves from 0xff (the line above) to 0x100 here, and the 0x03 type byte is
     * unchanged. The index has 16 bits, so any value up to 0xffff fits.
     */
    public static final int zns_diy_widget_timer_editor_stub=0x7f030100;
    public static final int zns_diy_widget_timer_layout=0x7f030101;
    public static final int zns_diy_widget_timer_stub=0x7f030102;
    public static final int zns_instro_page_empty=0x7f030103;
    public static final int zns_instro_page_one=0x7f030104;
    public static final int zns_instro_page_recommend_impl=0x7f030105;
    public static final int zns_instro_page_two_layout=0x7f030106;
    public static final int zns_instro_recommend=0x7f030107;
    public static final int zns_ios8_date_view=0x7f030108;
    public static final int zns_ios8_lock_color_picker=0x7f030109;
    public static final int zns_ios8_lock_color_picker_layout=0x7f03010a;
    public static final int zns_ios8_lock_right_view=0x7f03010b;
    public static final int zns_ios8_lock_tip_edit=0x7f03010c;
    public static final int zns_ios8_lock_tip_edit_layout=0x7f03010d;
    public static final int zns_ios8_simple_weather_layout=0x7f03010e;
    public static final int zns_layout_update=0x7f03010f;
    /**
     * zns_ml_activation_activity (0x110) and zns_ml_activation_item_layout (0x111) both come
     * before zns_ml_activity (0x112). After the shared "activ", 'a' is lower than 'i'.
     */
    public static final int zns_ml_activation_activity=0x7f030110;
    public static final int zns_ml_activation_item_layout=0x7f030111;
    public static final int zns_ml_activity=0x7f030112;
    public static final int zns_ml_detail_activity=0x7f030113;
    public static final int zns_ml_detail_item=0x7f030114;
    public static final int zns_ml_income_detail_activity=0x7f030115;
    public static final int zns_ml_income_layout=0x7f030116;
    public static final int zns_ml_my_layout=0x7f030117;
    public static final int zns_ml_task_center_activity=0x7f030118;
    public static final int zns_ml_task_center_item_layout=0x7f030119;
    public static final int zns_ml_task_detail_activity=0x7f03011a;
    public static final int zns_ml_task_item_layout=0x7f03011b;
    public static final int zns_music_play_view=0x7f03011c;
    public static final int zns_pop_up_menu_layout=0x7f03011d;
    public static final int zns_rp_layout_show=0x7f03011e;
    public static final int zns_status_one_key_lock_activity=0x7f03011f;
    public static final int zns_theme_diy_layout=0x7f030120;
    /**
     * This is the last entry, index 0x121 = 289, so the IDs span 0x7f030000 to 0x7f030121. None of
     * them is 0, the value Android treats as no resource.
     */
    public static final int zns_upslide_date_view=0x7f030121;
}
