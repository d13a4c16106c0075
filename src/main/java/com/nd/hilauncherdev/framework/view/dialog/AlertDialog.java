package com.nd.hilauncherdev.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that {@link DialogBuilder} fills in: a plain Dialog with the given theme. CustomDialog
 * and CommonDialog are the same dialog under the names other callers use.
 */
public class AlertDialog extends Dialog {

	public AlertDialog(Context context) {
		super(context);
	}

	public AlertDialog(Context context, int theme) {
		super(context, theme);
	}
}
