/*
 * Asks AppOpsManager, through reflection, whether an operation is allowed for this app; anything
 * that stops the check from running counts as allowed.
 */
package com.baidu.screenlock.core.common.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;

import java.lang.reflect.Method;

/**
 * 权限（AppOps）检查
 */
public class PermsCheckUtils {

	/**
	 * AppOps 中 op（如 24 悬浮窗）是否被允许；系统没有该接口时视为允许
	 */
	public static boolean checkOp(Context context, int op) {
		try {
			AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			Method method = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
			// Only MODE_ALLOWED counts as allowed, so ignored, errored and default modes return
			// false; outside an incoming binder call, getCallingUid is this process's own uid.
			int mode = (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
			return mode == AppOpsManager.MODE_ALLOWED;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return true;
	}
}
