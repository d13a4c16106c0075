/*
 * Launches or switches to a shortcut application using the extras of the intent it receives, and
 * finishes when the user comes back to it. init hands the extras to ShortCutApplicationManager and
 * sets finishFlag, which lets the resume right after launch pass. The next resume calls
 * LockControl.forceCancel and finishes. onNewIntent runs the same path for a reused instance.
 */
package com.baidu.screenlock.core.lock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.screenlock.core.lock.lockcore.manager.LockControl;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager;

/**
 * 快捷应用启动界面
 */
public class ShortCutActivity extends Activity{

    /**
     * Points to the live instance between onCreate and onDestroy; null otherwise.
     */
    private static ShortCutActivity mShortCutActivity = null;
    private boolean finishFlag = false;

    public static ShortCutActivity getInstance(){
        return mShortCutActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mShortCutActivity = this;

        init();
    }

    @Override
    protected void onDestroy() {
        mShortCutActivity = null;
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent in init return this new intent instead of the first one.
        setIntent(intent);

        init();
    }

    private void init(){
        finishFlag = true;

        //读取数据
        Bundle bundle = getIntent().getExtras();
        // No extras means there is nothing to start, so the activity closes.
        if(bundle == null){
            finish();
            return;
        }

        //切换或打开应用
        boolean success = ShortCutApplicationManager.startShortCutApplicationFromActivity(this, bundle);
        if(!success){
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Example: onCreate sets the flag and the first onResume clears it. When the user leaves
        // the launched app and this activity resumes again, the flag is false, so it finishes.
        if(finishFlag){
            finishFlag = false;
        }else{
            LockControl.forceCancel();
            finish();
        }
    }
}
