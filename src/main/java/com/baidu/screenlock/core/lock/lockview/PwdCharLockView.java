package com.baidu.screenlock.core.lock.lockview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.baidu.passwordlock.character.PwdCharCenterView;
import com.baidu.passwordlock.character.PwdCharCenterView.CharType;
import com.baidu.passwordlock.character.PwdCharResResolver;
import com.baidu.passwordlock.character.PwdCharView;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager.ShortCutType;
import com.baidu.screenlock.core.lock.lockview.base.BaseLockInterface;
import com.baidu.screenlock.core.lock.utils.CommonLockUtil;

/**
 * The character (4100) and icon (4101) lock: the theme's own characters or icons are the pad,
 * and drawing the theme's password unlocks. A shortcut asked for before the unlock starts
 * after it.
 */
public class PwdCharLockView extends PwdCharView implements BaseLockInterface {

	private OnLockCallBack mOnLockCallBack;
	private ShortCutType mShortCutType = ShortCutType.NONE;
	private int mShortCutFlags;
	private Bundle mParams;

	public PwdCharLockView(Context context) {
		super(context);
		setMode(PwdCharCenterView.MODE_UNLOCK);
	}

	/**
	 * Loads the theme folder: its type, pad, background and password.
	 */
	@Override
	public void setResourcePath(String path) {
		if (path == null) {
			return;
		}
		if (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		String config = path + "/" + PwdCharResResolver.CONFIG_FILE;
		CharType type = CharType.getType(CommonLockUtil.getXmlValue(config, "key_theme_type"));
		setType(type, path, true, false);
		setPassword(CommonLockUtil.getXmlValue(config, "key_password"));
	}

	@Override
	public void onMatchSuccess() {
		super.onMatchSuccess();
		onUnlock();
	}

	/**
	 * The password was drawn: a pending shortcut starts, else the lock opens.
	 */
	@Override
	public void onUnlock() {
		if (mOnLockCallBack == null) {
			return;
		}
		if (mShortCutType != null && mShortCutType != ShortCutType.NONE) {
			mOnLockCallBack.startShortCutApplication(false, false, mShortCutType, mShortCutFlags, mParams);
			mShortCutType = ShortCutType.NONE;
			mParams = null;
		} else {
			mOnLockCallBack.onUnLock(true);
		}
	}

	@Override
	public void onParentBackgroundChange(Bitmap currentBitmap, Bitmap layerBitmap) {
	}

	/**
	 * The theme brings its own background.
	 */
	@Override
	public boolean isNeedSetBackGround() {
		return false;
	}

	@Override
	public AnimationType getAnimationType() {
		return AnimationType.NONE;
	}

	@Override
	public void setOnLockCallBack(OnLockCallBack onLockCallBack) {
		mOnLockCallBack = onLockCallBack;
	}

	@Override
	public void setStatueBarHeight(int statusY, boolean isApiover19) {
		setPadding(getPaddingLeft(), isApiover19 ? statusY : 0, getPaddingRight(), getPaddingBottom());
	}

	@Override
	public void updateParentPosition(int y) {
		if (mOnLockCallBack != null) {
			mOnLockCallBack.updateParentPosition(y);
		}
	}

	@Override
	public void unLock() {
		if (mOnLockCallBack != null) {
			mOnLockCallBack.onUnLock(true);
		}
	}

	@Override
	public void lock(boolean isPlaySound) {
		reset();
		if (mOnLockCallBack != null) {
			mOnLockCallBack.onLock();
		}
	}

	@Override
	public View getView() {
		return this;
	}

	/**
	 * The pad is the password, so the system password is not asked here.
	 */
	@Override
	public void setPwd(String pwd, boolean update, boolean needModify) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onScreenOn() {
	}

	@Override
	public void onScreenOff() {
		reset();
		mShortCutType = ShortCutType.NONE;
		mParams = null;
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onKeyBack() {
		reset();
	}

	@Override
	public Bitmap getFingerMagicBitmap() {
		return null;
	}

	@Override
	public int getFingerMagicType() {
		return 0;
	}

	@Override
	public Bitmap getLockBackground() {
		return null;
	}

	/**
	 * Keeps the shortcut until the password is drawn.
	 */
	@Override
	public void tryToUnlock(boolean needInit, ShortCutType shortcut, int flag, Bundle mBundle) {
		mShortCutType = shortcut == null ? ShortCutType.NONE : shortcut;
		mShortCutFlags = flag;
		mParams = mBundle;
	}

	@Override
	public void closeExpandedView() {
	}

	@Override
	public void openExpandedView() {
	}

	@Override
	public void updateLockBlurAlpha(int alpha) {
		if (mOnLockCallBack != null) {
			mOnLockCallBack.updateBlurAlpha(alpha);
		}
	}

	@Override
	public void onUpdateRearBackground(Drawable rearBackground) {
		if (mOnLockCallBack != null) {
			mOnLockCallBack.onUpdateRearBackground(rearBackground);
		}
	}
}
