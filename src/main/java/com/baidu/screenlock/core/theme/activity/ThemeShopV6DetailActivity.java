/*
 * Shows one theme from the theme shop: a gallery of preview images, the author, size, description
 * and rating, a download-or-apply button with a progress row, and up to three recommended apps.
 * onCreate reads the theme id from the launching intent, registers a receiver for download-state
 * broadcasts, and calls initView. initView builds the views and starts two workers: one fetches
 * the recommended-app list and the other looks up any existing download of the theme. Workers
 * never touch views; they post to the shared handler, which updates the screen on the main thread
 * and hands icon loading back to another worker running showSoft. The detail arrives as
 * MESSAGE_THEME_DETAIL_UPDATE, posted by the splash window's click listener, and fills
 * mThemeDetail, which the receiver and startDownloadTheme both need before they act.
 */
package com.baidu.screenlock.core.theme.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.activity.ScrollPreviewImgActivity;
import com.baidu.screenlock.core.common.download.DownloadManager;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader.ImageCallback;
import com.baidu.screenlock.core.common.model.AppMarketItem;
import com.baidu.screenlock.core.common.model.CommonListDataInterface;
import com.baidu.screenlock.core.common.model.ThemeDetail;
import com.baidu.screenlock.core.common.net.CommonNetOptApi;
import com.baidu.screenlock.core.common.net.ServerDetailResult;
import com.baidu.screenlock.core.common.net.ServerResult;
import com.baidu.screenlock.core.common.widget.PageControlView;
import com.baidu.screenlock.core.common.widget.dialog.CommonDialog;
import com.baidu.screenlock.core.theme.shop.api6.BdLauncherExThemeApi;
import com.baidu.screenlock.core.theme.widget.SplashWindow;
import com.baidu.screenlock.core.theme.widget.ThemePercentBarView;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.common.util.FileUtil;
import com.nd.hilauncherdev.common.util.StringUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener of the download button and the progress bar, so clicks on
 * both reach onClick.
 */
public class ThemeShopV6DetailActivity extends Activity implements
        OnClickListener {

    TextView titleTextView;

    RelativeLayout downloadBnLayout;

    private SplashWindow splashWindowGetDetail;

    LinearLayout deleteImg;

    private RatingBar mRatingBar;

    private TextView mTextViewAuthor;

    private TextView mTextViewSize;

    private TextView mTextViewThemeDescribe;

    Gallery mGalleryLarge;

    /**
     * Gallery position last reported to pageControl. It starts at 0 to match the initial
     * setSelection(0), so selecting position 0 again does not redraw the indicator.
     */
    int mCurSel = 0;

    /**
     * Size in pixels given to the preview ImageView of each newly inflated gallery row; initView
     * computes it once from the screen height.
     */
    int largeImageHeight = 0;

    int largeImageWidth = 0;

    /**
     * Vertical pixels taken by everything other than the preview image. initView adds to it rather
     * than assigning it, so the value is right only because initView runs once per activity.
     */
    private int imageHeightOther = 0;

    TextView pauseTxt;

    LinearLayout downloadProgressLayout;

    private TextView progressSize;

    private ThemePercentBarView downloading_progressBar;

    PageControlView pageControl;

    /**
     * Theme id used by every DownloadManager call. onCreate takes it from the intent's item, and
     * it is replaced by the loaded detail's theme id when MESSAGE_THEME_DETAIL_UPDATE is handled.
     */
    String serThemeId;

    private ToggleButton pauseImg;

    Button downprocessBn;

    LinearLayout detailRecommendApps;

    LinearLayout detailRecommendApp1;

    LinearLayout detailRecommendApp2;

    LinearLayout detailRecommendApp3;

    /**
     * The loaded theme detail. It stays null until MESSAGE_THEME_DETAIL_UPDATE brings a non-null
     * detail; until then the download receiver ignores broadcasts and startDownloadTheme cannot
     * start a new download.
     */
    ThemeDetail mThemeDetail;

    /**
     * Message ids for handler: 1 delivers a loaded detail, 2 to 5 show the recommended-app
     * container and its three slots, and 6 delivers the app-list server result.
     */
    private static final int MESSAGE_THEME_DETAIL_UPDATE = 1;

    private static final int MESSAGE_THEME_DETAIL_APPS_SHOW = 2;

    private static final int MESSAGE_THEME_DETAIL_APP1_SHOW = 3;

    private static final int MESSAGE_THEME_DETAIL_APP2_SHOW = 4;

    private static final int MESSAGE_THEME_DETAIL_APP3_SHOW = 5;

    private static final int MESSAGE_SOFT_UPDATE_DETAIL_APPS_SHOW = 6;

    private ThemeDownloadStateReceiver mProgressReceiver;

    CommonDialog dialog;

    private View activityTitleHead;

    /**
     * Last download record looked up for serThemeId. It is written both by the worker in initView
     * and, on the main thread, by startDownloadTheme.
     */
    BaseDownloadInfo downInfo = null;

    /**
     * Set once the first preview image finishes loading. Until then getView requests only position
     * 0; after that it requests every position it builds.
     */
    boolean bGalleryTouchFlag = false;

    /**
     * Minimum milliseconds between refreshes of the progress text and bar in both setDownBtn
     * overloads, measured from lastUpdatedTime.
     */
    private final int UPDATE_GAP = 2000;

    private long lastUpdatedTime = 0;

    /**
     * Creates the receiver on first use and registers it for the download-state action. A failure
     * is printed, and the screen then carries on without broadcast updates.
     */
    private void registerDownloadProgressReceiver() {
        try {
            if (mProgressReceiver == null)
                mProgressReceiver = new ThemeDownloadStateReceiver();
            IntentFilter intentFilter = new IntentFilter(
                    "com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
            registerReceiver(mProgressReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onDestroy to pair with registerDownloadProgressReceiver. Exceptions, such as
     * unregistering a receiver that was never registered, are printed rather than thrown.
     */
    private void unregisterDownloadProgressReceiver() {
        try {
            if (mProgressReceiver != null)
                unregisterReceiver(mProgressReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click handler for the view with id cancel: it cancels the download of serThemeId and ignores
     * every other view.
     */
    public void commonClick(View v) {
        if (v.getId() == R.id.cancel) {
            cancel();
        }
    }

    /**
     * Fills the author, size, description and rating views from a loaded detail; the handler calls
     * it after the adapter has been given the same detail.
     */
    public void initSet(ThemeDetail themeDetail) {
        String author = "作者：" + themeDetail.getAuthor();
        mTextViewAuthor.setText(author);

        String szSize = themeDetail.getSize();
        if (szSize == null || "".equals(szSize)) {
            szSize = "0.0";
        }
        // Reads the size as bytes, converts it to megabytes and rounds half-up to two decimals.
        // For example "1000000" gives 0.9536743, shown as "大小:0.95MB", while a null or empty size
        // shows 0.0. A non-numeric size throws NumberFormatException here, and this method does
        // not catch it.
        float size = Float.parseFloat(szSize) / (1024 * 1024.0f);
        BigDecimal bd = new BigDecimal(size);
        float sizef = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        String text = "大小:" + sizef + "MB";
        mTextViewSize.setText(text);

        String tieleStr = themeDetail.getDesc();
        // An empty or all-blank description is replaced by the theme_shop_theme_content_no string.
        if (tieleStr.trim().equals("")) {
            tieleStr = getString(R.string.theme_shop_theme_content_no);
        }
        mTextViewThemeDescribe.setText(tieleStr);

        // The star value goes through a string; a parse failure is printed and leaves the rating
        // bar unchanged.
        String mScore = "" + themeDetail.getStar();
        try {
            mRatingBar.setRating(Float.valueOf(mScore));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener shared by the three recommended-app slots. The slot's tag holds the AppMarketItem
     * set by setRecommendApp, so a slot with no tag does nothing on click.
     */
    class DetailRecommendAppOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            AppMarketItem appItem = (AppMarketItem) v.getTag();
            if (appItem != null) {
                BdLauncherExThemeApi.startAppInBaiduAppSearch(
                        ThemeShopV6DetailActivity.this, appItem.getPackageName());
            }
        }

    }

    /**
     * Binds all views and listeners, sizes the preview images, creates the splash window and
     * starts the two background lookups. It reads activityTitleHead and serThemeId, so onCreate
     * must set both before calling it.
     */
    public void initView() {
        mGalleryLarge = (Gallery) findViewById(R.id.theme_shop_theme_detail_image_large);
        // Starts with a single placeholder entry, so the gallery shows one empty frame until the
        // detail loads.
        final ThemeLargeImageAdapter adapter = new ThemeLargeImageAdapter(
                mGalleryLarge);
        adapter.setInitImage();
        mGalleryLarge.setSpacing(DisplayUtils.dipToPx(this, 15));
        mGalleryLarge.setAdapter(adapter);
        mGalleryLarge.setSelection(0);

        mGalleryLarge.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView parent, View view,
                    int position, long id) {
                // Only rows built after the detail has loaded carry the ThemeDetail as their tag;
                // placeholder rows carry an ItemCache and open nothing. The preview activity
                // receives the full URL list and the clicked position.
                Object tag = view.getTag();
                if (tag != null && tag instanceof ThemeDetail) {
                    ThemeDetail themeDetail = (ThemeDetail) tag;
                    ArrayList<String> imgUrlList = themeDetail
                            .getPreviewList();
                    Intent intent = new Intent(
                            ThemeShopV6DetailActivity.this,
                            ScrollPreviewImgActivity.class);
                    intent.putStringArrayListExtra("imageUrlList", imgUrlList);
                    intent.putExtra("curImagePostion", position);
                    ThemeShopV6DetailActivity.this.startActivity(intent);
                }

            }
        });

        mGalleryLarge.setOnItemSelectedListener(new Gallery.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view,
                    int position, long id) {
                // Ignores positions outside the adapter and repeated selection of the same item,
                // so pageControl is called only when the visible page changes.
                if (position < 0 || position > adapter.getCount() - 1) {
                    return;
                }
                if (mCurSel == position) {
                    return;
                }
                mCurSel = position;
                pageControl.callback(position);

            }

            @Override
            public void onNothingSelected(AdapterView parent) {
            }
        });

        downloadBnLayout = (RelativeLayout) findViewById(R.id.downloadBnLayout);
        downloadProgressLayout = (LinearLayout) findViewById(R.id.downloadProgressLayout);

        // The button and the progress bar both use this activity as their listener, but onClick
        // acts only on the button.
        downprocessBn = (Button) findViewById(R.id.downprocess_horizontal);
        downprocessBn.setOnClickListener(this);

        progressSize = (TextView) findViewById(R.id.progressSize);

        downloading_progressBar = (ThemePercentBarView) findViewById(R.id.downloading_progressBar);
        downloading_progressBar.setOnClickListener(this);

        mTextViewAuthor = (TextView) findViewById(R.id.theme_shop_theme_detail_author);

        mTextViewSize = (TextView) findViewById(R.id.theme_shop_theme_detail_size);
        mTextViewThemeDescribe = (TextView) findViewById(R.id.theme_shop_theme_intro);

        mRatingBar = (RatingBar) findViewById(R.id.theme_shop_theme_detail_ratingBar);
        mRatingBar.setClickable(false);

        pageControl = (PageControlView) findViewById(R.id.pageControl);

        // 删除按钮
        deleteImg = (LinearLayout) findViewById(R.id.iv_delete);
        // Stays hidden until a finished download is found; setDownBtn then shows it.
        deleteImg.setVisibility(View.GONE);
        deleteImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                delete();
            }

        });
        pauseTxt = (TextView) findViewById(R.id.pausetxt);
        pauseImg = (ToggleButton) findViewById(R.id.pause);
        // Checked means paused: checking calls pause() and shows the continue label, and
        // unchecking calls continueDownload() and shows the pause label. setChecked fires this
        // listener whenever the state changes, so setDownBtn and startDownloadTheme trigger these
        // calls too.
        pauseImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pause();
                    pauseTxt.setText(getResources().getString(
                            R.string.common_button_continue));
                } else {
                    continueDownload();
                    pauseTxt.setText(getResources().getString(
                            R.string.common_button_pause));
                }

            }
        });

        detailRecommendApps = (LinearLayout) findViewById(R.id.theme_shop_detail_recommend_apps);
        detailRecommendApp1 = (LinearLayout) findViewById(R.id.theme_shop_detail_recommend_app1);
        detailRecommendApp2 = (LinearLayout) findViewById(R.id.theme_shop_detail_recommend_app2);
        detailRecommendApp3 = (LinearLayout) findViewById(R.id.theme_shop_detail_recommend_app3);
        detailRecommendApp1
                .setOnClickListener(new DetailRecommendAppOnclickListener());
        detailRecommendApp2
                .setOnClickListener(new DetailRecommendAppOnclickListener());
        detailRecommendApp3
                .setOnClickListener(new DetailRecommendAppOnclickListener());

        // Reserves the title bar height, 80dp and 25 more pixels, then gives the rest of the
        // screen height to the preview with a width of height / 1.6. Example: a 1920-pixel screen,
        // a 144-pixel title and density 3 give 144 + 240 + 25 = 409, so the image is 1511 high and
        // (int)(1511 / 1.6) = 944 wide.
        ViewGroup.LayoutParams layoutParams = activityTitleHead
                .getLayoutParams();
        imageHeightOther += layoutParams.height;

        imageHeightOther += DisplayUtils.dipToPx(this, 80);

        imageHeightOther += 25;

        largeImageHeight = DisplayUtils.getScreenHeight(this) - imageHeightOther;
        largeImageWidth = (int) (largeImageHeight / 1.6);

        // The splash window's click listener fetches the detail and posts it as
        // MESSAGE_THEME_DETAIL_UPDATE; the handler shows an error toast if the fetch returned
        // null.
        splashWindowGetDetail = new SplashWindow(this, "加载中...",
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ThemeDetail themeDetail = loadThemeDetailByThemeId(serThemeId);
                        handler.obtainMessage(MESSAGE_THEME_DETAIL_UPDATE,
                                themeDetail).sendToTarget();
                    }
                }, true);

        // Fetches the recommended-app list off the main thread; the handler then passes the result
        // to showSoft on another worker.
        ThreadUtil.execute(new Runnable() {

            @Override
            public void run() {
                ServerResult serverResult = CommonNetOptApi
                        .getThemeAppPluginList(ThemeShopV6DetailActivity.this
                                .getApplicationContext(), serThemeId);
                Message msg = new Message();
                msg.what = MESSAGE_SOFT_UPDATE_DETAIL_APPS_SHOW;
                msg.obj = serverResult;
                handler.sendMessage(msg);
            }
        });

        // Looks up a local download record for this theme. The main thread updates the download
        // controls only when a record exists, so a theme never downloaded keeps the layout's
        // initial controls.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                downInfo = DownloadManager.getThemePath(ThemeShopV6DetailActivity.this.getApplicationContext(), serThemeId);
                if (downInfo != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setDownBtn(downInfo);
                        }
                    });
                }
            }
        });
    }

    /**
     * Chooses between the apply button and the progress row from a download record. A record
     * counts as finished only when progress is 100 and its file still exists, so a record whose
     * file is gone falls through to the progress row.
     */
    private void setDownBtn(BaseDownloadInfo downInfo) {
        if (downInfo.progress == 100 && FileUtil.isFileExists(downInfo.getFilePath())) {// 下载完成
            downloadBnLayout.setVisibility(View.VISIBLE);
            downloadProgressLayout.setVisibility(View.GONE);
            downprocessBn
                    .setText(getString(R.string.theme_shop_theme_apply));
            downprocessBn
                    .setBackgroundResource(R.drawable.common_btn_selector);
            deleteImg.setVisibility(View.VISIBLE);
        } else {// 正在下载,或下载失败可重新下载
            // State 0 unchecks the pause toggle and state 1 checks it; through the toggle's
            // listener this calls continueDownload or pause when the toggle actually changes.
            // Other states leave the toggle as it is.
            if (downInfo.getState() == 0) {
                pauseImg.setChecked(false);
            } else if (downInfo.getState() == 1) {
                pauseImg.setChecked(true);
            }
            downloadBnLayout.setVisibility(View.GONE);
            downloadProgressLayout.setVisibility(View.VISIBLE);

            // The progress views are refreshed only when at least UPDATE_GAP ms have passed since
            // lastUpdatedTime, or when progress is 100.
            if ((System.currentTimeMillis() - lastUpdatedTime) >= UPDATE_GAP
                    || downInfo.progress == 100) {
                progressSize.setText(downInfo.progress + "%");
                downloading_progressBar.setProgress(downInfo.progress);
            }
        }
    }

    /**
     * Works from a broadcast progress value alone. At 100 it shows the apply button and delete
     * control without checking the file; any other value shows the progress row, refreshed under
     * the same time check as the other overload.
     */
    private void setDownBtn(int pro) {
        if (pro == 100) {// 下载完成
            downloadBnLayout.setVisibility(View.VISIBLE);
            downloadProgressLayout.setVisibility(View.GONE);
            downprocessBn
                    .setText(getString(R.string.theme_shop_theme_apply));
            downprocessBn
                    .setBackgroundResource(R.drawable.common_btn_selector);
            deleteImg.setVisibility(View.VISIBLE);
        } else {// 正在下载,或下载失败可重新下载
            downloadBnLayout.setVisibility(View.GONE);
            downloadProgressLayout.setVisibility(View.VISIBLE);

            if ((System.currentTimeMillis() - lastUpdatedTime) >= UPDATE_GAP
                    || pro == 100) {
                progressSize.setText(pro + "%");
                downloading_progressBar.setProgress(pro);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, so it runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lcc_theme_detail);

        // Registered before the views are bound. The receiver acts only once mThemeDetail is set,
        // so broadcasts that arrive earlier are dropped.
        registerDownloadProgressReceiver();

        activityTitleHead = findViewById(R.id.activity_title_head);
        titleTextView = (TextView) findViewById(R.id.preference_activity_title_text);
        View leftImageView = findViewById(R.id.preference_activity_title_image);
        leftImageView.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // The launching intent must carry a Parcelable CommonListDataInterface under "item";
        // without it, theme is null and getCommonId throws NullPointerException.
        Intent intent = getIntent();
        CommonListDataInterface theme = intent.getParcelableExtra("item");
        serThemeId = theme.getCommonId();

        // Runs only after activityTitleHead and serThemeId are set, because initView reads both.
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops a pending app-list result so showSoft is not started for a destroyed activity;
        // other message types are not removed here.
        if (handler != null) {
            handler.removeMessages(MESSAGE_SOFT_UPDATE_DETAIL_APPS_SHOW);
        }

        unregisterDownloadProgressReceiver();
        try {
            // Closes the splash window if it is still showing; errors are printed.
            if (splashWindowGetDetail != null) {
                if (splashWindowGetDetail.isShowing()) {
                    splashWindowGetDetail.dismiss();
                }
                splashWindowGetDetail = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pause, cancel and continueDownload all act on the current serThemeId, which may already have
     * been replaced by the loaded detail's id.
     */
    final void pause() {
        DownloadManager.pause(this, serThemeId);
    }

    private void cancel() {
        DownloadManager.cancel(this, serThemeId);
    }

    final void continueDownload() {
        DownloadManager.continueDownload(this, serThemeId);
    }

    /**
     * Asks for confirmation before removing the theme. The first listener cancels the download of
     * serThemeId and closes the dialog; the second only closes it. Both read the dialog field,
     * which is assigned before show, so it is set by the time either runs.
     */
    final void delete() {
        dialog = new CommonDialog(this, getString(R.string.common_dialog_delete_theme_tips),
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DownloadManager.cancel(
                                ThemeShopV6DetailActivity.this, serThemeId);
                        dialog.dismiss();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Fetches the detail synchronously through CommonNetOptApi and casts the result's detailItem
     * to ThemeDetail; the caller gets null when the server returns no item.
     */
    final ThemeDetail loadThemeDetailByThemeId(String serThemeId) {
        ServerDetailResult serverResult = CommonNetOptApi.getThemeDetail_4010(this,
                serThemeId);
        return (ThemeDetail) serverResult.detailItem;
    }

    /**
     * Updates the download controls for the theme on screen, matching the identification extra
     * against mThemeDetail's theme id.
     */
    class ThemeDownloadStateReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                // A missing state extra reads as 6, which matches no branch below. State 3 is
                // rewritten to 0, so it takes the progress branch.
                int pro = intent.getIntExtra("state", 6);
                String theme_id = intent.getStringExtra("identification");
                if (pro == 3) {
                    pro = 0;
                }
                // Broadcasts for other themes, or broadcasts that arrive before the detail has
                // loaded, are ignored.
                if (!StringUtil.isEmpty(theme_id) && mThemeDetail != null
                        && theme_id.equals(String.valueOf(mThemeDetail.getThemeId()))) {
                    if (pro == 3) {
                        setDownBtn(100);
                    } else if (pro == 0) {
                        int progress = intent.getIntExtra("progress", 0);
                        setDownBtn(progress);
                    } else if (pro == 7) {
                        // State 7 shows the button again with the downloading label and hides the
                        // progress row.
                        downloadBnLayout.setVisibility(View.VISIBLE);
                        downloadProgressLayout.setVisibility(View.GONE);
                        downprocessBn.setText(
                                getString(R.string.theme_shop_theme_downloading));
                        downprocessBn.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.common_btn_selector));
                    } else if (pro == 4) {
                        // State 4 updates the progress the same way state 0 does.
                        int progress = intent.getIntExtra("progress", 0);
                        setDownBtn(progress);
                    } else if (pro == 2) {
                        // State 2 shows the button with the downloading label and hides both the
                        // progress row and the delete control.
                        downloadBnLayout.setVisibility(View.VISIBLE);
                        downloadProgressLayout.setVisibility(View.GONE);
                        deleteImg.setVisibility(View.GONE);
                        downprocessBn.setText(
                                getString(R.string.theme_shop_theme_downloading));
                    }
                }
            }
        }
    }

    /**
     * Supplies the preview images to the gallery. It starts with one placeholder entry;
     * setThemeDetail swaps in the preview URLs and turns initState off.
     */
    class ThemeLargeImageAdapter extends BaseAdapter {

        private List imgsUrlList = new ArrayList();

        private AsyncImageLoader mAsyncImageLoader;

        private ThemeDetail themeDetail;

        Gallery mGalleryLarge;

        /**
         * True while the placeholder is shown; a row built in this state only gets its ImageView
         * sized.
         */
        private boolean initState = true;

        public ThemeLargeImageAdapter(Gallery _mGalleryLarge) {
            mGalleryLarge = _mGalleryLarge;
            mAsyncImageLoader = new AsyncImageLoader();
        }

        /**
         * Copies the detail's preview URLs into a separate list, so later changes to the detail's
         * own list do not show until this is called again. The handler follows it with
         * notifyDataSetChanged.
         */
        public void setThemeDetail(ThemeDetail themeDetail) {
            initState = false;

            this.themeDetail = themeDetail;
            imgsUrlList.clear();
            imgsUrlList.addAll(this.themeDetail.getPreviewList());
        }

        public void setInitImage() {
            initState = true;
            imgsUrlList.add("init");
        }

        /**
         * Empties the URL list and releases the image cache of this adapter's loader.
         */
        public void clearRes() {
            imgsUrlList.clear();
            mAsyncImageLoader.releaseImageCache();
        }

        @Override
        public int getCount() {
            // Returns 0 only when initState is off and no detail has been set. While the
            // placeholder is shown the count is 1; after setThemeDetail it is the number of
            // preview URLs.
            if (initState == false && themeDetail == null) {
                return 0;
            }
            return imgsUrlList.size();
        }

        /**
         * Items are identified only by their position; getView reads the URLs from imgsUrlList.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            ItemCache itemCache = null;
            View row = convertView;

            // New rows are sized to largeImageWidth by largeImageHeight, and their tag holds an
            // ItemCache.
            if (row == null) {
                int layoutId = R.layout.lcc_theme_detail_large_image_item;

                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(layoutId, null);

                itemCache = new ItemCache(row);
                final ViewGroup.LayoutParams layoutParams = itemCache.largePreImg
                        .getLayoutParams();
                layoutParams.height = largeImageHeight;
                layoutParams.width = largeImageWidth;
                itemCache.largePreImg.setLayoutParams(layoutParams);

                row.setTag(itemCache);
            } else {
                itemCache = (ItemCache) row.getTag();
            }

            if (initState == true || themeDetail != null) {
                if (initState == false) {

                    String imgUrl = "";
                    if (position < imgsUrlList.size()) {
                        imgUrl = (String) imgsUrlList.get(position);
                    }
                    // Tagging the ImageView with its URL lets the load callback find the matching
                    // view with findViewWithTag when the image arrives.
                    itemCache.largePreImg.setTag(imgUrl);
                    Drawable drawable = null;
                    // Before the first image arrives only position 0 is requested, so the first
                    // visible preview loads ahead of the others.
                    if (position == 0 || bGalleryTouchFlag == true) {
                        drawable = mAsyncImageLoader.loadDrawable(imgUrl,
                                new ImageCallback() {
                                    @Override
                                    public void imageLoaded(
                                            Drawable imageDrawable,
                                            String imageUrl) {
                                        if (mGalleryLarge != null) {
                                            ImageView imageViewByTag = (ImageView) mGalleryLarge
                                                    .findViewWithTag(imageUrl);
                                            if (imageViewByTag != null) {
                                                if (imageDrawable != null) {
                                                    imageViewByTag
                                                            .setImageDrawable(imageDrawable);
                                                    AlphaAnimation animation = new AlphaAnimation(
                                                            0.7f, 1.0f);
                                                    animation.setDuration(300);
                                                    imageViewByTag
                                                            .startAnimation(animation);

                                                    // The first successful load sets the flag and
                                                    // refreshes the gallery, which makes getView request
                                                    // the remaining positions.
                                                    if (bGalleryTouchFlag == false) {
                                                        bGalleryTouchFlag = true;
                                                        ThemeLargeImageAdapter adapter = (ThemeLargeImageAdapter) mGalleryLarge
                                                                .getAdapter();
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                }

                                            }
                                        }
                                    }
                                });
                    }

                    // When no drawable is available right away, including positions not yet
                    // requested, lcc_no_find_small is shown; the callback replaces it once the
                    // image loads.
                    if (drawable == null) {
                        itemCache.largePreImg
                                .setImageResource(R.drawable.lcc_no_find_small);
                    } else {
                        itemCache.largePreImg.setImageDrawable(drawable);
                    }
                    // Replaces the ItemCache tag with the detail, so the gallery's item click
                    // listener can open the full preview.
                    row.setTag(themeDetail);
                }
            }

            return row;
        }

        /**
         * Holds the row's preview ImageView between getView calls.
         */
        class ItemCache {
            public ImageView largePreImg;

            public ItemCache(View row) {
                largePreImg = (ImageView) row.findViewById(R.id.largePreImg);
            }

        }

    }

    @Override
    public void onClick(View v) {
        // Only the download/apply button starts work here; clicks from the progress bar also
        // arrive and are ignored.
        if (v.getId() == R.id.downprocess_horizontal) {
            startDownloadTheme();
        }
    }

    /**
     * Unchecks the pause toggle first, which resumes a paused download through the toggle's
     * listener. A finished download whose file exists is applied. Otherwise, if the detail has
     * loaded, a download starts with its id, URL, name and icon; if neither holds, nothing
     * happens.
     */
    private void startDownloadTheme() {
        pauseImg.setChecked(false);
        // The hit flag is used up once: it is cleared together with the downPandaHit call, so
        // later clicks skip both.
        if (BdLauncherExThemeApi.isDownThemeHit(this)) {
            BdLauncherExThemeApi.setDownThemeHit(this, false);
            BdLauncherExThemeApi.downPandaHit(this);
        }
        downInfo = DownloadManager.getThemePath(
                this, serThemeId);
        if (downInfo != null && downInfo.progress == 100
                && FileUtil.isFileExists(downInfo.getFilePath())) {
            BdLauncherExThemeApi.appPandaTheme(
                    ThemeShopV6DetailActivity.this,
                    downInfo.getFilePath(), String.valueOf(serThemeId));
        } else if (mThemeDetail != null) {
            DownloadManager
                    .startDownTheme(
                            this,
                            String.valueOf(mThemeDetail.getThemeId()),
                            mThemeDetail.getDownloadUrl(),
                            mThemeDetail.getName(),
                            mThemeDetail.getIcon());
        }
    }

    /** Fills one recommended-app slot on the UI thread; showSoft runs on a worker. */
    private void setRecommendApp(final int imageViewId, final int textViewId, final LinearLayout app,
            final AppMarketItem item, final Drawable icon, final String title) {
        // Sets the icon, title and item tag in one runnable. It is queued before the slot's show
        // message and both go through the same handler, so the slot is filled before it becomes
        // visible.
        handler.post(new Runnable() {
            public void run() {
                ((ImageView) findViewById(imageViewId)).setImageDrawable(icon);
                ((TextView) findViewById(textViewId)).setText(title);
                app.setTag(item);
            }
        });
    }

    /**
     * Must run on a worker because it loads each icon over the network with loadImageFromUrl. It
     * does nothing for a null result, a failed request or an empty list.
     */
    final void showSoft(ServerResult serverResult) {
        String name, pkg;
        if (serverResult != null) {
            if (serverResult.getCsResult().isRequestOK()) {
                if (serverResult.itemList != null
                        && serverResult.itemList.size() > 0) {
                    ArrayList<AppMarketItem> mSoftUpdateDetailAppList = (ArrayList<AppMarketItem>) serverResult.itemList;

                    Log.d(getClass().getSimpleName(), ""
                            + mSoftUpdateDetailAppList.size());
                    Drawable drawable = null;
                    // The container is shown as soon as the list is non-empty, even if no item
                    // passes the package filter; each slot becomes visible only through its own
                    // message.
                    handler.sendEmptyMessage(MESSAGE_THEME_DETAIL_APPS_SHOW);

                    int i = 0;
                    // Only items whose package is one of the three fixed names fill slots, in list
                    // order, and i counts only those items. For example, with items [X, A, B]
                    // where only A and B pass the filter, A takes slot 1, B takes slot 2 and slot
                    // 3 stays hidden.
                    for (AppMarketItem appItem : mSoftUpdateDetailAppList) {
                        pkg = appItem.getPackageName();
                        if (("com.calendar.UI".equals(pkg)
                                || "cn.com.nd.s".equals(pkg) || "com.nd.desktopcontacts"
                                    .equals(pkg))) {
                            drawable = AsyncImageLoader.loadImageFromUrl(appItem.getIconUrl());
                            String appName = appItem.getTitle();
                            switch (i) {

                            case 0: {
                                setRecommendApp(R.id.theme_shop_detail_recommend_app1_imageview,
                                        R.id.theme_shop_detail_recommend_app1_textview, detailRecommendApp1,
                                        appItem, drawable, appName);
                                handler.sendEmptyMessage(MESSAGE_THEME_DETAIL_APP1_SHOW);
                            }
                                break;

                            case 1: {
                                name = appItem.getTitle();
                                setRecommendApp(R.id.theme_shop_detail_recommend_app2_imageview,
                                        R.id.theme_shop_detail_recommend_app2_textview, detailRecommendApp2,
                                        appItem, drawable, name);
                                handler.sendEmptyMessage(MESSAGE_THEME_DETAIL_APP2_SHOW);
                            }
                                break;

                            case 2: {
                                setRecommendApp(R.id.theme_shop_detail_recommend_app3_imageview,
                                        R.id.theme_shop_detail_recommend_app3_textview, detailRecommendApp3,
                                        appItem, drawable, appItem.getTitle());
                                handler.sendEmptyMessage(MESSAGE_THEME_DETAIL_APP3_SHOW);

                            }
                                break;
                            }

                            i++;
                            // This break sits outside the switch, so it ends the loop once three
                            // slots are filled.
                            if (i > 2) {
                                break;
                            }

                        }
                    }

                }
            }
        }
    }

    /**
     * Created with the activity on the main thread, so every message and posted runnable runs
     * there; workers use it to reach the views.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
            case MESSAGE_THEME_DETAIL_UPDATE: {
                ThemeDetail themeDetail = (ThemeDetail) msg.obj;
                // A null detail leaves the screen unchanged apart from an error toast.
                if (themeDetail == null) {
                    Toast.makeText(ThemeShopV6DetailActivity.this,
                            R.string.theme_shop_v6_gettheme_error,
                            Toast.LENGTH_SHORT).show();
                } else {
                    mThemeDetail = themeDetail;
                    // From here on, download calls and the receiver use the detail's theme id.
                    serThemeId = "" + mThemeDetail.getThemeId();
                    titleTextView.setText(themeDetail.getName());
                    ThemeLargeImageAdapter adapter = (ThemeLargeImageAdapter) mGalleryLarge
                            .getAdapter();
                    adapter.setThemeDetail(mThemeDetail);
                    adapter.notifyDataSetChanged();

                    initSet(mThemeDetail);

                    // Sets the page indicator's count to the number of preview URLs and builds it
                    // with page 0 current.
                    pageControl.setCount(themeDetail.getPreviewList().size());
                    pageControl.generatePageControl(0);
                }
            }
                break;

            case MESSAGE_THEME_DETAIL_APPS_SHOW: {
                if (detailRecommendApps != null) {
                    detailRecommendApps.setVisibility(View.VISIBLE);
                }
            }
                break;

            case MESSAGE_THEME_DETAIL_APP1_SHOW: {
                if (detailRecommendApp1 != null) {
                    detailRecommendApp1.setVisibility(View.VISIBLE);
                }
            }
                break;

            case MESSAGE_THEME_DETAIL_APP2_SHOW: {
                if (detailRecommendApp2 != null) {
                    detailRecommendApp2.setVisibility(View.VISIBLE);
                }
            }
                break;

            case MESSAGE_THEME_DETAIL_APP3_SHOW: {
                if (detailRecommendApp3 != null) {
                    detailRecommendApp3.setVisibility(View.VISIBLE);
                }
            }
                break;

            case MESSAGE_SOFT_UPDATE_DETAIL_APPS_SHOW: {
                final ServerResult softResult = (ServerResult) msg.obj;
                // The server result is handled on a worker because showSoft fetches icons. Its
                // exceptions are printed, so a failure only stops the slots from being filled.
                ThreadUtil.execute(new Runnable() {
                    public void run() {
                        try {
                            showSoft(softResult);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
                break;
            default:
                break;
            }

        }

    };
}
