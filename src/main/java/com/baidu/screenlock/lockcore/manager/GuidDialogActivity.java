/*
 * Shows a dimmed full-screen backdrop with a bottom sheet of guide buttons that send the user to
 * floating-window, auto-start or notification, one-key and whitelist settings, and closes through
 * an exit animation. onCreate reads the "fromSetting" extra, then initContentView adds each button
 * only when its own checks pass and finishes at once if none was added. After that the animations
 * are loaded and the entrance ones started. The shared fromSetting flag makes most buttons appear
 * even when their setting already looks done, and titles are refreshed in onResume and after the
 * notification request returns.
 */
package com.baidu.screenlock.lockcore.manager;

import com.baidu.screenlock.lockcore.service.LockerMgr;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.screenlock.adaptation.util.AdaptationAutoBootUtil;
import com.baidu.screenlock.adaptation.util.AdaptationFloatUtil;
import com.baidu.screenlock.adaptation.util.AdaptationPackageUtil;
import com.baidu.screenlock.adaptation.activity.GuideFloatActivity;
import com.baidu.screenlock.core.common.autoset.ATActionManager;
import com.baidu.screenlock.core.common.util.PermsCheckUtils;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.utils.GuideUtil;
import com.baidu.screenlock.settings.NotificationSettingActivity;
import com.baidu.screenlock.settings.OneKeySetActivity;
import com.baidu.screenlock.util.LockUtil;
import cn.com.nd.locker.feedback.DeviceUtils;
import com.nd.hilauncherdev.common.util.DisplayUtils;

public class GuidDialogActivity extends Activity {
    /**
     * Passed to adaptNotifications as the request code, and matched again in onActivityResult to
     * refresh the boot button title.
     */
    private static final int CODE_REQUEST_OPEN_NOTIFICATION = 100;
    
	RelativeLayout contentViewLayout;
	LinearLayout contentView;
	Button floatButton;
	Button bootButton;
	Button messageSettingButton;
	Button softGuideButton;
	Button oneKeySettingButton;
	
	Animation animation_translate_bottom_in = null;
	Animation animation_alpha_fade_in = null;
	Animation animation_translate_bottom_out = null;
	Animation animation_alpha_fade_out = null;
	
	/**
	 * Set once in onCreate before any button is built; every add method reads it, so it must not
	 * change later.
	 */
	private boolean fromSetting;
	
	/**
	 * Result is true unless adaptMiui, called with false, reports a match on SDK 19 or above; only
	 * then does the op check decide. Example: on SDK 18 the op is never checked and true comes
	 * back.
	 */
	final boolean IsXiaoMiFloatOk() {
	    boolean ret = true;
	    
        boolean isMiui = AdaptationFloatUtil.adaptMiui(getApplicationContext(), false);
        if (isMiui && Build.VERSION.SDK_INT >= 19) {
            // 24: 悬浮窗权限的 AppOps 编号
            ret = PermsCheckUtils.checkOp(getApplicationContext(), 24);
        }
        
	    return ret;
	}
	
	private void addBootStartButton() {
		
	    // When notifications are already adapted, the button is skipped unless the sheet was
	    // opened from settings.
	    if (AdaptationAutoBootUtil.isAdaptNotifications(this) && !fromSetting) {
	        return;
	    }
	    
		String manuType = GuideUtil.getManufacturerType();
    	// Without notification support, only the one manufacturer type compared below still gets a
    	// boot button; every other type returns here.
    	if (!AdaptationAutoBootUtil.isSupportNotifications()) {    
           
    	    if (!"Xiaomi".equals(manuType)) {
    	        return;
    	    }
        }
    	
    	bootButton = getButton();
    	// False here so that building the sheet never triggers the finish branch inside
    	// setBootStartButtonTitle.
    	setBootStartButtonTitle(false);
    	bootButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Devices with notification support either get a confirmation toast or start
				// adaptation for a result that comes back through onActivityResult; other devices
				// use the per-manufacturer adapt call below.
				if (AdaptationAutoBootUtil.isSupportNotifications()) {
				    if (AdaptationAutoBootUtil.isAdaptNotifications(GuidDialogActivity.this)) {
				        DeviceUtils.showToast(getApplicationContext(), "成功设置开机启动");
                    } else {
                        AdaptationAutoBootUtil.adaptNotifications(GuidDialogActivity.this, CODE_REQUEST_OPEN_NOTIFICATION);
                    }
                    
				    return;
				}
				
				String manuType = GuideUtil.getManufacturerType();
		    	if ("Xiaomi".equals(manuType)) {
		    	    AdaptationAutoBootUtil.adapt(GuidDialogActivity.this, "Xiaomi");
				}
			}
		});
    	
    	contentView.addView(bootButton);
	}
	
	private void addFloatSettingButton() {
		
	    // Each half passes when fromSetting is true, so outside settings the button shows only
	    // when the float check fails and the saved float flag is still false.
	    if ((!LockControl.checkFloatIsOpen(this) || fromSetting) 
	            && (!SettingsConfig.getInstance(getApplicationContext()).isFloatSettingIsOk() || fromSetting)) {
    	    floatButton = getButton();
    		setFloatSettingButtonTitle();
    		floatButton.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    			    // Sent on every click, before the float state is checked.
    			    LockUtil.sendActivityClose(getApplicationContext());
    			    
                    // When the float is closed, the lock service is restarted and adaptation is
                    // tried only if op 24 is not granted; if it is granted, isSuccess stays false,
                    // so the toast shows and the float flag is saved as done.
                    if (!LockControl.checkFloatIsOpen(GuidDialogActivity.this)) {
                        boolean isSuccess = false;
                        
                        LockerMgr.reStartLockService(getApplicationContext());
                        
                        if (!PermsCheckUtils.checkOp(GuidDialogActivity.this, 24)) {
                            isSuccess = AdaptationFloatUtil.adapt(GuidDialogActivity.this, GuideUtil.getManufacturerType());
                        }
                        
                        // Saved whether or not adaptation succeeded.
                        SettingsConfig.getInstance(getApplicationContext()).setSettingsOpenFloatLock(true);
                        
                        if (!isSuccess) {
                            DeviceUtils.showToast(getApplicationContext(), 2131166005);
                            SettingsConfig.getInstance(getApplicationContext()).setFloatSettingIsOk(true);                            
                        }
                    } else {
                        // Compares the button text with the title setFloatSettingButtonTitle sets
                        // for an open float; if the text still differs, adaptMiui is called with
                        // true, otherwise a success toast shows.
                        String beginStr = getResources().getString(2131166089);
                        String canStartFloat = floatButton != null ? floatButton.getText().toString() : "";
                        
                        if ("Xiaomi".equals(GuideUtil.getManufacturerType())) {
                            if (!new StringBuilder(beginStr).toString().equals(canStartFloat)) {
                                AdaptationFloatUtil.adaptMiui(GuidDialogActivity.this, true);
                            } else {
                                DeviceUtils.showToast(getApplicationContext(), "悬浮窗开启成功");
                            }                           
                        } else {
                            DeviceUtils.showToast(getApplicationContext(), "悬浮窗开启成功");
                        }                      
                    }
                   
    			}
    		});
    		
    		contentView.addView(floatButton);
	    }
		
	}
	
	private void addMessageSettingButton() {
		if (!AdaptationAutoBootUtil.isSupportNotifications()) {
			messageSettingButton = getButton();
			messageSettingButton.setText(2131166069);
			messageSettingButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens the notification settings screen; no result is expected back.
					Intent intent = new Intent(GuidDialogActivity.this, NotificationSettingActivity.class);
					startActivity(intent);
				}
			});
			
			contentView.addView(messageSettingButton);
		}
	}
	
	private void addOneKeySettingButton() {
	    // Needs SDK 19 or above and a positive isNeedToAdapt check, plus either fromSetting or a
	    // one-key flag that is not yet saved as done.
	    if ((fromSetting || !SettingsConfig.getInstance(getApplicationContext()).isOneKeySettingIsOk()) 
	            && Build.VERSION.SDK_INT >= 19 && ATActionManager.isNeedToAdapt(getApplicationContext())) {
	        oneKeySettingButton = getButton();
	        oneKeySettingButton.setText(2131166072);
	        oneKeySettingButton.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // If the float check fails, the toast shows and the float button is clicked in
	                // code, running its full handler; when that button was never added, only the
	                // toast appears.
	                if (IsXiaoMiFloatOk()) {
	                    Intent intent = new Intent();
	                    intent.setClass(GuidDialogActivity.this, OneKeySetActivity.class);
	                    startActivity(intent);
	                 } else {
	                    Toast.makeText(GuidDialogActivity.this, "请先开启悬浮窗", Toast.LENGTH_LONG).show();
	                    if (floatButton != null) {
	                        floatButton.performClick();
	                    }
	                 }
	            }
	        });

	        contentView.addView(oneKeySettingButton);
	    }
	}	
	
	private void addSoftGuideButton() {
		
		// Final so the click listener reuses the same intent that isActivityEnable checked; the
		// button is added only when that check passes.
		final Intent intent = new Intent();
		intent.setClassName("com.iqoo.secure",
				"com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
    	boolean isEnable = AdaptationPackageUtil.isActivityEnable(this, intent);
		
    	if (isEnable) {
        	softGuideButton = getButton();
    		softGuideButton.setText(2131166073);
    		softGuideButton.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				// A failed start is only printed; the guide activity below is launched either
    				// way.
    				try {
					    startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
    			
    				Intent intentFloat = new Intent(GuidDialogActivity.this, GuideFloatActivity.class);				
    				intentFloat.putExtra("guide", "guide_adapt_vivo");
    				startActivity(intentFloat);
    			}
    		});
    		
    		contentView.addView(softGuideButton);
    	}

	}
	
	/**
	 * Each exit animation starts only if it has not started yet, so repeated back presses or
	 * backdrop taps don't restart it; finish comes from the bottom-out listener.
	 */
	final void back() {
	    if (contentViewLayout != null && animation_alpha_fade_out != null && !animation_alpha_fade_out.hasStarted()) {
	        contentViewLayout.startAnimation(animation_alpha_fade_out);
	    }

	    if (contentView != null && animation_translate_bottom_out != null && !animation_translate_bottom_out.hasStarted()) {
            contentView.startAnimation(animation_translate_bottom_out);
        }
	}
	
	
	/**
	 * Builds a fresh button each call: full width less 50dp on each side, 43dp tall, 15dp gap
	 * below, with white 15sp single-line text.
	 */
	private Button getButton() {
		Button button = new Button(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(this, 43.0F));
		params.leftMargin = DisplayUtils.dipToPx(this, 50.0F);
		params.rightMargin = DisplayUtils.dipToPx(this, 50.0F);
		params.bottomMargin = DisplayUtils.dipToPx(this, 15.0F);
		
		button.setLayoutParams(params);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		button.setSingleLine();
		button.setTextColor(Color.WHITE);
		button.setBackgroundResource(2130837724);
		return button;
	}
	
	/**
	 * Loads each animation only if it is still null. Only bottom-out carries a listener, so the
	 * sheet sliding out is what ends the activity.
	 */
	private void initAnimation() {
        if (animation_translate_bottom_in == null) {
            animation_translate_bottom_in = AnimationUtils.loadAnimation(this,
                    2130968605);
        }
        if (animation_alpha_fade_in == null) {
            animation_alpha_fade_in = AnimationUtils.loadAnimation(this,
                    2130968603);
        }
        if (animation_translate_bottom_out == null) {
            animation_translate_bottom_out = AnimationUtils.loadAnimation(this,
                    2130968606);
            animation_translate_bottom_out.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    if (contentViewLayout != null) {
                        contentViewLayout.setVisibility(View.GONE);
                    }
                    finish();
                }
            });
        }
        if (animation_alpha_fade_out == null) {
            animation_alpha_fade_out = AnimationUtils.loadAnimation(this,
                    2130968604);
        }
    }
	
	private void initContentView(Context context) {
		contentViewLayout = new RelativeLayout(context);
		contentViewLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		contentViewLayout.setBackgroundColor(Color.BLACK);
		// A tap on the dimmed area outside the sheet runs back().
		contentViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
			    back();
            }
        });
		
		
		contentView = new LinearLayout(context);
        RelativeLayout.LayoutParams contentViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentView.setLayoutParams(contentViewParams);
        contentView.setPadding(0, DisplayUtils.dipToPx(context, 25.0F), 0, DisplayUtils.dipToPx(context, 10.0F));
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setGravity(Gravity.CENTER);
        contentView.setBackgroundResource(2130837866);
		
		// The order of these calls sets the order of the buttons from top to bottom.
		addSoftGuideButton();
		
        // The float button is tried only from settings or when the float check fails;
        // addFloatSettingButton then applies its own conditions.
        if (fromSetting || !IsXiaoMiFloatOk()) {
            addFloatSettingButton();
        }
        
        // The boot button is tried only from settings or once the one-key flag is saved as done.
        if (fromSetting || SettingsConfig.getInstance(getApplicationContext()).isOneKeySettingIsOk()) {
            addBootStartButton();
        }
        
		addOneKeySettingButton();
		
		// With no buttons the activity finishes, but onCreate still goes on to set the view and
		// start the animations.
		if (contentView.getChildCount() == 0) {
		    finish();
		}
		
		contentViewLayout.addView(contentView);
	}
	
	/**
	 * Needs initAnimation to have run first, since it starts the loaded entrance animations; alpha
	 * 178 of 255 leaves the black backdrop about 70% opaque.
	 */
	private void initSet() {
		// 背景半透明
		contentViewLayout.getBackground().setAlpha(178);
		// Button列表从下向上移动
		contentView.startAnimation(animation_translate_bottom_in);
		// 背景渐变动画
		contentViewLayout.startAnimation(animation_alpha_fade_in);
	}
	
	/**
	 * With notification support, the title follows the adapted state; without it, the first title
	 * is always used. If notifications are adapted, the lock notification setting is saved, and
	 * with afterSetFinish true the activity finishes when the sheet has one child or was not
	 * opened from settings, because && binds tighter than ||. Example: from settings with three
	 * buttons it stays open.
	 */
	private void setBootStartButtonTitle(boolean afterSetFinish) {
	    if (AdaptationAutoBootUtil.isSupportNotifications()) {
	        if (bootButton != null) {
	            if (!AdaptationAutoBootUtil.isAdaptNotifications(this)) {
                    bootButton.setText(2131166090);
                } else {
                    bootButton.setText(2131166091);
                }
	        }
        } else {
            if (bootButton != null) {
                bootButton.setText(2131166090);
            }
        }
	    
	    if (AdaptationAutoBootUtil.isAdaptNotifications(this)) {
	        SettingsConfig.getInstance(this).setOpenLockNotification(true);
	        if (afterSetFinish && (contentView != null && contentView.getChildCount() == 1 || !fromSetting)) {
	            finish(); 
	        }
	    }
	}
	
	/**
	 * 根据悬浮窗开启状态修改button文字
	 * */
	private void setFloatSettingButtonTitle() {
		if (floatButton != null) {
		    int sdkVersion = Build.VERSION.SDK_INT;
		    String manufacturerType = GuideUtil.getManufacturerType();
			// Below SDK 19 on this manufacturer type the title never depends on the float check.
			if (sdkVersion < 19 && "Xiaomi".equals(manufacturerType)) {
				floatButton.setText(2131166088);
			} else {
				floatButton.setText(LockControl.checkFloatIsOpen(this) ? 2131166089 : 2131166088);
			}
		}
	}
	
	/**
     *Activity监听权限请求返回值
     */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the notification request is handled; any other request code is ignored.
        switch (requestCode) {
        	case CODE_REQUEST_OPEN_NOTIFICATION :
        		setBootStartButtonTitle(true);
        		break;
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加入FLAG_TRANSLUCENT_STATUS，状态栏透明
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      
        // Defaults to false when the extra is absent.
        fromSetting = getIntent().getBooleanExtra("fromSetting", false);
        
		initContentView(this);
		// The views must exist before initSet, which starts their animations.
		setContentView(contentViewLayout);
		
		initAnimation();
		initSet();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The back key runs back() and skips super.onKeyDown, so its default handling there does
	    // not run; every other key goes to super.
	    boolean isbreak = true;
	    if(keyCode == KeyEvent.KEYCODE_BACK ){
	        back();
	        isbreak = false;
	    }
	    if(isbreak){
	        return super.onKeyDown(keyCode, event);
	    }else{
	        return false;
	    }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the title after the user returns from a settings screen opened by a button.
		setFloatSettingButtonTitle();
        // Passing false only refreshes the title on resume. Closing after adaptation is left to
        // onActivityResult, so other buttons stay usable.
        setBootStartButtonTitle(false);
	}
		
}
