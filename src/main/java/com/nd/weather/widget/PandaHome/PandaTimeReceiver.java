/*
 * Turns clock, screen and custom refresh broadcasts into a refresh action and hands each intent to
 * the widget's dispatchIntent. The screenOff flag persists between broadcasts. Screen-off sets it
 * so that later time broadcasts dispatch -1 instead of 2, and screen-on clears it and dispatches
 * 0.
 */
package com.nd.weather.widget.PandaHome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PandaTimeReceiver extends BroadcastReceiver {
    final PandaWidgetView widget;
    protected boolean screenOff = false;

    PandaTimeReceiver(PandaWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            try {
                String action = intent.getAction();
                // Stays -1 for screen-off, for unknown actions and for time broadcasts that arrive
                // while the screen is off.
                int refreshAction = -1;

                if (Intent.ACTION_TIME_TICK.equals(action)
                        || Intent.ACTION_TIMEZONE_CHANGED.equals(action)
                        || Intent.ACTION_DATE_CHANGED.equals(action)
                        || Intent.ACTION_TIME_CHANGED.equals(action)) {
                    if (!screenOff) {
                        refreshAction = 2;
                    }
                } else if ("com.nd.weather.appwidget.refresh".equals(action)) {
                    // The custom refresh broadcast carries its action in the ref_action extra,
                    // which defaults to 0 when absent.
                    refreshAction = intent.getIntExtra("ref_action", 0);
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    screenOff = true;
                } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    screenOff = false;
                    refreshAction = 0;
                }
                widget.dispatchIntent(context, intent, refreshAction);
            } catch (Exception ex) {
            }
        }
    }
}
