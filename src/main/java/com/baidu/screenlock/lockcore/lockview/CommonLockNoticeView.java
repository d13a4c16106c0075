/*
 * A notice banner that inflates its layout into itself and reports taps to an optional Callback. A
 * tap on the banner calls onNoticeClick. The cancel image first hides the banner and then calls
 * onCancelClick. With no callback set, banner taps do nothing and the cancel image only hides the
 * banner.
 */
package com.baidu.screenlock.lockcore.lockview;

import com.baidu.screenlock.core.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class CommonLockNoticeView extends RelativeLayout {

    Callback mCallback;

    public interface Callback {
        public void onNoticeClick();

        public void onCancelClick();
    }

    public CommonLockNoticeView(Context context) {
        this(context, null);
    }

    public CommonLockNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * Runs from both constructors. initView must inflate the layout before the cancel image can be
     * looked up.
     */
    private void init() {
        initData();
        initView();
        initSet();
    }

    private void initSet() {

    }

    private void initData() {

    }

    private void initNoticeView() {
        ImageView noticeView = (ImageView) findViewById(R.id.cm_lock_notice_cancel_img);

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCallback != null)
                    mCallback.onNoticeClick();
            }
        });

        noticeView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The banner is hidden before the callback runs, so the callback sees it already
                // GONE.
                setVisibility(GONE);
                if (mCallback != null)
                    mCallback.onCancelClick();
            }
        });
    }

    private void initView() {
        inflate(getContext(), R.layout.cm_layout_commonlock_notice, this);

        initNoticeView();
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

}
