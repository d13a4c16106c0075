package com.baidu.screenlock.core.common.download.activity.state;

import android.content.Context;
import android.content.DialogInterface;

import com.baidu.screenlock.core.common.util.AndroidPackageUtils;

/**
 * Confirm-dialog listener that launches the package, then closes the dialog; the button index
 * which is not checked.
 */
class StateInstalledHelper$1 implements DialogInterface.OnClickListener {
    final StateInstalledHelper helper;
    private final Context context;
    private final String packageName;

    StateInstalledHelper$1(StateInstalledHelper helper, Context context, String packageName) {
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
