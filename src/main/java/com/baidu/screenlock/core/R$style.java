/*
 * Declares 70 named int constants, each public static final with a literal value. javac therefore
 * copies them into the classes that use them, and an edited value reaches those classes only after
 * they are recompiled. Entries are listed by name, capitalized names before lowercase ones as in
 * character order, while their values follow no such order. The 70 values are all distinct and
 * together fill 2131361792 through 2131361861 with no gap, since that range holds exactly 70
 * numbers.
 */
package com.baidu.screenlock.core;

public final class R$style
{
	public static final int AppBaseTheme = 2131361833;
	public static final int AppTheme = 2131361834;
	public static final int CustomListSeparator = 2131361846;
	public static final int CustomWindowTitleText = 2131361831;
	public static final int DateSize = 2131361857;
	/**
	 * Dialog (2131361795) and dialog further down (2131361793) differ only in case. Java names are
	 * case-sensitive, so both exist, and a reference must match the case to get the intended
	 * value.
	 */
	public static final int Dialog = 2131361795;
	public static final int Dialog_Fullscreen = 2131361836;
	public static final int Fullscreen = 2131361829;
	/**
	 * This entry holds the lowest value in the class, 2131361792, although it is ninth in name
	 * order.
	 */
	public static final int LoginNoTitleTranslucent = 2131361792;
	public static final int MDialog = 2131361832;
	public static final int NewAOptionContain = 2131361858;
	public static final int OptionContain = 2131361848;
	public static final int OptionContain_TextView = 2131361849;
	public static final int OptionContain_TextView_Jump = 2131361855;
	public static final int OptionContain_TextView_LightGray = 2131361851;
	public static final int OptionContain_TextView_SmallPadding = 2131361850;
	public static final int OptionContain_TextView_TabBar = 2131361853;
	public static final int OptionContain_TextView_TabBar_Mini = 2131361854;
	public static final int OptionContain_TextView_Title = 2131361852;
	public static final int PerferencesCustomWindowTitleBackground = 2131361843;
	public static final int PopupAnimation = 2131361797;
	public static final int Search_Dialog = 2131361859;
	public static final int SettingCustomStyle = 2131361842;
	public static final int SwitchSeekBar = 2131361840;
	public static final int Theme = 2131361839;
	public static final int Theme_CustomDialog = 2131361830;
	public static final int Theme_NoBackground = 2131361826;
	public static final int TimeSize = 2131361856;
	public static final int TipDialog = 2131361860;
	public static final int TitleStyle = 2131361794;
	public static final int TitleText = 2131361796;
	public static final int TopMenuAnimation = 2131361798;
	public static final int WelcomeContentAppearance = 2131361838;
	public static final int WelcomeHeadingAppearance = 2131361837;
	/**
	 * This entry holds the highest value, 2131361861, and is the last capitalized name. Lowercase
	 * backButton follows it because uppercase letters come before lowercase ones in character
	 * order.
	 */
	public static final int Zns_Holo_Transparent_Dialog = 2131361861;
	public static final int backButton = 2131361819;
	public static final int city_radio_group_style = 2131361827;
	public static final int city_topcenter = 2131361825;
	public static final int commentRatingBarLittle = 2131361841;
	public static final int customListHeader = 2131361845;
	public static final int customListView = 2131361844;
	public static final int dateButton = 2131361817;
	public static final int day_weather_image_style = 2131361822;
	public static final int day_weather_info_style = 2131361823;
	public static final int dialog = 2131361793;
	public static final int locker_seekbar = 2131361835;
	public static final int moreButton = 2131361818;
	public static final int more_weather_text_style = 2131361802;
	public static final int progress_loading_dialog = 2131361847;
	public static final int rightButton = 2131361820;
	public static final int setting_catalog_title = 2131361811;
	public static final int setting_item_divider = 2131361806;
	public static final int setting_item_multiple_ll = 2131361804;
	public static final int setting_item_open_image = 2131361807;
	public static final int setting_item_single_ll = 2131361805;
	public static final int setting_item_state_textview = 2131361810;
	public static final int setting_item_sub_ll = 2131361803;
	public static final int setting_item_title = 2131361808;
	public static final int setting_item_title_textview = 2131361809;
	/**
	 * shadow_black (2131361799) and shadow_gray (2131361800) are one apart. Values here are still
	 * not sorted, as the next entry, titleButton, jumps to 2131361816.
	 */
	public static final int shadow_black = 2131361799;
	public static final int shadow_gray = 2131361800;
	public static final int titleButton = 2131361816;
	public static final int titleDivider = 2131361812;
	public static final int titleText_w = 2131361813;
	public static final int weather_change_view_type = 2131361821;
	public static final int weather_date_topleft = 2131361824;
	public static final int weather_exponent_style = 2131361801;
	public static final int weather_temp_txt_style = 2131361828;
	public static final int yujichong_txt_style = 2131361815;
	public static final int yujichong_txt_style_new = 2131361814;
}
