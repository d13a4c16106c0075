/*
 * Shows a swipe-up hint: an arrow rises from the bottom and hands over to a tip text that tilts up
 * into the center. The text then rises and fades while the arrow climbs off the top, and the whole
 * cycle repeats a requested number of times. Callers use startAnimDelay, which posts startAnim.
 * The four chained animators need the children's measured heights, so a start asked for before the
 * first measure is parked in isRequestStartAnim and carried out from onMeasure. AnimatorListener
 * shares mPlayCount and isAnimStarted with the view to restart the set for each cycle or stop it.
 */
package com.baidu.screenlock.core.lock.lockview.upslide;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class UpSlideTipTextView extends FrameLayout{

	TextView tvTip;
	ImageView ivArrow;
	static final String TAG = UpSlideTipTextView.class.getSimpleName();
	private int mMeasureWidth;
	private int mHeight;
	AnimatorSet animatorSet;
	/**
	 * Shared listener on the set; it counts cycles down and chains the next one, and its cancel
	 * flag is how endAnim stops repetition.
	 */
	private AnimatorListener mAnimatorListener = new AnimatorListener(this);
	
	private boolean isRequestStartAnim;
	
	private static final int HEIGHT_DEFAULT = 150;
	
	public UpSlideTipTextView(Context context) {
		this(context,null);
	}
	
	public UpSlideTipTextView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	
	public UpSlideTipTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflate(context, R.layout.lc_view_upslide_tip_text, this);
		if(attrs != null){
			TypedArray array = context.obtainStyledAttributes(attrs, ATTRS);
			int height = array.getLayoutDimension(0, -1);
			// A negative value is returned when layout_height is absent, match_parent or
			// wrap_content, so the height falls back to 150dp.
			mHeight = height < 0 ? DisplayUtils.dipToPx(context, HEIGHT_DEFAULT) : height;
			Log.e(TAG, "height = "+height);
		}else{
			mHeight = DisplayUtils.dipToPx(context, HEIGHT_DEFAULT);
		}
		initView();
	}
	
	
	public static final int[] ATTRS = new int[] {android.R.attr.layout_height};
	/**
	 * Builds the chain once; later calls return early, so the heights read here stay fixed if the
	 * view is measured again. It must run after measure, when the measured heights are known.
	 */
	private void initAnim(){
		if(isAnimInited()){return;}
		final int imgHeight = ivArrow.getMeasuredHeight();
		final int textHeight = tvTip.getMeasuredHeight();
		Log.e(TAG, "mMeasureWidth = "+mMeasureWidth+"  mHeight = "+mHeight);
		Log.e(TAG, "imgHeight = "+imgHeight+"  textHeight = "+textHeight);
		
		// Arrow rises from the bottom edge. Example with mHeight 450, imgHeight 30, textHeight 50
		// (int division): it goes from 420 to 225+25+10=260, which is exactly where animator2
		// places the arrow at fraction 0.
		ValueAnimator animator1 = ObjectAnimator.ofFloat(new float[]{mHeight-imgHeight,mHeight/2 +textHeight/2+(textHeight-imgHeight)/2});
		animator1.setStartDelay(1000);
		animator1.setDuration(500);
		animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			public void onAnimationUpdate(ValueAnimator arg0) {
				ViewHelper.setY(ivArrow, (Float)arg0.getAnimatedValue());
				// Alpha reaches 1 at 30% of the fraction and stays there; at 0.15 it is
				// 0.15/0.3=0.5.
				float alpha = Math.min(0.3f, arg0.getAnimatedFraction())/0.3f*1.0f;
				ViewHelper.setAlpha(ivArrow, alpha);
			}
		});
		
		// Text moves from half a text height below center to center (250 to 225 in the example).
		// The arrow stays offset by (textHeight-imgHeight)/2 so it is centered on the text.
		ValueAnimator animator2 = ObjectAnimator.ofFloat(new float[]{mHeight/2+textHeight/2,mHeight/2});
		animator2.setDuration(500);
		animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			public void onAnimationUpdate(ValueAnimator arg0) {
				ViewHelper.setY(ivArrow, (Float)arg0.getAnimatedValue()+(textHeight-imgHeight)/2);
				
				//Text rises to the center and fades in
				ViewHelper.setY(tvTip, (Float)arg0.getAnimatedValue());
				float scaleX = 0.9f + 0.1f*arg0.getAnimatedFraction();
				ViewHelper.setScaleX(tvTip, scaleX);
				ViewHelper.setRotationX(tvTip, 20-20*arg0.getAnimatedFraction());
				float alpha = Math.max(1.0f - arg0.getAnimatedFraction(), 0.0f);
				ViewHelper.setAlpha(ivArrow, alpha);
				alpha = Math.max(0.0f, arg0.getAnimatedFraction()-0.4f);
				ViewHelper.setAlpha(tvTip, alpha);
			}
		});
		
		ValueAnimator animator3 = ObjectAnimator.ofFloat(new float[]{mHeight/2,mHeight/2-textHeight/2});
		animator3.setStartDelay(1000);
		animator3.setDuration(500);
		animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			public void onAnimationUpdate(ValueAnimator arg0) {
				//Text moves up and fades out while the arrow fades in
				ViewHelper.setY(ivArrow, (Float)arg0.getAnimatedValue()+(textHeight-imgHeight)/2);
				ViewHelper.setY(tvTip, (Float)arg0.getAnimatedValue());
				float scaleX = 1 - arg0.getAnimatedFraction()*0.1f;
				ViewHelper.setScaleX(tvTip, scaleX);
				ViewHelper.setRotationX(tvTip, 20*arg0.getAnimatedFraction());
				float alpha = 0.0f;
				// Arrow stays hidden until fraction 0.4 and reaches alpha 1 at 0.7.
				if(arg0.getAnimatedFraction() > 0.4f){
					alpha = (arg0.getAnimatedFraction()-0.4f)/0.3f;
				}
				ViewHelper.setAlpha(ivArrow, alpha);
				alpha = Math.min(1.0f, 1.0f-arg0.getAnimatedFraction());
				ViewHelper.setAlpha(tvTip, alpha);
			}
		});
		
		// Starts where animator3 left the arrow (200+10=210 in the example) and slides to the top
		// edge while fading.
		ValueAnimator animator4 = ObjectAnimator.ofFloat(new float[]{mHeight/2-textHeight/2+(textHeight-imgHeight)/2,0});
		animator4.setDuration(800);
		animator4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			public void onAnimationUpdate(ValueAnimator arg0) {
				ViewHelper.setAlpha(ivArrow, 1.0f-arg0.getAnimatedFraction());
				ViewHelper.setY(ivArrow, (Float)arg0.getAnimatedValue());
			}
		});
		
		animatorSet = new AnimatorSet();
		// The before() calls run the animators strictly one after another, with the linear
		// interpolator on the set.
		animatorSet.play(animator1).before(animator2);
		animatorSet.play(animator2).before(animator3);
		animatorSet.play(animator3).before(animator4);
		animatorSet.addListener(mAnimatorListener);
		animatorSet.setInterpolator(new LinearInterpolator());
	}
	private void setViewTransprent(View view){
		ViewHelper.setAlpha(view, 0.0f);
	}
	
	private Runnable delayStartRunnable = new Runnable() {
		
		public void run() {
			startAnim();
		}
	};
	
	int mPlayCount ;
	/**
	 * Negative delays become 0. Removing the pending runnable first means repeated calls restart
	 * the wait instead of queueing several starts.
	 */
	public void startAnimDelay(long delayMillis,int palyCount){
		if(delayMillis < 0){
			delayMillis = 0;
		}
		mPlayCount = palyCount;
		try {
			removeCallbacks(delayStartRunnable);
			postDelayed(delayStartRunnable, delayMillis);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void startAnim(){
		if(!isAnimInited()){
			isRequestStartAnim = true;
		}else{
			performStartAnim();
		}
	}
	
	/**
	 * Leaves the running cycle to finish. It sets the cancel flag and zeroes the count, so
	 * onAnimationEnd starts no further cycle, and drops any pending delayed start.
	 */
	public void endAnim(){
		try {
			if(isAnimStarted()){
				Log.e(TAG, "animatorSet.end();");
				mAnimatorListener.setCancel(true);
				removeCallbacks(delayStartRunnable);
				mPlayCount = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void performStartAnim(){
		try {
			if(!isAnimInited()){
				initAnim();
			}

			// A running set is not restarted. If endAnim had cancelled it, clearing the flag lets
			// onAnimationEnd chain into the new count when the current cycle ends.
			if(!isAnimStarted() && mPlayCount > 0){
				animatorSet.start();
			}else if(mAnimatorListener.isCancel()){//reset,next circle can be start
				mAnimatorListener.setCancel(false);
			}
			isRequestStartAnim = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	boolean isAnimStarted;
	static class AnimatorListener extends AnimatorListenerAdapter{
		
		final UpSlideTipTextView owner;
		private boolean isCancel;
		AnimatorListener(UpSlideTipTextView view){
			owner = view;
		}
		
		@Override
		public void onAnimationEnd(Animator animation) {
			Log.e(TAG, "onAnimationEnd");
			// Example with a play count of 2: the first start makes it 1 and this end restarts.
			// The second start makes it 0, so the second end takes the else branch.
			if(!isCancel && owner.mPlayCount > 0){
				owner.animatorSet.start();
			}else{
				owner.isAnimStarted = false;
				owner.mPlayCount = 0;
			}
		}

		@Override
		public void onAnimationStart(Animator animation) {
			owner.isAnimStarted = true;
			isCancel = false;
			// Each cycle uses up one play, and both views are hidden so every cycle begins
			// transparent.
			owner.mPlayCount--;
			owner.setViewTransprent(owner.tvTip);
			owner.setViewTransprent(owner.ivArrow);
			Log.e(TAG, "onAnimationStart");
		}
		public boolean isCancel() {
			return isCancel;
		}
		public void setCancel(boolean isCancel) {
			this.isCancel = isCancel;
			if(isCancel){
				owner.mPlayCount = 0;
			}
		}
		
	}
	
	private boolean isAnimInited(){
		return animatorSet != null;
	}
	
	private boolean isAnimStarted(){
		return animatorSet != null && isAnimStarted;
	}
	/**
	 * init View 
	 */
	private void initView(){
		tvTip = (TextView) findViewById(R.id.zns_us_tip_text);
		ivArrow = (ImageView) findViewById(R.id.zns_us_tip_arrow);
		setViewTransprent(tvTip);
		setViewTransprent(ivArrow);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measureWidth = getMeasuredWidth();
		// Reacts only to width changes. A start requested before the first measure is performed
		// now; otherwise the animators are only built.
		if(measureWidth != mMeasureWidth){
			mMeasureWidth = measureWidth;
			if(isRequestStartAnim){
				performStartAnim();
			}else{
				initAnim();
			}
		}
		
	}
	
}
