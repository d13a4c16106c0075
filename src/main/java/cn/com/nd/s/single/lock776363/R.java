package cn.com.nd.s.single.lock776363;

public final class R {
	
	public static final class dimen {
		
		/**
         * Height of the action buttons
         */
        public static final int action_button_size = 2131427403;
        /**
         * Margin between edges of the action button and its content
         */
        public static final int action_button_content_margin = 2131427404;
        /**
         * Margin between action buttons / sub-action buttons regardless of type
         */
        public static final int action_button_margin = 2131427405;
        /**
         * The radius from action button to sub-action button
         */
        public static final int action_menu_radius = 2131427406;
        
        public static final int app_background_size = 2131427359;
    public static final int app_icon_bigsize = 2131427358;
    public static final int app_icon_size = 2131427357;
        public static final int apps_rect = 2131427459;
	public static final int activity_horizontal_margin = 2131427450;
	public static final int alldayweatherviewheight = 2131427328;

        public static final int bd_l_a_title_size = 2131427401;
        public static final int bd_l_a_title_text_size = 2131427402;
        
        public static final int bd_l_cha_cancel_txt_size = 2131427412;
        public static final int bd_l_cha_create_menu_item_height = 2131427423;
        public static final int bd_l_cha_horizental_item_btn_m_t_size = 2131427420;
        public static final int bd_l_cha_icon_bottom_menu_height = 2131427424;
        public static final int bd_l_cha_item_btn_m_size = 2131427419;
        public static final int bd_l_cha_ly_h_size = 2131427421;
        public static final int bd_l_cha_numb_area_m_t_size = 2131427415;
        public static final int bd_l_cha_numb_item_btn_txt_size = 2131427411;
        public static final int bd_l_cha_numb_item_tip_txt_size = 2131427413;
        public static final int bd_l_cha_seekbar_m_t_size = 2131427422;
        public static final int bd_l_ges_text_top_m_b_size = 2131427446;
        public static final int bd_l_n_item_layout_content_padding = 2131427428;
        public static final int bd_l_n_item_layout_cotent_margin = 2131427429;
        public static final int bd_l_n_item_layout_elevation = 2131427427;
        public static final int bd_l_numb_item_cancel_m_r_b_size = 2131427418;
        public static final int bd_l_numb_item_number_btn_m_r_size = 2131427416;
        public static final int bd_l_numb_item_number_first_btn_m_t_size = 2131427417;
        public static final int bd_l_numb_monitor_size_size = 2131427414;
        public static final int bd_l_wp_horizental_spacing = 2131427425;
        public static final int bd_l_wp_vertical_spacing = 2131427426;
        public static final int btn_padding_left = 2131427347;
        public static final int btn_padding_right = 2131427348;
        public static final int city_mgr_top = 2131427342;
        public static final int city_name_size = 2131427343;
        public static final int city_nav_size = 2131427340;
        /**
         * 城市列表字体
         */
        public static final int citylistsize = 2131427338;
        public static final int citynowonthersize = 2131427336;
        public static final int citynowweath = 2131427335;
        public static final int curve_line_width = 2131427345;
        public static final int curve_margin = 2131427355;

	public static final int padding_mask = 2131427466;

	public static final int padding_msg = 2131427467;

	public static final int padding_music_biger = 2131427471;

	public static final int padding_normal = 2131427462;

	public static final int padding_small = 2131427463;

	public static final int padding_sms = 2131427468;

	public static final int padding_screen_icon = 2131427465;

	public static final int screen_apps_rect = 2131427464;

	public static final int rbspace = 2131427470;

	public static final int space = 2131427469;

	public static final int toggle_rect = 2131427458;

        public static final int curve_splite_line_width = 2131427346;
        /**
         * 图表文字字体大小
         */
        public static final int curve_temp_size = 2131427344;
        /**
         * 曲线高度
         */
        public static final int curve_weather_height = 2131427354;
        public static final int day_weather_view_icon_width = 2131427350;
        /**
         * 对话框底边栏高度
         */
        public static final int dialog_bottom_layout_height = 2131427386;
        /**
         * 对话框底边栏高度(线除外)
         */
        public static final int dialog_bottom_layout_height_40 = 2131427388;
        /**
         * 对话框顶部Layout高度
         */
        public static final int dialog_top_layout_height = 2131427385;
        /**
         * 对话框顶部Layout高度(线除外)
         */
        public static final int dialog_top_layout_height_40 = 2131427387;
        public static final int download_activity_nodata_btn_margin = 2131427457;
        public static final int download_activity_nodata_btn_text = 2131427456;
        public static final int download_activity_nodata_btn_width = 2131427455;
        public static final int floating_edit_text_underline_height = 2131427409;
        public static final int floating_edit_text_underline_highlighted_height = 2131427410;
        public static final int frame_viewpager_tab_textsize = 2131427361;
        public static final int gird_view_vertical_spacing = 2131427349;
        public static final int launcher_menu_sys_settings_font_size = 2131427390;
        public static final int launcher_menu_sys_settings_icon_size = 2131427391;
        public static final int main_tab_height = 2131427352;
        public static final int myfile_photo_height = 2131427378;
        public static final int myfile_photo_width = 2131427379;
        public static final int myphone_bottom_content = 2131427370;
        public static final int myphone_checkbox_height = 2131427381;
        public static final int myphone_common_tab_height = 2131427375;
        public static final int myphone_info_view_image_size = 2131427400;
        public static final int myphone_info_view_margin_top = 2131427389;
        public static final int myphone_item_icon = 2131427371;
        public static final int myphone_item_little_text_size = 2131427373;
        public static final int myphone_item_padding = 2131427374;
        public static final int myphone_item_text_size = 2131427372;
        public static final int myphone_margin_left = 2131427366;
        public static final int myphone_title_bottom_text_size = 2131427382;
        public static final int myphone_title_bottom_text_size1 = 2131427383;
        public static final int myphone_title_line = 2131427367;
        public static final int myphone_title_line_margin_top = 2131427368;
        public static final int myphone_title_margin_top = 2131427365;
        public static final int myphone_title_text_size = 2131427364;
        public static final int myphone_top_content = 2131427369;
        public static final int myphone_top_content1 = 2131427380;
        public static final int myphone_wallpaper_crop_scroll_height = 2131427376;
        public static final int myphone_wallpaper_crop_scroll_width = 2131427377;
        public static final int myphone_wp_crop_select_text_size = 2131427384;
        public static final int padding_big = 2131427461;
        public static final int padding_biger = 2131427460;
        public static final int readme_viewpager_tab_textsize = 2131427362;
        public static final int scene_preview_item_height = 2131427395;
        public static final int scene_preview_item_width = 2131427394;
        public static final int scene_topmenu_height = 2131427392;
        public static final int scene_topmenu_item_space = 2131427393;
        public static final int setting_category_title_size = 2131427396;
        public static final int setting_summary_size = 2131427398;
        public static final int setting_title_size = 2131427397;
        public static final int sub_action_button_content_margin = 2131427408;
        public static final int sub_action_button_size = 2131427407;
        public static final int tempinfosize = 2131427331;
        public static final int tempsize = 2131427332;
        public static final int text_drawpadding = 2131427399;
        public static final int text_size = 2131427360;
        public static final int theme_shop_ranking_img_height = 2131427473;
        public static final int theme_shop_v6_ranking_img_margin_horizontalSpacing = 2131427454;
        public static final int theme_shop_v6_ranking_img_margin_verticalSpacing = 2131427472;
        public static final int theme_shop_v6_recomment_new_img_height = 2131427452;
        public static final int theme_shop_v6_recomment_new_img_width = 2131427451;
        public static final int theme_shop_v6_recomment_text_size_12 = 2131427453;
        public static final int title_texture_width = 2131427356;
        public static final int toolbarsize = 2131427339;
        public static final int toolsize = 2131427329;
        public static final int viewpager_tab_more_item = 2131427363;
        public static final int weather_icon_width = 2131427351;
        public static final int weathertempsize = 2131427334;
        public static final int weathertextsize = 2131427333;
        public static final int weeksize = 2131427330;
        public static final int welcome_content = 2131427437;
        public static final int welcome_content_min_height = 2131427436;
        public static final int welcome_heading = 2131427434;
        public static final int welcome_heading_margin_bottom = 2131427432;
        public static final int welcome_images_margin_top = 2131427431;
        public static final int welcome_images_size = 2131427430;
        public static final int welcome_text_margin = 2131427433;
        public static final int welcome_text_margin_bottom = 2131427435;
        public static final int widget_city_list_size = 2131427353;
        public static final int yujibtnsize = 2131427341;
        public static final int yujichongsize = 2131427337;
        /**
         * Bottom menu bar height
         */
        public static final int zns_bottom_menu_height = 2131427474;
        public static final int zns_diy_summary_layout_height = 2131427445;
        /**
         * 首页底部导航栏图标大小
         */
        public static final int zns_menu_icon_size = 2131427444;
        public static final int zns_ml_item_height = 2131427449;
        public static final int zns_ml_item_padding_horizontal = 2131427448;
        public static final int zns_pic_select_delete_size = 2131427442;
        public static final int zns_pic_select_radio_margin = 2131427443;
        public static final int zns_pic_select_radio_size = 2131427441;
        public static final int zns_rp_des_notice_layout_y_default = 2131427447;
        public static final int zns_sd_weather_icon_size = 2131427438;
        public static final int zns_sd_weather_temp_left_margin = 2131427439;
        public static final int zns_update_version_bubble_size = 2131427440;
    }

	public static final class integer {
		public static final int config_third_part_login_type = 2131230720;
		public static final int config_visitor_on_default = 2131230721;
		public static final int settings_we_chat_red_pocket_disable_time_end = 2131230723;
		public static final int settings_we_chat_red_pocket_disable_time_start = 2131230722;
	}
}
