/*
 * Shows a card that unlocks by answering a stored backup question. The constructor inflates the
 * layout and registers a global-layout listener. The first layout pass in which the card has a
 * real size resizes the animation wrapper to the card and calls showView, which plays the circular
 * open animation. Accept or cancel plays the close animation, and the end of that animation hides
 * the view and reports through MatchCallback. mStatus goes HIDE, SHOWING, SHOWED on open and back
 * through SHOWING to HIDE on close.
 */
package com.baidu.passwordlock.pwd;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.passwordlock.util.ObjectAnimatorUtil;
import com.baidu.passwordlock.widget.material.FloatingEditText;
import com.baidu.passwordlock.widget.material.MaterialDrawView;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.nd.hilauncherdev.common.util.ToastUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public class BackupUnlockView extends LinearLayout implements
		View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
	public static final String TAG = BackupUnlockView.class.getSimpleName();
	MaterialDrawView mDrawView;
	private ViewGroup mContentWraper;

	FloatingEditText mEditText;
	private Button mAcceptBtn;
	private Button mCancelBtn;
	private TextView mTvTitle;
	ImageView ivClear;
	private String[] mQuestion;
	FrameLayout mCardView;

	private float mTouchX;
	private float mTouchY;
	private float mWindowHeight;
	private float mWindowWidth;

	MatchCallback mCallback;
	boolean isMatchSuccess = false;

	private boolean isFirstGlobalLayout = true;
	final Context mContext;

	/**
	 * 状态标记
	 */
	public enum STATUS{
		HIDE, SHOWING, SHOWED;
	}

	STATUS mStatus = STATUS.HIDE;

	/**
	 * Both XML constructors ignore the attributes and style and delegate to the single-argument
	 * constructor, so layout XML attributes never reach LinearLayout.
	 */
	public BackupUnlockView(Context context, AttributeSet attr) {
		this(context);
	}

	public BackupUnlockView(Context context, AttributeSet attr, int defStyle) {
        this(context);
    }

	public BackupUnlockView(Context context) {
		super(context);
		this.mContext = context;
		initData();
		initView();
		Log.e(TAG, "onCreate");
		// Sizes are zero until the first layout, so showing is deferred to onGlobalLayout; being
		// clickable makes this view consume taps.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
		setClickable(true);
	}

	/**
	 * 根据CardView的大小调整播放动画的View的大小,具体动画见{@link ObjectAnimatorUtil}
	 */
	private void adjustSize(){
		// Copies the card's measured size onto the wrapper so the animations cover exactly the
		// card's area; the card must already be laid out.
		ViewGroup.LayoutParams lp = mContentWraper.getLayoutParams();
		if(lp != null) {
			lp.width = mCardView.getWidth();
			lp.height = mCardView.getHeight();
		}
		mContentWraper.setLayoutParams(lp);
		mContentWraper.requestLayout();
	}
	
	public static String[] decipheringPassword(Context content) {
		SettingsConfig sc = SettingsConfig.getInstance(content);
		String info = sc.getSafeBackupUnlock();
		if(info == null || info.equals(""))
			return null;
		byte[] da = info.getBytes();
		for (int i = 0; i < da.length; i++) {
			da[i] = (byte) (da[i] ^ 1);
		}
		info = new String(da);
		int j = info.indexOf("@");
		return new String[] { info.substring(2, j), info.substring(j + 1, info.length()) };
	}

	/**
	 * 判断是否有密保
	 */
	private boolean hasQuestion() {
		// Re-reads settings on every call, so a changed question or answer is used by the next
		// show or accept.
		mQuestion = decipheringPassword(mContext);
		return mQuestion != null;
	}

	/**
	 * 初始化动画参数
	 */
	private void initAnimData() {
		// The wrapper's centre is the origin of the open circle; a 600x400 wrapper gives (300,
		// 200).
		mTouchX = (float) (mContentWraper.getWidth() / 2.0);
		mTouchY = (float) (mContentWraper.getHeight() / 2.0);
		mWindowHeight = mContentWraper.getHeight();
		mWindowWidth = mContentWraper.getWidth();
		Log.e(TAG, "mTouchX = " + mTouchX + "  mTouchY = " + mTouchY
				+ "  mWindowWidth = " + mWindowWidth + "  mWindowHeight = "
				+ mWindowHeight);
	}

	/**
	 * 初始化内容View,即填写和密保问题的View
	 */
	private void initContentView() {
		mAcceptBtn = (Button) findViewById(R.id.bd_l_backup_ok);
		mAcceptBtn.setOnClickListener(this);
		mCancelBtn = (Button) findViewById(R.id.bd_l_backup_cancel);
		mCancelBtn.setOnClickListener(this);
		mEditText = (FloatingEditText) findViewById(R.id.bd_l_backup_ct_answer);
		mTvTitle = (TextView) findViewById(R.id.bd_l_backup_ct_question);
		ivClear = (ImageView) findViewById(R.id.bd_l_backup_clear);
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Hidden for empty text and shown otherwise, so clearing the field also hides this
				// icon.
				if(s!=null&&"".equals(s.toString()))
				{
					ivClear.setVisibility(INVISIBLE);
				}else if(s!=null){
					ivClear.setVisibility(VISIBLE);
				}
			}
		});
		ivClear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditText.setText("");
			}
		});

	}

	private void initData() {
		mQuestion = decipheringPassword(mContext);
	}

	/**
	 * 初始化View,添加播放动画的MaterialDrawView和实际显示内容的View
	 */
	private void initView() {
		setOrientation(VERTICAL);
		inflate(mContext, R.layout.bd_l_backup_view, this);
		mDrawView = (MaterialDrawView) findViewById(R.id.bd_l_backup_drawview);
		mContentWraper = (ViewGroup) findViewById(R.id.bd_l_backup_content_layout);
		mCardView = (FrameLayout) findViewById(R.id.bd_l_backup_cardview);
		initContentView();
	}

	/**
	 * 启动关闭动画
	 */
	private void startCloseAnim() {
		// Closing also reports SHOWING, so isShowed stays true until the animation ends.
		mStatus = STATUS.SHOWING;
		AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				mEditText.setText("");
				mDrawView.setVisibility(View.VISIBLE);
				mCardView.setVisibility(View.INVISIBLE);

				if (mEditText != null) {
					InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
				}
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// isMatchSuccess is read only here, so callers must set it before startCloseAnim.
				setVisibility(View.INVISIBLE);
				if(mCallback != null) {
					if(isMatchSuccess)
						mCallback.onMatch();
					else
						mCallback.onCancel();
				}
				mStatus = STATUS.HIDE;
			}
		};

		ObjectAnimatorUtil.materialRoundCose(mDrawView, mContentWraper, listener);
	}


	/**
	 * 启动打开的动画
	 */
	private void startOpenAnim() {
		// The view becomes visible first, but the card stays hidden until the expanding animation
		// ends.
		setVisibility(View.VISIBLE);
		mStatus = STATUS.SHOWING;
		AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				mCardView.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				mDrawView.setVisibility(View.INVISIBLE);
				mCardView.setVisibility(View.VISIBLE);
				mStatus = STATUS.SHOWED;
			}
		};

		ObjectAnimatorUtil.materialRoundOpen(mDrawView, mContentWraper, mTouchX, mTouchY, listener);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// From finger down until up or cancel, ancestors are told not to intercept, so a swiping
		// parent cannot steal the gesture.
		switch (ev.getAction()){
			case MotionEvent.ACTION_DOWN:
				requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				requestDisallowInterceptTouchEvent(false);
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 手动隐藏带动画的播放
	 */
	public void hide(){
		// Also closes during the open animation, because isShowed counts SHOWING as shown.
		if(isShowed())
			startCloseAnim();
	}

	/**
	 * 返回是否已经显示回答密保问题的View
	 */
	public boolean isShowed(){
		return !mStatus.equals(STATUS.HIDE);
	}

	@Override
	public void onClick(View v) {
		// Any click other than cancel counts as accept. The answer must match exactly, including
		// case and spaces; a wrong one toasts and leaves the card open. With no stored question,
		// accept succeeds unchecked.
		if (v.getId() == R.id.bd_l_backup_cancel) {
			isMatchSuccess = false;
			startCloseAnim();
		} else {
			if (hasQuestion() && !mEditText.getText().toString().equals(mQuestion[1])) {
				ToastUtil.showToast(mContext,mContext.getString(R.string.settings_safe_setting_backup_unlock_error));
				return;
			}
			isMatchSuccess = true;
			startCloseAnim();
		}
	}

	@Override
	public void onGlobalLayout() {
		// The listener is never removed, so the flag limits this to the first pass where the card
		// has nonzero width and height.
		if (isFirstGlobalLayout
				&& (mCardView.getWidth() != 0 && mCardView.getHeight() != 0)) {
			isFirstGlobalLayout = false;
			adjustSize();
			showView();
		}
	}

	public void setMatchCallback(MatchCallback callback) {
		mCallback = callback;
	}

	/**
	 * 显示带动画的View
	 */
	public void showView() {
		// With no stored question nothing is animated or titled.
		if (hasQuestion()) {
			mTvTitle.setText(mQuestion[0]);
			initAnimData();
			startOpenAnim();
		}
	}

	/**
	 * Called once per close, when the close animation ends: onMatch after a successful accept,
	 * onCancel after cancel.
	 */
	public interface MatchCallback {
		public void onMatch();
		public void onCancel();
	}
}
