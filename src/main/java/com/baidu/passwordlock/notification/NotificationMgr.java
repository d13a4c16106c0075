/*
 * Collects notifications for the lock screen and shows them inside one registered subscriber's
 * layout through a single NotificationDisplayView, as a process-wide singleton. On API 18+ a
 * NotificationListenerService posts events to onNotificationPosted(StatusBarNotification), which
 * only sends a main-looper message; handleMessage then re-reads and filters every active
 * notification and replaces the view's list. On lower versions, accessibility-captured
 * Notification objects are parsed and added per package through addNotificationInLowerVersion.
 * App-defined prompt notifications are parsed on ThreadUtil workers and added or updated on the
 * main thread. register must precede any display, and unregistering or clearing the listener
 * service empties the view and both caches.
 */
package com.baidu.passwordlock.notification;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.passwordlock.notification.LNotification.NotificationType;
import com.baidu.passwordlock.notification.view.LayoutType;
import com.baidu.passwordlock.redpocket.RedPocketPresenter;
import com.baidu.passwordlock.redpocket.presenter.IRedPocketPresenter;
import com.baidu.screenlock.adaptation.service.NotificationService;
import com.baidu.screenlock.adaptation.util.AdaptationAutoBootUtil;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.manager.CommonDebugControl;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl;
import com.baidu.screenlock.core.lock.lockview.LockType;
import com.baidu.screenlock.core.lock.service.MyAccessibility;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NotificationMgr implements Handler.Callback {
	/**
	 * Display settings handed over at register: the host layout, the action callback, button
	 * visibility, item alpha, the views toggled opposite to the layout, and the rect passed to the
	 * view.
	 */
	public static class NotificationSubscriber {
		public NotificationActionCallBack actionCallBack;
		public ViewGroup displayLayout;
		public boolean isHideCloseBtn;
		public boolean isHideClearBtn;
		/**
		 * The 1.0 default is replaced by the stored setting in the constructor.
		 */
		public float itemLayoutAlpha = 1.0f;
		/**
		 * Starts empty so the show and hide loops run zero times when setHideViews is never
		 * called; these views are made invisible while the notification layout is visible, and
		 * visible again when it is hidden.
		 */
		public View[] hideViews = new View[0];
		public RectF displayRect;

		public NotificationSubscriber(Context context) {
			itemLayoutAlpha = SettingsConfig.getInstance(context)
					.getNotificationItemAlpha();
		}

		/**
		 * Keeps the given array itself; calling it with no arguments gives an empty array.
		 */
		public void setHideViews(View... views) {
			this.hideViews = views;
		}
	}

	/**
	 * Callbacks from the controller to the subscriber
	 *
	 */
	public interface NotificationActionCallBack {

		/**
		 * pkey is the key under which the opened notification is kept in mMessagesToSend, and
		 * openNotification(long) looks the notification up by that key.
		 */
		void onOpen(long pkey, ArrayList applists, boolean isOpenPassword,
				int unlockFlags);

		/**
		 * Returning false makes showDisplayLayout leave the layout and hideViews untouched.
		 */
		boolean showNotificationLayout();
	}

	public interface NotificationOperationListener {
		// When the user opens the corresponding Notification
		void onOpen(LNotification notification);

		// When the user close the corresponding Notification
		void onClose(LNotification notification);
	}

	private final static boolean DEBUG = true;

	/**
	 * Milliseconds ChargeRunnable waits before hiding an empty layout; performCheckWeatherEmpty
	 * cancels it if notifications appear within that window.
	 */
	private static final long CHARGE_DELAY_TIME = 100;

	private static final String TAG = NotificationMgr.class.getSimpleName();

	/**
	 * Secure settings key whose value is a colon-separated list of flattened listener component
	 * names.
	 */
	private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";

	/**
	 * Settings screen opened by openNotificationAccess.
	 */
	private static final String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";

	Context context;
	Handler mHandler;
	/**
	 * Prompt notifications currently shown; an update moves an item to the end, and membership is
	 * tested with equals.
	 */
	List mLPromptNotifications = new LinkedList();
	/**
	 * Keyed by package on the lower-version path, so each package holds one entry and a later
	 * notification from it becomes an update.
	 */
	private Map mStatusBarNotifications = new HashMap();
	/**
	 * Opened notifications waiting for the subscriber, keyed by the open time in milliseconds;
	 * openNotification(long) removes each one as it is consumed.
	 */
	Map mMessagesToSend = new HashMap();

	/**
	 * Used only for the delayed ChargeRunnable, so removeCallbacks never touches runnables posted
	 * to mHandler.
	 */
	private Handler mChargeHandler = new Handler(Looper.getMainLooper());
	/**
	 * Kept in memory, so the re-switch prompt is offered at most once per instance; the persistent
	 * setting blocks it across restarts.
	 */
	private boolean isNoticeReboot = false;// Whether notified user to restart
											// the Notification
	private NotificationListenerService mNotificationService;

	/**
	 * Null means nothing is registered; most public methods then do nothing.
	 */
	NotificationSubscriber mSubscriber;
	NotificationDisplayView mControlView;
	/**
	 * Created from the first Context passed to getInstance and kept for the life of the process.
	 */
	private static NotificationMgr mNotificationMgr;
	IRedPocketPresenter mRedPocketPresenter;

	/**
	 * Runs 100 ms after the view was found empty and re-counts all notifications, so one that
	 * arrived during the delay keeps the layout visible.
	 */
	private Runnable ChargeRunnable = new Runnable() {

		@Override
		public void run() {
			if (DEBUG) {
				printLog("All Notification Is Removed");
			}
			if (mControlView.getNotificationNum() == 0) {
				hideDisplayLayout();
			}
		}
	};

	/**
	 * Wires the view: its clear button cancels everything and then schedules the emptiness check,
	 * while its close button only hides the layout.
	 */
	private NotificationMgr(Context context) {
		this.context = context;
		mHandler = new Handler(Looper.getMainLooper(), this);
		mControlView = new NotificationDisplayView(context);
		mControlView
				.setNotificationOperationListener(mNotificationOperationListener);
		mControlView
				.setNotificationActionCallBack(new NotificationDisplayView.NotificationActionCallBack() {

					@Override
					public void onClear() {
						clearNotification();
						checkWeatherEmpty();
					}

					@Override
					public void onClose() {
						hideDisplayLayout();
					}
				});

		mRedPocketPresenter = new RedPocketPresenter(context);
	}

	/**
	 * Adds the first notification from a package and updates the view for later ones, showing the
	 * layout either way; view calls are posted to the main thread when the caller is a worker
	 * thread, as it is from onNotificationPosted(Notification).
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	final void addNotificationInLowerVersion(final String pkg,
			final LStatusBarNotification status) {
		boolean isNeedUpdate = mStatusBarNotifications.keySet().contains(pkg);
		if (!isNeedUpdate) {
			mStatusBarNotifications.put(pkg, status);
			if (Looper.myLooper() == Looper.getMainLooper()) {
				mControlView.addStatusBarNotification(status);
				showDisplayLayout();
			} else {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						mControlView.addStatusBarNotification(status);
						showDisplayLayout();
					}
				});
			}
		} else {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				mControlView.updateStatusBarNotification(status);
				showDisplayLayout();
			} else {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						mControlView.updateStatusBarNotification(status);
						showDisplayLayout();
					}
				});
			}

		}
	}

	/**
	 * True only when on API 18+, this app is in the enabled listener list, a service was handed to
	 * setNotificationListenerService, and the NotificationService singleton exists;
	 * onNotificationPosted(Notification) returns early whenever this is true.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	final boolean canUseNotificationService() {
		return isVersionHeigher18() && isNotificationAccessEnabled()
				&& mNotificationService != null
				&& NotificationService.getInstance() != null;
	}

	/**
	 * When lock notifications are on, the API is 18+ and the listener can't be used, either starts
	 * NotificationService if it isn't running, or, if it runs without a bound listener, adds a
	 * one-time prompt asking the user to switch access on again.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void checkIsNotificationEnable() {
		if (!SettingsConfig.getInstance(context).isOpenLockNotification()) {
			return;
		}
		// The notification listener is only available from Android 4.3
		if (Build.VERSION.SDK_INT < 18) {
			return;
		}
		if (canUseNotificationService()) {
			return;
		}
		// No service instance yet, so start it; a failed start is logged and otherwise ignored.
		if (NotificationService.getInstance() == null) {
			printLog("register NotificationService Is Not Init");
			try {
				context.startService(new Intent(context,
						NotificationService.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (mNotificationService == null
				&& !MyAccessibility.isAccessibilitySettingsOn(context)
				&& !SettingsConfig.getInstance(context)
						.isNoticeReSwitchNotification() && !isNoticeReboot) {
			// Submitted once per instance, because isNoticeReboot is set right after.
			HiAnalytics.instance(context).submitEvent(context, 31060212);
			isNoticeReboot = true;
			// Ask the user to switch the notification access on again
			LPromptNotification notification = new LPromptNotification();
			notification.type = LNotification.NotificationType.PROMPT;
			notification.layoutType = LayoutType.Button_1;
			notification.icon = BitmapFactory.decodeResource(
					context.getResources(),
					R.drawable.zns_notification_reswitch);
			notification.title = context
					.getString(R.string.zns_notification_re_switch_title);
			notification.text = context
					.getString(R.string.zns_notification_re_switch_content);
			notification.okText = context
					.getString(R.string.zns_notification_re_switch);
			notification.cancelText = context
					.getString(R.string.zns_notification_cancel);
			notification.publishTime = System.currentTimeMillis();
			// This assignment replaces the text set above, so the shown content is the need-reboot
			// string.
			notification.text = context.getResources().getString(
					R.string.zns_notification_need_reboot);
			// Both buttons set the persistent flag, so the prompt is not offered again; open also
			// re-runs notification adaptation.
			notification.callback = new LNotification.Callback() {

				@Override
				public void close(Context context, LNotification notification) {
					SettingsConfig.getInstance(context)
							.setIsNoticeReSwitchNotification(true);
				}

				@Override
				public void open(Context context, LNotification notification) {
					AdaptationAutoBootUtil.reAdaptNotifications(context);
					SettingsConfig.getInstance(context)
							.setIsNoticeReSwitchNotification(true);
					HiAnalytics.instance(context).submitEvent(context, 5110202);
				}
			};
			// Goes through addPromptNotification, so nothing appears unless a subscriber is
			// registered.
			addPromptNotification(notification);
		}
	}

	/**
	 * The presenter returns null when no prompt is needed, and then nothing is added.
	 */
	private void checkRedPocketEnable() {
		LPromptNotification notification = mRedPocketPresenter
				.checkNeedOpenRedPocket();
		if (notification != null) {
			addPromptNotification(notification);
		}
	}

	/**
	 * Checks whether any notification is left; if none, hides the
	 * DisplayLayout after a 100 ms delay
	 */
	final void checkWeatherEmpty() {
		checkWeatherEmpty(null);
	}

	/**
	 * Moves the check onto the main looper, because it reads the view's count and schedules
	 * ChargeRunnable.
	 */
	private void checkWeatherEmpty(final LNotification.NotificationType type) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					performCheckWeatherEmpty(type);
				}
			});
			return;
		}
		performCheckWeatherEmpty(type);
	}

	public static FrameLayout getDefaultBgLayout(Context context) {
		return new FrameLayout(context);
	}

	/**
	 * Get NotificationMgr 实例
	 */
	public static NotificationMgr getInstance(Context context) {
		// Double-checked creation; any Context passed after the first is ignored.
		if (mNotificationMgr == null) {
			synchronized (NotificationMgr.class) {
				if (mNotificationMgr == null) {
					mNotificationMgr = new NotificationMgr(context);
				}
			}
		}
		return mNotificationMgr;
	}

	/**
	 * Makes the layout INVISIBLE, which keeps its space, and shows the hideViews again; it returns
	 * whether the layout was visible before, and false when nothing is registered, there is no
	 * layout, or an exception is logged.
	 */
	final boolean hideDisplayLayout() {
		if (DEBUG) {
			printLog("hideDisplayLayout");
		}
		boolean visable = false;
		try {
			if (isSubscriberEmpty()) {
				return visable;
			}
			if (mSubscriber.displayLayout == null) {
				return visable;
			}

			visable = mSubscriber.displayLayout.getVisibility() == View.VISIBLE;
			mSubscriber.displayLayout.setVisibility(View.INVISIBLE);
			for (int i = 0; i < mSubscriber.hideViews.length; i++) {
				mSubscriber.hideViews[i].setVisibility(View.VISIBLE);
			}
			return visable;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return visable;

	}

	/**
	 * Empties the view and both caches but leaves the subscriber and the system's notifications as
	 * they are.
	 */
	final void hideLayoutAndClearData() {
		mControlView.clearNotifications();
		mControlView.onUnregister();

		mLPromptNotifications.clear();
		mStatusBarNotifications.clear();
	}

	final boolean isRegistered() {
		return mSubscriber != null;
	}

	final boolean isSubscriberEmpty() {
		return mSubscriber == null;
	}

	/**
	 * API 18 (JELLY_BEAN_MR2) is the first level that has NotificationListenerService.
	 */
	final boolean isVersionHeigher18() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
	}

	/**
	 * Forces the PROMPT type, so a close from the view goes through the prompt branch of onClose.
	 */
	final void performAddPromptNotification(LPromptNotification notification) {
		if (mControlView != null) {
			notification.type = LNotification.NotificationType.PROMPT;
			mLPromptNotifications.add(notification);
			mControlView.addPromptNotification(notification);
			showDisplayLayout();
		}
	}

	/**
	 * Does nothing off the main looper; if any notification remains it cancels a pending hide and
	 * shows the layout, otherwise it schedules ChargeRunnable 100 ms later.
	 */
	final void performCheckWeatherEmpty(
			final LNotification.NotificationType type) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			if (mControlView.getNotificationNum(type) > 0) {
				mChargeHandler.removeCallbacks(ChargeRunnable);
				showDisplayLayout();
			} else {
				mChargeHandler.postDelayed(ChargeRunnable, CHARGE_DELAY_TIME);
			}
		}
	}

	/**
	 * Detaches the view from the previous subscriber's layout before attaching it to the new one,
	 * since a View can have only one parent; it then fetches the active notifications in the
	 * background.
	 */
	private void performRegister(final NotificationSubscriber subscriber) {
		if (isRegistered()) {
			if (mSubscriber.displayLayout != null) {
				mSubscriber.displayLayout.removeView(mControlView);
			}
		}
		performUpdateRegister(subscriber);
		try {
			if (!isSubscriberEmpty()) {
				if (mSubscriber.displayLayout != null) {
					mSubscriber.displayLayout.addView(mControlView);
				}
			}
			// Layout params exist only after addView, which is why this follows it; if there was
			// no layout the resulting exception is caught and logged.
			mControlView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			mControlView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			mControlView.onRegister();
		} catch (Exception e) {
			e.printStackTrace();
		}
		updateStatusBarNotification();
	}

	/**
	 * Null is ignored; the item is dropped from the list if present, removed from the view either
	 * way, and an emptiness check follows.
	 */
	final void performRemovePromptNotification(
			LPromptNotification promptNotification) {
		if (promptNotification != null) {
			int position = mLPromptNotifications.indexOf(promptNotification);
			if (position != -1) {
				mLPromptNotifications.remove(position);
			}
			mControlView.removeNotification(promptNotification);
			checkWeatherEmpty();
		}
	}

	/**
	 * The finally block clears mSubscriber even when hiding or detaching throws, so isRegistered
	 * is false afterwards.
	 */
	private void performUnRegister() {
		try {
			if (!isRegistered()) {
				return;
			}
			hideDisplayLayout();
			if (!isSubscriberEmpty()) {
				if (mSubscriber.displayLayout != null) {
					mSubscriber.displayLayout.removeView(mControlView);
				}
				hideLayoutAndClearData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mSubscriber = null;
		}
	}

	/**
	 * Only items already in the list are updated: the old equal entry is replaced at the end of
	 * the list and the view is refreshed; unknown items are ignored.
	 */
	final void performUpdatePromptNotification(
			LPromptNotification promptNotification) {
		if (mControlView != null) {
			promptNotification.type = NotificationType.PROMPT;
			int position = mLPromptNotifications.indexOf(promptNotification);
			if (position != -1) {
				mLPromptNotifications.remove(position);
				mLPromptNotifications.add(promptNotification);
				mControlView.updatePromptNotification(promptNotification);
				showDisplayLayout();
			}

		}
	}

	/**
	 * Copies the subscriber's display settings into the view; a null subscriber leaves both
	 * unchanged.
	 */
	private void performUpdateRegister(final NotificationSubscriber subscriber) {
		if (subscriber != null) {
			mSubscriber = subscriber;
			mControlView.setDisplayRect(mSubscriber.displayRect);
			mControlView.setCloseBtnVisable(!mSubscriber.isHideCloseBtn);
			mControlView.setItemLayoutAlpha(mSubscriber.itemLayoutAlpha);
			mControlView.setClearBtnVisable(!mSubscriber.isHideClearBtn);
		}
	}

	/**
	 * ACQUIRE_CAUSES_WAKEUP turns the screen on, and the 10 * 1000 = 10000 ms timeout releases the
	 * lock by itself; pocket checking follows only when that setting is on and the layout is
	 * visible.
	 */
	final void performWeakUp() {
		PowerManager powerManager = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);

		@SuppressWarnings("deprecation")
		PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
		wakeLock.acquire(10 * 1000);
		if (SettingsConfig.getInstance(context)
				.isOpenNotificationPocketOptimization()
				&& isNotificationDisplayLayoutShowed()) {
			AutoWakeupCheck.getInstance(context).checkWeakup();
		}
	}

	/**
	 * Logs at error level whenever DEBUG is set.
	 */
	static void printLog(String log) {
		if (DEBUG) {
			Log.e(TAG, log);
		}
	}

	/**
	 * Shows the layout only when a subscriber with a layout is registered, the view holds at least
	 * one notification, and the callback (if any) agrees; the hideViews are then made invisible.
	 */
	final void showDisplayLayout() {
		if (DEBUG) {
			printLog("showDisplayLayout");
		}
		try {
			if (isSubscriberEmpty()
					|| mControlView.getNotificationNum() == 0) {
				return;
			}
			if (mSubscriber.displayLayout == null) {
				return;
			}
			if (mSubscriber.actionCallBack != null) {
				if (!mSubscriber.actionCallBack.showNotificationLayout()) {
					return;
				}
			}
			mSubscriber.displayLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < mSubscriber.hideViews.length; i++) {
				mSubscriber.hideViews[i].setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * On a worker, reads and filters the listener's active notifications and appends the
	 * presenter's notices; then, on the main thread, it replaces the view's list and checks for
	 * emptiness. Every mHandler message ends up here.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void updateStatusBarNotification() {
		if (isRegistered() && isVersionHeigher18()) {
			ThreadUtil.execute(new Runnable() {
				@Override
				public void run() {
					final List activeNotificationsList = getActiveNotificationsList();
					if (activeNotificationsList != null) {
						activeNotificationsList.addAll(mRedPocketPresenter
								.getNoticeNotifications(activeNotificationsList));
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								mControlView
										.setActiveStatusBarNotifications(activeNotificationsList);
								checkWeatherEmpty();
							}
						});
					}
				}
			});
		}
	}

	/**
	 * Determines whether the operator currently in the main thread
	 */
	private void verifyMainThread() {
		// Called only under DEBUG, from register and unRegister.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException(
					"Must Operating NotificationMgr On MainThread");
		}
	}

	/**
	 * Adds a prompt notification, or updates it if it is already shown
	 */
	public void addPromptNotification(final LPromptNotification notification) {
		if (notification == null) {
			return;
		}
		if (!isRegistered()) {
			return;
		}
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				final LPromptNotification promptNotification = (LPromptNotification) NotificationParser
						.getInstance(context).parserNotification(context,
								notification);
				if (NotificationUtil
						.isEffectivePasedNotification(promptNotification)) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (mLPromptNotifications
									.contains(promptNotification)) {
								performUpdatePromptNotification(promptNotification);
							} else {
								performAddPromptNotification(promptNotification);
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Clear all notifications
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public void cancelAllNotifications() {
		// Does nothing until a listener service has been set; failures are logged.
		if (mNotificationService != null) {
			if (DEBUG)
				printLog("cancelAllNotifications");
			try {
				mNotificationService.cancelAllNotifications();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public void cancelNotification(StatusBarNotification sbn) {
		if (sbn == null) {
			return;
		}
		// Delegates using the notification's package, tag and id.
		cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
	}

	/**
	 * Clear the corresponding notifications
	 */
	public void cancelNotification(LStatusBarNotification sbn) {
		if (sbn == null) {
			return;
		}
		if (isVersionHeigher18()) {
			if (isNotificationInited()) {
				cancelNotification(sbn.pkg, sbn.tag, sbn.id);
			} else {
				mStatusBarNotifications.remove(sbn.pkg);
				checkWeatherEmpty();
			}
		} else {
			mStatusBarNotifications.remove(sbn.pkg);
			checkWeatherEmpty();
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public void cancelNotification(String pkg, String tag, int id) {
		if (mNotificationService != null) {
			if (DEBUG)
				printLog("cancelNotification");
			try {
				// From API 21 the system ignores the (pkg, tag, id) form for apps that target 21
				// or later, so the notification is cancelled by its key.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// Cancels every active notification whose id, package and tag match;
					// TextUtils.equals treats two null tags as equal.
					for (StatusBarNotification sbn : mNotificationService.getActiveNotifications()) {
						if (sbn.getId() == id && TextUtils.equals(sbn.getPackageName(), pkg)
								&& TextUtils.equals(sbn.getTag(), tag)) {
							mNotificationService.cancelNotification(sbn.getKey());
						}
					}
				} else {
					mNotificationService.cancelNotification(pkg, tag, id);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public void clearCacheLayout() {
		mControlView.clearCacheLayout();
	}

	/**
	 * Cancels all system notifications on 18+ and empties both caches; the view itself is not
	 * cleared here.
	 */
	public void clearNotification() {
		if (isVersionHeigher18())
			cancelAllNotifications();
		mLPromptNotifications.clear();
		mStatusBarNotifications.clear();
	}

	/**
	 * Returns the filtered active status bar notifications
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public List getActiveNotificationsList() {
		if (!isVersionHeigher18()) {
			return new ArrayList();

		}
		if (mNotificationService == null) {
			return new ArrayList();
		}
		try {
			StatusBarNotification[] sbns = mNotificationService
					.getActiveNotifications();
			return NotificationParser.getInstance(context)
					.filterNotificationToList(sbns);
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every message, whatever its what or obj, triggers a full refresh; returning false lets
		// the Handler's own no-op handleMessage run too.
		updateStatusBarNotification();
		return false;
	}

	/**
	 * Hide notification layout
	 */
	public boolean hideNotification() {
		// Returns whether the layout was visible before hiding, or false when nothing is
		// registered.
		if (isRegistered()) {
			return hideDisplayLayout();
		} else {
			return false;
		}
	}

	/**
	 * Determine whether notification of access is open
	 */
	public boolean isNotificationAccessEnabled() {
		// Splits the setting on ':' and returns true on the first entry whose package equals ours;
		// for example "pkg.a/.L1:pkg.b/.L2" yields pkg.a and pkg.b. Malformed entries unflatten to
		// null and are skipped, and an empty or missing value gives false.
		String pkgName = context.getPackageName();
		final String flat = Settings.Secure.getString(
				context.getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
		if (!TextUtils.isEmpty(flat)) {
			final String[] names = flat.split(":");
			for (int i = 0; i < names.length; i++) {
				final ComponentName cn = ComponentName
						.unflattenFromString(names[i]);
				if (cn != null) {
					if (TextUtils.equals(pkgName, cn.getPackageName())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Determines whether the Notification layout has been displayed
	 */
	public boolean isNotificationDisplayLayoutShowed() {
		return !isSubscriberEmpty()
				&& mSubscriber.displayLayout != null
				&& mSubscriber.displayLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Is NotificationService initialized
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public boolean isNotificationInited() {
		// Checks only whether a listener service was set, not whether access is granted.
		return mNotificationService != null;
	}

	/**
	 * Judge NotificationService running
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public boolean isNotificationRunning() {
		return isVersionHeigher18()
				&& NotificationService.getInstance() != null;
	}

	public boolean isRegistered(ViewGroup displayLayout) {
		// Matches only the layout of the current subscriber.
		return mSubscriber != null && mSubscriber.displayLayout != null
				&& mSubscriber.displayLayout.equals(displayLayout);
	}

	public void onBackgroundChange(Bitmap bitmap, Bitmap icon) {
		if (isRegistered()) {
			mControlView.onBackgroundChange(bitmap, icon);
		}
	}

	/**
	 * Accessibility path: skipped when the listener path is usable, or when there is no
	 * contentIntent to open. Without a subscriber only the desk check runs; otherwise the
	 * red-pocket check, parser filtering, per-package add and optional screen wake-up follow.
	 */
	public void onNotificationPosted(final Notification notification) {
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				if (canUseNotificationService()
						|| notification == null
						|| notification.contentIntent == null) {
					return;
				}
				String pkg = null;
				try {
					// A missing contentView throws here; the exception is logged and pkg stays
					// null, which is then used as the map key.
					pkg = notification.contentView.getPackage();
				} catch (Exception e) {
					e.printStackTrace();
				}

				final LStatusBarNotification sbn = NotificationParser
						.getInstance(context).parseAccessibilityNotification(
								notification);
				if (!isRegistered()) {
					mRedPocketPresenter.checkRedPocketOnDesk(sbn);
					return;
				}
				int readPocketType = mRedPocketPresenter
						.checkReadPocketOnLock(sbn, mRedPocketCallBack);
				// A red-pocket result of 0 ends handling here.
				if (readPocketType == 0) {
					return;
				}
				if (NotificationParser.getInstance(context)
						.isNotificationNeedHandle(notification)) {
					addNotificationInLowerVersion(pkg, sbn);
					if (SettingsConfig.getInstance(context)
							.isOpenLockNotification()
							&& SettingsConfig.getInstance(context)
									.isWakeUpNotificationPosted()) {
						if (!NotificationUtil.isAdaptMusicApplication(pkg,
								context)) {
							performWeakUp();
						}
					}
				}
			}
		});
	}

	/**
	 * Type 0 opens the notification as if the user tapped it; type 1 adds the presenter's notice
	 * as a prompt only below 18, since on 18+ updateStatusBarNotification appends notices through
	 * getNoticeNotifications.
	 */
	RedPocketPresenter.CallBack mRedPocketCallBack = new RedPocketPresenter.CallBack() {
		@Override
		public void onHandle(LStatusBarNotification notification,
				int readPocketType) {
			switch (readPocketType) {
			case 0:
				mNotificationOperationListener.onOpen(notification);
				break;
			case 1:
				if (!isVersionHeigher18()) {
					addPromptNotification(mRedPocketPresenter
							.getNoticeNotification(notification));
				}
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Listener path: the posted notification is parsed only for the red-pocket and filter checks;
	 * the view is refreshed by sending a message that re-reads every active notification, not by
	 * adding this one.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public void onNotificationPosted(StatusBarNotification sbn) {
		printLog("onNotificationPosted");
		final StatusBarNotification notification = sbn;
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				final LStatusBarNotification status = NotificationParser
						.getInstance(context).parseStatusBarNotification(
								notification);
				if (!isRegistered()) {
					mRedPocketPresenter.checkRedPocketOnDesk(status);
					return;
				}
				if (NotificationParser.getInstance(context)
						.isNotificationNeedHandle(notification)) {
					// While the lock view is set hidden, nothing is refreshed or woken.
					if (LockControl.getHideLockView()) {
						return;
					}
					int readPocketType = mRedPocketPresenter
							.checkReadPocketOnLock(status, mRedPocketCallBack);
					if (readPocketType == 0) {
						return;
					}
					// handleMessage ignores both the what value 0 and the STATUSBAR obj.
					Message receMsg = Message.obtain(mHandler, 0,
							LNotification.NotificationType.STATUSBAR);
					receMsg.sendToTarget();
					if (SettingsConfig.getInstance(context)
							.isOpenLockNotification()
							&& SettingsConfig.getInstance(context)
									.isWakeUpNotificationPosted()) {
						// Music apps are excluded from waking the screen.
						if (!NotificationUtil.isAdaptMusicApplication(
								notification.getPackageName(), context)) {
							performWeakUp();
						}
					}
				}
			}
		});

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public void onNotificationRemoved(Notification notification) {
	}

	public void onNotificationRemoved(StatusBarNotification sbn) {
		// Schedules the emptiness check only while the layout is visible; the refresh message then
		// rebuilds the list from the listener.
		if (isNotificationDisplayLayoutShowed()) {
			checkWeatherEmpty();
		}
		if (isRegistered()) {
			if (DEBUG) {
				printLog("onNotificationRemoved");
			}
			Message receMsg = Message.obtain(mHandler, 0,
					LNotification.NotificationType.STATUSBAR);
			receMsg.sendToTarget();
		}
	}

	public void onPageEndMoving(View view, int pageNum) {
		// Forwarded only while registered.
		if (isRegistered())
			mControlView.onPageEndMoving(view, pageNum);
	}

	public void onPageSliding(int pageX, int pageNum) {
		if (isRegistered()) {
			mControlView.onPageSliding(pageX, pageNum);
		}
	}

	/**
	 * Forwarded even when no subscriber is registered.
	 */
	public void onThemeUpdate() {
		mControlView.onThemeUpdate();
	}

	public void openNotification(long pkey) {
		// Removing the entry lets each key open at most once; an unknown key yields null, which
		// openNotification ignores.
		LNotification notification = (LNotification) mMessagesToSend
				.remove(pkey);
		openNotification(notification);
	}

	/**
	 * Opens the notification, operate its item layout or callback
	 */
	public void openNotification(LNotification notification) {
		if (notification == null) {
			return;
		}
		LNotification.Callback callback = notification.callback;
		if (callback != null) {
			callback.open(context, notification);
			HiAnalytics.instance(context).submitEvent(context, 31050202,
					"1");
		}
		// Opens the corresponding Notification
		if (notification instanceof LStatusBarNotification) {
			LStatusBarNotification sbn = (LStatusBarNotification) notification;
			Notification n = sbn.notification;
			if (n == null) {
				cancelNotification(sbn);
			} else {
				PendingIntent pendingIntent = n.contentIntent;
				if (pendingIntent == null) {
					cancelNotification(sbn);
				} else {
					try {
						pendingIntent.send();
						HiAnalytics.instance(context).submitEvent(context,
								31020208, sbn.pkg);
						// 版本号
						HiAnalytics.instance(context).submitEvent(context,
								31050201, Build.VERSION.SDK_INT + "");
						HiAnalytics.instance(context).submitEvent(context,
								31050202, "0");
						// 锁屏类型
						LockType lockType = LockType.fromId(SettingsConfig
								.getInstance(context).getInt("themeSkinType", 1));
						HiAnalytics.instance(context).submitEvent(context,
								50010204, lockType.toString());
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// In finally, so an auto-cancel notification is cancelled and its package
						// entry dropped even when send throws.
						if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
							cancelNotification(sbn);
						}
						mStatusBarNotifications.remove(sbn.pkg);
					}
				}

			}
		} else if (notification instanceof LPromptNotification) {
			// Prompt notifications are only dropped from the list; there is no system notification
			// to cancel.
			mLPromptNotifications.remove(notification);
		}
		mControlView.removeNotification(notification);
		checkWeatherEmpty();
	}

	/**
	 * Open notification access
	 */
	public void openNotificationAccess() {
		Intent intent = new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
		// startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * push Notification
	 */
	public void pushNotification(Notification notification) {
		// Wraps a raw Notification, parses it, then marks it PROMPT, so a close from the view goes
		// through onClose's prompt branch, which also cancels it as a status-bar notification;
		// neither cache records it.
		if (notification == null) {
			return;
		}
		LStatusBarNotification status = new LStatusBarNotification();
		status.type = LNotification.NotificationType.STATUSBAR;
		status.notification = notification;
		LStatusBarNotification n = NotificationParser.getInstance(context)
				.parseSbnNotification(context, status);
		n.type = LNotification.NotificationType.PROMPT;
		if (mControlView != null) {
			mControlView.addNotification(n);
			showDisplayLayout();
		}
	}

	/**
	 * Registers a subscriber; must be called on the main thread
	 *
	 * @return whether the subscriber was registered
	 */
	public boolean register(NotificationSubscriber subscriber) {

		// Start time, used only for the debug timing log.
		long start = System.currentTimeMillis();
		if (DEBUG) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
				printLog("register Current SDK_INT IS TOO LOW : "
						+ Build.VERSION.SDK_INT);
			}
			verifyMainThread();
			if (!isNotificationAccessEnabled()) {
				printLog("register Notification Limits Is Not Accessed");
			}
			if (!MyAccessibility.isAccessibilitySettingsOn(context)) {
				printLog("register Accessibility Limits Is Not Accessed");
			}
			if (subscriber == null) {
				printLog("The subscriber information can not be null");
				return false;
			}
			if (subscriber.displayLayout == null) {
				printLog("The DisplayLayout Layout Can Not Be Null");
				return false;
			}
			if (!SettingsConfig.getInstance(context)
					.isOpenLockNotification()) {
				printLog("do not open notification receiver function");
			}
		}
		if (isRegistered(subscriber.displayLayout)) {
			if (DEBUG) {
				printLog("update register notification");
			}
			performUpdateRegister(subscriber);
			checkIsNotificationEnable();
			return true;
		} else {
			performRegister(subscriber);
			checkIsNotificationEnable();

			if (DEBUG) {
				printLog("Notification Register");

				CommonDebugControl
						.getInstance()
						.LOG_E(TAG,
								"register",
								"time = "
										+ (System.currentTimeMillis() - start));
			}
			return true;
		}

	}

	public void removePromptNotification(
			final LPromptNotification promptNotification) {
		// Runs directly on the main thread and is posted there otherwise, since the view must be
		// changed on the main thread.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			performRemovePromptNotification(promptNotification);
		} else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					performRemovePromptNotification(promptNotification);
				}
			});
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public void setNotificationListenerService(
			NotificationListenerService service) {
		// A null service unregisters the subscriber and clears the view and caches.
		mNotificationService = service;
		if (mNotificationService == null) {
			performUnRegister();
		}
	}

	public void showNotificationView() {
		// Re-checks notification access each time; the layout is shown and the times refreshed
		// only when a subscriber is registered and has notifications.
		checkIsNotificationEnable();
		if (isRegistered()) {
			if (mControlView.getNotificationNum() > 0) {
				showDisplayLayout();
				mControlView.refreshTime();
			}
		}
	}

	public void unRegister(ViewGroup displayLayout) {
		if (DEBUG) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
				printLog("unRegister Current SDK_INT Is Too Low : "
						+ Build.VERSION.SDK_INT);
			}
			verifyMainThread();
			if (mNotificationService == null) {
				printLog("unRegister NotificationService Is Not Init");
			}

			if (!isNotificationAccessEnabled()) {
				printLog("unRegister Notif|ication Limits Is Not Accessed");
			}
			if (!MyAccessibility.isAccessibilitySettingsOn(context)) {
				printLog("register Accessibility Limits Is Not Accessed");
			}

			if (displayLayout == null) {
				printLog("The DisplayLayout Layout Can Not Be Null");
				HiAnalytics.instance(context).submitEvent(context, 31050207);
			}
		}
		// Any layout other than the registered one is ignored, which includes null.
		if (!isRegistered(displayLayout)) {
			if (DEBUG) {
				printLog("DisplayLayout Has Not Registered");
			}
			return;
		}
		performUnRegister();
		if (DEBUG) {
			printLog("Notification UnRegister");
		}
	}

	/**
	 * Receives taps and closes from the view. onOpen keeps the notification under a timestamp key
	 * and hands that key to the subscriber; onClose cancels status-bar items, and for prompt items
	 * removes them and runs their close callback.
	 */
	NotificationOperationListener mNotificationOperationListener = new NotificationOperationListener() {
		@Override
		public void onOpen(LNotification notification) {
			if (notification == null) {
				return;
			}
			if (isSubscriberEmpty()) {
				return;
			}
			if (mSubscriber.actionCallBack == null) {
				return;
			}
			// The key is the current time in milliseconds, say 1700000000123, and
			// openNotification(long) later removes the entry under that exact value.
			long pkey = System.currentTimeMillis();
			mMessagesToSend.put(pkey, notification);

			// 无密码的情况进行隐藏
			if (notification.unlockFlags == 0) {
				// With no unlock flags, the lock view is set hidden before the subscriber is told.
				LockControl.setHideLockView(true);
			}
			if (!notification.isOpenPassword && notification.unlockFlags == 0
					&& !isVersionHeigher18()) {
				// Below 18, opening with no password and no unlock flags clears the view and
				// caches right away.
				hideLayoutAndClearData();
			}
			mSubscriber.actionCallBack.onOpen(pkey, notification.baseInfos,
					notification.isOpenPassword, notification.unlockFlags);
		}

		@Override
		public void onClose(LNotification notification) {
			if (notification == null) {
				return;
			}

			if (NotificationType.STATUSBAR.equals(notification.type)) {
				try {
					LStatusBarNotification sbn = (LStatusBarNotification) notification;
					cancelNotification(sbn);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (NotificationType.PROMPT.equals(notification.type)) {
				// Checked with isInstance, because a PROMPT-typed item can also be a status-bar
				// object made by pushNotification.
				if (LPromptNotification.class.isInstance(notification)) {
					LPromptNotification promptNotification = LPromptNotification.class
							.cast(notification);
					removePromptNotification(promptNotification);
				}

				if (notification.callback != null) {
					notification.callback.close(context, notification);
				}

				// Items from pushNotification are LStatusBarNotification objects typed PROMPT, so
				// their system notification is cancelled here too.
				if (notification instanceof LStatusBarNotification) {
					LStatusBarNotification statusBarNotification = (LStatusBarNotification) notification;
					cancelNotification(statusBarNotification);
				}
			}

		}
	};

}
