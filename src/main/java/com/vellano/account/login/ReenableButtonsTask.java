/*
 * Turns the bind-phone and skip buttons back on, on the UI thread, after a third-party
 * registration attempt ends.
 */
package com.vellano.account.login;

class ReenableButtonsTask implements Runnable{
	final ThirdPartRegisterTask task;
	ReenableButtonsTask(ThirdPartRegisterTask task){
		this.task = task;
	}
	
	public void run() {
		task.activity.bindPhoneButton.setEnabled(true);
		task.activity.skipButton.setEnabled(true);
	}
}
