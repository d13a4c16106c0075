/*
 * An image view that decodes the given resource itself and scales it to a size from resources,
 * minus 5 px in width and 2 px in height. In the default mode it draws a blurred gray copy of the
 * bitmap's alpha, offset by half a pixel, and then the bitmap over it. setColor switches to a
 * tinted mode, in which the bitmap is given to ImageView and tinted with a color filter.
 */
package com.baidu.screenlock.core.lock.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.screenlock.core.R;

public class ShadowImageView extends ImageView {

    private static final String TAG = ShadowImageView.class.getSimpleName();

    public static int SCOLOR = 0xb2000000;
    // 是否画图片，大部分时候都画，除非改颜色没透明是直接画
    private boolean isDrawBitmap = true;
    private Paint mPaint;

    private Bitmap mBitmap;

    private int mColor;

    private Paint mBitmapPaint;

    private float size;

    public ShadowImageView(Context context) {
        this(context, null);
    }

    public ShadowImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A blur radius of 1 px softens the shadow's edges; the gray colour at alpha 100 sets how
        // dark it is.
        BlurMaskFilter mf = new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL);
        mPaint = new Paint();
        mPaint.setColor(Color.GRAY);
        mPaint.setAlpha(100);
        mPaint.setAntiAlias(true);
        mPaint.setMaskFilter(mf);
        setWillNotDraw(false);
        size = getResources().getDimensionPixelSize(R.dimen.zns_sd_weather_icon_size);
    }

    private void resizeBitmapSize() {
        if (mBitmap != null) {
            try {
                // With a dimension of 48 px the bitmap becomes 43 by 46; if scaling throws, the
                // unscaled bitmap is kept.
                mBitmap = Bitmap.createScaledBitmap(mBitmap, (int) (size - 5), (int) (size - 2), false);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDrawBitmap && mBitmap != null) {

            // extractAlpha with the blurring paint yields a soft mask of the bitmap's shape, drawn
            // in translucent gray just below and right of the bitmap.
            Bitmap alpha = mBitmap.extractAlpha(mPaint, null);
            canvas.drawBitmap(alpha, (float) 0.5, (float) 0.5, mPaint);
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
    }

    public void setColor(int color) {
        mColor = color;
        // -1 is opaque white and selects the shadow mode: ImageView's own image is cleared so only
        // onDraw's manual drawing shows. Any other colour hands the bitmap to ImageView and tints
        // its pixels while keeping their alpha.
        if (-1 == color) {
            this.setImageBitmap(null);
            isDrawBitmap = true;
            super.clearColorFilter();
        } else {
            this.setImageBitmap(mBitmap);
            isDrawBitmap = false;
            super.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        invalidate();
    }

    @Override
    public void setImageResource(int resId) {
        mBitmap = BitmapFactory.decodeResource(getResources(), resId);
        resizeBitmapSize();
        // While no colour has been set (0) or in shadow mode (-1), the bitmap stays out of
        // ImageView and only onDraw draws it.
        if (mColor != 0 && mColor != -1) {
            this.setImageBitmap(mBitmap);
        }
        invalidate();
    }
}
