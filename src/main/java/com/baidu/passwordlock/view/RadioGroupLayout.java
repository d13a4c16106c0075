/*
 * Builds a horizontal row of text buttons over a shared background, with one highlight image that
 * slides under the chosen button. setItems creates the buttons and makes the first one current. A
 * tap or select(index) goes through onClick, which swaps selected states, slides the highlight's x
 * position over 200 ms through an UpdateListener, and reports the new index to the ActionCallBack.
 * A global-layout listener then sets every button to the widest one's width and sizes the
 * highlight and this view to the tallest height.
 */
package com.baidu.passwordlock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * RadioButton组件
 * @ClassName: RadioGroupLayout
 * @Description: 虽说是RadioGroupLayout，但是界面上只有RadioBtn没有Radio，两个概念别搞混。
 */
public class RadioGroupLayout extends FrameLayout implements View.OnClickListener,
		ViewTreeObserver.OnGlobalLayoutListener {
	
	private final static String TAG = RadioGroupLayout.class.getSimpleName();
	
	/**
	 * Padding in pixels given to each button: 25 dp horizontally and 7 dp vertically.
	 */
	private int horPadding;
	private int verPadding;
	/**
	 * mWidth and mHeight hold the size last handled by onGlobalLayout, so a pass at an unchanged
	 * size is skipped.
	 */
	private int mWidth;
	/**
	 * mMaxWidth and mMaxHeight hold the largest button size seen; they only grow and are never
	 * reset.
	 */
	private int mMaxWidth;
	private int mHeight;
	private int mMaxHeight;
	/**
	 * This field is package-visible because UpdateListener moves this view directly.
	 */
	ImageView mItemBgView;
	private LinearLayout mRadioParentLayout;
	private List mRadioBtnList = new ArrayList();
	/**
	 * The current button stays null until setItems adds at least one.
	 */
	private View mCurView;
	private ActionCallBack mCallBack;
	private ValueAnimator animator;
	/**
	 * The listener of the running slide; it is flagged cancelled when a newer slide replaces it.
	 */
	private UpdateListener mUpdateListener;
	private Context mContext;
	
	public RadioGroupLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}
	
	public RadioGroupLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}
	
	public RadioGroupLayout(Context context) {
		this(context, null);
	}
	
	private void init(Context context, AttributeSet attrs, int defStyle) {
		mContext = context;
		// The highlight is added to this inner frame before the button row, so it draws underneath
		// the button text.
		FrameLayout mRadioGroup = new FrameLayout(mContext);
		LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.gravity = Gravity.CENTER;
		addView(mRadioGroup, lp1);
		verPadding = DisplayUtils.dip2px(mContext, 7);
		horPadding = DisplayUtils.dip2px(mContext, 25);
		mRadioGroup.setBackgroundResource(R.drawable.zns_radio_group_bg_selector);
		mItemBgView = new ImageView(mContext);
		mItemBgView.setImageResource(R.drawable.zns_radio_group_select_selector);
		mItemBgView.setPadding(1, 1, 1, 1);
		mRadioGroup.addView(mItemBgView);
		mRadioParentLayout = new LinearLayout(mContext);
		mRadioParentLayout.setOrientation(LinearLayout.HORIZONTAL);
		mRadioParentLayout.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mRadioGroup.addView(mRadioParentLayout, lp);
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}
	
	public int curSelect() {
		// Returns -1 when no button is current.
		return mCurView != null ? mRadioBtnList.indexOf(mCurView) : -1;
	}
	
	@Override
	public void onClick(View v) {
		final View view = v;
		// Tapping the current button does nothing: no animation and no callback.
		if(view != null && view.equals(mCurView)){
			return;
		}
		if(!(v instanceof RadioBtn)) {
			return;
		}
		mCurView.setSelected(false);
		view.setSelected(true);
		// The old listener is silenced before the old animator is ended, because end() jumps to
		// its final value and fires one more update that would snap the highlight away.
		if(mUpdateListener != null){
			mUpdateListener.isCancel = true;
		}
		if(animator != null){
			animator.end();
		}
		mUpdateListener = new UpdateListener(RadioGroupLayout.this);
		// The slide starts from the highlight's present x, which may be partway through an earlier
		// slide, and ends at the tapped button's x.
		animator = ValueAnimator.ofFloat(ViewHelper.getX(mItemBgView), ViewHelper.getX(view));
		animator.setDuration(200);
		animator.addUpdateListener(mUpdateListener);
		animator.start();
		mCurView = v;
		if(mCallBack != null)
			mCallBack.onSelect(mRadioBtnList.indexOf(mCurView));
	}

	@Override
	public void onGlobalLayout() {
		
		// The requestLayout below triggers another global layout; this size check stops that pass
		// from repeating the work.
		if(getWidth() == mWidth && getHeight() == mHeight) {
			return;
		}
		
		for(Object btn : mRadioBtnList) {
			
			final View child = (View)btn;
			
			if(child.getWidth() > mMaxWidth) {
				mMaxWidth = child.getWidth();
			}
			
			if(child.getHeight() > mMaxHeight) {
				mMaxHeight = child.getHeight();
			}
		}
		
		// Widths are written straight into each button's layout params and take effect through the
		// requestLayout call below.
		for(Object btn : mRadioBtnList){
			((View)btn).getLayoutParams().width = mMaxWidth;
		}
		
		mItemBgView.getLayoutParams().width = mMaxWidth;
		mItemBgView.getLayoutParams().height = mMaxHeight;
		// This view's own height is set to the tallest button's height.
		this.getLayoutParams().height = mMaxHeight;
		requestLayout();
		
		mWidth = getWidth();
		mHeight = getHeight();
	}
	
	/**
	 * An out-of-range index is ignored. A valid index reuses onClick, so the callback fires just
	 * as it does for a tap.
	 */
	public void select(int index){
		if(index >= 0 && index < mRadioBtnList.size()){
			onClick((View)mRadioBtnList.get(index));
		}
	}

	public void setActionCallBack(ActionCallBack callBack) {
		this.mCallBack = callBack;
	}
	
	/**
	 * 填充radiobtn
	 * @param btnText
	 */
	public void setItems(String[] btnText) {
		if(btnText == null){
			return;
		}
		// Each call appends buttons and keeps any added earlier.
		for(String text : btnText){
			final RadioBtn item = new RadioBtn(this, mContext);
			item.setText(text);
			item.setOnClickListener(this);
			mRadioBtnList.add(item);
			final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT);
			mRadioParentLayout.addView(item, params);
			item.setPadding(horPadding, verPadding, horPadding, verPadding);
		}
		// The first button becomes current so that a later onClick has a previous button to
		// deselect.
		if(mRadioBtnList.size() > 0){
			mCurView = (View)mRadioBtnList.get(0);
		}
	}
	
	/**
	 * RadioGroupLayout中RadioButton的动作监听接口
	 * @ClassName: ActionCallBack
	 */
	public interface ActionCallBack {
		
		/**
		 * 单击RadioButton的时候
		 * @Title: onSelect
		 * @param position 表示选中RadioButton的索引
		 */
		public void onSelect(int position);
		
	}
	
}
