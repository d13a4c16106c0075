/*
 * Draws an anti-aliased filled circle centred in the view, white by default from either
 * constructor, in a colour that setColor can change.
 */
package com.baidu.passwordlock.widget.material;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MaterialDrawView extends View {
    private Paint mPaint = new Paint();
    private int mColor;

    public MaterialDrawView(Context context) {
        super(context);
        mPaint.setAntiAlias(true);
        setColor(Color.WHITE);
    }

    public MaterialDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        // The radius is half the larger side, so a square view gets a circle touching all four
        // edges, while a wider view's circle overflows top and bottom.
        paramCanvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.max(getWidth() / 2f, getHeight() / 2f),
                mPaint);
    }

    public void setColor(int color) {
        this.mColor = color;
        mPaint.setColor(this.mColor);
    }
}
