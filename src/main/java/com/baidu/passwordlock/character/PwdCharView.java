package com.baidu.passwordlock.character;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.passwordlock.base.BaseAnimationAdapter;
import com.baidu.passwordlock.base.BasePasswordView;
import com.baidu.passwordlock.base.CharGestureListener;
import com.baidu.passwordlock.base.OnUnlockListener;
import com.baidu.passwordlock.character.PwdCharCenterView.CharType;
import com.baidu.passwordlock.character.PwdCharCenterView.OnFontBgClickListener;
import com.baidu.passwordlock.character.PwdCharChargeView.OnBatteryIconClickListener;
import com.baidu.passwordlock.util.AssetsUtil;
import com.baidu.passwordlock.util.ElementInfoUtils;
import com.baidu.passwordlock.util.PwdDialogBuilder;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.util.BitmapUtil;
import com.nd.hilauncherdev.common.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Character lock screen
 *
 */
public class PwdCharView extends BasePasswordView implements CharGestureListener {

    public static final String TAG = "CharacterPasswordView";

    public static final int LENGTH_COUNT = 13;

    public static final String KEY_FONT_TOP_VALUE = "key_font_top_value";
    public static final String KEY_FONT_TOP_COLOR = "key_font_top_color";
    public static final String KEY_FONT_TOP_SIZE = "key_font_top_size";
    public static final String KEY_FONT_MONITOR_COLOR = "key_font_monitor_color";
    public static final String KEY_FONT_MONITOR_RADIUS = "key_font_monitor_size";
    public static final String KEY_FONT_CONTENT_VALUE = "key_font_content_value";
    public static final String KEY_FONT_CONTENT_COLOR = "key_font_content_color";
    public static final String KEY_FONT_CONTENT_SIZE = "key_font_content_size";

    public static final String KEY_SHAPE_RESOURCE_ID = "key_shape_resource_id";
    public static final String KEY_SHAPE_COLOR = "key_shape_color";
    public static final String KEY_SHAPE_SIZE = "key_shape_size";
    public static final String KEY_SHAPE_ALPHA = "key_shape_alpha";
    public static final String KEY_SHAPE_PRESS_COLOR = "key_shape_press_color";
    public static final String KEY_PASSWORD = "key_password";
    public static final String KEY_DATE_COLOR = "key_date_color";
    public static final String KEY_THEME_TYPE = "key_theme_type";
    public static final String KEY_LINE_COLOR = "key_line_color";
    public static final String KEY_BATTERY_COLOR = "key_battery_color";
    public static final String KEY_THEME_NAME = "key_theme_name";

    Context context;

    /** Background **/
    private ImageView ivBg;
    /** Date container **/
    private LinearLayout layoutDate;
    /** Central wheel **/
    PwdCharCenterView centerView;
    /** Battery **/
    private PwdCharChargeView chargeView;
    /** Date controls **/
    private PwdCharNormalDateView normalDateView;
    /** Date for the icon type **/
    private PwdCharIconDateView iconDateView;
    /** Content layout **/
    private LinearLayout layoutContent;
    /** Prompt text at the top **/
    private TextView tvTop;

    private TextView mCancelBtn;

    private ViewStub mCancelViewStub;

    private int topColor = Color.WHITE;
    private Animation alphaOutAnimation;
    private boolean isOutAnimationEnable = true;

    private float defaultTextSize;

    private boolean isRequestPreview;
    private boolean isShowDateLayout = true;
    private int dateTopMargin = 0;

    public PwdCharView(Context context) {
        this(context, null);
    }

    public PwdCharView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwdCharView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The layout is attached to this view before initView, because the child lookups there
        // need the inflated children.
        LayoutInflater.from(context).inflate(R.layout.bd_l_view_cha, this, true);
        initView();
        Log.e(PwdCharView.class.getSimpleName(), "onCreate");
    }

    /**
     * Initialize controls
     */
    private void initView() {
        defaultTextSize = getResources().getDimension(R.dimen.bd_l_cha_numb_item_tip_txt_size);
        Log.e(PwdCharCreateView.class.getSimpleName(), "defaultTextSize" + defaultTextSize);
        tvTop = (TextView) this.findViewById(R.id.bd_l_tip);
        tvTop.setOnClickListener(onTopTextClickListener);

        chargeView = (PwdCharChargeView) this.findViewById(R.id.bd_l_cha_charge);
        chargeView.setOnBatteryIconClickListener(onBatteryIconClickListener);

        centerView = (PwdCharCenterView) this.findViewById(R.id.bd_l_cha_center);
        // This view listens to its own center view. setGestureListener adds further listeners
        // rather than replacing this one.
        centerView.addGestureListener(this);

        layoutDate = (LinearLayout) this.findViewById(R.id.bd_l_cha_ll_date);
        layoutContent = (LinearLayout) this.findViewById(R.id.bd_l_cha_create_content);
        ivBg = (ImageView) this.findViewById(R.id.bd_l_cha_create_bg);

        // The cancel button is inflated lazily from this stub in showCancelView.
        mCancelViewStub = (ViewStub) this.findViewById(R.id.bd_l_cha_cancel_stub);
    }

    /**
     * Initialize the layout for the theme type
     *
     * @param type
     */
    private void initLayout(CharType type) {
        // initLayout reads isShowDateLayout, so setIsShowDateLayout has to be called before
        // setDefaultTheme or setType to take effect here.
        if (type == CharType.TYPE_ICON) {
            // Icon type: hide the prompt and move the center view up
            findViewById(R.id.bd_l_num_rl_tip).setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) centerView.getLayoutParams();
            lp.topMargin = 0;
        } else {
            // check whether the date layout is shown
            if (isShowDateLayout) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutDate.getLayoutParams();
                lp.topMargin = DisplayUtils.dip2px(getContext(), 20.0F);
                lp.weight = 1.5f;
            }
        }
        // A hidden date layout is INVISIBLE, not GONE, so it still takes space. Weight 2 sets how
        // much.
        if (!isShowDateLayout) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutDate.getLayoutParams();
            lp.weight = 2;
            layoutDate.setLayoutParams(lp);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Converts pixels to scaled pixels
     */
    private int px2sp(float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * Clear the central controls to monitor the number
     */
    public void clearMonitorNum() {
        centerView.clearMonitorNum();
    }

    /**
     * Battery color
     */
    public int getBatteryColor() {
        return chargeView.getColor();
    }

    /**
     * Get the background drawable resources
     */
    public Drawable getBgDrawable() {
        return ivBg.getDrawable();
    }

    /**
     * Bounds of the center view, narrowed once it has been laid out
     *
     * @return Rectangle
     */
    public RectF getCenterRect() {
        int left = centerView.getLeft();
        int right = centerView.getRight();
        // Before the first layout the width is 0, so the raw bounds are returned. After layout the
        // left edge moves in by 10dp and the right edge by 30dp. For example, at density 2 that is
        // left + 20px and right - 60px.
        if (centerView.getWidth() != 0) {
            left = centerView.getLeft() + DisplayUtils.dip2px(context, 10.0F);
            right = centerView.getRight() - DisplayUtils.dip2px(context, 30.0F);
        }
        return new RectF(left, centerView.getTop(), right, centerView.getBottom());
    }

    /**
     * Returns the center view
     */
    public PwdCharCenterView getCenterView() {
        return centerView;
    }

    /**
     * Collects the current settings as a map of strings
     */
    public HashMap getConfig() {

        HashMap config = new HashMap();
        // Any exception ends filling early and returns the keys put so far; callers may receive a
        // partial map.
        try {
            config.put(KEY_FONT_TOP_VALUE, "" + getTopText());
            config.put(KEY_FONT_TOP_COLOR, "" + getTopTextColor());
            config.put(KEY_FONT_TOP_SIZE, "" + getTopSize());
            config.put(KEY_FONT_MONITOR_COLOR, "" + centerView.getMonitorColor());
            config.put(KEY_FONT_MONITOR_RADIUS, "" + centerView.getMonitorRadius());
            config.put(KEY_FONT_TOP_SIZE, "" + getTopSize());
            JSONObject json = new JSONObject();
            // Content is stored as JSON keyed by index. For example, ["A","B","C"] gives
            // {"0":"A","1":"B","2":"C"}, and the analytics event gets "A,B,C".
            CharSequence[] numarray = centerView.getFontText();
            // This inner try lets a failure while building content or sending the event still
            // leave the remaining keys stored. In that case the JSON may be partial or "{}".
            try {
                StringBuffer data = new StringBuffer();
                for (int i = 0; i < numarray.length; i++) {
                    json.put("" + i, "" + numarray[i]);
                    if (i != numarray.length - 1) {
                        data.append(numarray[i] + ",");
                    } else {
                        data.append(numarray[i]);
                    }
                }
                HiAnalytics.instance(getContext()).submitEvent(getContext(), 31020207, data.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The JSON is stored as its text form.
            config.put(KEY_FONT_CONTENT_VALUE, "" + json);
            config.put(KEY_FONT_CONTENT_COLOR, "" + getFontColor());
            config.put(KEY_FONT_CONTENT_SIZE, "" + getFontSize());

            config.put(KEY_SHAPE_RESOURCE_ID, "" + centerView.getShapeID());
            config.put(KEY_SHAPE_COLOR, "" + centerView.getShapeColor());
            config.put(KEY_SHAPE_SIZE, "" + centerView.getShapeWidth());

            config.put(KEY_PASSWORD, "" + centerView.getCurSelected());
            config.put(KEY_SHAPE_ALPHA, "" + centerView.getShapeAlpha());
            config.put(KEY_SHAPE_PRESS_COLOR, "" + centerView.getShapePressColor());
            // The date color key is present only when a normal date view exists. It is absent for
            // the icon type or when the date layout was never shown.
            if (normalDateView != null) {
                config.put(KEY_DATE_COLOR, "" + normalDateView.getColor());
            }
            config.put(KEY_THEME_TYPE, "" + centerView.getType().toString());
            Log.e("PwdCharView", "key_theme_type" + centerView.getType().toString());
            config.put(KEY_LINE_COLOR, "" + centerView.getLineColor());
            Log.e("PwdCharView", "key_line_color" + centerView.getLineColor());
            config.put(KEY_BATTERY_COLOR, "" + getBatteryColor());
            Log.e("PwdCharView", "key_battery_color" + getBatteryColor());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    @Override
    public String getPassword() {
        return null;
    }

    /**
     * Get the current selection of the center view
     */
    public String getCurSelected() {
        return centerView.getCurSelected();
    }

    /**
     * Get ElementInfo data set
     */
    public ArrayList getElementInfos() {
        ArrayList result = new ArrayList();
        if (normalDateView != null && normalDateView.getParent() == layoutDate) {
            result.addAll(normalDateView.getElementInfos(1.0F, 1.0F));
        }
        if (tvTop.getVisibility() == View.VISIBLE && getTopText() != null) {
            result.add(ElementInfoUtils.getTextInfo(context, tvTop, 1.0F, 1.0F));
        }
        result.addAll(centerView.getElementInfos(1.0F, 1.0F));
        result.addAll(chargeView.getElementInfos(1.0F, 1.0F));
        return result;
    }

    public Drawable getFontBgDrawable() {
        return centerView.getFontBgDrawable();
    }

    /**
     * Obtaining font color
     */
    public int getFontColor() {
        return centerView.getFontColor();
    }

    /**
     * Obtaining font size
     */
    public float getFontSize() {
        return centerView.getFontSize();
    }

    /**
     * Obtain the text at a position
     */
    public CharSequence getFontText(int position) {
        return centerView.getFontText(position);
    }

    /**
     * Obtain the text set
     */
    public CharSequence[] getFontText() {
        return centerView.getFontText();
    }

    /**
     * Get the icon bitmaps
     */
    public Bitmap[] getIconBitmaps() {
        return centerView.getIconBitmaps();
    }

    /**
     * Get the icon paths
     */
    public String[] getIconPaths() {
        return centerView.getIconPaths();
    }

    /**
     * Get the monitor number of the center view
     */
    public int getMonitorNum() {
        return centerView.getMonitorNum();
    }

    /**
     * Obtaining transparency
     */
    public int getShapeAlpha() {
        return centerView.getShapeAlpha();
    }

    /**
     * Obtain line width graphics
     */
    public float getShapeWidth() {
        return centerView.getShapeWidth();
    }

    /**
     * Prompt text size relative to the default size
     */
    public float getTopSize() {
        // This is the inverse of setTopSize: a ratio to the default size. For example, a default
        // of 30px and a current size of 45px give 1.5. That is the value stored under
        // KEY_FONT_TOP_SIZE.
        return tvTop.getTextSize() / defaultTextSize * 1f;
    }

    /**
     * Obtaining the prompt text
     */
    public CharSequence getTopText() {
        // This always returns a String and is never null; empty text gives "".
        return tvTop.getText() + "";
    }

    /**
     * Access prompt text color
     */
    public int getTopTextColor() {
        // Color.WHITE is the int -1 (0xFFFFFFFF), so both branches give the same value as
        // topColor.
        return topColor != -1 ? topColor : Color.WHITE;
    }

    /**
     * Theme type of the center view
     */
    public CharType getType() {
        return centerView.getType();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Whether icons have been selected
     */
    public boolean hasSelectIcons() {
        return centerView.hasSelectIcons();
    }

    /**
     * Hide Cancel
     */
    public void hideCancelView() {
        mCancelViewStub.setVisibility(INVISIBLE);
    }

    /**
     * Initialization entrance animation
     */
    public void initInAnimation() {
        centerView.initInAnimation();
        tvTop.setVisibility(VISIBLE);
    }

    /**
     * Whether the pattern can be drawn
     */
    public boolean isCanbeDrawing() {
        return centerView.isCanbeDrawing();
    }

    /**
     * Whether a preview was requested
     */
    public boolean isPreviewing() {
        return isRequestPreview;
    }

    @Override
    public void onConfirmError() {
    }

    @Override
    public void onConfirmSuccess() {
    }

    @Override
    public void onCreateSuccess(String password) {

    }

    @Override
    public void onFirstDisableTouch() {
    }

    @Override
    public void onFirstDrawFinish(String password) {

    }

    @Override
    public void onFirstDrawingUp(int length) {

    }

    @Override
    public void onMatchError() {
    }

    @Override
    public void onMatchSuccess() {
        // After a successful match the center view is reset and re-enabled, the same as at the end
        // of the out animation.
        reset();
        centerView.setEnable(true);
    }

    @Override
    public void onOutAnimating(float percent) {
    }

    @Override
    public void onOutAnimationEnd() {
    }

    /**
     * Preview completed
     */
    @Override
    public void onPreviewFinish() {
        // Only previews started through previewPassword(boolean) reset here. The no-argument
        // override does not set the flag.
        if (isRequestPreview) {
            reset();
            isRequestPreview = false;
        }
    }

    @Override
    public void onRepeatedError() {
    }

    @Override
    public void onTooLength(int currentLength) {
    }

    @Override
    public void onTooShort() {
    }

    @Override
    public void onUnlock() {
    }

    /**
     * Preview the current selection
     *
     * @param isSuccess
     */
    public void previewCurSelected(boolean isSuccess) {
        centerView.previewCurSelected(isSuccess);
    }

    /**
     * Preview the monitor number
     */
    public void previewMonitor() {
        centerView.previewMonitor();
    }

    @Override
    public void previewPassword() {
    }

    /**
     * Preview the password (optionally animated)
     */
    public void previewPassword(boolean withAnim) {
        // The flag is set before the preview starts so that onPreviewFinish resets the center view
        // afterwards.
        isRequestPreview = true;
        centerView.previewPassword(withAnim);
    }

    public void previewTopText() {
        tvTop.setText(context.getString(R.string.bd_l_cha_btn_font_notice));
    }

    /**
     * Removes the icon at an index
     *
     * @param index
     */
    public void removeIcon(int index) {
        centerView.removeIcon(index);
    }

    /**
     * Resets the center view
     */
    @Override
    public void reset() {
        centerView.reset();
    }

    /**
     * Clears the animations of the background, date and battery
     */
    public void resetAnimation() {
        ivBg.clearAnimation();
        layoutDate.clearAnimation();
        chargeView.clearAnimation();
    }

    /**
     * Reset the creation step
     *
     * @param step
     */
    public void resetCreateStep(int step) {
        centerView.resetCreateStep(step);
    }

    /**
     * Reset the entrance animation state of the center view
     */
    public void resetInAnimationStatus() {
        centerView.resetInAnimationStatus();
    }

    /**
     * Battery color settings
     *
     * @param battertIconColor
     */
    public void setBatteryColor(int battertIconColor) {
        chargeView.setColor(battertIconColor);
    }

    /**
     * Sets the icon backgrounds of the center view
     */
    public void setCharIconBg(final String centerViewDes, String bgViewDes) {

        centerView.setCharIconBg(centerViewDes, bgViewDes);

    }

    /**
     * Moves the center view to the second creation step
     */
    public void setCreateStepTwo() {
        centerView.setCreateStepTwo();
    }

    /**
     * Date color settings
     *
     * @param color
     */
    public void setDateColor(int color) {
        if (normalDateView != null) {
            normalDateView.setColor(color);
        }
    }

    /**
     * Set the date
     */
    public void setDateResPath(String resDir) {
        // A date view is added only when the date layout is shown and the type is not the icon
        // type. The normal date view is created once and reused.
        if (isShowDateLayout) {
            if (!CharType.TYPE_ICON.equals(centerView.getType())) {
                if (normalDateView == null) {
                    normalDateView = new PwdCharNormalDateView(context);
                }
                normalDateView.setResDir(resDir);
                layoutDate.removeAllViews();
                layoutDate.addView(normalDateView);
            }
        }
    }

    /**
     * Set the top margin of the date control
     *
     * @param dp
     */
    public void setDateTopMargin(int dp) {
        // Only the change from the last requested value is added, so a margin set elsewhere (such
        // as the 20dp from initLayout) is kept. For example, 0→10 adds 10, and a later 10→4 adds
        // -6. The value is added to topMargin as is, without dip2px.
        if (dp != dateTopMargin) {
            int offset = dp - dateTopMargin;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutDate.getLayoutParams();
            lp.topMargin += offset;
            dateTopMargin = dp;
        }
    }

    /**
     * Set the default theme parameters locked screen
     *
     * @param bgFlag true will set the background of the current theme desktop screen, false without setting
     */
    public void setDefaultTheme(CharType type, boolean bgFlag) {
        centerView.setType(type);
        initLayout(type);
        if (bgFlag) {
            // With bgFlag set, the background is taken from the current wallpaper.
            setImageDrawableFromDes();
        }
        // Date
        if (isShowDateLayout) {
            if (normalDateView == null) {
                normalDateView = new PwdCharNormalDateView(context);
            }
            normalDateView.setDefaultTheme();
            layoutDate.removeAllViews();
            layoutDate.addView(normalDateView);
        }
        // Battery
        chargeView.setDefaultTheme();
    }

    /**
     * Disable points
     *
     * @param values
     */
    public void setDisablePoint(int... values) {
        centerView.setDisablePoint(values);
    }

    /**
     * Enables or disables the center view
     *
     * @param enable
     */
    public void setEnable(boolean enable) {
        centerView.setEnable(enable);
    }

    /**
     * Set whether there are animations
     *
     * @param enableAnim
     */
    public void setEnableAnim(boolean enableAnim) {
        centerView.setEnableAnim(enableAnim);
    }

    /**
     * Set whether to show line pattern
     *
     * @param enableLine
     */
    public void setEnableLine(boolean enableLine) {
        centerView.setEnableLine(enableLine);
    }

    /**
     * Set whether animated graphics and lines
     *
     * @param enable
     */
    public void setEnableLineAndAnim(boolean enable) {
        centerView.setEnableLineAndAnim(enable);
    }

    /**
     * Character mode font listener
     *
     * @param listener
     */
    public void setFontBgClickListener(OnFontBgClickListener listener) {
        centerView.setFontBgClickListener(listener);
    }

    /**
     * Set the font color
     *
     * @param color
     */
    public void setFontColor(int color) {
        centerView.setFontColor(color);
    }

    /**
     * Set the font size
     *
     * @param size
     */
    public void setFontSize(float size) {
        centerView.setFontSize(size);
    }

    /**
     * Set the text at a position of the center view
     */
    public void setFontText(int position, CharSequence text) {
        centerView.setFontText(position, text);
    }

    /**
     * Set displays the specified text
     *
     * @param text
     */
    public void setFontTexts(CharSequence[] text) {
        centerView.setFontTexts(text);
    }

    /**
     * Sets the font from a font file
     *
     * @param ttfPath
     */
    public void setFontType(String ttfPath) {
        Typeface fontType;
        try {
            fontType = Typeface.createFromFile(ttfPath);
        } catch (Exception e) {
            e.printStackTrace();
            // If the font file cannot be loaded, neither the top text nor the center view changes.
            return;
        }
        tvTop.setTypeface(fontType);
        centerView.setFontType(ttfPath);
    }

    /**
     * Custom theme set the font
     *
     * @param ttfPath
     */
    public void setFontTypeface(String ttfPath) {
        setFontType(ttfPath);
    }

    /**
     * Set drawing action listener, observer mode
     *
     * @param listener
     */
    public void setGestureListener(CharGestureListener listener) {
        centerView.addGestureListener(listener);
    }

    /**
     * Set background drawable resources
     *
     * @param drawable
     */
    public void setImageDrawable(Drawable drawable) {
        ivBg.setImageDrawable(drawable);
    }

    /**
     * Set the background image from the assets
     */
    public void setImageDrawableFromAssert() {
        // The default background comes from this asset file.
        setImageDrawable(AssetsUtil.getDrawableFromAssetsFile(getContext(),
                "char/defaultTheme/bg.png"));
    }

    /**
     * Use the current wallpaper as background
     */
    public void setImageDrawableFromDes() {
        Bitmap createBitmap = null;
        Bitmap wallpaper = null;
        try {
            wallpaper = BitmapUtil.getWallpaperByService(getContext(), 1);
            createBitmap = BitmapUtil.getCurrentScreenImage(getContext(), wallpaper, 1, 1);
            BitmapDrawable bg = new BitmapDrawable(getResources(), createBitmap);
            ivBg.setImageDrawable(bg);
            // Recycle the wallpaper only when a different bitmap was created. If the same bitmap
            // came back, it is now held by the drawable set just above and must stay usable.
            if (createBitmap != wallpaper) {
                BitmapUtil.recycleBitmap(wallpaper);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        }
    }

    /**
     * Set the background image file path
     *
     * @param path
     */
    public void setImageDrawablePath(String path) {
        PwdCharResResolver.loadDrawableByImageLoader(path, new PwdCharResResolver.OnLockDrawableLoaded() {
            @Override
            public void onLoaded(Drawable drawable) {
                // A null result keeps the previous background. The callback may run after
                // setImageDrawablePath has returned.
                if (drawable != null) {
                    setImageDrawable(drawable);
                }
            }

            @Override
            public void onArrayLoaded(Drawable[] drawables) {
            }
        });
    }

    /**
     * Set whether the entrance animation of the center wheel is enabled
     *
     * @param enable
     */
    public void setInAnimEnable(boolean enable) {
        centerView.setInAnimEnable(enable);
    }

    /**
     * Set whether to display the date layout, shown by default
     *
     * @param isShowDateLayout
     */
    public void setIsShowDateLayout(boolean isShowDateLayout) {
        this.isShowDateLayout = isShowDateLayout;
        // Passing true only stores the flag; it does not make an already invisible date layout
        // visible again.
        if (!this.isShowDateLayout) {
            layoutDate.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds to the bottom margin of the content
     *
     * @param bottomMargin
     */
    public void setLayoutBottomPadding(int bottomMargin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutContent.getLayoutParams();
        // This adds to the current margin rather than replacing it, so two calls with 10 add 20 in
        // total.
        params.bottomMargin += bottomMargin;
    }

    /**
     * Set the line color
     *
     * @param color
     */
    public void setLineColor(int color) {
        centerView.setLineColor(color);
    }

    /**
     * Set the mode of the center view
     *
     * @param type
     */
    public void setMode(int type) {
        centerView.setMode(type);
    }

    /**
     * Set the monitor number control color
     *
     * @param color
     */
    public void setMonitorColor(int color) {
        centerView.setMonitorColor(color);
    }

    /**
     * Set the monitor number
     *
     * @param num
     */
    public void setMonitorNum(int num) {
        centerView.setMonitorNum(num);
    }

    /**
     * Set the radius of the monitor number control
     *
     * @param radius
     */
    public void setMonitorRadius(int radius) {
        centerView.setMonitorRadius(radius);
    }

    /**
     * Set the click listener of the date view
     *
     * @param listener
     */
    public void setOnDateViewClickListener(OnClickListener listener) {
        // The listener is dropped if no normal date view exists yet, so call this after setType,
        // setDefaultTheme or setDateResPath.
        if (normalDateView != null && listener != null) {
            normalDateView.setOnClickListener(listener);
        }
    }

    /**
     * Set the callback for clicks on the top text in create mode
     *
     * @param listener
     */
    public void setOnTopTextClickListener(OnClickListener listener) {
        topTextClickCallBack = listener;
    }

    /**
     * Unlock Callback
     */
    @Override
    public void setOnUnlockListener(OnUnlockListener listener) {
    }

    /**
     * Set whether the out animation is enabled
     *
     * @param isOutAnimationEnable
     */
    public void setOutAnimEnable(boolean isOutAnimationEnable) {
        this.isOutAnimationEnable = isOutAnimationEnable;
        centerView.setOutAnimEnable(this.isOutAnimationEnable);
    }

    /**
     * Setting Password
     *
     * @param password
     */
    @Override
    public void setPassword(String password) {
        centerView.setPassword(password);
    }

    /**
     * Set the shape of the center wheel
     *
     * @param type eg:TYPE_CIRCLE
     */
    public void setShape(String type) {
        centerView.setShape(type);
    }

    /**
     * Set the shape of the center wheel with an image
     *
     * @param type    shape type
     * @param drawRes Picture resources
     */
    public void setShape(String type, int drawRes) {
        centerView.setShape(type, drawRes);
    }

    /**
     * Set the transparency drawn
     *
     * @param alpha
     */
    public void setShapeAlpha(int alpha) {
        centerView.setShapeAlpha(alpha);
    }

    /**
     * Set the shape resources from the assets
     *
     * @param assetDir
     */
    public void setShapeAssets(String assetDir) {
        centerView.setShapeAssets(assetDir);
    }

    /**
     * Set the center wheel color, also used for the battery
     *
     * @param color
     */
    public void setShapeColor(int color) {
        // The battery icon follows the shape color.
        centerView.setShapeColor(color);
        setBatteryColor(color);
    }

    /**
     * Set the press color
     *
     * @param color
     */
    public void setShapePressColor(int color) {
        centerView.setShapePressColor(color);
    }

    /**
     * Set the stroke width of the center wheel graphics
     *
     * @param width
     */
    public void setShapeWidth(float width) {
        Log.e(PwdCharView.class.getSimpleName(), "setShapeWidth width = " + width);
        centerView.setShapeWidth(width);
    }

    /**
     * Set the shapes of the center wheel
     *
     * @param shapeInside
     * @param folderContents
     */
    public void setShapes(ArrayList shapeInside, int... folderContents) {
        centerView.setShapes(shapeInside, folderContents);
    }

    /**
     * Set the font can or don't click
     *
     * @param clickable
     */
    public void setTextClickable(boolean clickable) {
        centerView.setTextClickable(clickable);
    }

    /**
     * Set the prompt text size relative to the default size
     *
     * @param size
     */
    public void setTopSize(float size) {
        Log.e(PwdCharView.class.getSimpleName(), "setTopSize size = " + size);
        if (size < 0) {
            return;
        }
        float maxSize = 1.5f;
        // Sizes above 1.5 fall back to 1 (the default size) rather than being capped at 1.5. For
        // example, 2.0 gives defaultTextSize, while 1.4 gives 1.4 × defaultTextSize. Negative
        // values are ignored, and 0 is accepted and gives zero-size text.
        if (size > maxSize) {
            size = 1f;
        }
        // The size is given in pixels because getDimension already returned pixels; passing it as
        // sp would apply the font scale a second time.
        tvTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize * size);
    }

    /**
     * Lock at the top of the screen display text
     *
     * @param text
     */
    public void setTopText(CharSequence text) {
        // Null text leaves the current text and visibility unchanged.
        if (text != null) {
            tvTop.setVisibility(View.VISIBLE);
            tvTop.setText(text);
        }
    }

    /**
     * Set prompt text color
     */
    public void setTopTextColor(int color) {
        tvTop.setTextColor(color);
        topColor = color;
        // The date follows the top text color when a normal date view exists.
        if (normalDateView != null) {
            normalDateView.setColor(color);
        }
    }

    /**
     * Remove the background of the background image view
     */
    @Override
    public void setTransplantBackgroud() {
        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            ivBg.setBackground(null);
        } else {
            ivBg.setBackgroundDrawable(null);
        }
    }

    /**
     * Set the type of theme, do not change the background
     *
     * @param type
     */
    public void setType(CharType type) {
        centerView.setType(type);
    }

    /**
     * Set the type of theme
     *
     * @param type
     * @param assetDir
     * @param setBg    can set the background
     */
    public void setType(CharType type, String assetDir, boolean setBg, boolean isSystemFont) {
        // The center view gets the type first; the layout, background, date and battery follow
        // from it.
        centerView.setType(type, assetDir, isSystemFont);
        initLayout(type);
        // Set Background
        if (setBg) {
            // The background loads asynchronously from the theme directory; see
            // setImageDrawablePath.
            setImageDrawablePath(PwdCharResResolver.getResDirBgPath(assetDir));
        }
        // Set Calendar
        if (isShowDateLayout) {
            if (type == CharType.TYPE_ICON) {
                if (iconDateView == null) {
                    iconDateView = new PwdCharIconDateView(context);
                    // A newly created icon date view only needs its directory.
                    iconDateView.setResDir(assetDir);
                } else {
                    iconDateView.setResDir(assetDir);
                    // When the existing icon date view is reused, it is first pointed at the new
                    // directory. The resolver's date background for that directory is then
                    // released before updateResource.
                    PwdCharResResolver.getInstance(assetDir).releaseDateBg();
                    iconDateView.updateResource();
                }
                // A view can have only one parent, and the other date view may still be attached,
                // so the container is emptied before adding.
                layoutDate.removeAllViews();
                layoutDate.addView(iconDateView);
            } else {
                if (normalDateView == null) {
                    normalDateView = new PwdCharNormalDateView(context);
                }
                // The existing normal date view is reused with the new directory.
                normalDateView.setResDir(assetDir);
                if (type == CharType.TYPE_CHAR_ICON_DIY) {
                    // The DIY char-icon type always uses a white date, whatever color was set
                    // before.
                    normalDateView.setColor(Color.WHITE);

                }
                layoutDate.removeAllViews();
                layoutDate.addView(normalDateView);
            }
        }
        // Battery Settings
        chargeView.setType(type, assetDir);
    }

    /**
     * Display Cancel
     */
    public void showCancelView(View.OnClickListener listener) {
        mCancelViewStub.setVisibility(VISIBLE);
        // The button exists only after the stub has been made visible and inflated, so it is
        // looked up after setVisibility.
        mCancelBtn = (TextView) findViewById(R.id.bd_l_cha_unlock_cancel);
        if (mCancelBtn != null) {
            mCancelBtn.setOnClickListener(listener);
        }
    }

    /**
     * Start the center wheel entrance animation
     */
    public void startInAnimation() {
        tvTop.setVisibility(View.VISIBLE);
        centerView.startInAnimation();
    }

    /**
     * Start the line color preview
     */
    public void startLineColorPreview() {
        centerView.startLineColorPreview();
    }

    /**
     * Start out of animation
     */
    public void startOutAnimation() {
        // When the out animation is disabled, nothing happens here, including no reset.
        if (isOutAnimationEnable) {
            centerView.startOutAnimation();
            // Fade out the background, the date and the battery
            if (alphaOutAnimation == null) {
                alphaOutAnimation = AnimationUtils.loadAnimation(context, R.anim.bd_l_anim_alpha_out);
                alphaOutAnimation.setDuration(500);
                alphaOutAnimation.setFillAfter(true);
                alphaOutAnimation.setAnimationListener(new BaseAnimationAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        // When the fade ends, the center view is reset and re-enabled so it can
                        // take input again.
                        reset();
                        centerView.setEnable(true);
                    }
                });
            }
            ivBg.startAnimation(alphaOutAnimation);
            layoutDate.startAnimation(alphaOutAnimation);
            chargeView.startAnimation(alphaOutAnimation);
            // The top text is hidden at once rather than faded with the other views.
            tvTop.setVisibility(INVISIBLE);
        }
    }

    /**
     * Stop the line color preview
     */
    public void stopLineColorPreview() {
        centerView.stopLineColorPreview();
    }

    @Override
    public void unlockPreview() {
    }

    /**
     * Callback for clicks on the top text in create mode
     */
    View.OnClickListener topTextClickCallBack;

    /**
     * Top text click: forwards to the callback in create mode, otherwise asks for new text
     */
    private View.OnClickListener onTopTextClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                // Outside mode 2, a click opens an input dialog prefilled with the current text. A
                // confirmed value goes through setTopText, which ignores null.
                if (centerView.getMode() == 2) {
                    // Create status
                    if (topTextClickCallBack != null) {
                        topTextClickCallBack.onClick(v);
                    }
                } else {
                    PwdDialogBuilder.showInputDialog(context,
                            context.getString(R.string.bd_l_cha_btn_font_notice),
                            getTopText(),
                            false,
                            new PwdInputDialog.OnPositiveClickListener() {
                                @Override
                                public void onClick(CharSequence text) {
                                    setTopText(text);
                                }
                            });

                }
            }
        }
    };

    /**
     * Battery icon click events
     */
    private OnBatteryIconClickListener onBatteryIconClickListener = new PwdCharChargeView
            .OnBatteryIconClickListener() {
        @Override
        public void onClick() {
            // The analytics event is sent only while drawing is possible; the random animation
            // runs on every click.
            if (centerView.isCanbeDrawing()) {
                HiAnalytics.instance(getContext()).submitEvent(getContext(), 39900205);
            }
            centerView.randomAanim();
        }
    };

}
