/*
 * Builds and shows password input dialogs. Each method creates a new dialog, sets its title and
 * content, attaches the caller's positive-click listener and shows it.
 */
package com.baidu.passwordlock.util;

import android.content.Context;

import com.baidu.passwordlock.character.PwdArrayInputDialog;
import com.baidu.passwordlock.character.PwdInputDialog;

public class PwdDialogBuilder {
	
	 /**
	  * The clearFocus flag is passed straight to show, and the content is a single text value.
	  */
	 public static void showInputDialog(Context context, CharSequence title,
	            CharSequence content, boolean clearFocus, final PwdInputDialog.OnPositiveClickListener clickListener) {
	        PwdInputDialog inputDialog = new PwdInputDialog(context);
	        inputDialog.setTitle(title);
	        inputDialog.setContent(content);
	        inputDialog.setOnPositiveClickListener(clickListener);
	        inputDialog.show(clearFocus);
	  }
	
	/**
	 * Takes an array of content entries. selectIndex and selectAll are applied through setFocus
	 * before the dialog is shown.
	 */
	public static void showArrayInputDialog(Context context, CharSequence title, CharSequence[] contentStr, int selectIndex, boolean selectAll, final PwdArrayInputDialog.OnPositiveClickListener clickListener) {
        PwdArrayInputDialog inputDialog = new PwdArrayInputDialog(context);
        inputDialog.setTitle(title);
        inputDialog.setContent(contentStr);
        inputDialog.setFocus(selectIndex, selectAll);
        inputDialog.setOnPositiveClickListener(clickListener);
        inputDialog.show();
    }

}
