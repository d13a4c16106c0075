/*
 * Closes DemoActivity on the main thread after LogoutTask has run, reaching it through the task's
 * listener.
 */
package com.vellano.account;

class FinishTask implements Runnable {

    final LogoutTask task;

    FinishTask(LogoutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.activity.finish();
    }

}
