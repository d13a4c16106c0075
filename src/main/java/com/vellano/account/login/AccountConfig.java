/*
 * Copies build-time resources into static fields: the product id into ApiClient.productId, the
 * third-party login type, the visitor default and three SSO app ids. loadConfig must run before
 * any reader, including AccountApi's phone-bind key.
 */
package com.vellano.account.login;

import android.content.Context;

import com.vellano.account.util.ApiClient;
import com.dian91.account.R;

/**
 * Static accessor for account-specific build-time resources.
 */
public class AccountConfig {
    /**
     * These keep their initial values until loadConfig runs.
     */
    public static int thirdPartyLoginType = 0;
    public static boolean visitorOnDefault = false;
    public static String wxAppId;
    public static String qqAppId;
    public static String wbAppId;

    /** Populate the static fields from the generated resources. */
    public static void loadConfig(Context context) {
        ApiClient.productId = context.getResources().getString(R.string.config_pid);
        AccountConfig.thirdPartyLoginType = context.getResources().getInteger(R.integer.config_third_part_login_type);
        AccountConfig.visitorOnDefault = context.getResources().getBoolean(R.integer.config_visitor_on_default);
        AccountConfig.wxAppId = context.getResources().getString(R.string.sso_login_wx_appid);
        AccountConfig.qqAppId = context.getResources().getString(R.string.sso_login_qq_appid);
        AccountConfig.wbAppId = context.getResources().getString(R.string.sso_login_wb_appid);
    }
}
