/*
 * A slide-to-choose control. A white circle rests at the centre and, once pressed, follows the
 * finger horizontally between a left and a right icon, each with a caption below it. Touch
 * handling updates mTouchX and mIsTouchDown and then invalidates, so onDraw paints either a ringed
 * circle at rest or a plain circle under the finger. The rectangle drawn is also the hit area
 * tested on the next ACTION_DOWN. Dragging onto an icon snaps mTouchX to that icon's centre and
 * highlights it, and releasing there reports that side to the Callback with the current
 * HuiAdvertItem.
 */
package com.baidu.passwordlock.moneylock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.model.HuiAdvertItem;
import com.nd.hilauncherdev.common.util.DisplayUtils;

/**
 * 钱包锁屏首页底
 *
 */
public class MoneySwitchLayout extends ViewGroup {
	
	/** 左右按钮大小 */
	private static final int SIZE_ICON = 50;
	/** 尺寸 */
	private int mIconSize;
	
	/**
	 * True from an accepted ACTION_DOWN until UP or CANCEL; it switches the drawing mode and
	 * allows the arrows to show.
	 */
	private boolean mIsTouchDown;
	
	/** 触摸点横坐标 */
	private float mTouchX;
	
	/** 切换按钮（左）*/
	private ImageView mLeftView;
	/** 切换按钮（右）*/
	private ImageView mRightView;
	
	/** 文本（左）*/
	private TextView mLeftText;
	/** 文本（右）*/
	private TextView mRightText;
	
	/** 箭头（左）*/
	private ImageView mLeftArrow;
	/** 箭头（右）*/
	private ImageView mRightArrow;
	
	/**
	 * Circle bounds from the last draw, reused by checkTouchPosition and checkArrowVisibility. The
	 * rectangle is empty before the first draw, so no press is accepted until then.
	 */
	private RectF mRectF = new RectF();
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mOutRectF = new RectF();
	/**
	 * Stroke paint for the ring around the resting circle.
	 */
	private Paint mOutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	private Callback mCallback;
	/**
	 * Passed to both callbacks; replaced only by a non-null setMoneyLockItem.
	 */
	private HuiAdvertItem mMoneyLockItem;
	/**
	 * Which icon is currently highlighted; onTouchMove never leaves both flags true.
	 */
	private boolean mIsLeftSelect;
	private boolean mIsRightSelect;

	public MoneySwitchLayout(Context context) {
		this(context, null);
	}

	public MoneySwitchLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MoneySwitchLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
		initData();
		initView();
	}

	private void initData() {
		mIconSize = DisplayUtils.dipToPx(getContext(), SIZE_ICON);
		mPaint.setColor(Color.WHITE);
		mOutPaint.setColor(Color.WHITE);
		mOutPaint.setStyle(Style.STROKE);
	}

	private void initView() {
		mLeftView = new ImageView(getContext());
		mRightView = new ImageView(getContext());
		mLeftArrow = new ImageView(getContext());
		mRightArrow = new ImageView(getContext());
		mLeftView.setScaleType(ScaleType.FIT_CENTER);
		mRightView.setScaleType(ScaleType.FIT_CENTER);
		mLeftArrow.setScaleType(ScaleType.CENTER_INSIDE);
		mRightArrow.setScaleType(ScaleType.CENTER_INSIDE);
		mLeftView.setImageResource(R.drawable.zns_money_lock_left_web_selector);
		mRightView.setImageResource(R.drawable.zns_money_lock_right_selector);
		mLeftArrow.setImageResource(R.drawable.zns_money_lock_left_side_icon);
		mRightArrow.setImageResource(R.drawable.zns_money_lock_right_side_icon);
		mLeftText = new TextView(getContext());
		mRightText = new TextView(getContext());
		mLeftText.setTextColor(Color.WHITE);
		mRightText.setTextColor(Color.WHITE);
		mLeftText.setTextSize(14);
		mRightText.setTextSize(14);
		addView(mLeftView);
		addView(mRightView);
		addView(mLeftArrow);
		addView(mRightArrow);
		addView(mLeftText);
		addView(mRightText);
		int horizontalPadding = DisplayUtils.dipToPx(getContext(), 15);
		int verticalPadding = DisplayUtils.dipToPx(getContext(), 10);
		// The top padding is doubled to 20dp and the bottom is 10dp. Bottom padding also sizes the
		// resting circle and its ring in onDraw.
		setPadding(horizontalPadding, verticalPadding * 2, horizontalPadding, verticalPadding);
		// Arrows stay hidden until a drag puts the circle between them.
		hideArrowView();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int paddingTop = getPaddingTop();
		if(!mIsTouchDown) {
			// At rest the circle's diameter is mIconSize plus the bottom padding, centred
			// horizontally and on the icon row. With mIconSize 150, padding 30 and width 1080, it
			// spans 450 to 630.
			int mDiff = getWidth() / 2;
			int paddingBottom = getPaddingBottom();
			int mExtraSize = mIconSize + paddingBottom;
			mRectF.left = mDiff - mExtraSize / 2 ;
			mRectF.top = paddingTop + mIconSize / 2 - mExtraSize / 2 ;
			mRectF.right = mRectF.left + mExtraSize;
			mRectF.bottom = mRectF.top + mExtraSize;
			canvas.drawRoundRect(mRectF, mRectF.width() / 2, mRectF.height() / 2, mPaint);
			
			// The ring sits paddingBottom/4 outside the circle (7 with integer division at 30)
			// with a stroke of paddingBottom/6 (5.0).
			mOutRectF.left = mRectF.left - paddingBottom / 4;
			mOutRectF.top = mRectF.top - paddingBottom / 4;
			mOutRectF.right = mRectF.right + paddingBottom / 4;
			mOutRectF.bottom = mRectF.bottom + paddingBottom / 4;
			mOutPaint.setStrokeWidth(paddingBottom / 6.0f);
			canvas.drawRoundRect(mOutRectF, mOutRectF.width() / 2, mOutRectF.height() / 2, mOutPaint);
		} else {
			// While pressed, the circle shrinks to icon size and is centred on the snapped touch
			// x.
			mRectF.left = mTouchX - mIconSize / 2 ;
			mRectF.top = paddingTop + mIconSize / 2 - mIconSize / 2 ;
			mRectF.right = mRectF.left + mIconSize;
			mRectF.bottom = mRectF.top + mIconSize;
			canvas.drawRoundRect(mRectF, mRectF.width() / 2, mRectF.height() / 2, mPaint);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		int paddingRight = getPaddingRight();
		/**
		 * left
		 */
		int leftMaxWidth = Math.max(mIconSize, mLeftText.getMeasuredWidth());
		int rightMaxWidth = Math.max(mIconSize, mRightText.getMeasuredWidth());
		int leftr = paddingLeft + (leftMaxWidth - mIconSize) / 2;
		int leftl = leftr + mIconSize;
		int leftb = paddingTop + mIconSize;
		mLeftView.layout(leftr, paddingTop, leftl, leftb);
		/**
		 * rightView
		 */
		int rightl = width - paddingRight - (rightMaxWidth - mIconSize) / 2;
		int rightr = rightl - mIconSize;
		int rightb = paddingTop + mIconSize;
		mRightView.layout(rightr, paddingTop, rightl, rightb);
		/**
		 * leftArr
		 */
		int leftArrl = width / 2 - mIconSize / 2;
		int leftArrr = leftArrl - mIconSize;
		int leftArrb = paddingTop + mIconSize;
		mLeftArrow.layout(leftArrr, paddingTop, leftArrl, leftArrb);
		/**
		 * rightArr
		 */
		int rightArrl = width / 2 + mIconSize / 2;
		int rightArrr = rightArrl + mIconSize;
		int rightArrb = paddingTop + mIconSize;
		mRightArrow.layout(rightArrl, paddingTop, rightArrr, rightArrb);
		/**
		 * leftText
		 */
		int leftTextLeft = paddingLeft + (leftMaxWidth - mLeftText.getMeasuredWidth()) / 2;
		int leftTextTop = mLeftView.getBottom();
		int leftTextRight = leftTextLeft + mLeftText.getMeasuredWidth();
		int leftTextBottom = leftTextTop + mLeftText.getMeasuredHeight();
		mLeftText.layout(leftTextLeft, leftTextTop, leftTextRight, leftTextBottom);
		/**
		 * rightText
		 */
		int rightTextRight = width - paddingRight - (rightMaxWidth - mRightText.getMeasuredWidth()) / 2;
		int rightTextTop = mRightView.getBottom();
		int rightTextLeft = rightTextRight - mRightText.getMeasuredWidth();
		int rightTextBottom = rightTextTop + mRightText.getMeasuredHeight();
		mRightText.layout(rightTextLeft, rightTextTop, rightTextRight, rightTextBottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		int paddingRight = getPaddingRight();
		int paddingBottom = getPaddingBottom();
		// The icons and arrows are measured at exactly mIconSize square; captions may take up to
		// the parent's size.
		mLeftView.measure(MeasureSpec.makeMeasureSpec(mIconSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mIconSize, MeasureSpec.EXACTLY));
		mRightView.measure(MeasureSpec.makeMeasureSpec(mIconSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mIconSize, MeasureSpec.EXACTLY));
		mLeftArrow.measure(MeasureSpec.makeMeasureSpec(mIconSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mIconSize, MeasureSpec.EXACTLY));
		mRightArrow.measure(MeasureSpec.makeMeasureSpec(mIconSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mIconSize, MeasureSpec.EXACTLY));
		mLeftText.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST));
		mRightText.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST));
		int width = widthMeasureSpec;
		// Height is top padding plus one icon plus the taller caption plus bottom padding, forced
		// exact.
		int height = MeasureSpec.makeMeasureSpec(paddingTop + mIconSize + Math.max(mLeftText.getMeasuredHeight(), mRightText.getMeasuredHeight()) + paddingBottom, MeasureSpec.EXACTLY);
		setMeasuredDimension(
				MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(width), MeasureSpec.getMode(width)),
				height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		// Every action gets the snapped x first, so ACTION_UP sees where the finger was released.
		mTouchX = checkTouchX(event.getX());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only a press inside the circle's last drawn bounds is taken. Returning false
			// otherwise means the rest of the gesture is not delivered here.
			if(checkTouchPosition(event)) {
				mIsTouchDown = true;
				onPressed(true);
				checkArrowVisibility();
			} else {
				return result;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsTouchDown = false;
			onTouchUp();
			break;
		case MotionEvent.ACTION_MOVE:
			checkArrowVisibility();
			onTouchMove();
			break;
		default:
			break;
		}
		// Every handled event redraws, moving the circle or returning it to rest.
		invalidate();
		return true;
	}

	private void checkArrowVisibility() {
		if(mIsTouchDown) {
			// The arrows show only while the circle, as last drawn, stays between them,
			// overlapping each arrow by less than a third of an icon.
			if(mRectF.left > mLeftArrow.getRight() - mIconSize / 3.0f 
					&& mRectF.right < mRightArrow.getLeft() + mIconSize / 3.0f) {
				showArrowView();
			} else {
				hideArrowView();
			}
		} else {
			hideArrowView();
		}
	}

	private void showArrowView() {
		mLeftArrow.setVisibility(View.VISIBLE);
		mRightArrow.setVisibility(View.VISIBLE);
	}
	
	private void hideArrowView() {
		mLeftArrow.setVisibility(View.INVISIBLE);
		mRightArrow.setVisibility(View.INVISIBLE);
	}

	private void onTouchUp() {
		// The callback must fire before mTouchX resets to the centre, which matches neither icon,
		// so onTouchMove then clears the selection and the circle redraws at rest.
		checkMoveEdge();
		mTouchX = getWidth() / 2.0f;
		onPressed(false);
		hideArrowView();
		checkArrowVisibility();
		onTouchMove();
	}
	
	/**
	 * 根据触摸位置更新左右按钮的选中状态
	 */
	private void onTouchMove() {
		float mLeft = mLeftView.getLeft() + mIconSize / 2.0f;
		float mRight = mRightView.getLeft() + mIconSize / 2.0f;
		// Exact float equality works because checkTouchX assigns these same expressions when
		// snapping.
		if(mTouchX == mLeft) {
			onViewSelectChange(mLeftView, true);
			onViewSelectChange(mRightView, false);
			mIsLeftSelect = true;
			mIsRightSelect = false;
		} else if(mTouchX == mRight) {
			onViewSelectChange(mLeftView, false);
			onViewSelectChange(mRightView, true);
			mIsLeftSelect = false;
			mIsRightSelect = true;
		} else {
			// When leaving an icon, its tint is cleared and its pressed state again follows
			// mIsTouchDown.
			if(mIsLeftSelect) {
				mLeftView.clearColorFilter();
				mLeftView.setPressed(mIsTouchDown);
			} else if(mIsRightSelect) {
				mRightView.clearColorFilter();
				mRightView.setPressed(mIsTouchDown);
			}
			mIsLeftSelect = false;
			mIsRightSelect = false;
		}
	}
	
	private void checkMoveEdge() {
		if(mCallback != null) {
			float mLeft = mLeftView.getLeft() + mIconSize / 2.0f;
			float mRight = mRightView.getLeft() + mIconSize / 2.0f;
			// The callback fires only when the release snapped to an icon centre, and never when
			// no callback is set.
			if(mTouchX == mLeft) {
				mCallback.onLeftSelect(mMoneyLockItem);
			} else if(mTouchX == mRight) {
				mCallback.onRightSelect(mMoneyLockItem);
			}
		}
	}

	/**
	 * touch效果
	 */
	private void onViewSelectChange(ImageView imageView, boolean select) {
		// Returns early when the state is unchanged, so repeated move events do not reapply
		// pressed state or tint.
		if(imageView == mLeftView && mIsLeftSelect == select) {
			return;
		}
		if(imageView == mRightView && mIsRightSelect == select) {
			return;
		}
		// A selected icon is unpressed and tinted grey; a deselected one is pressed again and
		// untinted.
		imageView.setPressed(!select);
		if(select) {
			imageView.setColorFilter(Color.GRAY);
		} else {
			imageView.clearColorFilter();
		}
	}

	private void onPressed(boolean pressed) {
		mLeftView.setPressed(pressed);
		mRightView.setPressed(pressed);
	}

	/**
	 * 检测开始点击是否在中间点内
	 */
	private boolean checkTouchPosition(MotionEvent event) {
		return mRectF.contains(event.getX(), event.getY());
	}

	/**
	 * 校验触摸范围
	 */
	private float checkTouchX(float x) {
		float mLeft = mLeftView.getLeft() + mIconSize / 2.0f;
		float mRight = mRightView.getLeft() + mIconSize / 2.0f;
		// Anything left of the left icon's right edge snaps to its centre: with the icon at 45 to
		// 195, x 150 becomes 120. The right icon is handled the same way.
		if(x < mLeftView.getRight()) {
			x = mLeft;
		} else if(x > mRightView.getLeft()) {
			x = mRight;
		}
		return x;
	}
	
	public void setLeftText(String text) {
		// Null is ignored; updateView also overwrites the left caption.
		if(text != null) {
			mLeftText.setText(text);
		}
	}
	
	public void setRightText(String text) {
		if(text != null) {
			mRightText.setText(text);
		}
	}

	public void setCallback(Callback callback) {
		mCallback = callback;
	}

	public void setMoneyLockItem(HuiAdvertItem moneyLockItem) {
		// Null is ignored and keeps the previous item.
		if(moneyLockItem != null) {
			mMoneyLockItem = moneyLockItem;
			updateView();
		}
	}

	/**
	 * 更新状态
	 */
	private void updateView() {
		if(mMoneyLockItem != null) {
			// adActionType 0, 1 and 5 choose the web, download and share icons; any other value
			// keeps the current image.
			switch (mMoneyLockItem.adActionType) {
			case 0:
				mLeftView.setImageResource(R.drawable.zns_money_lock_left_web_selector);
				break;
			case 1:
				mLeftView.setImageResource(R.drawable.zns_money_lock_left_download_selector);
				break;
			case 5:
				mLeftView.setImageResource(R.drawable.zns_money_lock_left_share_selector);
				break;
			default:
				break;
			}
			String ml = "";
			// A credit of 0 gives an empty caption; 20 gives "+20".
			if(mMoneyLockItem.adActionCredit != 0) {
				ml = "+" + mMoneyLockItem.adActionCredit;
			}
			mLeftText.setText(ml);
		}
	}

	/**
	 * 开始点击事件回调
	 */
	public interface Callback {
		
		/**
		 * 左边按钮点击回调
		 */
		public void onLeftSelect(HuiAdvertItem moneyLockItem);
		
		/**
		 * 右边按钮点击回调
		 */
		public void onRightSelect(HuiAdvertItem moneyLockItem);
		
	}
}
