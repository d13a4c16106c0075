/*
 * Checks the old and new password fields on the UI thread and, only when both pass, hands the
 * change to ThreadPool as a ChangePasswordTask.
 */
package com.vellano.account.login;

import android.view.View;
import android.widget.Toast;

import com.vellano.account.util.ThreadPool;
import com.vellano.account.util.Utils2;

/**
 * 确认修改密码点击事件
 */
class ChangePasswordClickListener implements View.OnClickListener{
	final ChangePasswordActivity activity;
	ChangePasswordClickListener(ChangePasswordActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
        String oldPassword = activity.oldPasswordInput.getText().toString();
        String newPassword = activity.newPasswordInput.getText().toString();
        // Each field is checked with Utils2.isValidUsername, and the toast text comes from
        // Utils2.validatePassword. The old password is checked first, so at most one toast shows.
        if (!Utils2.isValidUsername(oldPassword)) { //输入的原密码错误提示
            Toast.makeText(activity.getApplicationContext(), 
            		Utils2.validatePassword(oldPassword), 
            		Toast.LENGTH_LONG).show();
        } else if (!Utils2.isValidUsername(newPassword)) { //输入的新密码错误提示
            Toast.makeText(activity.getApplicationContext(), 
            		Utils2.validatePassword(newPassword), 
            		Toast.LENGTH_LONG).show();
        } else { 
        	ThreadPool.execute(new ChangePasswordTask(this, newPassword, oldPassword));
        }
	}
}
