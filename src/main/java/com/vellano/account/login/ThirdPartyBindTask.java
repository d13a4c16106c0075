/*
 * Runs AccountApi.register off the UI thread. It passes the activity's handler, progress dialog
 * and phone number, the typed verification code, and the password given at construction.
 */
package com.vellano.account.login;

class ThirdPartyBindTask implements Runnable{
	final RegisterOrBindActivity activity;
	private final String password;
	ThirdPartyBindTask(RegisterOrBindActivity activity, String password){
		this.activity = activity;
		this.password = password;
	}
	
	public void run() {
		AccountApi.register(activity, activity.handler, activity.progressDialog, 
				activity.phoneNumber, activity.checkCodeInput.getText().toString(), password);
	}
}
