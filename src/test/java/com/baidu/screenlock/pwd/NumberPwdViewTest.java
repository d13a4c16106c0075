/*
 * Builds a NumberPwdView directly on the application, types digits by clicking its key views, and
 * counts the success and failure callbacks. Each test first puts a PIN, and for the backup test an
 * encoded question, into SettingsConfig. PwdDialogUtil.dialog is static and is nulled in setUp, so
 * the null check before the third miss cannot see a dialog left by an earlier test.
 */
package com.baidu.screenlock.pwd;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.main.LockPasswordUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The PIN pad: the first four digits of the stored PIN unlock, three misses bring the backup
 * question, and only its answer unlocks.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberPwdViewTest {

    private Application app;
    private NumberPwdView view;
    /**
     * Both counters start at zero in each test, because JUnit builds a new instance of the class
     * for every test method.
     */
    private int successes;
    private int failures;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PwdDialogUtil.dialog = null;
        view = new NumberPwdView(app);
        view.setNumberPwdViewLinstenr(new LockPasswordUtil.NumSucCallBack() {
            @Override
            public void sucCallBack() {
                successes++;
            }

            @Override
            public void failCallBack() {
                failures++;
            }
        });
    }

    /**
     * Indexed by digit value, so KEYS[d] is the key view for digit d.
     */
    private static final int[] KEYS = {R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4,
            R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9};

    private void type(String digits) {
        for (char c : digits.toCharArray()) {
            // c - '0' turns a character into its digit, for example '7' into 7, which then picks
            // KEYS[7].
            view.findViewById(KEYS[c - '0']).performClick();
        }
    }

    /** The backup question and answer as the backup settings screen stores them. */
    private void storeBackup(String question, String answer) {
        // Builds the text "1、question@answer" and XORs every byte with 1. XOR with 1 flips the
        // lowest bit, so applying it a second time gives back the original bytes.
        byte[] b = ("1、" + question + "@" + answer).getBytes();
        for (int i = 0; i < b.length; i++) {
            b[i] ^= 1;
        }
        SettingsConfig.getInstance(app).setSafeBackupUnlock(new String(b));
    }

    @Test
    public void theRightPinUnlocksAndAWrongOneDoesNot() {
        // The stored PIN has five digits; the typed "2468" matches its first four, and "1357" does
        // not.
        SettingsConfig.getInstance(app).setLockPassword("24680");
        type("1357");
        assertEquals(0, successes);
        type("2468");
        assertEquals(1, successes);
    }

    @Test
    public void theThirdMissAsksTheBackupQuestionAndOnlyItsAnswerUnlocks() {
        SettingsConfig.getInstance(app).setLockPassword("2468");
        storeBackup("pet", "rex");
        // After two misses there is no dialog yet, and the failure callback has not fired.
        type("1111");
        type("1111");
        assertNull(PwdDialogUtil.dialog);
        assertEquals(0, failures);

        // The third miss fires the failure callback once and shows the question without the "1、"
        // that storeBackup puts in front of it.
        type("1111");
        assertEquals(1, failures);
        assertNotNull(PwdDialogUtil.dialog);
        assertTrue(PwdDialogUtil.dialog.isShowing());
        TextView question = (TextView) PwdDialogUtil.dialog.findViewById(R.id.backup_unlock_quesion_textview);
        assertEquals("pet", question.getText().toString());

        EditText answer = (EditText) PwdDialogUtil.dialog.findViewById(R.id.backup_unlock_answer_et);
        // A wrong answer leaves the success count at zero.
        answer.setText("cat");
        // the confirm button (right on API 14 and later)
        PwdDialogUtil.dialog.findViewById(R.id.common_dialog_right_button).performClick();
        assertEquals(0, successes);

        // After another miss the answer field is looked up again in the current dialog before
        // typing the right answer.
        type("1111");
        answer = (EditText) PwdDialogUtil.dialog.findViewById(R.id.backup_unlock_answer_et);
        answer.setText("rex");
        PwdDialogUtil.dialog.findViewById(R.id.common_dialog_right_button).performClick();
        // The right answer counts one success and closes the dialog.
        assertEquals(1, successes);
        assertFalse(PwdDialogUtil.dialog.isShowing());
    }
}
