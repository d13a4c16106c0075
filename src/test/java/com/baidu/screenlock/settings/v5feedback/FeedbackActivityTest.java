/*
 * Fills in the feedback form, sends it while StubServer runs for the whole class, then waits for
 * the result dialog and checks that confirming it finishes the activity. Sending shows a
 * ProgressDialog first, so the test polls until the latest alert dialog is some other kind.
 */
package com.baidu.screenlock.settings.v5feedback;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.screenlock.core.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback: the mail and question typed in are posted to the stand-in server, and the thanks dialog closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before any test, so the post made on confirm has a server to reach.
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void sentFeedbackIsConfirmed() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_feedback_email)).setText("me@mail.example");
        ((EditText) activity.findViewById(R.id.et_feedback_content)).setText("The clock is late");
        activity.findViewById(R.id.tv_feedback_confirm).performClick();

        AlertDialog dialog = null;
        // Polls up to 200 times with a 50 ms sleep, about ten seconds in all, giving the sending
        // work time to finish and running what it queues on the main looper; the loop ends once
        // the latest alert is not a progress dialog.
        for (int i = 0; i < 200 && (dialog == null || dialog instanceof ProgressDialog); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertFalse(dialog instanceof ProgressDialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the button's handler run and finish the activity before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
