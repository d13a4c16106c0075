/*
 * A weather panel that inflates its layout, lays a spinning loading image over it, and on each
 * attach to a window hides the panel, starts the spin and passes a WeatherUpdateHandler to
 * WeatherUtil.getWeatherInfoAsync. That handler holds the view weakly and expects msg.obj to be a
 * WeatherInfo. It fills the city, description, temperature, wind, humidity and air rows with text
 * and left icons, then stops the spinner and shows the panel. A tap on the city or find-more text
 * hides this whole view before notifying the optional SimpleWeatherCallBack, and a touch-down
 * outside the panel's bounds hides it as well.
 */
package com.baidu.screenlock.core.lock.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.utils.WeatherUtil;
import com.baidu.screenlock.core.lock.utils.WeatherUtil.WeatherInfo;
import com.nd.hilauncherdev.common.util.DisplayUtils;

import java.lang.ref.WeakReference;

public class Ios8WeatherSimpleLayout extends FrameLayout {

    View mRootLayout;
    TextView mCityView;
    TextView mDescView;
    TextView mIntervalView;
    TextView mTemperatureView;
    TextView mWindView;
    TextView mHumidity;
    TextView mAirView;
    TextView mFindMoreView;
    private ImageView mLoadingView;
    private Context mContext;

    /**
     * Optional; both click branches check it for null, so the view still hides itself when no
     * callback is set.
     */
    SimpleWeatherCallBack mCallback;

    /**
     * Simple construction to use when creating a view from code.
     * 
     * @param context The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     */
    public Ios8WeatherSimpleLayout(Context context) {
        this(context, null);
    }

    /**
     * Construction to use when creating a view from an XML file. (always call
     * from subclass).
     * 
     * @param context The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    public Ios8WeatherSimpleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Construction to use when creating a view from an XML file. (always call
     * from subclass).
     * 
     * @param context The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyle An attribute in the current theme that contains a
     *            reference to a style resource that supplies default values for
     *            the view.
     */
    public Ios8WeatherSimpleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);

        // Attaching to this view makes the inflated panel a child; the loading image is added
        // after it, so FrameLayout draws the spinner on top.
        inflater.inflate(R.layout.lc_view_widget_weather_simple_layout, this, true);

        mContext = context;
        mLoadingView = new ImageView(context);
        mLoadingView.setImageResource(R.drawable.zns_l_n_checking);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(mLoadingView, params);

        // Must follow the inflate call, because findViewById only finds the children it added.
        initView();
    }

    private void initView() {
        mRootLayout = findViewById(R.id.zns_weather_layout_root);

        Drawable bgDrawable = mRootLayout.getBackground();
        if (bgDrawable != null) {
            // SRC_ATOP paints black only where the background already has pixels, so its shape is
            // kept; an alpha of 120 out of 255 leaves it about half transparent.
            bgDrawable.setColorFilter(Color.parseColor("#000000"), android.graphics.PorterDuff.Mode.SRC_ATOP);
            bgDrawable.setAlpha(120);
        }

        mCityView = (TextView) findViewById(R.id.zns_weather_city);
        mDescView = (TextView) findViewById(R.id.zns_weather_desc);
        mIntervalView = (TextView) findViewById(R.id.zns_weather_interval);
        mTemperatureView = (TextView) findViewById(R.id.zns_weather_temperature);
        mWindView = (TextView) findViewById(R.id.zns_weather_win);
        mHumidity = (TextView) findViewById(R.id.zns_weather_humidity);
        mAirView = (TextView) findViewById(R.id.zns_weather_air);
        mFindMoreView = (TextView) findViewById(R.id.zns_weather_find_more);

        // A clickable view gets true back from super.onTouchEvent, so it keeps the touch stream
        // that onTouchEvent inspects.
        setClickable(true);

        mFindMoreView.setOnClickListener(mClickListener);
        mCityView.setOnClickListener(mClickListener);
    }    

    private void startLoading() {
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.bd_l_anim_loading_round_right);
        // Clearing first lets a repeated attach restart the spin from the start instead of
        // stacking animations.
        mLoadingView.clearAnimation();
        mLoadingView.startAnimation(anim);
    }

    final void stopLoading() {
        mLoadingView.clearAnimation();
        mLoadingView.setVisibility(GONE);
    }
 
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The panel stays hidden until handleMessage has filled every row and makes it visible
        // again.
        mRootLayout.setVisibility(View.INVISIBLE);

        startLoading();

        // The Handler is created on the thread calling onAttachedToWindow, so handleMessage runs
        // on that thread's looper and can touch the views.
        WeatherUtil.getWeatherInfoAsync(getContext(), new WeatherUpdateHandler(this));
    }
 

    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mFindMoreView) {
                Ios8WeatherSimpleLayout.this.setVisibility(View.GONE);
                if (mCallback != null)
                    mCallback.onMoreInformation();
            } else if (v == mCityView) {
                Ios8WeatherSimpleLayout.this.setVisibility(View.GONE);
                if (mCallback != null)
                    mCallback.onSelectCity();
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The panel's left, top, right and bottom are in this view's coordinates, as are
                // event.getX/getY; with a panel at (40,100)-(680,500), a touch at (20,300) falls
                // outside and hides the view.
                RectF area = new RectF(mRootLayout.getLeft(), mRootLayout.getTop(), mRootLayout.getRight(),
                        mRootLayout.getBottom());
                if (!area.contains(event.getX(), event.getY())) {
                    setVisibility(GONE);
                }
                break;
        }
        // Still delegated so the clickable state reports the event as handled.
        return super.onTouchEvent(event);
    }

    public void setSimpleWeatherCallBack(SimpleWeatherCallBack callback) {

        mCallback = callback;

    }

    public interface SimpleWeatherCallBack {

        public void onMoreInformation();

        public void onSelectCity();
    }

    /**
     * Static and holding only a WeakReference, so a pending message does not keep the view or its
     * Context reachable.
     */
    static class WeatherUpdateHandler extends Handler {

        private WeakReference<Ios8WeatherSimpleLayout> mWeatherView;

        public WeatherUpdateHandler(Ios8WeatherSimpleLayout view) {
            mWeatherView = new WeakReference<Ios8WeatherSimpleLayout>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            Ios8WeatherSimpleLayout view = mWeatherView.get();
            try {
                // The view may already have been collected by the time the result arrives; then
                // the message is dropped.
                if (view == null)
                    return;

                WeatherInfo cityBaseWeather = (WeatherInfo) msg.obj;

                // 标题
                view.mCityView.setText(cityBaseWeather.city);

                view.mDescView.setText(cityBaseWeather.temperatureDesc);

                view.mIntervalView.setText(cityBaseWeather.temperatureInterval);

                int weatherIconSize = DisplayUtils.dipToPx(view.getContext(), 25f);

                Drawable weatherIconDrawable = null;
                try {
                    // An icon id of 0 means no icon; a failed lookup also leaves the drawable
                    // null, so the description shows no left icon.
                    if (cityBaseWeather.temperatureIcon != 0) {
                        weatherIconDrawable = view.getResources().getDrawable(
                                cityBaseWeather.temperatureIcon);
                        weatherIconDrawable.setBounds(0, 0, weatherIconSize, weatherIconSize);
                    }
                } catch (Exception e) {
                    // 天气图标找不到就不显示
                    e.printStackTrace();
                }
                // setCompoundDrawables draws using the bounds already set on the drawable, which
                // is why each icon gets explicit bounds (25dp square here, 20dp below).
                view.mDescView.setCompoundDrawables(weatherIconDrawable, null, null, null);


                // +-15度
                view.mTemperatureView.setText(cityBaseWeather.temperatureValue
                        + view.getResources().getString(R.string.weather_temperature_unit_du));

                // 刮风50米/秒
                view.mWindView.setText(cityBaseWeather.windDesc);

                int iconSize = DisplayUtils.dipToPx(view.getContext(), 20f);
                // Unlike the weather icon, this lookup and the two below are not guarded on their
                // own, so a bad id jumps to the outer catch.
                Drawable windnDrawable = view.getResources().getDrawable(
                        cityBaseWeather.windIcon);
                windnDrawable.setBounds(0, 0, iconSize, iconSize);
                view.mWindView.setCompoundDrawables(windnDrawable, null, null, null);

                // 潮湿
                view.mHumidity.setText(cityBaseWeather.humidityDesc);

                Drawable humidityDrawable = view.getResources().getDrawable(
                        cityBaseWeather.humidityIcon);
                humidityDrawable.setBounds(0, 0, iconSize, iconSize);
                view.mHumidity.setCompoundDrawables(humidityDrawable, null, null, null);

                // 差
                view.mAirView.setText(cityBaseWeather.airDesc);
                Drawable airIconDrawable = view.getResources().getDrawable(
                        cityBaseWeather.airIcon);
                airIconDrawable.setBounds(0, 0, iconSize, iconSize);
                view.mAirView.setCompoundDrawables(airIconDrawable, null, null, null);

                // Reached only when every row was filled; any exception, such as a null or wrongly
                // typed msg.obj, goes to the catch, which hides the whole view instead of showing
                // a partly filled panel.
                view.stopLoading();
                view.mRootLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    view.setVisibility(View.INVISIBLE);
                } catch (Exception e1) {
                    
                }
            }
        }
    }

}
