/*
 * Background job that re-encodes a skin's main background image as a quality-100 JPEG and swaps it
 * in, keeping the previous main file under a backup name.
 */
package com.baidu.screenlock.lockcore.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class ConvertImageTask implements Runnable {
	ConvertImageTask(LockService lockService, String path, File temp, File main, File back){
		service = lockService;
		this.path = path;
		tempFile = temp;
		mainFile = main;
		backFile = back;
	}
	final LockService service;
	private final File backFile;
	private final File tempFile;
	private final File mainFile;
	private final String path;
	
	@Override
	public void run() {
		try {
			Bitmap b = BitmapFactory.decodeFile(path);
			BufferedOutputStream fos = null;
			// The encoded image goes to the temp file first, so the main file is replaced only
			// after encoding has finished.
			fos = new BufferedOutputStream(new FileOutputStream(tempFile));
			b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();

			if(tempFile.exists()) {
				// The old main file takes the backup name before the temp file takes the main
				// name; LockService.convertImg schedules this task only while no backup exists.
				mainFile.renameTo(backFile);
				tempFile.renameTo(mainFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
