package com.baidu.passwordlock;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.baidu.passwordlock.base.BaseColorPasswordView.PwdMode;
import com.baidu.passwordlock.base.ColorGestureListener;
import com.baidu.passwordlock.base.OnUnlockListener;
import com.baidu.passwordlock.gesture.GesturePasswordUnlockView;
import com.baidu.passwordlock.gesture.LockPatternView;
import com.baidu.passwordlock.number.NumberPasswordView;
import com.baidu.passwordlock.pwd.BackupUnlockView;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.settings.BackupUnlockActivity;
import com.baidu.screenlock.settings.SettingsConfigReset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Rules the password screens rest on: stored formats, compare, retry counts, backup encoding.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordRulesTest {
    private Application app;
    private Activity activity;
    private final List<String> events = new ArrayList<String>();
    private int unlocks;

    private final OnUnlockListener unlockListener = new OnUnlockListener() {
        @Override
        public void onUnlock() {
            unlocks++;
        }

        @Override
        public void onCancel() {
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SettingsConfigReset.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
    }

    private ColorGestureListener recorder() {
        return (ColorGestureListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ColorGestureListener.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        String name = method.getName();
                        if (name.startsWith("onMatch") || name.equals("onRepeatedError") || name.equals("onTooShort")) {
                            events.add(args == null ? name : name + args[0]);
                        }
                        return null;
                    }
                });
    }

    private LockPatternView gestureUnlock(String stored) {
        GesturePasswordUnlockView view = new GesturePasswordUnlockView(activity);
        view.setOnUnlockListener(unlockListener);
        view.setPassword(stored);
        activity.setContentView(view);
        PasswordJobsTest.idle(200);
        LockPatternView pattern = (LockPatternView) view.findViewById(R.id.bd_l_ges_pwd_unlock_lock_view);
        pattern.addGestureListener(recorder());
        return pattern;
    }

    @Test
    public void gestureRetriesCountDownToTheRepeatedErrorAndShortDrawsDoNotCount() {
        LockPatternView pattern = gestureUnlock("0,1,2,4");
        PasswordJobsTest.draw(pattern, "01");
        PasswordJobsTest.draw(pattern, "0125");
        PasswordJobsTest.draw(pattern, "0125");
        PasswordJobsTest.draw(pattern, "0125");
        // onMatchError(int) reports the chances left.
        assertEquals("[onTooShort, onMatchError2, onMatchError1, onRepeatedError]", events.toString());
        assertEquals(0, unlocks);
        PasswordJobsTest.draw(pattern, "0124");
        assertEquals(1, unlocks);
    }

    @Test
    public void storedGestureIsComparedWithoutCommasRepeatsOrOrderChanges() {
        // The stored "0,1,2,1,4" keeps each dot once: the pattern 0-1-2-4.
        LockPatternView pattern = gestureUnlock("0,1,2,1,4");
        PasswordJobsTest.draw(pattern, "0142");
        assertEquals(0, unlocks);
        PasswordJobsTest.draw(pattern, "0124");
        assertEquals(1, unlocks);
    }

    private NumberPasswordView pinUnlock(String stored) {
        NumberPasswordView pad = new NumberPasswordView(activity);
        pad.setMode(PwdMode.NUMBER_UNLOCK);
        pad.setPassword(stored);
        pad.setOnUnlockListener(unlockListener);
        activity.setContentView(pad);
        PasswordJobsTest.idle(200);
        return pad;
    }

    @Test
    public void pinKeepsTheFirstFourStoredDigitsAndShowsTheBackupFromTheThirdMiss() {
        // Fewer than four digits never match.
        NumberPasswordView pad = pinUnlock("13a7");
        PasswordJobsTest.enter(pad, "1370");
        assertEquals(0, unlocks);
        // Non-digits go and only the first four digits count.
        pad = pinUnlock("1-3-7-9-0");
        PasswordJobsTest.enter(pad, "1379");
        assertEquals(1, unlocks);
        unlocks = 0;

        new BackupUnlockActivityAccess().store("1、Q", "a");
        pad = pinUnlock("2468");
        PasswordJobsTest.enter(pad, "2460");
        PasswordJobsTest.enter(pad, "2460");
        assertFalse(hasBackup(pad));
        PasswordJobsTest.enter(pad, "2460");
        assertTrue(hasBackup(pad));
        assertEquals(0, unlocks);
    }

    private static boolean hasBackup(View v) {
        if (v instanceof BackupUnlockView) {
            return ((BackupUnlockView) v).isShowed();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (hasBackup(((android.view.ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Stores a backup question the way the settings screen does. */
    private class BackupUnlockActivityAccess {
        void store(String question, String answer) {
            Robolectric.buildActivity(BackupUnlockActivity.class).get().encryptionPasswrod(question, answer);
        }
    }

    @Test
    public void backupQuestionIsStoredScrambledAndReadBackWithoutItsNumber() {
        assertNull(BackupUnlockView.decipheringPassword(app));

        new BackupUnlockActivityAccess().store("1、你的宠物?", "tom@home");
        String stored = SettingsConfig.getInstance(app).getSafeBackupUnlock();
        assertFalse(stored.contains("tom"));
        // The first "@" splits question from answer, so the answer may hold one.
        assertArrayEquals(new String[]{"你的宠物?", "tom@home"}, BackupUnlockView.decipheringPassword(app));

        // An empty answer stores nothing, so the old question stays.
        new BackupUnlockActivityAccess().store("1、Q", "");
        assertNotEquals("", SettingsConfig.getInstance(app).getSafeBackupUnlock());
        assertEquals("tom@home", BackupUnlockView.decipheringPassword(app)[1]);
    }
}
