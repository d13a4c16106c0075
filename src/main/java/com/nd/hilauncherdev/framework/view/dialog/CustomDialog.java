package com.nd.hilauncherdev.framework.view.dialog;

import android.content.Context;

/**
 * The dialog of {@link AlertDialog}, under the name some callers use.
 */
public class CustomDialog extends AlertDialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}
