/*
 * Converts Android notifications into LNotification and LStatusBarNotification objects ready for
 * display. filterNotificationToList sorts posted notifications newest first and sends each through
 * parseStatusBarNotification, which filters with isNotificationNeedHandle, copies id, package, tag
 * and post time, and calls parserNotification. That method dispatches on type to
 * parseSbnNotification, which fills icon, app name, title and text, and music controls, or to
 * parsePromptNotification. Most data is read by reflection from the private action list of the
 * notification's RemoteViews. All instance methods share one singleton whose mContext is replaced
 * on every getInstance call, so getInstance must run before any parsing.
 */
package com.baidu.passwordlock.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.baidu.passwordlock.notification.view.LayoutType;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.common.util.BitmapUtil;
import com.baidu.screenlock.core.common.util.DateUtil;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationParser {
	private static final String TAG = NotificationParser.class.getSimpleName();
	private Context mContext;
	/**
	 * Lazily created in getInstance and shared by every caller for the life of the process.
	 */
	private static NotificationParser mNotificationParser;
	
	private HashMap mIconMap = new HashMap();

	private NotificationParser() {
	}

	/**
	 * Depth-first search in child order that returns the first Bitmap held by an ImageView's
	 * BitmapDrawable; other drawable types are skipped, and any exception ends the search with
	 * null.
	 */
	private Bitmap findViewBitmap(View v) {
		try {
			if (v == null) {
				return null;
			}
			if (v instanceof ViewGroup) {
				ViewGroup viewGruup = (ViewGroup) v;
				int count = viewGruup.getChildCount();
				for (int i = 0; i < count; i++) {
					Bitmap bmp = findViewBitmap(viewGruup.getChildAt(i));
					if (bmp != null) {
						return bmp;
					}
				}
			} else if (v instanceof ImageView) {
				Drawable d = ((ImageView) v).getDrawable();
				if (d != null && d instanceof BitmapDrawable) {
					return ((BitmapDrawable) d).getBitmap();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The context is overwritten on every call, so the most recent caller's context is used by all
	 * later parsing, including parsing started through references obtained earlier.
	 */
	public static NotificationParser getInstance(Context context) {
		if (null == mNotificationParser) {
			synchronized (NotificationParser.class) {
				if (null == mNotificationParser) {
					mNotificationParser = new NotificationParser();
				}
			}
		}
		mNotificationParser.setContext(context);
		return mNotificationParser;
	}

	/**
	 * Returns null when the package is not installed, because NameNotFoundException is caught.
	 */
	public static String getProgramNameByPackageName(Context context,
			String packageName) {
		PackageManager pm = context.getPackageManager();
		String applicationName = null;
		try {
			applicationName = pm
					.getApplicationLabel(
							pm.getApplicationInfo(packageName,
									PackageManager.GET_META_DATA)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return applicationName;
	}

	/**
	 * Returns -1 only when getIdentifier throws; an unknown name yields whatever getIdentifier
	 * returns for a missing resource. Either way it will not equal a real view id in the
	 * comparisons below.
	 */
	public static int getResId(String name, String defType, String defPackage,
			Context context) {
		int id = -1;
		try {
			id = context.getResources()
					.getIdentifier(name, defType, defPackage);
		} catch (Exception e) {
			id = -1;
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * The literal "null" counts as empty because callers build strings with value + "", which
	 * turns a null value into "null".
	 */
	public static boolean isEmpty(String source) {
		if (null == source || "".equals(source) || "null".equals(source)) {
			return true;
		}
		return false;
	}

	/**
	 * Crops the icon to a circle with radius half its width (a 96 px wide icon gets radius 48) and
	 * stamps the current time, replacing any earlier publish time.
	 */
	private LNotification parsePromptNotification(LNotification notification) {
		if (notification == null) {
			return null;
		}
		if (notification.icon != null) {
			notification.icon = BitmapUtil.getRoundedCornerBitmap(
					notification.icon, notification.icon.getWidth() / 2.0F);
		}
		notification.publishTime = System.currentTimeMillis();
		return notification;
	}

	/**
	 * Tries four sources in order and stops at the first that gives a bitmap: the large icon in
	 * the extras, the first setImageResource resource found in the RemoteViews actions, the app's
	 * launcher icon, and the first bitmap in the inflated content view. Whichever wins is cropped
	 * to a circle.
	 */
	private Bitmap parserIcon(Notification notification, Context context,
			String packName, RemoteViews contentView) {
		if (notification == null || packName == null || contentView == null) {
			return null;
		}
		Bitmap notiBitmap = null;
        try {
            if (notiBitmap == null) {
                // From API 23 the platform keeps the large icon as an Icon, no longer a Bitmap.
                Object largeIcon = notification.extras.getParcelable(Notification.EXTRA_LARGE_ICON);
                // If the Icon loads into a drawable that is not a BitmapDrawable, the cast throws,
                // the catch below absorbs it, and the remaining fallbacks run.
                notiBitmap = largeIcon instanceof Icon
                        ? ((BitmapDrawable) ((Icon) largeIcon).loadDrawable(context)).getBitmap() : (Bitmap) largeIcon;
            }
        } catch (Exception e) {
        } catch (IllegalAccessError e) {
        } catch (NoSuchFieldError e){
        } catch (Error e) {
        }
		// Look for an image resource set on the notification's RemoteViews
		Object mActions = reflectField(RemoteViews.class.getName(), "mActions",
				contentView);
		// Only ReflectionAction entries whose method is setImageResource are considered; the
		// resource id is resolved in the posting app's own package context, because ids are local
		// to that package.
		if (mActions != null && mActions instanceof List) {
			List list = (List) mActions;
			for (Object object : list) {
				if (object.getClass().getName()
						.equals("android.widget.RemoteViews$ReflectionAction")) {
					Object methodName = reflectField(
							"android.widget.RemoteViews$ReflectionAction",
							"methodName", object);
					if (methodName != null && methodName instanceof String) {
						if (((String) methodName).equals("setImageResource")) {
							Object resId = reflectField(object, "value");
							if (resId != null && resId instanceof Integer) {
								int iconId = ((Integer) resId).intValue();
								Context packageContext = null;
								try {
									packageContext = mContext
											.createPackageContext(packName,
													Context.CONTEXT_IGNORE_SECURITY);
								} catch (Exception e1) {
									e1.printStackTrace();
								}
								if (packageContext != null) {
									try {
										Drawable drawable = packageContext.getResources().getDrawable(iconId);
										if (drawable != null && drawable instanceof BitmapDrawable) {
											Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
											// The null check keeps a large icon found earlier;
											// otherwise the first resource that loads wins over
											// any later ones.
											if (bitmap != null && notiBitmap == null) {
												notiBitmap = bitmap;
											}
										}
									}catch (Resources.NotFoundException e) {	
									} catch (Exception e) {
										e.printStackTrace();
									}    								
								}
							}
						}
					}
				}
			}
		}
		// Launcher-icon fallback: resolves the app's launch intent and takes the icon of the first
		// matching activity.
		if (notiBitmap == null) {
			try {
				Intent i = context.getPackageManager().getLaunchIntentForPackage(packName);
				List list = LockControl.getResolveInfoByIntent(context, i);
				if (list != null && list.size() > 0) {
					Drawable d = ((ResolveInfo) list.get(0)).loadIcon(context.getPackageManager());
					if (d != null && d instanceof BitmapDrawable) {
						notiBitmap = ((BitmapDrawable) d).getBitmap();
					} 
				}
			} catch (Exception e1) {
			}
		}		
        if (notiBitmap == null) {
			// Inflates the full RemoteViews with mContext only when every cheaper source has
			// failed.
			View v = contentView.apply(mContext, new FrameLayout(mContext));
			notiBitmap = findViewBitmap(v);
		}
		if (notiBitmap != null) {
			notiBitmap = BitmapUtil.getRoundedCornerBitmap(notiBitmap,
					notiBitmap.getWidth() / 2.0F);
		}
		return notiBitmap;
	}

	/**
	 * Maps the app's music controls by comparing each action's viewId with resource names listed
	 * per package in the JSON from NotificationUtil.getMusicJson (keys play, next, pre, post,
	 * title, content). Click intents go to playIntent, nextIntent and preIntent, a bitmap action
	 * on a post id becomes the album art, and ReflectionAction values on title or content ids
	 * become title and text. Each action is handled inside its own try, so a failure on one action
	 * only skips that action.
	 */
	private void parserMusicNotification(Notification notification,
			String packName, RemoteViews contentView,
			LStatusBarNotification staNotification) {
		if (notification == null || packName == null || contentView == null
				|| staNotification == null) {
			return;
		}
		Object mActions = reflectField(RemoteViews.class.getName(), "mActions",
				contentView);
		JSONObject json = NotificationUtil.getMusicJson(packName, mContext);
		if (json != null) {
			JSONArray play_ids = json.optJSONArray("play");
			JSONArray next_ids = json.optJSONArray("next");
			JSONArray pre_ids = json.optJSONArray("pre");
			JSONArray post_ids = json.optJSONArray("post");
			JSONArray title_ids = json.optJSONArray("title");
			JSONArray text_ids = json.optJSONArray("content");
			if (mActions != null && mActions instanceof List) {
				List list = (List) mActions;
				// Created once on the first action and reused, so the package lookup is not
				// repeated for every action.
				Context packageContext = null;
				for (Object object : list) {
					try {
						if (packageContext == null) {
							packageContext = mContext
									.createPackageContext(packName,
											Context.CONTEXT_IGNORE_SECURITY);
						}
						if (object
								.getClass()
								.getName()
								.equals("android.widget.RemoteViews$SetOnClickPendingIntent")) {
							Object pendingIntentObject = reflectField(
									"android.widget.RemoteViews$SetOnClickPendingIntent",
									"pendingIntent", object);
							Object viewId = reflectField(
									"android.widget.RemoteViews$Action",
									"viewId", object);
							if (pendingIntentObject != null
									&& pendingIntentObject instanceof PendingIntent) {
								for (int i = 0; i < play_ids.length(); i++) {
									int pauseId = getResId(
											play_ids.optString(i), "id",
											packName, packageContext);
									// The reflected viewId is turned into an int through its
									// string form; a null viewId becomes "null", which throws and
									// skips the action.
									if (pauseId == Integer.valueOf(viewId + "")
											.intValue()) {
										 Log.e(TAG, packName+" 设置了按钮点击事件  viewId = "+viewId+"  pauseId = "+pauseId);
										staNotification.playIntent = (PendingIntent) pendingIntentObject;
										break;
									}
								}
								for (int i = 0; i < next_ids.length(); i++) {
									int nextId = getResId(next_ids.optString(i),
											"id", packName, packageContext);
									if (nextId == Integer.valueOf(viewId + "")
											.intValue()) {
										 Log.e(TAG, packName+" 设置了按钮点击事件  viewId = "+viewId+"  nextId = "+nextId);
										staNotification.nextIntent = (PendingIntent) pendingIntentObject;
										break;
									}
								}
								for (int i = 0; i < pre_ids.length(); i++) {
									int preId = getResId(pre_ids.optString(i),
											"id", packName, packageContext);
									if (preId == Integer.valueOf(viewId + "")
											.intValue()) {
										 Log.e(TAG, packName+" 设置了按钮点击事件  viewId = "+viewId+"  preId = "+preId);
										staNotification.preIntent = (PendingIntent) pendingIntentObject;
										break;
									}
								}
								// Apps that expose no previous button fall back to the next
								// intent, so the previous control still does something; a later
								// click action that matches a pre id still overwrites it.
								if (staNotification.preIntent == null) {
									staNotification.preIntent = staNotification.nextIntent;
								}
							}
						} else if (object
								.getClass()
								.getName()
								.equals("android.widget.RemoteViews$BitmapReflectionAction")) {
							Object viewId = reflectField(
									"android.widget.RemoteViews$Action",
									"viewId", object);
							// A bitmap set on one of the listed post ids is taken as album art;
							// the last matching action wins.
							for (int i = 0; i < post_ids.length(); i++) {
								int postId = getResId(post_ids.optString(i),
										"id", packName, packageContext);
								if (postId == Integer.valueOf(viewId + "")
										.intValue()) {
									Object b = reflectField(
											"android.widget.RemoteViews$BitmapReflectionAction",
											"bitmap", object);									
									staNotification.albums =  (Bitmap)b;
									 Log.e(TAG, packName+" 设置了专辑图片  viewId = "+viewId+"  postId = "+postId);
									break;
								}
							}
						} else if (object
								.getClass()
								.getName()
								.equals("android.widget.RemoteViews$ReflectionAction")) {
							Object viewId = reflectField(
									"android.widget.RemoteViews$Action",
									"viewId", object);
							// Any ReflectionAction on a title or content id is used regardless of
							// its method name, and its value is stringified, so a null value is
							// stored as "null".
							for (int i = 0; i < title_ids.length(); i++) {
								int titleId = getResId(title_ids.optString(i),
										"id", packName, packageContext);
								if (titleId == Integer.valueOf(viewId + "")
										.intValue()) {
									Object title = reflectField(
											"android.widget.RemoteViews$ReflectionAction",
											"value", object);
									 Log.e(TAG, packName+" 设置了标题  viewId = "+viewId+"  titleId = "+titleId);
									staNotification.title = title + "";
									break;
								}
							}
							for (int i = 0; i < text_ids.length(); i++) {
								int textId = getResId(text_ids.optString(i),
										"id", packName, packageContext);
								if (textId == Integer.valueOf(viewId + "")
										.intValue()) {
									Object text = reflectField(
											"android.widget.RemoteViews$ReflectionAction",
											"value", object);
                                    Log.e(TAG, packName+" 设置了内容  viewId = "+viewId+"  contentId = "+textId);
									staNotification.text = text + "";
									break;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Heuristically picks title and text from the setText actions of the RemoteViews, then lets
	 * the standard extras override them. Each non-empty value is checked against the ticker text,
	 * and the last value that matches the ticker becomes the title. If exactly two non-empty
	 * values were seen, they become title and text in order, and finally EXTRA_TITLE and
	 * EXTRA_TEXT replace them when present.
	 */
	public static void parserTitle(Notification notification,
			String packName, RemoteViews contentView, LNotification notification2) {
		if (notification == null || packName == null || contentView == null
				|| notification2 == null) {
			return;
		}
		Object mActions = reflectField(RemoteViews.class.getName(), "mActions",
				contentView);
		List<String> list_text = new ArrayList<String>();
		if (mActions != null && mActions instanceof List) {
			List list = (List) mActions;
			for (Object object : list) {
				try {
					if (object.getClass().getName()
							.equals("android.widget.RemoteViews$ReflectionAction")) {
						Object methodName = reflectField(
								"android.widget.RemoteViews$ReflectionAction",
								"methodName", object);
						if (methodName != null && methodName instanceof String) {
							if (((String) methodName).equals("setText")) {
								Object mTitle = reflectField(object, "value");
								Object viewId = reflectField("android.widget.RemoteViews$Action", "viewId", object);
								if (viewId instanceof Integer) {
									// A String value set on the view whose id equals
									// android.R.id.accessibilityActionPageUp is taken directly as
									// the text.
									if (((Integer)viewId).intValue() == android.R.id.accessibilityActionPageUp && mTitle instanceof String) {
										notification2.text = (String) mTitle;
									}
								}
								if (!isEmpty(mTitle + "")) {
									list_text.add(mTitle + "");
								}
								if (!isEmpty(mTitle + "")) {
									CharSequence tickerText = notification.tickerText;
									String cuTitle = null;
									if (tickerText != null) {
										// ticker text is usually "title：text"
										String[] split = tickerText.toString().split("：");
										if (split.length > 0) {
											cuTitle = split[0];
										}
										if (split.length == 2) {
											notification2.text = split[1];
										}
									}
									// A value that neither begins the ticker nor begins with the
									// ticker's title part is treated as body text, but it is
									// stored only when no text exists yet and a title is already
									// known. Otherwise, and whenever there is no ticker, the value
									// overwrites the title.
									if (tickerText != null
											&& !tickerText.toString().startsWith(
													mTitle + "")
											&& !(cuTitle != null && (mTitle + "")
													.startsWith(cuTitle))) {
										if (notification2.text == null && !isEmpty(notification2.title)) {
											notification2.text = mTitle + "";
										}
									} else {
										notification2.title = mTitle + "";
									}
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Exactly two non-empty text values override every ticker-based guess above.
			if (list_text.size() == 2) {
				notification2.title = list_text.get(0);
				notification2.text = list_text.get(1);
			}
			String title = null;
            try {
				Object object = notification.extras
						.get(Notification.EXTRA_TITLE);
				if (SpannableString.class.isInstance(object)) {
					title = SpannableString.class.cast(object).toString();
				} else if (String.class.isInstance(object)) {
					title = String.class.cast(object);
				}
				// The extras title replaces the current title when the current one is empty or the
				// extras title is non-empty. So an empty current title with no extras title leaves
				// title null.
				if (isEmpty(notification2.title)
						|| (!isEmpty(notification2.title) && !isEmpty(title))) {
					notification2.title = title;
				}
				CharSequence text = notification.extras
						.getCharSequence(Notification.EXTRA_TEXT);
				// A missing EXTRA_TEXT stringifies to "null", which isEmpty rejects, so the
				// existing text is kept.
				if (!isEmpty(text + "")) {
					notification2.text = text + "";
				}
            } catch (Exception e) {
            } catch (IllegalAccessError e) {
            } catch (NoSuchFieldError e){
            	e.printStackTrace();
            } catch (Error e) {
            }
		}
	}

	/**
	 * Looks only at fields declared on the instance's exact runtime class, not inherited ones, and
	 * returns null on any failure after printing the stack trace.
	 */
	private static Object reflectField(Object instance,
			String attributeTagName) {
		Object object = null;
		Class class1 = instance.getClass();
		if (class1 != Object.class)
			try {
				Field field = class1.getDeclaredField(attributeTagName);
				field.setAccessible(true);
				object = field.get(instance);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return object;
	}

	/**
	 * Reads the field from the class named by path, so an inherited field such as viewId is
	 * reached by naming its declaring class, RemoteViews$Action. Failures return null;
	 * class-loading errors are printed, field errors are not.
	 */
	private static Object reflectField(String path, String attributeTagName,
			Object instance) {
		Object object = null;
		Class clazz = null;
		try {
			clazz = Class.forName(path);
		} catch (Exception e) {
			e.printStackTrace();
			return object;
		}
		if (clazz != Object.class)
			try {
				Field field = clazz.getDeclaredField(attributeTagName);
				field.setAccessible(true);
				object = field.get(instance);
			} catch (Exception e) {
			}
		return object;
	}

	public List filterNotificationToList(StatusBarNotification[] notifications) {
		List notificationList = new ArrayList();
		if (notifications == null) {
			return notificationList;
		}
		// Arrays.asList is backed by the given array, so sorting here also reorders the caller's
		// array.
		List list = Arrays.asList(notifications);
		// newest first
		Collections.sort(list, new Comparator<StatusBarNotification>() {
			public int compare(StatusBarNotification lhs,
					StatusBarNotification rhs) {
				return lhs.getPostTime() > rhs.getPostTime() ? -1 : 1;
			}
		});
		// Only notifications that pass the handling filter and produce an effective parse are
		// kept, so the result can be shorter than the input.
		for (int i = 0; i < list.size(); i++) {
			LStatusBarNotification statusBarNotification = parseStatusBarNotification((StatusBarNotification) list
					.get(i));
			if (statusBarNotification != null) {
				notificationList.add(statusBarNotification);
			}
		}
		return notificationList;
	}

	/**
	 * Takes the package from the content view; a null package makes the three-argument overload
	 * return false.
	 */
	public boolean isNotificationNeedHandle(Notification notification) {
		if (notification == null || notification.contentView == null) {
			return false;
		}
		String pkg = null;
		try {
			pkg = notification.contentView.getPackage();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return isNotificationNeedHandle(pkg, notification);
	}

	public boolean isNotificationNeedHandle(
			StatusBarNotification statusBarNotification) {
		if (statusBarNotification == null) {
			return false;
		}
		return isNotificationNeedHandle(
				statusBarNotification.getPackageName(),
				statusBarNotification.getNotification());
	}

	/**
	 * Also submits a usage event at most once per date string, recording the date in
	 * SettingsConfig. Ongoing notifications with the lock-notification setting on are decided by
	 * isAdaptOngoingApplication. Notifications that isPushNotification flags are accepted even
	 * when the setting is off. All others need the setting on, no special filtering, and the
	 * package enabled as a notification receiver.
	 */
	public boolean isNotificationNeedHandle(String packName,
			Notification notification) {
		if (packName == null || notification == null) {
			return false;
		}
		try {
			String time = DateUtil.getStringDateShort();
			String lastTime = SettingsConfig.getInstance(mContext)
					.getUploadNotificationTime();
			if (!lastTime.equals(time)) {
				HiAnalytics.instance(mContext).submitEvent(mContext, 50010201);
				SettingsConfig.getInstance(mContext).setUploadNotificationTime(
						time);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if ((notification.flags & Notification.FLAG_ONGOING_EVENT) == Notification.FLAG_ONGOING_EVENT
				&& SettingsConfig.getInstance(mContext).isOpenLockNotification()) {
			return NotificationUtil.isAdaptOngoingApplication(packName,notification, mContext);
		} else {
			if(!isPushNotification(notification)) {
				boolean openLockNotification = SettingsConfig.getInstance(mContext).isOpenLockNotification();
                if (openLockNotification) {
	                boolean needFilterSpecial = NotificationUtil.isNeedFilterSpecial(packName, notification, mContext);
					if (needFilterSpecial) {
						return false;
					}
	                boolean notificationReceiver = NotificationUtil.isNotificationReceiver(packName, mContext);
					if (!notificationReceiver) {
						return false;
					}
                } else {
					return false;
				}
			}
		}
		return true;
	}
    
	/**
	 * True only when every bit of the fixed mask is set in the notification flags.
	 */
	public boolean isPushNotification(Notification notification) {
		if (notification == null) {
			return false;
		}
		return (notification.flags & 0x1000000) == 0x1000000;
	}

	/**
	 * Builds an entry from a bare Notification that has no id, tag or post time, so publish time
	 * is the moment of parsing; returns null when the parsed result is not effective.
	 */
	public LStatusBarNotification parseAccessibilityNotification(Notification notification) {
		LStatusBarNotification statusBarNotification = new LStatusBarNotification();
		statusBarNotification.notification = notification;
		statusBarNotification.publishTime = System.currentTimeMillis();
		statusBarNotification.type = LNotification.NotificationType.STATUSBAR;
		statusBarNotification.removable = !NotificationUtil.isOngoingNotification(statusBarNotification.notification);
		LStatusBarNotification notification2 = parseSbnNotification(mContext, statusBarNotification);
		if(!NotificationUtil.isEffectivePasedNotification(notification2))  {
			return null;
		}
		return notification2;
	}

	/**
	 * parserTitle must run before the music step because parserMusicNotification overwrites title
	 * and text for music layouts; album art falls back to the already-parsed icon. The
	 * notification's own time is used only when no publish time was set. Any exception returns the
	 * partly filled object instead of failing.
	 */
	public LStatusBarNotification parseSbnNotification(Context context,LStatusBarNotification sbNotification) {
		try {
			Notification notification = sbNotification.notification;
			if (notification == null) {
				return sbNotification;
			}
			RemoteViews contentView = notification.contentView;
			// From API 24 Notification.Builder no longer fills contentView; the builder that made
			// the notification gives the view the system shows for it.
			if (contentView == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// Rebuilding the builder from the notification yields the standard content view,
				// which the reflection steps then read.
				contentView = Notification.Builder.recoverBuilder(context, notification).createContentView();
			}
			if (contentView == null) {
				return sbNotification;
			}
			String packName = contentView.getPackage();
			sbNotification.pkg = packName;
			sbNotification.type = LNotification.NotificationType.STATUSBAR;
			if (sbNotification.publishTime == 0) {
				sbNotification.publishTime = notification.when;
			}
			sbNotification.icon = parserIcon(notification,context, packName, contentView);
			sbNotification.appName = NotificationParser
					.getProgramNameByPackageName(context, packName);
			NotificationParser.parserTitle(notification, packName, contentView,sbNotification);
			if (LayoutType.MUSIC.equals(sbNotification.layoutType)) {
				parserMusicNotification(notification,packName, contentView, sbNotification);
				if((sbNotification.albums == null)) {
					sbNotification.albums = sbNotification.icon;
				}                             
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sbNotification;
	}

	/**
	 * layoutType is set before parsing because parseSbnNotification checks it to decide whether to
	 * run the music step. Setting publishTime from the post time means the notification's own time
	 * is not used.
	 */
	public LStatusBarNotification parseStatusBarNotification(
			StatusBarNotification statusBarNotification) {
		if(!isNotificationNeedHandle(statusBarNotification)) {
			return null;
		}
		LStatusBarNotification sbNotification = new LStatusBarNotification();
		sbNotification.type = LNotification.NotificationType.STATUSBAR;
		sbNotification.notification = statusBarNotification.getNotification();
		sbNotification.layoutType = NotificationUtil.getLayoutType(statusBarNotification, mContext);
	    if (LayoutType.MUSIC.equals(sbNotification.layoutType)) {
	    	HiAnalytics.instance(mContext).submitEvent(mContext, 31060202, statusBarNotification.getPackageName());
	    }
	    sbNotification.removable = !NotificationUtil.isOngoingNotification(sbNotification.notification);
	    sbNotification.id = statusBarNotification.getId();
	    sbNotification.pkg = statusBarNotification.getPackageName();
	    sbNotification.tag = statusBarNotification.getTag();
	    sbNotification.publishTime = statusBarNotification.getPostTime();
	    LNotification notification = parserNotification(mContext, sbNotification);
	    if(!NotificationUtil.isEffectivePasedNotification(notification))  {
	    	return null;
	    }
        return (LStatusBarNotification)notification;
	}

	/**
	 * Returns null for null input or for any type other than STATUSBAR and PROMPT.
	 */
	public LNotification parserNotification(Context context,LNotification normalNotification) {
		LNotification parsedNotification = null;
		if (normalNotification != null) {
			if (LNotification.NotificationType.STATUSBAR
					.equals(normalNotification.type)) {
				parsedNotification = parseSbnNotification(
						context,(LStatusBarNotification) normalNotification);
			} else if (LNotification.NotificationType.PROMPT
					.equals(normalNotification.type)) {
				parsedNotification = parsePromptNotification(normalNotification);
			}
		}
		return parsedNotification;
	}

	/**
	 * Null results are kept, so the output has the same size and order as the input.
	 */
	public List parserNotifications(Context context, List normalNotifications) {
		List list = new ArrayList();
		if (normalNotifications != null) {
			Iterator iterator = normalNotifications.iterator();
			while (iterator.hasNext()) {
				list.add(parserNotification(context,
						(LNotification) iterator.next()));
			}
		}
		return list;
	}

	public void setContext(Context context) {
		this.mContext = context;
	}
}
