/*
 * Drives a download list row once its item is installed. initView labels the function button with
 * the installed text, or with the open text when a main launch intent exists for the item's
 * package, and it hides the progress and state views. action reads that button label back, so it
 * relies on initView having run first; it then launches the app or installs the downloaded file. A
 * private check over launcher activities gates a confirm dialog whose listener starts the app.
 */
package com.baidu.screenlock.core.common.download.activity.state;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.download.FileType;
import com.baidu.screenlock.core.common.download.activity.DownloadAdapter.ViewHolder;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;
import com.baidu.screenlock.core.common.util.AndroidPackageUtils;
import com.baidu.screenlock.core.common.util.ApkTools;
import com.nd.hilauncherdev.common.util.StringUtils;
import com.nd.hilauncherdev.common.util.ToastUtil;
import com.nd.hilauncherdev.framework.DialogUtil;

import java.io.File;
import java.util.List;

public class StateInstalledHelper implements IDownloadStateHelper {
    private final int state;

    public StateInstalledHelper() {
        state = 5;
    }

    @Override
    public int getState() {
        // Reports the fixed code 5, the same value the constructor stores.
        return 5;
    }

    @Override
    public void initView(Context context, ViewHolder holder, BaseDownloadInfo info) {
        if (info == null) {
            return;
        }

        holder.desc.setText(R.string.download_finished);

        FileType.fromId(info.getFileType());
        // The installed label is the default. It stays when the package name is empty, when no
        // main intent resolves, or when the lookup throws.
        holder.setFunButtonContent(context, R.string.common_installed);
        try {
            String pacakgeName = info.getPacakgeName(context);
            if (!StringUtils.isEmpty((CharSequence) pacakgeName)) {
                if (null != AndroidPackageUtils.getPackageMainIntent(context, pacakgeName)) {
                    holder.setFunButtonContent(context, R.string.common_button_open);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Installed rows show no progress bar, and the state text is hidden but still takes up its
        // layout space.
        holder.progress.setVisibility(View.GONE);
        holder.state.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean action(Context context, ViewHolder holder, BaseDownloadInfo info) {
        if (info == null || holder == null) {
            return false;
        }

        // The label written by initView selects the behavior: if it reads the installed text, the
        // click does nothing but still returns true.
        String content = holder.funBtn.getText().toString();
        if (null == content || !content.equals(context.getResources().getString(R.string.common_installed))) {
            FileType.fromId(info.getFileType());
            String pacakgeName = info.getPacakgeName(context);
            // A known package is launched directly. Without one, the downloaded file is installed,
            // or an error toast is shown if the file no longer exists.
            if (! TextUtils.isEmpty(pacakgeName)) {
                AndroidPackageUtils.runApplication(context, pacakgeName);
            } else {
                String filePath = info.getFilePath();
                File file = new File(filePath);
                if (file.exists()) {
                    ApkTools.installApplication(context, file);
                } else {
                    ToastUtil.showToast(context, R.string.download_install_error);
                }
            }
        }
        return true;
    }

    /**
     * 判断是否可以正常启动
     */
    private boolean isAppLaunchable(Context context, String packagename ) {
        // Lists every activity that answers MAIN with the LAUNCHER category and returns true on
        // the first whose package equals the given name. A null or empty name, no match, or any
        // exception gives false.
        try {
            if (packagename != null && !packagename.equals("")) {
                PackageManager pm = context.getPackageManager();
                Intent launchIntent = new Intent(Intent.ACTION_MAIN, null);
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                List<ResolveInfo> list = pm.queryIntentActivities(launchIntent, 0);
                for (ResolveInfo li : list) {
                    String pn = li.activityInfo.applicationInfo.packageName;
                    if (packagename.equals(pn)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 安装后展示的打开应用的提示对话框
     */
    private void showOpenAppTipDialog(final Context context, final String packageName) {
        // The prompt is skipped unless the package has a launcher activity, so it only offers apps
        // with a launcher entry.
        if (!isAppLaunchable(context, packageName)) {
            return;
        }
        DialogInterface.OnClickListener runActionListener = new RunAppListener(this, context, packageName);

        Dialog dialog = DialogUtil.showConfirmDialog(context, context.getString(R.string.common_tip),
                context.getString(R.string.app_market_app_installed_run_tip), runActionListener);
        dialog.show();
    }

    /**
     * Confirm listener for the open-app dialog, which starts the captured package and then
     * dismisses the dialog.
     */
    static class RunAppListener implements DialogInterface.OnClickListener {
        final StateInstalledHelper helper;
        private final Context context;
        private final String packageName;

        RunAppListener(StateInstalledHelper helper, Context context, String packageName) {
            this.helper = helper;
            this.context = context;
            this.packageName = packageName;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            AndroidPackageUtils.runApplication(context, packageName);
            dialog.dismiss();
        }
    }
}
