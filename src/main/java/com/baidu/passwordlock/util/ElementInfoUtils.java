/*
 * Turns views on screen into CombineBitmapBaseInfo records so they can be drawn into a combined
 * image at a different scale: bitmap, placement matrix and paint for images, or text, start point
 * and paint for text. The image methods read the view's on-screen position and scale the bitmap so
 * it fills the view times the given factors. They then shift the result so it grows around the
 * view's center. getImageInfos joins the background and foreground records in drawing order.
 */
package com.baidu.passwordlock.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.screenlock.core.common.manager.CommonDebugControl;
import com.baidu.screenlock.core.common.model.CombineBitmapBaseInfo;
import com.nd.hilauncherdev.common.util.DisplayUtils;

import java.util.ArrayList;

public class ElementInfoUtils {

	private static final String TAG = ElementInfoUtils.class.getSimpleName();

	/**
	 * 背景图片信息
	 * @return 基本信息
	 */
	public static CombineBitmapBaseInfo getBackGroundInfo(Context ctx,ImageView bg_img,float scale_x,float scale_y,ColorFilter colorFilter,int alpha){
		CombineBitmapBaseInfo baseInfo = null;
		if(bg_img != null && bg_img.getBackground() != null){
			baseInfo = new CombineBitmapBaseInfo();
		try{
			BitmapDrawable draw = (BitmapDrawable)bg_img.getBackground();
			Bitmap bitmap = draw.getBitmap();
			int[] onScreen = new int[2]; 
			bg_img.getLocationOnScreen(onScreen);	
			Matrix mtx = new Matrix();
			// Only the y position is multiplied by scale_y; x stays unscaled.
			onScreen[1] = (int)((onScreen[1] - 0)*scale_y);
			onScreen[0] = onScreen[0];
			int imgWidth = bg_img.getWidth();	
			int imgHeight = bg_img.getHeight();
			float scale_x_bg = scale_x;
			float scale_y_bg = scale_y;	
			// Fits the bitmap to the view, then enlarges it: a 100 px wide bitmap in a 200 px view
			// with scale_x 1.5 gets an x scale of 1.5 * 200 / 100 = 3.0.
			mtx.setScale(scale_x_bg * imgWidth/bitmap.getWidth(),scale_y_bg * imgHeight/bitmap.getHeight());
			
			if(onScreen[0]!=0){				
			    // Moves left by half the extra width, so a 200 px wide view at scale_x 1.5 gives
			    // (int)(200 * 0.25) = 50. A position of exactly 0 skips this shift.
			    int offset_x = (int)(imgWidth *((scale_x-1)/2));	
				onScreen[0]=onScreen[0]-offset_x;
				CommonDebugControl.getInstance().LOG_E(TAG,"getBitmapInfo++++", "offset_x = "+offset_x);
			}			
			if(onScreen[1]!=0){
				int offset_y = (int) (imgHeight * ((scale_y-1)/2));				
				onScreen[1]=onScreen[1]-offset_y;
				CommonDebugControl.getInstance().LOG_E(TAG,"getBitmapInfo++++", "offset_y = "+offset_y);
			
			}	
			
			CommonDebugControl.getInstance().LOG_E(TAG,"getBitmapInfo++++", "onScreen[0] = "+onScreen[0]);
			CommonDebugControl.getInstance().LOG_E(TAG,"getBitmapInfo++++", "onScreen[1] = "+onScreen[1]);
							
			mtx.postTranslate(onScreen[0],onScreen[1]);
			baseInfo.matrix = mtx;
			baseInfo.mBitmap = bitmap;
			Paint paint = new Paint();
			if(colorFilter != null){
				paint = new Paint();
				paint.setColorFilter(colorFilter);
			}
			paint.setAlpha(alpha);
			baseInfo.mPaint = paint;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		}
		return baseInfo;
	}

	/**
	 * 根据给定的图片信息得到位图Matrix信息
	 * @param bg_img 图片视图
	 * @return 基本信息
	 */
	public static CombineBitmapBaseInfo getBitmapInfo(Context ctx,
			ImageView bg_img, float scale_x, float scale_y,ColorFilter colorFilter,int alpha) {

		// Uses the same placement as getBackGroundInfo, but for the view's foreground drawable and
		// only its content area. A 220 px wide view with 10 px left and right padding is treated
		// as 200 px, and the padding is added to the position after the y scaling.
		CombineBitmapBaseInfo baseInfo = null;
		if (bg_img==null|| bg_img.getDrawable() == null) {
		} else {
			baseInfo = new CombineBitmapBaseInfo();
			try {
				bg_img.getDrawable();
				BitmapDrawable draw = (BitmapDrawable) bg_img.getDrawable();
				Bitmap bitmap = draw.getBitmap();
				int[] onScreen = new int[2];
				bg_img.getLocationOnScreen(onScreen);
				Matrix mtx = new Matrix();
				onScreen[1] = (int) ((onScreen[1] - 0) * scale_y)
						+ bg_img.getPaddingTop();
				onScreen[0] = onScreen[0] + bg_img.getPaddingLeft();
				int imgWidth = (bg_img.getWidth() - bg_img.getPaddingLeft() - bg_img
						.getPaddingRight());
				int imgHeight = (bg_img.getHeight() - bg_img.getPaddingTop() - bg_img
						.getPaddingBottom());
				float scale_x_bg = scale_x;
				float scale_y_bg = scale_y;
				mtx.setScale(scale_x_bg * imgWidth / bitmap.getWidth(), scale_y_bg
						* imgHeight / bitmap.getHeight());

				if (onScreen[0] != 0) {
					int offset_x = (int) (imgWidth * ((scale_x - 1) / 2));
					onScreen[0] = onScreen[0] - offset_x;
					CommonDebugControl.getInstance().LOG_E(TAG, "getBitmapInfo++++",
							"offset_x = " + offset_x);
				}
				if (onScreen[1] != 0) {
					int offset_y = (int) (imgHeight * ((scale_y - 1) / 2));
					onScreen[1] = onScreen[1] - offset_y;
					CommonDebugControl.getInstance().LOG_E(TAG, "getBitmapInfo++++",
							"offset_y = " + offset_y);
				}

				CommonDebugControl.getInstance().LOG_E(TAG, "getBitmapInfo++++",
						"onScreen[0] = " + onScreen[0]);
				CommonDebugControl.getInstance().LOG_E(TAG, "getBitmapInfo++++",
						"onScreen[1] = " + onScreen[1]);

				mtx.postTranslate(onScreen[0], onScreen[1]);
				baseInfo.matrix = mtx;
				baseInfo.mBitmap = bitmap;
				Paint paint = new Paint();
				if(colorFilter != null){
					paint = new Paint();
					paint.setColorFilter(colorFilter);
				}
				paint.setAlpha(alpha);
				baseInfo.mPaint = paint;
			} catch (Exception ex) {
				ex.printStackTrace();
			}			
		}
		return baseInfo;
	}
	 /**
	  * Adds the background record first and the foreground second, so drawing the list in order
	  * puts the foreground on top. The color filter reaches only the background. scaleWidth and
	  * scaleXFang are the x and y factors.
	  */
	 public  static ArrayList getImageInfos(Context ctx,ImageView img,float scaleWidth,float scaleXFang,ColorFilter colorFilter,int backgroundAlpha,int imageviewAlpha){
		 ArrayList localArrayList = new ArrayList();
		 CombineBitmapBaseInfo bgInfo = getBackGroundInfo(ctx,img, scaleWidth,scaleXFang, colorFilter,backgroundAlpha);
		 if(bgInfo != null)
			 localArrayList.add(bgInfo);//背景图片添加到图像集合里面去
		 CombineBitmapBaseInfo imgInfo = getBitmapInfo(ctx,img, scaleWidth,scaleXFang,null,imageviewAlpha);
		 if(imgInfo != null)
			 localArrayList.add(imgInfo);//前景图片添加到图像集合里面去
		 return localArrayList;
	}
	
	/**
	 * Stores the text with an anchor built from the view's position: x = left * scaleWidth, and y
	 * = (top + height / 2) * scaleXFang plus 10 dp. So top 100, height 40 and factor 2 give 240 px
	 * plus 10 dp. Returns null only for a null view.
	 */
	public static CombineBitmapBaseInfo getTextInfo(Context ctx,TextView tv, float scaleWidth,float scaleXFang) {
		
      CombineBitmapBaseInfo baseInfo = null;
	if (tv != null) {
		baseInfo = new CombineBitmapBaseInfo();
		try {
			baseInfo.mTxt = tv.getText() + "";

			int[] onScreen = new int[2];
			tv.getLocationOnScreen(onScreen);

			onScreen[0] = (int) (onScreen[0] * scaleWidth);
			onScreen[1] = (int) ((onScreen[1] - 0 + tv.getHeight() / 2) * scaleXFang);

			CommonDebugControl.getInstance().LOG_E(TAG, "getTextInfo-------",
					"onScreen[0] = " + onScreen[0]);
			CommonDebugControl.getInstance().LOG_E(TAG, "getTextInfo-------",
					"onScreen[1] = " + onScreen[1]);

			baseInfo.startX_txt = onScreen[0];
			baseInfo.startY_txt = onScreen[1]
									+ DisplayUtils.dipToPx(ctx, 10.0F);

			baseInfo.mPaint = tv.getPaint();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
		return baseInfo;

	}
}
