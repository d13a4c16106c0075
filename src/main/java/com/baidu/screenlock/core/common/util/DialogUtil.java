/*
 * Shows a single-choice AlertDialog built from a list of KeyValue items. The list itself holds the
 * selection state: a click rewrites every isCheck flag before the dialog closes, and the callback
 * then receives the chosen item and the same list.
 */
package com.baidu.screenlock.core.common.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/**
 * 对话框工具
 */
public class DialogUtil {

	/**
	 * 单选列表的一项
	 */
	public static class KeyValue {
		public String displayName;
		public boolean isCheck;
	}

	/**
	 * 单选列表选中一项后回调：选中项与全部数据
	 */
	public interface SelectedDialogCallBack {
		public void getData(KeyValue data, List allData);
	}

	/**
	 * 弹出单选列表，默认选中 isCheck 的一项；点选后更新各项的 isCheck、关闭并回调
	 */
	public static Dialog showSimpleDialog(Context context, int titleId, final List<KeyValue> data,
			final SelectedDialogCallBack callBack) {
		String[] names = new String[data.size()];
		int checked = -1;
		for (int i = 0; i < data.size(); i++) {
			names[i] = data.get(i).displayName;
			// Only the first checked item is preselected; when none is checked, -1 shows the list
			// with nothing selected.
			if (checked == -1 && data.get(i).isCheck) {
				checked = i;
			}
		}
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(titleId)
				.setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Afterwards exactly one item is checked, even if several were checked
						// before.
						for (int i = 0; i < data.size(); i++) {
							data.get(i).isCheck = (i == which);
						}
						dialog.dismiss();
						if (callBack != null) {
							callBack.getData(data.get(which), data);
						}
					}
				}).create();
		dialog.show();
		return dialog;
	}
}
