/*
 * Shows a draggable floating ball in a system-level phone window while a pushed float-view message
 * says it should be shown, and runs that message's action when the ball is tapped.
 * checkCreateFloatView builds the window params, restores the last saved position, adds the view
 * and installs a touch listener. The touch listener moves the window through updateViewPosition
 * and saves the final position to the "floatviewconfig" preferences on release. The same
 * preferences file also records, per message id, whether a one-click message has already been
 * used. A tap runs the action, may mark the message as used, then tears down the view and the
 * singleton.
 */
package com.baidu.screenlock.lockcore.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.common.download.DownloadManager;
import com.baidu.screenlock.core.common.util.AndroidPackageUtils;
import com.baidu.screenlock.core.lock.activity.NetPlanWebActivity;
import com.baidu.screenlock.lockcore.widget.LockFloatView;
import com.nd.hilauncherdev.common.util.DeviceUtils;
import com.nd.hilauncherdev.common.util.DisplayUtils;

/**
 * 锁屏漂浮球控制类
 *
 */
public class LockFloatViewManager implements View.OnClickListener {
    /**
     * Set to true on ACTION_DOWN and cleared once a drag moves more than 10 px, so onClick acts
     * only on taps and not on drags.
     */
    public boolean actionResult;
    LockFloatView floatView;
    /* window manager params */
    WindowManager.LayoutParams mLayoutParams;
    // tool
    private WindowManager mWindowManager;
    /**
     * Screen width and height in pixels, filled by getScreenDip and used by updateViewPosition to
     * keep the ball on screen.
     */
    private int locationOnScreem_X;
    private int locationOnScreem_Y;
    /* drag */
    float startX = 0;
    float startY = 0;
    /**
     * Sum of absolute x and y deltas since ACTION_DOWN; it is used only to tell a drag from a tap.
     */
    float sumOffset = 0;
    /**
     * Lazily created singleton; onDestroy resets it to null, so the next newInstance call builds a
     * new manager.
     */
    private static LockFloatViewManager mLockViewManager;

    private LockFloatViewManager() {
    }

    public void createFloatView(Context context) {
    }

    /**
     * Does nothing unless isCreateFloatView allows it; the window manager and params are fetched
     * or created lazily because destroyFloatView nulls them.
     */
    private void checkCreateFloatView(final Context context) {
        if (isCreateFloatView(context)) {
            if (mWindowManager == null) {
                mWindowManager = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
            }
            if (mLayoutParams == null) {
                mLayoutParams = new WindowManager.LayoutParams();
            }

            mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            // With RIGHT|TOP gravity, x is the distance from the right edge and y is the distance
            // from the top, which updateViewPosition depends on.
            mLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            // FLAG_NOT_FOCUSABLE keeps key input and focus with the windows underneath the ball.
            mLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            mLayoutParams.format = PixelFormat.RGBA_8888;

            // The fixed 80dp square replaces the WRAP_CONTENT size set a few lines above.
            mLayoutParams.width = DisplayUtils.dipToPx(context, 80);
            mLayoutParams.height = DisplayUtils.dipToPx(context, 80);

            // Restores the position saved on the last ACTION_UP; without a saved value it starts
            // at x 0 and y 150dp.
            Point startPs = getFloatViewPs(context);
            mLayoutParams.x = startPs.x;
            mLayoutParams.y = startPs.y;
            // get wm size
            getScreenDip(context);

            // The view is added only once; a repeat call while floatView exists only rewrites the
            // shared layout params object.
            if (floatView == null) {
                floatView = new LockFloatView(context);
                mWindowManager.addView(floatView, mLayoutParams);
                floatView.setClickable(true);
                floatView.setOnClickListener(this);

                // 请求加载漂浮球图标
                setImageDrawable(PushInfoManager.getFloatViewInfo()
                        .getFloatViewImgPath());
                // Returning false from onTouch lets the view's own click handling still run, so a
                // short tap reaches onClick.
                floatView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        float xPos = 0;
                        float yPos = 0;
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                startX = event.getRawX();
                                startY = event.getRawY();
                                sumOffset = 0;
                                actionResult = true;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                xPos = event.getRawX();
                                yPos = event.getRawY();
                                int xOffset = (int) (xPos - startX);
                                int yOffset = (int) (yPos - startY);
                                startX = xPos;
                                startY = yPos;
                                updateViewPosition(xOffset, yOffset);
                                sumOffset += Math.abs(xOffset);
                                sumOffset += Math.abs(yOffset);
                                // Example: moves of 4, 3 and 5 px give a sumOffset of 12, which is
                                // over 10, so the gesture counts as a drag and the click is
                                // ignored.
                                if (sumOffset > 10) {
                                    actionResult = false;
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                // Saves the window offset, not the raw touch point, so
                                // getFloatViewPs can feed it straight back into the layout params.
                                if (mLayoutParams != null) {
                                    Point currentpointPs = new Point();
                                    currentpointPs.x = mLayoutParams.x;
                                    currentpointPs.y = mLayoutParams.y;
                                    setFloatViewPs(context, currentpointPs);
                                }
                                break;
                            default:
                                break;
                        }
                        return false;
                    }

                });
            }
        }
    }

    /**
     * Removes the view when both it and the window manager exist, then clears all three references
     * so a later checkCreateFloatView rebuilds from scratch.
     */
    private void destroyFloatView() {
        try {
            if (mWindowManager != null && floatView != null) {
                mWindowManager.removeView(floatView);
            }
            floatView = null;
            mWindowManager = null;
            mLayoutParams = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a drag delta relative to the gravity. With RIGHT|TOP (5|48 = 53), 53 & LEFT(3) is 1,
     * which equals CENTER_HORIZONTAL, so the first test fails; 53 & RIGHT(5) is 5, so x -= dx and
     * dragging right moves the ball right. 53 & TOP(48) is 48, so y += dy.
     */
    final void updateViewPosition(int x, int y) {
        try {
            if ((mLayoutParams.gravity & Gravity.LEFT) != Gravity.CENTER_HORIZONTAL) {
                mLayoutParams.x += x;
            } else if ((mLayoutParams.gravity & Gravity.RIGHT) != Gravity.CENTER_HORIZONTAL) {
                mLayoutParams.x -= x;
            }

            if ((mLayoutParams.gravity & Gravity.TOP) != Gravity.CENTER_HORIZONTAL) {
                mLayoutParams.y += y;
            } else if ((mLayoutParams.gravity & Gravity.BOTTOM) != Gravity.CENTER_HORIZONTAL) {
                mLayoutParams.y -= y;
            }

            // Clamps to [0, screen size minus view size]; for a 1080 px wide screen and a 240 px
            // view, x stays within 0..840.
            if (mLayoutParams.x > (locationOnScreem_X - floatView.getWidth())) {
                mLayoutParams.x = locationOnScreem_X - floatView.getWidth();
            } else if (mLayoutParams.x < 0) {
                mLayoutParams.x = 0;
            }

            if (mLayoutParams.y > locationOnScreem_Y - floatView.getHeight()) {
                mLayoutParams.y = locationOnScreem_Y - floatView.getHeight();
            } else if (mLayoutParams.y < 0) {
                mLayoutParams.y = 0;
            }
            mWindowManager.updateViewLayout(floatView, mLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the saved offset, defaulting to x 0 and y 150dp; with a null context it returns x 0
     * and a y from dipToPx(null, 200).
     */
    public Point getFloatViewPs(Context context) {
        Point point = new Point();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "floatviewconfig", android.content.Context.MODE_PRIVATE);
            point.x = prefs.getInt("position_x", 0);
            point.y = prefs.getInt("position_y", DisplayUtils.dipToPx(context, 150));
        } else {
            point.x = 0;
            point.y = DisplayUtils.dipToPx(context, 200);
        }
        return point;
    }

    /**
     * commit writes synchronously, so the position is stored before the gesture handling returns.
     */
    public void setFloatViewPs(Context context, Point point) {
        if (context != null && point != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "floatviewconfig", android.content.Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("position_x", point.x);
            editor.putInt("position_y", point.y);
            editor.commit();
        }
    }

    /**
     * Message ids are stored as boolean keys in the same preferences file as the position; an
     * unknown id or a null context gives false.
     */
    public boolean isNeverCreate(Context context, String msgId) {
        boolean isNever = false;
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "floatviewconfig", android.content.Context.MODE_PRIVATE);
            isNever = prefs.getBoolean(msgId, false);
        }
        return isNever;
    }

    public void setNeverCreate(Context context, String msgId) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "floatviewconfig", android.content.Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(msgId, true);
            editor.commit();
        }
    }

    /**
     * Reads the full display size in pixels as the drag bounds.
     */
    private void getScreenDip(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        locationOnScreem_X = dm.widthPixels;
        locationOnScreem_Y = dm.heightPixels;
    }

    /**
     * True only for a present one-click message; onClick uses it to decide whether to mark the
     * message as used.
     */
    private boolean isFloatViewDisable() {
        if (PushInfoManager.getFloatViewInfo() != null
                && PushInfoManager.getFloatViewInfo().isOnceClickType()) {
            return true;
        }
        return false;
    }

    /**
     * A one-click message is shown only if its id has not been marked; any other message is shown
     * when its show flag is set. A missing message is never shown.
     */
    private boolean isCreateFloatView(Context context) {
        boolean isNever = false;
        if (PushInfoManager.getFloatViewInfo() != null
                && PushInfoManager.getFloatViewInfo().getIsShowFloat()
                && PushInfoManager.getFloatViewInfo().isOnceClickType()) {
            isNever = isNeverCreate(context,
                    "" + PushInfoManager.getFloatViewInfo().getMessageId());
            return !isNever;
        } else if (PushInfoManager.getFloatViewInfo() != null
                && PushInfoManager.getFloatViewInfo().getIsShowFloat()) {
            return true;
        }
        return false;
    }

    /**
     * Null, empty or whitespace-only paths, or a missing view, are ignored.
     */
    public void setImageDrawable(String path) {
        if (floatView != null && path != null && !"".equals(path.trim())) {
            floatView.setImageBackground(path);
        }
    }

    /**
     * Removes the ball and drops the singleton, so getLockFloatViewManager returns null afterward.
     */
    public void onDestroy() {
        try {
            destroyFloatView();
            mLockViewManager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LockFloatViewManager newInstance() {
        if (mLockViewManager == null) {
            mLockViewManager = new LockFloatViewManager();
        }
        return mLockViewManager;
    }

    /**
     * Unlike newInstance, this never creates an instance and may return null.
     */
    public static LockFloatViewManager getLockFloatViewManager() {
        return mLockViewManager;
    }

    @Override
    public void onClick(View v) {
        // Acts only on taps of this ball; the analytics event and the chosen action run inside one
        // try, so a failed launch still falls through to marking and teardown.
        if (v == floatView && actionResult) {
            try {
                HiAnalytics.instance(v.getContext()).submitEvent(
                        v.getContext(), 39100502);
                if (PushInfoManager.getFloatViewInfo() != null) {
                    String messageContent = PushInfoManager.getFloatViewInfo()
                            .getMessageContent();
                    String messageDesc = PushInfoManager.getFloatViewInfo()
                            .getMessageDesc();
                    String messageTitle = PushInfoManager.getFloatViewInfo()
                            .getMessageTitle();
                    String messageImgUrl = PushInfoManager.getFloatViewInfo()
                            .getMessageImgUrl();
                    String webUrl = PushInfoManager.getFloatViewInfo()
                            .getPostUrl();
                    // Type 3 opens the content as a URI; 1 opens a launcher shop or the web page;
                    // 4 opens the content as a web URL; 2 downloads the content URL; any other
                    // type does nothing.
                    switch (PushInfoManager.getFloatViewInfo().getMessageType()) {
                        case 3:
                            Uri uri = Uri.parse(messageContent);
                            Intent textIntent = new Intent(Intent.ACTION_VIEW, uri);
                            v.getContext().startActivity(textIntent);
                            break;
                        case 1:
                            // The shop activity is opened only when that package's version code is
                            // at least 6100; otherwise the post URL is loaded in
                            // NetPlanWebActivity.
                            if (isDeskNewest(v.getContext())) {
                                Intent intent = new Intent();
                                ComponentName componentName = new ComponentName(
                                        "com.nd.android.pandahome2",
                                        "com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity");
                                intent.setComponent(componentName);
                                v.getContext().startActivity(intent);
                            } else {
                                Intent webIntent = new Intent(
                                        v.getContext(),
                                        NetPlanWebActivity.class);
                                webIntent.putExtra("postUrl", webUrl);
                                v.getContext().startActivity(webIntent);
                            }
                            break;
                        case 4:
                            // For this type the message content, not the post URL, is the page
                            // address.
                            webUrl = messageContent;
                            Intent webIntent = new Intent(v.getContext(),
                                    NetPlanWebActivity.class);
                            webIntent.putExtra("postUrl", webUrl);
                            v.getContext().startActivity(webIntent);
                            break;
                        case 2:
                            DownloadManager.startDownByUrl(v.getContext(), messageContent, messageDesc, messageTitle, messageImgUrl);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A one-click message is recorded by id, so isCreateFloatView will not show it again.
            if (isFloatViewDisable() && PushInfoManager.getFloatViewInfo() != null) {
                setNeverCreate(v.getContext(),
                        "" + PushInfoManager.getFloatViewInfo().getMessageId());
            }
            // Every accepted tap removes the ball and resets the singleton, whatever the message
            // type.
            onDestroy();
        }
    }

    /**
     * Returns false when the package is missing or its version code is below 6100.
     */
    public static boolean isDeskNewest(Context context) {
        if (AndroidPackageUtils.isPkgInstalled(context,
                "com.nd.android.pandahome2")) {
            int applicationCode = DeviceUtils
                    .getVersionCode(context, "com.nd.android.pandahome2");
            if (applicationCode >= 6100) {
                return true;
            }
        }
        return false;
    }
}
