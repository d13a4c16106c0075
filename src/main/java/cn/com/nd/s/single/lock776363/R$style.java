/*
 * Maps each style or theme name to its integer ID in the Android resource table, the value that
 * calls such as Context.setTheme or a Dialog's theme argument take. All 70 IDs share the prefix
 * 0x7f0a and use the entry indices 0x0000 through 0x0045, each exactly once. The fields are listed
 * by name, with uppercase names first, but the indices do not follow that order, so an ID cannot
 * be worked out from a field's position.
 */
package cn.com.nd.s.single.lock776363;

/**
 * Each value is a static final int set from a literal, so it is copied into every class that reads
 * it. Those classes must be recompiled whenever a number here changes.
 */
public final class R$style {
    public static final int AppBaseTheme=0x7f0a0029;
    public static final int AppTheme=0x7f0a002a;
    public static final int CustomListSeparator=0x7f0a0036;
    public static final int CustomWindowTitleText=0x7f0a0027;
    public static final int DateSize=0x7f0a0041;
    /**
     * Dialog (0x0003) and dialog (0x0001, further down) are separate fields because Java names are
     * case-sensitive. Mixing them up still compiles but applies a different style.
     */
    public static final int Dialog=0x7f0a0003;
    public static final int Dialog_Fullscreen=0x7f0a002c;
    public static final int Fullscreen=0x7f0a0025;
    /**
     * Holds entry index 0 even though it is the ninth name listed, an example of the IDs not
     * following field order.
     */
    public static final int LoginNoTitleTranslucent=0x7f0a0000;
    public static final int MDialog=0x7f0a0028;
    public static final int NewAOptionContain=0x7f0a0042;
    public static final int OptionContain=0x7f0a0038;
    public static final int OptionContain_TextView=0x7f0a0039;
    public static final int OptionContain_TextView_Jump=0x7f0a003f;
    public static final int OptionContain_TextView_LightGray=0x7f0a003b;
    public static final int OptionContain_TextView_SmallPadding=0x7f0a003a;
    public static final int OptionContain_TextView_TabBar=0x7f0a003d;
    public static final int OptionContain_TextView_TabBar_Mini=0x7f0a003e;
    public static final int OptionContain_TextView_Title=0x7f0a003c;
    public static final int PerferencesCustomWindowTitleBackground=0x7f0a0033;
    public static final int PopupAnimation=0x7f0a0005;
    public static final int Search_Dialog=0x7f0a0043;
    public static final int SettingCustomStyle=0x7f0a0032;
    public static final int SwitchSeekBar=0x7f0a0030;
    public static final int Theme=0x7f0a002f;
    public static final int Theme_CustomDialog=0x7f0a0026;
    public static final int Theme_NoBackground=0x7f0a0022;
    public static final int TimeSize=0x7f0a0040;
    public static final int TipDialog=0x7f0a0044;
    public static final int TitleStyle=0x7f0a0002;
    public static final int TitleText=0x7f0a0004;
    public static final int TopMenuAnimation=0x7f0a0006;
    public static final int WelcomeContentAppearance=0x7f0a002e;
    public static final int WelcomeHeadingAppearance=0x7f0a002d;
    public static final int Zns_Holo_Transparent_Dialog=0x7f0a0045;
    /**
     * Lowercase names start here because uppercase letters (0x41 to 0x5A) sort below lowercase
     * ones (0x61 to 0x7A). That alone puts backButton after Zns_Holo_Transparent_Dialog.
     */
    public static final int backButton=0x7f0a001b;
    public static final int city_radio_group_style=0x7f0a0023;
    public static final int city_topcenter=0x7f0a0021;
    public static final int commentRatingBarLittle=0x7f0a0031;
    public static final int customListHeader=0x7f0a0035;
    public static final int customListView=0x7f0a0034;
    public static final int dateButton=0x7f0a0019;
    public static final int day_weather_image_style=0x7f0a001e;
    public static final int day_weather_info_style=0x7f0a001f;
    public static final int dialog=0x7f0a0001;
    public static final int locker_seekbar=0x7f0a002b;
    public static final int moreButton=0x7f0a001a;
    public static final int more_weather_text_style=0x7f0a000a;
    public static final int progress_loading_dialog=0x7f0a0037;
    public static final int rightButton=0x7f0a001c;
    public static final int setting_catalog_title=0x7f0a0013;
    public static final int setting_item_divider=0x7f0a000e;
    public static final int setting_item_multiple_ll=0x7f0a000c;
    public static final int setting_item_open_image=0x7f0a000f;
    public static final int setting_item_single_ll=0x7f0a000d;
    public static final int setting_item_state_textview=0x7f0a0012;
    public static final int setting_item_sub_ll=0x7f0a000b;
    public static final int setting_item_title=0x7f0a0010;
    public static final int setting_item_title_textview=0x7f0a0011;
    public static final int shadow_black=0x7f0a0007;
    public static final int shadow_gray=0x7f0a0008;
    public static final int titleButton=0x7f0a0018;
    public static final int titleDivider=0x7f0a0014;
    public static final int titleText_w=0x7f0a0015;
    public static final int weather_change_view_type=0x7f0a001d;
    public static final int weather_date_topleft=0x7f0a0020;
    public static final int weather_exponent_style=0x7f0a0009;
    public static final int weather_temp_txt_style=0x7f0a0024;
    public static final int yujichong_txt_style=0x7f0a0017;
    /**
     * This name has index 0x0016, lower than the 0x0017 of yujichong_txt_style, even though the
     * shorter name is listed first.
     */
    public static final int yujichong_txt_style_new=0x7f0a0016;
}
