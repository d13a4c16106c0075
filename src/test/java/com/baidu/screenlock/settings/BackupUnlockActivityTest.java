/*
 * Drives BackupUnlockActivity through the helper answer, which picks a question row, types an
 * answer and presses OK. Stored values are read back through decode, which reverses the byte-wise
 * XOR. The tests check what ends up in SettingsConfig, what BackupUnlockView reads from it, and,
 * when the question is cleared, that the PIN pad's backup view adds nothing. Each test runs under
 * the settings rule.
 */
package com.baidu.screenlock.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.passwordlock.number.NumberPasswordView;
import com.baidu.passwordlock.pwd.BackupUnlockView;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Backup question: pick a question, answer it, and the pair is stored for the forgotten-password path,
 * which shows the question without its number; the list's last row turns the question off.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupUnlockActivityTest {

    @Rule
    public TestRule settings = SettingsConfigReset.savedSettings();

    /**
     * getView builds a row so performItemClick has a view to pass, with the row index as both
     * position and id. The activity is returned whether or not OK was accepted, so callers can
     * check isFinishing.
     */
    private static BackupUnlockActivity answer(int question, String answer) {
        BackupUnlockActivity activity = Robolectric.buildActivity(BackupUnlockActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.question_listview);
        View item = list.getAdapter().getView(question, null, list);
        list.performItemClick(item, question, question);
        ((EditText) activity.findViewById(R.id.answer_content)).setText(answer);
        activity.findViewById(R.id.answer_ok).performClick();
        return activity;
    }

    /**
     * XORs each byte with 1 again, the same operation storeBackup applies, so encoding and then
     * decoding returns the original text.
     */
    private static String decode(String stored) {
        byte[] bytes = stored.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 1;
        }
        return new String(bytes);
    }

    @Test
    public void anAnsweredQuestionIsStored() {
        BackupUnlockActivity activity = answer(1, "blue");

        String question = ((TextView) activity.findViewById(R.id.answer_title)).getText().toString();
        // The stored form is the shown title, number included, followed by "@" and the answer. The
        // regex strips one digit and "、" from the front, so "1、pet" becomes "pet".
        assertEquals(question + "@blue", decode(SettingsConfig.getInstance(activity).getSafeBackupUnlock()));
        assertEquals(question.replaceFirst("^\\d、", ""), BackupUnlockView.decipheringPassword(activity)[0]);
        assertEquals(BackupUnlockActivity.BACKUP_UNLOCK_RESULT, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLastRowTurnsTheBackupQuestionOff() {
        answer(2, "Paris");
        // Stores a question first, so that clearing it below is visible in the stored value.
        assertNotEquals("", SettingsConfig.getInstance(RuntimeEnvironment.getApplication()).getSafeBackupUnlock());
        BackupUnlockActivity activity = Robolectric.buildActivity(BackupUnlockActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.question_listview);
        int last = list.getAdapter().getCount() - 1;
        View item = list.getAdapter().getView(last, null, list);
        assertEquals(activity.getString(R.string.string_7f070390),
                ((TextView) item.findViewById(R.id.question_title)).getText());
        list.performItemClick(item, last, last);

        // The last row stores an empty string and shows a toast.
        assertEquals("", SettingsConfig.getInstance(activity).getSafeBackupUnlock());
        assertEquals(activity.getString(R.string.string_7f070391), ShadowToast.getTextOfLatestToast());
        // The PIN lock's third miss calls showBackupView(); with no question it adds no overlay.
        NumberPasswordView pad = new NumberPasswordView(activity);
        int children = pad.getChildCount();
        pad.showBackupView();
        assertEquals(children, pad.getChildCount());
    }

    @Test
    public void anEmptyAnswerOrOneWithTheSeparatorIsRefused() {
        // Starts with nothing stored, so the final check proves that neither refused answer wrote
        // anything.
        SettingsConfig.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setSafeBackupUnlock("");
        BackupUnlockActivity activity = answer(1, "");
        assertFalse(activity.isFinishing());
        String emptyToast = ShadowToast.getTextOfLatestToast();

        activity = answer(1, "a@b");
        assertFalse(activity.isFinishing());
        // The two refusals show different toasts. "@" splits question from answer in the stored
        // form, so an answer containing it is refused.
        assertNotEquals(emptyToast, ShadowToast.getTextOfLatestToast());
        assertEquals("", SettingsConfig.getInstance(activity).getSafeBackupUnlock());
    }

    @Test
    public void anOwnQuestionLeftEmptyKeepsTheStoredOne() {
        answer(1, "blue");
        String stored = SettingsConfig.getInstance(RuntimeEnvironment.getApplication()).getSafeBackupUnlock();
        // the first row is the user's own question; its text is left empty
        BackupUnlockActivity activity = answer(0, "green");
        assertFalse(activity.isFinishing());
        assertEquals(stored, SettingsConfig.getInstance(activity).getSafeBackupUnlock());
    }
}
