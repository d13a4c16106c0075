/*
 * Shows a loading dialog with no title or buttons; its content is the inflated loading layout, and
 * its message goes to the PwdLoadingView found there.
 */
package com.baidu.passwordlock.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.baidu.passwordlock.view.PwdLoadingView;
import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DisplayUtils;

public class CommShapeLoadingDialog extends CommDialog {

    private Context context;
    private PwdLoadingView loadingView;

    public CommShapeLoadingDialog(Context context) {
        super(context);
        this.context = context;
        initView();
        setNoticeText(context.getString(R.string.txt_loading));
    }

    public CommShapeLoadingDialog(Context context, String msg) {
        super(context);
        this.context = context;
        initView();
        setNoticeText(msg);
    }

    private void initView(){
        setContentView(R.layout.bd_l_view_cha_shape_loading);
        hideTitle();
        hideButtons();
        loadingView = (PwdLoadingView)findViewById(R.id.shape_load_view);
        // Outside touches do not close it, while setCancelable(true) still lets the back key
        // cancel it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setDialogWidth(LayoutParams.WRAP_CONTENT);
        setLayoutPadding(DisplayUtils.dipToPx(getContext(),5));
    }

    @Override
    protected void onAcceptClick(OnClickListener onAcceptButtonClickListener,
                                 View v) {

    }

    /**
     * A null text is ignored, so new CommShapeLoadingDialog(context, null) keeps whatever text the
     * layout gives the view.
     */
    public void setNoticeText(String txt){
        if(txt != null){
            loadingView.setLoadingText(txt);
        }
    }

}
