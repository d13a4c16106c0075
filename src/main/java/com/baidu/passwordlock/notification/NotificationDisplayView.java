/*
 * A lock-screen notification panel inflates a layout with a scrollable NotificationListView, a
 * blur image behind it, and clear and close buttons, then adds two floating open/close labels in
 * code. Most public methods forward to the list view, and those that insert or replace
 * notifications also scroll back to the top. onMeasure, touch interception and label placement all
 * read mDisplayRect without a null check, so setDisplayRect must run before the first measure. The
 * configured theme picks the list tint and blur visibility, and it is applied again on register
 * and on theme update.
 */
package com.baidu.passwordlock.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.widget.LocalBlurImage;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;

public class NotificationDisplayView extends RelativeLayout {

	private static final String TAG = NotificationDisplayView.class
			.getSimpleName();

	private static final boolean DEBUG = true;

	/**
	 * On ACTION_DOWN, ancestors are told not to intercept so the scroll view keeps the gesture,
	 * and the hold is released on up or cancel; returning false lets the touched view still
	 * process the event itself.
	 */
	private OnTouchListener mScrollVieTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				requestDisallowInterceptTouchEvent(true);

				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:

				requestDisallowInterceptTouchEvent(false);

				break;
			}

			return false;
		}
	};

	/**
	 * Positions the open/close hint labels beside the item being swiped.
	 */
	private NotificationListView.OnItemPositionUpdate itemPositionUpdate = new NotificationListView.OnItemPositionUpdate() {

		@Override
		public void update(int direction, int itemY, int itemCenterY,
				float alpha) {

			// Converts the item centre from scroll-content coordinates to visible ones, for
			// example centre 300 with scrollY 120 gives 180.
			int scrollRelatedCenterY = itemCenterY - mScrollView.getScrollY();

			// A positive direction puts the open label's right edge at the display-rect left plus
			// direction, for example left 20 and direction 150 put the edge at x 170, so the label
			// trails the swiped item.
			if (direction > 0) {

				ViewHelper.setAlpha(tvOpen, alpha);
				ViewHelper.setAlpha(tvClose, 0.0f);

				int switchViewRight = (int) ((mDisplayRect.left != -1.0f ? mDisplayRect.left
						: 0) + direction);

				// The list sits below the clear button inside the display rect, so both offsets
				// are added, and half the label height is subtracted to centre it on the item.
				int switchViewTop = (int) (scrollRelatedCenterY
						+ mDisplayRect.top + ivClear.getHeight() - tvOpen
						.getHeight() / 2);

				tvOpen.layout(switchViewRight - tvOpen.getWidth(),
						switchViewTop, switchViewRight, switchViewTop
								+ tvOpen.getHeight());

			} else if (direction < 0) {

				ViewHelper.setAlpha(tvClose, alpha);
				ViewHelper.setAlpha(tvOpen, 0.0f);

				// A negative direction puts the close label's left edge at the right boundary plus
				// direction plus a 5dp gap, for example right 700 and direction -150 give 550 plus
				// 5dp; a right edge of -1 falls back to the full measured width.
				int switchViewLeft = (int) ((mDisplayRect.right == -1.0f ? getMeasuredWidth()
						: mDisplayRect.right)
						+ direction + DisplayUtils.dipToPx(context, 5.0f));

				int switchViewTop = (int) (scrollRelatedCenterY
						+ mDisplayRect.top + ivClear.getHeight() - tvClose
						.getHeight() / 2);

				tvClose.layout(switchViewLeft, switchViewTop, switchViewLeft
						+ tvClose.getWidth(), switchViewTop
						+ tvClose.getHeight());

			} else {

				// A zero direction means no swipe offset, so both labels are hidden.
				ViewHelper.setAlpha(tvOpen, 0.0f);
				ViewHelper.setAlpha(tvClose, 0.0f);

			}

		}

		@Override
		public void stop() {
			ViewHelper.setAlpha(tvOpen, 0.0f);
			ViewHelper.setAlpha(tvClose, 0.0f);
		}
	};

	/**
	 * Region in this view's coordinates that the panel content is confined to; any edge equal to
	 * -1 means no limit on that side.
	 */
	RectF mDisplayRect;
	NotificationListView mNotificationListView;
	private LocalBlurImage mBlurImage;
	ScrollView mScrollView;
	ImageView ivClear;
	private ImageView ivClose;
	TextView tvOpen;
	TextView tvClose;
	Context context;
	NotificationActionCallBack mNotificationActionCallBack;

	public NotificationDisplayView(Context context) {
		this(context, null);
	}

	public NotificationDisplayView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		initView();
		initTheme();
	}

	public NotificationDisplayView(Context context, AttributeSet attrs,
			int defStyle) {
		this(context, attrs);
	}

	private void initTheme() {

		NotificationTheme theme = SettingsConfig.getInstance(context)
				.getNotificationTheme();

		// When the lock type wants a blurred background, only the two tinted themes show the blur
		// at 0.9 alpha with a faint tint; other themes drop the blur source and hide it.
		if (NotificationUtil.isCurrentLockTypeNeedBlurBg(context)) {
			if (isNeedBlurBg()) {

				if (NotificationTheme.COOL_BLACK.equals(theme)) {

					mNotificationListView.setBackgroundColor(Color
							.parseColor("#20ffffff"));

				} else if (NotificationTheme.TIDY.equals(theme)) {

					mNotificationListView.setBackgroundColor(Color
							.parseColor("#20000000"));

				}

				ViewHelper.setAlpha(mBlurImage, 0.9f);
			} else {

				mNotificationListView.setBackgroundColor(0);
				mBlurImage.setSourceImage(null);

				ViewHelper.setAlpha(mBlurImage, 0.0f);
			}
		} else {

			// Without blur, the tinted themes use a denser tint, alpha 0x60 rather than the 0x20
			// used on the blurred path, and any other theme gets a transparent list.
			ViewHelper.setAlpha(mBlurImage, 0.0f);
			mBlurImage.setSourceImage(null);

			if (NotificationTheme.COOL_BLACK.equals(theme)) {

				mNotificationListView.setBackgroundColor(Color
						.parseColor("#60ffffff"));

			} else if (NotificationTheme.TIDY.equals(theme)) {

				mNotificationListView.setBackgroundColor(Color
						.parseColor("#60000000"));

			} else {

				mNotificationListView.setBackgroundColor(0);

			}
		}
	}

	private void initView() {

		LayoutInflater.from(context).inflate(
				R.layout.bd_l_n_view_display, this, true);

		ivClear = (ImageView) findViewById(R.id.bd_l_n_clear);
		mNotificationListView = (NotificationListView) findViewById(R.id.bd_l_n_list);
		mBlurImage = (LocalBlurImage) findViewById(R.id.bd_l_n_blur_image);
		mNotificationListView
				.setOnItemPositionUpdateListener(itemPositionUpdate);
		mScrollView = (ScrollView) findViewById(R.id.bd_l_n_scroll);
		ivClose = (ImageView) findViewById(R.id.bd_l_n_close);
		ivClear.setOnClickListener(mOnClickListener);
		ivClose.setOnClickListener(mOnClickListener);

		// The labels are added after inflation so they draw above the inflated children;
		// itemPositionUpdate later moves them with layout() calls rather than layout params.
		tvOpen = new TextView(context);
		tvClose = new TextView(context);
		tvOpen.setTextColor(Color.WHITE);
		tvClose.setTextColor(Color.WHITE);
		tvOpen.setTextSize(17);
		tvClose.setTextSize(17);
		tvOpen.setText(getResources()
				.getString(R.string.common_button_open));
		tvClose.setText(getResources().getString(
				R.string.common_button_close));
		addView(tvOpen);
		addView(tvClose);

	}

	private boolean isNeedBlurBg() {

		NotificationTheme theme = SettingsConfig.getInstance(context)
				.getNotificationTheme();

		return NotificationTheme.COOL_BLACK.equals(theme)
				|| NotificationTheme.TIDY.equals(theme);
	}

	/**
	 * The vertical bounds shift the scroll view's top and bottom by the display-rect top plus the
	 * clear button height, the same offset used to place the labels; all bounds are exclusive.
	 */
	private boolean isTouchInScrollView(float touchX, float touchY) {

		return touchX > mScrollView.getLeft()
				&& touchX < mScrollView.getRight()
				&& touchY > mDisplayRect.top + ivClear.getHeight()
						+ mScrollView.getTop()
				&& touchY < mDisplayRect.top + ivClear.getHeight()
						+ mScrollView.getBottom();
	}

	private static void printLog(String msg) {
		Log.e(TAG, msg);
	}

	public void addNotification(LNotification n) {
		mNotificationListView.addNotification(n);
	}

	public void addPromptNotification(LPromptNotification pn) {
		mNotificationListView.addPromptNotification(pn);
		mScrollView.smoothScrollTo(0, 0);

	}

	public void addStatusBarNotification(LStatusBarNotification sbn) {
		mNotificationListView.addStatusBarNotification(sbn);
		mScrollView.smoothScrollTo(0, 0);
	}

	public void clearCacheLayout() {
		mNotificationListView.clearCacheLayout();
	}

	public void clearNotifications() {
		mNotificationListView.clearNotifications();
	}

	public int getNotificationNum() {
		return mNotificationListView.getNotificationNum();
	}

	public int getNotificationNum(LNotification.NotificationType type) {
		return mNotificationListView.getNotificationNum(type);
	}

	/**
	 * Only themes that use blur take the blurred bitmap, and the background argument is not read.
	 */
	public void onBackgroundChange(Bitmap background, Bitmap blurBitmap) {
		if (isNeedBlurBg()) {
			mBlurImage.setSourceImage(blurBitmap);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// A down inside the scroll area stops ancestors from taking over the gesture, and up or
		// cancel releases that, while the super call leaves this view's own interception
		// unchanged.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:

			if (isTouchInScrollView(ev.getX(), ev.getY())) {

				requestDisallowInterceptTouchEvent(true);

			}

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:

			requestDisallowInterceptTouchEvent(false);

			break;
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Each layout pass puts the labels back at their default position, so they are hidden
		// until the next swipe update moves them.
		ViewHelper.setAlpha(tvOpen, 0.0f);
		ViewHelper.setAlpha(tvClose, 0.0f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Each edge of the display rect becomes padding, for example a width of 1080 with a right
		// edge of 1040 gives a right padding of 40.
		float paddingLeft = mDisplayRect.left == -1.0f ? 0 : mDisplayRect.left;
		float paddingTop = mDisplayRect.top == -1.0f ? 0 : mDisplayRect.top;
		float paddingRight = mDisplayRect.right == -1.0f ? 0
				: getMeasuredWidth() - mDisplayRect.right;
		float paddingBottom = mDisplayRect.bottom == -1.0f ? 0
				: getMeasuredHeight() - mDisplayRect.bottom;

		// setPadding requests another layout, so it is called only when a value differs; otherwise
		// every measure would schedule a new one.
		if (getPaddingLeft() != paddingLeft
				|| getPaddingTop() != paddingTop
				|| getPaddingRight() != paddingRight
				|| getPaddingBottom() != paddingBottom) {
			setPadding((int) paddingLeft, (int) paddingTop,
					(int) paddingRight, (int) paddingBottom);
		}

		// The blur image is sized to the list's measured height so the blur covers only the list
		// area, and the new height takes effect on a later layout pass.
		mBlurImage.getLayoutParams().height = mNotificationListView
				.getMeasuredHeight();
	}

	/**
	 * The blur is redrawn while pages move, but only for themes that use blur.
	 */
	public void onPageEndMoving(View view, int pos) {
		if (isNeedBlurBg()) {
			mBlurImage.invalidate();
		}
	}

	public void onPageSliding(int pos, int pixels) {
		if (isNeedBlurBg()) {
			mBlurImage.invalidate();
		}
	}

	public void onRegister() {
		initTheme();
	}

	public void onStatusBarNotificationCleared() {
		// INVISIBLE rather than GONE keeps the button's height, which the label and touch offsets
		// add.
		ivClear.setVisibility(View.INVISIBLE);
	}

	public void onThemeUpdate() {
		mNotificationListView.onThemeUpdate();
		initTheme();
	}

	public void onUnregister() {

	}

	public void refreshTime() {
		mNotificationListView.refreshTime();
	}

	public void removeNotification(LNotification n) {
		mNotificationListView.removeNotification(n);
	}

	public void setActiveStatusBarNotifications(List activeNotifications) {
		mNotificationListView.setActiveStatusBarNotifications(activeNotifications);
		mScrollView.smoothScrollTo(0, 0);
	}

	/**
	 * Hiding keeps the button's space for the same reason, so the list does not shift up.
	 */
	public void setClearBtnVisable(boolean isShow) {
		if (isShow) {
			ivClear.setVisibility(View.VISIBLE);
		} else {
			ivClear.setVisibility(View.INVISIBLE);
		}

	}

	public void setCloseBtnVisable(boolean isShow) {

		if (isShow) {

			ivClose.setVisibility(View.VISIBLE);

		} else {

			ivClose.setVisibility(View.INVISIBLE);

		}

	}

	/**
	 * 所有组成部分全部排除在此区域之外
	 */
	public void setDisplayRect(RectF displayRect) {
		// The reference is stored, not copied, and requestLayout makes onMeasure recompute the
		// padding from it.
		mDisplayRect = displayRect;

		requestLayout();
	}

	public void setItemLayoutAlpha(float alpha) {
		mNotificationListView.setItemLayoutAlpha(alpha);
	}

	public void setNotificationActionCallBack(NotificationActionCallBack callBack) {
		mNotificationActionCallBack = callBack;
	}

	public void setNotificationOperationListener(NotificationMgr.NotificationOperationListener l) {
		mNotificationListView.setNotificationOperationListener(l);
	}

	public void updatePromptNotification(LPromptNotification pn) {
		mNotificationListView.updatePromptNotification(pn);
	}

	public void updateStatusBarNotification(LStatusBarNotification sbn) {
		mNotificationListView.updateStatusBarNotification(sbn);
	}

	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both buttons act only when a callback is set, and each submits its analytics event
			// first; clear hands the callback to the list view, while close calls onClose
			// directly.
			int vId = v.getId();
			if (vId == R.id.bd_l_n_clear) {
				if (mNotificationActionCallBack != null) {
					HiAnalytics.instance(context).submitEvent(context,
							31020205);
					mNotificationListView.clearNotification(mNotificationActionCallBack);
				}
			} else if (vId == R.id.bd_l_n_close) {
				if (mNotificationActionCallBack != null) {
					HiAnalytics.instance(context).submitEvent(context,
							31020204);

					mNotificationActionCallBack.onClose();
				}
			}
		}
	};

	/**
	 * Implemented by the host; onClose runs when the close button is tapped while a callback is
	 * set.
	 */
	public interface NotificationActionCallBack {

		void onClear();

		void onClose();

	}

}
