/*
 * Runnable that sends one crash report to the server, labelled with the app's version name and the
 * device id joined by "-". It uses the Context stored by CrashHandler.init.
 */
package cn.com.nd.screenlock.core;

import com.baidu.screenlock.core.common.net.CommonNetOptManager;
import com.nd.hilauncherdev.common.util.DeviceUtils;

class CrashReportTask implements Runnable {
	private final String report;
	final CrashHandler crashHandler;

	CrashReportTask(CrashHandler crashHandler, String report ){
		this.crashHandler = crashHandler;
		this.report = report;
	}
	@Override
	public void run() {
		
		CommonNetOptManager
		.sendCrashReportToServer(
				crashHandler.context,
				DeviceUtils.getVersionName(crashHandler.context, crashHandler.context.getPackageName()) + "-"
						+ DeviceUtils.getDeviceId(crashHandler.context),
				this.report);
		
	}
}
