/*
 * Shows DialogUtil's confirm dialog in a Robolectric activity and checks its two buttons. The
 * right button carries the platform's OK text and runs the given listener. The left button only
 * closes the dialog. Both buttons dismiss it.
 */
package com.nd.hilauncherdev.framework;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;

import com.nd.android.pandahome2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

	@Test
	public void okButtonRunsTheListenerAndCancelOnlyCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Records the which value of each listener call, so the test can count the calls.
		final List<Integer> clicks = new ArrayList<Integer>();
		DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				clicks.add(which);
			}
		};

		Dialog dialog = DialogUtil.showConfirmDialog(activity, "title", "message", ok);
		dialog.show();
		// from Android 4.0 the two buttons trade places: OK stands on the right
		Button left = (Button) dialog.findViewById(R.id.common_dialog_left_button);
		Button right = (Button) dialog.findViewById(R.id.common_dialog_right_button);
		assertEquals(activity.getText(android.R.string.ok).toString(), right.getText().toString());

		left.performClick();
		// The left button closed the dialog without calling the listener.
		assertTrue(clicks.isEmpty());
		assertFalse(dialog.isShowing());

		// The first dialog is dismissed, so a fresh one is shown for the OK click.
		dialog = DialogUtil.showConfirmDialog(activity, "title", "message", ok);
		dialog.show();
		((Button) dialog.findViewById(R.id.common_dialog_right_button)).performClick();
		// The OK button called the listener exactly once.
		assertEquals(1, clicks.size());
		assertFalse(dialog.isShowing());
	}
}
