/*
 * Shows a new-version notice made of an icon and a "V version" label inflated from a layout. It
 * also stores the url, version and update text so callers can read them back. A looping animator
 * pulses the icon between full and 60% size. The pulse starts when the view is built or shown, and
 * stops when it is hidden or when a repeat finds it not visible.
 */
package com.baidu.passwordlock.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

public class UpdateVersionLayout extends LinearLayout {

	/**
	 * The full icon edge in pixels, read from a dimension resource, is the base size for the
	 * pulse.
	 */
	int mIconSize;
	ImageView mIconView;
	
	private ValueAnimator mBubbleAnimator;
	private TextView mTextView;
	private Context context;
	private String mUpdateContent;
	private String mVersion;
	private String mUrl;
	
	public UpdateVersionLayout(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	public UpdateVersionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflate(context, R.layout.zns_layout_update, this);
		initView();
	}

	public UpdateVersionLayout(Context context) {
		this(context, null);
	}
	
	private void initView() {
		setOrientation(LinearLayout.HORIZONTAL);
		mIconView = (ImageView)findViewById(R.id.zns_update_version_icon);
		mIconSize = getResources().getDimensionPixelSize(R.dimen.zns_update_version_bubble_size);
		mTextView = (TextView) findViewById(R.id.zns_update_version_text);
		startBubbleAnimation();
	}

	public String getContent(){
		return mUpdateContent;
	};
	
	public String getUrl() {
		return mUrl;
	}

	public String getVersion() {
		return mVersion;
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);

		// The pulse stops when this view turns invisible or when any view in the changed chain
		// goes gone. It restarts only when this view itself turns visible.
		if ( changedView == this && visibility == View.INVISIBLE || 
				visibility == View.GONE ) {
			stopBubbleAnimation();
		} else if ( changedView == this && visibility == View.VISIBLE ) {
			startBubbleAnimation();
		}
	}
	
	public void setNewVersion(String version) {
		// A null or empty version leaves the label text unchanged.
		if(TextUtils.isEmpty(version)) {
			return;
		}
		mTextView.setText("V " + version);
	}
	
	public void setNewVersionInfo(String url, String version, String updateContent) {
		mUrl = url;
		mVersion = version;
		// The version is stored even when it is empty, although the label then keeps its old text.
		setNewVersion(version);
		mUpdateContent = updateContent;
	}
	
	public void startBubbleAnimation() {
		// The animator is built once and reused by every later start.
		if ( mBubbleAnimator == null ) {
			// The value runs from 1 to 0.6 over 500 ms and then back, reversing forever, so one
			// full pulse takes 1 s.
			mBubbleAnimator = ObjectAnimator.ofFloat(1, 0.6f);
			mBubbleAnimator.setDuration(500);
			mBubbleAnimator.setRepeatCount(ValueAnimator.INFINITE);
			mBubbleAnimator.setRepeatMode(ValueAnimator.REVERSE);
			mBubbleAnimator.addUpdateListener(new AnimatorUpdateListener() {
				
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					LayoutParams lp = (LayoutParams) mIconView.getLayoutParams();
					// For example, with mIconSize 40 and a value of 0.6, size is 24 and margin is
					// 16. The left and top margins grow as the icon shrinks, so its right and
					// bottom edges stay put.
					int size = (int) ( mIconSize * ((Float)animation.getAnimatedValue()));
					int margin = (mIconSize - size);
					
					// Before the icon has layout params, no size is applied, but a layout is still
					// requested.
					if ( lp != null ) {
						lp.width = lp.height = size;
						lp.leftMargin = lp.topMargin = margin;
					}
					mIconView.requestLayout();
				}
			});
			
			mBubbleAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationRepeat(Animator animation) {
					super.onAnimationRepeat(animation);
					// The check at each repeat stops the pulse even if no visibility callback
					// reached this view.
					if ( getVisibility() != VISIBLE ) {
						stopBubbleAnimation();
					}
				}
			});
			
		}
		// The start is skipped if the animator is already running.
		if ( !mBubbleAnimator.isStarted() ) {
			mBubbleAnimator.start();
		} 
	}
	
	public void stopBubbleAnimation() {
		if ( mBubbleAnimator != null && 
				mBubbleAnimator.isStarted() ) {
			// The animator is kept after it ends, so startBubbleAnimation can run it again.
			mBubbleAnimator.end();
		}
	}
}
