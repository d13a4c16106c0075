/*
 * Base class for colour password views that can lay a backup unlock view over themselves. The
 * backup view is built in the constructor but is only added, full size, on the first
 * showBackupView call, and only when a non-empty backup answer is stored in the settings. Later
 * calls show it again if it is hidden. Its match and cancel results go to the onBackupMatch and
 * onBackupCancel hooks, and subclasses state their PwdMode.
 */
package com.baidu.passwordlock.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.passwordlock.pwd.BackupUnlockView;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

public abstract class BaseColorPasswordView extends BasePasswordView implements ColorPasswordInterface {

    private BackupUnlockView mBackupView;

    public BaseColorPasswordView(Context context) {
        this(context, null);
    }

    public BaseColorPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseColorPasswordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mBackupView = new BackupUnlockView(context);
        // mBackupCallback is already set here, because field initializers run right after super(),
        // before the rest of this body.
        mBackupView.setMatchCallback(mBackupCallback);
    }

    protected boolean isBackupShowed() {
        return mBackupView.isShowed();
    }

    public void hideBackupView() {
        if (mBackupView.isShowed()) {
            mBackupView.hide();
        }
    }

    public void showBackupView() {
        // With no stored backup answer the backup view is never added or shown.
        String answerBackup = SettingsConfig.getInstance(getContext()).getSafeBackupUnlock();
        if (answerBackup == null || answerBackup.equals("")) {
            return;
        }
        if (mBackupView.getParent() == null) {
            // Adding the view for the first time is what shows it; showView is used only for a
            // view that is already attached and hidden.
            addView(mBackupView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else if (!mBackupView.isShowed()) {
            mBackupView.showView();
        }

    }

    private BackupUnlockView.MatchCallback mBackupCallback = new BackupUnlockView.MatchCallback() {

        @Override
        public void onMatch() {
            onBackupMatch();
        }

        @Override
        public void onCancel() {
            onBackupCancel();
        }
    };

    /**
     * Called when the backup view reports a match; it does nothing unless a subclass overrides it.
     */
    protected void onBackupMatch() {

    }

    protected void onBackupCancel() {

    }

    /**
     * Hides the backup view if it is showing, so it does not stay over the password view.
     */
    @Override
    public void reset() {
        if (mBackupView != null && mBackupView.isShowed()) {
            mBackupView.hide();
        }
    }

    public enum PwdMode {
        GESTURE_CREATE,
        GESTURE_UNLOCK,
        GESTURE_NORMAL,
        NUMBER_CREATE,
        NUMBER_UNLOCK
    }

    public abstract PwdMode getMode();
}
