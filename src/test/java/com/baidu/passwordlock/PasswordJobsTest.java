/*
 * Runs the gesture and number password screens end to end with made-up touch events. Each test
 * first clears lingering nineoldandroids animations, resets the settings and uses the shared
 * SettingsConfig; after each, the lock type is set back to none for later test classes. draw and
 * enter turn a pattern or a code into touch sequences, then idle the main looper so delayed checks
 * run. checkScreen opens SafeSettingCheckActivity, whose unlock view each test finds for the lock
 * type it stored. Success is seen through isFinishing, RESULT_OK and the stored settings.
 */
package com.baidu.passwordlock;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.passwordlock.gesture.LockPatternView;
import com.baidu.passwordlock.number.NumberPasswordView;
import com.baidu.passwordlock.pwd.BackupUnlockView;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.floatlock.activity.SafeSettingCheckActivity;
import com.baidu.screenlock.floatlock.activity.SafeSettingGesturePwdActivity;
import com.baidu.screenlock.floatlock.activity.SafeSettingNumberPwdActivity;
import com.baidu.screenlock.settings.BackupUnlockActivity;
import com.baidu.screenlock.settings.SettingsConfigReset;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The password screens as the app opens them: SafeSettingGesturePwdActivity and
 * SafeSettingNumberPwdActivity create, SafeSettingCheckActivity unlocks.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {
    private Application app;
    private SettingsConfig settings;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // an animation an earlier test left running makes nineoldandroids believe a frame is
        // already queued, so the backup question's showing animation would never run
        ValueAnimator.clearAllAnimations();
        SettingsConfigReset.reset();
        settings = SettingsConfig.getInstance(app);
    }

    @After
    public void noPasswordForLaterTests() {
        // the settings singleton outlives this test class
        settings.setLockSafeType("type_safe_none");
        settings.setLockPassword("-1");
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Draws a pattern through the dots, given as their ids 0..8. */
    static void draw(LockPatternView pattern, String dots) {
        for (int i = 0; i < dots.length(); i++) {
            // Dot ids index the pattern's children directly, so its first nine children must be
            // the dots in order 0..8; the touch aims at each child's centre in the pattern's own
            // coordinates.
            View dot = pattern.getChildAt(dots.charAt(i) - '0');
            float x = dot.getLeft() + dot.getWidth() / 2f;
            float y = dot.getTop() + dot.getHeight() / 2f;
            // The first dot gets ACTION_DOWN, the others ACTION_MOVE, and ACTION_UP follows at the
            // last dot, so "0124" sends DOWN, MOVE, MOVE, MOVE, UP; an empty string sends nothing.
            touch(pattern, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
            if (i == dots.length() - 1) {
                touch(pattern, MotionEvent.ACTION_UP, x, y);
            }
        }
        // 1.5 s of looper time lets delayed handling after the lift run before the next drawing or
        // assertion.
        idle(1500);
    }

    /**
     * Indexed by digit value, so CELLS[d] is the id of the cell for digit d.
     */
    private static final int[] CELLS = {R.id.zero, R.id.one, R.id.tow, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};

    /** Slides a finger over the digit cells of the pad, leaving each cell before the next. */
    static void enter(NumberPasswordView pad, String digits) {
        int[] at = new int[2];
        for (int i = 0; i < digits.length(); i++) {
            View cell = pad.findViewById(CELLS[digits.charAt(i) - '0']);
            // Unlike draw, the cell's position is taken on screen, since cells sit inside layouts
            // nested in the pad.
            cell.getLocationOnScreen(at);
            float x = at[0] + cell.getWidth() / 2f;
            float y = at[1] + cell.getHeight() / 2f;
            touch(pad, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
            // Moving off the pad after each digit leaves the cell, so the next digit is entered as
            // a separate cell.
            touch(pad, MotionEvent.ACTION_MOVE, -1000, -1000);
        }
        touch(pad, MotionEvent.ACTION_UP, -1000, -1000);
        idle(2000);
    }

    private Activity checkScreen() {
        Activity check = Robolectric.buildActivity(SafeSettingCheckActivity.class).setup().visible().get();
        idle(500);
        return check;
    }

    @Test
    public void gestureIsCreatedTwiceThenUnlocksAndAWrongOneIsRefused() {
        Activity create = Robolectric.buildActivity(SafeSettingGesturePwdActivity.class).setup().visible().get();
        idle(500);
        LockPatternView pad = (LockPatternView) create.findViewById(R.id.bd_l_ges_pwd_create_lock_view);
        // The pattern is drawn, confirmed with the OK button and drawn again; the matching second
        // drawing is expected to store type_safe_gest with the dots as "0,1,2,4" and finish.
        draw(pad, "0124");
        create.findViewById(R.id.bd_l_ges_ok_btn).performClick();
        draw(pad, "0124");
        assertTrue(create.isFinishing());
        assertEquals("type_safe_gest", settings.getLockSafeType());
        assertEquals("0,1,2,4", settings.getLockPassword());

        Activity check = checkScreen();
        LockPatternView unlock = (LockPatternView) check.findViewById(R.id.bd_l_ges_pwd_unlock_lock_view);
        // "0125" shares its first three dots with the stored pattern, so only the last dot makes
        // it wrong.
        draw(unlock, "0125");
        assertFalse(check.isFinishing());
        draw(unlock, "0124");
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }

    @Test
    public void numberPasswordIsCreatedTwiceThenUnlocks() {
        Activity create = Robolectric.buildActivity(SafeSettingNumberPwdActivity.class).setup().visible().get();
        idle(500);
        NumberPasswordView pad = (NumberPasswordView) ((android.view.ViewGroup) create.findViewById(android.R.id.content)).getChildAt(0);
        // Entering the same code twice is the create-then-confirm step; unlike the gesture screen,
        // no button press sits between them.
        enter(pad, "1379");
        enter(pad, "1379");
        assertTrue(create.isFinishing());
        assertEquals("type_safe_password", settings.getLockSafeType());
        assertEquals("1379", settings.getLockPassword());

        Activity check = checkScreen();
        NumberPasswordView unlock = (NumberPasswordView) ((android.view.ViewGroup) check.findViewById(android.R.id.content)).getChildAt(0);
        enter(unlock, "1378");
        assertFalse(check.isFinishing());
        enter(unlock, "1379");
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }

    @Test
    public void backupQuestionComesAfterTheThirdMissAndItsAnswerUnlocks() {
        settings.setLockSafeType("type_safe_gest");
        settings.setLockPassword("0,1,2,4");
        // The activity is only constructed, never created; encryptionPasswrod is called directly
        // to store the question and answer without showing that screen.
        BackupUnlockActivity backup = Robolectric.buildActivity(BackupUnlockActivity.class).get();
        // The question is stored with a leading "1、", and the check screen is expected to show
        // only "Pet?".
        backup.encryptionPasswrod("1、Pet?", "tom");

        Activity check = checkScreen();
        LockPatternView unlock = (LockPatternView) check.findViewById(R.id.bd_l_ges_pwd_unlock_lock_view);
        draw(unlock, "3456");
        draw(unlock, "3456");
        // After two misses the question view is still absent or hidden; the third miss below is
        // expected to bring it up.
        assertFalse(isShown(check.findViewById(R.id.bd_l_backup_ct_question)));
        draw(unlock, "3456");
        // The extra idle gives the question's showing animation time to run before its visibility
        // is checked.
        idle(2000);
        TextView question = (TextView) check.findViewById(R.id.bd_l_backup_ct_question);
        assertNotNull(question);
        assertTrue(isShown(question));
        assertEquals("Pet?", question.getText().toString());

        ((TextView) check.findViewById(R.id.bd_l_backup_ct_answer)).setText("tom");
        check.findViewById(R.id.bd_l_backup_ok).performClick();
        // Five seconds of looper time let the answer check and any delayed finish run.
        idle(5000);
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }

    /**
     * A view counts as shown only if it and every View ancestor are VISIBLE and it has a parent,
     * so a null or detached view is not shown.
     */
    private static boolean isShown(View v) {
        if (v == null) {
            return false;
        }
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return v.getParent() != null;
    }
}
