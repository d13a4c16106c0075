/*
 * Asks the update server whether a newer version exists, parses the XML answer and acts on it. run
 * passes requestSoftUpdate to NetworkAccess and shows a network toast if that does not succeed.
 * For code "0" with a newer version, a manual check opens SoftUpdateDialog at once. An automatic
 * check posts a notification that opens the dialog, unless the user chose not to be alerted for
 * that version, and starts a LanucherDownTread when Wi-Fi is reported enabled. Code "9" means no
 * new version, and any other code or exception means the server is busy. Every toast is posted
 * through the handler and only when one is given, so a null handler makes the check silent.
 */
package com.baidu.screenlock.core.upgrade.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.manager.ThreadTool;
import com.baidu.screenlock.core.upgrade.utils.ConfigSettingPrefs;
import com.baidu.screenlock.core.upgrade.utils.HttpCommonTool;
import com.baidu.screenlock.core.upgrade.utils.LockVersionUtils;
import com.baidu.screenlock.core.upgrade.utils.NetworkAccess;
import com.baidu.screenlock.core.upgrade.utils.NetworkAccess.Result.Code;
import com.baidu.screenlock.core.upgrade.utils.StringTool;
import com.nd.hilauncherdev.common.util.DeviceUtil;
import com.nd.hilauncherdev.common.util.FileUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * Title: 自动更新的处理程序
 * </p>
 */
public class SoftUpdateRunnable {

    /**
     * Returns the text of the first child of the first element with this tag, or null when the tag
     * is absent or empty. For example, <version>2.1</version> gives "2.1".
     */
    public static String getValByTagName(Document document, String tagName) {
        NodeList nl = document.getElementsByTagName(tagName);
        String version = null;
        if (nl.getLength() > 0) {
            Node nodeChild = nl.item(0).getFirstChild();
            if (nodeChild != null) {
                version = nodeChild.getNodeValue();
            }
        }

        return version;
    }

    /**
     * Any exception in the check is caught and reported as a busy toast.
     */
    static void requestSoftUpdate(final Context context, final Handler handler,
                                  final boolean manual) {
        try {
            // The offline check only runs when a handler exists. Without one, the request goes
            // ahead anyway.
            if (handler != null && !DeviceUtil.isNetworkAvailable(context)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context,
                                R.string.soft_update_http_exception,
                                Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }

            String oldVersion = DeviceUtil.getCurrentVersionName(context);
            HttpCommonTool httpTool = new HttpCommonTool(
                    LockVersionUtils.getUpdateUrl(oldVersion, manual));
            Document doc = httpTool.getDocument();

            String code;
            String version;
            String url;
            String content = "";

            // A null document ends the check with no toast, even for a manual check.
            if (doc != null) {
                code = getValByTagName(doc, "code");
                // A missing or empty code also ends the check silently.
                if (StringTool.isEmpty(code)) {
                    return;
                }

                if ("0".equals(code)) {

                    version = getValByTagName(doc, "version");
                    if (DeviceUtil.isNewerVersion(version, oldVersion)) {
                        url = getValByTagName(doc, "file");
                        content = getValByTagName(doc, "content");
                        // A manual check opens the dialog directly and skips the "do not alert"
                        // preference.
                        if (manual) {
                            showUpdateDialog(context, version, url, content);
                        } else {
                            String notAlertVersion = ConfigSettingPrefs
                                    .getInstance(context).getString(
                                            "not_alert_update_version", "");
                            // Compares with the version the user saved from the dialog's checkbox.
                            // A match suppresses both the notification and the background
                            // download.
                            if (!version.equals(notAlertVersion)) {
                                NotificationManager mNotificationManager;
                                mNotificationManager = (NotificationManager) context
                                        .getSystemService(Context.NOTIFICATION_SERVICE);

                                Notification notification = new Notification(
                                        R.drawable.icon, context.getString(
                                        R.string.soft_update_notify_content,
                                        UpdateBaseInfo.sAPPLICATION_NAME,
                                        version), System.currentTimeMillis());
                                Intent notificationIntent = new Intent(context,
                                        SoftUpdateDialog.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("soft_url", url);
                                bundle.putString("new_version", version);
                                bundle.putString("content", content);
                                bundle.putBoolean("autoHint", true);
                                notificationIntent.putExtras(bundle);
                                // FLAG_UPDATE_CURRENT replaces the extras of an existing pending
                                // intent with request code 0, so tapping opens the dialog with the
                                // latest version and URL.
                                PendingIntent contentIntent = PendingIntent
                                        .getActivity(
                                                context,
                                                0,
                                                notificationIntent,
                                                PendingIntent.FLAG_UPDATE_CURRENT);
                                String apkName = FileUtil.getFileNameFromUrl(url,
                                        true);
                                String dirTmpFileApk = UpdateBaseInfo.sDIR_HOME
                                        + "/" + apkName;
                                // The notification stays ongoing only when the APK is already
                                // valid on disk and the content contains "New". Otherwise it
                                // clears when tapped. Adding "" turns a null content into "null",
                                // so indexOf cannot throw.
                                if (SoftUpdateDialog.checkApkIsReady(context, dirTmpFileApk)
                                        && (content + "").indexOf("New") > -1) {
                                    notification.flags = Notification.FLAG_ONGOING_EVENT;
                                } else {
                                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                                }

                                notification.setLatestEventInfo(
                                        context,
                                        context.getResources()
                                                .getString(
                                                        R.string.soft_update_application_name),
                                        context.getString(
                                                R.string.soft_update_notify_content,
                                                UpdateBaseInfo.sAPPLICATION_NAME,
                                                version), contentIntent);
                                // Uses the same id that SoftUpdateDialog cancels, so a newer
                                // notify replaces an earlier one.
                                mNotificationManager.notify(
                                        R.string.soft_update_application_name,
                                        notification);

                                // The background download starts only when
                                // DeviceUtil.isWifiEnabled reports true.
                                // ThreadTool.executeAutoUpdate runs it.
                                if (DeviceUtil.isWifiEnabled(context)) {
                                    LanucherDownTread down = new LanucherDownTread(
                                            context, url);
                                    ThreadTool.executeAutoUpdate(down);
                                }
                            }
                        }
                    } else {
                        // "No new version" is shown only for a manual check. An automatic check
                        // stays silent.
                        if (manual) {
                            if (handler != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(
                                                context,
                                                R.string.soft_update_not_found_new_version,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }
                } else if ("9".equals(code)) {
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context,
                                        R.string.soft_update_not_found_new_version,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } else {
                    // Any code other than "0" or "9" is treated as a busy server.
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context,
                                        R.string.soft_update_http_busy,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }

        } catch (Exception e) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context,
                                R.string.soft_update_http_busy,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
            e.printStackTrace();
        }
    }

    public static void run(final Context context, final Handler handler,
                           final boolean manual) {
        NetworkAccess.Result networkResult = NetworkAccess.getInstance()
                .execute(context, new Runnable() {
                    @Override
                    public void run() {
                        requestSoftUpdate(context, handler, manual);
                    }
                });

        // A result other than SUCCEED is reported as a network error, but only when a handler is
        // given.
        if (networkResult.code != Code.SUCCEED && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context,
                            R.string.soft_update_http_exception,
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Used for manual checks. The extras match the notification's extras except for "autoHint".
     * FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity, and CLEAR_TOP reuses a
     * dialog that is already on the task's stack.
     */
    public static void showUpdateDialog(Context context, String version,
                                        String url, String content) {
        Intent scanIntent = new Intent(context, SoftUpdateDialog.class);
        Bundle bundle = new Bundle();
        bundle.putString("soft_url", url);
        bundle.putString("new_version", version);
        bundle.putString("content", content);
        scanIntent.putExtras(bundle);
        scanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(scanIntent);
    }
}
