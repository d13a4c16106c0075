/*
 * Builds a lock screen layout with a themed slide-to-unlock track and a charging indicator.
 * Construction inflates the view, binds and themes the children, builds the frame-name table and
 * applies the current lock state. onLockChanged sizes the fill bar from unlockMode and sends 100
 * or 200 to handler2. handler2 is a BatteryHandler that starts or stops the BatteryAnimTask held
 * in animator. Both helpers read and write the package-private animation fields declared here.
 */
package cn.com.nd.locker.widget;

import com.baidu.screenlock.core.R;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.nd.locker.core.customview.BaseLockerLayout;

public class BatteryLockLayout extends BaseLockerLayout{
	private LinearLayout bottomBar;
	private ImageView powerIcon;
	private ImageView batteryFill;
	private RelativeLayout topBar;
	ImageView batteryIcon;
	TextView batteryText2;
	private SlidingTabLock slider;
	public FlickerText slideText;
	View content;
	
	int targetLevel=0;
	/**
	 * This is the last usable index of batteryFrames, set to 16 in initFrames.
	 */
	int maxFrame=0;
	/**
	 * This is the index of the next frame to show. BatteryAnimTask advances it, and BatteryHandler
	 * resets it to 0 on stop.
	 */
	int animFrame=0;
	boolean animating=false;
	String[] batteryFrames;
	private int lastLevel=-4;
	String slideLabel;
	public BatteryLockLayout(Context context) {
		super(context);
		init();
		slideLabel=this.getThemeManager().getString2("slide_to_unlock");
	}
	/**
	 * Maps a charge percentage to a zero-based frame by band, then subtracts one. 100 gives 16, 96
	 * to 99 gives 15, 90 to 95 gives 14, 85 to 89 gives 13, 50 to 59 gives 8, and below 5 gives
	 * -2.
	 */
	final int levelToFrame(int level){
		int result=15;
		if (level>=100){
			result=17;
		}
		else if (level>=96){
			result=16;
		}
		else if (level>=90){
			// 90 to 95 keeps the default frame
		}
		else if (level>=85){
			result=14;
		}
		else if (level>=80){
			result=13;
		}
		else if (level>=75){
			result=12;
		}
		else if (level>=70){
			result=11;
		}
		else if (level>=60){
			result=10;
		}
		else if (level>=50){
			result=9;
		}
		else if (level>=45){
			result=8;
		}
		else if (level>=40){
			result=7;
		}
		else if (level>=30){
			result=6;
		}
		else if (level>=25){
			result=5;
		}
		else if (level>=20){
			result=4;
		}
		else if (level>=15){
			result=3;
		}
		else if (level>=10){
			result=2;
		}
		else if (level>=5){
			result=1;
		}
		else{
			result=-1;
		}
		result--;
		return result;
	}
	private void init() {
		content = inflate(getContext(), R.layout.view_battery_lock, null);
		addView(content);
		bindViews();
		initFrames();
	}
	private void bindViews() {
		topBar=(RelativeLayout) findViewById(R.id.topBar);
		bottomBar=(LinearLayout) findViewById(R.id.bottomBar);
		powerIcon=(ImageView) findViewById(R.id.powerIcon);
		batteryFill=(ImageView) findViewById(R.id.batteryCharged);
		batteryIcon=(ImageView) findViewById(R.id.batteryIcon);
		batteryText2=(TextView) findViewById(R.id.batteryText2);
		slider=(SlidingTabLock) findViewById(R.id.slider);
		slideText=(FlickerText) findViewById(R.id.slideText);
		slideText.setVisibility(VISIBLE);
		powerIcon.setBackgroundDrawable(getThemeManager().getDrawable("ihandler_switch"));
		slider.setBackgroundDrawable(getThemeManager().getDrawable("empty"));
		slider.handle.setBackgroundDrawable(getThemeManager().getDrawable("ihandler_switch"));
		batteryFill.setBackgroundDrawable(getThemeManager().getDrawable("etc_process"));
		batteryFill.setScaleType(ImageView.ScaleType.FIT_XY);
		batteryFill.setVisibility(INVISIBLE);
		topBar.setBackgroundDrawable(getThemeManager().getDrawable("ihandler_bg"));
		bottomBar.setBackgroundDrawable(getThemeManager().getDrawable("empty"));
		slider.setListener(this);
	}
	private void initFrames() {
		maxFrame=16;
		// Builds 17 names, "battery_1" to "battery_17", which BatteryAnimTask resolves through the
		// theme manager.
		batteryFrames=new String[17];
		for (int i=0;i<batteryFrames.length;i++){
			batteryFrames[i]="battery_"+ (i+1);
		}
		// Runs last so the views and the frame table exist before the lock state is applied.
		refreshLevel();
	}
	
	
	private void refreshLevel() {
		onLockChanged(isLocked);
	}
	@Override
	public void onLockChanged(Boolean locked) {
		super.onLockChanged(locked);
		// The fill width is the view width scaled by the percentage, so width 400 at 25 gives 100.
		// Before the first layout getWidth() is 0, so the fill is 0 wide.
		int widthFill=getWidth()*unlockMode/100;
		if (locked){
			batteryFill.setVisibility(View.VISIBLE);
			batteryFill.setLayoutParams(new LinearLayout.LayoutParams(widthFill, LayoutParams.WRAP_CONTENT));
			// The animation starts through the handler, which routes 100 to 300 and then posts
			// animator.
			handler2.sendEmptyMessage(100);
		}
		else{
			batteryFill.setVisibility(View.INVISIBLE);
			handler2.sendEmptyMessage(200);
		}
		 
	}
	/**
	 * Field initializers run before the constructor body, so handler2 and animator already exist
	 * when init() reaches refreshLevel().
	 */
	Handler handler2=new BatteryHandler(this, this);
	Runnable animator=new BatteryAnimTask(this);
	/**
	 * Reports animating whatever the base class returns.
	 */
	@Override
	public boolean isAnimating() {
		super.isAnimating();
		return true;
	}
	@Override
	public void onDetached() {
		// Reapplies the current lock state, which starts or stops the animation again.
		refreshLevel();
	}
	@Override
	public void onFinish() {
		// Stops the animation loop and hides the battery views through message 200.
		handler2.sendEmptyMessage(200);
	}
}
