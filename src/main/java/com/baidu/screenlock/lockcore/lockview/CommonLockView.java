/*
 * A lock-screen root view that stacks a bottom watermark image under a main layer holding a
 * wallpaper image, a dimming or blur layer and the actual lock content, which is picked from the
 * LockType. The constructor builds the data, then the views, then the callbacks, so the content
 * exists before it is added to the layout and the watermark exists before its margin is set. The
 * content reports events through OnLockCallBack, and an unlock ends in enforceUnlock, which either
 * slides the content out and finishes in the animation listener, or hides it at once. In both
 * cases the unlock sound plays and the abstract unLockCallback runs. The wallpaper comes from the
 * wallpaper-type setting; each new bitmap is scaled, shown and blurred on a worker thread, and
 * results are posted back through handlers. Attach, resume and screen-on add a transparent overlay
 * window over the status bar; detach, pause and screen-off remove it.
 */
package com.baidu.screenlock.lockcore.lockview;

import com.baidu.screenlock.core.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.passwordlock.base.BaseAnimationAdapter;
import com.baidu.passwordlock.util.SystemBarTintManager.SystemBarConfig;
import com.baidu.screenlock.analytics.HiTMAnalytics;
import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.constants.LockCommonGlobal;
import com.baidu.screenlock.core.common.fingermagic.DragLayer;
import com.baidu.screenlock.core.common.fingermagic.MagicControl;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader.ImageCallback;
import com.baidu.screenlock.core.common.manager.CommonDebugControl;
import com.baidu.screenlock.core.common.util.BitmapUtil;
import com.baidu.screenlock.core.lock.lockcore.manager.LockBackgroundManager;
import com.baidu.screenlock.core.lock.lockcore.manager.LockBackgroundManager.Callback;
import com.baidu.screenlock.core.lock.lockcore.manager.LockConstants;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl.ActivityMonitorCallback;
import com.baidu.screenlock.core.lock.lockcore.manager.PicCacheManager;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager.ShortCutType;
import com.baidu.screenlock.core.lock.lockview.LockType;
import com.baidu.screenlock.core.lock.lockview.base.BaseLockInterface;
import com.baidu.screenlock.core.lock.lockview.base.BaseLockInterface.AnimationType;
import com.baidu.screenlock.core.lock.lockview.base.BaseLockInterface.OnLockCallBack;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.utils.GuideUtil;
import com.baidu.screenlock.floatlock.activity.TopMonitorActivity;
import com.baidu.screenlock.lockcore.activity.mini.LockMiniUtil;
import com.baidu.screenlock.lockcore.manager.LockSoundManager;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.plugin.onekeylock.OneKeyLockMgr;
import com.baidu.screenlock.util.LockUtil;
import com.nd.hilauncherdev.common.util.DeviceUtils;
import com.nd.hilauncherdev.common.util.FileUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一管理各种锁屏的封装基类
 */
public abstract class CommonLockView extends RelativeLayout implements DragLayer {

	/**
	 * onKeyDown sets these flags and onKeyUp reads them, so the lock can tell when back and volume
	 * up were pressed together.
	 */
	protected boolean backFlag = false;
	protected boolean volumeFlag = false;
	/**
	 * Last theme path handed to the content; setResourcePath compares against it so the content is
	 * not given the same path twice.
	 */
	private String mResourcePath = null;

	/**
	 * 锁屏类型,如左滑锁屏，圆形锁屏等
	 */
	private LockType mLockType = LockType.LOCKTYPE_NONE;
	/**
	 * 主布局层偏移值
	 */
	private int mMainTop = 0;
	/**
	 * Holds the main layer's unshifted bottom, paired with mMainTop. updateMainLayout re-reads
	 * both from the layout while they are equal, as they are (both 0) before the first layout.
	 */
	private int mMainBottom = 0;
	/**
	 * 真正的锁屏内容,左滑,密码 等锁内容
	 */
	BaseLockInterface mLockContent;
	/**
	 * Notice view that reset shows again and initWindowsView pushes below the status bar; every
	 * use here checks it for null.
	 */
	private CommonLockNoticeView mCommonLockNoticeView;
	/**
	 * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow; null means no
	 * receiver is currently registered.
	 */
	private ShortCutApplicationBroadcastReceiver mShortCutApplicationBroadcastReceiver;
	/**
	 * 动画
	 */
	private Animation translationOutAnimation;
	/**
	 * Fades from opaque to transparent over the slide-out's duration and is applied to the
	 * wallpaper and blur layers during an animated unlock.
	 */
	private AlphaAnimation alphaOutAnimation;

	/**
	 * 锁屏模糊背景层垫图
	 */
	private ImageView mBackground;
	/**
	 * 模糊层
	 */
	ImageView mBlurImg;
	/**
	 * 锁屏背景水印 一个默认视图
	 */
	ImageView mRearBackground;

	/**
	 * 主内容层，将锁内容，及背景视图集合在一起
	 */
	private FrameLayout mMainLayout;

	/**
	 * The window manager, layout params and overlay view are created lazily by
	 * setDisableStatusBar; the params are built once and reused for every add.
	 */
	private WindowManager manager;
	private WindowManager.LayoutParams layoutParams;
	private View disableStatusBarView;

	/**
	 * A null attribute set is passed, so all setup comes from init and nothing is read from XML.
	 */
	public CommonLockView(Context context, LockType type) {
		super(context, null);
		init(type);
	}

	public LockType getLockType() {
		return mLockType;
	}

	/**
	 * Runs once the slide-out ends: it hides the content view, then does the same
	 * sound-and-callback tail as the non-animated branch of enforceUnlock.
	 */
	private BaseAnimationAdapter translationOutEndAnimationListener = new BaseAnimationAdapter() {
		@Override
		public void onAnimationEnd(Animation animation) {
			if (mLockContent != null && mLockContent.getView() != null)
				mLockContent.getView().setVisibility(View.INVISIBLE);

			playUnLockSound();

			unLockCallback();
		}

	};

	/**
	 * Set by initWindowsView and forced to 0 in full-screen mode; setDisableStatusBar uses 25 as
	 * the overlay height when it is 0.
	 */
	protected int statusBarHeight;
	/**
	 * 解锁动画类型
	 */
	private AnimationType mAnimationType = AnimationType.NONE;

	/**
	 * Builds a fresh pair of animations on each unlock from mAnimationType. For any type other
	 * than RIGHT_OUT or TOP_OUT, both fields keep whatever they held before.
	 */
	private void createAnimation() {
		switch (mAnimationType) {
		case RIGHT_OUT:
			translationOutAnimation = AnimationUtils.loadAnimation(getContext(),
					R.anim.translate_view_to_right);
			// Fill-after keeps each end state, so the content stays off screen and the layers stay
			// transparent until the listener hides them.
			translationOutAnimation.setFillAfter(true);
			alphaOutAnimation = new AlphaAnimation(1, 0);
			alphaOutAnimation.setDuration(translationOutAnimation.getDuration());
			alphaOutAnimation.setFillAfter(true);

			// The listener goes only on the translation, so the unlock tail runs once even though
			// several animations run at the same time.
			translationOutAnimation
					.setAnimationListener(translationOutEndAnimationListener);
			break;
		case TOP_OUT:
			translationOutAnimation = AnimationUtils.loadAnimation(getContext(),
					R.anim.translate_view_to_top);
			translationOutAnimation.setFillAfter(true);
			alphaOutAnimation = new AlphaAnimation(1, 0);
			alphaOutAnimation.setDuration(translationOutAnimation.getDuration());
			alphaOutAnimation.setFillAfter(true);

			translationOutAnimation
					.setAnimationListener(translationOutEndAnimationListener);
			break;
		default:
			break;
		}
	}

	/**
	 * True while the status-bar overlay is considered shown; it stops setDisableStatusBar from
	 * adding an existing overlay view a second time.
	 */
	protected boolean isDisableStatusBar = true;
	/**
	 * Multiplier on the blur layer alpha: 1.0 when a real blurred bitmap is shown, 0.4 when the
	 * layer is plain black. For example, alpha 200 becomes 80 on the black layer.
	 */
	private float mAlphaScale = 0.4f;
	/**
	 * Created when the view is constructed, and used to bring bitmap results from loader and
	 * worker callbacks back onto the view's thread.
	 */
	Handler handler = new Handler();

	/**
	 * Called on screen-off to rotate the wallpaper. It does nothing unless rotation is playing,
	 * the content uses the parent background, and the wallpaper type is the changing one.
	 */
	private void changeBackground() {
		if (!LockBackgroundManager.getInstance().isPlaying(getContext())) {
			return;
		}
		if (!mLockContent.isNeedSetBackGround()) {
			return;
		}
		String type = SettingsConfig.getInstance(getContext())
				.getLockWallpaperType();
		if (type.equals("settings_changing_background")) {
			LockBackgroundManager.getInstance().loadNextImage(getContext(),
					false, new Callback() {
						@Override
						public void onCallback(Drawable drawable) {
							// A result that arrives after the screen came back on is dropped, so
							// the picture changes only while the screen is dark.
							if (isScreenOn) {
								return;
							}
							if (drawable != null
									&& (drawable instanceof BitmapDrawable)) {
								final BitmapDrawable bd = (BitmapDrawable) drawable;
								if (bd != null) {
									final Bitmap bitmap = bd.getBitmap();
									if (bitmap != null) {
										// Posted so the view is touched on the handler's thread;
										// the manager only advances once a usable bitmap has
										// arrived.
										handler.post(new Runnable() {
											@Override
											public void run() {
												LockBackgroundManager
														.getInstance()
														.next(getContext());
												setLockBackground(bitmap);
											}
										});
									}
								}
							}
						}
					});
		}
	}

	/**
	 * Asks the background manager to collect the current image and shows the message string it
	 * returns as a toast.
	 */
	final void collectImage() {
		String ret = LockBackgroundManager.collectCurrent(getContext());
		Toast.makeText(getContext(), ret, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 初始化背景模糊，直接调用设置
	 */
	private void initBlurLayout(final Bitmap bitmap) {
		// The content always gets its own blurred copy, whatever the blur switch says; the layer
		// handling below is separate.
		getBlurImage(bitmap);
		// Hides the layer so the old blur or black overlay is not shown over the new wallpaper
		// while it is rebuilt.
		mBlurImg.setVisibility(View.GONE);
		// With the blur switch on, the bitmap is blurred on a worker and message 0 shows the
		// result. With it off, the layer becomes plain black, dimmed through the 0.4 scale.
		if (SettingsConfig.getInstance(getContext())
				.getSettingsSafeLockBackgroundBlurSwitch()) {
			mAlphaScale = 1.0f;
			ThreadUtil.execute(new Runnable() {
				@Override
				public void run() {
					mBlurBitmap = LauncherAnimationHelp.blurBitmap(
							getContext(), bitmap, 3, 2);
					blurPaperHandler.sendEmptyMessage(0);
				}
			});
		} else {
			// Releases the previous blurred bitmap, which the black layer no longer needs.
			if (mBlurBitmap != null && !mBlurBitmap.isRecycled()) {
				mBlurBitmap.recycle();
				mBlurBitmap = null;
			}
			mAlphaScale = 0.4f;
			mBlurImg.setBackgroundColor(Color.BLACK);
			mBlurImg.setVisibility(View.VISIBLE);
			// Reapplies the stored alpha, because the new black drawable starts fully opaque.
			setBlurAlpha(mBlurAlpha);
		}
	}

	/**
	 * Blurs with the same parameters as the layer blur, off the view's thread, then gives the
	 * original and blurred bitmaps to the content on the handler's thread.
	 */
	private void getBlurImage(final Bitmap bitmap) {
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap blurBitmap = LauncherAnimationHelp.blurBitmap(
						getContext(), bitmap, 3, 2);
				handler.post(new Runnable() {
					@Override
					public void run() {
						mLockContent.onParentBackgroundChange(bitmap,
								blurBitmap);
					}
				});
			}
		});
	}

	/**
	 * A LOCKTYPE_NONE view gets no content, layers or callbacks; for other types the order of the
	 * three steps matters, as each uses fields the one before it sets.
	 */
	private void init(LockType type) {
		if (type == LockType.LOCKTYPE_NONE) {
			return;
		}
		initData(type);
		initView();
		initSet();
	}

	/**
	 * Created in initData and used only for the custom wallpaper file.
	 */
	private AsyncImageLoader imageLoader;

	/**
	 * 初始化指定锁屏的背景
	 */
	private void initBackground() {
		// Picks the wallpaper in one of four ways by setting. For a custom file it uses
		// wallpaper.jpg in the default directory. For the changing type it uses the rotation
		// images. For the lock background type it uses the content's own bitmap. Otherwise, or
		// when the file is missing, it uses the system wallpaper.
		String settingsLockBackgroundType = SettingsConfig.getInstance(
				getContext()).getLockWallpaperType();
		String customPath = CommonPaths.DIR_DEFAULT + "wallpaper.jpg";
		if (settingsLockBackgroundType.equals("settings_custom_background")
				&& FileUtil.exists(customPath)) {
			// The loader may return a ready drawable and may also call back later, so both the
			// return value and the callback set the background.
			Drawable drawable = imageLoader.loadDrawable(customPath,
					LockMiniUtil.isfirstCreate, new ImageCallback() {
						@Override
						public void imageLoaded(Drawable drawable,
								String imageUrl) {
							if (drawable != null
									&& (drawable instanceof BitmapDrawable)) {
								BitmapDrawable bd = (BitmapDrawable) drawable;
								if (bd != null) {
									setLockBackground(bd.getBitmap());
								}
							}
						}
					});
			if (drawable != null && (drawable instanceof BitmapDrawable)) {
				BitmapDrawable bd = (BitmapDrawable) drawable;
				if (bd != null) {
					setLockBackground(bd.getBitmap());
				}
			}
			// Only the first load passes the shared flag as true; later loads pass false.
			LockMiniUtil.isfirstCreate = false;
		} else if (settingsLockBackgroundType
				.equals("settings_changing_background")) {
			// The current rotation image may come back directly, through the callback, or both;
			// each path ends in setLockBackground.
			Drawable drawable = LockBackgroundManager.getInstance()
					.getCurrentImage(getContext(), new Callback() {
						@Override
						public void onCallback(Drawable drawable) {
							if (drawable != null
									&& (drawable instanceof BitmapDrawable)) {
								BitmapDrawable bd = (BitmapDrawable) drawable;
								if (bd != null) {
									Bitmap bitmap = bd.getBitmap();
									if (bitmap != null) {
										setLockBackground(bitmap);
									}
								}
							}
						}
					});
			Bitmap bitmap = null;
			if (drawable != null && (drawable instanceof BitmapDrawable)) {
				BitmapDrawable bd = (BitmapDrawable) drawable;
				if (bd != null) {
					bitmap = bd.getBitmap();
				}
			}
			// While rotation is playing, the next image is requested as well; when it arrives, the
			// manager advances and that image replaces the current one.
			if (LockBackgroundManager.getInstance()
					.isPlaying(getContext())) {
				LockBackgroundManager.getInstance().loadNextImage(getContext(),
						true, new Callback() {
							@Override
							public void onCallback(Drawable drawable) {
								if (drawable != null
										&& (drawable instanceof BitmapDrawable)) {
									final BitmapDrawable bd = (BitmapDrawable) drawable;
									if (bd != null) {
										final Bitmap bitmap = bd.getBitmap();
										if (bitmap != null) {
											handler.post(new Runnable() {
												@Override
												public void run() {
													LockBackgroundManager
															.getInstance()
															.next(getContext());
													setLockBackground(bitmap);
												}
											});
										}
									}
								}
							}
						});
			}
			// Falls back to the system wallpaper when no current rotation image came back
			// directly.
			if (bitmap == null) {
				bitmap = BitmapUtil.getWallpaperByService(getContext(), 1);
			}
			// setLockBackground ignores null, so if the fallback also yields nothing the previous
			// wallpaper stays.
			setLockBackground(bitmap);
		} else if (settingsLockBackgroundType.equals("settings_lock_background")) {
			Bitmap bip = mLockContent.getLockBackground();
			if (bip != null) {
				setLockBackground(bip);
			} else {
				setLockBackground(BitmapUtil.getWallpaperByService(getContext(),
						1));
			}
		} else {
			setLockBackground(BitmapUtil.getWallpaperByService(getContext(), 1));
		}
	}

	/**
	 * Written by a worker thread in initBlurLayout and read on the handler's thread by
	 * blurPaperHandler; it is recycled when blur is switched off.
	 */
	private Bitmap mBlurBitmap = null;
	/**
	 * Message 0 signals that mBlurBitmap is ready; the handler installs it as the blur layer,
	 * shows the layer and reapplies the stored alpha.
	 */
	Handler blurPaperHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (mBlurBitmap != null) {
					mBlurImg.setBackgroundDrawable(new BitmapDrawable(
							getContext().getResources(), mBlurBitmap));
					mBlurImg.setVisibility(View.VISIBLE);
					setBlurAlpha(mBlurAlpha);
				}
			}
		}

	};

	/** 模糊处理的透明值 */
	int mBlurAlpha = 0;
	/**
	 * Cleared by onScreenOff and set by onScreenOn and initSet; the screen-off wallpaper callback
	 * reads it.
	 */
	boolean isScreenOn = true;

	/**
	 * Stores the raw alpha so later layer swaps can reapply it, and sets alpha times mAlphaScale
	 * truncated to int. For example, 255 with scale 0.4 gives 102.
	 */
	final void setBlurAlpha(int alpha) {
		mBlurAlpha = alpha;
		Drawable drawable = mBlurImg.getBackground();
		if (drawable != null) {
			drawable.setAlpha((int) (mBlurAlpha * mAlphaScale));
		}
	}

	/**
	 * The animation type stays NONE when the content is null or reports no type; in that case
	 * every unlock is immediate.
	 */
	private void initData(LockType type) {
		mLockType = type;
		mLockContent = mLockType.getBaseLockInterface(getContext());
		if (mLockContent != null) {
			if (mLockContent.getAnimationType() != null) {
				mAnimationType = mLockContent.getAnimationType();
			}
		}
		imageLoader = new AsyncImageLoader();
	}

	/**
	 * 初始化锁屏参数设置
	 */
	private void initSet() {
		isScreenOn = true;
		if (mLockContent != null && mLockContent.getView() != null) {
			// 设置默认不可见
			mLockContent.getView().setVisibility(View.INVISIBLE);
			// Bridges content events to this view: unlock, wallpaper browsing, watermark and blur
			// updates, layer offsets and shortcut launches.
			mLockContent.setOnLockCallBack(new OnLockCallBack() {
				@Override
				public void onUnLock(boolean isAnimation) {
					enforceUnlock(isAnimation);
				}

				@Override
				public void previous() {
					previousImage();
				}

				@Override
				public void play() {
					playImage();
				}

				@Override
				public void pause() {
					pauseImage();
				}

				@Override
				public void next() {
					nextImage();
				}

				@Override
				public void onUpdateRearBackground(Drawable drawable) {
					// A drawable shows the watermark over an opaque black root background; null
					// hides the watermark and makes the root background fully transparent.
					if (mRearBackground != null) {
						if (drawable != null) {
							mRearBackground.setVisibility(View.VISIBLE);
							mRearBackground.setImageDrawable(drawable);
							// Ensures a root background exists so the alpha call below has a
							// drawable to act on.
							if (getBackground() == null) {
								setBackgroundColor(0xff000000);
							}
							getBackground().setAlpha(255);
						} else {
							if (getBackground() != null) {
								getBackground().setAlpha(0);
							}
							mRearBackground.setVisibility(View.GONE);
						}
					}
				}

				@Override
				public void onLock() {
				}

				@Override
				public void collect() {
					collectImage();
				}

				@Override
				public void updateBlurAlpha(int alpha) {
					setBlurAlpha(alpha);
				}

				@Override
				public void updateParentPosition(int height) {
					updateMainLayout(height);
				}

				@Override
				public void updateParentBackground(Drawable background) {
					if (background != null
							&& (background instanceof BitmapDrawable)) {
						BitmapDrawable bitmap = (BitmapDrawable) background;
						setLockBackground(bitmap.getBitmap());
					}
				}

				@Override
				public void startShortCutApplication(boolean isUnlock,
						boolean isAnimation, ShortCutType shortCutType,
						int displayType, Bundle extras) {
					// With isUnlock, the content decides through tryToUnlock. Otherwise, bit 0 of
					// displayType set means an immediate unlock then a launch, so a displayType of
					// 3 takes the first branch. On API 20 and later, without usage-stats access,
					// the monitor activity is started and then the view unlocks. In every other
					// case the manager's safe launch is used.
					if (isUnlock) {
						tryToUnLock(isAnimation, shortCutType, displayType,
								extras);
					} else {
						if ((displayType & 0x1) != 0) {
							enforceUnlock(false);
							ShortCutApplicationManager
									.startShortCutApplication(getContext(),
											shortCutType, extras);
						} else if (Build.VERSION.SDK_INT >= 20
								&& !LockControl
										.isUsageStatsOpened(getContext())) {
							Intent intent = new Intent(getContext(),
									TopMonitorActivity.class);
							// NEW_TASK lets the activity start from a context that may not be an
							// activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("shortcuttype",
									shortCutType.toString());
							if (extras != null) {
								intent.putExtras(extras);
							}
							getContext().startActivity(intent);
							enforceUnlock(false);
						} else {
							ShortCutApplicationManager
									.safeToStartShortCutApplication(
											getContext(), shortCutType, extras);
						}
					}
				}

				@Override
				public void setPaddingBottom(int bottom) {
				}
			});
		}
		// When true, the key handlers consume every key, volume keys included; reset reloads it.
		enableVolumeControl = SettingsConfig.getInstance(getContext())
				.loadBooleanKey("settings_switch_shield_volume_key", false);

		// Keep the rear background above the navigation bar
		if (SystemBarConfig.hasNavBar(getContext())) {
			// Setting the margin to the navigation bar height keeps the watermark from being
			// hidden behind the bar.
			int navBar = SystemBarConfig.getNavigationBarHeight(getContext());
			if (navBar > 0 && this.mRearBackground != null) {
				LayoutParams mParams = (LayoutParams) this.mRearBackground
						.getLayoutParams();
				if (mParams != null) {
					mParams.bottomMargin = navBar;
					this.mRearBackground.setLayoutParams(mParams);
				}
			}
		}
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		// The watermark is added first and the main layer second, so the main layer draws above
		// it. Inside the main layer the order is wallpaper, then blur, then content, bottom to
		// top.
		mRearBackground = new ImageView(getContext());
		LayoutParams rearParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rearParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mRearBackground.setLayoutParams(rearParams);
		// A transparent placeholder until the content supplies a watermark through
		// onUpdateRearBackground.
		mRearBackground.setImageResource(R.drawable.transparent_background);
		this.addView(mRearBackground);
		mMainLayout = new FrameLayout(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mMainLayout.setLayoutParams(params);

		mBackground = new ImageView(getContext());
		mBackground.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		mBackground.setScaleType(ScaleType.FIT_XY);
		mMainLayout.addView(mBackground);

		mBlurImg = new ImageView(getContext());
		mBlurImg.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		mBlurImg.setScaleType(ScaleType.FIT_XY);
		mMainLayout.addView(mBlurImg);

		// A content without a view leaves the main layer with only the wallpaper and blur layers.
		if (mLockContent != null && mLockContent.getView() != null) {
			mMainLayout.addView(mLockContent.getView());
		}
		this.addView(mMainLayout);
	}

	/**
	 * 下一张图片
	 */
	final void nextImage() {
		// Only the changing wallpaper type has images to step through. The manager's cache is
		// cleared, the next image is loaded, and on arrival it is shown and then the manager
		// advances.
		String type = SettingsConfig.getInstance(getContext())
				.getLockWallpaperType();
		if (type.equals("settings_changing_background")) {
			LockBackgroundManager.getInstance().clear();
			LockBackgroundManager.getInstance().loadNextImage(getContext(),
					true, new Callback() {

						@Override
						public void onCallback(Drawable drawable) {
							if (drawable != null
									&& (drawable instanceof BitmapDrawable)) {
								BitmapDrawable bd = (BitmapDrawable) drawable;
								if (bd != null) {
									final Bitmap bitmap = bd.getBitmap();
									if (bitmap != null) {
										handler.post(new Runnable() {
											@Override
											public void run() {
												setLockBackground(bitmap);
												LockBackgroundManager
														.getInstance()
														.next(getContext());
											}
										});
									}
								}
							}
						}
					});
		}
	}

	/**
	 * Same flow as nextImage but loads the previous image; the other wallpaper types ignore the
	 * request.
	 */
	final void previousImage() {
		String type = SettingsConfig.getInstance(getContext())
				.getLockWallpaperType();
		if (type.equals("settings_changing_background")) {
			LockBackgroundManager.getInstance().clear();
			LockBackgroundManager.getInstance().loadPreviousImage(getContext(),
					new Callback() {

						@Override
						public void onCallback(Drawable drawable) {
							if (drawable != null
									&& (drawable instanceof BitmapDrawable)) {
								BitmapDrawable bd = (BitmapDrawable) drawable;
								if (bd != null) {
									final Bitmap bitmap = bd.getBitmap();
									if (bitmap != null) {
										handler.post(new Runnable() {
											@Override
											public void run() {
												setLockBackground(bitmap);
												LockBackgroundManager
														.getInstance()
														.next(getContext());
											}
										});
									}
								}
							}
						}
					});
		}
	}

	final void playImage() {
	}

	final void pauseImage() {
	}

	/**
	 * 设置锁屏背景
	 */
	public void setLockBackground(Bitmap bitmap) {
		// Null is ignored. Otherwise the bitmap is fitted to the screen, shown on the wallpaper
		// layer, and the fitted copy drives both the blur layer and the content's blurred
		// background.
		if (bitmap != null) {
			Bitmap currentBmp = BitmapUtil.getCurrentScreenImage(getContext(),
					bitmap, 1, 1);
			mBackground.setImageBitmap(currentBmp);
			initBlurLayout(currentBmp);
		}
	}

	/**
	 * Loads the theme at path and shows the password page the safe setting asks for (the theme
	 * folder styles it); isLoadPwdFile builds that page anew.
	 */
	public void initResource(String path, boolean isLoadPwdFile) {
		// The path is applied before the password state, so the content already has its theme when
		// the password page is built.
		setResourcePath(path);
		// The no-security setting clears the password page; any other setting opens it with the
		// theme path as its id.
		if ("type_safe_none".equals(SettingsConfig.getInstance(getContext()).getLockSafeType())) {
			closePwd();
		} else {
			openPwd(path, isLoadPwdFile);
		}
	}

	/**
	 * 初始化指定的锁屏资源及背景
	 */
	private void setResourcePath(String path) {
		// A content that draws its own background gets the three layers hidden and the path passed
		// every time. Otherwise the root turns opaque black, the path goes to the content only
		// when it changed, and the wallpaper is reloaded either way. After that, finger magic is
		// set up or cleared.
		if (mLockContent != null) {
			if (!mLockContent.isNeedSetBackGround()) {
				mRearBackground.setVisibility(View.GONE);
				mBackground.setVisibility(View.GONE);
				mBlurImg.setVisibility(View.GONE);
				mLockContent.setResourcePath(path);
			} else {
				setBackgroundColor(0xff000000);
				if (getBackground() != null) {
					getBackground().setAlpha(255);
				}
				String type = SettingsConfig.getInstance(getContext())
						.getLockWallpaperType();
				if (mResourcePath != null && path != null
						&& mResourcePath.equals(path)) {
					initBackground();
				} else {
					mResourcePath = path;
					mLockContent.setResourcePath(mResourcePath);

					initBackground();
				}
			}
			// A type above 0 turns finger magic on; the MagicControl is created once with this
			// view as its drag layer and is then reused.
			int magictype = mLockContent.getFingerMagicType();
			if (magictype > 0) {
				int type = mLockContent.getFingerMagicType();
				if (mMagicControl == null) {
					mMagicControl = new MagicControl(getContext(), this);
					// 适用于锁屏
					mMagicControl.setUserWindowManager(false);
				}
				// The content's own magic bitmap is used when it has one; otherwise the control
				// uses only the type.
				Bitmap bip = mLockContent.getFingerMagicBitmap();
				if (bip != null) {
					mMagicControl.changeMagicWithNoShow(type, bip);
				} else {
					mMagicControl.changeMagicWithNoShow(type);
				}
			} else {
				// Turning magic off clears the effect and stops its driver, but keeps the control
				// for later reuse.
				if (mMagicControl != null) {
					mMagicControl.clearMagic();
					mMagicControl.stopDriver();
				}
			}
		}
	}

	/**
	 * 隐式解锁
	 */
	public void unLock() {
		// The content performs the unlock and reports back through onUnLock, which leads to
		// enforceUnlock.
		if (mLockContent != null) {
			mLockContent.unLock();
		}
	}

	public void tryToUnLock(boolean isAnimation, ShortCutType shortCutType,
			int displayType, Bundle extras) {
		if (mLockContent != null) {
			mLockContent.tryToUnlock(isAnimation, shortCutType, displayType,
					extras);
		}
	}

	/**
	 * 锁屏成功
	 */
	public void lock(boolean isPreview) {
		// Records preview mode for the back-key handling. A watermark that is GONE stays gone. The
		// root background turns opaque, the expanded view follows the setting, and the content
		// view is made visible, since initSet and reset leave it hidden.
		this.mIsPreview = isPreview;
		if (mRearBackground != null) {
			if (mRearBackground.getVisibility() != View.GONE) {
				mRearBackground.setVisibility(View.VISIBLE);
			}
		}
		if (getBackground() != null) {
			getBackground().setAlpha(255);
		}
		if (mLockContent != null) {
			if (SettingsConfig.getInstance(getContext())
					.isOpenExpandedView()) {
				mLockContent.openExpandedView();
			} else {
				mLockContent.closeExpandedView();
			}
			mLockContent.lock(isPreview);
			if (mLockContent.getView() != null) {
				mLockContent.getView().setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 解锁回调
	 */
	public abstract void unLockCallback();

	/**
	 * 播放锁屏声音，并执行震动
	 */
	final void playUnLockSound() {
		// The sound plays unless the tone setting equals the none entry. The vibration lasts 35 ms
		// and only happens when unlock vibration is enabled.
		if (!SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).getLockToneType()
				.equals(getContext().getString(R.string.tone_type_none))) {
			LockSoundManager.getInstance(getContext()).playSound(1);
		}
		Vibrator vibrator = (Vibrator) getContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		if (SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext())
				.getUnlockVibrate()) {
			vibrator.vibrate(35);
		}
		// 屏幕灭掉后是否播放锁屏音
		LockConstants.hasOffScreenSound = false;
	}

	/**
	 * 视图重置
	 */
	public void reset() {
		// Puts the view back in its locked state: no layer offset, no blur, content reset, content
		// hidden, and animations cancelled so fill-after end states do not linger. It also reloads
		// the volume-key setting.
		updateMainLayout(0);
		setBlurAlpha(0);
		if (mLockContent != null) {
			mLockContent.reset();
		}
		if (mLockContent != null && mLockContent.getView() != null) {
			mLockContent.getView().clearAnimation();
			mLockContent.getView().setVisibility(View.INVISIBLE);
		}
		if (mBackground != null) {
			mBackground.clearAnimation();
		}

		if (SettingsConfig.getInstance(getContext())
				.getShowNotice()
				&& (GuideUtil.isSpecifyManufacturerType() || GuideUtil
						.isSafeSoftwareType(getContext()))) {
			if (mCommonLockNoticeView != null) {
				mCommonLockNoticeView.setVisibility(View.VISIBLE);
			}
		}
		enableVolumeControl = SettingsConfig.getInstance(getContext())
				.loadBooleanKey("settings_switch_shield_volume_key", false);
	}

	/**
	 * 主内容层位置相应变化
	 */
	final void updateMainLayout(int y) {
		// Moves the main layer by y pixels with a direct layout call instead of a layout pass, and
		// remembers y for onLayout. For example, top 0, bottom 1920 and y -300 give top -300 and
		// bottom 1620.
		if (mMainTop == mMainBottom) {
			mMainTop = mMainLayout.getTop();
			mMainBottom = mMainLayout.getBottom();
		}
		if (y == 0) {
			CommonDebugControl.getInstance().LOG_E(TAG, "updateMainLayout",
					"y == 0");
		}
		mMainLayout.layout(mMainLayout.getLeft(), mMainTop + y,
				mMainLayout.getRight(), mMainBottom + y);
		mMainLayoutPs = y;
	}

	/**
	 * Last offset passed to updateMainLayout, which onLayout reapplies.
	 */
	private int mMainLayoutPs = 0;

	/**
	 * 强制解锁
	 */
	public void enforceUnlock(boolean isAnimation) {
		// The animated path needs both isAnimation and a non-NONE type. It hides the watermark,
		// makes the root background transparent, slides the content and fades the wallpaper, and
		// leaves the unlock tail to the animation listener.
		if (mMagicControl != null) {
			mMagicControl.stopDriver();
		}
		if (isAnimation && mAnimationType != AnimationType.NONE) {
			createAnimation();
			mRearBackground.setVisibility(View.INVISIBLE);
			if (getBackground() != null) {
				getBackground().setAlpha(0);
			}
			if (mLockContent != null && mLockContent.getView() != null) {
				mLockContent.getView().clearAnimation();
				mLockContent.getView().startAnimation(translationOutAnimation);
			}
			mBackground.clearAnimation();
			mBackground.startAnimation(alphaOutAnimation);
			mBlurImg.clearAnimation();
			// Only a visible blur layer gets the fade; a hidden one stays hidden.
			if (mBlurImg.getVisibility() == View.VISIBLE) {
				mBlurImg.startAnimation(alphaOutAnimation);
			}
		} else {
			if (mLockContent != null && mLockContent.getView() != null)
				mLockContent.getView().setVisibility(View.INVISIBLE);
			playUnLockSound();
			unLockCallback();
		}
	}

	/**
	 * 是否作为预览锁屏使用
	 */
	protected boolean mIsPreview = false;

	/**
	 * Detaching takes down the status-bar overlay and unregisters the shortcut receiver, undoing
	 * onAttachedToWindow.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		setDisableStatusBar(false);
		if (null != mShortCutApplicationBroadcastReceiver) {
			getContext().unregisterReceiver(mShortCutApplicationBroadcastReceiver);
			mShortCutApplicationBroadcastReceiver = null;
		}
	}

	/**
	 * 是否屏蔽音量键
	 */
	protected boolean enableVolumeControl = false;

	/**
	 * After recording the flags: with volume control enabled, every key is consumed; otherwise
	 * only volume up and down reach the default handling, and every other key is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			volumeFlag = true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backFlag = true;
		}
		return enableVolumeControl ? true : keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ? super
				.onKeyDown(keyCode, event) : true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Releasing back while volume up is flagged skips onKeyBack and goes to the combined
		// check; back alone goes to the content. Releasing volume up also goes to the combined
		// check, and other keys return directly.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (volumeFlag && backFlag) {
				break;
			}
			if (null != mLockContent)
				mLockContent.onKeyBack();
			return enableVolumeControl ? true
					: keyCode == KeyEvent.KEYCODE_VOLUME_UP
							|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ? super
							.onKeyUp(keyCode, event) : true;
		case KeyEvent.KEYCODE_VOLUME_UP:
			break;
		default:
			return enableVolumeControl ? true
					: keyCode == KeyEvent.KEYCODE_VOLUME_UP
							|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ? super
							.onKeyUp(keyCode, event) : true;
		}
		// 音量上键与返回键同时按下时可强制解锁
		if (volumeFlag && backFlag
				&& SettingsConfig.getInstance(getContext())
						.getForceUnlock()) {
			unLock();
		}
		// In preview mode, a flagged back press that reaches this point also unlocks.
		if (backFlag && mIsPreview) {
			unLock();
		}
		// Both flags are cleared after the combined check, so the next key combination starts
		// fresh.
		volumeFlag = false;
		backFlag = false;
		return enableVolumeControl ? true : keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ? super.onKeyUp(
				keyCode, event) : true;
	}

	/**
	 * A layout pass puts the main layer back at its base position, so the base is re-read and the
	 * last offset reapplied; a dragged position survives relayouts.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		mMainTop = mMainLayout.getTop();
		mMainBottom = mMainLayout.getBottom();
		updateMainLayout(mMainLayoutPs);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Default dispatch runs first, then its result is replaced by this view's own key handling
		// for down and up events; other actions keep the default result.
		boolean res = super.dispatchKeyEvent(event);
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			res = onKeyDown(event.getKeyCode(), event);
			break;
		case KeyEvent.ACTION_UP:
			res = onKeyUp(event.getKeyCode(), event);
			break;
		}
		return res;
	}

	/**
	 * A null id with the disabled flag tells the content to drop its password page.
	 */
	public void closePwd() {
		if (mLockContent != null) {
			mLockContent.setPwd(null, false, false);
		}
	}

	/**
	 * 开启输入密码界面
	 * 
	 * @param id
	 *            密码id
	 */
	public void openPwd(String id, boolean isLoadPwdFile) {
		// The id is the theme path from initResource; isLoadPwdFile asks the content to build the
		// page anew.
		if (mLockContent != null) {
			mLockContent.setPwd(id, true, isLoadPwdFile);
		}
	}

	/**
	 * True only while the view has a parent; the shortcut monitor uses it to tell whether the lock
	 * is still showing.
	 */
	public boolean isOpen() {
		return this == null || getParent() == null ? false : true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every registered listener sees the event before normal dispatch, and their return values
		// are ignored, so they cannot consume touches.
		for (OnTouchListener listener : (List<OnTouchListener>) onTouchListeners) {
			listener.onTouch(this, ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Touch listeners registered through the drag-layer interface; addTouchListener keeps out
	 * duplicates.
	 */
	List onTouchListeners = new ArrayList();

	@Override
	public void addTouchListener(OnTouchListener listener) {
		if (!onTouchListeners.contains(listener)) {
			onTouchListeners.add(listener);
		}
	}

	@Override
	public void removeTouchListener(OnTouchListener listener) {
		if (onTouchListeners.contains(listener)) {
			onTouchListeners.remove(listener);
		}
	}

	/**
	 * Surface views are added to the root after the main layer, so they draw above it.
	 */
	@Override
	public void addView(GLSurfaceView glSurfaceView) {
		super.addView(glSurfaceView);
	}

	@Override
	public void removeView(GLSurfaceView glSurfaceView) {
		super.removeView(glSurfaceView);
	}

	/**
	 * 指纹魔术
	 */
	private MagicControl mMagicControl;
	/**
	 * Tag used for the debug log in updateMainLayout.
	 */
	private final String TAG = CommonLockView.class.getSimpleName();

	/**
	 * Adds the status-bar overlay and registers the shortcut receiver once. On API 33 and later it
	 * is registered as not exported, so broadcasts from other apps do not reach it.
	 */
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setDisableStatusBar(true);
		if (null == mShortCutApplicationBroadcastReceiver) {
			mShortCutApplicationBroadcastReceiver = new ShortCutApplicationBroadcastReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("Action_StartShortCutApplication");
			if (Build.VERSION.SDK_INT >= 33) {
				getContext().registerReceiver(mShortCutApplicationBroadcastReceiver,
						intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				getContext().registerReceiver(mShortCutApplicationBroadcastReceiver,
						intentFilter);
			}
		}
	}

	/**
	 * onDestroy, onPause and onResume forward to the content and remove or restore the status-bar
	 * overlay to match.
	 */
	public void onDestroy() {
		if (mLockContent != null) {
			mLockContent.onDestroy();
		}
		setDisableStatusBar(false);
	}

	public void onPause() {
		if (mLockContent != null) {
			mLockContent.onPause();
		}
		setDisableStatusBar(false);
	}

	public void onResume() {
		if (mLockContent != null) {
			mLockContent.onResume();
		}
		setDisableStatusBar(true);
	}

	/**
	 * The flag is cleared before changeBackground, so the rotation result it requests is accepted
	 * while the screen is dark. An analytics page-end event follows.
	 */
	public void onScreenOff() {
		isScreenOn = false;
		if (mLockContent != null) {
			mLockContent.onScreenOff();
		}
		setDisableStatusBar(false);
		changeBackground();

		HiTMAnalytics.submitPageEndEvent(getContext().getApplicationContext(),
				HiTMAnalytics.UNLOCK_UI_PAGE_ID);
	}

	/**
	 * Restores the overlay and sends a page-start event. It may then refresh rotation data on a
	 * worker thread.
	 */
	public void onScreenOn() {
		isScreenOn = true;
		if (mLockContent != null) {
			mLockContent.onScreenOn();
		}
		setDisableStatusBar(true);

		HiTMAnalytics.submitPageStartEvent(getContext().getApplicationContext(),
				HiTMAnalytics.UNLOCK_UI_PAGE_ID);

		if (mLockContent != null) {
			final String type = SettingsConfig.getInstance(getContext())
					.getLockWallpaperType();
			boolean dataAvailable = LockBackgroundManager.getInstance()
					.isLoadNetImageDataAvailable(getContext());
			// Requires a content that uses the background, the changing type, available data, a
			// network and no recent fast request. Since && binds tighter than ||, it also requires
			// either fewer than 10 cached pictures with 1800000 ms (30 minutes) passed, or the
			// manager's default update interval passed.
			if (mLockContent.isNeedSetBackGround()
					&& "settings_changing_background".equals(type)
					&& dataAvailable
					&& DeviceUtils.isNetworkAvailable(getContext())
					&& !LockBackgroundManager.isFastRequest()
					&& (PicCacheManager.getPicCacheCount() < 10
							&& LockBackgroundManager.checkUpdateTimeOk(getContext(),
									1800000L) || LockBackgroundManager
							.checkUpdateTimeOk(getContext()))) {
				ThreadUtil.execute(new Runnable() {
					@Override
					public void run() {
						LockBackgroundManager.getInstance().loadData(
								getContext(), true);
					}
				});
			}
		}
	}

	/**
	 * 在状态栏位置覆盖一层透明视图，以屏蔽下拉通知栏
	 */
	private void setDisableStatusBar(boolean flag) {
		// With true, and only when the notification-disable setting is on, it adds a transparent
		// window the height of the status bar at the top of the screen. With false, it removes
		// that window if attached and drops the view, so the next enable builds a new one. Any
		// exception is caught and printed.
		try {
			if (flag) {
				if (SettingsConfig.getInstance(getContext())
						.getSettingsSwitchNotificationDisable()) {
					// A new view is always added; an existing view is added again only when the
					// flag says it is not shown.
					if (disableStatusBarView == null) {
						disableStatusBarView = new View(getContext());
						disableStatusBarView.setBackgroundColor(0x00000000);
					} else {
						if (isDisableStatusBar) {
							return;
						}
					}
					if (manager == null) {
						manager = (WindowManager) getContext()
								.getApplicationContext().getSystemService(
										Context.WINDOW_SERVICE);
					}
					if (layoutParams == null) {
						layoutParams = new WindowManager.LayoutParams();
						layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
						layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
						int height = statusBarHeight;
						if (height == 0) {
							height = 25;
						}
						layoutParams.height = height;
						// Not focusable, so keys still reach the lock; not touch-modal, so touches
						// outside the strip pass through; layout-in-screen lets the strip sit over
						// the status bar.
						layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
						layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
								| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
						layoutParams.format = PixelFormat.RGBA_8888;
					}

					// The one-key-lock touch layout is hidden before the overlay is added, and
					// shown again afterwards only when its status-bar setting is on.
					OneKeyLockMgr.hideTouchLayout(getContext());

					manager.addView(disableStatusBarView, layoutParams);

					if (SettingsConfig.getInstance(getContext())
							.isStatusBarOneKeyLock()) {
						OneKeyLockMgr.showTouchLayout(getContext());
					}

					isDisableStatusBar = true;
				}
			} else {
				if (manager != null && disableStatusBarView != null) {
					if (disableStatusBarView.getParent() != null) {
						manager.removeView(disableStatusBarView);
					}
					disableStatusBarView = null;
				}
				isDisableStatusBar = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The height is taken before the overlay is sized, since setDisableStatusBar reads
	 * statusBarHeight. It is 0 in full screen and goes to the content with a flag that is true on
	 * API 19 and later, where the notice view is also moved down by it.
	 */
	public void initWindowsView() {
		statusBarHeight = LockUtil.getStatusBarHeight(getContext());
		if (SettingsConfig.getInstance(getContext()).getFullScreen()) {
			statusBarHeight = 0;
		}
		if (Build.VERSION.SDK_INT >= 19) {
			if (mLockContent != null) {
				mLockContent.setStatueBarHeight(statusBarHeight, true);
			}
		} else {
			if (mLockContent != null) {
				mLockContent.setStatueBarHeight(statusBarHeight, false);
			}
		}
		if (this.mCommonLockNoticeView != null) {
			if (Build.VERSION.SDK_INT >= 19) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCommonLockNoticeView
						.getLayoutParams();
				params.topMargin = statusBarHeight;
				mCommonLockNoticeView.setLayoutParams(params);
			}
		}
	}

	/**
	 * Unlocks, marks the lock view hidden, and when a list is given watches the launched apps.
	 * When the monitor reports no pause while the view is detached, the locker is restarted and
	 * the hidden mark is cleared; the zero-delay post runs that on the handler's thread.
	 */
	public void unLockForShortCut(ArrayList shortCutString, boolean isAnimation) {
		enforceUnlock(isAnimation);
		LockControl.setHideLockView(true);
		if (null != shortCutString) {
			final Context applicationContext = getContext()
					.getApplicationContext();
			LockControl.startAppMonitor(applicationContext, shortCutString,
					new ActivityMonitorCallback() {
						@Override
						public void onResult(boolean isPause,
								ArrayList shortCut) {
							if (!isPause && !isOpen()) {
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										LockerMgr.startLocker(applicationContext);
										LockControl.setHideLockView(false);
									}
								}, 0);
							}
						}
					});
		}
	}

	public class ShortCutApplicationBroadcastReceiver extends
			BroadcastReceiver {
		/**
		 * Set only through setShortCutType; onReceive does not read it.
		 */
		ShortCutType mShortCutType = ShortCutType.NONE;

		public void setShortCutType(ShortCutType shortCutType) {
			mShortCutType = shortCutType;
		}

		@Override
		public void onReceive(Context context, final Intent intent) {
			String action = intent.getAction();
			if (action != null && action.equals("Action_StartShortCutApplication")) {
				// A missing extra gives null, which unlocks without starting the app monitor; the
				// unlock is always without animation.
				ArrayList shortCutString = (ArrayList) intent.getSerializableExtra("EXTRA_PACKAGE_SHORTCUT");
				unLockForShortCut(shortCutString, false);
			}
		}
	}
}
