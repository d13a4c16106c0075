/*
 * Queues background icon downloads into the shared cache directory through one lazily created
 * instance.
 */
package com.nd.android.pandahome2.upgrade.icon;

import android.text.TextUtils;

import com.nd.android.pandahome2.upgrade.AppInfo;
import com.nd.android.pandahome2.upgrade.UpgradeCache;

import java.io.File;
import java.io.IOException;

public class IconManager {
	private static IconManager instance=null;
	
	private IconManager(){
		
	}
	public static IconManager getInstance(){
		if(instance==null){
			instance=new IconManager();
		}
		return instance;
	}

	/**
	 * A download is queued only when the icon file is absent, the entry has an icon URL and its
	 * path stays under cachePath. The file name matches the one UpgradeAppLoader looks for.
	 */
	public void cacheIcon(AppInfo info){
		File file=new File(UpgradeCache.cachePath+"/"+info.packageName+".a");
		if(!file.exists()&&!TextUtils.isEmpty(info.iconUrl)&&isInsideCache(file)){
			TaskExecutor.execute(new IconDownloadTask(this, info, file));
		}
	}

	private static boolean isInsideCache(File file){
		try{
			String base=new File(UpgradeCache.cachePath).getCanonicalPath()+File.separator;
			return file.getCanonicalPath().startsWith(base);
		}catch(IOException e){
			return false;
		}
	}
}
