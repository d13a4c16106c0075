/*
 * Downloads one app icon over HTTP, decodes it into a bitmap and writes it to the given cache
 * file. The file is re-encoded as PNG or JPEG depending on the URL's extension. IconManager
 * creates the task and runs it on TaskExecutor.
 */
package com.nd.android.pandahome2.upgrade.icon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.android.pandahome2.upgrade.AppInfo;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class IconDownloadTask implements Runnable{

	private final AppInfo appInfo;
	private final File iconFile;
	final IconManager owner;
	
	IconDownloadTask(IconManager host, AppInfo info, File file){
		this.owner=host;
		this.appInfo=info;
		this.iconFile=file;
	}
	@Override
	public void run() {
		try{
			URL url=new URL(appInfo.iconUrl);
			HttpURLConnection con=(HttpURLConnection) url.openConnection();
			con.setRequestMethod("GET");
			con.setReadTimeout(5000);
			InputStream inStream=con.getInputStream();
			DataInputStream dInStream=new DataInputStream(inStream);
			Bitmap resource=BitmapFactory.decodeStream(dInStream);
			// The text after the last dot picks the format: a URL ending in icon.png gives png.
			// Any other suffix, such as jpeg or PNG, writes no file.
			int dotIndex=appInfo.iconUrl.lastIndexOf(".");
			if(dotIndex != -1){
				String format=appInfo.iconUrl.substring(dotIndex+1, appInfo.iconUrl.length());
				if("png".equals(format)||"jpg".equals(format)){
					FileOutputStream fos=new FileOutputStream(iconFile);
					if("png".equals(format)){
						resource.compress(Bitmap.CompressFormat.PNG, 100, fos);
					}else{
						resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					}
					fos.flush();
					fos.close();
				}
			}
		}catch(Exception ex){
			// Any failure is only printed and the task ends; nothing is reported back to the
			// caller.
			ex.printStackTrace();
		}
	}

}
