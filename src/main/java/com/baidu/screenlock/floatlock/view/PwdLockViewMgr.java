/*
 * Builds or reuses the unlock view that matches the configured lock safe type and returns it
 * inside a RelativeLayout. With type_safe_none no view is made: the listener is told to unlock at
 * once and null is returned. Otherwise a passed-in RelativeLayout that holds exactly one password
 * view is kept as the parent, and its child is handed to the FloatLockUtil factories so it can be
 * reused. Any other input gets a fresh RelativeLayout. If any step throws, the listener gets
 * onCancel and the result is null.
 */
package com.baidu.screenlock.floatlock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.passwordlock.base.BasePasswordView;
import com.baidu.passwordlock.base.OnUnlockListener;
import com.baidu.passwordlock.character.PwdCharNumberLockView;
import com.baidu.passwordlock.gesture.GesturePasswordUnlockView;
import com.baidu.passwordlock.number.NumberPasswordView;
import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.lock.lockview.FloatLockUtil;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.manager.GetLockBackGround;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.main.LockPasswordUtil.NumSucCallBack;
import com.baidu.screenlock.main.LockPasswordView;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;

public class PwdLockViewMgr {
	/**
	 * Callers get null both after an immediate unlock and after a failure, so only the listener
	 * calls tell the two cases apart.
	 */
	public static View getLockPasswordView(Context activityContext, View view, final OnUnlockListener listener) {
		try {
		    RelativeLayout parent = null;
			String lockSafeType = SettingsConfig.getInstance(activityContext).getLockSafeType();
			if ("type_safe_none".equals(lockSafeType)) {
				if (listener != null) {
					listener.onUnlock();
				}
				return parent;
			
			} else {
                // 复用已有的密码view
                View childView = null;
                // A layout with two children, or with one child of another kind, is not reused and
                // yields a new parent.
                if (view != null && view instanceof RelativeLayout && ((RelativeLayout) view).getChildCount() == 1) {
                    childView = ((RelativeLayout) view).getChildAt(0);
                    if (!(childView instanceof BasePasswordView) && !(childView instanceof LockPasswordView)) {
                        childView = null;
                    }
                }
                if (childView == null) {
                    parent = new RelativeLayout(activityContext);
                } else {
                    parent = (RelativeLayout) view;
                }
				if ("type_safe_gest".equals(lockSafeType)) {
					// The current child, possibly null, is passed so the factory can hand back the
					// same instance; getParent shows later whether it did.
					GesturePasswordUnlockView pwdView = FloatLockUtil.getGesturePassword(activityContext, childView, true, listener);
					if (pwdView != null) {
						// 添加背景
						pwdView.setIsDisallowInterceptTouchEvent(true);
						// With blur on and a lock background available, the blurred bitmap becomes
						// the background and the second setBackgroundColor argument is 50. In
						// every other case only the colour call runs, with 150.
						if (SettingsConfig.getInstance(activityContext).getSettingsSafeLockBackgroundBlurSwitch()) {
							Drawable mLockBackGround = GetLockBackGround.getLockBackGround(activityContext);
							if (mLockBackGround != null) {
								// The cast expects a BitmapDrawable; any other Drawable raises
								// ClassCastException, which the catch below turns into onCancel
								// and a null result.
								Bitmap lockSrc = ((BitmapDrawable) (mLockBackGround)).getBitmap();
								Bitmap b = LauncherAnimationHelp.blurBitmap(activityContext, lockSrc);
								pwdView.setBackgroundDrawable(new BitmapDrawable(b));
								pwdView.setBackgroundColor(Color.BLACK, 50);
							} else {
								pwdView.setBackgroundColor(Color.BLACK, 150);
							}
						} else {
							pwdView.setBackgroundColor(Color.BLACK, 150);
						}
						// Only a view with no parent is added, in place of the old child. A reused
						// view is already in parent, and adding a view that has a parent throws.
						if (pwdView.getParent() == null) {
							parent.removeView(childView);
							parent.addView(pwdView);
						}
					}
				} else if ("type_safe_password".equals(lockSafeType)) {
					LockItem currentTheme = LockerMgr.getCurrentTheme(activityContext);
					// Themes that have character resources under their skin path get the character
					// keypad; all others get the number view.
					if (FloatLockUtil.isCurThemeContainsCharRes(activityContext, currentTheme.themeSkinAptPath + "/" + "character")) {
						PwdCharNumberLockView pwdView = FloatLockUtil.getPwdCharNumberLockView
								(activityContext, currentTheme.themeSkinAptPath + "/" + "character", childView, listener);
						if (pwdView != null) {
							pwdView.setShowUnlockAnimation(true);
							// This view gets no blurred background, only the unlock animation, a
							// cancel button and the touch setting.
							pwdView.showCancelButton();
							pwdView.setIsDisallowInterceptTouchEvent(true);
						}
						// As in the gesture branch, only a new instance with no parent replaces
						// the old child.
						if (pwdView != null && pwdView.getParent() == null) {
							parent.removeView(childView);
							parent.addView(pwdView);
						}
					} else {
						NumberPasswordView pwdView = FloatLockUtil.getNumberPasswordView(activityContext, childView, true, listener);
						if (pwdView != null) {
							pwdView.setIsDisallowInterceptTouchEvent(true);
							// 添加背景
							if (SettingsConfig.getInstance(activityContext).getSettingsSafeLockBackgroundBlurSwitch()) {
								Drawable mLockBackGround = GetLockBackGround.getLockBackGround(activityContext);
								if (mLockBackGround != null) {
									Bitmap lockSrc = ((BitmapDrawable) (mLockBackGround)).getBitmap();
									Bitmap b = LauncherAnimationHelp.blurBitmap(activityContext, lockSrc);
									pwdView.setBackgroundDrawable(new BitmapDrawable(b));
									pwdView.setBackgroundColor(Color.BLACK, 50);
								} else {
									pwdView.setBackgroundColor(Color.BLACK, 150);
								}
							} else {
								pwdView.setBackgroundColor(Color.BLACK, 150);
							}
							if (pwdView.getParent() == null) {
								parent.removeView(childView);
								parent.addView(pwdView);
							}
						}
					}
				} else {
					LockPasswordView lockPwdView = null;
					// A reused LockPasswordView stays in place. Any other reused child is removed
					// before a new LockPasswordView is made, so the parent keeps a single child.
					if (childView != null && childView instanceof LockPasswordView) {
						lockPwdView = (LockPasswordView) childView;
					} else {
						if (childView != null) {
							parent.removeView(childView);
						}
						lockPwdView = new LockPasswordView(activityContext);
					}
					// The callback is set on every call, so a reused view reports to the latest
					// listener: success maps to onUnlock and failure to onCancel.
					lockPwdView.setNumberPwdViewLinstenr(new NumSucCallBack() {
						public void sucCallBack() {
							if (listener != null) {
								listener.onUnlock();
							}
						}

						public void failCallBack() {
							if (listener != null) {
								listener.onCancel();
							}
						}
					});
					// init runs for reused views as well as new ones.
					lockPwdView.init();
					// A reused view is already a child of parent, so only a new one is added.
					if (lockPwdView.getParent() == null) {
						parent.addView(lockPwdView);
					}
				}
				return parent;
			}
		} catch (Exception e) {
			// Any exception thrown above, including from a factory or the background cast, ends
			// here.
			e.printStackTrace();
			if (listener != null) {
				listener.onCancel();
			}
			return null;
		}
	}
}
