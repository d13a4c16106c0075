/*
 * Draws a horizontal bar of LENGTH_COLOR equal color swatches taken from a resource array, with
 * rounded ends, and maps an x offset to one swatch. Its owner must feed one gesture through
 * handleDown, handleMove and handleUp in that order. Down opens a popup preview above the bar,
 * move recolors and moves it, and up closes it. Every step reports onChanging; down also reports
 * onStartSelect and up reports onSelected. elementWidth and the popup exist only after the first
 * onMeasure, so the handle methods depend on the view having been measured.
 */
package com.baidu.passwordlock.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.baidu.passwordlock.view.ColorPickerView.OnColorChangeListener;
import com.baidu.screenlock.core.R;

import java.util.Random;

public class ColorPickerSeekbarView extends View {

    /**
     * Swatches use indexes 0 to 26 of the color array, both for drawing and for picking.
     */
    public final static int LENGTH_COLOR = 27;
    
    private Paint barPaint;
    private RectF barRectF;
    private TypedArray colorTypedArray;
    /**
     * Bar thickness in pixels from the ColorPickerHeight attribute, default 0; it is also the
     * corner radius and part of the popup's offset.
     */
    private int height;
    private int width;
    /**
     * width / 27 using integer division, so leftover pixels on the right stay undrawn; for
     * example, a width of 1000 gives 37 per swatch and a bar 999 pixels long.
     */
    private int elementWidth;
    private int previewHeight;
    private boolean isFirstMeasure = true;
    
    private OnColorChangeListener colorChangeListener;
    
    private PopupWindow previewWindow;
    private View previewView;
    private Context context;
    
    public ColorPickerSeekbarView(Context context) {
        this(context, null);
    }
    
    public ColorPickerSeekbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public ColorPickerSeekbarView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        barPaint = new Paint();
        barRectF = new RectF();
        colorTypedArray = getContext().getResources().obtainTypedArray(R.array.bd_l_color_selects);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorPicker);
        height = (int)a.getDimension(R.styleable.ColorPicker_ColorPickerHeight, 0.0f);
        a.recycle();
        barPaint.setAntiAlias(true);
        // Top and bottom never change; drawBg moves only left and right.
        barRectF.top = 0;
        barRectF.bottom = height;
    }
    
    /**
     * The end swatches each draw a height-by-height round rect with radius height, which makes a
     * circle, plus a rect from that circle's middle to the swatch edge; the -1 and +1 overlap the
     * two shapes by a pixel. With height 20 and elementWidth 37, swatch 0 is a circle over 0..20
     * plus a rect over 9..37, and swatch 26 is a rect over 962..990 plus a circle over 979..999.
     */
    private void drawBg(Canvas canvas) {
        for (int i = 0; i < LENGTH_COLOR; i++) {
            int color = colorTypedArray.getColor(i, Color.WHITE);
            barPaint.setColor(color);
            if (i == 0) {
                barRectF.left = 0;
                barRectF.right = height;
                canvas.drawRoundRect(barRectF, height, height, barPaint);
                canvas.drawRect(height / 2 - 1, 0, elementWidth * (i + 1), height, barPaint);
            } else if (i == LENGTH_COLOR - 1){
                barRectF.left = elementWidth * (i + 1) - height;
                barRectF.right = elementWidth * (i + 1);
                canvas.drawRect(elementWidth * i, 0, barRectF.left + height / 2 + 1, height, barPaint);
                canvas.drawRoundRect(barRectF, height, height, barPaint);
            } else {
                canvas.drawRect(elementWidth * i, 0, elementWidth * (i + 1), height, barPaint);
            }
        }
    }
    
    private int updatePreviewColor(int x) {
        GradientDrawable sd = (GradientDrawable) previewView.getBackground();
        // Integer division truncates toward zero and is then clamped to 0..26. With elementWidth
        // 37, x 100 gives index 2, x -40 gives -1 and then 0, and x 2000 gives 54 and then 26.
        int nIndex = x / elementWidth;
        if (nIndex >= LENGTH_COLOR)
           nIndex = LENGTH_COLOR - 1;
        
        if (nIndex < 0)
            nIndex = 0;
            
        int color = colorTypedArray.getColor(nIndex, Color.WHITE);
        sd.setColor(color);
        previewView.setBackgroundDrawable(sd);
        if (null != colorChangeListener) {
            colorChangeListener.onChanging(color);
        }
        return color;
    }
    
    /**
     * Places the popup at the touch's screen x, above the bar by the popup's own height plus three
     * bar heights; the listener gets onChanging first and then onStartSelect with the same color.
     */
    public void handleDown(int x) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        previewWindow.showAtLocation(this, Gravity.NO_GRAVITY, location[0] + x, 
                location[1] - previewWindow.getHeight() - height * 3);
        int color = updatePreviewColor(x);
        if (null != colorChangeListener) {
            colorChangeListener.onStartSelect(color);
        }
        invalidate();
    }
    
    public void handleMove(int x) {
        // Only moves after handleDown has shown the popup; update's -1 sizes keep the popup's
        // current width and height.
        if (previewWindow.isShowing()) {
            updatePreviewColor(x);
            int[] location = new int[2];
            getLocationOnScreen(location);
            previewWindow.update(location[0] + x - height, location[1]
                    - previewWindow.getHeight() - height * 3, -1, -1);
        }
        invalidate();
    }
    
    /**
     * Dismisses first, then reports the color under x through onChanging and then onSelected.
     */
    public void handleUp(int x) {
        previewWindow.dismiss();
        int color = updatePreviewColor(x);
        if (null != colorChangeListener) {
            colorChangeListener.onSelected(color);
        }
        invalidate();
    }
    
    /**
     * Picks any of the 27 swatches at random, with no regard to the current color.
     */
    public int nextColor() {
        int index = new Random().nextInt(LENGTH_COLOR);
        return colorTypedArray.getColor(index, Color.WHITE);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBg(canvas);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // elementWidth is recomputed on each pass, but the popup and its inner view keep the size
        // from the first measure.
        width = MeasureSpec.getSize(widthMeasureSpec);
        elementWidth = width / LENGTH_COLOR;
        if (isFirstMeasure) {
            View contentView = View.inflate(context, R.layout.bd_l_view_seekbar_color_preview, null);
            previewView = contentView.findViewById(R.id.bd_l_color_preview);
            // The popup is a square three swatches wide, and the inner preview is three swatches
            // minus twice its left margin.
            previewHeight = elementWidth * 3;
            previewWindow = new PopupWindow(contentView, previewHeight, previewHeight);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) previewView.getLayoutParams();
            params.width = elementWidth * 3 - params.leftMargin * 2;
            previewView.setLayoutParams(params);
            isFirstMeasure = false;
        }
    }
    
    public void setColorChangeListener(OnColorChangeListener listener) {
        this.colorChangeListener = listener;
    }
}
