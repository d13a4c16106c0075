/*
 * Hosts a MultiChoiceView as the whole untitled screen and acts as its callback. The view reaches
 * this activity through getActivity, every activity result is handed to the view unchanged, and
 * the view's onBack finishes the activity.
 */
package com.baidu.screenlock.settings.picture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.baidu.screenlock.core.common.widget.MultiChoiceView;

/**
 * 壁纸收藏: 承载 MultiChoiceView, 把它发起的选图/裁剪结果交还给它。
 */
public class PicMultiChoiceActivity extends Activity implements MultiChoiceView.CallBack {
    private MultiChoiceView mMultiChoiceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mMultiChoiceView = new MultiChoiceView(this);
        // The callback is set before the view is shown, so getActivity and onBack are available
        // from the start.
        mMultiChoiceView.setCallBack(this);
        setContentView(mMultiChoiceView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mMultiChoiceView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onBack() {
        finish();
    }
}
