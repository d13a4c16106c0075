package com.baidu.screenlock.lockcore.manager;

import android.os.AsyncTask;

import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.net.CommonNetOptManager;
import com.nd.hilauncherdev.common.util.StringUtils;

/**
 * Downloads one image URL into the market cache, naming the file by the MD5 of the URL, so the
 * same URL always maps to the same file. Only the first parameter is used.
 */
class PushInfoManager$MyDownLoadTask extends AsyncTask<String,Void,String>{
	PushInfoManager$MyDownLoadTask$OnResult mOnResult;
	
	public PushInfoManager$MyDownLoadTask(PushInfoManager$MyDownLoadTask$OnResult onResult){
		mOnResult = onResult;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String path = params[0];
		String str = null;
		if(!StringUtils.isEmpty(path)){
			CommonNetOptManager.downloadImageByURL(path, CommonPaths.CACHES_HOME_MARKET + LockCommonManager.string2MD5(path));
			// The path is built from the URL alone, so callers get it whether or not a file was
			// written.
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
	
}
