/*
 * Hosts the screen where a user builds or edits a character or number lock theme through a
 * PwdCharCreateView, feeding it backgrounds and icons from the camera, the gallery or installed
 * themes. Each picker is launched with its own request code, and onActivityResult routes camera
 * and gallery images through CropImageActivity into the user DIY cache folders. The result then
 * goes to whichever callback the view registered last. When the view reports a finished resource,
 * a worker thread packages it and a main-thread handler builds a LockItem. tryToApplyTheme then
 * checks for a backup unlock password before applying the theme through ThemeApplyService and
 * finishing. The shared fields nextUserDiyPaperName and currentPhotoUri tie each launch to its
 * later result.
 */
package com.baidu.screenlock.floatlock.activity;

import com.baidu.screenlock.core.R;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.passwordlock.character.PwdCharCenterView.CharType;
import com.baidu.passwordlock.character.PwdCharCreateView;
import com.baidu.passwordlock.character.PwdCharCreateView.OnCharBgSelctedCallBack;
import com.baidu.passwordlock.character.PwdCharCreateView.OnCharBgSelectRequestListener;
import com.baidu.passwordlock.character.PwdCharCreateView.OnCharCreateCallBack;
import com.baidu.passwordlock.character.PwdCharCreateView.OnIconItemClickListener;
import com.baidu.passwordlock.character.PwdCharCreateView.OnIconItemSelectedCallBack;
import com.baidu.passwordlock.character.PwdCharIconSelectConfirmView;
import com.baidu.passwordlock.character.PwdCharIconSelectConfirmView.OnItemClickListener;
import com.baidu.passwordlock.dialog.CommDialog;
import com.baidu.passwordlock.dialog.CommDialog.OnClickListener;
import com.baidu.passwordlock.dialog.CommItemDialog;
import com.baidu.passwordlock.dialog.CommMsgDialog;
import com.baidu.passwordlock.dialog.CommShapeLoadingDialog;
import com.baidu.passwordlock.theme.WallPaperBaseItem.WallPaperType;
import com.baidu.passwordlock.theme.WallPaperItem;
import com.baidu.passwordlock.theme.WallPaperLoader;
import com.baidu.passwordlock.theme.WallPaperSelectActivity;
import com.baidu.passwordlock.widget.material.MaterialActivity;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.common.cropimage.CropImageActivity;
import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.common.util.BitmapUtil;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.theme.icon.ThemeIconActivity;
import com.baidu.screenlock.floatlock.service.IThemeApplyManager;
import com.baidu.screenlock.floatlock.service.ThemeApplyService;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.settings.BackupUnlockActivity;
import com.baidu.screenlock.util.LockUtil;
import com.nd.hilauncherdev.common.util.FileUtils;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.io.File;

/**
 * Overrides the base class's loading hooks: onPreLoading builds the view from the intent extras,
 * doInBackground picks a starting paper item, and onPostLoading uses both and binds the theme
 * service.
 */
public class CharacterLockCreateActivity extends MaterialActivity {
	static final String TAG = CharacterLockCreateActivity.class.getSimpleName();
    /**
     * Request codes for startActivityForResult. onActivityResult tells the flows apart only by
     * these values, so each must stay distinct. Background and icon requests share the camera and
     * gallery launchers and differ only by the code passed.
     */
    public static final int CODE_REQUEST_BG_LOCAL = 100;
    public static final int CODE_REQUEST_ICON_LOCAL = 700;
    
    public static final int CODE_REQUEST_BG_CAMERA = 200;
    public static final int CODE_REQUEST_BG_WELL = 300;
    public static final int REQUEST_SAFE_BACK_CODE = 400;
    public static final int CODE_REQUEST_BG_LOCAL_CUT = 500;
    public static final int CODE_REQUEST_ICON_LOCAL_CUT = 600;
    public static final int CODE_REQUEST_ICON_CAMERA = 800;
    public static final int CODE_REQUEST_ICON_THTMES = 900;
    
    public final static String BASE_DIR = Environment.getExternalStorageDirectory().getPath() + "/91zns/resource/lock";//指定文件夹
    /**
     * Broadcast action sent both when an existing theme's password is updated and when a newly
     * created theme has been packaged.
     */
    public static final String ACTION_CHAR_EDIT_THEME_FINISH = "action_char_edit_theme_finish";
    
    /**
     * Binder proxy to ThemeApplyService. It is null until onServiceConnected runs; callers wrap
     * every use in try/catch and fall back to direct calls.
     */
    IThemeApplyManager mThemeApplyManager;
    
    /**
     * Theme waiting to be applied. tryToApplyTheme sets it and performApplyTheme's background task
     * reads it later, possibly after a detour through the backup-password screen.
     */
    LockItem applyThemeItem;
    
	/**
	 * Starting paper chosen by nextTheme in doInBackground. It stays null in edit mode or when no
	 * paper source has any items.
	 */
	private WallPaperItem mNextPaperItem;
    /**
     * File name of the latest crop or saved icon. It is set when a crop is launched and read back
     * when the result arrives, so a second launch before the first returns overwrites the name.
     */
    String nextUserDiyPaperName;
    PwdCharCreateView charCreateView;
    /**
     * Callbacks the view hands over when it asks for a background or an icon. They are kept here
     * because the answer arrives later, in onActivityResult or a dialog, and each new request
     * replaces the previous callback.
     */
    OnCharBgSelctedCallBack callback;
    OnIconItemSelectedCallBack onIconItemSelectCallBack;
    /**
     * True from onStop until the next onPause or onResume; view setup and theme application are
     * skipped while it is set.
     */
    boolean isOnstop;
    /**
     * Edit mode flag and the unpacked resource folder to edit, both read from the intent in
     * onPreLoading.
     */
    boolean isEdit;
    String resPath;
    
    /**
     * Passed unchanged to PwdCharCreateView.editTheme when editing.
     */
    private boolean isNeedReEdit;
    public static final String EXTERNAL_STORAGE_DIR = Environment.getExternalStorageDirectory().getPath();//指定文件夹
    
    /**
     * Only stores the proxy, so that tryToApplyTheme and performApplyTheme can call the service.
     */
    ServiceConnection mConn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.e(TAG, "onServiceConnected");
			mThemeApplyManager = IThemeApplyManager.Stub
					.asInterface(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

	};
	
	/**
	 * Called by the view when the user asks for a new background. Positions 0 (camera) and 1
	 * (gallery) are fixed; a third "from themes" entry is added only when WallPaperLoader reports
	 * local papers.
	 */
	private OnCharBgSelectRequestListener bgSelctClickListener = new OnCharBgSelectRequestListener() {

		@Override
		public void onClick(OnCharBgSelctedCallBack callBack) {
		  final CommItemDialog dialog = new CommItemDialog(CharacterLockCreateActivity.this, getString(R.string.character_choose_different_bg));
		  callback = callBack;
		  String[] str_contents;
		  int[] str_resid;
		  String[] lasttempContent = {getString(R.string.character_take_photo_get_bg), getString(R.string.character_get_pic_from_avaible_bg)};
		  int[] lastTempResId = {R.drawable.icon_default_music, R.drawable.lock_comm_ic_default_app};
		  if(WallPaperLoader.isExitLoaclPaper()) {
			  
			  String bgg = getString(R.string.character_get_bg_from_thems);
			  str_contents = new String[lasttempContent.length + 1];
			  // Copies the two base entries and appends the extra one, so 2 entries become 3 with
			  // the new one at index 2; the icon array is extended the same way to stay aligned.
			  System.arraycopy(lasttempContent, 0, str_contents, 0, str_contents.length - 1);
			  str_contents[str_contents.length - 1] = bgg;
			  
			  str_resid = new int[lastTempResId.length + 1];
			  System.arraycopy(lastTempResId, 0, str_resid, 0, str_resid.length - 1);
			  str_resid[str_resid.length - 1] = R.drawable.lock_default;
			   
			  
		  } else {
			  str_contents = lasttempContent;
			  str_resid = lastTempResId;
		  }
		  dialog.setRemoveContentWhenCancel(true);
		  dialog.setItems(str_contents, str_resid, R.drawable.arrow_right);
		  dialog.setTitleGravity(Gravity.LEFT);
		  dialog.show();
          dialog.setOnItemClickListener(new com.baidu.passwordlock.dialog.CommItemDialog.OnItemClickListener() {
			
			@Override
			public void onClick(int position, String itemName, Dialog cd) {
				// Each branch launches its picker with a background request code and then logs the
				// clicked position as an analytics event.
				switch (position) {
				case 0:
					catchPictureForBg(CODE_REQUEST_BG_CAMERA);
					HiAnalytics.instance(getApplicationContext()).submitEvent(
							getApplicationContext(), 31010202, "0");
					break;
				case 1:
					selectPhotoForBg(CODE_REQUEST_BG_LOCAL);
					HiAnalytics.instance(getApplicationContext()).submitEvent(
							getApplicationContext(), 31010202, "1");
					break;
				case 2:
					// Paper existence is checked again at click time, because the list was built
					// when the dialog opened.
					if(!WallPaperLoader.isExitLoaclPaper()) {
						CommMsgDialog dialog = new CommMsgDialog(CharacterLockCreateActivity.this, getString(2131165977), getString(R.string.character_no_aval_theme));
				        dialog.hideCancelButton();
				        dialog.show();
					} else {
						HiAnalytics.instance(getApplicationContext()).submitEvent(
								getApplicationContext(), 31010202, "2");
						Intent intent = new Intent();
				        intent.setClass(CharacterLockCreateActivity.this, WallPaperSelectActivity.class);
				        startActivityForResult(intent, CODE_REQUEST_BG_WELL);
						
					}
					break;
				default:
					break;
				}
			}
		});
		}
	};

	/**
	 * Builds the icon source list in up to two extension steps. The base is camera (0) and gallery
	 * (1). If the current paper is a HOME91 or DIANXIN theme, a "from theme" entry is appended; if
	 * isCharBgType, a "use background" entry is appended after that. With both set there are 4
	 * entries and "use background" is at 3; with only isCharBgType there are 3 and it is at 2.
	 */
	private OnIconItemClickListener onIconItemClickListener = new OnIconItemClickListener() {

		@Override
		public void onClick(OnIconItemSelectedCallBack callBack, boolean isCharBgType) {
		  onIconItemSelectCallBack = callBack;
		  CommItemDialog dialog = new CommItemDialog(CharacterLockCreateActivity.this, getString(R.string.character_choose_different_icon));
		  
		  String[] tempContent = {getString(R.string.character_take_photo_get_bg), getString(R.string.character_get_pic_from_avaible_bg)};
		  int[] tempResId = {R.drawable.icon_default_music, R.drawable.lock_comm_ic_default_app};
		  
		  WallPaperItem item = charCreateView.getWallPaperItem();
		  boolean isTheme91;
		  // The theme-icon entry is offered only for papers of the two theme types, since
		  // ThemeIconActivity is given the theme's path.
		  if(item != null && (WallPaperType.HOME91.equals(item.getPaperType()) || WallPaperType.DIANXIN.equals(item.getPaperType())))
			  isTheme91 = true;
		  else
			  isTheme91 = false;
		  
		  String[] str_contents;
		  int[] str_resid;
		  if(isTheme91) {
			  String bgstr = getString(R.string.character_get_icon_from_thems);
			  str_contents = new String[tempContent.length + 1];
			  System.arraycopy(tempContent, 0, str_contents, 0, str_contents.length - 1);
			  str_contents[str_contents.length - 1] = bgstr;
			  
			  str_resid = new int[tempResId.length + 1];
			  System.arraycopy(tempResId, 0, str_resid, 0, str_resid.length - 1);
			  str_resid[str_resid.length - 1] = R.drawable.lock_default;
			   
			  
		  } else {
			  str_contents = tempContent;
			  str_resid = tempResId;
		  }
		  
		  if(isCharBgType) {
			  String bgstr = getString(R.string.character_app_icon_use_bg);
			  String[] temp = new String[str_contents.length + 1];
			  System.arraycopy(str_contents, 0, temp, 0, temp.length - 1);
			  temp[temp.length - 1] = bgstr;
			  
			  int[] tempIds = new int[str_resid.length + 1];
			  System.arraycopy(str_resid, 0, tempIds, 0, tempIds.length - 1);
			  tempIds[tempIds.length - 1] = R.drawable.ic_bg;
			  
			  str_contents = temp;
			  str_resid = tempIds;
		  }
		  
		  dialog.setRemoveContentWhenCancel(true);
		  dialog.setItems(str_contents, str_resid, R.drawable.arrow_right);
		  dialog.setTitleGravity(Gravity.LEFT);
		  dialog.show();
          dialog.setOnItemClickListener(new com.baidu.passwordlock.dialog.CommItemDialog.OnItemClickListener() {
			
			@Override
			public void onClick(int position, String itemName, Dialog cd) {
				switch (position) {
				case 0:
					catchPictureForBg(CODE_REQUEST_ICON_CAMERA);
					HiAnalytics.instance(getApplicationContext()).submitEvent(
							getApplicationContext(), 31010203, "0");
					break;
				case 1:
					selectPhotoForBg(CODE_REQUEST_ICON_LOCAL);
					HiAnalytics.instance(getApplicationContext()).submitEvent(
							getApplicationContext(), 31010203, "1");
					break;
				case 2:
					// Position 2 is the theme-icon entry when isTheme91. Otherwise it can only be
					// the appended background entry, so onDelect is called.
					if(isTheme91){
						// The theme path goes under EXTRA_THEME_PATH, and the chosen icon comes
						// back as a Bitmap under CODE_REQUEST_ICON_THTMES.
						Intent intent = new Intent(CharacterLockCreateActivity.this,ThemeIconActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putString("EXTRA_THEME_PATH", item.getThemePath());
						intent.putExtras(mBundle);
						startActivityForResult(intent, CODE_REQUEST_ICON_THTMES);
						HiAnalytics.instance(getApplicationContext()).submitEvent(
								getApplicationContext(), 31010203, "2");
					}else{
						callBack.onDelect();
						HiAnalytics.instance(getApplicationContext()).submitEvent(
								getApplicationContext(), 31010203, "3");
					}
					break;
				// Position 3 exists only when both extensions were applied, so it is always the
				// background entry.
				case 3:
					if(isCharBgType) {
						 callBack.onDelect();
						 HiAnalytics.instance(getApplicationContext()).submitEvent(
									getApplicationContext(), 31010203, "3");
					}
					break;
				default:
					break;
				}
			}
		});
		}
	};
	
	private View.OnClickListener onBackClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	/**
	 * Set by showProgressDialog once the dialog is shown; isProgressDialogShowing reads this flag
	 * rather than asking the dialog itself.
	 */
	private boolean isProgressShowing = false;
	
	/**
	 * Single entry to applying applyThemeItem. It is reached from tryToApplyTheme, from either
	 * button of the backup dialog, and from the backup screen's result.
	 */
	final void applyTheme() {
		performApplyTheme();
	}
	
	 /**
	  * Inserts an empty row into the external images store to get a Uri and tells the camera to
	  * write the photo there. The photo therefore lands at a known place instead of coming back in
	  * the result intent.
	  */
	 final void catchPictureForBg(int requestCode) {
		 try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
			 ContentValues values = new ContentValues();   
			 Uri photoUri = getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
			 intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			 startActivityForResult(intent, requestCode);
			 // Assigned only once the launch has succeeded. Both camera result branches crop this
			 // Uri, so it must not change before the camera returns.
			 currentPhotoUri = photoUri;
		} catch (Exception e) {
			// Any failure, including no app able to handle the capture intent, shows a short toast
			// and nothing is launched.
			Toast.makeText(this, "未找到相机", Toast.LENGTH_SHORT).show();
		}
	}
	
	 /**
	  * Dismisses only when the flag says it was shown; exceptions from the dialog are logged and
	  * ignored.
	  */
	 final void dismissProgressDialog() {
		try {
			if(isProgressDialogShowing())
				loadingDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Timestamp-based JPEG name, stored as well as returned, so that the later result branch can
	 * rebuild the same path from nextUserDiyPaperName.
	 */
	private String getNextPaperCutName() {
		nextUserDiyPaperName = System.currentTimeMillis() + ".jpg";
		return nextUserDiyPaperName;
	}
	
	/**
	 * Maps the "type" extra to a CharType by comparing it with each constant's toString. A missing
	 * or unmatched value leaves the view uninitialized.
	 */
	private void initView(WallPaperItem paperItem) {
		try {
			String ss = getIntent().getStringExtra("type");
			if(ss != null && ss.equals(CharType.TYPE_CHARACTOR.toString())){
				charCreateView.init(CharType.TYPE_CHARACTOR, paperItem);
			} else if(ss != null && ss.equals(CharType.TYPE_NUMBER.toString())) {
				charCreateView.init(CharType.TYPE_NUMBER, paperItem);
			} else if(ss != null && ss.equals(CharType.TYPE_CHAR_ICON_DIY.toString())) {
				charCreateView.init(CharType.TYPE_CHAR_ICON_DIY, paperItem);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Asks whether the new icon should apply to all icons. Accept calls onSelect with true and
	 * logs the choice; the cancel button calls it with false. Both pass the path built from
	 * nextUserDiyPaperName, so that name must still refer to the icon just cropped or saved.
	 */
	final void isApplyAllIcons() {
		String titleStr = getString(R.string.lock_theme_settings_change_effect_confirm);
		String text = getString(R.string.character_icon_resume_after_apply_all_icons);
		final CommMsgDialog dialog = new CommMsgDialog(this, titleStr, text);
		dialog.setOnAcceptButtonClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0, String arg1, int arg2) {
				if (onIconItemSelectCallBack != null) {
					onIconItemSelectCallBack.onSelect(WallPaperLoader.BASE_CACHES_USER_DIY_ICON_PATH + "/" 
							+ nextUserDiyPaperName, true);
					HiAnalytics.instance(getApplicationContext()).submitEvent(
							getApplicationContext(), 31010204, "1");
				}

			}
		});

		dialog.setOnCancelButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onIconItemSelectCallBack != null)
					onIconItemSelectCallBack.onSelect(WallPaperLoader.BASE_CACHES_USER_DIY_ICON_PATH + "/" 
							+ nextUserDiyPaperName, false);
			}
		});
		dialog.show();
	}
	
	private boolean isProgressDialogShowing() {
		return loadingDialog != null && isProgressShowing;
	}
	
	/**
	 * Picks the paper item the editor opens with. It first tries to reuse the current lock theme's
	 * own source theme, and otherwise takes the next HOME91/Dianxin item, then the next Zns item.
	 * It returns null when all of these are empty.
	 */
	private WallPaperItem nextTheme() {
		WallPaperItem paperItem = null;
		LockItem applyThemeItem = LockerMgr.getCurrentTheme(this);
		// Only a current theme whose themeSkinType equals 5 is considered for reuse.
		if(applyThemeItem != null && applyThemeItem.themeSkinType == 5) {
			String path = applyThemeItem.themeSkinAptPath;
			// Removing the lock subfolder suffix gives the theme root:
			// "/x/t/widget/lockscreen/locktheme/91Lock" becomes "/x/t", and its folder name
			// identifies the theme to load.
			String themePath = path.replaceAll("/widget/lockscreen/locktheme/91Lock", "");
			Log.e(TAG, "themePath = " + themePath);
			Log.e(TAG, "lockResDir = "+path);
			if(LockUtil.isLockFile(path) && FileUtils.exists(themePath)) {
			Log.e(TAG, "主题存在");
			paperItem = WallPaperLoader.getHome91OrDianxin(this, FileUtils.getDirName(themePath));
			HiAnalytics.instance(getApplicationContext()).submitEvent(
					getApplicationContext(), 31050205);
			return paperItem;
			}
		}
		if(WallPaperLoader.getHome91OrDianXinCount() > 0) { //当前带主题
			paperItem = WallPaperLoader.getNextHome91OrDianXinPaperItem(CharacterLockCreateActivity.this);
		} else {
			if(WallPaperLoader.getZnsPaperCount() > 0)	{ //当前无主题的情况
				paperItem = WallPaperLoader.getNextZnsPaperItem(CharacterLockCreateActivity.this);
			} 
		}
		// Affects analytics only: the event is logged when the icon DIY type opens on a paper that
		// is not a HOME91 or DIANXIN theme.
		String ss = getIntent().getStringExtra("type");
		if(ss != null && ss.equals(CharType.TYPE_CHAR_ICON_DIY.toString())) {
			if(paperItem != null && !WallPaperType.HOME91.equals(paperItem.getPaperType()) && !WallPaperType.DIANXIN.equals(paperItem.getPaperType())) {
				HiAnalytics.instance(getApplicationContext()).submitEvent(
						getApplicationContext(), 31050203);
			}
		}
		return paperItem;
	}
	
	/**
	 * Binds the service on demand and waits 2 seconds for the connection before calling
	 * applyTheme. Any exception, including a proxy that is still null after the wait, falls back
	 * to calling ThemeApplyService.applyLockThemeProcess directly.
	 */
	private void performApplyTheme() {
		 new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					if(mThemeApplyManager == null)
					  bindService(new Intent(CharacterLockCreateActivity.this, ThemeApplyService.class), mConn, Context.BIND_AUTO_CREATE);
					Thread.sleep(2000);
					mThemeApplyManager.applyTheme(applyThemeItem);
				} catch (Exception e1) {
					e1.printStackTrace();
					ThemeApplyService.applyLockThemeProcess(CharacterLockCreateActivity.this, applyThemeItem);
				}
				
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// Runs on the main thread after either path, so the activity closes once the theme
				// has been applied.
				finish();
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			 
		 }.execute();
	}
	
	/**
	 * Returns the _data column of the first row for the content Uri, and expects the provider to
	 * return at least one row.
	 */
	public static String query(Context context, Uri contentUri) {
	      Cursor cursor = context.getContentResolver()
	         .query(contentUri, new String[] {"_data"}, null, null, null);
	      cursor.moveToNext();
	      return cursor.getString(cursor.getColumnIndex("_data"));
	}
	
	
	 /**
	  * API 19 and above pick from the external images store with ACTION_PICK; older versions use
	  * ACTION_GET_CONTENT for any image. A missing picker app is ignored silently and nothing
	  * happens.
	  */
	 final void selectPhotoForBg(int requestCode) {
		try {
			if (Build.VERSION.SDK_INT >= 19) {  
                Intent intent = new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI );
                intent.setType("image/*"); 
                startActivityForResult(intent, requestCode);            
          } else {  
                Intent getAlbum = new Intent();
                getAlbum.setType("image/*");
                getAlbum.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(getAlbum, requestCode);
            }  
		} catch (ActivityNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows the progress dialog, then checks for a backup unlock password before applying the
	 * theme.
	 */
	final void tryToApplyTheme(LockItem lockTheme) {
		applyThemeItem = lockTheme;
		showProgressDialog();
		String backupPwd = "";
		try {
			// When the proxy is null or the remote call throws, the catch reads the value from
			// SettingsConfig instead.
			backupPwd = mThemeApplyManager.getSafeBackUp();
		} catch (Exception e) {
			e.printStackTrace();
			backupPwd = SettingsConfig.getInstance(this).getSafeBackupUnlock();
		}
		// An empty backup password leads to the backup dialog first; the theme is applied only
		// after that dialog closes or the backup screen returns.
		if("".equals(backupPwd)) {
			showBakSettingDialog();
		} else {
			applyTheme();
		}
		
	}
	
	@Override
	protected Object doInBackground() {
		try {
			if(isEdit && resPath != null && FileUtils.exists(resPath)) {
				
			} else {
				mNextPaperItem = nextTheme();
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			finish();
		}
		return null;
	}
	
	
	private Uri currentPhotoUri;
	@Override
	public void finish() {
       super.finish();
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The camera was told to write to currentPhotoUri, so that Uri is cropped rather than
		// anything in data.
		if(requestCode == CODE_REQUEST_BG_CAMERA && resultCode == Activity.RESULT_OK) {
			if(currentPhotoUri != null) {
				Intent intent = new Intent(CharacterLockCreateActivity.this, CropImageActivity.class);
				intent.putExtra("CUSTOM_URI", currentPhotoUri);
				// CUSTOM_RATIO is the screen's height-to-width ratio, the ratio the crop screen takes.
				// For example, 1080 x 1920 gives 1920 / 1080 = 1.78. The local-pick branch below uses
				// the same expression, so background crops from the camera and the gallery come out
				// the same shape.
				intent.putExtra("CUSTOM_RATIO", DisplayUtils.getScreenHeight(getApplicationContext()) * 1.0f / DisplayUtils.getScreenWidth(getApplicationContext()));
				intent.putExtra("CUSTOM_SAVEPATH", WallPaperLoader.BASE_CACHES_USER_DIY_BG_PATH);
				intent.putExtra("CUSTOM_SAVENAME", getNextPaperCutName());
				startActivityForResult(intent, CODE_REQUEST_BG_LOCAL_CUT);
			}
			
		} else if(requestCode == CODE_REQUEST_BG_WELL && resultCode == Activity.RESULT_OK && data != null) {
			Bundle bundle = data.getExtras();
			WallPaperItem paperItem = (WallPaperItem) bundle.getSerializable("paperItem");
			if(paperItem != null) {
				Log.e("onActivityResult", paperItem.getPaperType().toString() + "::" + paperItem.getPaperOriginal());
				if(callback != null) {
					callback.selectCharBgResource(paperItem);
				}
				
			}
		} else if (requestCode == CODE_REQUEST_BG_LOCAL && data != null) {
			 Uri uri = data.getData();  
	         
	            Intent intent = new Intent(CharacterLockCreateActivity.this, CropImageActivity.class);
				intent.putExtra("CUSTOM_URI", uri);
				intent.putExtra("CUSTOM_RATIO", DisplayUtils.getScreenHeight(getApplicationContext()) * 1.0f / DisplayUtils.getScreenWidth(getApplicationContext()));
				intent.putExtra("CUSTOM_SAVEPATH", WallPaperLoader.BASE_CACHES_USER_DIY_BG_PATH);
				intent.putExtra("CUSTOM_SAVENAME", getNextPaperCutName());
				startActivityForResult(intent, CODE_REQUEST_BG_LOCAL_CUT);
		} else if(requestCode == REQUEST_SAFE_BACK_CODE) {
			applyTheme();
		} else if(requestCode == CODE_REQUEST_BG_LOCAL_CUT && resultCode == Activity.RESULT_OK) {
			String pickPath = WallPaperLoader.BASE_CACHES_USER_DIY_BG_PATH + "/"
					   + nextUserDiyPaperName;
			FileUtils.exists(data.getStringExtra("CUSTOM_SAVEPATH"));
			boolean exits = FileUtils.exists(WallPaperLoader.BASE_CACHES_USER_DIY_BG_PATH + "/"
					   + nextUserDiyPaperName);
			if(exits) {
				WallPaperItem paperItem = new WallPaperItem();
				paperItem.setPaperType(WallPaperType.USERDIY);
				paperItem.setPaperOriginal(WallPaperLoader.BASE_CACHES_USER_DIY_BG_PATH + "/"
						   + nextUserDiyPaperName);
				
				if(callback != null) {
					callback.selectCharBgResource(paperItem);
				}
				
			}
		} else if(requestCode == CODE_REQUEST_ICON_CAMERA && resultCode == Activity.RESULT_OK) {
			if(currentPhotoUri != null) {
				Intent intent = new Intent(CharacterLockCreateActivity.this, CropImageActivity.class);
				intent.putExtra("CUSTOM_URI", currentPhotoUri);
				// A ratio of 1.0 gives a square crop, scaled to a final width of 150 for use as an
				// icon.
				intent.putExtra("CUSTOM_RATIO", 1.0f);
				intent.putExtra("CUSTOM_FINALWIDTH", 150);
				intent.putExtra("CUSTOM_SAVEPATH", WallPaperLoader.BASE_CACHES_USER_DIY_ICON_PATH);
				intent.putExtra("CUSTOM_SAVENAME", getNextPaperCutName());
				startActivityForResult(intent, CODE_REQUEST_ICON_LOCAL_CUT);
			}
			
		} else if(requestCode == CODE_REQUEST_ICON_LOCAL && resultCode == Activity.RESULT_OK && data != null) {
			Uri uri = data.getData();  
                Intent intent = new Intent(CharacterLockCreateActivity.this, CropImageActivity.class);
				intent.putExtra("CUSTOM_URI", uri);
				intent.putExtra("CUSTOM_RATIO", 1.0f);
				intent.putExtra("CUSTOM_FINALWIDTH", 150);
				intent.putExtra("CUSTOM_SAVEPATH", WallPaperLoader.BASE_CACHES_USER_DIY_ICON_PATH);
				intent.putExtra("CUSTOM_SAVENAME", getNextPaperCutName());
				startActivityForResult(intent, CODE_REQUEST_ICON_LOCAL_CUT);
		} else if (requestCode == CODE_REQUEST_ICON_THTMES &&  resultCode == Activity.RESULT_OK && data != null) {
			Bitmap bitmap = data.getParcelableExtra("RESULT_IMG");
			if(bitmap != null) {
				nextUserDiyPaperName = getNextPaperCutName();
				BitmapUtil.saveImageFile(WallPaperLoader.BASE_CACHES_USER_DIY_ICON_PATH, nextUserDiyPaperName, bitmap, Bitmap.CompressFormat.PNG);
			}
			setApplyOptions(true);
		} else if(requestCode == CODE_REQUEST_ICON_LOCAL_CUT && resultCode == Activity.RESULT_OK) {
			setApplyOptions(false);
		} 
	}
	@Override
	public void onBackPressed() {
		if(charCreateView != null)
			charCreateView.handleBackPressed();
		else
			super.onBackPressed();
	}
	
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			this.isStatusBarVisiable(false);
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissProgressDialog();
		try {
			unbindService(mConn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		WallPaperLoader.clearThemeFiles();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isOnstop = false;
	}

	@Override
	protected void onPostLoading(Object result) {
		try {
			Log.e(TAG, "startServiceConnected");
			bindService(new Intent(this, ThemeApplyService.class), mConn, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
		if(isEdit && resPath != null && FileUtils.exists(resPath)) { //编辑
			charCreateView.editTheme(resPath, isNeedReEdit);
		} else {
			Log.e(TAG, "(mNextPaperItem == null) = "+(mNextPaperItem == null));
			// If the activity was stopped while loading, it finishes instead of initializing a
			// view nobody sees.
			if(!isOnstop)
			  initView(mNextPaperItem);
			else
				finish();
		}
		
	}

	@Override
	protected void onPreLoading() {
		Intent intent = getIntent();
		isEdit = intent.getBooleanExtra("isEdit", false);
		resPath = intent.getStringExtra("resPath");
		isNeedReEdit = intent.getBooleanExtra("isNeedReEdit", false);
		charCreateView = new PwdCharCreateView(this);
		charCreateView.setOnCharCreateCallBack(charCreateCallBack);
		charCreateView.setOnCharBgSelectRequestListener(bgSelctClickListener);
		charCreateView.setOnFontBgClickListener(onIconItemClickListener);
		charCreateView.setOnBackClickListener(onBackClickListener);
		if(Build.VERSION.SDK_INT >= 19) {
			charCreateView.setIsSoakStatusBar(true);
		}
		setContentView(charCreateView);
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
	 * Receives the view's results: a newly created resource to package, or a password change on an
	 * existing package.
	 */
	private OnCharCreateCallBack charCreateCallBack = new OnCharCreateCallBack() {
		
		@Override
		public void onCreateResSuccess(final String newResDir, final String dirName) {
			ThreadUtil.execute(new Runnable() {
				
				@Override
				public void run() {
					String aptPath = LockUtil.buildCharacterTheme(newResDir, dirName);
					FileUtils.deleteDir(newResDir);
					if(isEdit) {
						//当编辑模式时，将解压目录删除
						FileUtils.deleteDir(resPath);
					}
					File file = new File(aptPath);
					Message msg = new Message();
					Bundle bd = new Bundle();
					bd.putString("parent", file.getParent());
					bd.putString("name", dirName);
					msg.setData(bd);
					// The package's parent folder and name travel in the message so that
					// themeCreateHandler can build the LockItem on the main thread.
					themeCreateHandler.sendMessage(msg);
				}
			});
		}

		@Override
		public void onUpdatedPassword(String newResPath) {
			Intent intent2 = new Intent(ACTION_CHAR_EDIT_THEME_FINISH);
			sendBroadcast(intent2);
			String dir = new File(newResPath).getParent();
			String name = FileUtils.getFileName(newResPath, true);
			LockItem lockTheme = LockUtil.getThemeV6Character(dir, name);
			tryToApplyTheme(lockTheme);
		}
	};
	
	/**
	 * Shows the icon preview with its choices: position 0 uses the icon for this slot, and
	 * position 1 asks about applying it to all icons. Position 2, applying the theme's own icons,
	 * is added only when the paper is a HOME91 or DIANXIN theme and isRemoveLastOption is true.
	 */
	public void setApplyOptions(boolean isRemoveLastOption) { 
		
		CommDialog dialog = new CommItemDialog(this, getString(R.string.character_add_icon_options));
		dialog.setTitleGravity(Gravity.LEFT);
		PwdCharIconSelectConfirmView iconSelectConfirmView = new PwdCharIconSelectConfirmView(this);
		iconSelectConfirmView.setIconPath(WallPaperLoader.BASE_CACHES_USER_DIY_ICON_PATH + "/" + nextUserDiyPaperName);
		dialog.setContentView(iconSelectConfirmView);
		dialog.setRemoveContentWhenCancel(true);
		String[] str_contents;
		String bgstr = getString(R.string.character_wheather_apply_all_icon);
		String[] lasttempContent = {getString(R.string.character_cancel), getString(R.string.character_default_icon)}; //"取消", "默认",
		WallPaperItem item = charCreateView.getWallPaperItem();
		boolean isTheme = false;
		if(item != null && (WallPaperType.HOME91.equals(item.getPaperType()) || WallPaperType.DIANXIN.equals(item.getPaperType())))
			isTheme = true;
		if(isTheme && isRemoveLastOption) {
			String[] temp = new String[lasttempContent.length + 1];
			System.arraycopy(lasttempContent, 0, temp, 0, temp.length - 1);
			temp[temp.length - 1] = bgstr;
			lasttempContent = temp;
		} 
		str_contents = lasttempContent;
		iconSelectConfirmView.setItems(str_contents);
		
		iconSelectConfirmView.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onClick(int position, String itemName) {
				// Every branch requires a pending icon callback. Position 0 logs its choice here;
				// position 1 logs only if the user accepts in isApplyAllIcons.
				switch (position) {
				case 0:
					if (onIconItemSelectCallBack != null) {
						onIconItemSelectCallBack.onSelect(WallPaperLoader.BASE_CACHES_USER_DIY_ICON_PATH + "/"
								+ nextUserDiyPaperName, false);
						
						HiAnalytics.instance(getApplicationContext()).submitEvent(
								getApplicationContext(), 31010204, "0");
					}
					break;
				case 1:
					if (onIconItemSelectCallBack != null) {
						isApplyAllIcons();
					}
					break;
				case 2:
					if (onIconItemSelectCallBack != null){
						onIconItemSelectCallBack.applyThemeIcons();
						HiAnalytics.instance(getApplicationContext()).submitEvent(
								getApplicationContext(), 31010204, "2");
					}
					break;
				default:
					break;
				}
				// The dialog closes after any click, whichever position was chosen.
				dialog.dismiss();
			}
		});

		
		dialog.show();
	}
	
	/**
	 * Prompts the user to set a backup unlock password. Accept opens BackupUnlockActivity, and
	 * applying is deferred to its result; the cancel button and dismissing by back both apply the
	 * theme at once.
	 */
	protected void showBakSettingDialog() {
		 final CommMsgDialog dialog = new CommMsgDialog(CharacterLockCreateActivity.this, this.getString(R.string.settings_back_passwordlock), 
	                this.getString(R.string.settings_back_passwordlock_content));
	        dialog.hideCancelButton();
	        dialog.setOnCancelListener(new OnCancelListener() {
	            @Override
	            public void onCancel(DialogInterface dialog2) {
	                dialog.dismiss();
	                applyTheme();
	            }
	        });
	        dialog.setOnAcceptButtonClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0, String arg1, int arg2) {
					HiAnalytics.instance(getApplicationContext()).submitEvent(
							getApplicationContext(), 39900206, "1");
					Intent intent = new Intent(CharacterLockCreateActivity.this, BackupUnlockActivity.class);
					startActivityForResult(intent, REQUEST_SAFE_BACK_CODE);
					
				}
			});
	        
	        dialog.setOnCancelButtonClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	HiAnalytics.instance(getApplicationContext()).submitEvent(
							getApplicationContext(), 39900206, "0");
	                dialog.dismiss();
	                applyTheme();
	            }
	        });
	        dialog.show();
	}
	
	private CommShapeLoadingDialog loadingDialog;
    
	/**
	 * Creates the loading dialog lazily and shows it only when the flag says it is not already
	 * shown.
	 */
	public void showProgressDialog() {
		try {
			if (loadingDialog == null)
				loadingDialog = new CommShapeLoadingDialog(this);
			if (!isProgressShowing) {
				loadingDialog.show();
				isProgressShowing = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Created with the activity, so handleMessage runs on the main thread's looper. When the
	 * activity is visible it broadcasts, shows a success toast, refreshes the service's theme
	 * list, then builds the LockItem from the message's "parent" and "name" and starts applying
	 * it.
	 */
	Handler themeCreateHandler = new Handler(){
		 public void handleMessage(final android.os.Message msg) {
			 super.handleMessage(msg);
			 if(!isOnstop) {
				 Intent intent2 = new Intent(ACTION_CHAR_EDIT_THEME_FINISH);
					sendBroadcast(intent2);
					Toast.makeText(getApplicationContext(), "创建主题成功", Toast.LENGTH_SHORT).show();
					ThemeApplyService.sendRefrashBroadcast(getApplicationContext());
					LockItem applyThemeItem = LockUtil.getThemeV6Character(msg.getData().getString("parent"), msg.getData().getString("name"));
					tryToApplyTheme(applyThemeItem);
					HiAnalytics.instance(getApplicationContext()).submitEvent(
							getApplicationContext(), 39900203);
			 }
		 }
	};
	
	/**
	 * Any message it receives only dismisses the progress dialog.
	 */
	private Handler themeLoadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissProgressDialog();  
		}
	};

}
