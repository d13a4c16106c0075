package cn.com.nd.s.single.lock776363;

/**
 * IDs of the XML resources, one per file, numbered consecutively from 2131034112. They must match
 * the resource table built with the app, so a value changed here alone no longer points at its
 * file.
 */
public final class R$xml {
    public static final int ccwallpaper = 2131034112;
    public static final int config_accessibility_test = 2131034113;
    public static final int pandahomev6_locksetting_preferences = 2131034114;
    public static final int pic_preferences_home = 2131034115;
    public static final int pic_preferences_more = 2131034116;
    public static final int preferences = 2131034117;
    public static final int preferences_about = 2131034118;
    public static final int preferences_char_icon_setting = 2131034119;
    public static final int preferences_dislodge_double_lock = 2131034120;
    public static final int preferences_lock_tone = 2131034121;
    public static final int preferences_lock_wallpaper = 2131034122;
    public static final int preferences_more_setting = 2131034123;
    public static final int preferences_notification = 2131034124;
    public static final int preferences_one_key_lock = 2131034125;
    public static final int preferences_safe = 2131034126;
    public static final int preferences_shield_home = 2131034127;
    public static final int preferences_single = 2131034128;
    public static final int preferences_toolbox_setting = 2131034129;
    public static final int preferences_view_setting = 2131034130;
    public static final int preferences_wechat_redpkg = 2131034131;
}
