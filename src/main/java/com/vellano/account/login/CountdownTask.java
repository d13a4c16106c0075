/*
 * Self-rescheduling one-second tick that drives RegisterOrBindActivity's resend-code button
 * through the shared countdownSeconds field. While the counter is zero or above, it shows the
 * remaining seconds, greys the button and queues itself again. Once the counter drops below zero,
 * it restores the button, makes it clickable and resets the counter to 60.
 */
package com.vellano.account.login;

import com.dian91.account.R;

class CountdownTask
    implements Runnable
{
    final RegisterOrBindActivity activity;

    CountdownTask(RegisterOrBindActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Starting from 60, the button shows 60 down to 0, which is 61 ticks, before this else
        // branch runs.
        if (activity.countdownSeconds >= 0)
        {
            activity.sendCodeButton.setText((new StringBuilder(String.valueOf(activity.getString(R.string.account_resend_checkcode_2)))).append("(").append(activity.countdownSeconds).append(")").toString());
            // The repost is delayed and runs on the same thread, so the decrement below still
            // lands before the next tick reads the counter.
            activity.scheduleCountdown();
            activity.sendCodeButton.setBackgroundResource(R.drawable.login_send_checkcode_unable);
            RegisterOrBindActivity registerActivity = activity;
            registerActivity.countdownSeconds = registerActivity.countdownSeconds - 1;
        } else
        {
            activity.sendCodeButton.setText(activity.getString(R.string.account_resend_checkcode));
            activity.sendCodeButton.setBackgroundResource(R.drawable.login_send_checkcode_selector);
            activity.sendCodeButton.setClickable(true);
            activity.countdownSeconds = 60;
        }
    }
}
