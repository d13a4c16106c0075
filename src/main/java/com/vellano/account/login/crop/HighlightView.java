/*
 * Draws a crop-selection overlay: the area outside cropRect is shaded with a translucent paint,
 * the rectangle gets a hairline border, and a handle drawable is centered on each of its four
 * corners. onDraw recomputes the four handle bounds on every frame, and the hit-test methods check
 * touches against those stored bounds, so a hit test only matches what was last drawn. setCropRect
 * must be called before the first draw because onDraw reads cropRect directly. Only the caller's
 * RectF reference is stored, so later changes to it appear on the next redraw.
 */
package com.vellano.account.login.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.dian91.account.R;

public class HighlightView extends View {
    private RectF cropRect;
    /**
     * Extra pixels added on every side of a handle's bounds when testing touches, so a touch near
     * a handle still counts; it also enlarges getHandleSize.
     */
    private int touchPadding = 20;
    
    private final Paint focusedFillPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private boolean showHandles = true;
    
    /**
     * After init both fields refer to the same drawable, so corner and edge handles look alike and
     * share one bounds setting, which each draw step overwrites just before drawing.
     */
    private Drawable cornerHandle, edgeHandle;
    /**
     * Bounds of each drawn handle, written by onDraw and read by the hit tests; all zero until the
     * first draw with handles shown.
     */
    private Rect topLeftRect = new Rect();
    private Rect topRightRect = new Rect();
    private Rect bottomRightRect = new Rect();
    private Rect bottomLeftRect = new Rect();
    
    /**
     * Scratch rectangle shared by every hit test, so no Rect is allocated per touch.
     */
    private Rect hitRect = new Rect();

    public HighlightView(Context context) {
        super(context);
        init();
    }

    public void init() {
        // Both fill paints get the same dark grey at alpha 125 of 255, so focus makes no visible
        // difference; a stroke width of 0 gives a one-pixel hairline border at any scale.
        focusedFillPaint.setARGB(125, 50, 50, 50);
        fillPaint.setARGB(125, 50, 50, 50);
        borderPaint.setStrokeWidth(0);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        
        // The drawable's intrinsic size sets both the drawn handle size and the getHandleSize
        // result.
        cornerHandle = getContext().getResources().getDrawable(R.drawable.crop_stretch_point);
        edgeHandle = cornerHandle;
    }
    
    public void setCropRect(RectF rect) {
    	this.cropRect = rect;
    }
    
    /**
     * Widens the top-left bounds by touchPadding and tests the truncated point: a handle at
     * (80,80)-(120,120) accepts touches in (60,60)-(140,140), excluding the right and bottom
     * edges.
     */
    public boolean hitTopLeft(float x, float y) {
        hitRect.left = topLeftRect.left - touchPadding;
        hitRect.right = topLeftRect.right + touchPadding;
        hitRect.top = topLeftRect.top - touchPadding;
        hitRect.bottom = topLeftRect.bottom + touchPadding;
        return hitRect.contains((int)x, (int)y);
    }
    
    public int getHandleSize() {
    	// Intrinsic handle width plus padding on both sides, e.g. 40 + 2*20 = 80 pixels, which
    	// equals the width of a hit area.
    	return cornerHandle.getIntrinsicWidth() + 2 * touchPadding;
    }
    
    /**
     * Same padded test as hitTopLeft against the top-right bounds; the bottom-right and
     * bottom-left tests below repeat it for their corners.
     */
    public boolean hitTopRight(float x, float y) {
        hitRect.left = topRightRect.left - touchPadding;
        hitRect.right = topRightRect.right + touchPadding;
        hitRect.top = topRightRect.top - touchPadding;
        hitRect.bottom = topRightRect.bottom + touchPadding;
        return hitRect.contains((int)x, (int)y);
    }
    
    public boolean hitBottomRight(float x, float y) {
        hitRect.left = bottomRightRect.left - touchPadding;
        hitRect.right = bottomRightRect.right + touchPadding;
        hitRect.top = bottomRightRect.top - touchPadding;
        hitRect.bottom = bottomRightRect.bottom + touchPadding;
        return hitRect.contains((int)x, (int)y);
    }
    
    public boolean hitBottomLeft(float x, float y) {
        hitRect.left = bottomLeftRect.left - touchPadding;
        hitRect.right = bottomLeftRect.right + touchPadding;
        hitRect.top = bottomLeftRect.top - touchPadding;
        hitRect.bottom = bottomLeftRect.bottom + touchPadding;
        return hitRect.contains((int)x, (int)y);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // The save/restore pair limits the difference clip to the shading, so the border and
        // handles drawn afterwards are not clipped.
        canvas.save();
        
        Rect viewDrawingRect = new Rect();
        this.getDrawingRect(viewDrawingRect);
        
        Path path = new Path();
        path.addRect(cropRect.left+0, cropRect.top+0,
        		cropRect.right - 0, cropRect.bottom - 0, Path.Direction.CW);

        borderPaint.setColor(0xFFDCDCDC);

        try {
            // Dim everything outside the crop rectangle
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawRect(viewDrawingRect, hasFocus() ? focusedFillPaint : fillPaint);
        } catch(Exception e) {
            // If clipping or shading throws, the error is only logged, and the border and handles
            // are still drawn.
            Log.e("HightlightView", e.toString());
        }

        canvas.restore();
        canvas.drawPath(path, borderPaint);

        if(showHandles) {
            int left = (int)cropRect.left;
            int right = (int)cropRect.right;
            int top = (int)cropRect.top;
            int bottom = (int)cropRect.bottom;
            
            // Half sizes center a handle on its corner: a 40x40 drawable at corner (100,100) gets
            // bounds (80,80)-(120,120).
            int cornerWidth = cornerHandle.getIntrinsicWidth()/2;
            int cornerHeight = cornerHandle.getIntrinsicHeight()/2;
            
            int edgeHeight = edgeHandle.getIntrinsicHeight()/2;
            int edgeWidth = edgeHandle.getIntrinsicWidth()/2;
            
            int midHorizontal = (int)(cropRect.left + (cropRect.right-cropRect.left)/2);
            int midVertical = (int)(cropRect.top + (cropRect.bottom-cropRect.top)/2);
            
            topLeftRect.left = (left - cornerWidth);
            topLeftRect.top = (top - cornerHeight);
            topLeftRect.right = (left + cornerWidth);
            topLeftRect.bottom = (top + cornerHeight);
            cornerHandle.setBounds(topLeftRect);
            cornerHandle.draw(canvas);
            
            bottomRightRect.left = (right - cornerWidth);
            bottomRightRect.top = (bottom - cornerHeight);
            bottomRightRect.right = (right + cornerWidth);
            bottomRightRect.bottom = (bottom + cornerHeight);
            cornerHandle.setBounds(bottomRightRect);
            cornerHandle.draw(canvas);
           
            // Edge sizes equal the corner sizes here because both fields hold the same drawable.
            topRightRect.left = (right -edgeWidth);
            topRightRect.top = (top -edgeHeight);
            topRightRect.right = (right + edgeWidth);
            topRightRect.bottom = (top + edgeHeight);
            edgeHandle.setBounds(topRightRect);
            edgeHandle.draw(canvas);
            
            bottomLeftRect.left = (left - edgeWidth);
            bottomLeftRect.top = (bottom - edgeHeight);
            bottomLeftRect.right = (left + edgeWidth);
            bottomLeftRect.bottom = (bottom + edgeHeight);
            edgeHandle.setBounds(bottomLeftRect);
            edgeHandle.draw(canvas);
        }
    }
}
