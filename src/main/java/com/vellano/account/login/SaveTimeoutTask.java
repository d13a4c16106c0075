/*
 * Handles an expired session found while saving user info. On the UI thread it dismisses the
 * progress dialog, shows a timeout toast, opens the main activity and finishes the profile screen.
 */
package com.vellano.account.login;

import android.content.Context;
import android.widget.Toast;

import com.dian91.account.R;

class SaveTimeoutTask implements Runnable{
    final SaveUserInfoTask task;
    private final Context context;
    
    SaveTimeoutTask(SaveUserInfoTask task, Context context){
    	this.task = task;
    	this.context = context;
    }
    
    public void run() {
        task.activity.progressDialog.dismiss();
        Toast.makeText(context, R.string.account_session_timeout, Toast.LENGTH_SHORT).show();

        // 返回主程序
        LoginManager.getInstance().openMainActivity(context, null);
        task.activity.finish();
    }
}
