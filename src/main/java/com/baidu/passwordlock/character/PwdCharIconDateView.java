/*
 * Draws a themed clock card: a background image, date and weekday text, and five image slots
 * holding two hour digits, a separator and two minute digits. On the first measure, and whenever
 * the measured size changes, updateResource loads the theme for dir through PwdCharResResolver. It
 * scales the background to the view height and then places the text and slots from the theme's
 * config arrays using the same ratio. updateTime requests digit drawables for the current hour and
 * minute, and OnNumLoadCallBack writes each one into its slot. While attached, a time-tick
 * receiver calls updateTime every minute.
 */
package com.baidu.passwordlock.character;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.passwordlock.character.PwdCharCenterView.CharType;
import com.baidu.passwordlock.character.PwdCharResResolver.OnLockDrawableLoaded;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.util.DateUtil;
import com.baidu.screenlock.core.common.util.DateUtil.DateType;

public class PwdCharIconDateView extends RelativeLayout {
	RelativeLayout layoutRoot;
	/**
	 * Slots 0 and 1 hold the hour digits, 2 holds the separator, and 3 and 4 hold the minute
	 * digits.
	 */
	ImageView[] times = new ImageView[5];
	ImageView ivBg;
	TextView tvDate,tvWeek;
	private boolean isFirstMeasure = true;
	/**
	 * Filled from an array resource and indexed by DAY_OF_WEEK - 1.
	 */
	private String[] weeks = new String[7];
	private String dir;
	/**
	 * Last measured size, compared in onMeasure to detect a resize.
	 */
	private int mesureWidth;
	private int measureHeight;
	/**
	 * Index 0 colours the date text and index 1 colours the weekday. It stays null until
	 * updateResource runs.
	 */
	private int[] dateColors;
	private boolean onAttached = false;
	public PwdCharIconDateView(Context context) {
		this(context, null);
	}

	public PwdCharIconDateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PwdCharIconDateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private boolean isInitView = false;
	private void initView(){
		if(isInitView){
			return;
		}
		LayoutInflater.from(getContext()).inflate(
				R.layout.bd_l_view_cha_icon_date, 
				this, 
				true);
		TypedArray array = getContext().getResources().obtainTypedArray(R.array.bd_l_week);
		for(int i = 0 ; i < weeks.length ; i++){
			weeks[i] = array.getString(i);
		}
		
		layoutRoot = (RelativeLayout) findViewById(R.id.bd_l_cha_date_rl_root);
		ivBg = (ImageView) findViewById(R.id.bd_l_cha_date_bg);
		tvDate = (TextView) findViewById(R.id.bd_l_cha_date_date);
		tvWeek = (TextView) findViewById(R.id.bd_l_cha_date_week);
		times[0] = (ImageView) findViewById(R.id.bd_l_cha_date_time_1);
		times[1] = (ImageView) findViewById(R.id.bd_l_cha_date_time_2);
		times[2] = (ImageView) findViewById(R.id.bd_l_cha_date_time_3);
		times[3] = (ImageView) findViewById(R.id.bd_l_cha_date_time_4);
		times[4] = (ImageView) findViewById(R.id.bd_l_cha_date_time_5);
		// The callback indexes skip 2 because updateResource fills that slot with the separator
		// drawable.
		callBacks[0] = new OnNumLoadCallBack(0);
    	callBacks[1] = new OnNumLoadCallBack(1);
    	callBacks[2] = new OnNumLoadCallBack(3);
    	callBacks[3] = new OnNumLoadCallBack(4);
		isInitView = true;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// receiver is nulled on detach and in unRegisterTimeReceiver, so a later attach registers
		// a fresh one.
		if(!onAttached && receiver==null){
			receiver = new DataChangeReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_TIME_TICK);
			// ACTION_TIME_TICK is sent once a minute and reaches only receivers registered in
			// code, like this one.
			getContext().registerReceiver(receiver, intentFilter);
			onAttached = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(onAttached && receiver!=null){
			getContext().unregisterReceiver(receiver);
			receiver = null;
			onAttached = false;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// On the first pass, the stored size equals the current size, so the check below does not
		// load resources a second time.
		if(isFirstMeasure){
			mesureWidth = getMeasuredWidth();
			measureHeight = getMeasuredHeight();
			initView();
			updateResource();
			isFirstMeasure = false;
		}

		// A resize, for example a height change from 200 to 300, reloads the theme so every
		// position is rescaled.
		if(measureHeight != getMeasuredHeight() || mesureWidth != getMeasuredWidth()){
			measureHeight = getMeasuredHeight();
			mesureWidth = getMeasuredWidth();
			updateResource();
		}
	}

	/**
	 * updateResource reads dir, so this must be set before the first measure. A later change takes
	 * effect only on a resize or an explicit updateResource call.
	 */
	public void setResDir(String dir) {
		this.dir = dir;
	}

	/**
	 * Clearing receiver and onAttached makes onDetachedFromWindow skip a second unregister.
	 */
	public void unRegisterTimeReceiver(){
		if(receiver!=null){
			getContext().unregisterReceiver(receiver);
			receiver = null;
			onAttached = false;
		}
	}

	private String formatDate(long time) {
        return DateFormat.format("yyyy-MM-dd", time).toString();
    }
	
	public void updateResource(){
		final PwdCharResResolver resolver = PwdCharResResolver.getInstance(dir);
		resolver.getDotDrawable(new OnLockDrawableLoaded() {
			
			@Override
			public void onLoaded(Drawable drawable) {
				if(drawable!=null){
					times[2].setImageDrawable(drawable);
				}
			}
			
			@Override
			public void onArrayLoaded(Drawable[] drawables) {
			}
		});
		resolver.getDateBg(new OnLockDrawableLoaded() {
			
			@Override
			public void onLoaded(Drawable drawable) {
				if(drawable!=null){
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutRoot.getLayoutParams();
					float dratio = getContext().getResources().getDisplayMetrics().density;
					
					// The drawable's intrinsic size is scaled by density, and the ratio maps it to
					// the view height. At 200x100 with density 2 and a measured height of 300, the
					// ratio is 1.5 and the width is 600, so params.width becomes 601.
					float drawableWidth = drawable.getIntrinsicWidth()*dratio;
					float drawableHeight = drawable.getIntrinsicHeight()*dratio;
					
					float dRatioOfCurrrent = getMeasuredHeight()/drawableHeight;
					
					int width = (int) ((getMeasuredHeight()/drawableHeight)*drawableWidth);
					params.width = width + 1;
					
					if(drawable!=null){
						ivBg.setVisibility(View.VISIBLE);
						ivBg.setBackgroundDrawable(drawable);
					}
					
					// Row 0 is the date and row 1 is the weekday. Columns are x, y and text size,
					// all scaled by the background ratio, and the date size gets an extra pixel.
					float[][] dateWeekInfos = resolver.getDateWeekConfig();
					
					if(dateWeekInfos!=null){
						tvDate.setVisibility(View.VISIBLE);
						tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateWeekInfos[0][2] * dRatioOfCurrrent+1);//字体
						RelativeLayout.LayoutParams dateLp = (RelativeLayout.LayoutParams) tvDate.getLayoutParams();
						dateLp.leftMargin = (int) (dateWeekInfos[0][0] * dRatioOfCurrrent);//x
						dateLp.topMargin = (int) (dateWeekInfos[0][1] * dRatioOfCurrrent);//y
						
						tvWeek.setVisibility(View.VISIBLE);
						tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateWeekInfos[1][2] * dRatioOfCurrrent);//字体
						RelativeLayout.LayoutParams weekLp = (RelativeLayout.LayoutParams) tvWeek.getLayoutParams();
						weekLp.leftMargin = (int) (dateWeekInfos[1][0] * dRatioOfCurrrent);//x
						weekLp.topMargin = (int) (dateWeekInfos[1][1] * dRatioOfCurrrent);//y
					}
					
					// Each of the five slots reads x, y, width and height from its own row, so the
					// config needs at least five rows.
					float[][] timeInfos = resolver.getTimeConfig();
					if(timeInfos!=null){
						for(int i = 0 ; i < times.length ; i ++){
							times[i].setVisibility(View.VISIBLE);
							RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) times[i].getLayoutParams();
							lp.leftMargin = (int) (timeInfos[i][0]*dRatioOfCurrrent);
							lp.topMargin = (int) (timeInfos[i][1]*dRatioOfCurrrent);
							lp.width = (int) (timeInfos[i][2]*dRatioOfCurrrent);
							lp.height = (int) (timeInfos[i][3]*dRatioOfCurrrent);
						}
					}

				}
			}
			
			@Override
			public void onArrayLoaded(Drawable[] drawables) {
			}
		});
        
        // The colours are fetched before updateTime so the text picks them up straight away.
        dateColors = resolver.getClockTimeColor(CharType.TYPE_ICON);
		updateTime();
	}
	
	private OnNumLoadCallBack[] callBacks = new OnNumLoadCallBack[4];
	/**
	 * The hour and minute are split into tens and units. 9:05 requests 0, 9, 0 and 5, and 14:37
	 * requests 1, 4, 3 and 7. Any exception is printed and skips the remaining steps, for example
	 * a null dateColors from a tick that arrives before the first updateResource.
	 */
	public void updateTime() {
		try {
			final PwdCharResResolver resolver = PwdCharResResolver.getInstance(dir);
			DateType today = DateUtil.getNowDateOfSystemFormat(getContext());
			int hour = today.HOUR_OF_DAY;
			int min = today.MINUTE;

			if(hour < 10){
				resolver.getNumDrawable(getContext(), 0, callBacks[0]);
				resolver.getNumDrawable(getContext(), hour, callBacks[1]);
			}else{
				resolver.getNumDrawable(getContext(), hour/10, callBacks[0]);
				resolver.getNumDrawable(getContext(), hour%10, callBacks[1]);
			}
			
			if(min < 10){
				resolver.getNumDrawable(getContext(), 0, callBacks[2]);
				resolver.getNumDrawable(getContext(), min, callBacks[3]);
			}else{
				resolver.getNumDrawable(getContext(), min/10, callBacks[2]);
				resolver.getNumDrawable(getContext(), min%10, callBacks[3]);
			}
			
			tvDate.setText(formatDate(System.currentTimeMillis()));
			tvDate.setTextColor(dateColors[0]);
			int week = today.DAY_OF_WEEK;
			// Maps DAY_OF_WEEK values 1 to 7 onto weeks indexes 0 to 6.
			tvWeek.setText(weeks[week-1]);
			tvWeek.setTextColor(dateColors[1]);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private DataChangeReceiver receiver;
	public class DataChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateTime();
		}
	}
	
	/**
	 * index is the slot in times that this callback fills. A null drawable keeps the previous
	 * digit.
	 */
	public class OnNumLoadCallBack implements OnLockDrawableLoaded{
		private int index;
		public OnNumLoadCallBack(int index){
			this.index = index;
		}
		@Override
		public void onLoaded(Drawable drawable) {
			if(drawable!=null){
				times[index].setImageDrawable(drawable);
			}
		}
		@Override
		public void onArrayLoaded(Drawable[] drawables) {
		}
	}
}
