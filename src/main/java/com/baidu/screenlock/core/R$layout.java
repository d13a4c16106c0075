/*
 * Declares 213 named int constants. Each is public static final and set from a literal, so each is
 * a compile-time constant that javac copies into any class that uses it. There are no methods and
 * no mutable state, so there is no call order to keep and nothing shared beyond these fixed
 * values. Values rise strictly from the first entry to the last, 2130903040 to 2130903329, but not
 * always by one, so no entry can be worked out from its position. A changed number here reaches
 * other classes only once they are recompiled against it.
 */
package com.baidu.screenlock.core;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one. Every
 * member is static, so an instance would carry no fields of its own, and the final modifier rules
 * out subclasses.
 */
public final class R$layout {
	/**
	 * The first three values, 2130903040 through 2130903042, run one apart. The entry after them
	 * jumps by three to 2130903045.
	 */
	public static final int activity_common_content = 2130903040;
	public static final int activity_guide = 2130903041;
	public static final int activity_instruction = 2130903042;
	/**
	 * The step here is 3 (2130903042 to 2130903045), then 2 to 2130903047. Code that assumes
	 * neighbouring names differ by one would land on a value that no name in this class holds.
	 */
	public static final int backup_unlock_question_dialog_view = 2130903045;
	public static final int bd_activity_theme_icon = 2130903047;
	/**
	 * From this entry through bd_layout_multichoice_item the values form one unbroken run of 64
	 * entries, since 2130903111 − 2130903048 + 1 = 64.
	 */
	public static final int bd_l_a_activity_access = 2130903048;
	public static final int bd_l_a_activity_adapt_vivo = 2130903049;
	public static final int bd_l_a_activity_miui_v5_auto_boot = 2130903050;
	public static final int bd_l_a_activity_miui_v5_float = 2130903051;
	public static final int bd_l_a_activity_miui_v6 = 2130903052;
	public static final int bd_l_a_activity_notifications = 2130903053;
	public static final int bd_l_a_activity_notifications_re_switch = 2130903054;
	public static final int bd_l_a_one_key_set = 2130903055;
	public static final int bd_l_a_usage_stats_set = 2130903056;
	public static final int bd_l_activity_open_anim = 2130903057;
	public static final int bd_l_backup_content_view = 2130903058;
	public static final int bd_l_backup_view = 2130903059;
	public static final int bd_l_cha_cancel_view = 2130903060;
	public static final int bd_l_cha_shape_load_view = 2130903061;
	public static final int bd_l_dialog = 2130903062;
	public static final int bd_l_dialog_cha_create_input_dialog = 2130903063;
	public static final int bd_l_dialog_cha_password = 2130903064;
	public static final int bd_l_dialog_cha_typeface = 2130903065;
	public static final int bd_l_dialog_comm_radio = 2130903066;
	public static final int bd_l_dialog_comm_radio_item = 2130903067;
	public static final int bd_l_dialog_input = 2130903068;
	public static final int bd_l_dialog_material = 2130903069;
	public static final int bd_l_dialog_notice = 2130903070;
	public static final int bd_l_loading_open_anim = 2130903071;
	public static final int bd_l_n_notification_alpha = 2130903072;
	public static final int bd_l_n_notification_expandable_layout = 2130903073;
	public static final int bd_l_n_notification_layout_music = 2130903074;
	public static final int bd_l_n_notification_title_layout = 2130903075;
	public static final int bd_l_n_view_display = 2130903076;
	public static final int bd_l_notification_title_text_layout = 2130903077;
	public static final int bd_l_view_cha = 2130903078;
	public static final int bd_l_view_cha_center = 2130903079;
	public static final int bd_l_view_cha_charge = 2130903080;
	public static final int bd_l_view_cha_create = 2130903081;
	public static final int bd_l_view_cha_create_bottm_menu1 = 2130903082;
	public static final int bd_l_view_cha_create_bottom_menu_top = 2130903083;
	public static final int bd_l_view_cha_icon_create = 2130903084;
	public static final int bd_l_view_cha_icon_date = 2130903085;
	public static final int bd_l_view_cha_icon_diy_confirm_select = 2130903086;
	public static final int bd_l_view_cha_lock = 2130903087;
	public static final int bd_l_view_cha_monitor = 2130903088;
	public static final int bd_l_view_cha_normal_date = 2130903089;
	public static final int bd_l_view_cha_shape_loading = 2130903090;
	public static final int bd_l_view_cha_toolbox_button = 2130903091;
	public static final int bd_l_view_cha_toolbox_color = 2130903092;
	public static final int bd_l_view_cha_toolbox_color_item = 2130903093;
	public static final int bd_l_view_cha_toolbox_font = 2130903094;
	public static final int bd_l_view_cha_toolbox_icondiy_button = 2130903095;
	public static final int bd_l_view_color_picker = 2130903096;
	public static final int bd_l_view_color_picker_large = 2130903097;
	public static final int bd_l_view_diy_module_select = 2130903098;
	public static final int bd_l_view_ges_create = 2130903099;
	public static final int bd_l_view_ges_unlock = 2130903100;
	public static final int bd_l_view_numb = 2130903101;
	public static final int bd_l_view_pwd_color_select = 2130903102;
	public static final int bd_l_view_seekbar_color_preview = 2130903103;
	public static final int bd_l_view_wp_album = 2130903104;
	public static final int bd_l_view_wp_item = 2130903105;
	public static final int bd_l_view_wp_list = 2130903106;
	public static final int bd_l_view_wp_preview = 2130903107;
	public static final int bd_l_view_wp_preview_bottom = 2130903108;
	public static final int bd_l_view_wp_select = 2130903109;
	/**
	 * bd_l_view_wp_select holds 2130903109 and this entry holds 2130903110. Names with bd_l_ sort
	 * before bd_layout_ because the underscore character comes before the letter a, and the values
	 * follow the same order.
	 */
	public static final int bd_layout_bottom_tools = 2130903110;
	public static final int bd_layout_multichoice_item = 2130903111;
	public static final int change_password = 2130903112;
	/**
	 * After change_password at 2130903112, this value jumps three to 2130903115. Through the
	 * layout_ entries that follow, the step varies between 1 and 3, and the values still rise
	 * strictly.
	 */
	public static final int common_dialog_layout = 2130903115;
	public static final int crop_image_activity = 2130903117;
	public static final int demo_activity = 2130903119;
	public static final int dialog_personal_info_head = 2130903120;
	public static final int dialog_personal_info_nickname = 2130903121;
	public static final int dialog_personal_info_sex = 2130903122;
	public static final int downloadmanager_common_view = 2130903123;
	public static final int downloadmanager_container = 2130903124;
	public static final int downloadmanager_list_item = 2130903125;
	/**
	 * flash_light at 2130903127 follows downloadmanager_list_item at 2130903125, a step of two.
	 * The three framework_viewfactory entries after it run 2130903128 to 2130903130 without a step
	 * larger than one.
	 */
	public static final int flash_light = 2130903127;
	public static final int framework_viewfactory_data_error = 2130903128;
	public static final int framework_viewfactory_err_info_view = 2130903129;
	public static final int framework_viewfactory_info_view = 2130903130;
	public static final int guide_view1 = 2130903131;
	public static final int hwsl_ios_lock_time = 2130903133;
	public static final int ios7_float_view = 2130903135;
	public static final int layout_auto_set_item = 2130903136;
	public static final int layout_auto_set_operate = 2130903137;
	public static final int layout_expandedview_webview = 2130903138;
	/**
	 * layout_personal_userinfo at 2130903141 follows layout_expandedview_webview at 2130903138, a
	 * step of three. The five layout_po entries that follow run 2130903142 to 2130903146 one
	 * apart.
	 */
	public static final int layout_personal_userinfo = 2130903141;
	public static final int layout_po_listview_items = 2130903142;
	public static final int layout_po_listview_singleitem = 2130903143;
	public static final int layout_po_main = 2130903144;
	public static final int layout_po_popwindow = 2130903145;
	public static final int layout_po_tabview = 2130903146;
	/**
	 * A second long run starts here: 39 entries from 2130903148 to 2130903186, ending at
	 * lcc_view_theme_detail, each one above the one before.
	 */
	public static final int layout_toolbox = 2130903148;
	public static final int layout_toolbox_change_background = 2130903149;
	public static final int layout_toolbox_content_parent = 2130903150;
	public static final int layout_toolbox_new = 2130903151;
	public static final int layout_toolbox_switch = 2130903152;
	public static final int lc_view_upslide_main = 2130903153;
	public static final int lc_view_upslide_tip_text = 2130903154;
	public static final int lc_view_widget_weather_simple_layout = 2130903155;
	public static final int lcc_common_list_ranking_places = 2130903156;
	public static final int lcc_common_loading_style_bottom = 2130903157;
	public static final int lcc_common_loading_style_mid = 2130903158;
	public static final int lcc_common_mywallpaper_neterror_setting = 2130903159;
	public static final int lcc_common_progress_dialog = 2130903160;
	public static final int lcc_layout_listview_item = 2130903161;
	public static final int lcc_layout_listview_item_base = 2130903162;
	public static final int lcc_layout_loadingview = 2130903163;
	public static final int lcc_layout_lock_online_list = 2130903164;
	public static final int lcc_layout_nodata = 2130903165;
	public static final int lcc_layout_rankings_list_item = 2130903166;
	public static final int lcc_list_common_dialog_layout = 2130903167;
	public static final int lcc_pull_refresh_headview = 2130903168;
	public static final int lcc_pull_refresh_list_footer_wait = 2130903169;
	public static final int lcc_simple_dialog = 2130903170;
	public static final int lcc_simple_dialog_item = 2130903171;
	public static final int lcc_theme_activity_bottom = 2130903172;
	public static final int lcc_theme_catagory_list = 2130903173;
	public static final int lcc_theme_catagory_list_grid_item = 2130903174;
	public static final int lcc_theme_detail = 2130903175;
	public static final int lcc_theme_detail_activity_preview = 2130903176;
	public static final int lcc_theme_detail_large_image_item = 2130903177;
	public static final int lcc_theme_dialog = 2130903178;
	public static final int lcc_theme_list = 2130903179;
	public static final int lcc_theme_list_activity = 2130903180;
	public static final int lcc_theme_neterror = 2130903181;
	public static final int lcc_theme_nodata = 2130903182;
	public static final int lcc_theme_shop_v6_ranking_grid_items_one = 2130903183;
	public static final int lcc_theme_shop_v6_ranking_grid_items_three = 2130903184;
	public static final int lcc_theme_widget_download_notify = 2130903185;
	public static final int lcc_view_theme_detail = 2130903186;
	/**
	 * The steps widen after that run. 2130903186 to 2130903196 is a step of 10, and the step from
	 * notification (2130903205) to recommend_banner_view (2130903221) is 16, the largest single
	 * step in this class.
	 */
	public static final int login_success = 2130903196;
	public static final int main_activty = 2130903197;
	public static final int netplan_web_activity = 2130903202;
	public static final int notification = 2130903205;
	public static final int recommend_banner_view = 2130903221;
	public static final int register_bind = 2130903222;
	/**
	 * switch_layout at 2130903232 is ten above register_bind at 2130903222. The two upgrade_dialog
	 * entries and userinfo_activity after it then run 2130903237 to 2130903239 one apart.
	 */
	public static final int switch_layout = 2130903232;
	public static final int upgrade_dialog_update_soft = 2130903237;
	public static final int upgrade_dialog_waitfor_download = 2130903238;
	public static final int userinfo_activity = 2130903239;
	/**
	 * The weather entries form a run of 24 values, 2130903242 through 2130903265, with name order
	 * matching value order. For example, weather_widget_panda_4x1 at 2130903262 comes before
	 * weather_widget_panda_4x1_content at 2130903263, because a name sorts before any longer name
	 * that begins with it.
	 */
	public static final int weather_add_city_view = 2130903242;
	public static final int weather_calendar_guide = 2130903243;
	public static final int weather_city_grid_item = 2130903244;
	public static final int weather_city_mgr = 2130903245;
	public static final int weather_city_weather_view = 2130903246;
	public static final int weather_common_dialog_layout = 2130903247;
	public static final int weather_day_weather_view = 2130903248;
	public static final int weather_drag_list_item = 2130903249;
	public static final int weather_foreign_country_view = 2130903250;
	public static final int weather_main = 2130903251;
	public static final int weather_seachlist_item = 2130903252;
	public static final int weather_setting = 2130903253;
	public static final int weather_setting_about = 2130903254;
	public static final int weather_setting_pm_source = 2130903255;
	public static final int weather_setting_weather = 2130903256;
	public static final int weather_single_select_pop = 2130903257;
	public static final int weather_submitopinion = 2130903258;
	public static final int weather_suggest_item = 2130903259;
	public static final int weather_time_select_pop = 2130903260;
	public static final int weather_widget_city_mgr = 2130903261;
	public static final int weather_widget_panda_4x1 = 2130903262;
	public static final int weather_widget_panda_4x1_content = 2130903263;
	public static final int weather_widget_panda_4x2 = 2130903264;
	public static final int weather_widget_panda_4x2_content = 2130903265;
	public static final int zns_button_notification_layout = 2130903270;
	/**
	 * The last long run covers 40 entries, 2130903272 to 2130903311, from here to
	 * zns_layout_update. It begins two above zns_button_notification_layout at 2130903270.
	 */
	public static final int zns_diy_character_color_layout = 2130903272;
	public static final int zns_diy_character_color_stub = 2130903273;
	public static final int zns_diy_character_input_layout = 2130903274;
	public static final int zns_diy_character_menu_stub = 2130903275;
	public static final int zns_diy_character_shadow_stub = 2130903276;
	public static final int zns_diy_character_size_layout = 2130903277;
	public static final int zns_diy_character_size_stub = 2130903278;
	public static final int zns_diy_character_stub_layout = 2130903279;
	/**
	 * This name sorts after zns_diy_character_stub_layout because the two words first differ at
	 * their sixth letter, c against r. Its value, 2130903280, likewise sits one above 2130903279.
	 */
	public static final int zns_diy_chararcter_menu_layout = 2130903280;
	public static final int zns_diy_create_layout = 2130903281;
	public static final int zns_diy_lock_menu_layout = 2130903282;
	public static final int zns_diy_magic_display_stub = 2130903283;
	public static final int zns_diy_menu_color_stub = 2130903284;
	public static final int zns_diy_menu_magic_stub = 2130903285;
	public static final int zns_diy_menu_tag_stub = 2130903286;
	public static final int zns_diy_menu_unlock_stub = 2130903287;
	public static final int zns_diy_menu_widget_stub = 2130903288;
	public static final int zns_diy_timer_menu_layout = 2130903289;
	public static final int zns_diy_widget_battery_layout = 2130903290;
	public static final int zns_diy_widget_battery_stub = 2130903291;
	public static final int zns_diy_widget_date_layout = 2130903292;
	public static final int zns_diy_widget_date_stub = 2130903293;
	public static final int zns_diy_widget_magic_layout = 2130903294;
	public static final int zns_diy_widget_menu_layout = 2130903295;
	public static final int zns_diy_widget_timer_editor_stub = 2130903296;
	public static final int zns_diy_widget_timer_layout = 2130903297;
	public static final int zns_diy_widget_timer_stub = 2130903298;
	public static final int zns_instro_page_empty = 2130903299;
	public static final int zns_instro_page_one = 2130903300;
	public static final int zns_instro_page_recommend_impl = 2130903301;
	public static final int zns_instro_page_two_layout = 2130903302;
	public static final int zns_instro_recommend = 2130903303;
	public static final int zns_ios8_date_view = 2130903304;
	public static final int zns_ios8_lock_color_picker = 2130903305;
	public static final int zns_ios8_lock_color_picker_layout = 2130903306;
	public static final int zns_ios8_lock_right_view = 2130903307;
	public static final int zns_ios8_lock_tip_edit = 2130903308;
	public static final int zns_ios8_lock_tip_edit_layout = 2130903309;
	public static final int zns_ios8_simple_weather_layout = 2130903310;
	public static final int zns_layout_update = 2130903311;
	/**
	 * After 2130903311 the value jumps by 14 to 2130903325, the second-largest step in this class
	 * after the step of 16.
	 */
	public static final int zns_pop_up_menu_layout = 2130903325;
	public static final int zns_rp_layout_show = 2130903326;
	public static final int zns_theme_diy_layout = 2130903328;
	/**
	 * This is the highest value in the class. The 213 entries span a range of 290 values,
	 * 2130903040 to 2130903329, so 77 values inside that range are held by no name here.
	 */
	public static final int zns_upslide_date_view = 2130903329;
}
