/*
 * Full-screen activity that hosts the automatic setup steps of ATActionManager through an
 * ATSetView1. When nothing needs adapting, it shows a toast and finishes at once, and its view's
 * onFinish callback closes it when the steps end.
 */
package com.baidu.screenlock.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.screenlock.core.common.autoset.ATActionManager;
import com.baidu.screenlock.core.common.autoset.widget.ATSetView1;
import com.baidu.screenlock.core.common.autoset.widget.ATSetView1.Callback;
import com.baidu.screenlock.util.LockUtil;

public class OneKeySetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The translucent status bar lets the setup view draw beneath it, and the screen stays on
        // while the steps run.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Manager cleanup runs before super.onDestroy, including after the early finish in
        // initView.
        ATActionManager.onDestroy();
        super.onDestroy();
    }

    public void initView() {
        if (!ATActionManager.isNeedToAdapt(this)) {
            Toast.makeText(this, "没有需要设置的内容！", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setContentView(layout);
            // Action info is reset before ATSetView1 is created and added to the vertical root
            // layout.
            ATActionManager.resetActionInfo();
            LockUtil.getStatusBarHeight(this);
            ATSetView1 setView = new ATSetView1(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setView.setLayoutParams(params);
            setView.setCallback(new Callback() {

                @Override
                public void onFinish() {
                    OneKeySetActivity.this.finish();
                }
            });
            layout.addView(setView);
        }
    }
}
