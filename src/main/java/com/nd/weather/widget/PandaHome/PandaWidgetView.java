package com.nd.weather.widget.PandaHome;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.calendar.provider.CityProvider;
import com.nd.weather.widget.PrefsUtils;
import com.nd.weather.widget.R;
import com.nd.weather.widget.WidgetUpdateThread;
import com.nd.weather.widget.WidgetUpdater;
import com.nd.weather.widget.render.WeatherData;

/**
 * A calendar and weather widget view for the launcher: its content layout holds the image the
 * widget is drawn into (IdImageViewBk) and a message line (TextViewMessage). Each update runs a
 * WidgetUpdateThread, which draws through the size subclass's skin; clock, weather and city
 * changes start updates while the view is attached.
 */
public abstract class PandaWidgetView extends FrameLayout {
	static final String TAG = "PandaWidgetView";
	/** Refresh action that shows the waiting state while a weather update runs. */
	static final int ACTION_UPDATING = 10;

	protected Context context;
	protected int widgetType = 0;
	final Handler handler;
	private String skinKey;
	private boolean inflated = false;
	private PandaTimeReceiver timeReceiver;
	private WeatherUpdateReceiver updateReceiver;
	private WeatherContentObserver cityObserver;

	public PandaWidgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.handler = new PandaMessageHandler(this);
	}

	protected abstract WeatherData getDataSource();

	public abstract void updateWidget(int refreshAction);

	protected abstract void setContentData(WidgetUpdateThread contentData);

	protected abstract WidgetUpdateThread getContentData();

	protected abstract int getLoadingBackground();

	/**
	 * Inflates the content on first use, then draws: a running update is asked for one more pass
	 * (rebuilding the skin for actions 3 and 10), else a new update starts.
	 */
	protected void updateWidget(int refreshAction, String key, int layoutRes) {
		skinKey = key;
		if (!inflated) {
			View.inflate(context, layoutRes, this);
			inflated = true;
			setChildResource(R.id.IdImageViewBk, getLoadingBackground());
		}
		WidgetUpdateThread thread = getContentData();
		if (thread != null && thread.isAlive()) {
			if (refreshAction == 3 || refreshAction == ACTION_UPDATING) {
				thread.requestRefresh();
			} else {
				thread.queueUpdate();
			}
			return;
		}
		thread = new WidgetUpdateThread();
		thread.init(context, widgetType, new PandaWidgetCallback(this));
		thread.setCompactMode(refreshAction == ACTION_UPDATING);
		setContentData(thread);
		thread.start();
	}

	void refreshWidget(Context context, int refreshAction) {
		updateWidget(refreshAction);
	}

	/**
	 * Posts the refresh action to the view's thread; -1 means nothing to do.
	 */
	void dispatchIntent(Context context, Intent intent, int refreshAction) {
		if (refreshAction >= 0) {
			handler.sendMessage(handler.obtainMessage(1, refreshAction, 0));
		}
	}

	/**
	 * The skin of the widget type, from the folder saved under the size's key in
	 * "calendarWidgetSkin", or the skin that ships. A skin whose layout cannot be read draws
	 * nothing, and the update reports that it failed.
	 */
	WeatherData loadData(Context context, int widgetType, boolean isEmpty) {
		WeatherData data = getDataSource();
		String dir = PrefsUtils.getPreferences(context, "calendarWidgetSkin").getString(skinKey, "");
		data.load(context, widgetType, dir);
		return data;
	}

	void setChildState(int id, int visibility) {
		View v = findViewById(id);
		if (v != null) {
			v.setVisibility(visibility);
		}
	}

	void setChildBitmap(int id, Bitmap bitmap) {
		View v = findViewById(id);
		if (v instanceof ImageView) {
			((ImageView) v).setImageBitmap(bitmap);
		}
	}

	void setChildText(int id, String text) {
		View v = findViewById(id);
		if (v instanceof TextView) {
			((TextView) v).setText(text);
		}
	}

	void setChildResource(int id, int resId) {
		View v = findViewById(id);
		if (v instanceof ImageView) {
			((ImageView) v).setImageResource(resId);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		timeReceiver = new PandaTimeReceiver(this);
		IntentFilter timeFilter = new IntentFilter();
		timeFilter.addAction(Intent.ACTION_TIME_TICK);
		timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		timeFilter.addAction(Intent.ACTION_DATE_CHANGED);
		timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
		timeFilter.addAction(Intent.ACTION_SCREEN_OFF);
		timeFilter.addAction(Intent.ACTION_SCREEN_ON);
		timeFilter.addAction(WidgetUpdater.ACTION_REFRESH);
		context.registerReceiver(timeReceiver, timeFilter);
		updateReceiver = new WeatherUpdateReceiver(this);
		context.registerReceiver(updateReceiver, new IntentFilter("com.calendar.action.UPDATE_WEATHER"));
		cityObserver = new WeatherContentObserver(this, handler);
		context.getContentResolver().registerContentObserver(CityProvider.CITY_URI, true, cityObserver);
		updateWidget(0);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			context.unregisterReceiver(timeReceiver);
			context.unregisterReceiver(updateReceiver);
			context.getContentResolver().unregisterContentObserver(cityObserver);
		} catch (Exception e) {
		}
	}
}
