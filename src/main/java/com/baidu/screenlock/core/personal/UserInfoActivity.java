/*
 * Hosts a UserInfoView as the whole content under a translucent status bar and passes activity
 * results to it.
 */
package com.baidu.screenlock.core.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

public class UserInfoActivity extends Activity {
    UserInfoView mUserInfoView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check drops a result that arrives before onCreate creates the view; otherwise
        // the view gets this activity plus the codes and data.
        if (mUserInfoView != null) {
            mUserInfoView.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mUserInfoView = new UserInfoView(this);
        setContentView(mUserInfoView);
    }
}
