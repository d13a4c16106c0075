/*
 * Lets the user place and size the status bar one-key lock touch strip on a full-screen preview,
 * then saves the choice. initView sizes the preview strip from the saved gravity and width
 * fraction. Six buttons change the strip's gravity or width directly in its layout params, and the
 * finish button writes both back and shows the real strip. While this screen is in front, the real
 * strip is hidden in onResume and shown again in onStop.
 */
package com.baidu.screenlock.floatlock.activity;

import com.baidu.screenlock.core.R;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.plugin.onekeylock.OneKeyLockMgr;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nineoldandroids.view.ViewHelper;

public class StatusBarOneKeyLockActivity extends Activity implements View.OnClickListener {

    /**
     * Set in onCreate before any listener can fire. The finish listener and the resume and stop
     * hooks all rely on it.
     */
    Context mContext;
    View mTouchLayout;
    int mScreenWidth;
    private Button mLeft;
    private Button mCenter;
    private Button mRight;
    private Button mSmall;
    private Button mMiddle;
    private Button mLarge;
    private Button mFinish;

    private void adjustTouchLayout(){
        // The cast requires touch_layout's parent to be a FrameLayout. Height is the status bar
        // height, and width is the saved fraction of the screen width; for example, 1080 px and
        // 0.25 give 270.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mTouchLayout.getLayoutParams();
        lp.height = DisplayUtils.getStatusBarHeight(this);
        lp.gravity = SettingsConfig.getInstance(this).getStatusBarOneKeyLockGravity();
        lp.width = (int)(mScreenWidth * SettingsConfig.getInstance(this).getStatusBarOneKeyLockWeight());
        mTouchLayout.requestLayout();
    }

    private void initView() {
        mScreenWidth = DisplayUtils.getScreenWidth(this);
        mTouchLayout = findViewById(R.id.touch_layout);
        ViewHelper.setAlpha(mTouchLayout,0.7f);
        adjustTouchLayout();
        mLeft = (Button) findViewById(R.id.left);
        mCenter = (Button) findViewById(R.id.center);
        mRight = (Button) findViewById(R.id.right);
        mSmall = (Button) findViewById(R.id.small);
        mMiddle = (Button) findViewById(R.id.middle);
        mLarge = (Button) findViewById(R.id.large);
        mFinish = (Button) findViewById(R.id.finish);
        mFinish.setOnClickListener(mFinishClickListener);
        mLeft.setOnClickListener(this);
        mCenter.setOnClickListener(this);
        mRight.setOnClickListener(this);
        mSmall.setOnClickListener(this);
        mMiddle.setOnClickListener(this);
        mLarge.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button changes only one property. Left, center and right set the gravity along the
        // top edge, and small, middle and large set the width to 25%, 75% and 100% of the screen
        // width; the other property keeps its value.
        if(mLeft == v){
            ((FrameLayout.LayoutParams)mTouchLayout.getLayoutParams()).gravity = Gravity.LEFT | Gravity.TOP;
        } else if(mCenter == v){
            ((FrameLayout.LayoutParams)mTouchLayout.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        } else if(mRight == v){
            ((FrameLayout.LayoutParams)mTouchLayout.getLayoutParams()).gravity = Gravity.RIGHT | Gravity.TOP;
        } else if(mSmall == v){
            ((FrameLayout.LayoutParams)mTouchLayout.getLayoutParams()).width = (int)(mScreenWidth*0.25f);
        } else if(mMiddle == v){
            ((FrameLayout.LayoutParams)mTouchLayout.getLayoutParams()).width = (int)(mScreenWidth*0.75f);
        } else if(mLarge == v){
            ((FrameLayout.LayoutParams)mTouchLayout.getLayoutParams()).width = (int)(mScreenWidth*1f);
        }
        // The layout params were edited in place, so a layout pass is requested to show the
        // change.
        mTouchLayout.requestLayout();
    }

    private View.OnClickListener mFinishClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            SettingsConfig.getInstance(mContext).setStatusBarOneKeyLockGravity(((FrameLayout.LayoutParams)mTouchLayout.getLayoutParams()).gravity);
            // Width is saved as a fraction so that adjustTouchLayout can rebuild it later: 270 px
            // on a 1080 px screen is saved as 0.25.
            SettingsConfig.getInstance(mContext).setStatusBarOneKeyLockWeight(((FrameLayout.LayoutParams)mTouchLayout.getLayoutParams()).width*1.0f/mScreenWidth);
            // The real strip is shown again before finishing; onStop shows it as well.
            OneKeyLockMgr.showTouchLayout(mContext);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and the fullscreen flag are set before the content view is added, as
        // requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        mContext = StatusBarOneKeyLockActivity.this;
        setContentView(R.layout.status_bar_one_key_lock_activity);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the real strip each time this screen comes to the front.
        OneKeyLockMgr.hideTouchLayout(mContext);
    }



    @Override
    protected void onStop() {
        super.onStop();
        // Leaving by back or home also restores the real strip, but nothing is saved in that case.
        OneKeyLockMgr.showTouchLayout(mContext);
    }

}
