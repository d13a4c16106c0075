/*
 * Gives eight setting names fixed int ids, 2131623936 through 2131623943, with each value used
 * once; as compile-time constants they are copied into reading classes when those classes are
 * compiled.
 */
package com.baidu.screenlock.core;

public final class R$bool {
    public static final int settings_bool_box_read_sms_and_call = 2131623942;
    public static final int settings_getbackground_by_service = 2131623938;
    public static final int settings_one_key_lock_status_bar = 2131623941;
    public static final int settings_one_key_lock_view = 2131623940;
    public static final int settings_red_pocket_auto_open_qq = 2131623939;
    public static final int settings_red_pocket_sound = 2131623937;
    public static final int settings_status_one_key_lock_color = 2131623943;
    public static final int settings_we_chat_red_pocket_disable_time = 2131623936;
}
