/*
 * After a code is sent, dismisses any progress dialog on the UI thread and passes the stored phone
 * number and true to onCheckCodeSent.
 */
package com.vellano.account.login;

class SendVerifyCodeSuccessTask implements Runnable{
	final SendVerifyCodeTask task;
	SendVerifyCodeSuccessTask(SendVerifyCodeTask task){
		this.task = task;
	}
	
	public void run() {
        if (task.activity.progressDialog != null) {
        	task.activity.progressDialog.dismiss();
        }
        task.activity.onCheckCodeSent(task.activity.phoneNumber, true);
	}
}
