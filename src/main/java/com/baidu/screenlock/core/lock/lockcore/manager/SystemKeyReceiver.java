/*
 * Watches the close-system-dialogs broadcast and, while the shared static isActive flag is set,
 * passes home-key and recent-apps reasons to startLocker. The flag belongs to the class, not to a
 * receiver instance; setActive both writes it and sends the new state through HomeKeyHelperUtil.
 */
package com.baidu.screenlock.core.lock.lockcore.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.screenlock.core.common.constants.LockCommonGlobal;
import com.baidu.screenlock.core.common.util.AndroidPackageUtils;

public class SystemKeyReceiver extends BroadcastReceiver
{
  public static final String TAG = SystemKeyReceiver.class.getSimpleName();
  /**
   * Every receiver instance reads this one flag. setActive is the intended way to write it, since
   * it also sends the state broadcast.
   */
  public static boolean isActive = false;
  final String SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS = "globalactions";
  final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
  final String SYSTEM_DIALOG_REASON_KEY = "reason";
  final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

  /**
   * True only when one of the two listed packages is both installed and the current launcher.
   */
  private boolean checkHomePlugin(Context paramContext)
  {
    return ((AndroidPackageUtils.isPkgInstalled(paramContext, "com.baidu.screenlock.homeplugin")) && ("com.baidu.screenlock.homeplugin".equals(HomeKeyHelperUtil.getLauncherPkgName(paramContext)))) || ((AndroidPackageUtils.isPkgInstalled(paramContext, "com.nd.android.pandahome2")) && ("com.nd.android.pandahome2".equals(HomeKeyHelperUtil.getLauncherPkgName(paramContext))));
  }

  public static boolean isActive()
  {
    return isActive;
  }

  public static void setActive(boolean paramBoolean)
  {
    isActive = paramBoolean;
    // The broadcast goes out on every call, even when the value does not change.
    HomeKeyHelperUtil.sendLockStateBroadcast(LockCommonGlobal.getApplicationContext(), isActive);
  }

  private void startLocker(Context paramContext)
  {
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(paramIntent.getAction()))
    {
      String str = paramIntent.getStringExtra("reason");
      // Intents with no reason extra are ignored.
      if (str != null)
      {
        if ("homekey".equals(str))
        {
          if (isActive)
            startLocker(paramContext);
        }
        else if ("recentapps".equals(str))
        {
          if (isActive)
            startLocker(paramContext);
        }
        else
          "globalactions".equals(str);
      }
    }
  }
}
