/*
 * Hosts a PwdCharView that walks the user through creating an icon-based character password in two
 * steps, and swaps the bottom controls as the steps change. After the first drawing is lifted with
 * a non-zero size, the notice text gives way to a confirm bar with Reset and Next. Next puts the
 * char view into step two and disables itself. On the view's success callbacks, the top menu is
 * hidden and the created string is passed to the OnCharIconCreateListener. init(iconPath) applies
 * the icon and its background only when the path names an existing file.
 */
package com.baidu.passwordlock.character;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.passwordlock.base.CharGestureListener;
import com.baidu.screenlock.core.R;

import java.io.File;

public class PwdCharIconPwdSettingView extends RelativeLayout {

	Context context;
	PwdCharView charView;
	ImageView ivBg;
	/**  第一部分固定显示画锁的总区域*/
	FrameLayout layoutMenuTop;
	TextView tvFirstNotice;
	LinearLayout layoutConfirm;
	/**  第一步绘制完成后，固定不动的确认按钮部分**/
	Button btnReset;
	Button btnNextStep;
	
	/**
	 * Called by the back button only while the confirm bar is hidden; if it is null, back taps do
	 * nothing in that state.
	 */
	View.OnClickListener onBackClickListener;
	ImageView layoutBack;
	
	Animation bottomOutAnim ;
	Animation bottomInAnim ;
	private Animation leftInAnim;

	/**
	 * Shared by the Reset, Next and back buttons, and dispatched on the clicked view's id.
	 */
	private View.OnClickListener bottomClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.cha_password_step_reset){
				//重设
				charView.resetCreateStep(1);
				layoutConfirm.startAnimation(bottomOutAnim);
				layoutConfirm.setVisibility(View.GONE);
				btnNextStep.setEnabled(true);
				btnNextStep.setText(R.string.bd_l_cha_password_create_step_1_finish);
				tvFirstNotice.setVisibility(View.VISIBLE);
				tvFirstNotice.startAnimation(bottomInAnim);
			}
			else if(v.getId() == R.id.cha_password_step_first_ok){
				charView.setCreateStepTwo();
				//按钮不可用
				btnNextStep.setEnabled(false);
				btnNextStep.setText(R.string.bd_l_cha_password_create_step_2_notice);
				Toast.makeText(context, context.getString(R.string.bd_l_ges_need_to_confirm), Toast.LENGTH_SHORT).show();
			}
			else if(v.getId() == R.id.cha_password_btn_back){
				// While the confirm bar is showing, back acts as Reset, so the first back tap
				// discards the drawing instead of leaving.
				if(layoutConfirm.getVisibility() == View.VISIBLE){
					//重设按钮
					onClick(btnReset);
				}
				else{
					if(onBackClickListener != null){
						onBackClickListener.onClick(layoutBack);
					}
				}
			}
		}
	};
	OnCharIconCreateListener iconCreateListener;
	/**
	 * Receives the char view's callbacks; only confirm success, create success and first drawing
	 * lift change anything here.
	 */
	private CharGestureListener mGestureListener = new CharGestureListener() {
		
		@Override
		public void onTooShort() {
			
		}
		
		@Override
		public void onTooLength(int max) {
			
		}
		
		@Override
		public void onRepeatedError() {
		
		}
		
		@Override
		public void onConfirmSuccess() {
			// The animation is started before the visibility change so the menu animates out
			// instead of vanishing at once.
			layoutMenuTop.startAnimation(bottomOutAnim);
			layoutMenuTop.setVisibility(View.INVISIBLE);
		}
		
		@Override
		public void onMatchError() {
			
		}
		
		@Override
		public void onOutAnimating(float per) {
			
		}
		
		@Override
		public void onCreateSuccess(String pwdNut) {
			// The created string is passed on unchanged; with no listener set the result is
			// dropped.
			if(iconCreateListener != null)iconCreateListener.onFinish(pwdNut);
		}
		
		@Override
		public void onPreviewFinish() {
			
		}
		
		@Override
		public void onMatchSuccess() {
			
		}
		
		@Override
		public void onFirstDrawingUp(int size) {
			// Acts only on the first lift with at least one element: once the confirm bar is
			// visible, later lifts do nothing, and size 0 is ignored.
			if(size > 0 && layoutConfirm.getVisibility()==View.GONE){
				tvFirstNotice.startAnimation(bottomOutAnim);
				tvFirstNotice.setVisibility(View.GONE);
				layoutConfirm.setVisibility(View.VISIBLE);
				layoutConfirm.startAnimation(bottomInAnim);
			}
		}
		
		@Override
		public void onFirstDrawFinish(String p) {
		
		}
		
		@Override
		public void onFirstDisableTouch() {
			
		}
		
		@Override
		public void onConfirmError() {
			
		}
			
		@Override
		public void onOutAnimationEnd() {
			
		}
	};

	public PwdCharIconPwdSettingView(Context context) {
		this(context, null);
	}

	public PwdCharIconPwdSettingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PwdCharIconPwdSettingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Inflation must come before initView because findViewById needs the inflated children,
		// and initView before initAnim, which animates tvFirstNotice and layoutBack.
		LayoutInflater.from(context).inflate(R.layout.bd_l_view_cha_icon_create, this, true);
		initView();
		initAnim();
	}
	
	private void initAnim() {
		bottomOutAnim = AnimationUtils.loadAnimation(context, R.anim.bd_l_anim_bottom_out);
		bottomInAnim = AnimationUtils.loadAnimation(context, R.anim.bd_l_anim_bottom_in);
		leftInAnim = AnimationUtils.loadAnimation(context, R.anim.bd_l_anim_left_in);
		tvFirstNotice.startAnimation(bottomInAnim);
		layoutBack.startAnimation(leftInAnim);
	}
	
	private void initView() {
		charView  = (PwdCharView) findViewById(R.id.bd_l_cha_icon_pwdview);
		charView.setMode(1);
		charView.setGestureListener(mGestureListener);
		ivBg = (ImageView) findViewById(R.id.bd_l_cha_icon_create_bg);
		layoutMenuTop = (FrameLayout) findViewById(R.id.cha_character_menu_top);
		tvFirstNotice = (TextView) findViewById(R.id.cha_password_bottom_next);
		layoutConfirm = (LinearLayout) findViewById(R.id.cha_password_ll_step_confirm);
		btnReset = (Button) findViewById(R.id.cha_password_step_reset);
		btnReset.setOnClickListener(bottomClickListener);
		btnNextStep = (Button) findViewById(R.id.cha_password_step_first_ok);
		btnNextStep.setOnClickListener(bottomClickListener);
		layoutBack = (ImageView) findViewById(R.id.cha_password_btn_back);
		layoutBack.setOnClickListener(bottomClickListener);
	}

	public void init(String iconPath) {
		// A null path or a missing file returns with the view unchanged; otherwise the icon type
		// is set and the background is derived from the same path.
		if(iconPath == null || !new File(iconPath).exists()) return ;
		charView.setType(PwdCharCenterView.CharType.TYPE_ICON, iconPath, false, false);
		setImageDrawablePath(PwdCharResResolver.getResDirBgPath(iconPath));
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	public void setIconCreateListener(OnCharIconCreateListener iconCreateListener) {
		this.iconCreateListener = iconCreateListener;
	}
	
	/**
	 * Loads through PwdCharResResolver; a null drawable leaves the current background in place.
	 */
	public void setImageDrawablePath(String path){
		PwdCharResResolver.loadDrawableByImageLoader(path, new PwdCharResResolver.OnLockDrawableLoaded(){

			@Override
			public void onArrayLoaded(Drawable[] darray) {
				
			}

			@Override
			public void onLoaded(Drawable d) {
				if(d!=null){
					ivBg.setImageDrawable(d);
				}
			}});
	}
	
	public void setInAnimEnable(boolean enable){
		charView.setInAnimEnable(enable);
	}
	
	public interface OnCharIconCreateListener{
		public void onFinish(String pwdcut);
	}

	public void setOnBackClickListener(View.OnClickListener l) {
		this.onBackClickListener = l;
	}
	
}
