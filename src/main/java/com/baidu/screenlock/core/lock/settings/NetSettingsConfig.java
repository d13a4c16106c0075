/*
 * Fetches a configuration document from the server and stores its InstallSoftInfo array in
 * SettingsConfig as a JSON string. getNetSettingConfig builds the request URL, adds global request
 * values, reads the response and hands the parsed object to parseInstallSoftInfo.
 */
package com.baidu.screenlock.core.lock.settings;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.screenlock.core.common.net.CommonNetOptManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 来自于服务器的配置
 */
public class NetSettingsConfig {
    // 获取配置文件
    private static final String GET_ClientCfg_Url_NetSettingConfig = "http://config.example/commonuse/clientconfig.ashx?cname=LockSettingsConfig&ver=%s";

    // 获取配置信息(服务端的)
    public static void getNetSettingConfig(Context mContext) {
        StringBuffer url = new StringBuffer();
        // The version is the literal "0", so every request asks for the config with ver=0.
        String ver = "0";
        url.append(String.format(GET_ClientCfg_Url_NetSettingConfig, ver + ""));
        CommonNetOptManager.addGlobalRequestValue(mContext, url);
        String content = CommonNetOptManager.getURLContent(url.toString());
        // An empty or null response leaves the stored value untouched; malformed JSON is caught
        // and printed.
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject tmp = new JSONObject(content);
                parseInstallSoftInfo(mContext, tmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void parseInstallSoftInfo(Context context, JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            JSONArray array = json.optJSONArray("InstallSoftInfo");
            // A missing or non-array InstallSoftInfo leaves the previously stored value in place.
            if (array != null) {
                String config = array.toString();
                SettingsConfig.getInstance(context).setInstallSoftInfo(config);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
