/*
 * Combines a grid of preset swatches with a ColorPickerView bar into one picker that tints a
 * background image, adjusts the title's text color and passes each pick on to one outside
 * OnColorChangeListener. A grid tap shows a mark on that cell and copies the color into the bar's
 * preview. Any bar event hides the mark, since the color then no longer comes from the grid.
 * curColorItem is the single piece of selection state shared by both paths and by resetCurSelect.
 * curColor lets setCurColor skip work when the color has not changed.
 */
package com.baidu.passwordlock.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.passwordlock.character.PwdColorPickerAdapter;
import com.baidu.passwordlock.view.ColorPickerView.OnColorChangeListener;
import com.baidu.screenlock.core.R;

public class ColorPickerLargeView extends FrameLayout {
    
    private TextView tvTitle;
    PwdColorPickerAdapter colorAdapter;
    ColorPickerView horizentalColorPickerView;
    private OnColorChangeListener colorChangeListener;
    private GridView gvColorPicker;
    private ImageView ivBg;
    /**
     * Last color applied by either path or by setCurColor; it starts at 0, so setCurColor(0) on a
     * fresh view does nothing.
     */
    private int curColor;
    private Context context;
    
    /**
     * Tag of the grid cell whose icon is visible; null when nothing in the grid is marked, so at
     * most one cell shows a mark.
     */
    PwdColorPickerAdapter.ColorItem curColorItem = null;
    
    AdapterView.OnItemClickListener mColorPickerClickListener = new AdapterView.OnItemClickListener () {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // The adapter's items are boxed color ints, so the item itself is the chosen color.
            Integer color = (Integer) parent.getItemAtPosition(position);
            PwdColorPickerAdapter.ColorItem colorItem = (PwdColorPickerAdapter.ColorItem) view.getTag();
            colorAdapter.setCurSlected(position);
            // Hide the old mark before taking the new cell, or two cells would show as selected.
            if (null != curColorItem) {
                curColorItem.ivIcon.setVisibility(View.INVISIBLE);
            }
            curColorItem = colorItem;
            curColorItem.ivIcon.setVisibility(View.VISIBLE);
            // The adapter already holds the new position, so redrawn cells follow it.
            colorAdapter.notifyDataSetChanged();
            // setPreviewColor only paints the bar's preview and calls no listener, so this does
            // not loop back into mColorChangeListener.
            horizentalColorPickerView.setPreviewColor(color);
            onColorSelected(color);
        }
    };
    
    /**
     * Bar events clear any grid mark, since a dragged color need not match a swatch; onStartSelect
     * needs no action here.
     */
    private OnColorChangeListener mColorChangeListener = new OnColorChangeListener() {

        @Override
        public void onStartSelect(int color) {
        }

        @Override
        public void onChanging(int color) {
            if (null != curColorItem) {
                curColorItem.ivIcon.setVisibility(View.INVISIBLE);
                curColorItem = null;
                colorAdapter.resetCurSelected();
            }
            onColorChange(color);
        }

        @Override
        public void onSelected(int color) {
            if (null != curColorItem) {
                curColorItem.ivIcon.setVisibility(View.INVISIBLE);
                curColorItem = null;
                colorAdapter.resetCurSelected();
            }
            onColorSelected(color);
        }
    };
    
    public ColorPickerLargeView(Context context) {
        this(context, null);
    }

    public ColorPickerLargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerLargeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.bd_l_view_color_picker_large, this, true);
        initView();
    }

    private void initView() {
        horizentalColorPickerView = (ColorPickerView) findViewById(R.id.bd_l_color_picker_large_bottom);
        gvColorPicker = (GridView) findViewById(R.id.bd_l_color_picker_large_top);
        colorAdapter = new PwdColorPickerAdapter(context);
        gvColorPicker.setAdapter(colorAdapter);
        gvColorPicker.setOnItemClickListener(mColorPickerClickListener);
        horizentalColorPickerView.setOnColorChangeListener(mColorChangeListener);
        tvTitle = (TextView) findViewById(R.id.bd_l_color_pikcer_large_title);
        ivBg = (ImageView) findViewById(R.id.bd_l_color_pikcer_large_bg);
        // ImageView alpha runs 0 to 255, so 160 leaves the tinted background about 63% opaque.
        ivBg.setAlpha(160);
    }
    
    /**
     * Used while the bar is dragged; it differs from onColorSelected only in calling onChanging
     * rather than onSelected on the outside listener.
     */
    final void onColorChange(int color) {
        curColor = color;
        // A white background needs a dark title to stay readable
        if (color == Color.WHITE) {
            setTitleColor(Color.BLACK);
        } else {
            setTitleColor(Color.WHITE);
        }
        // The int form of setColorFilter uses SRC_ATOP, so the image's opaque pixels take on the
        // flat color.
        ivBg.setColorFilter(color);
        if (null != colorChangeListener) {
            colorChangeListener.onChanging(color);
        }
    }
    
    /**
     * Used for a grid tap and for the end of a bar drag.
     */
    final void onColorSelected(int color) {
        curColor = color;
        if (color == Color.WHITE) {
            setTitleColor(Color.BLACK);
        } else {
            setTitleColor(Color.WHITE);
        }
        ivBg.setColorFilter(color);
        if (null != colorChangeListener) {
            colorChangeListener.onSelected(color);
        }
    }

    /**
     * Clears the grid mark and the adapter's selection; calling it again with nothing marked has
     * no effect.
     */
    public void resetCurSelect() {
        if (null != curColorItem) {
            curColorItem.ivIcon.setVisibility(View.INVISIBLE);
            curColorItem = null;
            colorAdapter.resetCurSelected();
        }
    }
    
    /**
     * Sets the color from outside without notifying colorChangeListener and without changing the
     * title color. For example, on a new view setCurColor(Color.RED) tints the image, paints the
     * bar preview and clears any grid mark; a second call with RED returns at once.
     */
    public void setCurColor(int color) {
        if (color != curColor) {
            ivBg.setColorFilter(color);
            horizentalColorPickerView.setPreviewColor(color);
            curColor = color;
            resetCurSelect();
        }
    }
    
    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.colorChangeListener = listener;
    }
    
    public void setTitle(String title) {
    	tvTitle.setText(title);
    }
    
    public void setTitleColor(int color) {
    	tvTitle.setTextColor(color);
    }

}
