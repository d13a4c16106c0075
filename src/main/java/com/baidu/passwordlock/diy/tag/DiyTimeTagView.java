/*
 * Shows the current time as a DIY tag built from five images in the theme directory: hour tens,
 * hour ones, a separator, minute tens and minute ones. updateTime picks a time_N.png file for each
 * digit and passes it to loadDrawable. Each image reaches its bitmap slot either at once or later
 * through the ImageLoaderCallback with the same index, and nothing is sized or drawn until all
 * five slots are filled. A receiver for the per-minute time tick is registered on attach or
 * screen-on and removed on detach or screen-off, and each tick calls updateTime again.
 */
package com.baidu.passwordlock.diy.tag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.passwordlock.diy.util.DiyUtil;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader;
import com.baidu.screenlock.core.common.util.DateUtil;
import com.baidu.screenlock.core.common.util.DateUtil.DateType;
import com.nd.hilauncherdev.common.util.FileUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class DiyTimeTagView extends DiyTagView {

    /**
     * This is non-null exactly while the tick receiver is registered, which prevents a second
     * registration or a second unregistration.
     */
    private DataChangeReceiver mDateReceiver;
    AsyncImageLoader mImageLoader = new AsyncImageLoader();
    /**
     * Slots are filled by index: 0 bitmap_1, 1 bitmap_2, 2 bitmapDot, 3 bitmap_3, 4 bitmap_4;
     * loadDrawable and ImageLoaderCallback both use this mapping.
     */
    Bitmap bitmap_1, bitmap_2, bitmap_3, bitmap_4, bitmapDot;
    /**
     * There is one callback per slot index, created once in the constructor and reused for every
     * load into that slot.
     */
    private ImageLoaderCallback[] mCallbacks = new ImageLoaderCallback[5];

    @Override
    protected void beforeDraw() {

    }

    @Override
    protected void beforeOperation() {

    }

    @Override
    protected void beforeInitRect() {

    }

    public DiyTimeTagView(Context context) {
        this(context, null);
    }

    public DiyTimeTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiyTimeTagView(Context context, AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        for (int i = 0;i < 5;i++) {
            mCallbacks[i] = new ImageLoaderCallback(this, this, i);
        }
    }

    private boolean isBitmapInit() {
        return bitmap_1 != null && bitmap_2 != null && bitmap_3 != null && bitmap_4 != null && bitmapDot != null;
    }

    /**
     * 初始化基准的矩形
     */
    @Override
    protected void initTagRect(RectF tagRect) {
        if (isBitmapInit()) {
            // The width is the sum of all five images and the height is taken from bitmap_1 alone;
            // for example, widths 40, 40, 10, 40, 40 give 170, so left is -85 and right is 85.
            // Until every slot is filled, the rectangle keeps its previous values.
            int width = bitmap_1.getWidth() + bitmap_2.getWidth() + bitmap_3.getWidth() + bitmap_4.getWidth() + bitmapDot.getWidth();
            int height = bitmap_1.getHeight();
            tagRect.left = - width / 2.0F;
            tagRect.top = -height / 2.0F;
            tagRect.right = width + tagRect.left;
            tagRect.bottom = tagRect.top + height;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching starts the minute updates and refreshes the digits at once; detaching stops
        // them.
        onScreenOn();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onScreenOff();
    }

    @Override
    protected void onDrawTag(Canvas canvas, RectF tagRect) {
        if (isBitmapInit()) {
            // Images are placed left to right as hour digits, dot, then minute digits, each with
            // its top on the rectangle's top edge.
            float x = tagRect.left;
            canvas.drawBitmap(bitmap_1, x, tagRect.top, null);
            x += bitmap_1.getWidth();
            canvas.drawBitmap(bitmap_2, x, tagRect.top, null);
            x += bitmap_2.getWidth();
            canvas.drawBitmap(bitmapDot, x, tagRect.top, null);
            x += bitmapDot.getWidth();
            canvas.drawBitmap(bitmap_3, x, tagRect.top, null);
            x += bitmap_3.getWidth();
            canvas.drawBitmap(bitmap_4, x, tagRect.top, null);
        }
    }

    @Override
    protected HashMap getConfig(HashMap map) {
        return null;
    }

    @Override
    protected void onRestore(HashMap config) {

    }

    @Override
    protected void onSaveFileResource(String newThemeDirectory) {
        super.onSaveFileResource(newThemeDirectory);
        // Time images are copied only when a directory is already set and it differs from the new
        // one.
        if (mThemeDirectory != null && !mThemeDirectory.equals(newThemeDirectory)) {
            DiyUtil.copySoTimeFiles(mThemeDirectory, newThemeDirectory);
        }
    }

    @Override
    public void onScreenOn() {
        super.onScreenOn();
        // The null check keeps repeated screen-on calls to at most one registered receiver;
        // ACTION_TIME_TICK arrives once a minute.
        if (mDateReceiver == null) {
            mDateReceiver = new DataChangeReceiver(this);
            getContext().registerReceiver(mDateReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }
        // A failure while updating the time is printed rather than thrown, so the registration
        // above still stands.
        try {
            updateTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScreenOff() {
        super.onScreenOff();
        if (mDateReceiver != null) {
            getContext().unregisterReceiver(mDateReceiver);
            // Clearing the field lets the next screen-on register the receiver again.
            mDateReceiver = null;
        }
    }

    @Override
    public void setThemeDirectory(String themeDirectory) {
        // This is computed before the new directory is handed to the base class, so it compares
        // against the previous directory.
        boolean themeChanged = !TextUtils.equals(mThemeDirectory, themeDirectory);
        super.setThemeDirectory(themeDirectory);
        if (themeChanged) {
            // Dropping the separator makes updateTime load it from the new theme; the digit slots
            // are reloaded on every call anyway.
            bitmapDot = null;
        }
        updateTime();
    }

    public void updateTime() {
        // Nothing loads while the theme directory is empty or missing, so the slots keep whatever
        // they already held.
        if (!TextUtils.isEmpty(mThemeDirectory) && FileUtil.exists(mThemeDirectory)) {
            DateType nowDate = DateUtil.getNowDateOfSystemFormat(getContext());
            int hour = nowDate.HOUR_OF_DAY;
            int min = nowDate.MINUTE;

            // Example: 9:05 loads time_0 and time_9 for the hour and time_0 and time_5 for the
            // minute; 14:37 loads time_1, time_4, time_3 and time_7.
            if (hour < 10) {
                loadDrawable(mThemeDirectory + "/time_0.png", 0);
                loadDrawable(mThemeDirectory + "/time_" + hour + ".png", 1);
            } else {
                loadDrawable(mThemeDirectory + "/time_" + hour / 10 + ".png", 0);
                loadDrawable(mThemeDirectory + "/time_" + hour % 10 + ".png", 1);
            }
            // The dot is loaded once per theme directory and then reused on every minute update.
            if (bitmapDot == null) {
                loadDrawable(mThemeDirectory + "/time_dot.png", 2);
            }

            if (min < 10) {
                loadDrawable(mThemeDirectory + "/time_0.png", 3);
                loadDrawable(mThemeDirectory + "/time_" + min + ".png", 4);
            } else {
                loadDrawable(mThemeDirectory + "/time_" + min / 10 + ".png", 3);
                loadDrawable(mThemeDirectory + "/time_" + min % 10 + ".png", 4);
            }
        }
    }

    public void loadDrawable(String path, int index) {
        // When the loader returns a drawable straight away, it is stored here; otherwise storing
        // is left to the callback for this index. The view is repainted only when a slot changed
        // here.
        Drawable drawable = mImageLoader.loadDrawable(path, mCallbacks[index]);
        if (drawable != null) {
            Bitmap bitmap = BitmapDrawable.class.cast(drawable).getBitmap();
            switch (index) {
                case 0:
                    bitmap_1 = bitmap;
                    break;
                case 1:
                    bitmap_2 = bitmap;
                    break;
                case 2:
                    bitmapDot = bitmap;
                    break;
                case 3:
                    bitmap_3 = bitmap;
                    break;
                case 4:
                    bitmap_4 = bitmap;
                    break;
            }
            invalidate();
        }
    }

    static class ImageLoaderCallback implements AsyncImageLoader.ImageCallback {
        /**
         * The view is reached through this weak reference, so once the view has been collected a
         * finished load does nothing.
         */
        private WeakReference mTimeTagViewReference;
        private final int mIndex;

        final DiyTimeTagView owner;

        public ImageLoaderCallback(DiyTimeTagView paramStatusBarDate, DiyTimeTagView view, int index) {
            this.owner = paramStatusBarDate;
            mTimeTagViewReference = new WeakReference(view);
            mIndex = index;
        }

        @Override
        public void imageLoaded(Drawable drawable, String url) {
            DiyTimeTagView timeTagView = (DiyTimeTagView) mTimeTagViewReference.get();
            // Loads that yield null or a drawable that is not a BitmapDrawable are dropped, and
            // the slot keeps its previous image.
            if ((timeTagView != null) && (drawable != null) && (BitmapDrawable.class.isInstance(drawable))) {
                Bitmap bitmap = BitmapDrawable.class.cast(drawable).getBitmap();
                switch (mIndex) {
                    case 0:
                        timeTagView.bitmap_1 = bitmap;
                        break;
                    case 1:
                        timeTagView.bitmap_2 = bitmap;
                        break;
                    case 2:
                        timeTagView.bitmapDot = bitmap;
                        break;
                    case 3:
                        timeTagView.bitmap_3 = bitmap;
                        break;
                    case 4:
                        timeTagView.bitmap_4 = bitmap;
                        break;
                }
                timeTagView.invalidate();
            }
        }
    }

    public static class DataChangeReceiver extends BroadcastReceiver {
        final DiyTimeTagView owner;

        public DataChangeReceiver(DiyTimeTagView owner) {
            this.owner = owner;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each tick reloads the digit images for the current time.
            this.owner.updateTime();
        }
    }
}
