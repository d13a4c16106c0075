/*
 * Renders a weather widget skin into one bitmap. A caller builds the renderer with a context and
 * layout type, must call setSkin before render, and supplies data through setWeatherData and
 * setLoading. render sizes an ARGB bitmap from the skin layout, draws the background and the image
 * areas (clock digits, colon, AM/PM mark, weather icons, custom pictures), then resets per-render
 * caches and draws the text areas, filling their "$" placeholders with city, weather, air-quality,
 * almanac, lunar and date values. Images come from a skin folder on disk or in assets, falling
 * back to app-state resources and then to bundled raw resources. The custom typeface is static, so
 * every instance shares it.
 */
package com.nd.weather.widget.render;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.TextUtils;

import com.nd.calendar.common.net.NetworkUtils;
import com.nd.calendar.data.WeatherIconUtils;
import com.nd.calendar.logic.WeatherDataManager;
import com.nd.calendar.util.CalendarUtils;
import com.nd.calendar.util.TimeUtils;
import com.nd.weather.widget.AppStateUtils;
import com.nd.weather.widget.PrefsUtils;
import com.nd.weather.widget.R;
import com.weather.model.AlmanacInfo;
import com.weather.model.CityWeather;
import com.weather.model.DateInfo;
import com.weather.model.DayForecast;
import com.weather.model.NowWeather;
import com.weather.model.PmData;
import com.weather.model.PmInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WidgetRenderer {
    /**
     * Placeholder keys whose array position is the index handed to getPlaceholderValue, so
     * reordering or inserting a key shifts every mapping there. The blanking ranges in drawTexts
     * also use these positions: 2 is current temperature, 3 to 12 are forecast temperatures, and
     * 17 to 20 are air-quality values.
     */
    private static final String[] TEMPLATE_KEYS = {"$nd_city", "$nd_weather_temp_desp_now", "$nd_weather_temp_now", "$nd_weather_forecast_date_1_temp_1", "$nd_weather_forecast_date_2_temp_1", "$nd_weather_forecast_date_3_temp_1", "$nd_weather_forecast_date_4_temp_1", "$w_fd5_night_temp", "$nd_weather_forecast_date_1_temp_2", "$nd_weather_forecast_date_2_temp_2", "$nd_weather_forecast_date_3_temp_2", "$nd_weather_forecast_date_4_temp_2", "$w_fd5_day_temp", "$w_Day_temp", "$nd_weather_wind", "$w_cd_uv", "$nd_weather_humidity", "$nd_weather_pm_source", "$nd_weather_pm_air_grd", "$nd_weather_pm_air_type", "$nd_weather_pm_25", "$nd_weather_publish_time", "$nd_weather_update_time", "$nd_weather_publish_date", "$w_cd_yuCon", "$w_cd_jiCon", "$w_cd_chongCon", "$nd_week", "$nd_date_nl", "$nd_date_year", "$nd_nl_year", "$nd_date_short_type_3", "$nd_date_short_type_2", "$nd_date_short_type_1", "$nd_weather_forecast_date_1_week", "$nd_weather_forecast_date_2_week", "$nd_weather_forecast_date_3_week", "$nd_weather_forecast_date_4_week", "$w_fd5_week", "$nd_weather_forecast_date_1_desp", "$nd_weather_forecast_date_2_desp", "$nd_weather_forecast_date_3_desp", "$nd_weather_forecast_date_4_desp", "$nd_weather_forecast_date_5_desp", "$nd_weather_forecast_date_1_type_1", "$nd_weather_forecast_date_2_type_1", "$nd_weather_forecast_date_3_type_1", "$nd_weather_forecast_date_4_type_1", "$nd_weather_forecast_date_5_type_1", "$nd_weather_forecast_date_1_type_2", "$nd_weather_forecast_date_2_type_2", "$nd_weather_forecast_date_3_type_2", "$nd_weather_forecast_date_4_type_2", "$nd_weather_forecast_date_5_type_2", "$nd_date_jq"};
    /**
     * Shared by all renderers; loaded from the font path in preferences the first time drawTexts
     * finds it null or when fontChanged is set.
     */
    public static Typeface pandaTypeface = null;
    /**
     * Set to force the next drawTexts to reload pandaTypeface. drawTexts clears it before
     * reloading.
     */
    public static Boolean fontChanged = Boolean.FALSE;
    private Context context;
    private AssetManager assetManager;
    private Resources resources;
    private WeatherData skin;
    /**
     * When true and a weather icon name is empty while the network is up, drawWeatherIcon shows
     * the bundled update placeholder image.
     */
    private boolean loading = false;
    private Canvas canvas;
    /**
     * Starts as an empty CityWeather in the constructor and is replaced through setWeatherData
     * before rendering.
     */
    private CityWeather weather = null;
    /**
     * Zero selects the 4x1 background image in drawBackground. Any other value selects the 4x2
     * one.
     */
    private int layoutType;
    private AppStateUtils appState;
    private WeatherDataManager dataManager;
    /**
     * Network availability sampled once, in the constructor. It gates the loading placeholder and
     * is passed to WeatherIconUtils.openIcon.
     */
    boolean mIsLocated = true;
    /**
     * Flag value 3 sets both anti-aliasing and bitmap filtering (Paint flags 1 and 2), so scaled
     * skin images and text are drawn smoothly.
     */
    static PaintFlagsDrawFilter mDrawFilter = new PaintFlagsDrawFilter(0, 3);

    /**
     * Bundled digit images indexed by the digit itself, 0 to 9. drawDigit uses them as its last
     * fallback.
     */
    public int[] mResultsOfWeathertomorrow = {R.drawable.n0, R.drawable.n1, R.drawable.n2, R.drawable.n3, R.drawable.n4, R.drawable.n5, R.drawable.n6, R.drawable.n7, R.drawable.n8, R.drawable.n9};
    /**
     * Cached almanac result for the current day. refreshData clears it and getAlmanacInfo fills it
     * on first use.
     */
    AlmanacInfo mSkipAnimation = null;
    /**
     * True when the weather data carries a city code. Recomputed by refreshData. Without a city,
     * placeholders 0 to 23 yield nothing except the prompt for index 0.
     */
    boolean hasCity = false;
    /**
     * Date used by all date, lunar and almanac placeholders, taken once per render in refreshData.
     */
    DateInfo today = null;
    /**
     * Forecast day list. Index 0 is not read by any placeholder, and indices 1 to 5 feed the
     * forecast keys.
     */
    ArrayList mForecastsResults = null;
    /**
     * Lunar text split in two by hasLunarParts: part 0 feeds key 30 and part 1 feeds key 28.
     */
    String[] lunarParts = null;
    /**
     * Air-quality data chosen by getPmData and cached until refreshData clears it.
     */
    PmData pmData = null;

    public WidgetRenderer(Context context, int layoutType) {
        this.context = context;
        this.layoutType = layoutType;
        this.weather = new CityWeather(1);
        // Checked only here. A renderer created offline keeps treating the network as unavailable
        // for its whole life.
        this.mIsLocated = NetworkUtils.isNetworkAvailable(context);
        this.appState = AppStateUtils.getInstance(context);
    }

    /**
     * Picks a source for one clock digit image. With built-in digits, source 1 reads the bundled
     * resource, and otherwise app-state resources are used when available. Without built-in
     * digits, the skin's "n<digit>.png" is read from disk or assets. If no stream results, the
     * bundled digit is used, so a digit is always attempted.
     */
    private void drawDigit(int digit, WidgetArea widgetArea) {
        InputStream inputStream = null;
        String name = "n" + digit;
        try {
            if (this.skin.layout.usesBuiltinDigits()) {
                if (this.skin.layout.digitSource == 1) {
                    inputStream = this.resources.openRawResource(this.mResultsOfWeathertomorrow[digit]);
                } else if (this.appState.isAvailable()) {
                    inputStream = this.appState.openResource(name);
                }
            } else {
                String path = this.skin.path + name + ".png";
                // FileInputStream and AssetManager.open both throw IOException for a missing file,
                // which sends control to the catch below.
                inputStream = this.skin.fromFile ? new FileInputStream(path) : this.assetManager.open(path);
            }
        } catch (IOException e) {
            // A missing skin digit falls back to app-state resources only for digit source 0.
            // Other sources go on to the bundled image.
            if (this.appState.isAvailable() && this.skin.layout.digitSource == 0) {
                inputStream = this.appState.openResource(name);
            }
        }
        if (inputStream == null) {
            inputStream = this.resources.openRawResource(this.mResultsOfWeathertomorrow[digit]);
        }
        try {
            drawImage(inputStream, widgetArea, this.canvas);
        } catch (Exception e2) {
        } finally {
            // Closed here in every case because drawImage never closes the stream it is given.
            closeQuietly(inputStream);
        }
    }

    /**
     * Closes a stream and ignores null and any IOException, so cleanup in finally blocks never
     * throws.
     */
    static final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Decodes the stream and draws the image scaled into the area's bounds on the canvas. The
     * decoded bitmap is recycled right after drawing, because its pixels have already been copied
     * into the canvas bitmap. All exceptions are swallowed, so a corrupt image simply leaves the
     * area empty.
     */
    private void drawImage(InputStream inputStream, WidgetArea widgetArea, Canvas canvas) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(inputStream);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            bitmapDrawable.setBounds(widgetArea.bounds);
            bitmapDrawable.draw(canvas);
            if (bitmapDrawable != null) {
                bitmapDrawable.setCallback(null);
            }
        } catch (Exception e) {
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Draws a weather icon for a condition text. Night variants apply only to the current-weather
     * icon, and only when the weather data reports night. Skins with built-in icons go through
     * WeatherIconUtils, while other skins load their own icon files. A missing skin file falls
     * back to the built-in icon for the same condition.
     */
    private void drawWeatherIcon(String iconName, boolean isCurrent, WidgetArea widgetArea) {
        boolean useAppIcons = false;
        boolean night = isCurrent && this.weather.isNight();
        InputStream inputStream;
        // All three must hold: data still loading, no condition text yet, and a network available.
        // Then a generic "updating" image is shown instead of a guessed icon.
        if (this.loading && TextUtils.isEmpty(iconName) && this.mIsLocated) {
            inputStream = this.resources.openRawResource(R.drawable.wip_na_update);
        } else {
            // App icon names are used when the icon source is 1 or when app-state resources exist.
            // The same flag decides the fallback name in the catch block.
            if (this.skin.layout.iconSource == 1 || this.appState.isAvailable()) {
                useAppIcons = true;
            }
            try {
                if (this.skin.layout.usesBuiltinIcons()) {
                    String name = WeatherIconUtils.getIconName(iconName, night, useAppIcons);
                    inputStream = WeatherIconUtils.openIcon(this.context, name, this.skin.layout.iconSource, this.mIsLocated);
                } else {
                    String fileName = WeatherIconUtils.getIconFileName(iconName, night);
                    String path = this.skin.path + fileName;
                    inputStream = this.skin.fromFile ? new FileInputStream(new File(path)) : this.assetManager.open(path);
                }
            } catch (IOException e) {
                // Skin file missing: use the built-in icon instead
                String name = WeatherIconUtils.getIconName(iconName, night, useAppIcons);
                inputStream = WeatherIconUtils.openIcon(this.context, name, this.skin.layout.iconSource, this.mIsLocated);
            }
        }
        try {
            drawImage(inputStream, widgetArea, this.canvas);
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * Reads the system "time_12_24" setting. A missing value (null) counts as 12-hour, so only an
     * explicit "24" gives 24-hour digits.
     */
    private static boolean is24HourFormat(Context context) {
        String string = Settings.System.getString(context.getContentResolver(), "time_12_24");
        return string != null && string.equals("24");
    }

    /**
     * Draws one named skin image from disk or assets. It returns false instead of throwing when
     * the file is missing or unreadable, so a skin may omit colon, am/pm or custom images.
     */
    private boolean drawSkinImage(String path, WidgetArea widgetArea) {
        InputStream inputStream = null;
        try {
            inputStream = this.skin.fromFile ? new FileInputStream(new File(path)) : this.assetManager.open(path);
            drawImage(inputStream, widgetArea, this.canvas);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * Returns the text for the placeholder at this TEMPLATE_KEYS index. Indices 0 to 23 describe
     * the city's weather and need hasCity. Indices 24 and up come from the almanac, the date,
     * lunar text and the forecast list. Any exception gives null: for example a forecast list
     * shorter than six days, or getPmData returning null. drawTexts turns null into an empty
     * replacement or a blanked text. Depends on refreshData having run in the same render.
     */
    private String getPlaceholderValue(int index) {
        try {
            if (index >= 0 && index < 24) {
                if (this.hasCity) {
                    NowWeather now = this.weather.getNowWeather();
                    switch (index) {
                        case 0:
                            return this.weather.getCityName();
                        case 1:
                            return now.getWeather();
                        case 2:
                            String temp = now.getTemperature();
                            // A temperature reported as "N/A" becomes empty, which makes drawTexts
                            // hide the whole text for key 2.
                            return "N/A".equals(temp) ? "" : temp;
                        case 3:
                            return getNightTemp(1);
                        case 4:
                            return getNightTemp(2);
                        case 5:
                            return getNightTemp(3);
                        case 6:
                            return getNightTemp(4);
                        case 7:
                            return getNightTemp(5);
                        case 8:
                            return getDayTemp(1);
                        case 9:
                            return getDayTemp(2);
                        case 10:
                            return getDayTemp(3);
                        case 11:
                            return getDayTemp(4);
                        case 12:
                            return getDayTemp(5);
                        case 13:
                            String str = ((DayForecast) this.mForecastsResults.get(1)).dayTempText;
                            // If the day temperature text contains the marker "暂无" anywhere, only
                            // that marker is returned, dropping any surrounding text.
                            return (!TextUtils.isEmpty(str) && str.indexOf("暂无") != -1) ? "暂无" : str;
                        case 14:
                            return now.getWind();
                        case 15:
                            return now.getUv();
                        case 16:
                            return now.getHumidity();
                        case 17:
                            return getPmData().getSource();
                        case 18:
                            return getPmData().getAirGrade();
                        case 19:
                            return getPmData().getAirType();
                        case 20:
                            return getPmData().getPm25();
                        case 21:
                            return this.weather.getPublishTime();
                        case 22:
                            Date updateDate = TimeUtils.parseDate(this.weather.getUpdateTime());
                            // Formats the parsed update time as hours and minutes with two digits
                            // each, so 7:05 gives "07:05".
                            return String.format("%02d:%02d", Integer.valueOf(updateDate.getHours()), Integer.valueOf(updateDate.getMinutes()));
                        case 23:
                            return this.weather.getPublishDate();
                    }
                } else if (index == 0) {
                    // Without a city, only the city placeholder yields text: this prompt. Other
                    // weather keys return null.
                    return "请您添加要预报的城市";
                }
            } else {
                switch (index) {
                    case 24:
                        return getAlmanacInfo().getSuitable();
                    case 25:
                        return getAlmanacInfo().getAvoid();
                    case 26:
                        return getAlmanacInfo().getClash();
                    case 27:
                        return CalendarUtils.getWeekText(this.today);
                    case 28:
                        if (hasLunarParts()) {
                            return this.lunarParts[1];
                        }
                        return null;
                    case 29:
                        // "%d" gives the Gregorian year without padding, for example "2024" stays
                        // "2024".
                        return String.format("%d", Integer.valueOf(this.today.year));
                    case 30:
                        if (hasLunarParts()) {
                            return this.lunarParts[0];
                        }
                        return null;
                    case 31:
                        // Month and day are zero-padded, so March 5 gives "03/05". The next two
                        // cases use "-" and the Chinese month and day suffixes.
                        return String.format("%02d/%02d", Integer.valueOf(this.today.month), Integer.valueOf(this.today.day));
                    case 32:
                        return String.format("%02d-%02d", Integer.valueOf(this.today.month), Integer.valueOf(this.today.day));
                    case 33:
                        return String.format("%02d月%02d日", Integer.valueOf(this.today.month), Integer.valueOf(this.today.day));
                    case 34:
                        return ((DayForecast) this.mForecastsResults.get(1)).weekText;
                    case 35:
                        return ((DayForecast) this.mForecastsResults.get(2)).weekText;
                    case 36:
                        return ((DayForecast) this.mForecastsResults.get(3)).weekText;
                    case 37:
                        return ((DayForecast) this.mForecastsResults.get(4)).weekText;
                    case 38:
                        return ((DayForecast) this.mForecastsResults.get(5)).weekText;
                    case 39:
                        return ((DayForecast) this.mForecastsResults.get(1)).description;
                    case 40:
                        return ((DayForecast) this.mForecastsResults.get(2)).description;
                    case 41:
                        return ((DayForecast) this.mForecastsResults.get(3)).description;
                    case 42:
                        return ((DayForecast) this.mForecastsResults.get(4)).description;
                    case 43:
                        return ((DayForecast) this.mForecastsResults.get(5)).description;
                    case 44:
                        return ((DayForecast) this.mForecastsResults.get(1)).type1;
                    case 45:
                        return ((DayForecast) this.mForecastsResults.get(2)).type1;
                    case 46:
                        return ((DayForecast) this.mForecastsResults.get(3)).type1;
                    case 47:
                        return ((DayForecast) this.mForecastsResults.get(4)).type1;
                    case 48:
                        return ((DayForecast) this.mForecastsResults.get(5)).type1;
                    case 49:
                        return ((DayForecast) this.mForecastsResults.get(1)).type2;
                    case 50:
                        return ((DayForecast) this.mForecastsResults.get(2)).type2;
                    case 51:
                        return ((DayForecast) this.mForecastsResults.get(3)).type2;
                    case 52:
                        return ((DayForecast) this.mForecastsResults.get(4)).type2;
                    case 53:
                        return ((DayForecast) this.mForecastsResults.get(5)).type2;
                    case 54:
                        return CalendarUtils.getSolarTerm(this.today);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Must run before drawTexts in each render. It reloads the forecast list, today's date and the
     * city flag, and clears the almanac, lunar and air-quality caches, so those are looked up
     * again for the new date and data rather than reused from the previous render.
     */
    private final void refreshData() {
        this.mForecastsResults = this.weather.getForecastInfo().getDays();
        this.today = CalendarUtils.now();
        this.hasCity = !TextUtils.isEmpty(this.weather.getCityCode());
        this.mSkipAnimation = null;
        this.lunarParts = null;
        this.pmData = null;
    }

    /**
     * Queries the almanac for today once per render. Any non-zero query result blanks the
     * suitable, avoid and clash texts, so those placeholders render empty instead of null.
     */
    private final AlmanacInfo getAlmanacInfo() {
        if (this.mSkipAnimation == null) {
            this.mSkipAnimation = new AlmanacInfo();
            if (this.dataManager.getAlmanacSource().queryAlmanac(this.today, this.mSkipAnimation) != 0) {
                this.mSkipAnimation.setSuitable("");
                this.mSkipAnimation.setAvoid("");
                this.mSkipAnimation.setClash("");
            }
        }
        return this.mSkipAnimation;
    }

    /**
     * Walks the layout's image areas and draws each by its type string; unknown types are skipped.
     * The hour is converted to 12-hour form unless the system uses 24 hours: 13 becomes 1, 0
     * becomes 12, and 12 stays 12. Each hour or minute digit is drawn as its own image, so 9:47
     * draws 0, 9, 4 and 7. The forecast icons read the day list directly, since refreshData has
     * not yet run at this point in render.
     */
    private void drawImages() {
        DateInfo now = CalendarUtils.now();
        int hour = now.hour;
        if (!is24HourFormat(this.context)) {
            if (hour > 12) {
                hour -= 12;
            } else if (hour == 0) {
                hour = 12;
            }
        }
        ArrayList days = this.weather.getForecastInfo().getDays();
        List<WidgetArea> areas = this.skin.layout.getImageAreas();
        for (int i = 0; i < areas.size(); i++) {
            WidgetArea widgetArea = areas.get(i);
            if (widgetArea.type.equals("ND_TIME_HOUR_POSITION_1")) {
                drawDigit(hour / 10, widgetArea);
            } else if (widgetArea.type.equals("ND_TIME_HOUR_POSITION_2")) {
                drawDigit(hour % 10, widgetArea);
            } else if (widgetArea.type.equals("ND_TIME_MINUTE_POSITION_1")) {
                drawDigit(now.minute / 10, widgetArea);
            } else if (widgetArea.type.equals("ND_TIME_MINUTE_POSITION_2")) {
                drawDigit(now.minute % 10, widgetArea);
            } else if (widgetArea.type.equals("ND_TIME_COLON")) {
                drawSkinImage(this.skin.path + "colon.png", widgetArea);
            } else if (widgetArea.type.equals("ND_TIME_AMPM")) {
                if (!is24HourFormat(this.context)) {
                    String path;
                    // Calendar field 9 is AM_PM, where 0 means morning. The AM/PM image is drawn
                    // only in 12-hour mode.
                    if (Calendar.getInstance().get(9) == 0) {
                        path = this.skin.path + "am.png";
                    } else {
                        path = this.skin.path + "pm.png";
                    }
                    drawSkinImage(path, widgetArea);
                }
            } else if (widgetArea.type.equals("ND_WEATHER_ICON_CURRENT")) {
                drawWeatherIcon(this.weather.getNowWeather().getWeather(), true, widgetArea);
            } else if (widgetArea.type.equals("ND_WEATHER_ICON_FORECAST_DAY_1")) {
                drawWeatherIcon(((DayForecast) days.get(1)).description, false, widgetArea);
            } else if (widgetArea.type.equals("ND_WEATHER_ICON_FORECAST_DAY_2")) {
                drawWeatherIcon(((DayForecast) days.get(2)).description, false, widgetArea);
            } else if (widgetArea.type.equals("ND_WEATHER_ICON_FORECAST_DAY_3")) {
                drawWeatherIcon(((DayForecast) days.get(3)).description, false, widgetArea);
            } else if (widgetArea.type.equals("ND_WEATHER_ICON_FORECAST_DAY_4")) {
                drawWeatherIcon(((DayForecast) days.get(4)).description, false, widgetArea);
            } else if (widgetArea.type.equals("CT_WEATHER_ICON_FORECAST_DAY_5")) {
                drawWeatherIcon(((DayForecast) days.get(5)).description, false, widgetArea);
            } else if (widgetArea.type.equals("ND_CUSTOM")) {
                drawSkinImage(this.skin.path + widgetArea.fileName, widgetArea);
            }
        }
    }

    /**
     * Draws every custom text area whose template is non-empty. Each placeholder found in the
     * template is replaced with its current value, the result is clipped to maxLength and drawn
     * with the area's color, size, shadow and alignment. The computed bounds are stored back on
     * the area for later hit testing.
     */
    private void drawTexts() {
        List<WidgetText> textAreas = this.skin.layout.getTextAreas();
        TextPaint textPaint = new TextPaint(1);
        textPaint.density = this.resources.getDisplayMetrics().density;
        textPaint.setDither(true);
        // Locks on the shared flag so two renderers do not reload the shared typeface at the same
        // time.
        synchronized (fontChanged) {
            if (pandaTypeface == null || fontChanged.booleanValue()) {
                try {
                    // Cleared before loading, so a failed load is not retried on every render
                    // unless the typeface is still null.
                    fontChanged = false;
                    String fontPath = PrefsUtils.getPreferences(this.context, "calendarWidgetSkin").getString("widget_panda_font", "");
                    if (TextUtils.isEmpty(fontPath)) {
                        // An empty font path means the platform default font. Because the field
                        // stays null, the preference is read again on each render.
                        pandaTypeface = null;
                    } else {
                        pandaTypeface = Typeface.createFromFile(fontPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (pandaTypeface != null) {
            textPaint.setTypeface(pandaTypeface);
        }
        int size = textAreas.size();
        int i = 0;
        while (i < size) {
            WidgetText widgetText = textAreas.get(i);
            if (widgetText.type.equals("ND_CUSTOM") && !TextUtils.isEmpty(widgetText.text)) {
                String text = widgetText.text;
                // Checks the keys in array order. A value containing another key's text could be
                // replaced again by a later key.
                for (int keyIndex = 0; keyIndex < TEMPLATE_KEYS.length; keyIndex++) {
                    if (text.contains(TEMPLATE_KEYS[keyIndex])) {
                        String value = getPlaceholderValue(keyIndex);
                        // Temperature and air quality texts are hidden entirely when their value is missing
                        if ((keyIndex >= 17 && keyIndex <= 20 || keyIndex >= 3 && keyIndex <= 12 || keyIndex == 2) && TextUtils.isEmpty(value)) {
                            text = "";
                            break;
                        }
                        if (value == null) {
                            value = "";
                        }
                        text = text.replace(TEMPLATE_KEYS[keyIndex], value);
                    }
                }
                if (!TextUtils.isEmpty(text)) {
                    try {
                        // Clips by character count, for example maxLength 4 turns "Beijing" into
                        // "Beij". Zero or negative means no limit.
                        if (widgetText.maxLength > 0 && widgetText.maxLength < text.length()) {
                            text = text.substring(0, widgetText.maxLength);
                        }
                    } catch (Exception e2) {
                    }
                    // OR-ing 0xFF000000 forces full opacity, so a skin color given as 0x336699 is
                    // drawn as 0xFF336699.
                    textPaint.setColor(widgetText.color | -16777216);
                    textPaint.setTextSize(widgetText.textSize);
                    if (widgetText.hasShadow) {
                        int shadowColor = widgetText.shadowColor;
                        // Zero shadow offsets are raised to 1 and written back into the area
                        // object, so the change persists for later renders of the same skin.
                        if (widgetText.shadowDx == 0) {
                            widgetText.shadowDx = 1;
                        }
                        if (widgetText.shadowDy == 0) {
                            widgetText.shadowDy = 1;
                        }
                        textPaint.setShadowLayer(widgetText.shadowRadius, widgetText.shadowDx, widgetText.shadowDy, shadowColor | -16777216);
                    } else {
                        textPaint.clearShadowLayer();
                    }
                    Rect rect = new Rect();
                    textPaint.getTextBounds(text, 0, text.length(), rect);
                    int width = rect.width();
                    int height = rect.height();
                    // The box starts with the baseline point (x, y) as its bottom-left corner and
                    // is then shifted to match the chosen alignment.
                    rect.set(widgetText.x, widgetText.y - height, width + widgetText.x, widgetText.y);
                    if (widgetText.align.equalsIgnoreCase("right")) {
                        rect.offset(-width, 0);
                        textPaint.setTextAlign(Paint.Align.RIGHT);
                    } else if (widgetText.align.equalsIgnoreCase("left")) {
                        textPaint.setTextAlign(Paint.Align.LEFT);
                    } else {
                        // Any alignment other than "right" or "left" is centred: the box is
                        // shifted by half its width. The integer division rounds a width of 51 to
                        // a shift of 25.
                        rect.offset((-width) / 2, 0);
                        textPaint.setTextAlign(Paint.Align.CENTER);
                    }
                    // Enlarge the bounds of small texts so they are easier to tap
                    int padY = 0;
                    int padX = 0;
                    int minWidth = 60;
                    if (widgetText.text.contains("$nd_city")) {
                        minWidth = 80;
                    }
                    // Pads the touch box to at least 60 pixels tall and 60 wide (80 for city
                    // texts). A text 20 high and 30 wide gets 20 above and below and 15 on each
                    // side, plus a further 20 on each side. That extra 20 is added only when some
                    // padding was needed.
                    if (height < 60) {
                        padY = (60 - height) / 2;
                    }
                    if (width < minWidth) {
                        padX = (minWidth - width) / 2;
                    }
                    if (padY != 0 || padX != 0) {
                        rect.set(rect.left - padX - 20, rect.top - padY, padX + rect.right + 20, padY + rect.bottom);
                    }
                    widgetText.bounds = rect;
                    // Both fields get the same Rect instance, so changing one later also changes
                    // the other.
                    widgetText.touchBounds = rect;
                    this.canvas.drawText(text, widgetText.x, widgetText.y, textPaint);
                }
            }
            i++;
        }
    }

    public int getLayoutType() {
        return this.layoutType;
    }

    /**
     * Night temperature of forecast day "day" (1 to 5). It throws when the list is shorter, which
     * getPlaceholderValue catches and turns into null.
     */
    final String getNightTemp(int day) {
        return ((DayForecast) this.mForecastsResults.get(day)).temperature.nightTemp;
    }

    final String getDayTemp(int day) {
        return ((DayForecast) this.mForecastsResults.get(day)).temperature.dayTemp;
    }

    public void setWeatherData(CityWeather weather) {
        this.weather = weather;
    }

    /**
     * Must be called before render. It also fetches the resources and data manager used by every
     * draw step. Asset skins use their own AssetManager when they carry one, else the app's
     * assets; file skins never set assetManager.
     */
    public void setSkin(WeatherData weatherData) {
        this.skin = weatherData;
        this.dataManager = WeatherDataManager.getInstance(this.context);
        this.resources = this.context.getResources();
        if (!this.skin.fromFile) {
            this.assetManager = this.skin.assetManager;
            if (this.assetManager == null) {
                this.assetManager = this.context.getAssets();
            }
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Draws in a fixed order: background first, images over it, then texts over both. refreshData
     * sits just before drawTexts because only the text placeholders read its fields. An exception
     * or OutOfMemoryError is logged and drops the canvas. A bitmap already created is still
     * returned, possibly partly drawn, while a failure before creation (such as a missing skin)
     * returns null.
     */
    public Bitmap render() {
        Bitmap bitmap = null;
        try {
            int width = this.skin.layout.getWidth();
            int height = this.skin.layout.getHeight();
            // Sized in pixels straight from the skin layout. A large layout can exhaust memory
            // here, which the OutOfMemoryError handler below catches.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(bitmap);
            this.canvas.setDrawFilter(mDrawFilter);
            drawBackground();
            drawImages();
            refreshData();
            drawTexts();
            this.canvas.save(31);
            this.canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
            this.canvas = null;
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
            this.canvas = null;
        }
        return bitmap;
    }

    /**
     * Splits today's lunar text once per render at the first-year separator "年 ". It is true only
     * when that split yields at least two parts. Empty lunar text leaves the cache null, so the
     * lookup is repeated on the next call.
     */
    final boolean hasLunarParts() {
        if (this.lunarParts == null) {
            String lunarText = CalendarUtils.getLunarText(this.today);
            if (!TextUtils.isEmpty(lunarText)) {
                this.lunarParts = lunarText.split("年 ");
            }
        }
        return this.lunarParts != null && this.lunarParts.length > 1;
    }

    /**
     * Chooses which air-quality data set feeds placeholders 17 to 20, by the source type of the
     * city's PM info. Type 0 gives none, type 2 gives local data, and type 3 follows the user's
     * "weatherPMSource" preference, where empty or "us" selects US data. Any other type gives US
     * data. A null result is not cached, so the choice is made again on each call.
     */
    final PmData getPmData() {
        if (this.pmData == null) {
            PmInfo pmInfo = this.weather.getPmInfo();
            if (pmInfo == null) {
                return null;
            }
            switch (pmInfo.getSourceType()) {
                case 0:
                    break;
                case 2:
                    this.pmData = pmInfo.getLocalData();
                    break;
                case 3:
                    String string = PrefsUtils.getPreferences(this.context, "calendarWidgetSet").getString("weatherPMSource", "");
                    if (TextUtils.isEmpty(string) || "us".equals(string)) {
                        this.pmData = pmInfo.getUsData();
                        break;
                    } else {
                        this.pmData = pmInfo.getLocalData();
                        break;
                    }
                default:
                    this.pmData = pmInfo.getUsData();
                    break;
            }
        }
        return this.pmData;
    }

    /**
     * Draws the full-size background from the layout's background area. Skins without a built-in
     * background supply their own 4x1 or 4x2 image from disk or assets. If that fails, or the skin
     * uses the built-in one, the matching app-state resource is used. If neither gives a stream,
     * nothing is drawn and the canvas stays transparent.
     */
    void drawBackground() {
        InputStream inputStream = null;
        try {
            boolean small;
            if (this.layoutType == 0) {
                small = true;
            } else {
                small = false;
            }
            if (!this.skin.layout.usesBuiltinBackground()) {
                String path;
                if (small) {
                    path = this.skin.path + "widget_4x1_bk.png";
                } else {
                    path = this.skin.path + "widget_4x2_bk.png";
                }
                try {
                    if (this.skin.fromFile) {
                        // Fall back to the file name written with an upper-case X
                        if (!new File(path).exists()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(this.skin.path);
                            sb.append(small ? "widget_4X1_bk.png" : "widget_4X2_bk.png");
                            path = sb.toString();
                        }
                        inputStream = new FileInputStream(new File(path));
                    } else {
                        inputStream = this.assetManager.open(path);
                    }
                } catch (Exception e) {
                }
            }
            if (inputStream == null) {
                // Resource names carry no extension, unlike the skin file names above.
                inputStream = this.appState.openResource(small ? "widget_4x1_bk" : "widget_4x2_bk");
            }
            if (inputStream != null) {
                drawImage(inputStream, this.skin.layout.backgroundArea, this.canvas);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            closeQuietly(inputStream);
        }
    }
}
