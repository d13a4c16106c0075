/*
 * Runs in the background after a new avatar is chosen. With a valid session it decodes the image
 * file from the activity's temp directory, uploads it and posts ShowHeaderImageTask. Without one
 * it posts SessionTimeoutTask.
 */
package com.vellano.account.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vellano.account.util.ApiClient;
import com.vellano.account.util.Utils2;

/**
 * 使用新头像
 */
class LoadHeaderImageTask implements Runnable{
	final UserInfoActivity activity;
	LoadHeaderImageTask(UserInfoActivity activity){
		this.activity = activity;
	}
	
	public void run() {
        
        Context context = activity.getApplicationContext();
        if (!ApiClient.isLoggedIn(context)) {
            activity.handler.post(new SessionTimeoutTask(this, context));
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(UserInfoActivity.TMP_DIR + "/" + "personal_head_img_custom.png");
            // The upload runs only when decoding succeeded; ShowHeaderImageTask is posted even
            // with a null bitmap.
            if (bitmap != null) {
            	// The upload's return value is stored in activity.nickname.
            	activity.nickname = activity.uploadHead(bitmap, Utils2.getUserId(activity));
            }
            activity.handler.post(new ShowHeaderImageTask(this, bitmap));
        }
	}
}
