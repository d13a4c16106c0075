/*
 * Runs a full-screen touch particle effect. The change methods pick an effect type and build the
 * matching Magic particle set and its bitmap. They also lazily create one translucent
 * GLSurfaceView, added either through the window manager or to the DragLayer. Touches registered
 * on the DragLayer feed the touch point and state into the Magic and resume the Driver. drawFrame,
 * given the GL context, uploads any pending bitmap as a texture before stepping and drawing the
 * particles. mCurrneMagicType, mMagicMode and mThemeID decide whether a change call rebuilds
 * anything, while stopDriver and startDriver save and restore the type around a teardown.
 */
package com.baidu.screenlock.core.common.fingermagic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DisplayUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MagicControl implements View.OnTouchListener {
	public static final int MAGIC_TYPE_FIREWORKS 	= 1;		// 烟花炸开
	public static final int MAGIC_TYPE_MONEY 		= 2;		// 金币雨
	public static final int MAGIC_TYPE_BUTTERFLY 	= 3;		// 蝴蝶
	public static final int MAGIC_TYPE_PAPER 		= 4;		// 彩纸
	public static final int MAGIC_TYPE_BOMBLIGHT 	= 5;		// 爆炸
	public static final int MAGIC_TYPE_HEART 		= 6;		// 心心
	public static final int MAGIC_TYPE_HEARTBEAT 	= 7;		// 心跳
	public static final int MAGIC_TYPE_STARTLAUNCH 	= 8;		// 星光引导
	/** 触屏特效开关开关->系统特效 */
	private static final byte MODE_SYSTEM = 1;
	 /** 触屏特效开关开关->用户自定义锁屏 */
	private static final byte MODE_USER = 2;
	/** 最近创建的实例 */
	static MagicControl own;
	/** 上下文 */
	Context mContext;
	int[] windowSize = new int[2];
	/** 视图 */
	private GLSurfaceView surfaceView = null;
	/**
	 * Built in addMagic only when the window manager path is used, and nulled again by clearMagic.
	 */
	WindowManager.LayoutParams WMLayoutParam = null;
	/** 绑定的锁屏容器 */
	DragLayer mDragLayer;
	/** 是否通过WindowManager添加视图 */
	private boolean isUseWindowManager = true;
	/** 粒子特效中纹理id */
	private int[] mTextures = null;
	
	/** 当前的粒子特效 */
	private int mCurrneMagicType = 0;
	/** 驱动器 */
	Driver mDrivers;
	/** 粒子实体类 */
	private Magic mMagic = null;
	/**
	 * Bitmap waiting to become a texture: createTexture recycles it and sets it to null after
	 * upload, so a non-null value means an upload is still pending.
	 */
	private Bitmap magicBitmap = null;
	boolean isGetFromPath = false;
	
	/**动态壁纸锁屏特效还是系统特效*/
	private int mMagicMode;
	/**当前用户使用的主题ID*/
	private String mThemeID;
	/** stopDriver时的粒子特效类型，供startDriver恢复 */
	private int mStoppedMagicType = -1;
	/**
	 * 构造函数，创建driver并记录当前实例
	 */
	public MagicControl(Context context,DragLayer dragLayer){
		mDragLayer = dragLayer;
		mContext = context;
		mDrivers = new Driver();
		// Each construction replaces the static instance, so getOwn returns the most recently
		// constructed controller.
		MagicControl.own = this;
	}
	
	/**
	 * 创建surfaceView并设置渲染器，通过WindowManager或DragLayer添加，然后启动driver线程
	 */
	private void addMagic(){
		// Once a view exists, later type changes reuse it and only swap the Magic and bitmap.
		if(surfaceView==null){
			try {
				surfaceView = new FingerGLSurfaceView(this,mContext);
				surfaceView.setLayoutParams(new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
				// Z-order on top, an EGL config with 8 alpha bits and a translucent holder format
				// let the screen below show through pixels the effect leaves clear.
				surfaceView.setZOrderOnTop(true);
				surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
				surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
				FingerRenderer renderer = new FingerRenderer(mContext,this);
				// 设置渲染器
				surfaceView.setRenderer(renderer);
				// 设置渲染模式“按需渲染”
				surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
				
				// Rendering is on demand, so the view is handed to the driver, whose resume and
				// pause calls elsewhere in this class bracket the animation.
				mDrivers.setSurfaceView(surfaceView);
				
				mDragLayer.addTouchListener(this);
				if(isUseWindowManager){
					// FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE keep the overlay from taking
					// input; the effect is fed instead by the DragLayer listener registered just
					// above.
					WMLayoutParam = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION);
					WMLayoutParam.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
					WMLayoutParam.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
					WMLayoutParam.width = DisplayUtils.getScreenWidth(mContext);
					MagicUtils.addView(mContext, surfaceView, WMLayoutParam);
				}else{
					mDragLayer.addView(surfaceView);
				}
				// 启动driver线程
				mDrivers.startThread();
			} catch (Exception ex) {
				// Any failure while building or attaching rolls back through clearMagic, which
				// detaches and nulls surfaceView if it was already assigned, so a later change
				// call tries again.
				clearMagic();
				ex.printStackTrace();
			}
		}
	}
	/**
	 * Maps a MAGIC_TYPE constant to a new particle set with its built-in palette; a value outside
	 * 1 to 8 matches no case and returns null.
	 */
	private Magic createOneMagic(int magicType){
		Magic tempMagic = null;
		switch (magicType) {
			case MAGIC_TYPE_BOMBLIGHT:
				tempMagic = new MagicBomblight();
				break;
			case MAGIC_TYPE_HEART:
				tempMagic = new MagicHeart();
				break;
			case MAGIC_TYPE_BUTTERFLY:
				tempMagic = new MagicButterfly();
				break;
			case MAGIC_TYPE_FIREWORKS:
				tempMagic = new Magicfireworks();
				break;
			case MAGIC_TYPE_HEARTBEAT:
				tempMagic = new MagicHeartbeat();
				break;
			case MAGIC_TYPE_MONEY:
				tempMagic = new MagicMoney();
				break;
			case MAGIC_TYPE_PAPER:
				tempMagic = new MagicPaper();
				break;
			case MAGIC_TYPE_STARTLAUNCH:
				tempMagic = new MagicStartLanuch();
				break;
		}
		return tempMagic;
	}
	
	/**
	 * Same mapping as the one-argument overload, but each particle set receives the caller's
	 * colorPalette.
	 */
	private Magic createOneMagic(int magicType,float[][] colorPalette){
		Magic tempMagic = null;
		switch (magicType) {
			case MAGIC_TYPE_BOMBLIGHT:
				tempMagic = new MagicBomblight(colorPalette);
				break;
			case MAGIC_TYPE_HEART:
				tempMagic = new MagicHeart(colorPalette);
				break;
			case MAGIC_TYPE_BUTTERFLY:
				tempMagic = new MagicButterfly(colorPalette);
				break;
			case MAGIC_TYPE_FIREWORKS:
				tempMagic = new Magicfireworks(colorPalette);
				break;
			case MAGIC_TYPE_HEARTBEAT:
				tempMagic = new MagicHeartbeat(colorPalette);
				break;
			case MAGIC_TYPE_MONEY:
				tempMagic = new MagicMoney(colorPalette);
				break;
			case MAGIC_TYPE_PAPER:
				tempMagic = new MagicPaper(colorPalette);
				break;
			case MAGIC_TYPE_STARTLAUNCH:
				tempMagic = new MagicStartLanuch(colorPalette);
				break;
		}
		return tempMagic;
	}
	
	public static MagicControl getOwn() {
		return own;
	}
	
	public void changeMagic(int magicType){
		// Rebuilds unless system mode already shows this type; e.g. calling with 3 twice in a row
		// does nothing the second time, but a call after a user-theme effect always rebuilds.
		if( !(MODE_SYSTEM ==mMagicMode && magicType== mCurrneMagicType)){
			mMagicMode = MODE_SYSTEM;
			mCurrneMagicType = magicType;
			// Type 0 means no effect and tears the view down instead.
			if(mCurrneMagicType!=0){
				addMagic();
				// 根据类型创建一个粒子，并启动粒子
				mMagic = createOneMagic(mCurrneMagicType);
				// The bitmap is only stored here; it becomes a texture on the next drawFrame.
				magicBitmap = getMagicBitmap(mCurrneMagicType);
				mMagic.initPostion();
				// The set starts in state 6; onTouch switches it to 5 while a finger is down.
				mMagic.setState(6);
				mDrivers.resume();
			}
			else{
				clearMagic();
			}
		}
	}
	
	public void changeMagic(int magicType,Bitmap magicbt){
		if( !(MODE_SYSTEM ==mMagicMode && magicType== mCurrneMagicType)){
			mMagicMode = MODE_SYSTEM;
			mCurrneMagicType = magicType;
			if(mCurrneMagicType!=0){
				addMagic();
				// 根据类型创建一个粒子，并启动粒子
				mMagic = createOneMagic(mCurrneMagicType);
				// Prefers the caller's bitmap and falls back to the built-in resource only when
				// magicbt is null.
				if ( null != magicbt ) {
					magicBitmap = magicbt;
				}else{
					magicBitmap = getMagicBitmap(mCurrneMagicType);
				}
				mMagic.initPostion();
				mMagic.setState(6);
				mDrivers.resume();
			}
			else{
				clearMagic();
			}
		}
	}
	public void changeMagic(String themeID,int magicType,Bitmap magicbt,float[][] colorPalette) {
		// Without theme artwork the effect is cleared and the type set to -1, so the next call of
		// any kind rebuilds.
		if( magicbt == null ){
			
			this.clearMagic();
			mCurrneMagicType = -1;			
		}else{
			// Rebuilds when the type, the theme id or the mode differs; e.g. moving from system
			// effect 2 to a user theme using type 2 still rebuilds because the mode was system.
			if( magicType != mCurrneMagicType || MODE_SYSTEM == mMagicMode || !themeID.equals(mThemeID)){
				mThemeID = themeID;
				mMagicMode = MODE_USER;
				mCurrneMagicType = magicType;
				if(mCurrneMagicType!=0){
					addMagic();
					// 根据类型创建一个粒子，并启动粒子
					mMagic = createOneMagic(mCurrneMagicType,colorPalette);
					this.magicBitmap = magicbt;
	
					mMagic.initPostion();
					mMagic.setState(6);
					mDrivers.resume();
				}
				else{
					clearMagic();
				}
			}
		}
	}
	
	/**
	 * Same rebuild rules as changeMagic(int), but disable is called on the new set, so the view
	 * and bitmap are prepared without showing the effect.
	 */
	public void changeMagicWithNoShow(int magicType){
		if( !(MODE_SYSTEM ==mMagicMode && magicType== mCurrneMagicType)){
			mMagicMode = MODE_SYSTEM;
			mCurrneMagicType = magicType;
			if(mCurrneMagicType!=0){
				addMagic();
				// 根据类型创建一个粒子，并启动粒子
				mMagic = createOneMagic(mCurrneMagicType);
				magicBitmap = getMagicBitmap(mCurrneMagicType);
				mMagic.initPostion();
				mMagic.setState(6);
				mMagic.disable();
				mDrivers.resume();
			}
			else{
				clearMagic();
			}
		}
	}
	
	public void changeMagicWithNoShow(int magicType,Bitmap magicbt){
		if( !(MODE_SYSTEM ==mMagicMode && magicType== mCurrneMagicType)){
			mMagicMode = MODE_SYSTEM;
			mCurrneMagicType = magicType;
			if(mCurrneMagicType!=0){
				addMagic();
				// 根据类型创建一个粒子，并启动粒子
				mMagic = createOneMagic(mCurrneMagicType);
				// The bitmap is taken as given with no resource fallback, so a null magicbt queues
				// nothing for upload here.
				magicBitmap = magicbt;
				mMagic.initPostion();
				mMagic.setState(6);
				mMagic.disable();
				mDrivers.resume();
			}
			else{
				clearMagic();
			}
		}
	}
	
	/**
	 * Counterpart of the user-theme changeMagic with the same null-bitmap and rebuild rules,
	 * finishing with disable like the other NoShow methods.
	 */
	public void changeMagicWithNoShow(String themeID,int magicType,Bitmap magicbt,float[][] colorPalette) {
		if( magicbt == null ){
			
			this.clearMagic();
			mCurrneMagicType = -1;			
		}else{
			if( magicType != mCurrneMagicType || MODE_SYSTEM == mMagicMode || !themeID.equals(mThemeID)){
				mMagicMode = MODE_USER;
				mThemeID = themeID;
				mCurrneMagicType = magicType;
				if(mCurrneMagicType!=0){
					addMagic();
					// 根据类型创建一个粒子，并启动粒子
					mMagic = createOneMagic(mCurrneMagicType,colorPalette);
					this.magicBitmap = magicbt;
	
					mMagic.initPostion();
					mMagic.setState(6);
					mMagic.disable();
					mDrivers.resume();
				}
				else{
					clearMagic();
				}
			}
		}
	}
	
	/**
	 * 1、移除触摸监听和surfaceView，并置空surfaceView和WMLayoutParam 2、不能保证GL资源回收
	 */
	public void clearMagic() {
		// With no view this does nothing at all, including leaving the type unchanged; calling it
		// twice is harmless.
		if (surfaceView != null) {
			// 移除触摸监听
			mDragLayer.removeTouchListener(this);
			if (isUseWindowManager) {
				MagicUtils.removeView(mContext, surfaceView);
			}else{
				mDragLayer.removeView(surfaceView);
			}
			// 置空，回收resource。还有一些资源未释放掉
			surfaceView = null;
			WMLayoutParam = null;
			
			// -1 forces the next change call to rebuild, and makes start and startDriver treat the
			// effect as off.
			mCurrneMagicType = -1;
			mDrivers.clear();
		}
	}
	
	/**
	 * Needs a pending bitmap, a Magic and a GL context; otherwise it does nothing.
	 */
	public void createTexture(GL10 gl) {
		// 创建纹理，如果当前粒子有纹理图片的话
		if (magicBitmap != null && mMagic != null && null != gl) {
			// 开启2D纹理
			gl.glEnable(GL10.GL_TEXTURE_2D);
			// 删除原先的纹理
			if (null!=mTextures ) {
				// Deleting the previous id first keeps this class owning a single texture, which
				// each upload replaces.
				gl.glDeleteTextures(1, mTextures, 0);
			}
			mTextures = new int[1];
			// 创建纹理ID
			gl.glGenTextures(1, mTextures, 0);
			// 绑定纹理ID
			gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextures[0]);
			/*
			 * 使用GLUtils工具类处理位图创建OpenGL ES纹理
			 */
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, magicBitmap, 0);
			// 指定放大时如何插值。
			gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			// 指定缩小时如何插值。
			gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			// 设置平铺S。
			gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
			// 设置平铺T。
			gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
			// 释放位图资源
			magicBitmap.recycle();
			// Nulling after recycle stops drawFrame from uploading again; surfaceCreated decodes a
			// new copy when one is needed.
			magicBitmap = null;
			// 设置纹理id
			mMagic.setTextureID(mTextures[0]);
		}
	}
	
	/**
	 * 1、计算并绘制一帧粒子，粒子已结束时暂停driver
	 * 2、对于有纹理贴图的粒子，在这里创建纹理对象
	 */
	public void drawFrame(GL10 gl) {
		// With no Magic or type 0 there is nothing to animate, so the driver is paused.
		if (mMagic != null && mCurrneMagicType != 0) {
			// countPoint sets state 7 once every particle is unused while the state is 6; pausing
			// stops frames until onTouch or a change call resumes the driver.
			if (7 == mMagic.getState()) {
				mDrivers.pause();
			} else {
				// 创建纹理
				if (null != magicBitmap ) {
					// Uploading before countPoint and drawArrays gives the Magic its texture id
					// before its first draw after a change.
					createTexture(gl);
				}
				// 计算一个渲染循环数据
				mMagic.countPoint();
				// 绘制点
				mMagic.drawArrays(gl);
			}
		} else {
			mDrivers.pause();
		}

	}

	public int getCurrentMagicType(){
		return mCurrneMagicType;
	}

	/**
	 * 获取对应魔法的图片
	 * 
	 * @param taskId
	 * @return
	 */
	public Bitmap getMagicBitmap(int taskId) {
		// Decodes a new bitmap on each call; ids outside 1 to 8, including 0 and -1, give null.
		Bitmap temp = null;
		Resources res = mContext.getResources();
		switch (taskId) {
		case MAGIC_TYPE_FIREWORKS:
			temp = BitmapFactory.decodeResource(res, R.drawable.particle_light);
			break;
		case MAGIC_TYPE_MONEY:
			temp = BitmapFactory.decodeResource(res, R.drawable.particle_money);
			break;
		case MAGIC_TYPE_BUTTERFLY:
			temp = BitmapFactory.decodeResource(res,R.drawable.particle_butterfly);
			break;
		case MAGIC_TYPE_PAPER:
			temp = BitmapFactory.decodeResource(res, R.drawable.particle_paper);
			break;
		case MAGIC_TYPE_BOMBLIGHT:
			temp = BitmapFactory.decodeResource(res,R.drawable.particle_bomblight);
			break;
		case MAGIC_TYPE_HEART:
			temp = BitmapFactory.decodeResource(res, R.drawable.particle_heart);
			break;
		case MAGIC_TYPE_HEARTBEAT:
			temp = BitmapFactory.decodeResource(res, R.drawable.particle_cherryblossom);
			break;
		case MAGIC_TYPE_STARTLAUNCH:
			temp = BitmapFactory.decodeResource(res, R.drawable.particle_start);
			break;
		default:
			break;
		}
		return temp;
	}

	public int getMagicType() {
		return mCurrneMagicType;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Does nothing while no effect is set, and never consumes the event, so the DragLayer's
		// own handling still runs.
		if (mMagic != null && mCurrneMagicType != 0) {
			switch (event.getAction()) {
			// Down and move both set state 5 and fall through to record the touch point and resume
			// the driver.
			case MotionEvent.ACTION_DOWN:
				mMagic.setState(5);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				mMagic.setState(6);
				// Up and cancel only set state 6 and return early, so the release position is not
				// recorded and the driver is not resumed here.
				return false;
			case MotionEvent.ACTION_MOVE:
				mMagic.setState(5);
				break;
			}
			// Moves the origin to the view centre with y pointing up: on a 1080x1920 view a touch
			// at (540, 960) becomes (0, 0), and one at (0, 0) becomes (-540, 960).
			float touchX = event.getX() - v.getWidth() / 2;
			float touchY = v.getHeight() / 2 - event.getY();
			mMagic.setTouchPost(touchX, touchY);
			mDrivers.resume();
		}
		// 未消费，继续传递到下面看事件。
		return false;
	}
	
	public void setUserWindowManager(boolean flag){
		// Read only in addMagic and clearMagic, so set it while no view is attached, letting both
		// calls use the same parent.
		isUseWindowManager = flag;
	}
	
	
	public void start(){
		
		int type = getCurrentMagicType();
		// Replays the current type through changeMagicWithNoShow, which skips when system mode
		// already has it; a type of 0 or -1 clears instead.
		if (type>0){
			changeMagicWithNoShow(type);
		}
		else{
			clearMagic();
		}
	}
	
	/**
	 * 启动magic的driver线程。
	 *  
	 */
	public void startDriver() {
		// Restores the type saved by stopDriver; e.g. stopping with type 2 saves 2, clearMagic
		// sets -1, and this rebuilds type 2 in system mode with the set disabled.
		if (getCurrentMagicType() < 0 && mStoppedMagicType > 0) {
			changeMagicWithNoShow(mStoppedMagicType);
		}
		// Reset so a later startDriver without a stopDriver cannot restore an old type.
		mStoppedMagicType = -1;
		start();
		// The thread is started and resumed only when a view exists.
		if(null!=surfaceView){
			mDrivers.startThread();
			mDrivers.resume();
		}
	}
	public void stopDriver(){
		// Saved before clearMagic because clearMagic overwrites the type with -1.
		mStoppedMagicType = mCurrneMagicType;
		clearMagic();
		mDrivers.StopThread();
	}
	public void surfaceChanged(GL10 gl, int width, int height) {
		// Re-runs the upload, which does work only if a bitmap is still pending.
		createTexture(gl);
	}
	/**
	 * 1、magicBitmap已被回收时重新创建。
	 * @param gl
	 * @param config
	 */
	public void surfaceCreated(GL10 gl, EGLConfig config) {
		// If the bitmap was recycled after an earlier upload, it is decoded again from resources
		// by type, so the next createTexture can rebuild the texture.
		if (magicBitmap == null && mMagic != null) {
			magicBitmap = getMagicBitmap(mCurrneMagicType);
		}
	}
	
}
