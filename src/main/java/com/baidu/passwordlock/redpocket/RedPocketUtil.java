/*
 * Decides whether a notification from one of two messaging packages announces a red packet by
 * matching its ticker text against a fixed pattern for each package. For the PKG_WE_CHAT package,
 * a ticker match is confirmed where reflection allows by reading an extra from the Intent behind
 * the notification's contentIntent, which is why checkRedPocket can report that case as exact.
 * getNotificationCount separately pulls a message count out of the notification title or text,
 * using ordered keyword arrays from resources. All methods are static and keep no state.
 */
package com.baidu.passwordlock.redpocket;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.util.ReflectUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类描述：是否是红包通知信息
 */
public class RedPocketUtil {
    private static final String TAG = RedPocketUtil.class.getSimpleName();
    public final static String PKG_WE_CHAT = "com.tencent.mm";
    public final static String PKG_WE_QQ = "com.tencent.mobileqq";
    public final static String ERROR_NOTICE_RED_POCKET_OPEN = "error_notice_red_pocket_open";

    /**
     * Result codes returned by checkRedPocket; RESULT_MATCH_SLOPPY marks matches decided from the
     * ticker text without reading intent extras.
     */
    public final static int RESULT_MATCH_FAIL = -1;
    public final static int RESULT_MATCH_EXACTLY = 0;
    public final static int RESULT_MATCH_SLOPPY = 1;

    /**
     * 检测是否是红包通知
     *
     * @param pkgName
     * @param notification
     * @return -1: 非红包  0: 符合红包匹配记录   1: 符合模糊匹配
     */
    public static int checkRedPocket(String pkgName, Notification notification) {
        // On API 17 and up, the PKG_WE_CHAT check also reads the intent extra, so a hit is
        // reported as exact; the PKG_WE_QQ check never reads extras and stays sloppy.
        if (Build.VERSION.SDK_INT >= 17) {
            if (isWXRedPocket(pkgName, notification)) {
                return RESULT_MATCH_EXACTLY;
            } else if (isQQRedPocket(pkgName, notification)) {
                return RESULT_MATCH_SLOPPY;
            }

            return RESULT_MATCH_FAIL;
        }

        // Below API 17, reflectGetIntent always returns null, so isWXRedPocket accepts on ticker
        // text alone; both checks are then equally loose and share the sloppy code. The
        // non-short-circuit | runs both checks even when the first one matches.
        if (isWXRedPocket(pkgName, notification) | isQQRedPocket(
                pkgName, notification)) {
            return RESULT_MATCH_SLOPPY;
        }

        return RESULT_MATCH_FAIL;
    }

    /**
     * 按顺序匹配标题（QQ 时还有内容）中的关键字，解析出消息条数，解析失败时返回 1
     */
    public static int getNotificationCount(Context context, String notificationTitle, String notificationText) {
        // Nulls become empty strings so indexOf below cannot throw; an empty title then fails the
        // keyword search unless a keyword is itself empty.
        notificationTitle = notificationTitle != null ? notificationTitle : "";
        notificationText = notificationText != null ? notificationText : "";
        Resources resources = context.getResources();
        String[] title = resources.getStringArray(R.array.zns_rp_count_qq_title);
        String[] content = resources.getStringArray(R.array.zns_rp_count_qq_content);
        try {
            boolean result = true;
            int titleLen = title.length;
            int lastIndex = -1;
            // Every title keyword must be present, and each first occurrence must not come before
            // the previous one, so the keywords appear in array order; lastIndex ends at the
            // position of the last keyword.
            for (int i = 0; i < titleLen; i++) {
                int currentIndex = notificationTitle.indexOf(title[i]);
                if (currentIndex == -1 || currentIndex < lastIndex) {
                    result = false;
                    break;
                }
                lastIndex = currentIndex;
            }
            if (result) {
                int start = notificationTitle.indexOf(title[0]);
                // The count is the text from just after the first character of title[0] up to the
                // last keyword. For example, if the array were {"(", "条"} and the title "Tom(3条)",
                // start is 3, lastIndex is 5, and substring(4, 5) gives "3". Non-numeric text
                // throws NumberFormatException, which is caught below.
                return Integer.parseInt(notificationTitle.substring(start + 1, lastIndex));
            }
            // Only when the title is exactly qq, ignoring case, is the text searched with the
            // content keywords.
            if (notificationTitle.toLowerCase().equals("qq")) {
                result = true;

                int contentLen = content.length;

                lastIndex = -1;
                for (int i = 0; i < contentLen; i++) {
                    int currentIndex = notificationText.indexOf(content[i]);
                    if (currentIndex == -1 || currentIndex < lastIndex) {
                        result = false;
                        break;
                    }
                    lastIndex = currentIndex;
                }
                if (result) {
                    // Here the number starts right after the whole of content[1], so content needs
                    // at least two entries; with fewer, content[1] throws and the method falls
                    // back to 1.
                    int start = notificationText.indexOf(content[1]);
                    return Integer.parseInt(notificationText.substring(start + content[1].length(), lastIndex));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when neither keyword sequence matches or any step threw, so the notification
        // counts as one message.
        return 1;
    }

    /*
     * @Description 进入红包提醒设置
     */
    public static void goRedPocketSetting(Context context) {
        Intent in = new Intent();
        // Explicit component in the caller's own package, so the settings activity must belong to
        // the app that owns context.
        in.setComponent(new ComponentName(context.getPackageName(), "com.baidu.screenlock.settings.WeChatRedPocketSettingActivity"));
        // Starting an activity from a context that is not an Activity requires a new task.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(in);
    }

    /**
     * @Title: isQQRedPocket
     * @Description: 是否是QQ红包
     */
    @SuppressWarnings("deprecation")
    public static boolean isQQRedPocket(String pkgName, Notification notification) {
        boolean isQQRedPocket = false;
        try {
            if (notification != null && PKG_WE_QQ.equals(pkgName) && notification.contentIntent != null) {
                // Concatenating with an empty string turns a null ticker into the text "null",
                // which fits neither pattern, so a missing ticker yields false instead of an
                // exception.
                String tickerText = "" + notification.tickerText;
                String regQQ;
                // The pattern depends on whether the ticker contains "):"; without it, the ticker
                // must be a sender, a colon and a space, then the bracketed red packet tag
                // followed by at least one more character.
                int colonIndex = tickerText.indexOf("):");
                if (colonIndex > -1) {
                    regQQ = "(.+?)((.+?))\\[QQ红包\\].+?";
                } else {
                    regQQ = "(.+?)(:\\s){1}\\[QQ红包\\].+?";
                }
                Pattern pattern = Pattern.compile(regQQ);
                Matcher matcher = pattern.matcher(tickerText);
                // matches() requires the whole ticker to fit the pattern, not just part of it.
                isQQRedPocket = matcher.matches();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isQQRedPocket;
    }

    /**
     * True only for the two package constants; null gives false.
     */
    public static boolean isRedPocketApplication(String pkg) {
        return PKG_WE_CHAT.equals(pkg) || PKG_WE_QQ.equals(pkg);
    }

    /**
     * Expected value of the extra read in isWXRedPocket; it is compared as text, so an Integer or
     * a String extra with these digits both match.
     */
    private static int getRedPockValue() {
        return 436207665;
    }

    /**
     * Extras key looked up on the content intent in isWXRedPocket.
     */
    private static String getRedPocketKey() {
        return "MainUI_User_Last_Msg_Type";
    }

    /**
     * Calls getIntent on the PendingIntent through reflection, and only on API 17 and up; on older
     * versions, on any exception, or when the call returns something other than an Intent, the
     * result is null.
     */
    private static Intent reflectGetIntent(PendingIntent pi) {
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                Object obj = ReflectUtils.invokeMethod(
                        pi, "getIntent", null,
                        null);
                return obj instanceof Intent ? (Intent) obj : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean isWXRedPocket(String pkgName, Notification notification) {
        boolean isWXRedPocket = false;

        try {
            if (notification != null && PKG_WE_CHAT.equals(pkgName) && notification.contentIntent != null) {
                // Unlike isQQRedPocket, a null ticker is not converted here; Pattern.matcher then
                // throws NullPointerException, which the catch turns into false.
                CharSequence tickerText = notification.tickerText;
                String regWX = "(.+?)(:\\s){1}\\[微信红包\\].+?";
                Pattern pattern = Pattern.compile(regWX);
                Matcher matcher = pattern.matcher(tickerText);
                boolean isf = matcher.matches();
                if (isf) {
                    Intent intent = reflectGetIntent(notification.contentIntent);
                    // Below API 17 the intent cannot be read, so the ticker match alone decides;
                    // on API 17 and up, a null intent leaves the result false.
                    if (intent == null && Build.VERSION.SDK_INT < 17) {
                        isWXRedPocket = true;
                    } else if (intent != null) {
                        Bundle bundle = intent.getExtras();
                        if (bundle != null) {
                            Object type = bundle.get(getRedPocketKey());
                            // The extra counts only when its toString equals the decimal form of
                            // getRedPockValue; a missing bundle or key leaves false.
                            if (type != null && type.toString().equals(
                                            "" + getRedPockValue())) {
                                isWXRedPocket = true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isWXRedPocket;
    }
}
