/*
 * Holds named int identifiers for dimension values, with one public static final field per name
 * that other code reads by its constant name. Most fields get their value in their own
 * initializer, which makes them compile-time constants, so the compiler copies the number into
 * each class that reads them. A few fields are declared blank and assigned in the static block at
 * the end, so readers fetch those values from this class once it is initialized. Nothing here
 * computes anything beyond those assignments.
 */
package com.baidu.screenlock.core;

public final class R$dimen
{
  /**
   * This initializer is a constant expression, so a reader such as x =
   * action_button_content_margin compiles to the literal 2131427404 in the reader's own class
   * file. Changing the number here has no effect on that reader until the reader is recompiled as
   * well.
   */
  public static final int action_button_content_margin = 2131427404;
  public static final int action_button_margin = 2131427405;
  /**
   * The values are not sorted by field name. action_button_size is 2131427403, one below
   * action_button_content_margin two lines above, so the order of declarations says nothing about
   * the numbers.
   */
  public static final int action_button_size = 2131427403;
  public static final int action_menu_radius = 2131427406;
  public static final int activity_horizontal_margin = 2131427450;
  public static final int alldayweatherviewheight = 2131427328;
  public static final int app_background_size = 2131427359;
  public static final int app_icon_bigsize = 2131427358;
  public static final int app_icon_size = 2131427357;
  public static final int bd_l_a_title_size = 2131427401;
  public static final int bd_l_a_title_text_size = 2131427402;
  public static final int bd_l_cha_cancel_txt_size = 2131427412;
  public static final int bd_l_cha_create_menu_item_height = 2131427423;
  public static final int bd_l_cha_horizental_item_btn_m_t_size = 2131427420;
  public static final int bd_l_cha_icon_bottom_menu_height = 2131427424;
  public static final int bd_l_cha_item_btn_m_size = 2131427419;
  public static final int bd_l_cha_ly_h_size = 2131427421;
  public static final int bd_l_cha_numb_area_m_t_size = 2131427415;
  /**
   * This field has no initializer, so it is not a compile-time constant even though it is final.
   * It cannot appear as a case label in a switch, and every read goes through this class, which
   * runs the static block first. Java requires a blank final to be assigned exactly once, so the
   * class compiles only because of the matching assignment in the static block.
   */
  public static final int bd_l_cha_numb_item_btn_txt_size;
  public static final int bd_l_cha_numb_item_tip_txt_size;
  public static final int bd_l_cha_seekbar_m_t_size = 2131427422;
  public static final int bd_l_ges_text_top_m_b_size = 2131427446;
  /**
   * This is another blank final, assigned 2131427428 in the static block. A switch with case
   * bd_l_n_item_layout_content_padding fails to compile, while case action_button_size compiles.
   */
  public static final int bd_l_n_item_layout_content_padding;
  public static final int bd_l_n_item_layout_cotent_margin;
  public static final int bd_l_n_item_layout_elevation;
  public static final int bd_l_numb_item_cancel_m_r_b_size = 2131427418;
  public static final int bd_l_numb_item_number_btn_m_r_size = 2131427416;
  public static final int bd_l_numb_item_number_first_btn_m_t_size = 2131427417;
  public static final int bd_l_numb_monitor_size_size = 2131427414;
  /**
   * Its neighbour bd_l_wp_vertical_spacing is a constant, so the pair behaves differently. The
   * vertical value 2131427426 is inlined into readers, while this horizontal value 2131427425 is
   * fetched at run time.
   */
  public static final int bd_l_wp_horizental_spacing;
  public static final int bd_l_wp_vertical_spacing = 2131427426;
  public static final int btn_padding_left = 2131427347;
  public static final int btn_padding_right = 2131427348;
  public static final int city_mgr_top = 2131427342;
  public static final int city_name_size = 2131427343;
  public static final int city_nav_size = 2131427340;
  public static final int citylistsize = 2131427338;
  public static final int citynowonthersize = 2131427336;
  public static final int citynowweath = 2131427335;
  public static final int curve_line_width = 2131427345;
  public static final int curve_margin = 2131427355;
  public static final int curve_splite_line_width = 2131427346;
  public static final int curve_temp_size = 2131427344;
  public static final int curve_weather_height = 2131427354;
  public static final int day_weather_view_icon_width = 2131427350;
  public static final int dialog_bottom_layout_height = 2131427386;
  public static final int dialog_bottom_layout_height_40 = 2131427388;
  public static final int dialog_top_layout_height = 2131427385;
  public static final int dialog_top_layout_height_40 = 2131427387;
  public static final int download_activity_nodata_btn_margin = 2131427457;
  public static final int download_activity_nodata_btn_text = 2131427456;
  public static final int download_activity_nodata_btn_width = 2131427455;
  /**
   * Both underline heights are blank finals, and their numbers 2131427409 and 2131427410 appear
   * only in the static block.
   */
  public static final int floating_edit_text_underline_height;
  public static final int floating_edit_text_underline_highlighted_height;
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
  public static final int myphone_info_view_margin_top;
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
  public static final int theme_shop_v6_ranking_img_margin_horizontalSpacing = 2131427454;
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
  public static final int zns_diy_summary_layout_height = 2131427445;
  public static final int zns_menu_icon_size = 2131427444;
  public static final int zns_pic_select_delete_size = 2131427442;
  public static final int zns_pic_select_radio_margin = 2131427443;
  public static final int zns_pic_select_radio_size = 2131427441;
  /**
   * This field and the five after it are blank finals, so none of them is inlined into readers.
   * Their values sit in the static block, where editing them takes effect without recompiling the
   * classes that read them.
   */
  public static final int zns_rp_des_notice_layout_y_default;
  public static final int zns_sd_weather_icon_size;
  public static final int zns_sd_weather_temp_left_margin;
  public static final int zns_update_version_bubble_size;
  public static final int zns_ml_item_height;
  public static final int zns_ml_item_padding_horizontal;

  /**
   * This block runs once, when the class is first initialized and before any read of a blank final
   * can complete. It assigns each of the fifteen blank fields exactly once. No assignment reads
   * another field, so the order of the statements does not change any result.
   */
  static
  {
    bd_l_cha_numb_item_btn_txt_size = 2131427411;
    bd_l_cha_numb_item_tip_txt_size = 2131427413;
    bd_l_n_item_layout_content_padding = 2131427428;
    bd_l_n_item_layout_cotent_margin = 2131427429;
    bd_l_n_item_layout_elevation = 2131427427;
    bd_l_wp_horizental_spacing = 2131427425;
    floating_edit_text_underline_height = 2131427409;
    floating_edit_text_underline_highlighted_height = 2131427410;
    myphone_info_view_margin_top = 2131427389;
    zns_ml_item_height = 2131427449;
    zns_ml_item_padding_horizontal = 2131427448;
    zns_rp_des_notice_layout_y_default = 2131427447;
    zns_sd_weather_icon_size = 2131427438;
    zns_sd_weather_temp_left_margin = 2131427439;
    // This is the last assignment. After it the class is fully initialized, and any later read of
    // zns_update_version_bubble_size yields 2131427440.
    zns_update_version_bubble_size = 2131427440;
  }
}
