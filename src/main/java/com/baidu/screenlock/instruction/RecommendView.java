/*
 * Compound view that shows one recommended app's icon, name and description, and keeps its
 * download URL. It exposes the checkbox state and the done button to the hosting screen. Each
 * layout pass moves and resizes the icon in proportion to the background bitmap's intrinsic size.
 * setRecommend(AppInfo) uses a bundled drawable when the bean carries one. Otherwise it loads the
 * icon from iconUrl on a worker thread and posts the result back through mHandler.
 */
package com.baidu.screenlock.instruction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader;
import com.nd.android.pandahome2.upgrade.AppInfo;
import com.nd.hilauncherdev.common.util.ThreadUtil;

public class RecommendView extends FrameLayout {
    private final static String TAG = RecommendView.class.getSimpleName();
    /**
     * SIZE_SCALE sets the icon's width and height as fractions of the background's intrinsic size,
     * and Y_SCALE sets the icon's top as a fraction of its height; a 500x600 background gives a
     * 117x140 icon.
     */
    private static final float SIZE_SCALE = 0.234f;
    private static final float Y_SCALE = 0.466f;

    private AppInfo mRecommend; 

    private TextView title;
    private TextView desc;
    private CheckBox checkBox;
    private ImageView ivBg;
    private Button done;
    ImageView icon;
    private String mDownloadUrl;
    /**
     * A Handler built without arguments binds to the Looper of the thread that constructs the
     * view, and the network-loaded icon is delivered back through it.
     */
    Handler mHandler = new Handler();


    public RecommendView(Context context) {
        this(context, null);
    }

    public RecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Children must be inflated before initView, or every findViewById there returns null.
        View.inflate(context, R.layout.zns_instro_page_recommend_impl, this);
        initView();
    }


    /**
     * Only a BitmapDrawable background is used, and it is measured by its intrinsic size rather
     * than its displayed size.
     */
    private void initIconPostion() {
        Drawable drawable = ivBg.getDrawable();
        if (drawable == null) {
            return;
        }
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        // Example: an intrinsic height of 600 and ivBg top of 40 give 600*0.466+40 = 319.6,
        // truncated to 319.
        int top = (int) (drawable.getIntrinsicHeight() * Y_SCALE + ivBg.getTop());
        int bottom = top + icon.getHeight();
        // Places the icon at once with its current height, then changes the layout params and
        // requests layout so the next pass applies the scaled size.
        icon.layout(icon.getLeft(), top, icon.getRight(), bottom);
        LayoutParams layoutParams = (LayoutParams) icon.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = (int) (drawable.getIntrinsicWidth() * SIZE_SCALE);
            layoutParams.height = (int) (drawable.getIntrinsicHeight() * SIZE_SCALE);
        }
        icon.requestLayout();
    }

    private void initView() {
        icon = (ImageView) findViewById(R.id.welcome_recommend_app_icon);
        title = (TextView) findViewById(R.id.heading);
        desc = (TextView) findViewById(R.id.content);
        checkBox = (CheckBox) findViewById(R.id.welcome_recommend_app_checkbox);
        ivBg = (ImageView) findViewById(R.id.welcome_recommend_ap_bg);
        done = (Button) findViewById(R.id.welcome_recommend_app_begin);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * appIcon may be null here, which clears the icon until the asynchronous load replaces it.
     */
    private void setRecommend(String appName, Drawable appIcon, String appDesc, String downUrl) {
        icon.setImageDrawable(appIcon);
        title.setText(appName);
        desc.setText(appDesc);
        mDownloadUrl = downUrl;
    }

    public Button getDoneBtn() {
        return done;
    }
    
    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public AppInfo getRecommend() {
        return mRecommend;
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * Runs after the children have been laid out, so ivBg.getTop() is already final when the icon
     * is positioned.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        initIconPostion();
    }

    public void setRecommend(final AppInfo recommend) {
        // A null recommendation is ignored and the previous content stays.
        if (recommend == null) {
            return;
        }
        this.mRecommend = recommend;
        Drawable appIcon = null;
        if (recommend instanceof ZnsRecommendAppBean && ((ZnsRecommendAppBean) recommend).iconDrawable != null) {
            appIcon = ((ZnsRecommendAppBean) recommend).iconDrawable;
        } else {
            //没有本地图标时从网络加载
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    final Drawable drawable = AsyncImageLoader.loadImageFromUrl(recommend.iconUrl);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            icon.setImageDrawable(drawable);
                        }
                    });
                }
            });
        }
        // The icon URL path passes a null icon here and relies on the posted runnable to fill it
        // later.
        setRecommend(recommend.appName, appIcon, recommend.appDesc, recommend.appDownloadUrl);
    }

}
