/*
 * Shows a lock-screen theme for editing: a background image with movable tag views (time, date,
 * week, battery, text, images) stacked on top. Loading a theme directory clears the tags,
 * optionally reloads the background, and then takes one of two routes. It restores the tags from
 * the saved diy.xml, or it builds default tags from older theme files such as parameter.xml and
 * right.png. Saving writes the background, a preview, each tag's resources and a config list to a
 * directory, which may be the current one or a new one. All tag operations are delegated to the
 * inner DiyLayout.
 */
package com.baidu.passwordlock.diy.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.passwordlock.character.PwdCharResResolver;
import com.baidu.passwordlock.diy.tag.DiyBitmapTagView;
import com.baidu.passwordlock.diy.tag.DiyDateTagView;
import com.baidu.passwordlock.diy.tag.DiyItem;
import com.baidu.passwordlock.diy.tag.DiyLayout;
import com.baidu.passwordlock.diy.tag.DiyTagType;
import com.baidu.passwordlock.diy.tag.DiyTagView;
import com.baidu.passwordlock.diy.tag.DiyTagView.TagCallback;
import com.baidu.passwordlock.diy.tag.DiyTextTagView;
import com.baidu.passwordlock.diy.tag.DiyTimeTagView;
import com.baidu.passwordlock.diy.tag.DiyTimerTagView;
import com.baidu.passwordlock.diy.tag.DiyWeekTagView;
import com.baidu.passwordlock.diy.tag.battery.DiyBatteryTagSoView;
import com.baidu.passwordlock.diy.util.DiyUtil;
import com.baidu.screenlock.core.common.util.BitmapUtil;
import com.baidu.screenlock.core.lock.utils.CommonLockUtil;
import com.nd.hilauncherdev.common.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiyThemeLayout extends FrameLayout {

	private final DiyLayout mDiyLayout;
	private final ImageView mBgView;
	/**
	 * Set only by setThemeDirectory, and only to a non-empty path that exists; it stays null until
	 * then.
	 */
	private String mThemePath;
	/**
	 * Holds the last background path that existed when it was set; saveThemeConfig copies this
	 * file.
	 */
	private String mBgPath;
	/**
	 * Set only through setBgBitmap; saveThemeConfig writes it out only for a new theme that has no
	 * theme path and no background path.
	 */
	private Bitmap mBgBitmap;
	
	/**
	 * Kept as fields rather than locals so the time tag's init callback in importOldTheme can
	 * shift these views after they are created.
	 */
	DiyDateTagView dateTagView;
	DiyWeekTagView weekTagView;
	
	public DiyThemeLayout(Context context) {
		this(context, null);
	}
	
	public DiyThemeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DiyThemeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mBgView = new ImageView(context);
		mBgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The background is added before the tag layout, so FrameLayout draws it underneath all
		// tags.
		addView(mBgView);
		mDiyLayout = new DiyLayout(context);
		addView(mDiyLayout);
	}

	public void addBitmapTag(Bitmap bitmap, boolean focus) {
		// A null bitmap is ignored and no tag is added.
		if (bitmap != null) {
			DiyBitmapTagView bitmapTag = new DiyBitmapTagView(getContext());
			bitmapTag.loadTagFromBitmap(bitmap);
			addTagView(bitmapTag, focus);
		}
	}

	public void addBitmapTag(String path, boolean focus) {
		DiyBitmapTagView bitmapTag = new DiyBitmapTagView(getContext());
		// The path variant asks for resizing and centres the tag, unlike the bitmap variant.
		bitmapTag.setNeedReSize(true);
		bitmapTag.loadTagFromPath(path);
		bitmapTag.setGravity(Gravity.CENTER);
		addTagView(bitmapTag, focus);
	}

	public void addTagView(DiyTagView diyTagView, boolean shouldFocus) {
		mDiyLayout.addView(diyTagView);
		if (shouldFocus) {
			// A focused tag becomes the layout's current edit view.
			mDiyLayout.setCurrentEditView(diyTagView);
		}
	}

	public DiyTextTagView addTextTag(String text, boolean focus) {
		DiyTextTagView textTag = new DiyTextTagView(getContext());
		textTag.setText(text);
		addTagView(textTag, focus);
		return textTag;
	}
	
	public String getThemePath() {
		return mThemePath;
	}
	
	private void importOldTheme() {
		DiyTimeTagView timeTagView = null;
		try {
			timeTagView = new DiyTimeTagView(getContext());
			timeTagView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			timeTagView.setThemeDirectory(mThemePath);
			mDiyLayout.addView(timeTagView);
			// The time tag is added first and is made the initially selected tag.
			mDiyLayout.setCurrentEditView(timeTagView);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		if (FileUtil.exists(mThemePath + "/parameter.xml")) {
			dateTagView = new DiyDateTagView(getContext());
			// The date colour is assembled from four separate channel keys in parameter.xml.
			int color = PwdCharResResolver.getColor("date_color_a",
					"date_color_r", "date_color_g", "date_color_b", mThemePath
							+ "/parameter.xml");
			dateTagView.setTextColor(color);
			dateTagView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			String sizeStr = CommonLockUtil.getXmlValue(mThemePath
					+ "/parameter.xml", "date_size");
			// A missing or non-numeric date_size keeps the tag's default text size.
			try {
				double size = Double.parseDouble(sizeStr);
				dateTagView.setTextSize((float) size);
			} catch (Exception e) {
				e.printStackTrace();
			}
			dateTagView.setTagCallback(new TagCallback() {

				@Override
				public void onTagInit(DiyTagView tagView) {
					// This shifts the date tag left by half its own width; for example, a width of
					// 200 moves it by -100.
					tagView.postTranslate(-tagView.getTagOriWidth() / 2.0F, 0);
				}
			});
			mDiyLayout.addView(dateTagView);
		}
		
		// A battery tag is added only when the theme directory holds battery resources.
		if (DiyUtil.isBatteryResourceExits(mThemePath)) {
			DiyBatteryTagSoView batterView = new DiyBatteryTagSoView(getContext());
			batterView.setThemeDirectory(mThemePath);
			mDiyLayout.addView(batterView);
		}
		
		if (FileUtil.exists(mThemePath + "/parameter.xml")) {
			weekTagView = new DiyWeekTagView(getContext());
			int color = PwdCharResResolver.getColor("week_color_a",
					"week_color_r", "week_color_g", "week_color_b", mThemePath
							+ "/parameter.xml");
			weekTagView.setTextColor(color);
			weekTagView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			String sizeStr = CommonLockUtil.getXmlValue(mThemePath
					+ "/parameter.xml", "week_size");
			try {
				double size = Double.parseDouble(sizeStr);
				weekTagView.setTextSize((float) size);
			} catch (Exception e) {
				e.printStackTrace();
			}

			weekTagView.setTagCallback(new TagCallback() {

				@Override
				public void onTagInit(DiyTagView tagView) {
					// This shifts the week tag right by its full width, so it sits beside the date
					// tag.
					tagView.postTranslate(tagView.getTagOriWidth(), 0);
				}
			});
			mDiyLayout.addView(weekTagView);
		}
		
		if (timeTagView != null) {
			// Date and week tags are placed below the time tag
			timeTagView.setTagCallback(new TagCallback() {

				@Override
				public void onTagInit(DiyTagView tagView) {
					if (dateTagView != null) {
						// Both tags move down by the time tag's height, for example 150 px, so
						// they sit beneath it.
						dateTagView.postTranslate(0, tagView.getTagOriHeight());
					}
					if (weekTagView != null) {
						weekTagView.postTranslate(0, tagView.getTagOriHeight());
					}
				}
			});
		}
		
		// Prefer right.png, fall back to lockfront.png
		String imagePath = mThemePath + "/right.png";
		boolean iconFileExits = false;
		if (FileUtil.exists(imagePath)) {
			iconFileExits = true;
		} else {
			imagePath = mThemePath + "/lockfront.png";
			if (FileUtil.exists(imagePath)) {
				iconFileExits = true;
			}
		}
		if (iconFileExits) {
			DiyBitmapTagView tagView = new DiyBitmapTagView(getContext());
			tagView.setNeedReSize(true);
			tagView.loadTagFromPath(imagePath);
			// Bottom gravity plus the init callback lifts the image by its own height, for example
			// 120 px up from the bottom edge.
			tagView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			tagView.setTagCallback(new TagCallback() {

				@Override
				public void onTagInit(DiyTagView tagView) {
					tagView.postTranslate(0, -tagView.getTagOriHeight());
				}
			});
			mDiyLayout.addView(tagView);
		}
	}
	
	private void initTheme(boolean resetBg) {
		// Existing tags are removed first so reloading a theme does not duplicate them; the
		// background is kept unless resetBg is true.
		mDiyLayout.removeAllViews();
		if (resetBg) {
			setBgPath(DiyUtil.getBgPath(mThemePath));
		}
		if (CommonLockUtil.checkThemeDiyConfig(mThemePath)) {
			restoreTheme();
		} else {
			importOldTheme();
		}
	}
	
	private void restoreTheme() {
		List<DiyItem> diyItems = DiyUtil.getDiyConfig(mThemePath + "/diy.xml");
		// A null list adds no tags. A view that fails to restore is skipped, so the remaining
		// items still load.
		if (diyItems != null) {
			for (DiyItem diyItem : diyItems) {
				DiyTagView tagView = diyItem.tagType.obtainView(getContext());
				if (tagView != null) {
					try {
						tagView.setThemeDirectory(mThemePath);
						tagView.restore(diyItem.configs);
						mDiyLayout.addView(tagView);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void onScreenOff() {
		mDiyLayout.onScreenOff();
	}

	public void onScreenOn() {
		mDiyLayout.onScreenOn();
	}
	
	public void saveThemeConfig(String newThemePath, Bitmap preview, HashMap otherConfig,
			String title) {
		// A null target means the theme is saved in place.
		if (newThemePath == null) {
			newThemePath = mThemePath;
		}
		FileUtil.createDir(newThemePath);
		
		// The background is copied only when its folder differs from the target. For example,
		// /a/bg.jpg saved to /b becomes /b/bg.jpg, while saving to /a copies nothing.
		if (FileUtil.exists(mBgPath)&&!new File(mBgPath).getParent().equals(newThemePath)){
			FileUtil.copyFile(new File(mBgPath), new File(newThemePath, "bg.jpg"), true);
		}
		else if (mThemePath == null && mBgPath == null && mBgBitmap != null){
			BitmapUtil.saveImageFile(newThemePath, "bg.jpg", mBgBitmap, Bitmap.CompressFormat.JPEG);
		}
		
		if (preview != null) {
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(newThemePath + "/preview.jpg");
				// The preview is written as JPEG at quality 70, replacing any existing
				// preview.jpg.
				preview.compress(Bitmap.CompressFormat.JPEG, 70, out);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		List<DiyItem> diyItems = new ArrayList<DiyItem>();
		final int tagCount = mDiyLayout.getChildCount();
		for (int i = 0; i < tagCount; i++) {
			// Every child of the tag layout is assumed to be a DiyTagView; each tag writes its own
			// file resources into the target before its type and config are recorded.
			DiyTagView tagView = (DiyTagView) mDiyLayout.getChildAt(i);
			DiyItem diyItem = new DiyItem();
			tagView.saveFileResource(newThemePath);
			diyItem.tagType = DiyTagType.obtain(tagView.getClass());
			diyItem.configs = tagView.getConfig();
			diyItems.add(diyItem);
		}
		// Concatenating with an empty string turns a null title into the text "null".
		DiyUtil.saveConfig(newThemePath, diyItems, title + "", otherConfig);
		if (newThemePath != null && !newThemePath.equals(mThemePath)) {
			// Runs only when saving to a different directory, passing both the old and new paths.
			DiyUtil.writeConfigToSoTheme(mThemePath, newThemePath);
		}
	}
	
	public void setBgBitmap(Bitmap bitmap) {
		// A null bitmap is ignored; mBgPath is left as it was.
		if (bitmap != null) {
			mBgBitmap = bitmap;
			mBgView.setImageBitmap(bitmap);
		}
	}

	public void setBgPath(String path) {
		// A missing file leaves both the shown image and mBgPath unchanged.
		if (FileUtil.exists(path)) {
			mBgView.setImageBitmap(BitmapFactory.decodeFile(path));
			mBgPath = path;
		}
	}

	public void setEditable(boolean edit) {
		mDiyLayout.setEditable(edit);
	}
	
	public void setOnTagLayoutTouchListener(View.OnTouchListener l) {
		mDiyLayout.setOnTagLayoutTouchListener(l);
	}

	protected void setStatusTitleHeight(int statusTitleHeight) {
		// The height is added to the current top padding, so calls accumulate; two calls with 50
		// add 100.
		mDiyLayout.setPadding(mDiyLayout.getPaddingLeft(),
				mDiyLayout.getPaddingTop() + statusTitleHeight,
				mDiyLayout.getPaddingRight(), mDiyLayout.getPaddingBottom());
	}
	
	public void setTagLayoutCallback(DiyLayout.Callback callback) {
		mDiyLayout.setCallback(callback);
	}
	
	public void setTextDiyEditCallback(DiyTextTagView.OnEditClickListener l) {
		mDiyLayout.setTextDiyEditCallback(l);
	}

	public void setThemeDirectory(String path) {
		setThemeDirectory(path, true);
	}
	
	public void setThemeDirectory(String path, boolean resetBg) {
		// An empty or non-existent path is ignored, leaving the current theme and tags in place.
		if (!TextUtils.isEmpty(path) && FileUtil.exists(path)) {
			mThemePath = path;
			initTheme(resetBg);
		}
	}

	public void setTimerTagCallback(DiyTimerTagView.OnEditClickListener l) {
		mDiyLayout.setTimerTagCallback(l);
	}
}
