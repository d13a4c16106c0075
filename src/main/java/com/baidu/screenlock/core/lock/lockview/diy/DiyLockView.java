/*
 * Builds a lock screen that leaves to the right, wrapped around one DiyMainView page whose look
 * comes from a theme directory. getMainView creates that page once and wires its callbacks: media
 * actions go to the lock callback, while shortcut, padding, position and background requests go to
 * this base view. setResourcePath then points the page at a theme, and only after DiyUtil accepts
 * a path do the finger magic and background getters return theme data. getMainView must run before
 * setResourcePath, onScreenOff and onScreenOn, which use the page without a null check.
 */
package com.baidu.screenlock.core.lock.lockview.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;

import com.baidu.passwordlock.base.BasePasswordView;
import com.baidu.passwordlock.base.PasswordInterface;
import com.baidu.passwordlock.diy.util.DiyUtil;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager.ShortCutType;
import com.baidu.screenlock.core.lock.lockview.FloatLockUtil;
import com.baidu.screenlock.core.lock.lockview.base.BaseLockInterface;
import com.baidu.screenlock.core.lock.lockview.base.BaseLockInterface.AnimationType;
import com.baidu.screenlock.core.lock.lockview.base.LockChildViewInterface;
import com.baidu.screenlock.core.lock.lockview.base.RightSlideBaseInterface;
import com.baidu.screenlock.core.lock.lockview.rightslide.Ios8ExpandedView;
import com.baidu.screenlock.core.lock.lockview.rightslide.Ios8ExpandedView.ExpandedViewCallback;
import com.baidu.screenlock.core.lock.lockview.rightslide.Ios8MainView.OnIos8Callback;
import com.baidu.screenlock.core.lock.lockview.rightslide.RightSlideBaseView;

/**
 *
 * 自定义锁屏界面
 *
 */
public class DiyLockView extends RightSlideBaseView {
	/**
	 * Created lazily by getMainView and reused afterwards.
	 */
	private DiyMainView mThemeLayout;
	private String mThemePath;
	/**
	 * Set only by setResourcePath for an accepted path; until then the theme getters return null
	 * or 0.
	 */
	private boolean mIsEffectivePath;

	public DiyLockView(Context context) {
		this(context, null);
	}

	public DiyLockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DiyLockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public AnimationType getAnimationType() {
		return AnimationType.RIGHT_OUT;
	}

	@Override
	public LockChildViewInterface getExpandedView() {
		// Each call builds a new expanded view with only the shortcut launch callback wired to
		// this view.
		Ios8ExpandedView view = new Ios8ExpandedView(getContext());
		view.setCallback(new ExpandedViewCallback() {

			@Override
			public boolean startShortCutApplication(boolean portrait, boolean greaterEqualIceCreamSandwich, ShortCutType type, int offset, Bundle extras) {
				DiyLockView.this.startShortCutApplication(portrait, greaterEqualIceCreamSandwich, type, offset, extras);
				// The result is always false; the outcome of the forwarded launch is not passed
				// back.
				return false;
			}

		});

		return view;
	}

	@Override
	public Bitmap getFingerMagicBitmap() {
		if (mIsEffectivePath) {
			return DiyUtil.getMagicPicturePath(mThemePath);
		}
		return null;
	}

	@Override
	public int getFingerMagicType() {
		if (mIsEffectivePath) {
			return DiyUtil.getMagicType(mThemePath);
		}
		return 0;
	}

	@Override
	public Bitmap getLockBackground() {
		try {
			if (mIsEffectivePath) {
				// Reads the path from the page, not mThemePath; if the file yields no drawable or
				// not a BitmapDrawable, the exception is caught and null is returned.
				BitmapDrawable bd = (BitmapDrawable) BitmapDrawable.createFromPath(DiyUtil.getBgPath(mThemeLayout.getThemePath()));
				return bd.getBitmap();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public RightSlideBaseInterface getMainView() {
		// Built once, so later calls return the same page still holding this callback.
		if (mThemeLayout == null) {
			mThemeLayout = new DiyMainView(getContext());
			mThemeLayout.setIos8Callback(new OnIos8Callback() {
				@Override
				public void pause() {
					// The lock callback is looked up on each call, so an action before one is set
					// is dropped, and one set later is still reached.
					BaseLockInterface.OnLockCallBack callback = getOnLockCallBack();
					if (callback != null) {
						callback.pause();
					}
				}

				@Override
				public void play() {
					BaseLockInterface.OnLockCallBack callback = getOnLockCallBack();
					if (callback != null) {
						callback.play();
					}
				}

				@Override
				public void previous() {
					BaseLockInterface.OnLockCallBack callback = getOnLockCallBack();
					if (callback != null) {
						callback.previous();
					}
				}

				@Override
				public void next() {
					BaseLockInterface.OnLockCallBack callback = getOnLockCallBack();
					if (callback != null) {
						callback.next();
					}
				}

				@Override
				public void collect() {
					BaseLockInterface.OnLockCallBack callback = getOnLockCallBack();
					if (callback != null) {
						callback.collect();
					}
				}

				@Override
				public boolean startShortCutApplication(boolean portrait, boolean greaterEqualIceCreamSandwich, ShortCutType type, int offset, Bundle extras) {
					DiyLockView.this.startShortCutApplication(portrait, greaterEqualIceCreamSandwich, type, offset, extras);
					return false;
				}

				@Override
				public void onSetParentPaddingBottom(int paddingBottom) {
					DiyLockView.this.setParentPadingBottom(paddingBottom);
				}

				@Override
				public void onUpdatingPrepare(Drawable drawable) {
					onUpdateRearBackground(drawable);
				}

				@Override
				public void updateParentPosition(int position) {
					DiyLockView.this.updateParentPosition(position);
				}

				@Override
				public void onProgressByToolBoxMoving(float offset) {
					// Scales the offset by 255 and truncates, e.g. 0.5 gives 127 and 1.0 gives
					// 255; the value is not clamped.
					updateLockBlurAlpha((int) (offset * 255));
				}
			});
		}

		return mThemeLayout;
	}

	@Override
	public PasswordInterface getPasswordView(PasswordInterface callback, String unLockType) {
		// The password view may be null; only a non-null one gets setTransplantBackgroud.
		BasePasswordView view = FloatLockUtil.getIos8PwdView(getContext(), callback, unLockType);
		if (view != null) {
			view.setTransplantBackgroud();
		}
		return view;
	}

	@Override
	public boolean isNeedSetBackGround() {
		return true;
	}

	/**
	 * The base class handles screen-off before the page does.
	 */
	@Override
	public void onScreenOff() {
		super.onScreenOff();
		mThemeLayout.onScreenOff();
	}

	@Override
	public void onScreenOn() {
		super.onScreenOn();
		mThemeLayout.onScreenOn();
	}

	@Override
	public void setResourcePath(String resourcePath) {
		// A rejected path leaves the earlier theme, flag and page untouched; an accepted one is
		// loaded into the page with editing turned off.
		if (DiyUtil.isEffectiveDiyThemePath(resourcePath)) {
			mIsEffectivePath = true;
			mThemePath = resourcePath;
			mThemeLayout.setThemeDirectory(resourcePath, false);
			mThemeLayout.setEditable(false);
		}
	}

}
