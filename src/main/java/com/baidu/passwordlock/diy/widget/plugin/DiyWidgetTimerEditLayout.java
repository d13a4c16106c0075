/*
 * Lets the user pick a target date and time for a countdown or timing tag, shown on a tinted
 * full-screen backdrop. The chosen date and time live only as text in the year, month, day, hour
 * and minute views. The picker dialogs are seeded by parsing that text and write their results
 * back into it. Confirming parses the fields into a Calendar, checks the direction against the
 * timer type, then either hands a new DiyTimerTagView to the callback or updates the tag given
 * through setDiyTimerTagView. Clicks do nothing until a callback is set.
 */
package com.baidu.passwordlock.diy.widget.plugin;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.baidu.passwordlock.diy.tag.DiyTimerTagView;
import com.baidu.passwordlock.diy.util.DiyWidgetCallback;
import com.baidu.screenlock.core.R;

import java.util.Calendar;

public class DiyWidgetTimerEditLayout extends FrameLayout implements
		View.OnClickListener {

	private DiyWidgetCallback mCallback;
	/**
	 * Below API 11, 0 is passed as the theme to both picker dialogs.
	 */
	private int mDialogThemeId = Build.VERSION.SDK_INT >= 11 ? R.style.Zns_Holo_Transparent_Dialog : 0;
	DatePickerDialog mDatePickerDialog;
	TimePickerDialog mTimePickerDialog;
	
	private DiyTimerTagView mTimerTagView;
	TextView mTvHour;
	TextView mTvMinutes;
	private TextView mTvSeconds;
	TextView mTvYear;
	TextView mTvMonth;
	TextView mTvDay;

	private EditText mEditView;
	private Button mBtnCancel;
	private Button mBtnSure;
	private TextView mTvTitle;

	public static final int TYPE_TIMING = 1;
	public static final int TYPE_COUNTDOWN = 2;

	/**
	 * Decides which direction checkTimeEnable accepts and is stamped onto new tags; only
	 * setTimerType changes it, and only to one of the two constants.
	 */
	private int mTimerType = TYPE_COUNTDOWN; 

	private static final String TAG = DiyWidgetTimerEditLayout.class.getSimpleName();

	public DiyWidgetTimerEditLayout(Context context) {
		this(context, null);
	}

	public DiyWidgetTimerEditLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Clicks on the backdrop itself reach onClick with v == this and are handled like cancel.
		setOnClickListener(this);
		setBackgroundColor(Color.parseColor("#60000000"));
		LayoutInflater.from(context).inflate(
				R.layout.zns_diy_widget_timer_layout, this, true);
		initView();
	}

	public DiyWidgetTimerEditLayout(Context context, AttributeSet attrs,
			int defStyle) {
		this(context, attrs);
	}

	/**
	 * Builds the date dialog on first use and afterwards only resets it; either way it parses the
	 * current date text, so those views must hold plain integers. Month text is 1-based and the
	 * dialog 0-based, hence the -1 here and +1 in onDateSet: "03" goes in as 2 and comes back as
	 * "03".
	 */
	final void checkDatePickDialog() {
		if (null == mDatePickerDialog) {
			mDatePickerDialog = new DatePickerDialog(getContext(),
					mDialogThemeId, new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker picker, int year,
								int monthOfYear, int dayOfMonth) {
							mTvYear.setText(new StringBuilder().append(year)
									.toString());
							mTvMonth.setText(getFormatNumber(monthOfYear + 1));
							mTvDay.setText(getFormatNumber(dayOfMonth));
						}
					}, Integer.parseInt(mTvYear.getText().toString()),
					Integer.parseInt(mTvMonth.getText().toString()) - 1,
					Integer.parseInt(mTvDay.getText().toString()));
		} else {
			mDatePickerDialog.updateDate(Integer.parseInt(mTvYear.getText()
					.toString()), Integer.parseInt(mTvMonth.getText()
					.toString()) - 1, Integer.parseInt(mTvDay.getText()
					.toString()));
		}
	}

	/**
	 * Compares whole minutes by dividing milliseconds by 60000, so a target inside the current
	 * minute fails for both types. A countdown needs a later minute, a timing an earlier one, and
	 * a null calendar is rejected.
	 */
	private boolean checkTimeEnable(Calendar calendar) {
		boolean result = false;
		if (null != calendar) {
			long targetTime = calendar.getTimeInMillis();
			long now = System.currentTimeMillis();
			if ((mTimerType != TYPE_COUNTDOWN || targetTime / 1000 / 60 > now / 1000 / 60)// 倒计时
					&& (mTimerType != TYPE_TIMING || targetTime / 1000 / 60 < now / 1000 / 60)) {// 计时
				result = true;
			} 
		}
		return result;
	}

	/**
	 * Follows the same create-once, update-later pattern as checkDatePickDialog with a 24-hour
	 * dialog; only hour and minute are written back.
	 */
	final void checkTimePickDialog() {
		if (mTimePickerDialog == null) {
			mTimePickerDialog = new TimePickerDialog(getContext(),
					mDialogThemeId, new TimePickerDialog.OnTimeSetListener() {

						@Override
						public void onTimeSet(TimePicker picker, int hourOfDay,
								int minute) {
							mTvHour.setText(getFormatNumber(hourOfDay));
							mTvMinutes.setText(getFormatNumber(minute));
						}
					}, Integer.parseInt(mTvHour.getText().toString()),
					Integer.parseInt(mTvMinutes.getText().toString()), true);

		} else {
			mTimePickerDialog.updateTime(Integer.parseInt(mTvHour.getText()
					.toString()), Integer.parseInt(mTvMinutes.getText()
					.toString()));
		}
	}

	/**
	 * Pads single digits with a zero, so 5 gives "05" and 12 stays "12".
	 */
	final String getFormatNumber(int number) {
		return new StringBuilder().append(number < 10 ? "0" : "").append(
				number).toString();
	}

	private void initView() {
		mEditView = (EditText) findViewById(R.id.zns_diy_widget_timer_timer_title);
		findViewById(R.id.zns_diy_widget_timer_time_ll).setOnClickListener(
				mTimeClickListener);
		findViewById(R.id.zns_diy_widget_timer_date_ll).setOnClickListener(
				mDateClickListener);
		// 初始化Time View
		mTvHour = (TextView) findViewById(R.id.zns_diy_widget_timer_hour);
		mTvMinutes = (TextView) findViewById(R.id.zns_diy_widget_timer_minutes);
		mTvSeconds = (TextView) findViewById(R.id.zns_diy_widget_timer_am_pm);
		// 初始化Date View
		mTvYear = (TextView) findViewById(R.id.zns_diy_widget_timer_year);
		mTvMonth = (TextView) findViewById(R.id.zns_diy_widget_timer_month);
		mTvDay = (TextView) findViewById(R.id.zns_diy_widget_timer_day);

		mBtnCancel = (Button) findViewById(R.id.zns_diy_widget_timer_cancel);
		mBtnSure = (Button) findViewById(R.id.zns_diy_widget_timer_sure);
		mTvTitle = (TextView) findViewById(R.id.zns_diy_widget_timer_myTimer_title);
		// Fills only the date fields from now; hour and minute keep their layout text until
		// setTimerType or setDiyTimerTagView sets them.
		updateTime(System.currentTimeMillis());
		mBtnCancel.setOnClickListener(this);
		mBtnSure.setOnClickListener(this);
	}

	private OnClickListener mTimeClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			checkTimePickDialog();
			mTimePickerDialog.show();
		}
	};

	private OnClickListener mDateClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			checkDatePickDialog();
			mDatePickerDialog.show();
		}
	};

	/**
	 * Maps a type constant to its label; any other value yields an empty string.
	 */
	public static String toString(int type) {
		if (type == TYPE_TIMING || type == TYPE_COUNTDOWN) {
			return type == TYPE_TIMING ? "timing" : "countdown";
		} else {
			return "";
		}
	}

	private void updateTime(long time) {
		updateTime(time, false);
	}

	private void updateTime(long time, boolean isAll) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		updateTime(calendar, isAll);
	}

	private void updateTime(Calendar calendar) {
		updateTime(calendar, false);
	}

	/**
	 * Calendar.MONTH is 0-based, so January (0) is shown as "01". When isAll is false the hour and
	 * minute views are left unchanged.
	 */
	private void updateTime(Calendar calendar, boolean isAll) {
		if (null != calendar) {
			mTvYear.setText(new StringBuilder().append(
					calendar.get(Calendar.YEAR)).toString());
			mTvMonth.setText(getFormatNumber(calendar.get(Calendar.MONTH) + 1));
			mTvDay.setText(getFormatNumber(calendar.get(Calendar.DAY_OF_MONTH)));

			if (isAll) {
				mTvHour.setText(getFormatNumber(calendar
						.get(Calendar.HOUR_OF_DAY)));
				mTvMinutes.setText(getFormatNumber(calendar.get(Calendar.MINUTE)));
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (null != mCallback) {
			if (v == mBtnCancel || v == this) {
				mCallback.onCreate(null);
			} else if (v == mBtnSure) {
				// getInstance starts from now and this set call does not touch milliseconds, so
				// the current millisecond carries into the target; the minute-level check ignores
				// it.
				Calendar calendar = Calendar.getInstance();
				calendar.set(Integer.parseInt(mTvYear.getText().toString()),
						Integer.parseInt(mTvMonth.getText().toString()) - 1,
						Integer.parseInt(mTvDay.getText().toString()),
						Integer.parseInt(mTvHour.getText().toString()),
						Integer.parseInt(mTvMinutes.getText().toString()),
						Integer.parseInt(mTvSeconds.getText().toString()));
				// On a rejected time the layout stays open, the edited tag is unchanged and
				// mTimerTagView is not cleared.
				if (!checkTimeEnable(calendar)) {
					Toast.makeText(getContext(), "输入的时间不正确", Toast.LENGTH_SHORT).show();
					return;
				}

				// With no tag loaded, a new one is built and passed to the callback; when editing,
				// the tag is changed in place and null is reported, the same as cancel. The timer
				// type is applied only to new tags.
				DiyTimerTagView timerTagView = mTimerTagView;
				if (timerTagView == null) {
					timerTagView = new DiyTimerTagView(getContext());
					timerTagView.setTargetTime(calendar);
					timerTagView.setTitleText(mEditView.getText().toString());
					timerTagView.setTimerType(mTimerType);
					mCallback.onCreate(timerTagView);
				} else {
					timerTagView.setTitleText(mEditView.getText().toString());
					timerTagView.setTargetTime(calendar);
					mCallback.onCreate(null);
				}
			}
			// Cleared after each handled click, so the next confirm creates a new tag unless
			// setDiyTimerTagView is called again.
			mTimerTagView = null;
		}
	}

	public void setCallback(DiyWidgetCallback mCallback) {
		this.mCallback = mCallback;
	}

	/**
	 * Loads a tag for editing; view must be non-null because its title is read at once. Its target
	 * time overwrites every date and time field, including the one parsed as seconds on confirm.
	 */
	public void setDiyTimerTagView(DiyTimerTagView view) {
		mTimerTagView = view;
		mEditView.setText(mTimerTagView.getTitleText());
		Calendar calendar = mTimerTagView.getTargetTimer();
		if (null != calendar) {
			mTvYear.setText(getFormatNumber(calendar.get(Calendar.YEAR)));
			mTvMonth.setText(getFormatNumber(calendar.get(Calendar.MONTH) + 1));
			mTvDay.setText(getFormatNumber(calendar.get(Calendar.DAY_OF_MONTH)));

			mTvHour.setText(getFormatNumber(calendar.get(Calendar.HOUR_OF_DAY)));
			mTvMinutes.setText(getFormatNumber(calendar.get(Calendar.MINUTE)));
			mTvSeconds.setText(getFormatNumber(calendar.get(Calendar.SECOND)));
		}
	}

	/**
	 * Overwrites the title, edit text and all date and time fields, so calling it after
	 * setDiyTimerTagView replaces the loaded values. Unknown types are ignored.
	 */
	public void setTimerType(int type) {
		if (type == TYPE_TIMING || type == TYPE_COUNTDOWN) {
			mTimerType = type;
			mTvTitle.setText(mTimerType == TYPE_COUNTDOWN ? R.string.zns_diy_timer_title_countdown
					: R.string.zns_diy_timer_title_timing);
			mEditView.setText(mTimerType == TYPE_COUNTDOWN ? R.string.zns_diy_timer_title_hint_countdown
					: R.string.zns_diy_timer_title_hint_timing);
			long time = System.currentTimeMillis();

			// 默认时间：倒计时为12小时后，计时为12小时前
			time += mTimerType == TYPE_COUNTDOWN ? 43200000 : -43200000;
			// Passes true so hour and minute are also set from the shifted time, not just the
			// date.
			updateTime(time, true);
		}
	}
}
