/*
 * Builds and configures the lock screen's unlock views from stored settings, crops wallpapers to a
 * screen-wide strip, and reads and writes the light_lock_info.json file of an iOS8-style theme
 * directory. Each view getter takes a possibly existing view and reuses it when it already has the
 * wanted class; otherwise it creates one. It then loads the password, colours and animation flags
 * from SettingsConfig into the view. getIos8PwdView picks the view class from the stored safe type
 * and the theme's resources, then passes it to initPasswordView, which calls back into the
 * matching getter so new and reused views get the same setup. resolveIos8Resource and
 * updateIos8Resource use the same JSON keys, so an item read from a directory can be edited and
 * written back.
 */
package com.baidu.screenlock.core.lock.lockview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.baidu.passwordlock.base.BaseColorPasswordView;
import com.baidu.passwordlock.base.BasePasswordView;
import com.baidu.passwordlock.base.OnUnlockListener;
import com.baidu.passwordlock.base.PasswordInterface;
import com.baidu.passwordlock.character.PwdCharCenterView.CharType;
import com.baidu.passwordlock.character.PwdCharNumberLockView;
import com.baidu.passwordlock.gesture.GesturePasswordUnlockView;
import com.baidu.passwordlock.number.NumberPasswordView;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.lock.lockview.rightslide.Ios8LockItem;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.utils.CommonLockUtil;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.common.util.FileUtils;
import com.nd.hilauncherdev.common.util.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.json.JSONArray;
import org.json.JSONObject;

public class FloatLockUtil {

	
	/**
	 * Name of the sub-directory under a theme directory that holds its character or icon
	 * resources; callers build the path as themeDir + "/" + this.
	 */
	public static final String FILE_NAME_CHAR_ICON="character";
	
	/**
	 * 获取手势密码解锁view
	 */
	public static GesturePasswordUnlockView getGesturePassword(
			Context applicationContext, View passwordView) {
		return getGesturePassword(applicationContext, passwordView, false, null);
	}

	/**
	 * Reuses passwordView when it is already a GesturePasswordUnlockView, else creates one, and
	 * loads the stored password and colours into it. The listener is only replaced when one is
	 * given, so a reused view keeps its previous listener when null is passed. enableLine,
	 * enablePointAnimation and setFollow all get the negation of getShowGestureLine(), so all
	 * three are on together or off together.
	 */
	public static GesturePasswordUnlockView getGesturePassword(
			Context applicationContext, View passwordView, boolean isNeedChangeViewAnimationId, OnUnlockListener unlockListener) {
		GesturePasswordUnlockView gesturePasswordUnlockView = null;
		if (passwordView != null && passwordView instanceof GesturePasswordUnlockView) {
			gesturePasswordUnlockView = (GesturePasswordUnlockView) passwordView;
		} else {
			gesturePasswordUnlockView = new GesturePasswordUnlockView(
					applicationContext);
		}

		if(unlockListener !=null){
			gesturePasswordUnlockView.setOnUnlockListener(unlockListener);
		}
		
		// The animation id is only refreshed on request; the two-argument overload passes false,
		// so views set up through initPasswordView keep their current animation.
		if (isNeedChangeViewAnimationId) {
			gesturePasswordUnlockView
					.setViewAnimationId(SettingsConfig.getInstance(applicationContext).getSettingsPwdAnimation());
		}
		gesturePasswordUnlockView.setPassword(SettingsConfig
				.getInstance(applicationContext).getLockPassword());
		gesturePasswordUnlockView.setColors(SettingsConfig
				.getInstance(applicationContext).getSettingsPwdColors());
		
		gesturePasswordUnlockView.enableLine(!SettingsConfig
				.getInstance(applicationContext).getShowGestureLine()); // 显示连线
		gesturePasswordUnlockView.enablePointAnimation(!SettingsConfig
				.getInstance(applicationContext).getShowGestureLine()); // 显示点动画
		
		gesturePasswordUnlockView.setFollow(!SettingsConfig
				.getInstance(applicationContext).getShowGestureLine()); 
		
		return gesturePasswordUnlockView;
	}
	
	
	/**
	 * 获取iOS8 密码解锁界面
	 * @param themeDir  主题目录
	 */
	public static BasePasswordView getIos8PwdView(Context applicationContext, PasswordInterface passwordView,String themeDir){
		// Returns null when passwordView is neither null nor a BasePasswordView, or when the
		// stored safe type is neither of the two values checked below.
		BasePasswordView basePasswordView = null;
		if(passwordView ==null || (passwordView instanceof BasePasswordView)){
			BasePasswordView oldView =(BasePasswordView) passwordView;
			String safeType = SettingsConfig.getInstance(applicationContext).getLockSafeType();
			if("type_safe_gest".equals(safeType)){ //手势解锁
				if(oldView ==null || !(oldView instanceof  GesturePasswordUnlockView)){
					basePasswordView = new GesturePasswordUnlockView(applicationContext);
				}else{
					basePasswordView = oldView;
				}
			}else if("type_safe_password".equals(safeType)){ //密码解锁
				// The theme counts as having character resources when its character sub-directory
				// passes the icon or DIY config check; such themes get the character pad, and all
				// others get the plain number pad.
				boolean isTheme = FloatLockUtil.isCurThemeContainsCharRes(applicationContext,themeDir+"/"+FloatLockUtil.FILE_NAME_CHAR_ICON);//主题资源里面包含字影或者图标
				if(isTheme){ // ios8 字影

					if(oldView == null || !(oldView instanceof PwdCharNumberLockView)){
						basePasswordView = new PwdCharNumberLockView(applicationContext);
					}else{
						basePasswordView = oldView;
					}
				}else{
					if(oldView==null || !(oldView instanceof NumberPasswordView)){
						basePasswordView = new NumberPasswordView(applicationContext);
					}else{
						basePasswordView = oldView;
					}
				}
			}

			// initPasswordView routes back to the type-specific getter, which reuses this same
			// instance, so new and reused views both receive the current password and colours.
			if(basePasswordView!=null){
				initPasswordView(basePasswordView, applicationContext, themeDir);
			}

			// Colour-based views get both background colours set to transparent; other view
			// classes keep their own background.
			if(basePasswordView!=null && basePasswordView instanceof BaseColorPasswordView){
				((BaseColorPasswordView)basePasswordView).setBackgroundColor(Color.TRANSPARENT,Color.TRANSPARENT);
				Log.e("getIos8PwdView","setTransplantBackgroud");
			}
		}

		return basePasswordView;
	}
	
	/**
	 * 获取数字密码解锁界面
	 */
	public static NumberPasswordView getNumberPasswordView(
			Context applicationContext, View passwordView) {
		return getNumberPasswordView(applicationContext, passwordView, false, null);
	}
	
	/**
	 * Same reuse-or-create rule as the gesture getter. The view is always put into NUMBER_UNLOCK
	 * mode before the stored password is set. The listener is only replaced when it is non-null,
	 * and point animation is on only when getShowGestureLine() is false.
	 */
	public static NumberPasswordView getNumberPasswordView(
			Context applicationContext, View passwordView,boolean isNeedChangeViewAnimationId, OnUnlockListener unlockListener) {
		NumberPasswordView numberPasswordView = null;
		if(passwordView!=null && passwordView instanceof NumberPasswordView){
			numberPasswordView = (NumberPasswordView)passwordView;
		}else{
			numberPasswordView = new NumberPasswordView(applicationContext);
		}
		if(isNeedChangeViewAnimationId){
			numberPasswordView.setViewAnimationId(SettingsConfig.getInstance(applicationContext).getSettingsPwdAnimation());
		}
		numberPasswordView.setMode(BaseColorPasswordView.PwdMode.NUMBER_UNLOCK);
		numberPasswordView.setPassword(SettingsConfig.getInstance(applicationContext).getLockPassword());
		if(unlockListener!=null){
			numberPasswordView.setOnUnlockListener(unlockListener);
		}
		numberPasswordView.setColors(SettingsConfig
				.getInstance(applicationContext).getSettingsPwdColors());
		numberPasswordView.enablePointAnimation(!SettingsConfig.getInstance(applicationContext).getShowGestureLine()); // 显示点动画
		return numberPasswordView;
	}
	
	
	/**
	 * 字影密码解锁
	 */
	public static PwdCharNumberLockView getPwdCharNumberLockView(Context applicationContext,String product_dir,View passwordView){
		return getPwdCharNumberLockView(applicationContext, product_dir, passwordView, null);
	}
	/**
	 * Reuses or creates the character pad and loads icon resources from product_dir. It then
	 * converts the stored digit password into the pad's comma-separated cell list. Line drawing is
	 * always off, animation follows the negated getShowGestureLine() flag, and the listener is
	 * only replaced when it is non-null.
	 */
	public static PwdCharNumberLockView getPwdCharNumberLockView(Context applicationContext,String product_dir,View passwordView,OnUnlockListener unlockListener){
		
		PwdCharNumberLockView pwdCharNumberLock = null;
		if(passwordView!=null && passwordView instanceof PwdCharNumberLockView){
			pwdCharNumberLock = (PwdCharNumberLockView)passwordView;
		}else{
			pwdCharNumberLock = new PwdCharNumberLockView(applicationContext);
		}
		pwdCharNumberLock.setMode(2);
		pwdCharNumberLock.setType(CharType.TYPE_ICON,product_dir, false, false);//设置字体
		// The stored password's length is read directly, so a null value throws
		// NullPointerException in the loop below.
		String pwdTemp = SettingsConfig.getInstance(applicationContext).getLockPassword();
		
		StringBuffer sb = new StringBuffer();
		// Each stored digit becomes its pad cell, joined with commas: 1 to 9 are cells 0 to 8 and
		// 0 is cell 10 (cells 9 and 11 are disabled below). For example, "2580" becomes
		// "1,4,7,10". An empty password gives "", and a non-digit character throws
		// NumberFormatException, which is not caught here.
		for(int i=0; i<pwdTemp.length(); i++){
			int digit = Integer.parseInt(pwdTemp.charAt(i)+"");
			sb.append((digit == 0 ? 10 : digit-1) +(i==pwdTemp.length()-1?"":","));
		}
		
		pwdCharNumberLock.setPassword(sb.toString());
		pwdCharNumberLock.setEnableLine(false);
		pwdCharNumberLock.setEnableAnim(!SettingsConfig.getInstance(applicationContext).getShowGestureLine());// 是否显示点动画
		if(unlockListener!=null){
			pwdCharNumberLock.setOnUnlockListener(unlockListener);
		}
		pwdCharNumberLock.setDisablePoint(9,11);
		
		return pwdCharNumberLock;
	}
	
	
	/**
	 * 获取壁纸中间一个屏幕宽度的部分
	 */
	public static Bitmap getWallpaperCenter(Drawable pWallpaperDraw,Context mContext){
		// Without a context no screen width can be read, so no bitmap is produced.
		if(null == mContext){
			return null;
		}
		int screenWidth = DisplayUtils.getScreenWidth(mContext);

        Bitmap pLayBitmap1 = null;
        Paint wallpaperPaintt = null;
		// Only a BitmapDrawable yields a bitmap to crop; a null or any other drawable ends in a
		// null result. The drawable's own Paint is reused for the copy.
		if(pWallpaperDraw!=null && pWallpaperDraw instanceof BitmapDrawable){
			pLayBitmap1 = ((BitmapDrawable)pWallpaperDraw).getBitmap();
			wallpaperPaintt =((BitmapDrawable)pWallpaperDraw).getPaint();
		}
		if(null != pLayBitmap1 && wallpaperPaintt!=null){
	        int wallpaperHeight =  pLayBitmap1.getHeight();
	        int wallpaperWidth = pLayBitmap1.getWidth();

			// The output is screenWidth wide and as tall as the wallpaper; src and dst have the
			// same size, so the strip is copied without scaling.
			Bitmap bm_source = Bitmap.createBitmap(screenWidth,wallpaperHeight,
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bm_source);
			Rect src = new Rect();
			Rect dst = new Rect();
			// 从壁纸水平中心截取一个屏幕宽度
			src.top = 0;
			src.bottom = wallpaperHeight;
			// Example: a 2160-wide wallpaper on a 1080-wide screen gives src.left 1080 - 540 = 540
			// and src.right 1620, which is the middle half.
			src.left = wallpaperWidth / 2 - screenWidth / 2;
			src.right = src.left + screenWidth;
			dst.top = 0;
			dst.bottom = wallpaperHeight;
			dst.left = 0;
			dst.right = screenWidth;
			c.drawBitmap(pLayBitmap1, src, dst, wallpaperPaintt);
	        return bm_source;
		}
        
        return null;
	}
	
	/**
	 * 获取两层壁纸叠加后的中间部分
	 * @param pWallpaperDraw_layer1 叠加在上面的一层
	 */
	public static Bitmap getWallpaperCenter(Drawable pWallpaperDraw,Context mContext,Drawable pWallpaperDraw_layer1){
		// Produces null unless both drawables are BitmapDrawables with bitmaps and the background
		// drawable has a Paint.
		if(null == mContext){
			return null;
		}

        Bitmap bg_bitmap = null;
        Paint wallpaperPaint = null;
        if(pWallpaperDraw!=null && pWallpaperDraw instanceof BitmapDrawable){
        	bg_bitmap = ((BitmapDrawable)pWallpaperDraw).getBitmap();
        	wallpaperPaint =((BitmapDrawable)pWallpaperDraw).getPaint();
		}

        Bitmap foreground_wallpaper = null;
        if(pWallpaperDraw_layer1!=null && pWallpaperDraw_layer1 instanceof BitmapDrawable){
        	foreground_wallpaper = ((BitmapDrawable)pWallpaperDraw_layer1).getBitmap();
		}
        Bitmap finalBitmap = null;
        if(bg_bitmap != null && foreground_wallpaper != null && wallpaperPaint != null){
        	int wallpaperHeight = bg_bitmap.getHeight();
        	int wallpaperWidth = bg_bitmap.getWidth();
        	int foreground_wallpaperWidth = foreground_wallpaper.getWidth();
        	int foreground_wallpaperHeight = foreground_wallpaper.getHeight();

        	// 根据两层图片的尺寸计算输出的宽高
        	int first_layer_new_height = wallpaperHeight;
        	int first_layer_new_width;
        	// Each of the four branches finds the largest rectangle with the foreground's aspect
        	// ratio that fits inside the background: one side equals the background's and the
        	// other is scaled. Example: a 2160x1920 background with a 720x1280 foreground takes
        	// this branch; scale 1.5 gives width 1080, which is not over 2160, so the output is
        	// 1080x1920. With a 1440x960 foreground, scale 2 gives 2880 > 2160, so the width is
        	// 2160 and the height is 960*2160/1440 = 1440.
        	if(foreground_wallpaperWidth < wallpaperWidth){
        		if(foreground_wallpaperHeight < wallpaperHeight){
        			float scale = 1.0f * wallpaperHeight / foreground_wallpaperHeight;
        			if(foreground_wallpaperWidth * scale > wallpaperWidth){
        				first_layer_new_height = (int)(foreground_wallpaperHeight * (1.0f * wallpaperWidth / foreground_wallpaperWidth));
        				first_layer_new_width = wallpaperWidth;
        			}else{
        				first_layer_new_width = (int)(foreground_wallpaperWidth * scale);
        			}
        		}else{
        			// The foreground is at least as tall as the background, so it is matched to
        			// the background height; integer division truncates the width.
        			first_layer_new_width = foreground_wallpaperWidth * wallpaperHeight / foreground_wallpaperHeight;
        		}
        	}else if(foreground_wallpaperHeight < wallpaperHeight){
        		first_layer_new_height = foreground_wallpaperHeight * wallpaperWidth / foreground_wallpaperWidth;
        		first_layer_new_width = wallpaperWidth;
        	}else{
        		// The foreground is at least as wide and as tall as the background. It is shrunk
        		// by the width ratio, or by the height ratio instead when the width ratio would
        		// still leave it taller than the background.
        		float scale = 1.0f * wallpaperWidth / foreground_wallpaperWidth;
        		if(foreground_wallpaperHeight * scale > wallpaperHeight){
        			first_layer_new_width = (int)(1.0f * wallpaperHeight / foreground_wallpaperHeight * foreground_wallpaperWidth);
        		}else{
        			first_layer_new_height = (int)(foreground_wallpaperHeight * scale);
        			first_layer_new_width = wallpaperWidth;
        		}
        	}

	        finalBitmap = Bitmap.createBitmap(first_layer_new_width,first_layer_new_height, Bitmap.Config.ARGB_8888);

	        Canvas c = new Canvas(finalBitmap);
	        Rect src = new Rect();
	        Rect dst = new Rect();
	        // 背景层从水平中心截取
	        src.top = 0;
	        src.bottom = first_layer_new_height;
	        // The background is cut from its horizontal centre and from the top, at the output
	        // size and without scaling; for example, an output width of 1080 on a 2160-wide
	        // background starts at x 540.
	        src.left = wallpaperWidth / 2 - first_layer_new_width / 2;
	        src.right = src.left + first_layer_new_width;
	        dst.top = 0;
	        dst.bottom = first_layer_new_height;
	        dst.left = 0;
	        dst.right = first_layer_new_width;
	        c.drawBitmap(bg_bitmap, src, dst, wallpaperPaint);

	        // 前景层整张绘制到同一区域
	        src.top = 0;
	        // The whole foreground is then scaled into the same dst rectangle, so it covers the
	        // background crop exactly. Because dst has the foreground's aspect ratio, the
	        // foreground is not distorted.
	        src.bottom = foreground_wallpaperHeight;
	        src.left = 0;
	        src.right = foreground_wallpaperWidth;
	        c.drawBitmap(foreground_wallpaper, src, dst, wallpaperPaint);
        }

		return finalBitmap;
	}
	
	
	/**
	 * 按密码视图的类型初始化
	 */
	public static void initPasswordView(BasePasswordView passwordView,Context applicationContext,String themeDir){
		// Only the three known view classes are configured; any other BasePasswordView is left as
		// it is.
		if(passwordView ==null)return;
		if(passwordView instanceof GesturePasswordUnlockView){
			getGesturePassword(applicationContext, passwordView);
		}else if(passwordView instanceof  NumberPasswordView){
			getNumberPasswordView(applicationContext,passwordView);
		}else if(passwordView instanceof PwdCharNumberLockView){
			// The character pad reads its icons from the theme's character sub-directory. It is
			// the only type that also gets its cancel button shown.
			getPwdCharNumberLockView(applicationContext, themeDir+"/"+FloatLockUtil.FILE_NAME_CHAR_ICON, passwordView);
			((PwdCharNumberLockView) passwordView).showCancelButton();
		}

	}
	

    
    /**
     * 判断当前主题是否包含字影或图标资源
     */
    public static boolean isCurThemeContainsCharRes(Context context,String themeDir){
    	// Either the icon-type character config or the DIY config in the given directory is
    	// enough. When called from getIos8PwdView, the path is already the character
    	// sub-directory.
    	boolean isCurTheme = CommonLockUtil.checkThemeCharacterConfig(themeDir, CharType.TYPE_ICON) || CommonLockUtil.checkThemeDiyConfig(themeDir);
    	if (isCurTheme) {
    		// A positive result sends the analytics event on every call, so repeated checks report
    		// repeatedly.
    		HiAnalytics.instance(context).submitEvent(context, 31060207);
		}
    	return isCurTheme;
    }
    
    
    /**
     * Reads an iOS8-style theme directory into an Ios8LockItem. A path that is not an existing
     * directory still returns an empty item with no resource path. A directory with neither
     * light_lock_info.json nor lock_bg.b returns null. Parsing failures are printed, and the item
     * is returned with whatever fields were set before the failure.
     */
    public static Ios8LockItem resolveIos8Resource(String resourcePath){
    	Ios8LockItem lockItem = new Ios8LockItem();
    	
    	File file = new File(resourcePath);
		if(file.exists() && file.isDirectory()){
			lockItem.setResourcePath(resourcePath);
			String lightLockInfoPath = file.getPath()+"/light_lock_info.json";
			File lightLockInfo = new File(lightLockInfoPath);
			if(lightLockInfo.exists()){
				//正常的解析
				try{
					// The file's lines are joined without separators before the JSON is parsed.
					FileReader reader = new FileReader(lightLockInfo);
					BufferedReader breader = new BufferedReader(reader);

					String theme_info = "";
					String line = "";
					while((line = breader.readLine()) != null){
						theme_info += line;
					}

					reader.close();
					breader.close();

					JSONObject json = new JSONObject(theme_info);
					if(json.isNull("bgName") == false){//解锁大壁纸
						String wallPaperName = json.getString("bgName");
						//文件不存在时尝试另一种扩展名
						if(!FileUtils.exists(file.getPath() +"/"+wallPaperName)){
							String temp = FileUtils.getFileNameWithoutExtension(file.getPath() +"/"+wallPaperName, false);
							if(wallPaperName.endsWith(".png")){
								wallPaperName = temp+".jpg";
							}else if(wallPaperName.endsWith(".jpg")){
								wallPaperName = temp+".png";
							}
						}
						// The background path and name are set only when the original file or the
						// one with the swapped extension exists. Names ending in anything other
						// than .png or .jpg are never swapped.
						if(FileUtils.exists(file.getPath() +"/"+wallPaperName)){
							lockItem.setBgPath(file.getPath() +"/"+wallPaperName);
							lockItem.setBgName(wallPaperName);
						}
					}
					if(json.isNull("splitText") == false){
						lockItem.setSplitText(json.getString("splitText"));
					}
					
					if(json.isNull("splitTextColor") == false){
						String splitTextColor = json.getString("splitTextColor");
						lockItem.setSplitTextColorString(splitTextColor);
						// An unparsable colour falls back to white and "#ffffff", which keeps the
						// int and string forms in step.
						try {
							lockItem.setSplitTextColor(Color.parseColor(splitTextColor));
						} catch (Exception e) {
							e.printStackTrace();
							lockItem.setSplitTextColor(Color.WHITE);
							lockItem.setSplitTextColorString("#ffffff");
						}
					}
					
					if(json.isNull("splitTextDiy") == false){
						lockItem.setSplitTextDiy(json.getString("splitTextDiy"));
					}else{
						lockItem.setSplitTextDiy(null);
					}
					
					if(json.isNull("splitTextColorDiy") == false){
						// A non-integer value throws to the outer catch, so locktype, the lock
						// source fields and the picture list are then left unread.
						lockItem.setSplitTextColorDiy(Integer.parseInt(json.getString("splitTextColorDiy")));
					}else{
						lockItem.setSplitTextColorDiy(0);
					}
					
					// These defaults apply when the keys are missing.
					lockItem.locktype = json.optInt("locktype", LockType.LOCKTYPE_IOS8.getId());
					lockItem.locksrctype = json.optInt("locksrctype", 1);
					lockItem.locksrckey = json.optString("locksrckey", "");
					lockItem.lockchangetype = json.optInt("lockchangetype", 0);

					// The picture list file is optional. Its own try block keeps a bad file from
					// undoing the fields already read.
					String piclistStr = FileUtils.readFileToString(file.getPath() +"/piclist/piclist.json");
					if(!StringUtils.isEmpty(piclistStr))
					{
						try
						{
							JSONObject obj = new JSONObject(piclistStr);
							JSONArray piclist = obj.optJSONArray("piclist");
							if(piclist != null)
							{
								for(int i=0;i<piclist.length();i++)
								{
									String pic = piclist.getString(i);
									// Entries that do not start with "http" in any letter case are
									// treated as files in the piclist folder, e.g. "a.jpg" becomes
									// <dir>/piclist/a.jpg; URLs are kept as they are.
									if(!pic.toLowerCase().startsWith("http"))
									{
										pic = file.getPath() + "/piclist/" + pic;
									}
									lockItem.picList.add(pic);
								}
							}
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}


				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				// Without the JSON file, a lock_bg.b background is the least a directory must
				// contain; its split text colour is set to white.
				if(FileUtils.exists(file.getPath() +"/"+"lock_bg.b")){
					lockItem.setBgName("lock_bg.b");
					lockItem.setBgPath(file.getPath() +"/"+"lock_bg.b");
					lockItem.setSplitTextColor(Color.WHITE);
				}else{
					return null;
				}
			}
		}
		
		return lockItem;
    }
    
    /**
     * Overwrites light_lock_info.json with the item's fields, including locktype, locksrctype,
     * locksrckey and lockchangetype. Null strings are
     * written as "", so a null splitTextDiy reads back as "". Nothing happens without an existing
     * resource directory, and write errors are only printed.
     */
    public static void updateIos8Resource(Ios8LockItem lockItem){
    	if(lockItem == null || lockItem.getResourcePath() == null){
    		return;
    	}
    	
    	File file = new File(lockItem.getResourcePath());
    	if(file.exists() == false || file.isDirectory() == false){
    		return;
    	}
    	
    	String lightLockInfoPath = file.getPath()+"/light_lock_info.json";
		File lightLockInfoFile = new File(lightLockInfoPath);
		
		try {
			JSONObject jobj = new JSONObject();
			// Every key that resolveIos8Resource reads is written here, so the next resolve sees
			// the edited values.
			jobj.put("bgName", lockItem.getBgName() == null ? "" : lockItem.getBgName());
			jobj.put("splitText", lockItem.getSplitText() == null ? "" : lockItem.getSplitText());
			jobj.put("splitTextDiy", lockItem.getSplitTextDiy() == null ? "" : lockItem.getSplitTextDiy());
			jobj.put("splitTextColor", lockItem.getSplitTextColorString() == null ? "#ffffff" : lockItem.getSplitTextColorString());
			jobj.put("splitTextColorDiy", lockItem.getSplitTextColorDiy());
			jobj.put("locktype", lockItem.locktype);
			jobj.put("locksrctype", lockItem.locksrctype);
			jobj.put("locksrckey", lockItem.locksrckey);
			jobj.put("lockchangetype", lockItem.lockchangetype);
			// The JSON is fully built before the FileWriter truncates the file, so a failure while
			// building leaves the old file in place.
			FileWriter fw = new FileWriter(lightLockInfoFile);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(jobj.toString());
			bw.flush();
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
}
