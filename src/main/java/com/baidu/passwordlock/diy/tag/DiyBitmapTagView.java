/*
 * Draws one bitmap as a movable tag. The bitmap comes from a file path through AsyncImageLoader,
 * or is handed in directly. The tag rectangle is the bitmap's size, centred on the origin, and can
 * optionally be shrunk once at first layout when the image is large. On save, the bitmap is
 * re-encoded as a PNG in the target directory unless it already lives there. The config stores
 * only the file name, which onRestore joins with mThemeDirectory to reload.
 */
package com.baidu.passwordlock.diy.tag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.baidu.screenlock.core.common.manager.AsyncImageLoader;
import com.baidu.screenlock.core.common.util.DigestUtils;
import com.nd.hilauncherdev.b.a.FileHelper;
import com.nd.hilauncherdev.common.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class DiyBitmapTagView extends DiyTagView {

    private Bitmap mTagBitmap;
    private String mTagPath;
    private AsyncImageLoader mImageLoader = new AsyncImageLoader();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean mIsNeedReSize = false;

    public DiyBitmapTagView(Context context) {
        this(context, null);
    }

    public DiyBitmapTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiyBitmapTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadTagFromPath(String path) {
        loadBitmap(path);
    }

    private void loadBitmap(String path) {
        // Both the returned drawable and any later callback go through onBitmapLoad, which ignores
        // null. Whichever of them yields a BitmapDrawable becomes the tag.
        Drawable drawable = mImageLoader.loadDrawable(path,
                new AsyncImageLoader.ImageCallback() {
                    @Override
                    public void imageLoaded(Drawable bitmap, String bitMapPath) {
                        onBitmapLoad(bitmap, bitMapPath);
                    }
                });
        onBitmapLoad(drawable, path);
    }

    final void onBitmapLoad(Drawable bitmap, String bitMapPath) {
        // A null drawable or a non-bitmap drawable leaves the previous bitmap and path unchanged.
        if (bitmap != null && BitmapDrawable.class.isInstance(bitmap)) {
            mTagPath = bitMapPath;
            mTagBitmap = BitmapDrawable.class.cast(bitmap).getBitmap();
            postInvalidate();
        }
    }

    public void loadTagFromBitmap(Bitmap bitmap) {
        // mTagPath is not touched, so the next onSaveFileResource decides whether to write a file
        // from whatever path was set before.
        mTagBitmap = bitmap;
        postInvalidate();
    }

    public Bitmap getTagBitmap() {
        return mTagBitmap;
    }

    public void setBitmapSavePath(String path) {
        if (path == null) {
            return;
        }
        mTagPath = path;
    }

    public boolean isBitmapPathExits() {
        return new File(mTagPath).exists();
    }

    @Override
    protected void beforeInitRect() {
    	if(mTagBitmap != null){
	    	float width = (float)mTagBitmap.getWidth();
	    	float height = (float)mTagBitmap.getHeight();
	    	//初始化tag缩放大小，避免大图
	    	if(getTagRect().width() == 0 && getTagRect().height() == 0 && !isTagInit() && mIsNeedReSize){
	    		float tagScale = 1;
	    		// In a 1000x1000 view, an 800px-wide bitmap has a ratio of 0.8 > 0.7, giving a
	    		// scale of 1000*0.5/800 = 0.625.
	    		if(width * 1.0f / getWidth() > 0.7f){
	    			tagScale = getWidth() * 0.5f/ mTagBitmap.getWidth();
	    		}
	    		// A 600px-high bitmap in that view has a ratio of 0.6 > 0.5, giving 1000*0.3/600 =
	    		// 0.5. This overrides the width result when both checks pass.
	    		if(height / getHeight() > 0.5f){
	    			tagScale = getHeight() * 0.3f/ mTagBitmap.getHeight();
	    		}
	    		// The scale is only ever reduced, never enlarged, by this step.
	    		if(tagScale != 1 && getTagScale() > tagScale){
	    			postTagScale(tagScale);
	    		}
	    	}
    	}
    }
    
    @Override
    protected void beforeOperation() {

    }

    @Override
    protected void initTagRect(RectF rect) {
    	if(mTagBitmap != null){
	        float width = mTagBitmap.getWidth();
	        float height = mTagBitmap.getHeight();
	        // For example, a 200x100 bitmap gives the rectangle (-100, -50, 100, 50), centred on
	        // the origin.
	        rect.left = -width / 2;
	        rect.top = -height / 2;
	        rect.right = rect.left + width;
	        rect.bottom = rect.top + height;
    	}
    }

    @Override
    protected HashMap getConfig(HashMap map) {
        if (mTagPath != null) {
            File file = new File(mTagPath);
            if (file.exists()) {
                // Only the bare file name is kept, so onRestore finds the file only if it was
                // saved into the theme directory.
                map.put("tag_name", file.getName());
            }
        }
        return map;
    }

    @Override
    protected void onRestore(HashMap map) {
        String tagName = (String) map.get("tag_name");
        if (tagName != null
                && FileUtil.exists(FileUtil.joinPath(new String[]{mThemeDirectory, tagName}))) {
            loadTagFromPath(FileUtil.joinPath(new String[]{mThemeDirectory, tagName}));
        }
    }

    @Override
    protected void onSaveFileResource(String dir) {
        super.onSaveFileResource(dir);
        try {
            // A new PNG is written when the current file is missing or sits outside dir. Its name
            // is the MD5 of the current milliseconds plus ".png".
            if (!FileUtil.exists(mTagPath) || !FileHelper.getFileWithParentDir(mTagPath).getParent().equals(dir)) {
                File file = new File(dir + "/"
                        + DigestUtils.MD5(System.currentTimeMillis() + "")
                        + ".png");
                FileOutputStream out = new FileOutputStream(file);
                try {
                    mTagBitmap
                            .compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    // The stream is closed even if compress throws.
                    out.close();
                }
                // The path is switched only after a successful write, so getConfig then records
                // the new file's name. On failure the old path is kept.
                mTagPath = file.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void beforeDraw() {

    }

    @Override
    protected void onDrawTag(Canvas canvas, RectF rect) {
		if(mTagBitmap != null){
			canvas.drawBitmap(mTagBitmap, rect.left, rect.top, mPaint);
		}
    }

    @Override
    protected void onTagAlphaChange(float alpha) {
        super.onTagAlphaChange(alpha);
        // Alpha from 0 to 1 is mapped onto the paint's 0 to 255 range; for example, 0.5 becomes
        // 127.
        mPaint.setAlpha((int) (alpha * 255));
    }

	public void setNeedReSize(boolean is) {
		mIsNeedReSize = is;
	}
}
