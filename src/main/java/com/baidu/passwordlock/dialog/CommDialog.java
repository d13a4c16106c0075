/*
 * Abstract base for material-style dialogs. It inflates a frame holding a title, a content area
 * and OK/Cancel buttons, and sets the window width to the screen width minus 60 dp. The
 * setContentView overrides put a subclass's content into the content area instead of replacing the
 * frame. Each button dismisses first and then forwards the click: Cancel goes to an optional View
 * listener, and OK goes to the subclass's onAcceptClick together with the accept listener. Outside
 * cancel and dismiss listeners are only stored, and are relayed by wrappers registered once in the
 * constructor. show fades the root in over TIME_ANIM ms.
 */
package com.baidu.passwordlock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.passwordlock.util.ObjectAnimatorUtil;
import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DisplayUtils;

public abstract class CommDialog extends Dialog{
    public static final long TIME_ANIM = 300;
    /**
     * Reads the stored listener each time a cancel happens, so a listener set after construction
     * is still called; a null listener is skipped.
     */
    private class MOnCancelListener implements OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialog) {
            if (onCancelListener != null) {
                onCancelListener.onCancel(dialog);
            }
        }

    }
    private class MOnDismissListener implements OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (dissMissListener!=null) {
                dissMissListener.onDismiss(dialog);
            }
        }
    }
    public CommDialog(Context context) {
        this(context, R.style.Dialog_Fullscreen);
    }
    
    View.OnClickListener onCancelButtonClickListener;
    protected OnClickListener onAcceptButtonClickListener;
    OnDismissListener dissMissListener;
    protected Context ctx;
    OnCancelListener onCancelListener;

    private boolean isRemoveContentWhenCancel = false;
    private OnDismissListener mDismissListener = new MOnDismissListener();
    private OnCancelListener MOnCancelListener = new MOnCancelListener();
    private LinearLayout layoutButtons;
    private TextView tvTitle;
    Button btnOk;
    private Button btnCancel;
    private FrameLayout layoutContent;
    private FrameLayout rootLayout;

    /**
     * The dialog is dismissed before onAcceptClick runs. If setRemoveContentWhenCancel(true) was
     * called, the content views have already been removed, so a subclass must read them through
     * its own references.
     */
    private View.OnClickListener onOkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            onAcceptClick(onAcceptButtonClickListener, v);
        }
    };

    private View.OnClickListener onCancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
            onCancelClick(onCancelButtonClickListener, v);
        }
    };
    
    private CommDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Uses super.setContentView because this class's override writes into layoutContent, which is
     * still null at this point. ctx is assigned before initWindow because initWindow reads it to
     * size the window.
     */
    private CommDialog(Context context, int theme) {
        super(context, theme);
        super.setContentView(R.layout.bd_l_dialog_material);
        this.ctx = context;
        initWindow();
        layoutButtons = (LinearLayout) findViewById(R.id.bd_l_dialog_material_ll_btns);
        tvTitle = (TextView) findViewById(R.id.bd_l_dialog_material_title);
        btnOk = (Button) findViewById(R.id.bd_l_dialog_material_ok);
        btnCancel = (Button) findViewById(R.id.bd_l_dialog_material_cancel);
        layoutContent = (FrameLayout) findViewById(R.id.bd_l_dialog_material_content);
        rootLayout = (FrameLayout) findViewById(R.id.bd_l_dialog_material_fr_root);
        btnCancel.setOnClickListener(onCancelClickListener);
        btnOk.setOnClickListener(onOkClickListener);
        // Calls the Dialog versions directly, because this class's overrides only store the
        // outside listeners; the wrappers forward to whatever is stored.
        super.setOnDismissListener(mDismissListener);
        super.setOnCancelListener(MOnCancelListener);
    }

    private void initWindow() {
        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0); // cancel padding between
        WindowManager.LayoutParams lp = win.getAttributes();
        int width = DisplayUtils.getScreenWidth(ctx) - DisplayUtils.dipToPx(ctx, 60.0F);
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    /**
     * Any exception from the dialog's dismissal is caught and printed. If super.dismiss() throws,
     * the content is not cleared, and it is cleared only when the remove flag is set.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
            if (isRemoveContentWhenCancel) {
                layoutContent.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the object stored by setTag; it is separate from any view tag.
     */
    public Object getTag() {
        return mTag;
    }
    
    public void hideAcceptButton() {
        btnOk.setVisibility(View.GONE);
    }
    
    public void hideButtons() {
        layoutButtons.setVisibility(View.GONE);
    }
    
    public void hideCancelButton() {
        btnCancel.setVisibility(View.GONE);
    }
    
    public void hideTitle() {
        tvTitle.setVisibility(View.GONE);
    }
    
    public boolean isTitleVisible() {
        return tvTitle.getVisibility() == View.VISIBLE;
    }
    
    /**
     * Called after the dialog is dismissed with whatever accept listener is set, which may be
     * null; the subclass chooses the text and id it reports.
     */
    protected abstract void onAcceptClick(OnClickListener onAcceptButtonClickListener, View v);

    protected void onCancelClick(View.OnClickListener onCancelButtonClickListener, View v) {
        if (onCancelButtonClickListener != null) {
            onCancelButtonClickListener.onClick(v);
        }
    }

    /**
     * Clears the content area under the same flag as dismiss(), but does not dismiss the dialog.
     */
    public void ovriddeDismiss() {
        if (isRemoveContentWhenCancel) {
            layoutContent.removeAllViews();
        }
        
    }
    
    /**
     * SRC_ATOP tints only where the existing background is drawn, so its shape and transparency
     * stay; nothing happens when the root has no background.
     */
    public void setBackgroundColor(int color) {
        Drawable background = rootLayout.getBackground();
        if (background != null) {
            background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
    
    /**
     * The argument is passed to setBackgroundResource, so it is used as a drawable resource id.
     */
    public void setBackgroundDrawable(int color) {
        rootLayout.setBackgroundResource(color);
    }
    
    public void setButtonTextColor(int color) {
        btnOk.setTextColor(color);
        btnCancel.setTextColor(color);
    }
    
    public void setContentPadding(int padding) {
        layoutContent.setPadding(padding, padding, padding, padding);
    }
    
    /**
     * Any previous content is removed first, then the layout is inflated with the content area as
     * its parent. Errors are caught and printed.
     */
    @Override
    public void setContentView(int layoutResID) {
        try {
            layoutContent.removeAllViews();
            View.inflate(getContext(), layoutResID, layoutContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void setContentView(View view) {
        try {
            layoutContent.removeAllViews();
            layoutContent.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * When params is not a FrameLayout.LayoutParams, the view is first added through the
     * one-argument form. The try block then clears the area and adds the view again with params,
     * so the view ends up there once in both cases.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (params instanceof FrameLayout.LayoutParams) {
            
        } else {
            setContentView(view);
        }
        try {
            layoutContent.removeAllViews();
            layoutContent.addView(view, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Changes only the window width and keeps the height already set, then asks the decor view to
     * lay out again.
     */
    public void setDialogWidth(int width) {
        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0); // cancel padding between
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = width;
        win.setAttributes(lp);
        win.getDecorView().requestLayout();
    }
    
    public void setLayoutPadding(int radius) {
        rootLayout.setPadding(radius, radius, radius, radius);
    }
    
    public void setOnAcceptButtonClickListener(OnClickListener onAcceptButtonClickListener) {
        this.onAcceptButtonClickListener = onAcceptButtonClickListener;
    }
    
    public void setOnCancelButtonClickListener(View.OnClickListener onCancelButtonClickListener) {
        this.onCancelButtonClickListener = onCancelButtonClickListener;
    }
    
    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
    }
    
    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        this.dissMissListener = listener;
    }
    
    public void setRemoveContentWhenCancel(boolean isRemoveContentWhenCancel) {
        this.isRemoveContentWhenCancel = isRemoveContentWhenCancel;
    }
    private Object mTag;
    public void setTag(Object tag) {
        mTag = tag;
    }
    
    public void setTitle(final String title) {
        tvTitle.setText(title);
    }
    
    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }
    
    public void setTitleGravity(int gravity) {
        tvTitle.setGravity(gravity);
    }
    
    /**
     * The fade-in starts after the window is shown, and it lasts TIME_ANIM ms.
     */
    @Override
    public void show() {
        super.show();
        ObjectAnimatorUtil.AlphaIn(rootLayout, TIME_ANIM);
    }

    /**
     * Accept callback receiving the clicked view, the entered text and an id chosen by the
     * subclass.
     */
    public interface OnClickListener {
        void onClick(View view, String inputText, int id);
    }
}
