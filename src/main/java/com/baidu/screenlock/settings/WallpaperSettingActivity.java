/*
 * Lets the user pick the lock-screen background from four checkbox options that behave as a single
 * choice, and opens the picture collection, subscription and update-frequency screens. Each pick
 * goes through onPreferenceChange, which saves the type in SettingsConfig and re-checks one box
 * with checkAll(false) followed by setChecked(true). The custom option runs two activities in
 * turn: a gallery pick comes back as REQUEST_PICK_PHOTO and starts CropImage, and the crop result
 * comes back as REQUEST_CUSTOM_BG and commits the custom type. The cropped image sits at a fixed
 * path under CommonPaths.DIR_DEFAULT, and recover() deletes it when the lock or changing
 * background is chosen.
 */
package com.baidu.screenlock.settings;

import com.baidu.screenlock.core.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.provider.MediaStore.Images.Media;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.nd.locker.feedback.DeviceUtils;

import com.baidu.passwordlock.dialog.CommDialog;
import com.baidu.passwordlock.dialog.CommItemDialog;
import com.baidu.passwordlock.dialog.CommMultipleDialog;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.model.PoPictureUpdate;
import com.baidu.screenlock.core.lock.lockcore.manager.LockBackgroundManager;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.floatlock.activity.SubscriptionActivity;
import com.baidu.screenlock.lockcore.activity.mini.LockMiniUtil;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.settings.picture.PicMultiChoiceActivity;
import com.baidu.screenlock.settings.picture.PicSettingActivity;
import com.baidu.screenlock.util.LockUtil;
import com.baidu.screenlock.wallpaper.cropimage.CropImage;
import com.nd.hilauncherdev.common.util.FileUtil;

import java.io.File;
import java.util.UUID;

/**
 * Serves as both the change listener for the four background checkboxes and the click listener for
 * the three entries that open other screens or dialogs.
 */
public class WallpaperSettingActivity extends PicSettingActivity
		implements OnPreferenceChangeListener, OnPreferenceClickListener {

	private static String TAG = "WallpaperSettingActivity";
	private CheckBoxPreference lockBackground;
	private CheckBoxPreference launcherBackground;
	private CheckBoxPreference customBackground;
	CheckBoxPreference changingBackground;
	private static final int REQUEST_CUSTOM_BG = 100;
	private static final int REQUEST_PICK_PHOTO = 101;
	private Preference collectAndDiy;
	private Preference poSubscription;
	Preference pictureUpdate;

	/**
	 * Sets all four boxes to the same state. Callers clear with false and then check the chosen
	 * box, so the group acts as a single choice.
	 */
	final void checkAll(boolean bFlag) {
		lockBackground.setChecked(bFlag);
		launcherBackground.setChecked(bFlag);
		customBackground.setChecked(bFlag);
		changingBackground.setChecked(bFlag);

	}

	/**
	 * Opens the gallery. The pick returns to onActivityResult as REQUEST_PICK_PHOTO. If no app
	 * handles the intent, a toast is shown and the saved type stays as it was.
	 */
	private void customBg() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
		try {
			startActivityForResult(intent, REQUEST_PICK_PHOTO);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.launcher_mms_openerror, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * Reads the DATA column of the first row the media store returns for the uri. Returns "" when
	 * the cursor is null or empty. The cursor is closed in the finally block even if
	 * getColumnIndexOrThrow throws.
	 */
	private String getLocalPathFromUri(Uri uri, Activity context) {
		String localPath = "";
		String columns[] = new String[] { Media._ID, Media.DATA, Media.SIZE };
		Cursor c = null;
		c = Media.query(context.getContentResolver(), uri, columns);
		if (c != null) {
			try {
				if (c.moveToNext()) {
					localPath = c.getString(c.getColumnIndexOrThrow(Media.DATA));
				}
			} finally {
				c.close();
			}
		}
		return localPath;
	}

	/**
	 * Creates DIR_DEFAULT if needed and returns DIR_DEFAULT + "wallpaper.jpg". Because the name is
	 * fixed, each crop overwrites the one before. The REQUEST_CUSTOM_BG branch builds the same
	 * name inline, and recover() deletes it.
	 */
	private String getWallPaperPath() {
		String datapath = CommonPaths.DIR_DEFAULT;
		File path = new File(datapath);
		if (!path.exists()) {
			path.mkdirs();
		}
		datapath = datapath + "wallpaper" + ".jpg";
		return datapath;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Only RESULT_OK is handled, so a cancelled pick or crop leaves the checkboxes and the
		// saved type unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// Crop finished: only now is the custom box checked, the type saved and
				// theme-following turned off.
				case REQUEST_CUSTOM_BG:
					try {
						checkAll(false);
						customBackground.setChecked(true);
						SettingsConfig.getInstance(this).setLockWallpaperType("settings_custom_background");
						SettingsConfig.getInstance(this).setFollowThemeChangeWallpaper(false);
						String fileName = CommonPaths.DIR_DEFAULT + "wallpaper" + ".jpg";
						if (FileUtil.isFileExists(fileName)) {
							LockBackgroundManager.collectFile(fileName, true);
						}
						LockMiniUtil.isfirstCreate = true;
						HiAnalytics.instance(this).submitEvent(this, 14072417);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case REQUEST_PICK_PHOTO:
					try {
						// A missing intent or uri ends the flow without starting the crop.
						if (result == null)
							return;
						Uri uri = result.getData();
						if (uri == null)
							return;
						String path = getLocalPathFromUri(uri, this);
						String thumbFullName = "";
						// A file outside DIR_WALLPAPER is copied in under a random UUID name, and
						// the thumb name shares that UUID without ".jpg". For example, UUID "abc"
						// gives DIR_WALLPAPER + "abc.jpg" and DIR_WALLPAPER_THUMB + "abc".
						// Otherwise thumbFullName stays "".
						if (!path.contains(CommonPaths.DIR_WALLPAPER)) {
							File shareFileN = new File(path);
							String random = UUID.randomUUID().toString();
							thumbFullName = CommonPaths.DIR_WALLPAPER_THUMB + random;
							String copyFullName = CommonPaths.DIR_WALLPAPER + random + ".jpg";
							DeviceUtils.copyFile(shareFileN, new File(copyFullName), true);
						} else {
							Log.d(TAG, "we already have this wallpaper");
						}
						Intent intent = new Intent(this, CropImage.class);
						intent.putExtra("image-path", path);
						intent.putExtra("scale", true);
						intent.putExtra("crop", "true");
						// rect.top is the space above the visible window frame and is taken off
						// the height. For example, height 1920 with rect.top 75 gives aspectY and
						// outputY 1845, while aspectX and outputX stay at the width.
						Rect rect = new Rect();
						getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
						int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
						int height = getWindow().getWindowManager().getDefaultDisplay().getHeight();
						// Values from LockerMgr replace the display size only when neither one is
						// -1.
						int[] wh = LockerMgr.getLockBgWH();
						if (wh[0] != -1 && wh[1] != -1) {
							width = wh[0];
							height = wh[1];
						}
						int aspectY = height - rect.top;
						int OutputY = height - rect.top;
						intent.putExtra("aspectX", width);
						intent.putExtra("aspectY", aspectY);
						// CropImage writes to the fixed wallpaper path, and its result returns as
						// REQUEST_CUSTOM_BG.
						intent.putExtra("output", getWallPaperPath());
						intent.putExtra("outputcopy", thumbFullName);
						intent.putExtra("outputX", width);
						intent.putExtra("outputY", OutputY);
						startActivityForResult(intent, REQUEST_CUSTOM_BG);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content is set up.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setTitleAndContent(R.layout.custom_title_layout, R.xml.settings_wallpaper);
		soakStatusBar(R.color.setting_custom_titlebar_color);
		LockUtil.setCustomTitle(this, R.layout.custom_title_layout);
		((TextView) findViewById(R.id.common_title_back_textview)).setText(R.string.settings_item_wallpaper_set);
		View back = findViewById(R.id.title_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		init();
		// The launcher option is removed only after init() has wired it, so init() can still call
		// setChecked on it, but the user can never pick it.
		getPreferenceScreen().removePreference(launcherBackground);
	}

	/**
	 * Looks up each preference by key. A key missing from settings_wallpaper would leave a null
	 * field and fail on the next call. Then it restores the checked box from the saved type, and
	 * an unknown type leaves every box unchecked.
	 */
	private void init() {
		lockBackground = (CheckBoxPreference) findPreference("settings_lock_background");
		launcherBackground = (CheckBoxPreference) findPreference("settings_launcher_background");
		customBackground = (CheckBoxPreference) findPreference("settings_custom_background");
		changingBackground = (CheckBoxPreference) findPreference("settings_changing_background");

		collectAndDiy = findPreference("settings_pic_collect_and_diy");
		collectAndDiy.setOnPreferenceClickListener(this);

		lockBackground.setOnPreferenceChangeListener(this);
		launcherBackground.setOnPreferenceChangeListener(this);
		customBackground.setOnPreferenceChangeListener(this);
		changingBackground.setOnPreferenceChangeListener(this);

		poSubscription = findPreference("settings_lock_po_subscription");
		poSubscription.setOnPreferenceClickListener(this);
		
		pictureUpdate = findPreference("settings_pic_wallpaper_update_option");
		pictureUpdate.setOnPreferenceClickListener(this);
		
		checkAll(false);
		String lockBg = SettingsConfig.getInstance(this).getLockWallpaperType();
		if ("settings_lock_background".equals(lockBg)) {
			lockBackground.setChecked(true);
		} else if ("settings_launcher_background".equals(lockBg)) {
			launcherBackground.setChecked(true);
		} else if ("settings_custom_background".equals(lockBg)) {
			customBackground.setChecked(true);
		} else if ("settings_changing_background".equals(lockBg)) {
			changingBackground.setChecked(true);
		}
	}

	@Override
	public boolean onPreferenceChange(Preference preference, final Object newValue) {
		String key = preference.getKey();
		if ("settings_lock_background".equals(key)) {
			// Picking the lock background discards any custom crop.
			SettingsConfig.getInstance(this).setLockWallpaperType("settings_lock_background");
			recover();
			checkAll(false);
			lockBackground.setChecked(true);
			LockMiniUtil.isfirstCreate = true;
			SettingsConfig.getInstance(this).setFollowThemeChangeWallpaper(false);
		} else if ("settings_launcher_background".equals(key)) {
			checkAll(false);
			launcherBackground.setChecked(true);
			SettingsConfig.getInstance(this).setLockWallpaperType("settings_launcher_background");
			SettingsConfig.getInstance(this).setFollowThemeChangeWallpaper(true);
		} else if ("settings_custom_background".equals(key)) {
			customBg();
		} else if ("settings_changing_background".equals(key)) {
			CommMultipleDialog dialog = new CommMultipleDialog(this, getString(R.string.setting_pic_default_text));
			dialog.setIsAtLeastSlelectOne(true);

			String[] array = getResources().getStringArray(R.array.pic_options);
			String[] keys = new String[] { "settings_pic_options_collect", "settings_pic_options_online" };
			// Both picture sources start selected.
			boolean[] arrayBoolean = new boolean[] { true, true };
			dialog.setItems(array, null, keys, arrayBoolean);

			dialog.setOnAcceptButtonClickListener(new CommDialog.OnClickListener() {
				@Override
				public void onClick(View view, String key, int which) {
					// The dialog's choices are read back from SettingsConfig. If both sources are
					// off, the type and boxes are left as they were.
					boolean selected = SettingsConfig.getInstance(WallpaperSettingActivity.this).isPicShowLocalCollect();
					boolean selectedOL = SettingsConfig.getInstance(WallpaperSettingActivity.this).isPicShowOnline();
					// Make sure at least choose one.
					if (selected || selectedOL) {
						SettingsConfig.getInstance(WallpaperSettingActivity.this).setLockWallpaperType("settings_changing_background");
						recover();
						checkAll(false);
						changingBackground.setChecked(true);
						LockMiniUtil.isfirstCreate = true;
						SettingsConfig.getInstance(WallpaperSettingActivity.this).setFollowThemeChangeWallpaper(false);
					}
				}
			});
			dialog.show();
		}
		return false;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		final String key = preference.getKey();
		if ("settings_pic_collect_and_diy".equals(key)) {
			Intent intent = new Intent(this, PicMultiChoiceActivity.class);
			startActivity(intent);
		} else if ("settings_lock_po_subscription".equals(key)) {
			Intent intent = new Intent(this, SubscriptionActivity.class);
			startActivity(intent);
		}
		else if ("settings_pic_wallpaper_update_option".equals(key)) {
			CommItemDialog dialog = new CommItemDialog(this, getString(R.string.pic_setting_update_tip));
			String[] items = getResources().getStringArray(R.array.po_update_times);
			String[] keys = getResources().getStringArray(R.array.po_update_picture_times);
			dialog.setRemoveContentWhenCancel(true);
			PoPictureUpdate update = SettingsConfig.getInstance(this).getPopictureUpdateOption();
			// Maps the stored option to a list index: ALL gives 1, DISABLE gives 2, and WIFI or
			// anything else gives 0. The listener below uses the same order.
			int selected = 0;
			if (PoPictureUpdate.ALL.equals(update)){
				selected = 1;
			}else if(PoPictureUpdate.DISABLE.equals(update)){
				selected = 2;
			}
			dialog.setVFinishBtnVisibility(View.VISIBLE);
			dialog.setItems(items, keys, null, -1,selected);
			dialog.setTitleGravity(Gravity.LEFT);
			dialog.show();
			dialog.setOnItemClickListener(new CommItemDialog.OnItemClickListener() {
				@Override
				public void onClick(int index, String name, Dialog dialog) {
					PoPictureUpdate update = SettingsConfig.getInstance(getApplicationContext()).getPopictureUpdateOption();
					// An index outside 0 to 2 stores the option that was already saved.
					if(index == 0 ){
						update = PoPictureUpdate.WIFI;
					}else if(index == 1){
						update = PoPictureUpdate.ALL;
					}else if(index == 2){
						update = PoPictureUpdate.DISABLE;
					}
					SettingsConfig.getInstance(getApplicationContext()).setPoPictureUpdateOption(update);
					// The summary is set from the clicked item's name here, and onResume rebuilds
					// it from the stored option.
					pictureUpdate.setSummary(name);
				}
			});

		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		updatePoPictureUpdateSummary();
	}

	
	/**
	 * Any option other than WIFI or ALL, null included, shows the disabled text.
	 */
	private void updatePoPictureUpdateSummary(){
		PoPictureUpdate update = SettingsConfig.getInstance(this).getPopictureUpdateOption();
		if(PoPictureUpdate.WIFI.equals(update)){
			pictureUpdate.setSummary(R.string.pic_setting_update_only_wifi_value);
		}else if(PoPictureUpdate.ALL.equals(update)){
			pictureUpdate.setSummary(R.string.pic_setting_update_wifi_data_value);
		}else{
			pictureUpdate.setSummary(R.string.pic_setting_update_disable_value);
		}
	}

	/**
	 * Deletes the cropped custom image at the fixed wallpaper path when it exists.
	 */
	public void recover() {
		File fileBak = new File(getWallPaperPath());
		if (fileBak.exists()) {
			fileBak.delete();
		}
	}

}
