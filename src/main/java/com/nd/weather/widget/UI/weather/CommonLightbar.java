/*
 * Shows a row of indicator dots, one ImageView per page, with the selected dot drawn in
 * selectedDrawable and the rest in normalDrawable. setCount adds or removes children to match a
 * new count, clears the selection and selects the given index; selectPosition then swaps two
 * images. Set both drawables before setCount, because new dots take normalDrawable when they are
 * created.
 */
package com.nd.weather.widget.UI.weather;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 指示用的点点
 */
public class CommonLightbar extends LinearLayout {
	
	private Context context;

    public CommonLightbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CommonLightbar(Context context) {
        super(context);
        this.context = context;
    }
    
    private Drawable normalDrawable;
    private Drawable selectedDrawable;
    private int selectedIndex;
    private int count;

    public void selectPosition(int pos) {
        // Out-of-range positions are only logged. Example: with count 4 and 1 selected,
        // selectPosition(3) gives child 3 the selected image, resets child 1 and stores 3.
        if (pos < 0 || pos >= count) {
            Log.e("CommonLightbar", "pos out of range!!!");
        } else if (pos != selectedIndex) {
            ((ImageView) getChildAt(pos)).setImageDrawable(selectedDrawable);
            if(selectedIndex != -1){
                ((ImageView) getChildAt(selectedIndex)).setImageDrawable(normalDrawable);
            }
            selectedIndex = pos;
        }
    }

    public void setCount(int count, int newfocusindex) {
        // When the count is unchanged it returns at once, so newfocusindex is ignored.
        if(this.count == count) return;

        // The old selected dot is reset first, because the surviving children are reused.
        if (selectedIndex != -1) {
            ImageView child = (ImageView) getChildAt(selectedIndex);
            if (child != null) {
                child.setImageDrawable(normalDrawable);
            }
        }

        if(this.count < count){
            for (int i = this.count; i < count; i++) {
                ImageView child = new ImageView(this.context);
                child.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                child.setImageDrawable(normalDrawable);
                this.addView(child);
            }
        }else{
            // Shrinking from 5 to 3 removes 2 children starting at index 3.
            this.removeViews(count, this.count-count);
        }
        this.count = count;
        // -1 means nothing is selected, so selectPosition resets no old dot and accepts
        // newfocusindex even if it equals the previous index.
        selectedIndex = -1;
        selectPosition(newfocusindex);
        this.requestLayout();
    }

    public void setNormalDrawable(Drawable normalDrawable) {
        this.normalDrawable = normalDrawable;
    }

    protected int spacing = 0;
    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setSelectedDrawable(Drawable selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
    }
}
