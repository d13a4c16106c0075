/*
 * Shows a progress dialog as soon as it is constructed, runs a supplied click listener on a
 * background thread, and dismisses the dialog once that listener returns or throws. Each
 * constructor sets the title, message and cancelability, then calls initSplashWindow. That method
 * shows the dialog and starts an ActionThread holding this window and the listener. The thread's
 * run calls the listener and then closeWindow.
 */
package com.baidu.screenlock.core.theme.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

public class SplashWindow extends ProgressDialog {

    private ActionThread actionthread = null;
    private View.OnClickListener listener;

    public SplashWindow(Context context, String message, View.OnClickListener listener) {
        this(context, null, message, listener);
    }

    public SplashWindow(Context context, String message, View.OnClickListener listener, boolean cancelable) {
        this(context, null, message, listener, cancelable);
    }

    public SplashWindow(Context context, String title, String message, View.OnClickListener listener) {
        super(context);
        // Constructors without a cancelable flag make the dialog non-cancelable, so it stays up
        // until the listener's work ends.
        setCancelable(false);
        this.listener = listener;
        if (title != null) {
            setTitle(title);
        }
        
        setMessage(message);
        initSplashWindow();
    }

    public SplashWindow(Context context, String title, String message, View.OnClickListener listener, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        this.listener = listener;
        if (title != null) {
            setTitle(title);
        }
        setMessage(message);
        initSplashWindow();
    }


    final void closeWindow() {
        this.dismiss();
    }

    /**
     * Must run last in each constructor, after the title and message are set, because it shows the
     * dialog and starts the work at once.
     */
    private void initSplashWindow() {
        this.show();
        this.actionthread = new ActionThread(this, listener);
        this.actionthread.start();
    }

    static class ActionThread extends Thread {
        private final SplashWindow splashWindow;

        private View.OnClickListener action = null;

        public ActionThread(SplashWindow splashWindow, View.OnClickListener action) {
            this.splashWindow = splashWindow;
            this.action = action;
        }

        @Override
        public void run() {
            try {
                // The listener receives null as its View argument. Any Throwable it raises is
                // printed, and the finally block still closes the window.
                action.onClick(null);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                try {
                    splashWindow.closeWindow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
