/*
 * Full-screen dialog. The single-argument constructor applies the Dialog_Fullscreen style, and the
 * other accepts any theme.
 */
package com.baidu.passwordlock.moneylock.view;

import android.app.Dialog;
import android.content.Context;

import com.baidu.screenlock.core.R;

public class MoneyLockDialog extends Dialog {
	
	public MoneyLockDialog(Context context) {
		this(context, R.style.Dialog_Fullscreen);
	}

	public MoneyLockDialog(Context context, int theme) {
		super(context, theme);
	}
}
