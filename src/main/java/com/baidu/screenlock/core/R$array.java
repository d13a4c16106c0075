/*
 * Gives each array name a fixed int id. Fields are declared by name, with upper-case names before
 * lower-case, while the values follow their own order, so a field's position says nothing about
 * its value. The 49 fields take each value from 2131492864 to 2131492912 exactly once. As static
 * final int constants, the values are copied into each reading class at compile time, so a changed
 * value takes effect there only after recompiling.
 */
package com.baidu.screenlock.core;

public final class R$array {
    public static final int AutoSet_Action_SystemManager_Trust_HuaWei_List = 2131492879;
    public static final int AutoSet_Actions_Float_Set_List = 2131492882;
    public static final int AutoSet_Actions_FloatSet_Common = 2131492887;
    public static final int AutoSet_Actions_FloatSet_HuaWei = 2131492890;
    public static final int AutoSet_Actions_FloatSet_LETV = 2131492891;
    public static final int AutoSet_Actions_FloatSet_MIUI = 2131492888;
    public static final int AutoSet_Actions_FloatSet_MX4 = 2131492889;
    public static final int AutoSet_Actions_List = 2131492878;
    public static final int AutoSet_Actions_NotificationSet_Common = 2131492886;
    public static final int AutoSet_Actions_Notification_Set_List = 2131492881;
    public static final int AutoSet_Actions_QH360_Safe_List = 2131492884;
    public static final int AutoSet_Actions_QH360_Trust_List = 2131492885;
    public static final int AutoSet_Actions_Qh360Safe_Common = 2131492895;
    public static final int AutoSet_Actions_Qh360Safe_TrustList_Common = 2131492896;
    public static final int AutoSet_Actions_SystemManager_Trust_Huawei_ALL = 2131492892;
    public static final int AutoSet_Actions_TencentSecure_1071 = 2131492894;
    public static final int AutoSet_Actions_TencentSecure_Common = 2131492893;
    public static final int AutoSet_Actions_Tencent_Secure_List = 2131492883;
    public static final int AutoSet_CommonFinishProcess_List = 2131492880;
    /**
     * Camera is 2131492873, yet it is declared before Caculator at 2131492871 and CallScreen at
     * 2131492870, so name order and value order differ.
     */
    public static final int Camera = 2131492873;
    public static final int Caculator = 2131492871;
    public static final int CallScreen = 2131492870;
    public static final int Clock = 2131492872;
    public static final int CommonFinishProcess = 2131492876;
    public static final int CommonSystemAction = 2131492875;
    /**
     * DiyCharacterRecommend holds the highest value, 2131492912, though it is declared near the
     * top.
     */
    public static final int DiyCharacterRecommend = 2131492912;
    public static final int EXCLUDE_APP = 2131492909;
    public static final int FinishProcess_MIUI = 2131492877;
    public static final int FloatSet = 2131492874;
    public static final int MusicApps = 2131492906;
    public static final int OngoingApps = 2131492907;
    public static final int SpecialFilter = 2131492908;
    public static final int bd_l_color_selects = 2131492897;
    public static final int bd_l_noti_theme = 2131492899;
    public static final int bd_l_share_options_item = 2131492905;
    public static final int bd_l_week = 2131492898;
    public static final int calendar_class_name = 2131492869;
    public static final int calendar_package_name = 2131492868;
    public static final int clock_class_name = 2131492867;
    public static final int clock_package_name = 2131492866;
    /**
     * hot_city_codes is 2131492865, one above hot_city_names at 2131492864, which is the lowest id
     * here; the two are declared in the reverse of their value order.
     */
    public static final int hot_city_codes = 2131492865;
    public static final int hot_city_names = 2131492864;
    public static final int instruction_recommend_app_desc = 2131492902;
    public static final int instruction_recommend_app_names = 2131492901;
    public static final int instruction_recommend_app_pkgs = 2131492903;
    public static final int ios8_date_gravity = 2131492904;
    public static final int zns_pic_options = 2131492900;
    public static final int zns_rp_count_qq_content = 2131492910;
    /**
     * zns_rp_count_qq_title is 2131492911, one above zns_rp_count_qq_content at 2131492910.
     */
    public static final int zns_rp_count_qq_title = 2131492911;
}
