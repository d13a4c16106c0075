/*
 * A fixed-height settings row with a left label, which can carry an icon, and an optional
 * right-hand summary view picked by a type code. The constructor builds the left label first and
 * then walks the XML attributes, passing each to the same public setters that callers use.
 * setSummaryType switches mRightView between a reused grey label, an arrow label, or nothing, and
 * setSummaryLayout swaps in an inflated layout. onMeasure forces the row height from a dimension
 * resource, and icon sizes are derived from that height.
 */
package com.baidu.passwordlock.moneylock.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DisplayUtils;

/**
 * 钱包锁屏设置行样式
 */
@SuppressLint("NewApi")
public class MoneyLockSettingItemLayout extends FrameLayout{

	private TextView mLeftView;
	private View mRightView;
	private int mHeight;
	
	private int mSummaryType = MoneyLockSettingItemSummaryType.NONE;
	
	
	public MoneyLockSettingItemLayout(Context context) {
		this(context, null);
	}

	public MoneyLockSettingItemLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MoneyLockSettingItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Clears the no-draw flag so this view group runs its own draw pass.
		setWillNotDraw(false);
		setClickable(true);
		// initView must run first: the attribute setters called from initStyle write into
		// mLeftView and read mHeight.
		initView();
		initStyle(attrs, defStyle);
	}

	private void initStyle(AttributeSet attrs, int defStyle) {
		if (attrs != null) {
			// The TypedArray is recycled once the loop ends; only the attributes actually present
			// are visited.
			TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.MoneyLockItem, defStyle, 0);
			final int n = a.getIndexCount();
			for (int i = 0; i < n; i++) {
				int index = a.getIndex(i);
				if (index == R.styleable.MoneyLockItem_text) {
					setText(a.getString(index));
				} else if (index == R.styleable.MoneyLockItem_summary_type) {
					setSummaryType(a.getInt(index, MoneyLockSettingItemSummaryType.NONE));
				} else if (index == R.styleable.MoneyLockItem_summary_text) {
					setSummaryText(a.getString(index));
				} else if (index == R.styleable.MoneyLockItem_icon) {
					// setSummaryIconDrawable only acts if a right view already exists, so it
					// depends on summary_type, summary_text or summary_layout having been handled
					// earlier in this loop.
					setIconDrawable(a.getDrawable(index));
				} else if (index == R.styleable.MoneyLockItem_summary_icon) {
					setSummaryIconDrawable(a.getDrawable(index));
				} else if (index == R.styleable.MoneyLockItem_summary_layout) {
					setSummaryLayout(a.getResourceId(index, 0));
				} else if (index == R.styleable.MoneyLockItem_pressed) {
					// A false value removes the background entirely, including a selector set by
					// an ARROW summary type.
					setDefaultPressedSelector(a.getBoolean(index, false));
				}
			}
			a.recycle();
		}
	}

	private void initView() {
		// mHeight fixes the row height in onMeasure and sets the two-thirds icon box in getSize.
		mHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.zns_ml_item_height);
		int horizontalPadding = getResources().getDimensionPixelOffset(R.dimen.zns_ml_item_padding_horizontal);
		setPadding(horizontalPadding, 0, horizontalPadding, 0);
		mLeftView = new TextView(getContext());
		mLeftView.setTextColor(Color.parseColor("#1c1c1c"));
		mLeftView.setTextSize(18);
		FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		addView(mLeftView, params);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMeasure = widthMeasureSpec;
		// The row is always exactly mHeight tall, whatever the parent asks; children are capped at
		// that height with AT_MOST.
		int heightMeasure = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
		measureChildren(widthMeasure, MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.AT_MOST));
		setMeasuredDimension(widthMeasure, heightMeasure);
	}
	
	public void setText(String text) {
		// Null is ignored and keeps the previous text.
		if(text != null) {
			mLeftView.setText(text);
		}
	}
	
	public void setSummaryType(int type) {
		// Setting the current type again does nothing, so the right view is not rebuilt.
		if(type != mSummaryType) {
			mSummaryType = type;
			switch (mSummaryType) {
			case MoneyLockSettingItemSummaryType.NONE:
				// NONE, CHECKBOX and CUSTOM detach the view but keep mRightView, so a later TEXT,
				// ICON or ARROW can reuse it if it is a TextView.
				removeSummaryView();
				break;
			case MoneyLockSettingItemSummaryType.TEXT:
				mRightView = addDefaultTextView();
				break;
			case MoneyLockSettingItemSummaryType.ARROW:
				mRightView = addDefaultArrowView();
				// Arrow rows also get the pressed-state background.
				setDefaultPressedSelector(true);
				break;
			case MoneyLockSettingItemSummaryType.CHECKBOX:
				removeSummaryView();
				break;
			case MoneyLockSettingItemSummaryType.CUSTOM:
				removeSummaryView();
				break;
			case MoneyLockSettingItemSummaryType.ICON:
				// ICON uses the same plain label as TEXT; the icon itself comes from
				// setSummaryIconDrawable.
				mRightView = addDefaultTextView();
				break;
			default:
				break;
			}
		}
	}
	
	public void setSummaryText(String text) {
		// Only NONE switches to TEXT automatically. Other types keep their view, and the text is
		// applied only when that view is a TextView.
		if(mSummaryType == MoneyLockSettingItemSummaryType.NONE) {
			setSummaryType(MoneyLockSettingItemSummaryType.TEXT);
		}
		if(TextView.class.isInstance(mRightView)) {
			TextView textView = TextView.class.cast(mRightView);
			textView.setText(text);
		}
	}
	
	/**
	 * 设置默认点击事件处理
	 */
	public void setDefaultPressedSelector(boolean defaultPressedSelector) {
		if(defaultPressedSelector) {
			setBackgroundResource(R.drawable.zns_ml_item_selector);
		} else {
			// API 16 and later use setBackground; older versions fall back to the deprecated
			// setter.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				setBackground(null);
			} else {
				setBackgroundDrawable(null);
			}
		}
	}

	public void setIconDrawable(Drawable drawable) {
		// Any failure, such as a null drawable, is swallowed and leaves the label unchanged.
		try {
			int[] size = getSize(drawable, ImageView.ScaleType.FIT_CENTER);
			drawable.setBounds(0, 0, size[0], size[1]);
			mLeftView.setCompoundDrawables(drawable, null, null, null);
			mLeftView.setCompoundDrawablePadding(DisplayUtils.dipToPx(getContext(), 10));
		} catch (Exception e) {
		}
	}
	
	public void setIconResource(int resId) {
		try {
			setIconDrawable(getResources().getDrawable(resId));
		} catch (Exception e) {
		}
	}
	
	public void setSummaryIconDrawable(Drawable drawable) {
		try {
			if(mRightView != null) {
				// The cast throws if the right view is not a TextView, for example an inflated
				// custom layout, and the exception is swallowed.
				TextView textView = TextView.class.cast(mRightView);
				int[] size = getSize(drawable, ImageView.ScaleType.FIT_XY);
				drawable.setBounds(0, 0, size[0], size[1]);
				textView.setCompoundDrawables(null, null, drawable, null);
			}
		} catch (Exception e) {
		}
	}
	
	public void setSummaryLayout(int resId) {
		try {
			removeSummaryView();
			// The row is passed as parent only to resolve layout params; the view is attached by
			// the next line with right-centred params. mSummaryType is left unchanged.
			mRightView = LayoutInflater.from(getContext()).inflate(resId, this, false);
			addView(mRightView, generateDefaultRightLayout());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void removeSummaryView() {
		// The reference is kept after removal so the label can be reused.
		if(mRightView != null && mRightView.getParent() == this) {
			removeView(mRightView);
		}
	}
	
	private View addDefaultArrowView() {
		TextView textView = addDefaultRightView();
		Drawable drawable = getResources().getDrawable(R.drawable.zns_ml_right_arrow);
		if(drawable != null) {
			// The arrow is drawn at its intrinsic size to the right of the label text.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			textView.setCompoundDrawables(null, null, drawable, null);
		}
		return textView;
	}
	
	private View addDefaultTextView() {
		return addDefaultRightView();
	}
	
	/**
	 * An existing TextView right view is reused with its text and drawables cleared, and added back
	 * if it was detached. Otherwise a new grey label is created and added on the right.
	 */
	private TextView addDefaultRightView() {
		TextView textView = null;
		if(mRightView != null && TextView.class.isInstance(mRightView)) {
			textView = TextView.class.cast(mRightView);
			textView.setCompoundDrawables(null, null, null, null);
			textView.setText("");
			if(textView.getParent() == null) {
				addView(textView, generateDefaultRightLayout());
			}
		} else {
			textView = new TextView(getContext());
			textView.setTextColor(Color.parseColor("#a8a8a8"));
			textView.setTextSize(16);
			textView.setCompoundDrawablePadding(DisplayUtils.dipToPx(getContext(), 10));
			addView(textView, generateDefaultRightLayout());
		}
		return textView;
	}
	
	private FrameLayout.LayoutParams generateDefaultRightLayout() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Pins the summary to the right edge, vertically centred, opposite the left label.
		params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		return params;
	}
	
	/**
	 * 获取图标大小
	 */
	private int[] getSize(Drawable d, ScaleType type) {
		boolean needControl = false;
		int width = 0;
		int height = 0;
		// The base box is two-thirds of the row height; for example, mHeight 60 gives 40 by 40.
		width = (int) (mHeight * 2.0f / 3);
		height = (int) (mHeight * 2.0f / 3);
		int[] size = new int[2];
		if(type == ScaleType.FIT_XY) {
			// FIT_XY keeps the height at the box and scales the width by aspect ratio: a 30x20
			// drawable in a 40 box becomes 60x40.
			width = (int) (width * 1.0f * d.getIntrinsicWidth() / d.getIntrinsicHeight());
		} else {
			// FIT_CENTER only shrinks drawables taller than the box. An 80x100 drawable in a 40
			// box becomes 32x40, while a 24x24 one stays 24x24, and width is never clamped on its
			// own.
			needControl = d.getIntrinsicHeight() > height;
			width = needControl ? width : d.getIntrinsicWidth();
			height = needControl ? height : d.getIntrinsicHeight();
			width = needControl ? (int) (height * 1.0f * d.getIntrinsicWidth() / d.getIntrinsicHeight()) : width;
		}
		size[0] = width;
		size[1] = height;
		return size;
	}
	
}
