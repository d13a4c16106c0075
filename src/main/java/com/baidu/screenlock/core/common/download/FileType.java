/*
 * Maps integer file-type ids to enum constants, each holding a helper for that file kind's
 * download state; fromId turns an id back into a constant, defaulting to FILE_NONE.
 */
package com.baidu.screenlock.core.common.download;

import com.baidu.screenlock.core.common.download.helper.ApkDownloadStateHelper;
import com.baidu.screenlock.core.common.download.helper.IFileTypeHelper;
import com.baidu.screenlock.core.common.download.helper.LiveWallPaperDownLoadStateHelper;
import com.baidu.screenlock.core.common.download.helper.LockDownloadStateHelper;
import com.baidu.screenlock.core.common.download.helper.ThemeDownloadStateHelper;
import com.baidu.screenlock.core.common.download.helper.ThemeFileDownLoadStateHelper;

public enum FileType
{
    FILE_THEME(0,new ThemeFileDownLoadStateHelper()), 
    FILE_LIVEWALLPAPER(1,new LiveWallPaperDownLoadStateHelper()),
    FILE_MODULE(2,new ThemeDownloadStateHelper()), 
    FILE_LOCK(3,new LockDownloadStateHelper()),
    FILE_APK(4,new ApkDownloadStateHelper()), 
    /**
     * FILE_NONE has no helper, so callers of getHelper must handle null.
     */
    FILE_NONE(-1,null); 
    
    IFileTypeHelper mHelper = null;
    int mId = 0;

    private FileType(int id,IFileTypeHelper helper)
    {
    	mId = id;
    	mHelper = helper;
    }
    
    /**
     * Scans values() in order; the ids are distinct, so 3 yields FILE_LOCK, while -1 or an unknown
     * 7 yields FILE_NONE.
     */
    public static FileType fromId(int id) 
    {  
    	for (FileType zt : FileType.values()) 
    	{  
    		if (id == zt.getId()) 
    		{  
    			return zt;  
    		}  
    	}  
    	return FILE_NONE;  
    }
    
    public IFileTypeHelper getHelper() 
    {
        return mHelper;
    }
    
    public int getId()
    {
    	return mId;
    }
}
