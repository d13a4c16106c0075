/*
 * Holds the pushed lock-screen recommendation and banner data and offers helpers around it. The
 * getters read a shared static PushInfoResult and return null while it is unset. The network entry
 * points do nothing without Wi-Fi. test builds a sample push bean, downloads its icon through
 * MyDownLoadTask into the market cache folder, decodes the image, and hands the bitmap and bean to
 * getLockByIdAndSendMsg.
 */
package com.baidu.screenlock.lockcore.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.common.model.ModuleDetail;
import com.baidu.screenlock.core.common.net.CommonNetOptManager;
import com.baidu.screenlock.core.lock.model.PushInfoResult;
import com.baidu.screenlock.core.lock.model.bean.FloatViewInfo;
import com.baidu.screenlock.core.lock.model.bean.LockPushBean;
import com.nd.hilauncherdev.common.util.StringUtils;

/**
 * 获取推荐位的信息以及更新提醒的信息。
 *
 */
public class PushInfoManager {
	
	/**
	 * Shared across all callers; every getter checks it for null.
	 */
	private static PushInfoResult mPushInfoResult = null;
	
	private static final String GET_ClientCfg_Url_FloatView ="http://config.example/commonuse/clientconfig.ashx?cname=LockCfgFloatView&ver=%s";
	
	/**
	 * Copies a module's fields into a LockItem of resType 3. Any exception, such as an empty image
	 * list failing on get(0), is printed and yields null, as does a null detail.
	 */
	private static LockItem detailToLock(ModuleDetail detail){
		if(detail != null){
			try{
				LockItem item = new LockItem();
				item.resId = String.valueOf(detail.getModuleId());
				item.resName = detail.getName();
				item.name = detail.getName();
				item.desc = detail.getDesc();
				item.downloadUrl = detail.getDownloadUrl();
				item.previewUrl = detail.getIcon();
				item.themeId = String.valueOf(detail.getThemeId());
				item.resType = 3;
				// postersUrl is assigned after init(), so init() does not see it.
				item.init();
				item.postersUrl = (String) detail.getImgs().get(0);
				return item;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public static LockPushBean getLockPush(){
		return mPushInfoResult != null ? mPushInfoResult.getLock_push():null;
	}
	
	public static FloatViewInfo getBanner(){
		return mPushInfoResult != null ? mPushInfoResult.getBanner():null;
	}
	
	public static FloatViewInfo getFloatViewInfo(){
		return null;
	}
    
	public static void getPushInfo(final Context context,final PushInfoManager.PushResultListener listener){
		if(!LockCommonManager.checkWifiEnable(context)){
			return;
		}
	}
	
	static void getLockByIdAndSendMsg(final Context context,
			final PushInfoManager.PushResultListener listener,final Bitmap pushBitmap,final LockPushBean lpBean){
		if(!LockCommonManager.checkWifiEnable(context)){
			return;
		}
	}
	
	
	public static void test(Context context){
		LockPushBean bean = new LockPushBean();
		bean.setPushMsg("推送标题");
		bean.setContentTitle("内容标题");
		bean.setContent("内容");
		bean.setIcon("http://images.example/theme/app/android/qiang2_480.png");
		bean.setLockId("504493");
		
		// The callback runs on the main thread after the download; a null path means no URL was
		// given, and the bitmap is decoded from the cached file.
		PushInfoManager.MyDownLoadTask tast = new PushInfoManager.MyDownLoadTask(new PushInfoManager.MyDownLoadTask.OnResult() {
			
			@Override
			public void onResult(String path) {
				if(path != null){
					Log.e("DownLoadImg", "Done");
					Bitmap bitmap = BitmapFactory.decodeFile(path);
					getLockByIdAndSendMsg(context, null, bitmap, bean);
				}
			}
		});
		tast.execute(new String[]{"http://images.example/theme/app/android/qiang2_480.png"});
	}

	/**
	 * Downloads one image URL in the background and reports its cache path to the listener.
	 */
	static class MyDownLoadTask extends AsyncTask<String,Void,String>{
		OnResult mOnResult;
	
		public MyDownLoadTask(OnResult onResult){
			mOnResult = onResult;
		}
	
		@Override
		protected String doInBackground(String... params) {
			String path = params[0];
			String str = null;
			if(!StringUtils.isEmpty(path)){
				// The cache file name is LockCommonManager.string2MD5 of the URL, so the same URL
				// maps to the same file. The path is returned even though the download result is
				// not checked.
				CommonNetOptManager.downloadImageByURL(path, CommonPaths.CACHES_HOME_MARKET + LockCommonManager.string2MD5(path));
				str = CommonPaths.CACHES_HOME_MARKET + LockCommonManager.string2MD5(path);
			}
			return str;
		}
	
		@Override
		protected void onPostExecute(String result) {
			if(mOnResult != null){
				mOnResult.onResult(result);
			}
			super.onPostExecute(result);
		}
	
		public interface OnResult{
			public void onResult(String path);
		}
	}

	//获取推荐位信息的回掉方法。
	public interface PushResultListener
	{
		public abstract boolean onLockPushResult(LockItem lockItem, LockPushBean bean);
	
		public abstract boolean onBannerResult(FloatViewInfo finfo);
	
		public abstract boolean onFloatViewResult(FloatViewInfo fViewInfo); 
    
	    void onPushInfoResult(PushInfoResult pushInfoResult);
	}
}
