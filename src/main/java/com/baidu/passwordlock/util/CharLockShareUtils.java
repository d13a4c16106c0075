/*
 * Shares text or a file only through a fixed whitelist of target activities held in sharedApps,
 * which maps a package name to the one activity class it accepts. Each share method queries the
 * activities that answer ACTION_SEND for a MIME type and keeps those whose package and class both
 * match the map. It builds one explicit intent per match and opens a chooser with the first as
 * target and the rest as extra initial entries. shareApp checks for a match first and, when none
 * exists, shows a toast and reports an analytics event. showShareItemDialog turns a dialog row
 * into a LockShareType for the caller.
 */
package com.baidu.passwordlock.util;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import com.baidu.passwordlock.dialog.CommItemDialog;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CharLockShareUtils {
   
	/**
	 * Raw map from package name to activity class name. A resolved activity counts only when both
	 * its package and its class equal an entry, so any other activity in a listed package is
	 * ignored.
	 */
	public static HashMap sharedApps = new HashMap();

	static {
		sharedApps.put("com.tencent.mobileqq",
				"com.tencent.mobileqq.activity.JumpActivity");
		sharedApps.put("com.tencent.qqlite",
				"com.tencent.mobileqq.activity.JumpActivity");
		sharedApps.put("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
	}
	/**
	 * 判断是否含有分享的渠道
	 * @param context
	 * @return
	 */
	public static boolean isShareApplicationInstalled(Context context){
		// Returns true when at least one plain-text ACTION_SEND activity matches the whitelist;
		// the intents built in the loop are only counted, never started. An empty query result, no
		// match, or any exception gives false.
		try{
			List<Intent> intentList = new ArrayList<Intent>();
			Intent intent = new Intent();
			intent.setAction("android.intent.action.SEND");
			intent.setType("text/plain");
			PackageManager packageManager = context.getPackageManager();
			List<ResolveInfo> resInfo = packageManager.queryIntentActivities(
					intent, 0);
			if (!resInfo.isEmpty()) {
				Log.e(CharLockShareUtils.class.getSimpleName(), "Have package");
				for (ResolveInfo resolveInfo : resInfo) {
					String s = resolveInfo.activityInfo.packageName;
					String s2 = resolveInfo.activityInfo.name;
					// The cast holds because every value placed in the map is a String.
					if (sharedApps.keySet().contains(s)	&& ((String) sharedApps.get(s)).equals(s2)) {
						Log.e(CharLockShareUtils.class.getSimpleName()," Package  Name = " + s);
						Log.e(CharLockShareUtils.class.getSimpleName()," Activity Name = " + s2);
						Intent intent2 = new Intent();
						intent2.setComponent(new ComponentName(s,	resolveInfo.activityInfo.name));
						intent2.setAction("android.intent.action.SEND");
						intent2.setType("text/plain");
						intent2.putExtra("android.intent.extra.TEXT", "");
						intent2.setPackage(s);
						intentList.add(intent2);
					}
				}
				if (!intentList.isEmpty()) {
					return true;
				}else{
					Log.e(CharLockShareUtils.class.getSimpleName(),"Do Not Found App To Share Lock Theme");
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return false;
	}
	/**
	 * Uses the same matching as isShareApplicationInstalled, but each intent carries shareNotice
	 * and apkUrl joined with no separator as its text, and a chooser titled dlgTitle is started.
	 * Returns true only when the chooser was started.
	 */
	private static boolean shareApkUrl(Context context,String apkUrl,String shareNotice,String dlgTitle){
		try{
			List<Intent> intentList = new ArrayList<Intent>();
			Intent intent = new Intent();
			intent.setAction("android.intent.action.SEND");
			intent.setType("text/plain");
			PackageManager localPackageManager = context.getPackageManager();
			List<ResolveInfo> resInfo = localPackageManager.queryIntentActivities(intent, 0);
			if (!resInfo.isEmpty()) {
				Log.e(CharLockShareUtils.class.getSimpleName(), "Have package");
				for (ResolveInfo resolveInfo : resInfo) {
					String s = resolveInfo.activityInfo.packageName;
					String s2 = resolveInfo.activityInfo.name;
					if (sharedApps.keySet().contains(s)	&& ((String) sharedApps.get(s)).equals(s2)) {
						Log.e(CharLockShareUtils.class.getSimpleName()," Package  Name = " + s);
						Log.e(CharLockShareUtils.class.getSimpleName()," Activity Name = " + s2);
						Intent intent2 = new Intent();
						intent2.setComponent(new ComponentName(s,	resolveInfo.activityInfo.name));
						intent2.setAction("android.intent.action.SEND");
						intent2.setType("text/plain");						
						intent2.putExtra("android.intent.extra.TEXT",shareNotice+apkUrl);
						intent2.setPackage(s);
						intentList.add(intent2);
					}
				}
				if (!intentList.isEmpty()) {
					Log.e(CharLockShareUtils.class.getSimpleName(), "Have Intent");
					// Removing the first intent makes it the chooser's target, so it is not
					// repeated among the initial intents passed next.
					Intent localIntent1 = intentList.remove(0);
					Intent localIntent2 = Intent.createChooser(localIntent1, dlgTitle);
					localIntent2.putExtra("android.intent.extra.INITIAL_INTENTS",intentList.toArray(new Parcelable[] {}));	
					// Starting an activity from a Context that is not an Activity requires the
					// new-task flag, and this method accepts any Context.
					localIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(localIntent2);
					return true;
				}else{
					Log.e(CharLockShareUtils.class.getSimpleName(),"Do Not Found App To Share Lock Theme");
					return false;
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return false;
	}
	/**
	 * Reads the link, notice and chooser title from resources. The chooser is attempted only when
	 * a whitelisted app exists; otherwise a failure event is submitted and a toast is shown. The
	 * final analytics event is submitted on every call.
	 */
	public static void shareApp(Context context){
		String apkUrl = context.getResources().getString(R.string.zns_share_apk_url);
		String shareNotice = context.getResources().getString(R.string.zns_share_notice);
		String dlgTitle = context.getResources().getString(R.string.zns_share_title);
		boolean isok = false;
		isok = isShareApplicationInstalled(context);
		if(isok){
			shareApkUrl(context,apkUrl,shareNotice,dlgTitle);
		}
		if(!isok){
			HiAnalytics.instance(context).submitEvent(context,
					31010201,"3");
			Toast.makeText(context, R.string.zns_share_fail_tips, Toast.LENGTH_SHORT).show();
		}
		
		HiAnalytics.instance(context)
		.submitEvent(
				context,
				31060204,
				"0");		
	}
	
	/**
	 * 分享锁屏
	 * 
	 * @param context上下文
	 * @param filePath
	 *            文件路径
	 * @param msgTxt
	 *            消息文本
	 * @param dlgTitle
	 *            分享的对话框标题
	 * @param type
	 *            分享的类型
	 * 
	 */
	public static boolean shareLock(Context context,String filePath,String msgTxt,String dlgTitle,LockShareType type){
		// Returns true only when the chooser was started; no match or an exception returns false.
		boolean isok = false;
		String contentType =null;
		// PREVIEW shares a JPEG image, and THEME and APK accept any type. Any other value,
		// including null, leaves contentType null.
		if(LockShareType.PREVIEW.equals(type)){
			contentType = "image/jpeg";
		}else if(LockShareType.THEME.equals(type)||LockShareType.APK.equals(type)){
			contentType = "*/*";
		}
	    try{
	        List<Intent> intentList = new ArrayList<Intent>();
	        Intent intent = new Intent();
	        intent.setAction("android.intent.action.SEND");
	        intent.setType(contentType);
	        PackageManager localPackageManager = context.getPackageManager();
	        List<ResolveInfo> resInfo = localPackageManager.queryIntentActivities(intent, 0);
	        if (!resInfo.isEmpty()) {
				Log.e(CharLockShareUtils.class.getSimpleName(), "Have package");
				for (ResolveInfo resolveInfo : resInfo) {
					String s = resolveInfo.activityInfo.packageName;
					String s2 = resolveInfo.activityInfo.name;
					if (sharedApps.keySet().contains(s) && ((String) sharedApps.get(s)).equals(s2)) {
						Log.e(CharLockShareUtils.class.getSimpleName()," Package  Name = " + s);
						Log.e(CharLockShareUtils.class.getSimpleName(), " Activity Name = " + s2);
						Intent intent2 = new Intent();
						intent2.setComponent(new ComponentName(s,	resolveInfo.activityInfo.name));
						intent2.setAction("android.intent.action.SEND");
						intent2.setType(contentType);
						intent2.putExtra("android.intent.extra.TEXT",msgTxt);											
						
						Uri uri = Uri.fromFile(new File(filePath));
						intent2.putExtra(Intent.EXTRA_STREAM,uri);					
						intent2.setPackage(s);
						intentList.add(intent2);
					}
				}
				if (!intentList.isEmpty()) {
					Log.e(CharLockShareUtils.class.getSimpleName(),"Have Intent");				
					
					Intent localIntent1 = intentList.remove(0);
					Intent localIntent2 = Intent.createChooser(localIntent1, dlgTitle);
					localIntent2.putExtra(
							"android.intent.extra.INITIAL_INTENTS",	intentList.toArray(new Parcelable[] {}));					
					localIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(localIntent2);					
					return true;
				} else {
					Log.e(CharLockShareUtils.class.getSimpleName(),	"Do Not Found App To Share Lock Theme");
					return false;
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return isok;
	}

	/**
	 * 显示分享item的对话框
	 * @param context 上下文
	 * @param listener 监听器
	 */
	public static void showShareItemDialog(final Context context,
			final OnShareItemClickListener listener) {
		final CommItemDialog dialog = new CommItemDialog(context, null);
		dialog.setItems(context.getResources().getStringArray(
				R.array.bd_l_share_options_item));
		dialog.setOnItemClickListener(new CommItemDialog.OnItemClickListener() {
			@Override
			public void onClick(int which, String txt, Dialog parent) {
				// The row index maps to a share type in the order of the string array
				// bd_l_share_options_item. Any other index is ignored and the listener is not
				// called.
				switch (which) {
				case 0:// 预览效果图
					listener.onClick(0, LockShareType.PREVIEW);
					break;
				case 1:// 主题
					listener.onClick(1, LockShareType.THEME);
					break;
				case 2:// 传播APK
					listener.onClick(2, LockShareType.APK);
					break;
				default:
					break;
				}
			}
		});
		dialog.show();
	}
	
	/**
	 * Chosen in showShareItemDialog and passed to shareLock, where it picks the MIME type.
	 */
	public enum LockShareType {
	    /**
	     * 分享预览
	     */
	    PREVIEW,
	    /**
	     * 分享主题
	     */
	    THEME,
	    /**
	     * 分享apk
	     */
	    APK;
	}

	public interface OnShareItemClickListener {

		/**
		 * which is the dialog row index, 0 to 2, that produced shareType.
		 */
		public void onClick(int which,LockShareType shareType);
	}
}
