/*
 * Shows a popup holding a wheel list from which the user picks one entry. Either constructor
 * builds the window and then looks up the wheel in the content view. Callers fill it with
 * setItems, may preset the position with setCurrentItem, attach one listener to both buttons, and
 * read the choice back with getSelectedIndex. Each wheel call first checks that the wheel was
 * found, so a layout without it makes them do nothing and the selection reads -1.
 */
package com.nd.weather.widget.Ctrl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nd.weather.widget.R;

import thirdParty.WheelView.ArrayWheelAdapter;
import thirdParty.WheelView.WheelView;

public class SingleSelectPopupWindow extends PopupWindow {
    private View rootView = null;
    private Context context;
    private WheelView wheelView;

    public SingleSelectPopupWindow(Context context, boolean touchable) {
        // Inflates the bundled layout with no parent and sizes the window to full width and
        // content height.
        this(((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.weather_single_select_pop, null, false),
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, touchable);
    }

    public SingleSelectPopupWindow(View contentView, int width, int height,
                                   boolean focusable) {
        super(contentView, width, height, focusable);
        this.rootView = contentView;
        this.context = rootView.getContext();
        setFocusable(true);
        // Must run after rootView is assigned, because it searches that view for the wheel.
        initViews();
    }

    void initViews() {
        wheelView = (WheelView) rootView.findViewById(R.id.single_select_ww_list);
    }

    public void setCurrentItem(int index) {
        if (null != wheelView) {
            wheelView.setCurrentItem(index);
        }
    }


    /**
     * The same listener receives both the OK and cancel clicks, so it has to tell them apart by
     * the clicked view's id.
     */
    public void setOnButtonClickListener(View.OnClickListener listener) {
        rootView.findViewById(R.id.pop_select_btn_ok).setOnClickListener(
                listener);
        rootView.findViewById(R.id.pop_select_btn_cancel).setOnClickListener(
                listener);
    }

    public void setItems(Object[] array) {
        if (null != wheelView) {
            // Each call builds a fresh adapter that replaces any earlier items, with opaque ARGB
            // text color; the wheel shows five rows and no extra line spacing.
            ArrayWheelAdapter acWheelAdapter = new ArrayWheelAdapter(context, array);
            acWheelAdapter.setTextColor(0xFF515151);
            wheelView.setAdapter(acWheelAdapter);
            wheelView.setVisibleItems(5);
            wheelView.setLineSpacing(0.0F);
        }
    }

    public int getSelectedIndex() {
        return (null != wheelView) ? wheelView.getCurrentItem(): -1;
    }

}
