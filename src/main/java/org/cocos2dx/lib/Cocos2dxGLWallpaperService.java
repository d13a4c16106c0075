/*
 * Runs an OpenGL live wallpaper whose engine draws through Cocos2dxRenderer and is paced by the
 * shared Cocos2dxDriveThread, which knows each engine by its createTime. onCreateEngine prepares
 * the bitmap and sound helpers, builds an engine and registers a screen receiver and a phone-state
 * receiver. Those receivers and the engine's pause and resume callbacks set the static flags
 * isScreenOn and WallpaperIsPhone. They then call driveWallpaper on the engine held in the engine
 * field to start or stop driving. Touch and offset events are queued to the GL thread, then either
 * wake the drive thread or request a render directly, depending on the renderer's isInterver flag.
 */
package org.cocos2dx.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.wallpaper.WallpaperService;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import org.net.rbgrn.opengl.GLEngine;
import org.net.rbgrn.opengl.GLWallpaperService;

public class Cocos2dxGLWallpaperService extends GLWallpaperService {
	private static final String TAG = "Cocos2dxGLWallpaperService";
	/**
	 * Set true while the phone is ringing or off hook and false when idle; while true, onResume
	 * and onOffsetsChanged do not start driving.
	 */
	public static boolean WallpaperIsPhone = false;
	/**
	 * Incremented in each engine constructor and decremented in each engine onDestroy, so it
	 * counts live engines; here it is only logged.
	 */
	public static int serviceCount = 0;
	/**
	 * Here it only chooses which toast text is shown when setPkgInfo reports failure.
	 */
	public static boolean loadWallpaper = false;
	public static boolean resetWallpaper = false;
	/**
	 * Static and shared by every engine; onCreateEngine resets it to true.
	 */
	public static boolean isScreenOn = true;
	
	public static boolean isDeskTop = false;
	/**
	 * When non-null, it receives each touch event after the engine has dispatched it.
	 */
	public static Cocos2dxInfo lockInfo = null;
	CCWallpaperEngine engine = null;
	private PhoneReceiver mPhoneReceiver = null;
	
	/**
	 * Registered in onCreateEngine only after engine is assigned, so engine is non-null here; it
	 * refers to the most recently created or resumed engine.
	 */
	private BroadcastReceiver mScreenReceiver = new BroadcastReceiver()
	{   
	    @Override
	    public void onReceive(Context context, Intent intent)
	    {
	        String action = intent.getAction();
	        Log.e(TAG, TAG + " mScreenReceiver onReceive");
	        if (action.equals(Intent.ACTION_SCREEN_OFF)) 
	        {            
	            Log.i(TAG, "----------------- " + TAG + " android.intent.action.SCREEN_Off------");
	            isScreenOn = false;
	        }
	        else if(action.equals(Intent.ACTION_SCREEN_ON))
	        {
	        	Log.i(TAG, "----------------- " + TAG + " android.intent.action.SCREEN_ON------");
	        	// A screen-on while the engine is paused does not start driving; onResume does
	        	// that later.
	        	if (engine.isOnResume)
	        	{
	        		Log.i(TAG, "----------------- engine.isOnResume driveWallpaper true------");
	        		engine.driveWallpaper(true);
	        	}
	        	isScreenOn = true;
	        }
	    }
	};

	/**
	 * Forwards to the current engine, and does nothing if none has been created.
	 */
	public void driveWallpaperEngin(boolean flag) {
		if (engine != null)
			engine.driveWallpaper(flag);
	}
	
	@Override
	public WallpaperService.Engine onCreateEngine() {
		Log.i(TAG, "onCreateEngine.....begin..getApplicationContext():"+getApplicationContext());
		isScreenOn = true;

		// A true result counts as a load failure: a toast is shown, and returning null gives the
		// system no engine and registers no receivers.
		if (Cocos2dxHelper.setPkgInfo(this)) {
			if (loadWallpaper)
				Toast.makeText(this, "so load fail user", Toast.LENGTH_LONG)
						.show();
			else
				Toast.makeText(this, "so load fail sys", Toast.LENGTH_LONG)
						.show();
			return null;
		}
		Cocos2dxBitmap.setContext(this.getApplicationContext());
		Cocos2dxSoundHelper.prepareSound(this.getApplicationContext());
		// Each call replaces the field, and each resumed engine takes it back, so only the newest
		// or most recently resumed engine receives screen and phone broadcasts.
		engine = new CCWallpaperEngine();
		engine.setContentForRender(getApplicationContext(), this);

	       // Screen on and off broadcasts update isScreenOn and, on screen-on, restart driving of
	       // the resumed engine.
	       IntentFilter filter = new IntentFilter();  
	        filter.addAction(Intent.ACTION_SCREEN_ON);
	        filter.addAction(Intent.ACTION_SCREEN_OFF);
	        registerReceiver(mScreenReceiver, filter); 
	        
	        
			// The receiver gets a reference back to this service so that call-state changes can
			// start or stop the current engine.
			mPhoneReceiver = new PhoneReceiver();
		     mPhoneReceiver.wallpapaerService = this;
		     IntentFilter filter1 = new IntentFilter();
		     filter1.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
			 registerReceiver(mPhoneReceiver, filter1);  
			 Log.i(TAG, "onCreateEngine.....end service_____:"+serviceCount);
		return engine;
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy.....begin");
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, for example when onCreateEngine returned early, so each call is guarded.
		try {
			unregisterReceiver(mScreenReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mPhoneReceiver != null) {
			try {
				unregisterReceiver(mPhoneReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		Log.i(TAG, "onDestroy.....end service_____:"+serviceCount);
		}

	/**
	 * One wallpaper surface; it registers with the drive thread under its createTime, and every
	 * later driveDeviceChange and updateWaitTime call uses that key.
	 */
	class CCWallpaperEngine extends GLEngine implements Cocos2dxDriveThread.Cocos2dxDriveObject
	{
		private static final String TAG = "CCWallpaperEngine";
		public boolean isOnResume = false;
		Cocos2dxRenderer mRenderer;
		private Object object;
		private Object renderObject;
		/**
		 * Milliseconds the touch thread waits after each move event.
		 */
		private final int TIME = 16;
		/**
		 * System.nanoTime of the last requested render, used by the 15 ms throttle in renderView.
		 */
		private long lastRender;
		/**
		 * Counts touch events since the last render request; ACTION_DOWN and each render request
		 * reset it, and it is only logged.
		 */
		private int moveNoDoCnt;
		public Object driveObject;
		/**
		 * The first four touch events each send user command 66; later touches send nothing.
		 */
		int playWeatherCnt = 4;
		public CCWallpaperEngine() {
			super(Cocos2dxGLWallpaperService.this);
			playWeatherCnt = 4;
			isOnResume = false;
			driveObject = new Object(); 
			Log.i(TAG, TAG+" init....."+createTime);

			Cocos2dxGLWallpaperService.serviceCount++;
			// Red, green, blue and alpha at 8 bits each, a 16-bit depth buffer and no stencil.
			setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			mRenderer = new Cocos2dxRenderer();
			mRenderer.createTime = createTime;
			mRenderer.renderViewType = 1;
			Cocos2dxDriveThread.getInstance().addDriveModule(createTime, false, this);
			object = new Object();
			renderObject = new Object();
			moveNoDoCnt = 0;
			// As with GLSurfaceView, setRenderer starts the GL thread, so it must come before
			// setRenderMode.
			setRenderer(mRenderer);
			// render only when requested
			setRenderMode(0);
			Log.i(TAG, TAG+" init end....."+createTime);
		}

		public void driveWallpaper(boolean fg) {
			// Start and stop can arrive from the screen receiver, the phone receiver and the
			// lifecycle callbacks, so they are serialised on driveObject.
			synchronized (driveObject) 
			{
			if (fg) {
				// Starting clears the renderer's first-frame counter and next delay before the
				// drive thread resumes; stopping halts the drive thread first and then resets the
				// render index.
				mRenderer.m_firstFresh = 0; 
				Cocos2dxGLWallpaperService.resetWallpaper = true;
				Cocos2dxRenderer.zeroNextDelate();
				Cocos2dxDriveThread.getInstance().driveDeviceChange(createTime, true, true);
			} else {
				Cocos2dxDriveThread.getInstance().driveDeviceChange(createTime, false, true);
				mRenderer.renderIndex = 0;
				mRenderer.m_firstFresh= 0;
			}
			}

		}

		@Override
		public void onDestroy() {
			Log.i(TAG, "onDestroy.....begin "+createTime+" service_____:"+Cocos2dxGLWallpaperService.serviceCount);
			super.onDestroy();

			// Stops this engine's drive module with a final false, unlike the pause path, which
			// passes true.
			Cocos2dxDriveThread.getInstance().driveDeviceChange(createTime, false, false);
			mRenderer.onRenderDestoryed();
			Cocos2dxGLWallpaperService.serviceCount--;
			Log.i(TAG, "onDestroy.....end "+createTime+" service_____:"+Cocos2dxGLWallpaperService.serviceCount);

		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			mRenderer.onOffsetChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
			// The renderer's wait time is passed to the drive thread; a wait under 999999 counts
			// as ongoing animation, which drives the engine only if the screen is on and no call
			// is active.
			if (mRenderer.isInterver) 
			{
				float timeWait = mRenderer.getWaitTime();
				Cocos2dxDriveThread.getInstance().updateWaitTime(createTime, timeWait);
				if (Cocos2dxDriveThread.logRender )
					Log.i("Cocos2dxGLWallpaperSerice", "onOffsetsChanged timeWait:"+timeWait);
				if (timeWait < 999999)
				{
					if (Cocos2dxDriveThread.logRender )
						Log.i("Cocos2dxGLWallpaperSerice", "onOffsetsChanged timeWait:"+timeWait);
					if (Cocos2dxGLWallpaperService.isScreenOn && (!Cocos2dxGLWallpaperService.WallpaperIsPhone) )
						Cocos2dxDriveThread.getInstance().driveDeviceChange(createTime, true, true);
				}
			}
		}

		@Override
		public void onPause() 
		{
			Log.i(TAG, "onPause....."+createTime);
			// Stops driving before isOnResume is cleared, so a later screen-on broadcast leaves
			// this engine idle.
			driveWallpaper(false);
			isOnResume = false;
			Log.i(TAG, "onPause.....end"+createTime);
		}

		@Override
		public void onResume() 
		{
			Log.i(TAG, "onResume....."+createTime+" Cocos2dxGLWallpaperService.serviceCount:" + Cocos2dxGLWallpaperService.serviceCount + 
					" Cocos2dxGLWallpaperService.isScreenOn:" + Cocos2dxGLWallpaperService.isScreenOn +
					" Cocos2dxGLWallpaperService.WallpaperIsPhone:" + Cocos2dxGLWallpaperService.WallpaperIsPhone);
			super.onResume();
			// Takes back the service's engine field so that the receivers act on this engine.
			Cocos2dxGLWallpaperService.this.engine = this;
			if (Cocos2dxGLWallpaperService.isScreenOn && (!Cocos2dxGLWallpaperService.WallpaperIsPhone) )
				driveWallpaper(true);
			isOnResume = true;
			Log.i(TAG, "onResume.....end"+createTime);
		}

		@Override
		public void onTouchEvent(final MotionEvent event) {
			moveNoDoCnt ++;
			if (playWeatherCnt > 0)
			{
				Cocos2dxHelper.setUserCommond(66, "", "1");
				playWeatherCnt --;
			}
			
			int touchInfo = 0;

			// Pointer data is copied now because the runnables run later on the GL thread and
			// capture only these arrays and finals.
			final int pointerNumber = event.getPointerCount();
			final int ids[] = new int[pointerNumber];
			final float xs[] = new float[pointerNumber];
			final float ys[] = new float[pointerNumber];

			for (int i = 0; i < pointerNumber; i++) {
				ids[i] = event.getPointerId(i);
				xs[i] = event.getX(i);
				ys[i] = event.getY(i);
			}

			/*
			 * first, get the action
			 */
			int action = event.getAction() & MotionEvent.ACTION_MASK;

			/*
			 * Switch on the action. The action is extracted from the event by
			 * applying the MotionEvent.ACTION_MASK. Alternatively a call to
			 * event.getActionMasked() would yield in the action as well.
			 */
			final int idPointerDown;
			int pointerIndex;
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Even in Multitouch, the first down event will contain the index = 0

				// get pointer id
				idPointerDown = event.getPointerId(0);
				final float x = xs[0];
				final float y = ys[0];

				// queueEvent runs the handler on the GL thread, so the renderer's touch state is
				// changed only there.
				this.queueEvent(new Runnable() {
					
					@Override
					public void run() {
						mRenderer.handleActionDown(idPointerDown, x, y);
					}
				});
				// A first finger down wakes the drive thread at once and resets the idle-touch
				// count.
				Cocos2dxDriveThread.getInstance().driveDeviceChange(createTime, true, true);
				moveNoDoCnt = 0;
				break;

			case MotionEvent.ACTION_UP:
				// even in multitouch, the first up event will contain the index =
				// 0

				// get pointer id
				idPointerDown = event.getPointerId(0);

				final float x0 = xs[0];
				final float y0 = ys[0];
				this.queueEvent(new Runnable() {
					@Override
					public void run() {
						mRenderer.handleActionUp(idPointerDown, x0, y0);      
					}
				});
				break;

			case MotionEvent.ACTION_MOVE:
				// no index in the move event.
				touchInfo = 1;
				// Create a runnable, so that we be run on the GLThread.
				this.queueEvent(new Runnable() {
					@Override
					public void run() {
						mRenderer.handleActionMove(ids, xs, ys);
					}
				});
				break;

			case MotionEvent.ACTION_CANCEL:
				
				// no index in the cancel event possible in multitouch.
				// Create a runnable, so that we be run on the GLThread.
				this.queueEvent(new Runnable() {
					@Override
					public void run() {
						mRenderer.handleActionCancel(ids, xs, ys);
					}
				});
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				// pointer down is similar as action down, however, this event is
				// thrown when other fingers already touch the screen.
				pointerIndex = (event.getAction()) >> 8;

				final int idDown = event.getPointerId( pointerIndex );
				final float xDown = event.getX(pointerIndex);
				final float yDown  = event.getY(pointerIndex);
				this.queueEvent(new Runnable() {
					@Override
					public void run() {
						mRenderer.handleActionDown(idDown, xDown, yDown);
					}
				});
				Cocos2dxDriveThread.getInstance().driveDeviceChange(createTime, true, true);
				break;

			case MotionEvent.ACTION_POINTER_UP:
				pointerIndex = (event.getAction()) >> 8;

				final int idPointerUp = event.getPointerId( pointerIndex );

				final float xOff = event.getX(pointerIndex);
				final float yOff = event.getY(pointerIndex);
				this.queueEvent(new Runnable() {
					@Override
					public void run() {
						mRenderer.handleActionUp( idPointerUp, xOff, yOff);
					}
				});
				
				break;
			}
			// In interval mode each event except a move drives the engine, and a move drives it
			// only while timeWait is below 999999: a move with wait 1000000 does not. Without
			// interval mode a forced render is requested.
			if (mRenderer.isInterver) 
			{
				float timeWait = mRenderer.getWaitTime();
				Cocos2dxDriveThread.getInstance().updateWaitTime(createTime, timeWait);
				if (Cocos2dxDriveThread.logRender )
					Log.i("Cocos2dxGLWallpaperSerice", "touchInfo0:"+touchInfo+" timeWait:"+timeWait);
				if ((touchInfo == 0) || (timeWait < 999999))
				{
					if (Cocos2dxDriveThread.logRender )
						Log.i("Cocos2dxGLWallpaperSerice", "touchInfo1:"+touchInfo+" timeWait:"+timeWait);
					Cocos2dxDriveThread.getInstance().driveDeviceChange(createTime, true, true);
				}
			}
			else
			{
				renderView(true);
			}
			// throttle move events to roughly one per frame
			if (touchInfo == 1)
			{
				// Nothing notifies object, so each move blocks the touch thread for the full 16
				// ms.
				synchronized (object) {
					try {
						object.wait(TIME);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			if (Cocos2dxGLWallpaperService.lockInfo != null)
			{
				Cocos2dxGLWallpaperService.lockInfo.glviewOnTouchEvent(event);
			}
		}

		@Override
		public void renderView(boolean fourceX) {
			if (Cocos2dxDriveThread.logRender )
				Log.e("Cocos2dxGLWallpaper", "orenderView XXXXXXXXXXXXXXXXXXXXXXXXXXXXX now - lastRender:"+(System.nanoTime()-lastRender)
						+ " fource:"+fourceX+" moveNoDoCnt:"+moveNoDoCnt+" Cocos2dxRenderer.requestRender:"+mRenderer.requestRender);
			// Calls come from the touch thread and the drive thread, so reading and updating
			// lastRender is done under renderObject.
			synchronized (renderObject) {
				long now = System.nanoTime();
				if (mRenderer.isInterver) {
					mRenderer.requestRender = true;
					moveNoDoCnt = 0;
					requestRender();
					if (Cocos2dxDriveThread.logRender )
						Log.e("Cocos2dxGLWallpaper", "orenderView (now - lastRender):"
							 + (now-lastRender) + " fourceX:"+fourceX+" isInterver:"+mRenderer.isInterver);
					lastRender = now;
				} else {
					// unless forced, skip if the last render was at most 15 ms ago
					if (!fourceX
							&& (now - lastRender <= 15000000)) {
						if (Cocos2dxDriveThread.logRender )
							Log.e("Cocos2dxGLWallpaper", "orenderView not render (now - lastRender):"
								 + (now-lastRender));
					} else {
						mRenderer.requestRender = true; 
						moveNoDoCnt = 0;
						requestRender();
						if (Cocos2dxDriveThread.logRender )
							Log.e("Cocos2dxGLWallpaper", "orenderView (now - lastRender):"
								 + (now-lastRender) + " fourceX:"+fourceX); 
						lastRender = now;

					}

				}

			}
		}

		/**
		 * Passes the service and its application context to the renderer; a null service leaves
		 * the renderer's earlier value in place.
		 */
		public void setContentForRender(Context contxt, Cocos2dxGLWallpaperService wallpaperService) {
			if (mRenderer != null)
			{
				mRenderer.text = contxt;
				
			}
			if (wallpaperService != null)
			{
				mRenderer.m_wallpaperService = wallpaperService;
			}
		}
	}

	/**
	 * Maps the phone call state to WallpaperIsPhone: ringing or off hook stops driving, and idle
	 * starts it again.
	 */
	class PhoneReceiver extends BroadcastReceiver {
		public Cocos2dxGLWallpaperService wallpapaerService;

		@Override
		public void onReceive(Context context, Intent intent) {
			// 获取电话服务
			TelephonyManager telManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			// 接听电话的监听动作
			switch (telManager.getCallState()) {
			// 无任何状态（可能在通话结束时触发）
			case TelephonyManager.CALL_STATE_IDLE:
				Log.e("Cocos2dxGLWallpaperService",
						"CALL_STATE_IDLE CALL_STATE_IDLE CALL_STATE_IDLE CALL_STATE_IDLE");
				// Clears the flag before driving restarts, so later resume and offset events may
				// drive again.
				Cocos2dxGLWallpaperService.WallpaperIsPhone = false;
				if (wallpapaerService != null) {
					wallpapaerService.driveWallpaperEngin(true);
				}

				Log.e("Cocos2dxGLWallpaperService",
						"CALL_STATE_IDLE CALL_STATE_IDLE CALL_STATE_IDLE CALL_STATE_IDLE");
				break;
			// 电话进入时的铃声响起时
			case TelephonyManager.CALL_STATE_RINGING:
				Log.e("Cocos2dxGLWallpaperService",
						"CALL_STATE_RINGING CALL_STATE_RINGING CALL_STATE_RINGING CALL_STATE_RINGING");
				Cocos2dxGLWallpaperService.WallpaperIsPhone = true;
				if (wallpapaerService != null) {
					wallpapaerService.driveWallpaperEngin(false);
				}
				Log.e("Cocos2dxGLWallpaperService",
						"CALL_STATE_RINGING CALL_STATE_RINGING CALL_STATE_RINGING CALL_STATE_RINGING end");
				break;
			// 电话接听或者拨叫时（通话中）
			case TelephonyManager.CALL_STATE_OFFHOOK:
				Log.e("Cocos2dxGLWallpaperService",
						"CALL_STATE_OFFHOOK CALL_STATE_OFFHOOK CALL_STATE_OFFHOOK CALL_STATE_OFFHOOK");
				Cocos2dxGLWallpaperService.WallpaperIsPhone = true;
				if (wallpapaerService != null) {
					wallpapaerService.driveWallpaperEngin(false);
				}
				Log.e("Cocos2dxGLWallpaperService",
						"CALL_STATE_OFFHOOK CALL_STATE_OFFHOOK CALL_STATE_OFFHOOK CALL_STATE_OFFHOOK end");
				break;
			}
		}

	}
}
