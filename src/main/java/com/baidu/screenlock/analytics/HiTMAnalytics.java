/*
 * Forwards page and event reports to StatReporter, logging each call at error level and catching
 * any Exception so that a reporting failure is printed rather than thrown. init configures
 * StatReporter, but only when HiAnalytics.instance returns non-null, passing the fixed id "66" and
 * the channel read from NdAnalytics. The other methods keep no state, and nothing here pairs or
 * checks page start and end calls.
 */
package com.baidu.screenlock.analytics;

import android.content.Context;
import android.util.Log;

import com.vellano.stat.report.StatReporter;
import com.nd.analytics.NdAnalytics;

public class HiTMAnalytics {

    public static final String TAG = "HiTMAnalytics";

    /**
     * These ids are public but not final, so they are not inlined, and any class can reassign them
     * at run time.
     */
    public static int LOCKMAIN_LOADING_PAGE_ID = 41010001;

    public static int LOCKMAIN_BANNER_PAGE_ID = 41020101;

    public static int UNLOCK_UI_PAGE_ID = 42010001;

    public static int UNLOCK_UI_RIGHT_URLVIEW_PAGE_ID = 42010002;

    public static int UNLOCK_UI_UNLOCK_RESID_ID = 1001;

    public static int UNLOCK_AD_RESTYPE_ID = 1;

    public static int UNLOCK_UI_RIGHT_URL_RESTYPE_ID = 12;

    public static int UNLOCK_UI_UNLOCK_RESTYPE_ID = 13;

    public static void init(Context context) {
        try {
            if (HiAnalytics.instance(context) != null) {
                String channel = NdAnalytics.getChannel(context);
                Log.e(TAG, "TMAnalytics.init... " + " end channel: "
                        + channel);
                // String concatenation turns a null channel into the text "null" rather than
                // throwing.
                StatReporter.configure(context, "" + 66, "" + channel);
            }
        } catch (Exception e) {
             e.printStackTrace();
        }
    }

    public static void submitClickEvent(Context context, int accid, int resId, int restype) {
        // The second argument fills the category slot and 0 is passed as accid, so the call (ctx,
        // 7, 1001, 13) reports category 7 with accid 0.
        submitClickEvent(context, accid, 0, resId, restype);
    }

    public static void submitClickEvent(Context context, int category, int accid, int resId, int restype) {
        try {
            Log.e(TAG, "submitClickEvent=" + category);
            StatReporter.reportEventEnd(context, category, accid, resId, restype);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void submitPageEndEvent(Context context, int pageId) {
        try {
            Log.e(TAG, "submitPageEndEvent=" + pageId);
            StatReporter.reportPageEnd(context, pageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void submitPageStartEvent(Context context, int pageId) {
        try {
            Log.e(TAG, "submitPageStartEvent=" + pageId);
            StatReporter.reportPageStart(context, pageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void submitShowEvent(Context context, int accid, int resId, int restype) {
        submitShowEvent(context, accid, 0, resId, restype);
    }

    public static void submitShowEvent(Context context, int category, int accid, int resId, int restype) {
        try {
            Log.e(TAG, "submitShowEvent=" + category);
            StatReporter.reportEvent(context, category, accid, resId, restype);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
