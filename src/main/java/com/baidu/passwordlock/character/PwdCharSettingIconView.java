/*
 * Icon settings panel: three color pickers (line, date, battery) and two seek bars (alpha, size)
 * push each change straight into a PwdCharView. setCharacterView has to be called before the
 * controls are used, since only the alpha listener checks for a missing view. The date picker
 * drives the date, monitor and top text colors together, and nextColor and the preview-animation
 * methods forward to that picker. setShapeCurWidth moves the size bar to match a width fraction.
 */
package com.baidu.passwordlock.character;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.baidu.passwordlock.base.BaseSeekBarChangeListener;
import com.baidu.passwordlock.view.ColorPickerView;
import com.baidu.passwordlock.view.ColorPickerView.OnColorChangeListener;
import com.baidu.screenlock.core.R;

public class PwdCharSettingIconView extends FrameLayout{

    private ColorPickerView linePicker, datePicker, batterPicker;
    private SeekBar sbAlpha, sbSize;

    PwdCharView pwdCharView;

    public PwdCharSettingIconView(Context context) {
        this(context, null);
    }

    public PwdCharSettingIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwdCharSettingIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.bd_l_view_cha_toolbox_icondiy_button, this);
        initView();
    }

    private void initView() {

        linePicker = (ColorPickerView) findViewById(R.id.cha_line_color_picker);
        datePicker = (ColorPickerView) findViewById(R.id.cha_date_color_picker);
        batterPicker = (ColorPickerView) findViewById(R.id.cha_battery_color_picker);

        sbAlpha = (SeekBar) findViewById(R.id.cha_button_alpha_seekbar);
        // The range is 0 to 255 so progress can be passed on directly as an alpha value. The bar
        // starts at 255, fully opaque.
        sbAlpha.setMax(255);
        sbAlpha.setProgress(sbAlpha.getMax());
        sbSize = (SeekBar) findViewById(R.id.cha_button_size_seekbar);

        sbAlpha.setOnSeekBarChangeListener(onAlphaChangeListener);
        sbSize.setOnSeekBarChangeListener(onSizeChangeListener);

        datePicker.setOnColorChangeListener(dateColorChangeListener);
        linePicker.setOnColorChangeListener(lineColorChangeListener);
        batterPicker.setOnColorChangeListener(batteryColorChangeListener);

    }

    private SeekBar.OnSeekBarChangeListener onSizeChangeListener = new BaseSeekBarChangeListener() {

        // Only changes made during a user drag resize the shapes. Progress set from code, such as
        // setShapeCurWidth, is not sent back to the view.
        private boolean isStartTouch = false;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (isStartTouch) {

                int max = seekBar.getMax();
                // The width is progress divided by 100, with a floor at 40% of max. With the max
                // of 100 set by setShapeCurWidth, a drag to 25 is raised to 40, giving a width of
                // 0.4, so the width runs from 0.4 to 1.0.
                if (progress < max * 4 / 10) {
                    progress = max * 4 / 10;
                }
                pwdCharView.setShapeWidth(progress * 1.0f / 100);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            super.onStartTrackingTouch(seekBar);
            isStartTouch = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            super.onStopTrackingTouch(seekBar);
            isStartTouch = false;
        }
    };

    private SeekBar.OnSeekBarChangeListener onAlphaChangeListener = new BaseSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

            if (pwdCharView != null) {
                pwdCharView.setShapeAlpha(progress);
            }
        }
    };

    /**
     * The battery color follows only live changes; the start and end of a selection are ignored.
     */
    private OnColorChangeListener batteryColorChangeListener = new OnColorChangeListener() {
        @Override
        public void onStartSelect(int color) {

        }

        @Override
        public void onSelected(int color) {

        }

        @Override
        public void onChanging(int color) {
            pwdCharView.setBatteryColor(color);
        }
    };

    private OnColorChangeListener dateColorChangeListener = new OnColorChangeListener() {
        @Override
        public void onStartSelect(int color) {

        }

        @Override
        public void onSelected(int color) {

        }

        // One picker sets three colors at once: date, monitor and top text.
        @Override
        public void onChanging(int color) {
            pwdCharView.setDateColor(color);
            pwdCharView.setMonitorColor(color);
            pwdCharView.setTopTextColor(color);
        }
    };

    /**
     * While a line color is being chosen, the view is put into line preview, and preview ends when
     * the color is selected.
     */
    private OnColorChangeListener lineColorChangeListener = new OnColorChangeListener() {
        @Override
        public void onStartSelect(int color) {
            pwdCharView.startLineColorPreview();
        }

        @Override
        public void onSelected(int color) {
            pwdCharView.stopLineColorPreview();
        }

        @Override
        public void onChanging(int color) {
            pwdCharView.setLineColor(color);
        }
    };

    public void cancelDateColorPickerPreviewAnim() {
        datePicker.cancelPreviewAnim();
    }

    public int nextColor() {
        return datePicker.nextColor();
    }

    public void setCharacterView(PwdCharView pwdCharView) {
        this.pwdCharView = pwdCharView;
    }

    /**
     * Clamps the width to at most 1, and a value of 0 or below also becomes 1. Examples: 0.65
     * gives progress 65, and 0 or 1.5 gives 100. No drag is in progress here, so the shapes are
     * not resized.
     */
    public void setShapeCurWidth(float curWidth) {

        Log.e(PwdCharSettingIconView.class.getSimpleName(),"setShapeCurWidth curWidth = " + curWidth);
        float tmp = curWidth;
        if (tmp <= 0) {
            tmp = 1;
        } else if (tmp > 1) {
            tmp = 1;
        }
        sbSize.setMax(100);
        sbSize.setProgress((int) (tmp * 100));
    }

    public void startDateColorPickerPreviewAnim() {
        datePicker.startPreviewAnim();
    }
}
