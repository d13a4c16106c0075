package cn.com.nd.screenlock;

import android.content.Intent;
import android.os.Bundle;

import cn.com.nd.locker.feedback.ResourceSelector;

import com.baidu.screenlock.core.lock.lockcore.manager.ConfigHelper;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

/**
 * 处理外部Intent的换肤操作
 * 
 */
public class OptionNewActivity extends AbsActivity {

	private final String changeThemeAction = "action_change_theme";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String actionName = getIntent().getAction();
		// Only the change-theme action is handled. Any other or missing action does nothing here.
		if (actionName != null && actionName.equals(changeThemeAction)) {
			String mThemePacage = getIntent().getStringExtra(
					"packet_name");
			SettingsConfig.getInstance(this)
					.setString("skin_used", mThemePacage);
			// Clears the fields the other skin sources use, so the package from the intent is the
			// one that applies.
			SettingsConfig.getInstance(this).setString(
					ConfigHelper.SKIN_TYPE, "");
			SettingsConfig.getInstance(this).setString(
					"aptFilePath", "");
			SettingsConfig.getInstance(this).setString(
					ConfigHelper.SKIN_APT_PATH, "");
			SettingsConfig.getInstance(this).setString(
					"skin_name", "");
			SettingsConfig.getInstance(this).setInt(
					"themeSkinType", 1);
			// Reloaded only after every setting is written, so the selector picks up the new skin
			// before the lock screen starts.
			ResourceSelector rs = ResourceSelector.getInstance(this);
			rs.reload();
			Intent intent = new Intent(this, ScreenLockActivity.class);
			startActivity(intent);
			finish();
		}
	}

}
