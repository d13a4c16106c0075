/*
 * Copies files out of the app's bundled assets to a path on disk and decodes asset images into
 * drawables. Both helpers report failure by printing the stack trace and returning false or null,
 * and never throw. The string constants are asset folder paths, given with and without a trailing
 * separator.
 */
package com.baidu.passwordlock.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsUtil {
	
	public static final String SHAPE_DIR_NO_SEPARATOR = "char/defaultShape";
	public static final String IOS_DIR="Lock/LockQuickMake/2/";
	public static final String SHAPE_DIR="char/defaultShape/";
	public static final String THEME_DIR="char/defaultTheme/";
	/**
	 * Returns true only after every byte was written and both streams were closed. The output file
	 * is opened before the asset, so a missing asset can still leave an empty file at path.
	 */
	public static boolean copyFile(Context context,String srcFileName, String path){
		
		boolean bisok = false;
		Exception error = null;
		InputStream is = null;
		OutputStream os = null;
		try {
			os = new FileOutputStream(path);
			is = context.getAssets().open(srcFileName);		
			byte []buf = new byte[1024];
			
			int len = is.read(buf);
			while(len > 0){	
				os.write(buf,0,len);
				len = is.read(buf);
			}
			os.flush();
			is.close();
			os.close();			
			bisok = true;
		} catch(Exception e) {
			error = e;
		}
		
		if(error != null) {
			error.printStackTrace();
		}
		
		return bisok;
	}
	/**
	 * Returns null when the asset cannot be opened.
	 */
	public static Drawable getDrawableFromAssetsFile(Context context,String fileName) {
		Drawable drawable = null;
		AssetManager am = context.getResources().getAssets();
		InputStream is = null;
		try {
			is = am.open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			drawable = new BitmapDrawable(context.getResources(),bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(is!=null){
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return drawable;
	}
}
