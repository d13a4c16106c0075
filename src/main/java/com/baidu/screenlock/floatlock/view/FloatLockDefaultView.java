package com.baidu.screenlock.floatlock.view;

import com.baidu.screenlock.core.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.CallLog;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.passwordlock.base.OnUnlockListener;
import com.baidu.passwordlock.notification.NotificationMgr;
import com.baidu.passwordlock.notification.NotificationMgr.NotificationActionCallBack;
import com.baidu.passwordlock.notification.NotificationMgr.NotificationSubscriber;
import com.baidu.passwordlock.view.guide.AnimSlideToRightView;
import com.baidu.passwordlock.view.guide.BaseSlideToView;
import com.baidu.passwordlock.view.guide.GuideSlideToInterface;
import com.baidu.passwordlock.view.guide.SlideToRightView;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.analytics.HiTMAnalytics;
import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.constants.LockCommonGlobal;
import com.baidu.screenlock.core.common.pushmsg.BasePushParser.PushCallback;
import com.baidu.screenlock.core.common.pushmsg.PushInfo;
import com.baidu.screenlock.core.common.pushmsg.PushManager;
import com.baidu.screenlock.core.common.pushmsg.PushManager.GetPushDataCallback;
import com.baidu.screenlock.core.common.pushmsg.PushManager.PushParserType;
import com.baidu.screenlock.core.lock.lockcore.manager.LockConstants;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl.ActivityMonitorCallback;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager.ShortCutType;
import com.baidu.screenlock.core.lock.lockcore.manager.SystemKeyReceiver;
import com.baidu.screenlock.core.lock.lockview.CallAndSmsHelper;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.utils.WeatherUtil;
import com.baidu.screenlock.core.lock.utils.WeatherUtil.WeatherInfo;
import com.baidu.screenlock.core.upgrade.main.SoftUpdateService;
import com.baidu.screenlock.floatlock.activity.TopMonitorActivity;
import com.baidu.screenlock.lockcore.activity.mini.LockMiniUtil;
import com.baidu.screenlock.lockcore.cocos2dx.Cocos2dxLockerApi;
import com.baidu.screenlock.lockcore.lockview.FloatViewMgr;
import com.baidu.screenlock.lockcore.manager.LockFloatViewManager;
import com.baidu.screenlock.lockcore.manager.LockSoundManager;
import com.baidu.screenlock.lockcore.service.DebugUtil;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.plugin.onekeylock.OneKeyLockMgr;
import com.baidu.screenlock.pwd.PwdDialogUtil;
import com.baidu.screenlock.util.LockUtil;
import com.nd.hilauncherdev.common.util.FileUtil;
import com.nd.hilauncherdev.common.util.IntentUtil;
import com.nd.hilauncherdev.common.util.DeviceUtils;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.common.util.ThreadUtil;
import com.nd.hilauncherdev.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxInfo;

public class FloatLockDefaultView extends RelativeLayout implements
		Cocos2dxInfo, Handler.Callback {

	private static String TAG = "FloatLockView";

	public static boolean isUnLock = false;

	public static long mNotificationItem;

	private static final int MSG_LOCK_SUCESS = 1;
	private static final int MSG_FORCE_LOCK = 2;
	private MissCallAndSmsObserver mCallObserver = null;
	private MissCallAndSmsObserver mSMSObserver = null;

	boolean isLoadSucc = false;

	Context context;

	static int[] resolutionXY;

	boolean firstOpen = true;
	boolean firstClose = true;

	Handler handler = new Handler() {
		public void handleMessage(Message message) {
			if (MSG_LOCK_SUCESS == message.what) {
				// A null listener, from an unlisted unlock type, is ignored.
				if (message.obj != null) {
					OnUnlockListener listener = (OnUnlockListener) message.obj;
					openPassWordView(listener);
				}
			} else if (MSG_FORCE_LOCK == message.what) {
				// Order: stop the engine, turn off system-key handling, then detach the GL view
				// before the lock view itself is removed.
				Cocos2dxLockerApi.viewOff();
				SystemKeyReceiver.setActive(false);
				removeGLSerfaceView();
				finish();
			}
		};
	};
	private RelativeLayout lockLayout;
	private LinearLayout deskLL;

	private boolean isUnLockSucc = false;

	private boolean isPreview = false;

	private WindowManager.LayoutParams layoutParams;

	private WindowManager manager;

	private View view;

	private int curMeasureHeight = 0;

	private FrameLayout mNotificationDisplayView;
	private View mPasswordView;
	private RectF mNotificationDisplayRect;
	private final String CONTENT_SMS = "content://mms-sms/conversations/";
	private Handler mWeatherHandler = new Handler(this);// 天气 事件处理

	AtomicBoolean mShouldNotificationShowed = new AtomicBoolean(true);

	private boolean isPassViewShowing = false;
	BaseSlideToView mBaseSlideToView;
	private FloatExpandedView mFloatExpandedView;

	private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			// Screen on shows the notification view and starts the lock page analytics; screen off
			// ends that page.
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				NotificationMgr.getInstance(getContext())
						.showNotificationView();
				HiTMAnalytics.submitPageStartEvent(getContext()
						.getApplicationContext(),
						HiTMAnalytics.UNLOCK_UI_PAGE_ID);
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				HiTMAnalytics.submitPageEndEvent(getContext()
						.getApplicationContext(),
						HiTMAnalytics.UNLOCK_UI_PAGE_ID);
			}
		}

	};
	private BroadcastReceiver mReceiver = null;

	boolean volumeFlag = false;
	boolean backFlag = false;

	protected final static int VIBRATE_DURATION = 35;
	protected Vibrator mVibrator;
	private int barHeight = 0;

	public FloatLockDefaultView(Context context, int statusBarHeight,
			boolean preview) {
		this(context, null, statusBarHeight, preview);
	}

	public FloatLockDefaultView(Context context, AttributeSet attrs, int barHeight,
			boolean preview) {
		super(context, attrs);
		this.barHeight = barHeight;
		isPreview = preview;
		Cocos2dxLockerApi.initCocos2dContext(context);
		firstOpen = true;
		firstClose = true;
		isUnLock = false;
		this.context = getContext();
		Log.e(TAG, "LockSDK onCreate()");
		DebugUtil.e(FloatLockDefaultView.class.getSimpleName(),
				"FloatLockDefaultView oncreate");
		LayoutInflater.from(context).inflate(R.layout.float_lock_layout, this,
				true);
		lockLayout = (RelativeLayout) findViewById(R.id.rl_lock_layout);
		deskLL = (LinearLayout) findViewById(R.id.ll_sup_normal_draweroderlayout_desk);

		// A value above 0 lets the shared GL view be reused across lock views. It is forced to 0
		// below API 14, after a load failure turns static loading off, or on API 18 and above when
		// the booster switch is off.
		Cocos2dxHelper.saveContent = android.os.Build.VERSION.SDK_INT < 14 ? 0
				: 1;

		if (!SettingsConfig.getInstance(context).getBoolean(
				"settings_switch_lock_static_load", true)) {
			if (Cocos2dxHelper.saveContent > 0) {
				Cocos2dxHelper.saveContent = 0;
			}
		}
		boolean mSettingsSwitchLockBooster = SettingsConfig.getInstance(context)
				.getBoolean("settings_switch_lock_booster_393", true);
		if (!mSettingsSwitchLockBooster) {
			if (android.os.Build.VERSION.SDK_INT >= 18) { // android 4.3 以上
				Cocos2dxHelper.saveContent = 0;
			}
		}
		// This block runs once per isfirstCreate cycle. initLockViewSetting clears the flag, and
		// the unsupported branch sets it back so the next lock view tries again.
		if (LockMiniUtil.isfirstCreate) {
			initLockViewSetting();
			int configID = Cocos2dxLockerApi.checkSupportId(0);
			// On -1 the view just closes. On 0 the resources are unsupported, so the user is told,
			// an update check is started and the lock is forced open. Both return early, so no
			// observers or receivers are registered.
			if (configID == -1) {
				finish();
				return;
			} else if (configID == 0) {
				removeGLSerfaceView();
				LockMiniUtil.isfirstCreate = true;
				ToastUtil.show(context, "锁屏资源不支持！");
				try {
					context.startService(new Intent(context,
							SoftUpdateService.class));
				} catch (Exception e) {
					e.printStackTrace();
				}
				enforceUnLock();
				return;
			}
		}
		Cocos2dxHelper.screenWidth = DisplayUtils.getScreenWidth(context);
		// Below API 19 the status bar is subtracted unless full screen is set, and then barHeight
		// is subtracted as well. Example: height 1280, status bar 50, not full screen, barHeight
		// 50 gives 1180. On API 19 and above the full height is kept.
		Cocos2dxHelper.screenHeight = DisplayUtils.getScreenHeight(context)
				- (Build.VERSION.SDK_INT >= 19 ? 0
						:(SettingsConfig.getInstance(context).getFullScreen() ? 0
						: DisplayUtils.getStatusBarHeight(context)));
		int paddingH = 0;
		if (Build.VERSION.SDK_INT >= 19) {
			paddingH = 0;
		} else {
			paddingH = barHeight;
		}
		Cocos2dxHelper.screenHeight -= paddingH;
		// The existing GL view is reused only when saveContent is non-zero. Otherwise a new one is
		// built on the application context, so it does not keep this view's context alive.
		if (LockMiniUtil.mGLView != null && Cocos2dxHelper.saveContent != 0) {
			Cocos2dxLockerApi.viewOn();
		} else {
			LockMiniUtil.mGLView = LockMiniUtil
					.createGLView(LockCommonGlobal.getApplicationContext());
		}

		addGLSerfaceView();
		// Writes "0" to the same data slot the battery receiver later fills with the charging
		// flag, so it has a value before the first battery broadcast.
		Cocos2dxLockerApi.setUserData(4, "0");
		boolean mIsReviewSetting = !SettingsConfig.getInstance(context)
				.getBoolean("isSpecialApt", false);
		// Kept on top of other surfaces unless the isSpecialApt setting is set.
		LockMiniUtil.mGLView.setZOrderOnTop(mIsReviewSetting);
		// Engine callbacks such as engineInfo, viewLoadSuccess and viewLoadFail reach this view
		// through this static reference.
		Cocos2dxGLSurfaceView.lockInfo = this;
		registerReceivers();

		// 注册Missed Call 更新监听器
		if (mCallObserver == null) {
			mCallObserver = new MissCallAndSmsObserver(new Handler());
			context.getContentResolver().registerContentObserver(
					CallLog.Calls.CONTENT_URI, false, mCallObserver);
		}
		// 注册Sms 更新监听器
		if (mSMSObserver == null) {
			mSMSObserver = new MissCallAndSmsObserver(new Handler());
			// The SMS observer also watches descendant URIs, since conversations sit under this
			// path. The call log observer watches only the exact URI.
			context.getContentResolver().registerContentObserver(
					Uri.parse(CONTENT_SMS), true, mSMSObserver);
		}

		HiAnalytics.instance(context).onStartSession(context);

		// Watchdog: if the engine has not reported success within 30 s on API 14+, the lock is
		// forced open and then started again through FloatViewMgr.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isLoadSucc && Build.VERSION.SDK_INT >= 14) {
					enforceUnLock();
					DebugUtil.e(FloatLockDefaultView.class
							.getSimpleName(), "postDelayed enforceUnLock 加载失败");
					FloatViewMgr.getInstance().startLock(getContext(), isPreview);
				}
			}
		}, 30 * 1000);
		if (SettingsConfig.getInstance(context)
				.getSettingsSafeDirectOpenPwd()) {
			"type_safe_none".equals(SettingsConfig.getInstance(context)
					.getLockSafeType());
		}
		// A View has no lifecycle, so the activity-style callbacks are driven by hand here.
		// recycle() runs the matching onPause, onStop and onDestroy.
		onStart();
		onResume();
		mNotificationDisplayView = NotificationMgr.getDefaultBgLayout(context);
		// Added hidden; NotificationMgr decides when to show it through the subscriber registered
		// in onAttachedToWindow.
		mNotificationDisplayView.setVisibility(View.INVISIBLE);
		addView(mNotificationDisplayView, new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		if (mPasswordView == null) {
			mPasswordView = PwdLockViewMgr.getLockPasswordView(context,
					mPasswordView, null);
			if (mPasswordView != null) {
				addView(mPasswordView, new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				// Kept invisible until showPassView makes it visible.
				mPasswordView.setVisibility(View.INVISIBLE);
			}
		}
		if (SettingsConfig.getInstance(context).isOpenExpandedView()) {
			mFloatExpandedView = new FloatExpandedView(context);
			addView(mFloatExpandedView, new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			mFloatExpandedView.setStatusBarHeight(barHeight, true);
			mFloatExpandedView.onLock(preview);
		}
	}

	private void addGLSerfaceView() {
		// The GL view is shared across instances and cannot be added while it still has a parent.
		// It is detached first, and any failure is caught.
		removeGLSerfaceView();
		try {
			RelativeLayout.LayoutParams linlayoutParam = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			deskLL.addView(LockMiniUtil.mGLView, linlayoutParam);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void finish() {
		// The password view is hidden first so it does not stay visible when the lock view is
		// removed.
		hidePassView();
		FloatViewMgr.getInstance().removeLockView();
	}

	private void getPasswordView(OnUnlockListener listener) {
		mPasswordView = PwdLockViewMgr.getLockPasswordView(context,
				mPasswordView, listener);
	}

	private void initLockViewSetting() {
		Cocos2dxLockerApi.setCocos2dxTheme(new Cocos2dxActivity());
		// Points the engine at the wallpaper file when it exists, and passes empty paths
		// otherwise.
		String path = CommonPaths.DIR_DEFAULT + "wallpaper.jpg";
		if (FileUtil.exists(path)) {
			Cocos2dxLockerApi.setUserCommond(8, "|bg.jpg", path);
			Cocos2dxLockerApi.setUserCommond(8, "|bg.png", path);
		} else {
			Cocos2dxLockerApi.setUserCommond(8, "|bg.jpg", "");
			Cocos2dxLockerApi.setUserCommond(8, "|bg.png", "");
		}
		LockMiniUtil.isfirstCreate = false;
	}

	/**
	 * Decides whether the notification subscriber must be registered again after a layout pass.
	 */
	private boolean needReRegisterNotification() {
		// Returns false until the view has been measured.
		if (getMeasuredWidth() == 0) {
			return false;
		}

		if (mNotificationDisplayRect == null) {
			mNotificationDisplayRect = new RectF();
		}

		boolean isLeftBound = (mNotificationDisplayRect.left == -1);
		boolean isTopBound = (mNotificationDisplayRect.top == DisplayUtils
				.getScreenHeight(context) / 5);
		boolean isRightBound = (mNotificationDisplayRect.right == -1);
		boolean isBottomBound = (mNotificationDisplayRect.bottom == DisplayUtils
				.getScreenHeight(context) * 9 / 10);

		// The rect must match exactly what registerNotification wrote. A fresh zeroed rect, or a
		// screen height that has changed since registering, forces a new registration.
		if (isLeftBound == false || isTopBound == false
				|| isRightBound == false || isBottomBound == false) {
			return true;
		}

		// When the rect still matches, registration is repeated only if the manager no longer
		// holds the display layout.
		boolean isRegister = NotificationMgr.getInstance(context)
				.isRegistered(mNotificationDisplayView);
		return !isRegister;
	}

	/**
	 * Without a safe type the lock opens at once. Otherwise isUnLock is cleared so engineInfo
	 * accepts the request and shows the password view.
	 */
	private void unLockWithPasswordCheck() {
		if ("type_safe_none".equals(SettingsConfig.getInstance(context)
				.getLockSafeType())) {
			enforceUnLock();
		} else {
			isUnLock = false;
			engineInfo(100);
		}
	}

	private void onWeatherUpdateFail() {
		try {
			Cocos2dxHelper.setUserCommond(8, "WeatherCity", "");
			Cocos2dxHelper.setUserCommond(8, "WeatherInfo", "");
			Cocos2dxHelper.setUserCommond(8, "Temperature", "");
			Cocos2dxHelper.setUserCommond(8, "WeatherPic", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private OnUnlockListener openCamera() {
		OnUnlockListener listener = new OnUnlockListener() {
			@Override
			public void onCancel() {
				isUnLock = false;
				hidePassView();
			}

			@Override
			public void onUnlock() {
				soundAndVibrations();
				ShortCutApplicationManager.startCamera(context);
				HiAnalytics.instance(context).submitEvent(context, 14020202,
						"cameraD");
				Cocos2dxLockerApi.viewOff();
				finish();
			}
		};
		return listener;
	}

	private OnUnlockListener openContent(final boolean isSetting) {
		OnUnlockListener listener = new OnUnlockListener() {
			@Override
			public void onCancel() {
				isUnLock = false;
				hidePassView();
			}

			@Override
			public void onUnlock() {
				soundAndVibrations();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("content://com.android.contacts/contacts"));
				IntentUtil.startActivitySafely(context, intent);
				HiAnalytics.instance(context).submitEvent(context, 14020202,
						"contentD");
				Cocos2dxLockerApi.viewOff();
				finish();
			}
		};
		return listener;
	}

	private OnUnlockListener openDial(final boolean isSetting) {
		OnUnlockListener listener = new OnUnlockListener() {
			@Override
			public void onCancel() {
				isUnLock = false;
				hidePassView();
			}

			@Override
			public void onUnlock() {
				soundAndVibrations();
				Intent intent;
				if (isSetting) {
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setType("vnd.android.cursor.dir/calls");
				} else {
					intent = new Intent(Intent.ACTION_DIAL);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				IntentUtil.startActivitySafely(context, intent);
				HiAnalytics.instance(context).submitEvent(context, 14020202,
						"phoneD");
				Cocos2dxLockerApi.viewOff();
				finish();
			}
		};
		return listener;
	}

	final void openPassWordView(OnUnlockListener listener) {
		// Skipped after a successful unlock. With direct-open password on and a safe type set,
		// hasLaunched is raised here and lowered again by the back key.
		if (!isUnLockSucc) {
			showPassView(listener);

			if (SettingsConfig.getInstance(context)
					.getSettingsSafeDirectOpenPwd()) {
				if (!"type_safe_none".equals(SettingsConfig.getInstance(
						context).getLockSafeType())) {
					LockConstants.hasLaunched = true;
				}
			}
		}
	}

	private OnUnlockListener openSms(final boolean isSetting) {
		OnUnlockListener listener = new OnUnlockListener() {
			@Override
			public void onCancel() {
				isUnLock = false;
				hidePassView();
			}

			@Override
			public void onUnlock() {
				soundAndVibrations();
				// 启动SMS默认程序
				Intent smsIntent = new Intent(Intent.ACTION_MAIN);
				smsIntent.setData(Uri.parse("content://mms-sms/"));
				smsIntent.setType("vnd.android-dir/mms-sms");
				smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				IntentUtil.startActivitySafely(context, smsIntent);
				HiAnalytics.instance(context).submitEvent(context, 14020202,
						"smsD");
				Cocos2dxLockerApi.viewOff();
				finish();
			}
		};
		return listener;
	}

	private OnUnlockListener openWeatherCitySelect() {
		OnUnlockListener listener = new OnUnlockListener() {
			@Override
			public void onCancel() {
				isUnLock = false;
			}

			@Override
			public void onUnlock() {
				WeatherUtil.openWeatherCitySelect(context);
				Cocos2dxLockerApi.viewOff();
				finish();
			}
		};
		return listener;
	}

	private OnUnlockListener openWeatherInfo() {
		OnUnlockListener listener = new OnUnlockListener() {
			@Override
			public void onCancel() {
				isUnLock = false;
			}

			@Override
			public void onUnlock() {
				WeatherUtil.openWeatherInfo(context);
				Cocos2dxLockerApi.viewOff();
				finish();
			}
		};
		return listener;
	}

	private OnUnlockListener otherType() {
		OnUnlockListener listener = new OnUnlockListener() {
			@Override
			public void onCancel() {
				isUnLock = false;
				hidePassView();
			}

			@Override
			public void onUnlock() {
				soundAndVibrations();
				finish();
			}
		};
		return listener;
	}

	public static boolean readStstusFromIntent(Intent intent) {
		boolean isCharging = false;
		if (intent != null) {
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
					BatteryManager.BATTERY_STATUS_UNKNOWN);
			// Charging and full both count as charging. Every other status, and a null intent,
			// counts as not charging.
			switch (status) {
			case BatteryManager.BATTERY_STATUS_CHARGING:
			case BatteryManager.BATTERY_STATUS_FULL:
				isCharging = true;
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				isCharging = false;
				break;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				isCharging = false;
				break;
			default:
				isCharging = false;
			}
		}
		return isCharging;
	}

	/**
	 * 注册Notification
	 */
	private void registerNotification() {
		if (mNotificationDisplayRect == null) {
			mNotificationDisplayRect = new RectF();
		}
		// -1 on left and right is the marker value that needReRegisterNotification compares
		// against. Top and bottom come from screen height. Example: height 1920 gives top 384 and
		// bottom 1728.
		mNotificationDisplayRect.left = -1;
		mNotificationDisplayRect.top = DisplayUtils.getScreenHeight(context) / 5;
		mNotificationDisplayRect.right = -1;
		mNotificationDisplayRect.bottom = DisplayUtils
				.getScreenHeight(context) * 9 / 10;

		NotificationSubscriber subscriber = new NotificationSubscriber(context);
		subscriber.displayLayout = mNotificationDisplayView;
		subscriber.displayRect = mNotificationDisplayRect;
		subscriber.actionCallBack = new NotificationActionCallBack() {

			@Override
			public void onOpen(long pendingIntent,
					ArrayList baseInfos,
					boolean isSupportGesture, int matchlevel) {
				// With gesture support, the pending intent is stored and the normal unlock path
				// runs. unLock() sends it only after the lock view is gone.
				if (isSupportGesture) {
					mNotificationItem = pendingIntent;
					engineInfo(100);
				} else if ((matchlevel & 0x01) > 0) {
					FloatViewMgr.getInstance().enforceUnLock();
				} else if (Build.VERSION.SDK_INT >= 20
						&& !(LockControl.isUsageStatsOpened(getContext()))) {
					Bundle bundle = new Bundle();
					bundle.putLong("pendingintent", pendingIntent);
					bundle.putSerializable("notification_baseinfos", baseInfos);
					Intent intent = new Intent(getContext(),
							TopMonitorActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("shortcuttype",
							ShortCutType.NOTIFICATION.toString());
					intent.putExtras(bundle);
					getContext().startActivity(intent);
					FloatViewMgr.getInstance().enforceUnLock();
				} else {
					mNotificationItem = pendingIntent;
					sendPendingIntent(context);
					FloatViewMgr.getInstance().unLockforShortCut(baseInfos,
							false);
				}
			}

			@Override
			public boolean showNotificationLayout() {
				// 控制锁屏上Notification显示与否
				return mShouldNotificationShowed.get();
			}
		};
		NotificationMgr.getInstance(context).register(subscriber);
	}

	private void registerReceivers() {

	}

	private void registerScreenReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		try {
			getContext().registerReceiver(mScreenReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void removeGLSerfaceView() {
		try {
			// Removal happens only when the GL view is reusable, which needs saveContent above 0.
			// deskLL must also hold a child with the deskLL id.
			if (Cocos2dxHelper.saveContent > 0 && deskLL != null
					&& LockMiniUtil.mGLView != null
					&& deskLL.findViewById(R.id.deskLL) != null) {
				deskLL.removeView(LockMiniUtil.mGLView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void resetPendingIntent() {
		// The field is static, so this clears the pending notification for every instance.
		mNotificationItem = -1;
	}

	private void safeUnregisterReceiver(BroadcastReceiver receiver) {
		if (receiver != null) {
			try {
				context.unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 锁屏启动pendingintent
	 * 
	 * @param context
	 */
	public static void sendPendingIntent(Context context) {
		// -1 means no pending notification. The value is reset after sending, so each stored
		// intent is opened at most once.
		if (mNotificationItem != -1) {
			NotificationMgr.getInstance(context).openNotification(
					mNotificationItem);
			mNotificationItem = -1;
		}
	}

	/**
	 * 显示新用户引导
	 */
	private void showGuideView() {
		if (SettingsConfig.getInstance(getContext()).isOpenExpandedView()) {
			if (!SettingsConfig.getInstance(getContext()).getBoolean(
					"SETTINGS_IOS8_NEW_USER_GUIDE", false)) {
				final SlideToRightView guideView = new SlideToRightView(
						getContext());
				guideView.setLayoutParams(new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				guideView
						.setOnTouchDownCallback(new GuideSlideToInterface() {
							@Override
							public void onTouchDown() {
								SettingsConfig
										.getInstance(getContext())
										.setBoolean(
												"SETTINGS_IOS8_NEW_USER_GUIDE",
												true);
								removeView(guideView);
							}
						});
				addView(guideView);
			} else {
				PushManager.getPushData(getContext(),
						PushParserType.LOCK_SCREEN_GUIDE, false,
						new GetPushDataCallback() {

							@Override
							public void onResult(final Context context,
									final PushInfo info, Bitmap bitmap,
									PushCallback callback) {
								handler.post(new Runnable() {

									@Override
									public void run() {
										if (mBaseSlideToView == null) {
											mBaseSlideToView = new AnimSlideToRightView(
													getContext())
													.setAutoInvisiable(true);
											mBaseSlideToView
													.setLayoutParams(new RelativeLayout.LayoutParams(
															LayoutParams.FILL_PARENT,
															LayoutParams.FILL_PARENT));
											mBaseSlideToView
													.setOnTouchDownCallback(new GuideSlideToInterface() {
														@Override
														public void onTouchDown() {
															PushManager
																	.disablePushId(
																			context,
																			info);
															if (mBaseSlideToView != null
																	&& mBaseSlideToView
																			.getParent() != null) {
																removeView(mBaseSlideToView);
																mBaseSlideToView = null;
															}
														}
													});
											addView(mBaseSlideToView);
										}
									}
								});
							}
						});
			}

		}
	}

	final void soundAndVibrations() {
		Log.e(TAG, "LockSDK　soundAndVibrations() isUnLock=" + isUnLock);
		// isUnLockSucc stays true from here on. It blocks openPassWordView and stops onPause from
		// clearing isUnLock.
		isUnLock = true;
		isUnLockSucc = true;

		// The sound plays unless the tone setting equals the mute string.
		if (!(SettingsConfig
				.getInstance(LockCommonGlobal.getApplicationContext())
				.getLockToneType().equals(context
						.getString(R.string.lock_settins_tone_mute)))) {
			// 播放
			LockSoundManager.getInstance(context).playSound(1);
		}

		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (SettingsConfig
				.getInstance(LockCommonGlobal.getApplicationContext())
				.getUnlockVibrate()) {
			mVibrator.vibrate(VIBRATE_DURATION);
		}
		LockerMgr.resetLiveWallpaper(LockCommonGlobal.getApplicationContext());

	}

	private OnUnlockListener unLock() {
		OnUnlockListener listener = new OnUnlockListener() {
			@Override
			public void onCancel() {
				isUnLock = false;
				hidePassView();
				// A cancelled unlock drops the stored notification so it is not opened by a later
				// unlock.
				resetPendingIntent();
			}

			@Override
			public void onUnlock() {
				soundAndVibrations();

				// Resolution is cached in a static field after the first lookup.
				if (resolutionXY == null) {
					resolutionXY = DeviceUtils.getResolution(context);
				}
				String str = "普通";
				if (resolutionXY != null && resolutionXY.length >= 2) {
					int x = resolutionXY[0];
					int y = resolutionXY[1];
					// A width above 700 or a height above 1000 counts as high definition. For
					// example 720x1280 qualifies, while 480x800 stays normal.
					if (x > 700 || y > 1000) {
						str = "高清";
					}
				}
				HiAnalytics.instance(context).submitEvent(context, 14020202,
						str);

				// The lock view is closed before the pending intent is sent, so the notification's
				// target opens over an unlocked screen.
				Cocos2dxLockerApi.viewOff();
				finish();

				sendPendingIntent(context);
			}
		};
		return listener;
	}

	private void unRegisterNotification() {
		NotificationMgr.getInstance(context).unRegister(mNotificationDisplayView);
	}

	private void unRegisterScreenReceiver() {
		LockUtil.safeUnRegisterReceiver(getContext(), mScreenReceiver);
	}

	final void updateMissCallAndSMS() {
		Log.e(TAG, "updateMissCallAndSMS=" + isLoadSucc);
		// Does nothing before the engine has loaded or when SMS reading is off.
		if (isLoadSucc
				&& SettingsConfig.getInstance(getContext())
						.isOpenToolBoxReadSMS()) {
			ThreadUtil.execute(new Runnable() {
				@Override
				public void run() {
					// Counts are read off the main thread. The engine is updated only from the
					// handler's thread.
					final int nMissCallCount = CallAndSmsHelper
							.getInstance(context).checkMissCallNumber();
					final int nSmsInboxCount = CallAndSmsHelper
							.getInstance(context).getUnreadSMSCount();
					handler.post(new Runnable() {
						@Override
						public void run() {
							try {
								Cocos2dxLockerApi.updateViewMissCallAndSMS(
										context, nMissCallCount, nSmsInboxCount);
								CallAndSmsHelper.loadCallAndSms = false;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

				}
			});
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The result of super is overwritten on purpose. Key handling always runs through this
		// view's own onKeyDown and onKeyUp.
		boolean result = super.dispatchKeyEvent(event);
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			result = onKeyDown(event.getKeyCode(), event);
			break;
		case KeyEvent.ACTION_UP:
			result = onKeyUp(event.getKeyCode(), event);
			break;
		}

		return result;
	}

	@Override
	public void editerInfo(String str, String str2) {

	}

	/**
	 * false lays a transparent window over the status bar area, only when the notification-disable
	 * setting is on. true removes it again if it is attached.
	 */
	public void enableTitleBar(boolean enable) {
		try {
			if (enable == false) {
				if (SettingsConfig.getInstance(getContext())
						.getSettingsSwitchNotificationDisable()) {
					if (view == null) {
						view = new View(context);
						view.setBackgroundColor(0x00000000);
					}
					if (manager == null)
						manager = (WindowManager) context.getApplicationContext()
								.getSystemService(Context.WINDOW_SERVICE);
					if (layoutParams == null) {
						layoutParams = new WindowManager.LayoutParams();
						layoutParams.gravity = Gravity.LEFT
								| Gravity.TOP;
						layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
						int statusH = DisplayUtils.getStatusBarHeight(context);
						// Falls back to 25 px when the status bar height reads as 0.
						if (statusH == 0) {
							statusH = 25;
						}
						layoutParams.height = statusH;
						layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
						layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
								| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
						layoutParams.format = PixelFormat.RGBA_8888;
					}
					// The one-key-lock touch layout is hidden before the blocker is added. It is
					// shown again afterwards, so it is added after the blocker.
					OneKeyLockMgr.hideTouchLayout(context);
					// 加载view
					manager.addView(view, layoutParams);
					if (SettingsConfig.getInstance(context)
							.isStatusBarOneKeyLock()) {
						OneKeyLockMgr.showTouchLayout(context);
					}
				}
			} else {
				// Nothing to remove if the blocker was never created. manager and layoutParams are
				// kept for the next call.
				if (manager == null || view == null) {
					return;
				}

				if (view.getParent() != null) {
					manager.removeView(view);
				}
				view = null;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 强制解锁
	 */
	public void enforceUnLock() {
		// Teardown is posted to the handler and runs after the current call returns. The
		// notification subscriber is removed at once.
		Message message = new Message();
		message.what = MSG_FORCE_LOCK;
		handler.sendMessage(message);
		unRegisterNotification();
	}

	@Override
	public void engineInfo(int unLockType) {
		OnUnlockListener listener = null;
		// The static isUnLock flag lets only one unlock request through at a time. It is cleared
		// again by a listener's onCancel, by the back key, or by onPause while no unlock has
		// succeeded.
		if (!isUnLock) {
			switch (unLockType) {
			case 100: {// 普通解锁
				isUnLock = true;
				listener = unLock();
			}
				break;
			case 101: { // 解锁去相机
				isUnLock = true;
				listener = openCamera();
			}
				break;
			case 102: {// 解锁去拨号键盘
				isUnLock = true;
				listener = openDial(false);
			}
				break;
			case 103: {// 解锁去短信
				isUnLock = true;
				listener = openSms(false);
			}
				break;
			case 104: {
				isUnLock = true;
				listener = openDial(true);
			}
				break;
			case 105: {
				isUnLock = true;
				listener = openSms(true);
			}
				break;
			case 106: { // 解锁去联系人
				isUnLock = true;
				listener = openContent(true);
			}
				break;
			case 188: { // 天气详情
				isUnLock = true;
				listener = openWeatherInfo();
			}
				break;
			case 189: { // 天气城市选择
				isUnLock = true;
				listener = openWeatherCitySelect();
			}
				break;
			case 202:
				Cocos2dxLockerApi.setUserGuide();
				break;
			case 299: {
				isUnLock = true;
				listener = unLock();
			}
				break;
			case 301:
			case 302:
			case 303:
			case 304:
			case 305: {
				listener = otherType();
				isUnLock = true;
			}
				break;

			}
			// Types 201 and 202 never post a message. Any other type posts one, even an unlisted
			// type that left the listener null; the handler ignores a null listener.
			if (unLockType != 201
					&& unLockType != 202) {
				Log.e(TAG, unLockType + "");
				Message msg = new Message();
				msg.what = MSG_LOCK_SUCESS;
				msg.obj = listener;
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public boolean glviewOnKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean glviewOnTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// A null WeatherInfo counts as a failed update and clears the weather fields. Always
		// returns false.
		case 1: {
			WeatherInfo info = (WeatherInfo) msg.obj;
			if (info == null) {
				onWeatherUpdateFail();
				return false;
			}
			try {
				Cocos2dxHelper.setUserCommond(8, "WeatherCity", info.city);
				Cocos2dxHelper.setUserCommond(8, "WeatherInfo",
						info.temperatureDesc);
				Cocos2dxHelper.setUserCommond(8, "Temperature",
						info.temperatureInterval);
				Cocos2dxHelper
						.setUserCommond(8, "WeatherPic", info.themIconName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;
		case 2: {
			onWeatherUpdateFail();
		}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * 隐藏密码界面
	 */
	public void hidePassView() {
		// Only skips when the view exists, is already invisible and is not flagged as showing. A
		// null password view just resets the flag.
		if (isPassViewShowing || mPasswordView == null
				|| mPasswordView.getVisibility() != View.INVISIBLE) {
			isPassViewShowing = false;
			if (mPasswordView != null) {
				mPasswordView.setVisibility(View.INVISIBLE);
			}
		}
	}

	public boolean isOpen() {
		return (this != null && getParent() != null);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The screen receiver is paired with unRegisterScreenReceiver in onDetachedFromWindow.
		registerScreenReceiver();
		registerNotification();
	}

	/**
	 * Observers and the battery receiver are released here. The screen receiver is released on
	 * detach instead.
	 */
	protected void onDestroy() {
		LockConstants.hasOffScreenSound = false;
		HiAnalytics.instance(context).onStopSession(context);
		removeGLSerfaceView();
		SystemKeyReceiver.setActive(false);
		Log.e("LockScreenActivity", "LockSDK　lockScreenActivity onDestroy...");
		// 销毁Missed Call and SMS 监听器
		if (mCallObserver != null) {
			context.getContentResolver().unregisterContentObserver(mCallObserver);
		}
		if (mSMSObserver != null) {
			context.getContentResolver().unregisterContentObserver(mSMSObserver);
		}

		safeUnregisterReceiver(mReceiver);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unRegisterScreenReceiver();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "onKeyDown");
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			volumeFlag = true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mFloatExpandedView!=null) {
				mFloatExpandedView.onKeyBack();
			}
			backFlag = true;
			hidePassView();

			mShouldNotificationShowed.set(false);
			if (NotificationMgr.getInstance(context).hideNotification()) {
				HiAnalytics.instance(getContext()).submitEvent(getContext(),
						31060206);
			}
			if (SettingsConfig.getInstance(context)
					.getSettingsSafeDirectOpenPwd()) {
				if (!"type_safe_none".equals(SettingsConfig.getInstance(
						context).getLockSafeType())) {
					LockConstants.hasLaunched = false;
				}
			}
			isUnLock = false;
		}
		// Every key except volume up and down is consumed here. Volume keys are consumed too when
		// the shield setting is on.
		if (SettingsConfig.getInstance(context).loadBooleanKey(
				"settings_switch_shield_volume_key", false)
				|| !(keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_VOLUME_UP:
			// The chord fires only when back and volume-up were both pressed before either was
			// released. Both flags are cleared on the first release, so it triggers once per
			// press.
			if (volumeFlag && backFlag) {
				// With force unlock on, the lock closes without a password. Otherwise the password
				// view is requested only when a safe type is set; with no safe type nothing
				// happens here.
				if (SettingsConfig.getInstance(context).getForceUnlock()) {
					HiAnalytics.instance(context).submitEvent(context,
							14020201);
					HiAnalytics.instance(context).submitEvent(context,
							14072406);
					enforceUnLock();
				} else {
					// 比对密码
					if (!"type_safe_none".equals(SettingsConfig.getInstance(
							context).getLockSafeType())) {
						engineInfo(100);
					}
				}
			}
			
			if (isPreview) {
				enforceUnLock();
			} else if (backFlag && !isLoadSucc) {
				unLockWithPasswordCheck();
			}

			if (keyCode == KeyEvent.KEYCODE_BACK) {
				mShouldNotificationShowed.set(true);
			}
			volumeFlag = false;
			backFlag = false;
			break;
		}
		if (SettingsConfig.getInstance(context).loadBooleanKey(
				"settings_switch_shield_volume_key", false)
				|| !(keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (needReRegisterNotification()) {
			registerNotification();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	protected void onPause() {
		Log.e(TAG, "LockSDK　onPause()");
		if (LockMiniUtil.mGLView != null) {
			LockMiniUtil.mGLView.onPause();
		}
		// An unlock in progress hides the password view. The request is cleared only when no
		// unlock has completed, so a later gesture can try again.
		if(isUnLock){
			hidePassView();
		}
		if(!isUnLockSucc){
			isUnLock = false;
		}
		enableTitleBar(true);

		// Destroys the float view that onResume creates.
		if (LockFloatViewManager.getLockFloatViewManager() != null) {
			LockFloatViewManager.newInstance().onDestroy();
		}
	}

	protected void onResume() {
		Log.e(TAG, "LockSDK　onResume()");
		PwdDialogUtil.hiddenDialog();
		if (LockMiniUtil.mGLView != null) {
			LockMiniUtil.mGLView.onResume();
		}
		// System-key handling turns on only once the engine has loaded; viewLoadSuccess turns it
		// on too.
		if(isLoadSucc){
			SystemKeyReceiver.setActive(true);
		}
		enableTitleBar(false);

		LockFloatViewManager.newInstance().createFloatView(context);
	}

	public void onScreenOff() {
		if (mFloatExpandedView!=null) {
			mFloatExpandedView.hide();
		}
	}

	public void onScreenOn() {
		showGuideView();

	}

	protected void onStart() {
		Log.e(TAG, "LockSDK　onStart()");
		LockConstants.hasLaunched = true;
	}

	protected void onStop() {
		Log.e(TAG, "LockSDK　onStop()");
		LockConstants.hasLaunched = false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		DebugUtil.e(FloatLockDefaultView.class.getSimpleName(),
				"onWindowFocusChanged " + hasFocus);
		super.onWindowFocusChanged(hasFocus);
	}

	public void recycle() {
		unRegisterNotification();
		onPause();
		onStop();
		onDestroy();
	}

	public void showPassView(final OnUnlockListener listener) {
		// The guard stops a second request from rebuilding the password view while one is showing.
		// The view is fetched again with the new listener each time.
		if (!isPassViewShowing) {
			isPassViewShowing = true;
			getPasswordView(listener);
			if (mPasswordView != null) {
				Cocos2dxLockerApi.resetScreen(0);
				mPasswordView.setVisibility(View.VISIBLE);
				requestLayout();
			}
		}
	}

	public void showPassword() {
		engineInfo(100);
	}

	public void unLockForShortCut(ArrayList baseInfos) {
		// The lock view is flagged hidden before it is forced open. It is cleared only when the
		// locker is restarted below; a null baseInfos only unlocks.
		LockControl.setHideLockView(true);

		enforceUnLock();
		if (baseInfos != null) {
			final Context applicationContext = getContext()
					.getApplicationContext();
			LockControl.startAppMonitor(applicationContext, baseInfos,
					new ActivityMonitorCallback() {
						@Override
						public void onResult(boolean resultFound,
								ArrayList failApps) {
							// When the target app was not found and this view is no longer
							// attached, the locker restarts on the next handler pass.
							if (!resultFound && !isOpen()) {
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										LockerMgr
												.startLocker(applicationContext);
										LockControl.setHideLockView(false);
									}
								}, 0);
							}
						}
					});
		}
	}

	@Override
	public void viewLoadFail() {
		// On API 14+, static loading is turned off for later lock views, which forces saveContent
		// to 0 in the constructor. A preview just closes; otherwise unlocking goes through the
		// password check. Below API 14 nothing happens.
		if (Build.VERSION.SDK_INT >= 14) {
			Toast.makeText(context, "viewLoadFail 动态锁屏加载失败", Toast.LENGTH_LONG)
					.show();
			SettingsConfig.getInstance(context).setBoolean(
					"settings_switch_lock_static_load", false);
			if (isPreview) {
				enforceUnLock();
			} else {
				unLockWithPasswordCheck();
			}
		}
	}

	@Override
	public void viewLoadSuccess() {
		isLoadSucc = true;
		SystemKeyReceiver.setActive(true);
		if (isPreview) {
			Cocos2dxLockerApi.setThemeSound();
		}
		try {
			// 注册电池监听器
			mReceiver = new Receiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
			context.registerReceiver(mReceiver, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Missed calls and SMS are pushed once after load only while loadCallAndSms is set. A
		// successful push clears it.
		if (CallAndSmsHelper.loadCallAndSms) {
			updateMissCallAndSMS();
		}
		Log.e(TAG, "viewLoadSuccess=" + isLoadSucc);
	}

	class MissCallAndSmsObserver extends ContentObserver {

		MissCallAndSmsObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			updateMissCallAndSMS();
		}
	}

	class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				if (isLoadSucc) {
					// The percentage is computed in float. Example: level 45 with scale 50 gives
					// 90.0. A scale of 0 yields Infinity or NaN rather than an exception.
					final float power = intent.getExtras().getInt("level")
							* 100.0F / intent.getExtras().getInt("scale");
					Cocos2dxLockerApi.setUserData(3, power + "");
					Cocos2dxLockerApi
							.setUserData(
									4,
									readStstusFromIntent(intent) ? "1" : "0");
				}
			}
		}
	}

}
