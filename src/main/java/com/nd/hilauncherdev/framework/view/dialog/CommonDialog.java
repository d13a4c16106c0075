package com.nd.hilauncherdev.framework.view.dialog;

import android.content.Context;

/**
 * The dialog {@link DialogBuilder} creates; being a CustomDialog and an AlertDialog, it can be
 * handed to callers that hold either name.
 */
public class CommonDialog extends CustomDialog {

	public CommonDialog(Context context) {
		super(context);
	}

	public CommonDialog(Context context, int theme) {
		super(context, theme);
	}
}
