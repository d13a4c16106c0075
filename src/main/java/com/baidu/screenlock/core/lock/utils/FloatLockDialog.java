/*
 * Shows the backup question dialog on the lock screen and checks the typed answer against an
 * answer recovered from settings. decipheringPassword turns the stored setting into a question and
 * an answer. showInputDialog puts the question in an inflated layout; its OK handler compares the
 * input with the answer and either unlocks or shows an error toast, while Cancel reports to the
 * listener. When the float lock setting is on, the dialog is raised to a system alert window.
 */
package com.baidu.screenlock.core.lock.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.passwordlock.base.OnUnlockListener;
import com.baidu.passwordlock.base.PasswordInterface;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.lockcore.manager.LockViewFactory;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.nd.hilauncherdev.common.util.ToastUtil;
import com.nd.hilauncherdev.framework.view.dialog.CommonDialog;

public class FloatLockDialog {

	/**
	 * 显示备用解锁问题输入框
	 * 
	 * @param context
	 * @param passwordInterface
	 * @param listener 解锁或取消的回调
	 */
	public static void showInputDialog(final Context context, final PasswordInterface passwordInterface, final OnUnlockListener listener) {

		// With nothing stored, no dialog is shown and the listener gets no callback.
		final String[] ss = decipheringPassword(context);
		if (ss == null) {
			return;
		}
		final LinearLayout content = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.backup_unlock_question_dialog_view, null);
		final TextView password_text = (TextView) content.findViewById(R.id.answer_title);
		final EditText pwd = (EditText) content.findViewById(R.id.answer_content);

		password_text.setText(ss[0]);

		CommonDialog dialog = LockViewFactory.getAlertDialog(context, -1, context.getString(R.string.opt_gest_pwd_success_set), null, content, context.getString(R.string.dlg_ok), context.getString(R.string.dlg_cancel), new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				// The match is exact and case-sensitive. The dialog is already dismissed at this
				// point, so a wrong answer leaves only the toast, and the dialog has to be opened
				// again.
				if (pwd.getText().toString().equals(ss[1])) { // 与解密出的答案比较
					// From API 21 with a listener, the unlock is left to the listener; otherwise
					// unlockPreview on the password interface is called.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && listener != null) {
						listener.onUnlock();
					} else {
						passwordInterface.unlockPreview();
					}
				}else{
					ToastUtil.showToast(context, context.getString(R.string.settings_safe_setting_backup_unlock_error));
				}
			}
		}, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onCancel();
				}
				dialog.dismiss();
			}
		});
		// Clears the dialog's custom-view container and re-adds the answer layout with
		// MATCH_PARENT in both directions.
		LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.common_dialog_custom_view_layout);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		linearLayout.removeAllViews();
		linearLayout.addView(content, lp);
		
		if(SettingsConfig.getInstance(context).getSettingsOpenFloatLock()){ //开启悬浮锁时，将输入框设为系统提示窗口
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT); 
		}
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 解密
	 */
	public static String[] decipheringPassword(Context context) {
		String LEGAL_QUESTION_ANSWER = SettingsConfig.getInstance(context).getSafeBackupUnlock();
		byte[] bSrc;
		byte[] bTar;
		if (LEGAL_QUESTION_ANSWER == null || LEGAL_QUESTION_ANSWER.equals("")) return null;
		// Each byte of the stored string is XORed with 1 and read back as text, both conversions
		// using the platform default charset. The text must hold an '@' at index 2 or later: the
		// question runs from index 2 up to the first '@', and the answer is everything after it.
		// With no '@', substring throws.
		bSrc = LEGAL_QUESTION_ANSWER.getBytes();
		bTar = new byte[bSrc.length];
		for (int i = 0; i < bSrc.length; i++) {
			bTar[i] = (byte) (bSrc[i] ^ 1);
		}
		String str = new String(bTar);
		int index = str.indexOf("@");
		String quest = str.substring(2, index);
		String answer = str.substring(index + 1, str.length());
		return new String[] {quest, answer};
	}

}
