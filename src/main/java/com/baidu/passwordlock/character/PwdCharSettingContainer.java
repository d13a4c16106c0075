/*
 * Lets the user color either the password characters or the notice (top) text, picking from a grid
 * of swatches or from a free color picker, with a radio group choosing which of the two targets
 * later picks apply to. Each target remembers its last tapped swatch (position and view holder),
 * so switching targets brings back that swatch's check mark, while any free-picker change clears
 * it. The listeners use colorAdapter and colorPickerView, which only exist after initView has run.
 * randomInit draws starting colors from the picker's nextColor sequence, and setNumberInit also
 * labels the cells as a numeric keypad.
 */
package com.baidu.passwordlock.character;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.baidu.passwordlock.view.ColorPickerView;
import com.baidu.screenlock.core.R;

public class PwdCharSettingContainer extends PwdBaseCharSettingContainer{

    private Context context;

    private GridView gvColorPicker;
    ColorPickerView colorPickerView;
    PwdColorPickerAdapter colorAdapter;

    /**
     * Target for grid and picker changes: the password font color or the notice text color. It
     * starts on the password font target.
     */
    int currentRadioButtonId = R.id.cha_password_color_radio_btn;


    /**
     * A position of -1 means no swatch is chosen for that target; it is passed to setCurSlected so
     * the adapter marks no cell.
     */
    int mLastPwdColorPosition = -1;
    int mLastNoticeColorPosition = -1;
    /**
     * View holders of the swatch last tapped for each target, kept so its check icon can be hidden
     * directly. They become null once the free picker sets a color.
     */
    PwdColorPickerAdapter.ColorItem mLastPwdColorItem;
    PwdColorPickerAdapter.ColorItem mLastNoticeColorItem;

    RadioGroup.OnCheckedChangeListener mColorRadioGroupCheckedListener
            = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            currentRadioButtonId = checkedId;
            // On a target switch, hide the other target's check icon and show this target's
            // remembered one. With no remembered swatch, the picker preview shows the view's
            // current color instead. Example: password swatch 7 was tapped and the notice target
            // has none, so the password icon is hidden, the preview takes the top text color, and
            // the adapter marks -1.
            if (currentRadioButtonId == R.id.cha_password_color_radio_btn) {

                if (mLastNoticeColorItem != null) {
                    mLastNoticeColorItem.ivIcon.setVisibility(View.INVISIBLE);
                }
                if (mLastPwdColorItem != null) {
                    mLastPwdColorItem.ivIcon.setVisibility(View.VISIBLE);
                } else {
                    colorPickerView.setPreviewColor(characterPasswordView.getFontColor());
                }
                colorAdapter.setCurSlected(mLastPwdColorPosition);
            } else if (currentRadioButtonId == R.id.cha_notice_color_radio_btn) {

                if (mLastPwdColorItem != null) {
                    mLastPwdColorItem.ivIcon.setVisibility(View.INVISIBLE);
                }
                if (mLastNoticeColorItem != null) {
                    mLastNoticeColorItem.ivIcon.setVisibility(View.VISIBLE);
                } else {
                    colorPickerView.setPreviewColor(characterPasswordView.getTopTextColor());
                }
                colorAdapter.setCurSlected(mLastNoticeColorPosition);
            }

            // setCurSlected only stores the position, so a redraw is needed for getView to
            // re-apply the icons, recycled cells included.
            colorAdapter.notifyDataSetChanged();
        }
    };


    private ColorPickerView.OnColorChangeListener colorChangeListener
            = new ColorPickerView.OnColorChangeListener() {
        @Override
        public void onStartSelect(int color) {
        }

        @Override
        public void onSelected(int color) {
            updateView(color);
        }

        @Override
        public void onChanging(int color) {
            updateView(color);
        }

        // The color is applied live while dragging and again on release. A free color matches no
        // swatch, so the target's remembered swatch is dropped and its position becomes -1.
        private void updateView(int color) {
            if (currentRadioButtonId == R.id.cha_password_color_radio_btn) {
                characterPasswordView.setFontColor(color);

                if (mLastPwdColorItem != null) {
                    mLastPwdColorItem.ivIcon.setVisibility(View.INVISIBLE);
                }
                mLastPwdColorItem = null;
                mLastPwdColorPosition = -1;
                colorAdapter.setCurSlected(mLastPwdColorPosition);

            } else if (currentRadioButtonId == R.id.cha_notice_color_radio_btn) {
                characterPasswordView.setTopTextColor(color);

                if (mLastNoticeColorItem != null) {
                    mLastNoticeColorItem.ivIcon.setVisibility(View.INVISIBLE);
                }
                mLastNoticeColorItem = null;
                mLastNoticeColorPosition = -1;
                colorAdapter.setCurSlected(mLastNoticeColorPosition);
            }

            colorAdapter.notifyDataSetChanged();
        }
    };

    AdapterView.OnItemClickListener mColorPickerClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView parent, View convertView, int position, long id) {
            // The item is the Integer color stored by the adapter, and the tag is the ColorItem
            // that adapter getView attached to the cell.
            Integer colorId = (Integer) parent.getItemAtPosition(position);
            PwdColorPickerAdapter.ColorItem colorItem = (PwdColorPickerAdapter.ColorItem) convertView
                    .getTag();
            if (currentRadioButtonId == R.id.cha_password_color_radio_btn) {

                characterPasswordView.setFontColor(colorId);

                if (mLastPwdColorItem != null) {
                    mLastPwdColorItem.ivIcon.setVisibility(View.INVISIBLE);
                }
                mLastPwdColorItem = colorItem;
                mLastPwdColorPosition = position;
                colorAdapter.setCurSlected(position);

            } else if (currentRadioButtonId == R.id.cha_notice_color_radio_btn) {

                characterPasswordView.setTopTextColor(colorId);

                if (mLastNoticeColorItem != null) {
                    mLastNoticeColorItem.ivIcon.setVisibility(View.INVISIBLE);
                }
                mLastNoticeColorItem = colorItem;
                mLastNoticeColorPosition = position;
                colorAdapter.setCurSlected(position);
            }

            // Shows the tapped cell's icon at once, whichever target is active. The redraw below
            // keeps it, because the adapter now marks this position.
            colorItem.ivIcon.setVisibility(View.VISIBLE);

            colorAdapter.notifyDataSetChanged();
        }
    };

    public PwdCharSettingContainer(Context context) {
        this(context, null);
    }

    public PwdCharSettingContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwdCharSettingContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Hooks the radio group, the swatch grid and the free picker to the listeners above, and
     * creates the adapter those listeners rely on.
     */
    @Override
    public void initView() {
        super.initView();

        ((RadioGroup) findViewById(R.id.cha_password_color_radio_group))
                .setOnCheckedChangeListener(mColorRadioGroupCheckedListener);

        gvColorPicker = (GridView) findViewById(R.id.cha_password_color_gridView);
        colorAdapter = new PwdColorPickerAdapter(context);
        gvColorPicker.setAdapter(colorAdapter);
        gvColorPicker.setOnItemClickListener(mColorPickerClickListener);

        colorPickerView = (ColorPickerView) findViewById(R.id.cha_font_color_picker);
        colorPickerView.setOnColorChangeListener(colorChangeListener);
    }

    public void randomInit() {
        Log.e("PwdCharSettingView","randomInit");
        // Colors come from successive nextColor draws: first the top text, then the font color,
        // which is also used for the monitor. Then up to 19 draws look for a shape and battery
        // color different from the font, and up to 19 more for a pressed color different from
        // both. If a loop finds nothing, its setter is never called. In the shape loop's case,
        // shapeColor keeps its last draw.
        int topText = colorPickerView.nextColor();
        characterPasswordView.setTopTextColor(topText);

        int fontColor = colorPickerView.nextColor();
        characterPasswordView.setFontColor(fontColor);

        characterPasswordView.setMonitorColor(fontColor);

        int shapeColor = 0;
        for (int i = 1; i < 20; i++) {
            shapeColor = colorPickerView.nextColor();
            if (shapeColor != fontColor) {
                characterPasswordView.setShapeColor(shapeColor);
                characterPasswordView.setBatteryColor(shapeColor);
                break;
            }
        }

        int shapePressColor;
        for (int i = 1; i < 20; i++) {
            shapePressColor = colorPickerView.nextColor();
            if (shapePressColor != fontColor && shapePressColor != shapeColor) {
                characterPasswordView.setShapePressColor(shapePressColor);
                break;
            }
        }
    }

    /**
     * Cells 0 to 8 get "1" to "9", cell 10 gets "0", and cells 9 and 11 are blank, giving a
     * phone-keypad order.
     */
    public void setNumberInit() {

        randomInit();

        for (int i = 0; i < 9; i++) {
            characterPasswordView.setFontText(i, String.valueOf(i + 1));
        }
        characterPasswordView.setFontText(9, "");
        characterPasswordView.setFontText(10, "0");
        characterPasswordView.setFontText(11, "");
    }

}
