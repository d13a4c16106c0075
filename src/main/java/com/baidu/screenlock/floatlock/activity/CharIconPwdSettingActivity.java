/*
 * Lets the user set a text password on a theme found under LockUtil.BASE_THEMEV6_ICON, writes it
 * into that theme's character.xml, then applies the theme. The theme comes from the "item" extra,
 * else the "themepath" extra, else the current theme if it is type 4101 with an existing path.
 * Otherwise a background scan looks for the theme named default_char_icon_theme_name and falls
 * back to the first directory entry, reporting through handler. Once lockItem is set,
 * setContentView builds the editing view. Its finish callback saves the password and either
 * applies the theme at once or first offers a backup-unlock setup. isOnstop, kept by the lifecycle
 * methods, lets the handler finish instead of showing a scan result while stopped.
 */
package com.baidu.screenlock.floatlock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.baidu.passwordlock.character.PwdCharIconPwdSettingView;
import com.baidu.passwordlock.character.PwdCharIconPwdSettingView.OnCharIconCreateListener;
import com.baidu.passwordlock.character.PwdCharResResolver;
import com.baidu.passwordlock.dialog.CommDialog.OnClickListener;
import com.baidu.passwordlock.dialog.CommMsgDialog;
import com.baidu.screenlock.R;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.common.widget.dialog.CommonProgressDialog;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.floatlock.service.ThemeApplyService;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.settings.BackupUnlockActivity;
import com.baidu.screenlock.util.LockUtil;
import com.nd.hilauncherdev.common.util.FileUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.io.File;

/**
 * Function: 字符密码主题图标密码创建<br>
 * 
 */
public class CharIconPwdSettingActivity extends Activity {
	/**
	 * Request code for BackupUnlockActivity. onActivityResult applies the theme for it whatever
	 * the result code.
	 */
	public static final int REQUEST_CODE = 100;
	/**
	 * Set true in onStop and false in onResume/onPause. Read by handler before it uses a found
	 * theme.
	 */
	boolean isOnstop;
	/**
	 * Theme being edited. setContentView, the password callback and every apply call read it, so
	 * it must be set before the view is built.
	 */
	LockItem lockItem;
	/**
	 * Assigned just before the scan starts, because the background thread compares each theme's
	 * lock name against it.
	 */
	String defaultThemeName;
	private Dialog progressDialog;
	
	/**
	 * Returns null when the directory is missing or empty. Otherwise it parses the first entry in
	 * listFiles order, which Java does not sort.
	 */
	final LockItem getFirstCharIconTheme(){
		String path = LockUtil.BASE_THEMEV6_ICON;
		File root = new File(path);
		if(!root.exists() || !root.isDirectory()){
			return null;
		}
		File[] files = root.listFiles();
		if(files == null || files.length == 0){
			return null;
		}
		
		return LockUtil.getThemeV6Icon(files[0].getPath());
	}
	
	/**
	 * Same directory checks as getFirstCharIconTheme, without parsing. True means there is no
	 * local candidate theme.
	 */
	private boolean isThemeEmply(){
		String path = LockUtil.BASE_THEMEV6_ICON;
		File root = new File(path);
		if(!root.exists() || !root.isDirectory()){
			return true;
		}
		File[] files = root.listFiles();
		if(files == null || files.length == 0){
			return true;
		}
		return false;
	}
	
	/**
	 * Runs off the UI thread. It sends one message whose obj is the matching theme, or null when
	 * the directory is empty or no name matches. A null obj makes the handler use the first theme.
	 */
	private void scaleLocalThemeV6(){
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					String path = LockUtil.BASE_THEMEV6_ICON;
					File root = new File(path);
					if(!root.exists() || !root.isDirectory()){
						handler.sendMessage(msg);
						return;
					}
					File[] files = root.listFiles();
					if(files == null || files.length == 0){
						handler.sendMessage(msg);
						return;
					}
					for(int i=0;i<files.length;i++){
						String name = LockUtil.getThemeV6LockName(files[i].getPath());
						// The null check keeps an entry with no readable name from matching.
						if(name != null && name.equals(defaultThemeName)){
							msg.obj = LockUtil.getThemeV6Icon(files[i].getPath());
							handler.sendMessage(msg);
							return;
						}
					}
					// 没有找到默认主题，交给handler使用第一个主题
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		
		if(bundle != null){
			lockItem = (LockItem) bundle.getParcelable("item");
		}
		// With no parcelable item, the theme is resolved in order: themepath extra, current theme,
		// local scan.
		if(lockItem == null){
			String themepath = getIntent().getStringExtra("themepath");
			if(themepath != null){
				lockItem = LockUtil.getThemeV6Icon(themepath);
				setContentView();
			}else{//编辑角标密码
				LockItem item = LockerMgr.getCurrentTheme(getApplicationContext());
				if(item.themeSkinType == 4101 
						&& FileUtil.isFileExists(item.themeSkinAptPath)){//当前锁屏的就是字符密码主题
					lockItem = item;
					setContentView();
				}else{
					// No local themes: show a toast and close without showing any view.
					if(isThemeEmply()){//本地没有字符密码主题
						Toast.makeText(getApplicationContext(), getString(R.string.lockscreen_local_charicon_emply), Toast.LENGTH_SHORT).show();
						finish();
					}else{
						// The progress dialog stays up until handler calls dismissProgressDialog.
						// The result arrives asynchronously, so onCreate returns with no content
						// set yet.
						showProgressDialog();
						defaultThemeName = getString(R.string.default_char_icon_theme_name);
						scaleLocalThemeV6();
					}
				}
			}
		}else{
			setContentView();
		}
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isOnstop = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isOnstop = false;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		isOnstop = true;
	}

	/**
	 * Does nothing if no dialog was ever created. Exceptions from dismiss are printed and
	 * swallowed.
	 */
	final void dismissProgressDialog(){
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created once and reused on later calls. Cancelable, so back can close it.
	 */
	private void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CommonProgressDialog
					.createDialog(this, "", false);
			progressDialog.setCancelable(true);
		}

		progressDialog.show();
	}
	
	/**
	 * Overload of Activity.setContentView. A null lockItem closes the activity instead. The view
	 * is initialised from the theme's themeSkinAptPath directory.
	 */
	final void setContentView(){
		if(lockItem == null){
			finish();
		}else{
			PwdCharIconPwdSettingView view = new PwdCharIconPwdSettingView(this);
			view.init(lockItem.themeSkinAptPath);
			view.setIconCreateListener(iconCreateListener);
			view.setOnBackClickListener(onBackClickListener);
			setContentView(view);
		}
	}
	

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views. A null obj falls back to the first theme, or closes if none. A LockItem is used only
	 * while not stopped. Any other case closes the activity.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			if(msg.obj == null){
				LockItem item = getFirstCharIconTheme();
				if(item != null){
					lockItem = item;
					setContentView();
				}else{
					finish();
				}
			}else if(!isOnstop && msg.obj instanceof LockItem){
				lockItem = (LockItem)msg.obj;
				setContentView();
			}else{
				finish();
			}
		}
	};

	private View.OnClickListener onBackClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private OnCharIconCreateListener iconCreateListener = new OnCharIconCreateListener() {
		@Override
		public void onFinish(String text) {
			// The password is stored as the "key_password" attribute in character.xml inside the
			// theme directory.
			String configFile = lockItem.themeSkinAptPath + "/" + "character.xml";
			PwdCharResResolver.addXmlAttribute(configFile, "key_password", text);
			
			String unBakPwd = SettingsConfig.getInstance(getApplicationContext()).getSafeBackupUnlock();
			// An empty backup-unlock value means none is set. Applying the theme is then deferred
			// to the dialog or to onActivityResult.
			if("".equals(unBakPwd)){
				showBakSettingDialog();
			}else{
				ThemeApplyService.applyLockTheme(getApplicationContext(), lockItem);
				finish();
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only REQUEST_CODE is handled. The theme is applied even if the user left
		// BackupUnlockActivity without saving.
		switch (requestCode) {
		case REQUEST_CODE:
			ThemeApplyService.applyLockTheme(getApplicationContext(), lockItem);
			finish();
			break;
		}
	}
	
	/**
	 * 密保设置提示弹窗
	 */
	protected void showBakSettingDialog() {
		final CommMsgDialog dialog = new CommMsgDialog(this, 
				getString(R.string.char_lock_bak_setting), 
				getString(R.string.char_lock_bak_setting_msg));
		
		dialog.hideCancelButton();
		
		// Closing the dialog with back still applies the theme and finishes.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				dialog.dismiss();
				ThemeApplyService.applyLockTheme(getApplicationContext(), lockItem);
				finish();
			}
		});
		
		// Accept opens BackupUnlockActivity for a result. The theme is applied later, in
		// onActivityResult.
		dialog.setOnAcceptButtonClickListener(new OnClickListener() {
			@Override
			public void onClick(View btn, String them, int offset) {
				HiAnalytics.instance(getApplicationContext()).submitEvent(getApplicationContext(), 
		    			39900206, "1");
				Intent intent = (new Intent(CharIconPwdSettingActivity.this, BackupUnlockActivity.class));
				startActivityForResult(intent, REQUEST_CODE);
			}
		});
		dialog.setOnCancelButtonClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HiAnalytics.instance(getApplicationContext()).submitEvent(getApplicationContext(), 
		    			39900206, "0");
				dialog.dismiss();
				ThemeApplyService.applyLockTheme(getApplicationContext(), lockItem);
				finish();
			}
		});
		dialog.show();
	}
}
