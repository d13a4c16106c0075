/*
 * Shows the battery level as a centre icon with a text label, and plays a blinking dot animation
 * while the device charges. On attach it registers for battery-changed broadcasts, and on detach
 * it unregisters. Each broadcast updates the level text, picks one of three icons and starts or
 * stops a one-second runnable. That runnable swaps the alphas of two paints and invalidates the
 * view, so onDraw redraws five dots on each side of the centre layout. Tapping the centre plays a
 * scale pop and notifies an optional listener. setType or setDefaultTheme supplies the icon array.
 */
package com.baidu.passwordlock.character;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.passwordlock.character.PwdCharCenterView.CharType;
import com.baidu.passwordlock.character.PwdCharResResolver.OnLockDrawableLoaded;
import com.baidu.passwordlock.util.ElementInfoUtils;
import com.baidu.screenlock.core.R;

import java.util.ArrayList;

public class PwdCharChargeView extends RelativeLayout {
	/**
	 * Guards the one-time centre sizing in onMeasure.
	 */
	private boolean isFirstMeasure = true;
	public static final int RADIUS_DEFAULT = 4;
	public static final int LENGTH_SPACING = 20;
	public static final int TIME_POST = 1000;
	/**
	 * Index 2 is used while charging, 1 when full or at level 100, and 0 otherwise. It stays null
	 * until setDefaultTheme or setType runs, and until then broadcasts leave the icon unchanged.
	 */
	Drawable[] icons;
	private ImageView ivCenter;
	RelativeLayout layoutCenter;
	TextView tvLevel;
	private int centerWidth;

	/**
	 * Both paints use the view colour. paint2 starts dimmed at alpha 100, and mRunnable swaps 255
	 * and 100 between the two on every tick, so even and odd dots trade brightness.
	 */
	Paint paint1 = new Paint();
	Paint paint2 = new Paint();
	boolean isCharging = false;
	Handler handler = new Handler();

	private int color = Color.WHITE;

	boolean isChange = false;
	/**
	 * Keeps the receiver from being registered twice across repeated attach calls.
	 */
	private boolean onAttached = false;

	boolean batteryClickable = true;
	public PwdCharChargeView(Context context) {
		this(context, null);
	}

	public PwdCharChargeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PwdCharChargeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflating with attachToRoot true makes the layout's children direct children of this
		// view, which the findViewById calls in initView rely on.
		LayoutInflater.from(getContext()).inflate(
				R.layout.bd_l_view_cha_charge, 
				this, 
				true);
		initView();
	}

	private int dip2px(float dpValue) {
		try{
			final float scale = getContext().getResources()
					.getDisplayMetrics().density;
			// Adding 0.5 rounds to nearest: 20 dp at density 1.5 gives 30.5, which becomes 30 px.
			return (int) (dpValue * scale + 0.5f);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return (int) dpValue;
	}

	private boolean isInitView = false;
	/**
	 * Idempotent, because it is reached from both the constructor and the first onMeasure.
	 */
	private void initView() {
		if(isInitView){
			return;
		}
		// ViewGroups skip onDraw by default, and without this call the charging dots would never
		// be painted.
		setWillNotDraw(false);
		paint1.setAntiAlias(true);
		paint2.setAntiAlias(true);
		paint1.setColor(color);
		paint2.setColor(color);
		paint2.setAlpha(100);

		ivCenter = (ImageView) findViewById(R.id.bd_l_cha_charge_center);
		layoutCenter = (RelativeLayout) findViewById(R.id.bd_l_cha_charge_rl_center);
		layoutCenter.setOnClickListener(mOnBatteryClickListener);
		tvLevel = (TextView) findViewById(R.id.bd_l_cha_charge_level);
		tvLevel.setTextColor(color);
		isInitView = true;
	}
	
	public int getColor(){
		return color;
	}
	

	/**
	 * Returns two entries: the centre image tinted with the current colour through SRC_ATOP at
	 * full alpha, and the level text. rate and rateY are passed straight to ElementInfoUtils.
	 */
	public ArrayList getElementInfos(float rate,float rateY){
		ArrayList infos = new ArrayList();
		infos.add(ElementInfoUtils.getBitmapInfo(getContext(), ivCenter, rate, rateY,new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP),255));
		infos.add(ElementInfoUtils.getTextInfo(getContext(), tvLevel, rate, rateY));
		return infos;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(!onAttached){
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
			// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state
			// at once and fills the level and icon right after attach.
			getContext().registerReceiver(receiver, intentFilter);
			onAttached = true;
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(onAttached){
			try{
				getContext().unregisterReceiver(receiver);
			}catch (Exception e) {
				e.printStackTrace();
			}
				onAttached = false;
		}
		
		try{
			// Resetting the flag along with removing the runnable lets startChargingStatus post a
			// fresh loop after the view is attached again.
			isStartChargingStatus = false;
			handler.removeCallbacks(mRunnable);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isCharging) {
			// Left dots are centred at layoutCenter.getLeft() - (i+1)*spacing - radius. At density
			// 1 with left 100, that is 76 for i=0 and -4 for i=4. Even i uses paint1 and odd i
			// uses paint2.
			for (int i = 0; i < 5; i++) {
				if (i % 2 == 0) { 
					canvas.drawCircle(layoutCenter.getLeft() - (i + 1) * dip2px(LENGTH_SPACING) - dip2px(RADIUS_DEFAULT), 
							ivCenter.getHeight()/2,
							dip2px(RADIUS_DEFAULT), paint1);
				} else {
					canvas.drawCircle(layoutCenter.getLeft() - (i + 1) * dip2px(LENGTH_SPACING)  - dip2px(RADIUS_DEFAULT), 
							ivCenter.getHeight()/2,
							dip2px(RADIUS_DEFAULT), paint2);
				}
				
			}
			// Mirrors the left row outward from layoutCenter.getRight().
			for (int i = 0; i < 5; i++) {
				if (i % 2 == 0) {
					canvas.drawCircle(layoutCenter.getRight() + (i + 1) * dip2px(LENGTH_SPACING)  + dip2px(RADIUS_DEFAULT), 
							ivCenter.getHeight()/2, 
							dip2px(RADIUS_DEFAULT), paint1);
				} else {
					canvas.drawCircle(layoutCenter.getRight()  + (i + 1) * dip2px(LENGTH_SPACING) + dip2px(RADIUS_DEFAULT), 
							ivCenter.getHeight()/2, 
							dip2px(RADIUS_DEFAULT), paint2);
				}
			}
		}
	}
	
	 @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		 if(isFirstMeasure){
			 initView();
			 // The centre is given a width of 30 dp once. The value is written after
			 // super.onMeasure has already measured the children for this pass.
			 centerWidth = dip2px(30);
			 LayoutParams params = (LayoutParams) layoutCenter.getLayoutParams();
			 params.width = centerWidth;
			 isFirstMeasure = false;
		 }
	}

	/**
	 * Reposts itself every TIME_POST ms while charging. Once charging stops, it clears
	 * isStartChargingStatus so a later charging broadcast can start it again.
	 */
	Runnable mRunnable = new Runnable() {
		
		@Override
		public void run() {
			if (isCharging) {
				isChange = !isChange ? true : false;
				if(isChange){
					paint1.setAlpha(255);
					paint2.setAlpha(100);
				}else{
					paint1.setAlpha(100);
					paint2.setAlpha(255);
				}
				invalidate();
				handler.postDelayed(this, TIME_POST);
			} else {
				isStartChargingStatus = false;
				handler.removeCallbacks(mRunnable);
			}			
		}
	};

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The level defaults to 0 when the extra is absent. The shown text is the level
			// followed by a string-resource suffix.
			batteryLevel = intent.getIntExtra("level", 0);//当前电量
			tvLevel.setText(batteryLevel + getContext().getString(R.string.bd_l_cha_charge_level));
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
				int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
				// Charging is tested first, so a charging device at level 100 still gets icon 2.
				// Both non-charging branches stop the loop and invalidate to erase the dots.
				if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
					isCharging = true;
					startChargingStatus();
					if(icons!=null){
						setBatteryIcon(icons[2]);
					}

				} else if(status == BatteryManager.BATTERY_STATUS_FULL
						|| batteryLevel == 100){
					isCharging = false;
					isStartChargingStatus = false;
					handler.removeCallbacks(mRunnable);
					if(icons!=null){
						setBatteryIcon(icons[1]);
					}
					invalidate();
				}else{
					isCharging = false;
					isStartChargingStatus = false;
					handler.removeCallbacks(mRunnable);
					if(icons!=null){
						setBatteryIcon(icons[0]);
					}
					invalidate();
				}
			}
		}
	};

	protected int batteryLevel;
	boolean isStartChargingStatus = false;
	/**
	 * The flag stops repeated charging broadcasts from stacking several loops. The first alpha
	 * swap comes one second after the start.
	 */
	protected void startChargingStatus() {
		if(!isStartChargingStatus){
			isStartChargingStatus = true;
			handler.postDelayed(mRunnable, TIME_POST);
		}
	};
	public void setBatteryClickable(boolean isClickable) {
		this.batteryClickable = isClickable;
	}
	
	private View.OnClickListener mOnBatteryClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// When disabled, the tap plays no animation and does not reach the listener.
			if(!batteryClickable){
				return;
			}
			// Grows from half size to full around the centre over 400 ms with an overshoot tension
			// of 4. fillAfter keeps the final scale, and a repeat count of 0 plays it once.
			ScaleAnimation scaleAnimation = new ScaleAnimation(
					0.5f, 1, 0.5f, 1, 
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f, 
					ScaleAnimation.RELATIVE_TO_SELF,0.5f);
			scaleAnimation.setInterpolator(new OvershootInterpolator(4f));
			scaleAnimation.setDuration(400);
			scaleAnimation.setFillAfter(true);
			scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
			scaleAnimation.setRepeatCount(0);
			layoutCenter.startAnimation(scaleAnimation);
			if(onBatteryIconClickListener!=null){
				onBatteryIconClickListener.onClick();
			}
		}
	};

	  
	/**
	 * Paint.setColor also replaces alpha, so the dimmed paint takes the colour's alpha until the
	 * next tick. Icon-type themes get no colour filter, so their drawables keep their own colours.
	 */
	public void setColor(int color) {
		this.color = color;
		paint1.setColor(color);
		paint2.setColor(color);
		tvLevel.setTextColor(color);
		if(type!=CharType.TYPE_ICON){
			ivCenter.setColorFilter(color);
		}
	}
	
	/**
	 * A null icon leaves the current image in place.
	 */
	public void setBatteryIcon(Drawable icon){
		if(icon!=null){
			final ImageView iv = (ImageView) findViewById(R.id.bd_l_cha_charge_center);
			if(iv!=null){
				iv.setImageDrawable(icon);
			}
		}
	}
	
	public void setDefaultTheme() {
		icons = new Drawable[]{
				getContext().getResources().getDrawable(R.drawable.bd_l_battery_normal),
				getContext().getResources().getDrawable(R.drawable.bd_l_battery_full),
				getContext().getResources().getDrawable(R.drawable.bd_l_battery_charge)
				};
	}

	private CharType type = CharType.TYPE_CHARACTOR;
	/**
	 * For TYPE_ICON, icons come from the resolver for dir, and the callback picks the image from
	 * the current charging flag and level. Unlike the receiver, it does not check the full status.
	 * Other types get the built-in drawables, and these are not shown until the next battery
	 * broadcast.
	 */
	public void setType(CharType type,String dir) {
		this.type = type;
		if(type == CharType.TYPE_ICON){
			PwdCharResResolver resolver = PwdCharResResolver.getInstance(dir);
			resolver.getBatteryIcons(new OnLockDrawableLoaded() {
				
				@Override
				public void onLoaded(Drawable drawable) {
				}
				
				@Override
				public void onArrayLoaded(Drawable[] drawables) {
					icons = drawables;
					if (isCharging) {
						setBatteryIcon(icons[2]);
					}else{
						if(batteryLevel == 100){
							setBatteryIcon(icons[1]);
						}else{
							setBatteryIcon(icons[0]);
						}
					}
				}
			});
			setColor(resolver.getBatteryColor());
			
		}else{
			icons = new Drawable[]{
					getContext().getResources().getDrawable(R.drawable.bd_l_battery_normal),
					getContext().getResources().getDrawable(R.drawable.bd_l_battery_full),
					getContext().getResources().getDrawable(R.drawable.bd_l_battery_charge)
					};
		}
	}
	
	public interface OnBatteryIconClickListener{
		void onClick();
	}
	OnBatteryIconClickListener onBatteryIconClickListener;
	public void setOnBatteryIconClickListener(OnBatteryIconClickListener listener){
		this.onBatteryIconClickListener = listener;
	}
}
