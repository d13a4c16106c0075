/*
 * Shows the detail page for one lock-screen theme or module that arrives as the "item" extra, and
 * lets the user download, pause, delete or apply it. onCreate turns the extra into mLockItem and
 * initView builds the views. The detail is then either fetched by serThemeId through the
 * SplashWindow callback or, for old data, converted locally. Either way it goes to the main-thread
 * handler, which rebuilds mModuleDetail and mLockItem and fills the gallery, texts and page dots.
 * Download state reaches the buttons from two sources: DownloadManager lookups run on
 * MESSAGE_THEME_DOWNLOADSTATE_UPDATE, and ThemeDownloadStateReceiver broadcasts filtered by module
 * id. Applying runs isDirExsit, then apply, resetThemeItem and checkType, which all mutate the
 * shared mLockItem, so their order decides which paths and types LockerMgr finally receives.
 */
package com.baidu.screenlock.lockcore.activity;

import com.baidu.screenlock.core.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.baidu.passwordlock.diy.util.DiyUtil;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.download.DownloadManager;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader.ImageCallback;
import com.baidu.screenlock.core.common.manager.ThreadTool;
import com.baidu.screenlock.core.common.model.AppMarketItem;
import com.baidu.screenlock.core.common.model.CommonListDataInterface;
import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.common.model.ModuleDetail;
import com.baidu.screenlock.core.common.model.ModuleItem;
import com.baidu.screenlock.core.common.model.ThemeDetail;
import com.baidu.screenlock.core.common.model.ThemeItem;
import com.baidu.screenlock.core.common.net.CommonLockNetOptApi;
import com.baidu.screenlock.core.common.net.CommonNetOptApi;
import com.baidu.screenlock.core.common.net.ServerResult;
import com.baidu.screenlock.core.common.net.ServerDetailResult;
import com.baidu.screenlock.core.common.util.AndroidPackageUtils;
import com.baidu.screenlock.core.common.util.DigestUtils;
import com.baidu.screenlock.core.common.widget.PageControlView;
import com.baidu.screenlock.core.common.widget.dialog.CommonDialog;
import com.baidu.screenlock.core.common.widget.dialog.CommonProgressDialog;
import com.baidu.screenlock.core.common.activity.ScrollPreviewImgActivity;
import com.baidu.screenlock.core.lock.activity.SoakStatusBarActivity;
import com.baidu.screenlock.core.lock.lockcore.manager.LockViewFactory;
import com.baidu.screenlock.core.lock.lockcore.manager.ModuleManager;
import com.baidu.screenlock.core.lock.lockcore.manager.ThemeSkinLoader;
import com.baidu.screenlock.core.theme.shop.api6.BdLauncherExThemeApi;
import com.baidu.screenlock.core.theme.widget.SplashWindow;
import com.baidu.screenlock.core.theme.widget.ThemePercentBarView;
import com.baidu.screenlock.core.upgrade.main.SoftUpdateRunnable;
import com.baidu.screenlock.floatlock.activity.CharIconPwdSettingActivity;
import com.baidu.screenlock.floatlock.activity.CharacterLockCreateActivity;
import com.baidu.screenlock.floatlock.activity.ThemeDiyActivity;
import com.baidu.screenlock.lockcore.lockview.FloatViewMgr;
import com.baidu.screenlock.lockcore.manager.LockCommonManager;
import com.baidu.screenlock.lockcore.manager.LockCommonManager.OnCommonDialogClick;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.theme.ThemeUtil;
import com.baidu.screenlock.util.LockUtil;
import com.nd.hilauncherdev.common.util.FileUtil;
import com.nd.hilauncherdev.common.util.NumUtil;
import com.nd.hilauncherdev.common.util.StringUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;
import com.nd.hilauncherdev.common.util.ToastUtil;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Main-thread screen that also acts as the click listener for the download button and the progress
 * bar; onClick routes only the button.
 */
public class ModuleDetailActivity extends SoakStatusBarActivity implements
        OnClickListener {
    /**
     * Large preview gallery backed by ThemeLargeImageAdapter; it starts with one placeholder item
     * and gets the image URLs once the detail message arrives.
     */
    Gallery mGalleryLarge;

    /**
     * Last gallery position forwarded to pageControl; onItemSelected forwards a position only when
     * it differs from this value, so repeated selections of the same item do not re-drive the
     * dots.
     */
    int mCurSel = 0;

    private TextView mTextViewAuthor;
    private TextView mTextViewSize;
    private TextView mTextViewThemeDescribe;
    private RatingBar mRatingBar;
    /**
     * Dot indicator whose count is set to the number of detail images; the handler hides it when
     * it ends up with one child or fewer.
     */
    PageControlView pageControl;

    private RelativeLayout mThemeDetailLayout;

    /**
     * Delete entry, hidden at start and shown only by the paths that put the page into the
     * finished or apply state.
     */
    LinearLayout deleteImg;
    private Button mBtnDiy;
    /**
     * Single action button whose text moves between download, retry and apply; its click always
     * goes through startDownloadTheme, which decides between downloading and applying.
     */
    Button downprocessBn;
    private TextView progressSize;
    /**
     * Shown in alternation with downloadProgressLayout: the button area while idle, finished or
     * failed, the progress area while downloading.
     */
    RelativeLayout downloadBnLayout;
    TextView pauseTxt;
    /**
     * Checked means paused. Toggling it, including through setChecked from code, calls pause or
     * continueDownload on DownloadManager and swaps pauseTxt.
     */
    private ToggleButton pauseImg;
    private ThemePercentBarView downloading_progressBar;
    LinearLayout downloadProgressLayout;
    // 应用推荐入口
    LinearLayout detailRecommendApps;
    LinearLayout detailRecommendApp1;
    LinearLayout detailRecommendApp2;
    LinearLayout detailRecommendApp3;
    /**
     * Preview size in pixels, computed in initView and read by the adapter each time it inflates a
     * gallery cell.
     */
    int largeImageHeight = 0;
    int largeImageWidth = 0;

    /**
     * Vertical space taken by everything except the preview: title height plus a fixed margin,
     * built up in initView.
     */
    private int imageHeightOther = 0;

    /**
     * Starts as an empty object so code reading it before the detail arrives sees no null; the
     * handler replaces it with the fetched or converted detail.
     */
    ModuleDetail mModuleDetail = new ModuleDetail();
    /**
     * The item that every path check, download and apply works on. It is built from the intent,
     * rebuilt from the detail, and then rewritten in place by checkType, isDirExsit and
     * resetThemeItem.
     */
    LockItem mLockItem = null;

    /**
     * Message codes for the handler: detail arrived, recommended block visible, one of three app
     * slots visible, and re-check download state.
     */
    private static final int MESSAGE_THEME_DETAIL_UPDATE = 1;
    private static final int MESSAGE_THEME_DETAIL_APPS_SHOW = 2;
    private static final int MESSAGE_THEME_DETAIL_APP1_SHOW = 3;
    private static final int MESSAGE_THEME_DETAIL_APP2_SHOW = 4;
    private static final int MESSAGE_THEME_DETAIL_APP3_SHOW = 5;
    private static final int MESSAGE_THEME_DOWNLOADSTATE_UPDATE = 6;

    private ThemeDownloadStateReceiver mProgressReceiver;
    /**
     * Download record looked up from DownloadManager by serThemeId; getDownLoadPath uses its file
     * path when finishPath is empty.
     */
    BaseDownloadInfo downInfo = null;
    /**
     * Id passed to every DownloadManager call and to the detail request. It starts as
     * mLockItem.resId and becomes the module id once the detail is shown.
     */
    String serThemeId;
    // 锁屏加载进度框
    private Dialog progressDialog;
    TextView titleTextView;

    // Gallery不可操作时第一个图片大图
    boolean bGalleryTouchFlag = false;

    /**
     * Latest touch event seen by the activity, so the DIY button can pass the raw coordinates of
     * the tap that reached it.
     */
    MotionEvent mTempMotionEvent;

    /**
     * Created during activity construction on the main thread, so each case here may touch views
     * directly; worker threads reach the UI only through this handler.
     */
    final Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MESSAGE_THEME_DOWNLOADSTATE_UPDATE:
                    // If the package is already on disk the page goes straight to the apply state;
                    // otherwise the download record decides what is shown.
                    if (isDirExsit()) {
                        checkType(getDownLoadPath());
                        checkIsShowDiyButton();
                        download_finish_init();
                    } else {
                        // The database lookup runs off the main thread; only the view update is
                        // posted back.
                        ThreadUtil.execute(new Runnable() {

                            @Override
                            public void run() {
                                downInfo = DownloadManager.getThemePath(
                                        getApplicationContext(), serThemeId);
                                if (downInfo != null) {
                                    if (downInfo.getState() == 3) {// 检测数据库中状态。如果为完成，在重新下载
                                        // A record in state 3 while the directory is missing is
                                        // cancelled instead of drawn, which leaves the download
                                        // button available for a fresh download.
                                        DownloadManager.cancel(
                                                getApplicationContext(),
                                                ModuleDetailActivity.this.serThemeId);
                                    } else {
                                        // setDownBtn changes views and pauseImg, so it is posted
                                        // back to the main thread.
                                        handler.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                setDownBtn(downInfo);
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                    break;
                case MESSAGE_THEME_DETAIL_UPDATE:
                    ModuleDetail detail = (ModuleDetail) msg.obj;
                    // A null detail, such as a failed fetch, only shows a toast and leaves the
                    // placeholder gallery and empty texts in place.
                    if (detail == null) {
                        Toast.makeText(ModuleDetailActivity.this,
                                R.string.loadtheme_faile, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // The server detail lacks the locally known type, package, skin path and
                        // live-wallpaper flag, so they are copied from the values onCreate took
                        // from the intent.
                        mModuleDetail = detail;
                        mModuleDetail.resType = resType;
                        mModuleDetail.resPkgName = resPkgName;
                        mModuleDetail.themeSkinType = themeSkinType;
                        mModuleDetail.isLiveWallpaper = isLiveWallpaper;
                        mModuleDetail.themeSkinAptPath = themeSkinAptPath;
                        // From here on, downloads and broadcast matching use the module id, which
                        // ThemeDownloadStateReceiver compares against the "identification" extra.
                        serThemeId = String.valueOf(mModuleDetail.getModuleId());
                        // mLockItem is rebuilt from the detail, so any path or type set on the
                        // previous item is replaced.
                        mLockItem = LockItem.ModuleDetailToLock(mModuleDetail);
                        titleTextView.setText(detail.getName());
                        // setThemeDetail ends the adapter's placeholder mode and loads the image
                        // URL list; notifyDataSetChanged then redraws the gallery with them.
                        ThemeLargeImageAdapter adapter = (ThemeLargeImageAdapter) mGalleryLarge.getAdapter();
                        adapter.setThemeDetail(mModuleDetail);
                        adapter.notifyDataSetChanged();
                        initSet(mModuleDetail);
                        pageControl.setCount(detail.getImgs().size());
                        pageControl.generatePageControl(0);
                        // One image or none needs no dots, so the indicator is hidden.
                        if (pageControl.getChildCount() <= 1) {
                            pageControl.setVisibility(View.GONE);
                        } else {
                            pageControl.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case MESSAGE_THEME_DETAIL_APPS_SHOW:
                    detailRecommendApps.setVisibility(View.VISIBLE);
                    break;
                case MESSAGE_THEME_DETAIL_APP1_SHOW:
                    detailRecommendApp1.setVisibility(View.VISIBLE);
                    break;
                case MESSAGE_THEME_DETAIL_APP2_SHOW:
                    detailRecommendApp2.setVisibility(View.VISIBLE);
                    break;
                case MESSAGE_THEME_DETAIL_APP3_SHOW:
                    detailRecommendApp3.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 进度条更新间隔，单位：毫秒数
     */
    private final int UPDATE_GAP = 2000;
    private long lastUpdatedTime = 0;

    private boolean isOldData;
    int themeSkinType = 4;
    String resPkgName = "";
    String themeSkinAptPath = "";
    int resType = 3;
    boolean isLiveWallpaper = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_theme_detail);
        registerDownloadProgressReceiver();
        // Receives the lock-state broadcast that closes the "loading" progress dialog and, if that
        // dialog was showing, the activity too.
        IntentFilter filter = new IntentFilter("com.baidu.screenlock.homeplugin.LOCKSTATE");
        registerReceiver(mLockStateReceiver, filter);
        activityTitleHead = findViewById(R.id.common_activity_title_head);
        soakStatusBar((ViewGroup) activityTitleHead);// 状态栏着色
        titleTextView = (TextView) findViewById(R.id.common_main_page_title_text);
        findViewById(R.id.common_activity_back_imagebutton).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent t = getIntent();

        // Chooses which server API loadThemeDetailByThemeId uses.
        isLockPid = t.getBooleanExtra("isLockPid", false);
        CommonListDataInterface data = t.getParcelableExtra("item");
        // Each list type has its own converter to LockItem. Old-lock items are already LockItem
        // and are flagged isOldData, which skips the server fetch and hides the detail block.
        if (data.getCommonDataType() == CommonListDataInterface.DataType.THEME) {
            mLockItem = LockItem.ThemeToLock((ThemeItem) t
                    .getParcelableExtra("item"));
        } else if (data.getCommonDataType() == CommonListDataInterface.DataType.MODULE) {
            mLockItem = LockItem.ModuleToLock((ModuleItem) t
                    .getParcelableExtra("item"));
        } else if (data.getCommonDataType() == CommonListDataInterface.DataType.OLD_LOCK) {
            mLockItem = (LockItem) t.getParcelableExtra("item");
            isOldData = true;
        } else {
            mLockItem = null;
        }
        // An unrecognised item type leaves nothing to show, so the activity closes before any view
        // is built.
        if (mLockItem == null) {
            finish();
            return;
        }
        // These defaults are copied onto the fetched detail later, because the server detail does
        // not carry them.
        themeSkinType = mLockItem.themeSkinType;
        resType = mLockItem.resType;
        serThemeId = mLockItem.resId;
        resPkgName = mLockItem.resPkgName;
        themeSkinAptPath = mLockItem.themeSkinAptPath;
        isLiveWallpaper = mLockItem.isLiveWallpaper();
        // Option labels for the live-wallpaper dialog in apply; the chosen text is matched against
        // entries 0, 1 and 2 to pick the apply mode.
        content = getResources().getStringArray(R.array.livewallpaper_item);
        initView();
    }

    /**
     * Title bar view; its layout height is part of the space subtracted from the screen when
     * sizing the preview.
     */
    private View activityTitleHead;
    String content[];

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mLockStateReceiver != null) {
                unregisterReceiver(mLockStateReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        unregisterDownloadProgressReceiver();
        try {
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
     * Has two modes. In init mode one "init" entry is shown without loading anything. In detail
     * mode only image 0 is loaded at first; after it displays, bGalleryTouchFlag is set and a
     * refresh lets the other positions load.
     */
    private class ThemeLargeImageAdapter extends BaseAdapter {

        private List imgsUrlList = new ArrayList();
        Gallery mGalleryLarge;
        private AsyncImageLoader mAsyncImageLoader;

        public ThemeLargeImageAdapter(Gallery gallery) {
            this.mGalleryLarge = gallery;
            mAsyncImageLoader = new AsyncImageLoader();
        }

        /**
         * Empties the URL list and the image loader's cache.
         */
        public void clearRes() {
            imgsUrlList.clear();
            mAsyncImageLoader.releaseImageCache();
        }

        @Override
        public int getCount() {
            // Reports 1 in init mode (the placeholder), the image count in detail mode, and 0
            // otherwise.
            if (initState || themeDetail != null) {
                return imgsUrlList.size();
            } else {
                return 0;
            }

        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemCache mCache = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.lock_theme_detail_gallery_item, null);
                mCache = new ItemCache(convertView);
                ViewGroup.LayoutParams params = mCache.largePreImg.getLayoutParams();
                params.height = largeImageHeight;
                params.width = largeImageWidth;
                mCache.largePreImg.setLayoutParams(params);
                convertView.setTag(mCache);
            } else {
                mCache = (ItemCache) convertView.getTag();
            }
            if (initState || themeDetail != null) {
                if (!initState) {
                    String url = "";
                    // A position past the list end falls back to an empty URL instead of reading
                    // out of range.
                    if (position < imgsUrlList.size()) {
                        url = (String) imgsUrlList.get(position);
                    }
                    // The image view is tagged with its URL so the load callback can find the
                    // matching view with findViewWithTag; a view reused for another URL is not
                    // found and gets no image.
                    mCache.largePreImg.setTag(url);
                    Drawable drawable = null;
                    // 第一张图片之外的图片要等Gallery可用后才加载
                    if ((position == 0 || bGalleryTouchFlag)) {
                        drawable = mAsyncImageLoader.loadDrawable(url, new ImageCallback() {

                            @Override
                            public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                                if (mGalleryLarge != null) {
                                    ImageView image = (ImageView) mGalleryLarge.findViewWithTag(imageUrl);
                                    if (image != null && imageDrawable != null) {
                                        image.setImageDrawable(imageDrawable);
                                        // Fades the loaded image in from 70% to full opacity over
                                        // 300 ms.
                                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 1.0f);
                                        alphaAnimation.setDuration(300);
                                        image.startAnimation(alphaAnimation);
                                        // 第一个图片显示出来后Gallery才可以使用
                                        if (!bGalleryTouchFlag) {
                                            bGalleryTouchFlag = true;
                                            ThemeLargeImageAdapter adapter = (ThemeLargeImageAdapter) mGalleryLarge.getAdapter();
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        });
                    }
                    // With no drawable returned yet, the default large image shows until the
                    // callback replaces it.
                    if (drawable == null) {
                        mCache.largePreImg.setImageResource(R.drawable.default_theme_large);
                    } else {
                        mCache.largePreImg.setImageDrawable(drawable);
                    }

                    // The cell's tag now holds the detail, which onItemClick reads to decide
                    // whether to open the full-screen preview.
                    convertView.setTag(themeDetail);
                }
            }
            return convertView;
        }

        private class ItemCache {
            public ImageView largePreImg;

            public ItemCache(View mView) {
                largePreImg = (ImageView) mView.findViewById(R.id.theme_detail_gellery_large_prev_img);
            }
        }


        private ModuleDetail themeDetail;
        /**
         * True from construction and setInitImage until setThemeDetail switches the adapter to the
         * detail's images.
         */
        private boolean initState = true;

        /**
         * Adds the "init" entry so getCount reports one cell while the detail is still loading.
         */
        public void setInitImage() {
            initState = true;
            imgsUrlList.add("init");
        }

        /**
         * Clears the list before adding, so a second call replaces the images instead of appending
         * them.
         */
        public void setThemeDetail(ModuleDetail themeDetail) {
            initState = false;
            this.themeDetail = themeDetail;
            imgsUrlList.clear();
            imgsUrlList.addAll(this.themeDetail.getImgs());
        }

    }

    private SplashWindow splashWindowGetDetail;

    public void initView() {
        final ThemeLargeImageAdapter adapter;
        mGalleryLarge = (Gallery) findViewById(R.id.theme_detail_gellery_large);
        adapter = new ThemeLargeImageAdapter(mGalleryLarge);
        // The placeholder gives the gallery one cell of the final size before any data exists.
        adapter.setInitImage();
        mGalleryLarge.setSpacing(NumUtil.dipToPx(this, 15));
        mGalleryLarge.setAdapter(adapter);
        mGalleryLarge.setSelection(0);

        mGalleryLarge.setOnItemClickListener(new OnItemClickListener() {

            @SuppressWarnings({"rawtypes", "unchecked"})
            @Override
            public void onItemClick(AdapterView parent, View view, int position,
                                    long id) {
                // 补充图片预览项
                Object obj = view.getTag();
                // Opens the scrollable preview at the tapped position, but only when the cell's
                // tag is a ThemeDetail whose preview list can be passed on.
                if (obj != null && obj instanceof ThemeDetail) {
                    ThemeDetail themeDetail = (ThemeDetail) obj;
                    ArrayList<String> imageUrl = themeDetail.getPreviewList();
                    Intent it = new Intent(ModuleDetailActivity.this, ScrollPreviewImgActivity.class);
                    it.putStringArrayListExtra("imageUrlList", imageUrl);
                    it.putExtra("curImagePostion", position);
                    startActivity(it);
                }
            }

        });

        mGalleryLarge
                .setOnItemSelectedListener(new OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView parent, View view,
                                               int position, long id) {
                        // Ignores positions outside the adapter range before moving the page dots.
                        if (position >= 0 && position <= adapter.getCount() - 1) {

                            if (mCurSel != position) {
                                mCurSel = position;
                                pageControl.callback(position);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView parent) {

                    }

                });

        downloadBnLayout = (RelativeLayout) findViewById(R.id.download_process_layout_download);
        downloadProgressLayout = (LinearLayout) findViewById(R.id.download_process_layout);
        downprocessBn = (Button) findViewById(R.id.download_process_down_bn);
        mBtnDiy = (Button) findViewById(R.id.aero_diy_bn);
        downprocessBn.setOnClickListener(this);
        progressSize = (TextView) findViewById(R.id.download_process_size);
        downloading_progressBar = (ThemePercentBarView) findViewById(R.id.downloading_progressBar);
        downloading_progressBar.setOnClickListener(this);
        mThemeDetailLayout = (RelativeLayout) findViewById(R.id.theme_detail_include);
        // Old-data items have no server detail, so the author, size and description block is
        // hidden.
        if (isOldData) {
            mThemeDetailLayout.setVisibility(View.GONE);
        }
        mTextViewAuthor = (TextView) findViewById(R.id.theme_detail_describe_author);

        mTextViewSize = (TextView) findViewById(R.id.theme_detail_describe_size2);
        mTextViewThemeDescribe = (TextView) findViewById(R.id.theme_detail_describe_content);
        mRatingBar = (RatingBar) findViewById(R.id.theme_detail_rating_bar);
        mRatingBar.setClickable(false);

        pageControl = (PageControlView) findViewById(R.id.theme_detail_page_control);

        deleteImg = (LinearLayout) findViewById(R.id.download_delete_layout);
        deleteImg.setVisibility(View.GONE);
        deleteImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                delete();
            }
        });

        pauseTxt = (TextView) findViewById(R.id.download_pause_text);
        pauseImg = (ToggleButton) findViewById(R.id.download_pause_layout_img);
        // arg1 is the new checked state: true pauses, false resumes, and the label follows.
        pauseImg.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    pause();
                    pauseTxt.setText(getResources().getString(R.string.download_pause));
                } else {
                    continueDownload();
                    pauseTxt.setText(getResources().getString(R.string.downloading));
                }
            }
        });

        detailRecommendApps = (LinearLayout) findViewById(R.id.detail_recommend_apps);
        detailRecommendApp1 = (LinearLayout) findViewById(R.id.detail_recommend_app1);
        detailRecommendApp2 = (LinearLayout) findViewById(R.id.detail_recommend_app2);
        detailRecommendApp3 = (LinearLayout) findViewById(R.id.detail_recommend_app3);
        // Each slot gets its own listener; the app to open comes from the view tag set when the
        // slot is filled.
        detailRecommendApp1
                .setOnClickListener(new DetailRecommendAppOnclickListener());
        detailRecommendApp2
                .setOnClickListener(new DetailRecommendAppOnclickListener());
        detailRecommendApp3
                .setOnClickListener(new DetailRecommendAppOnclickListener());

        ViewGroup.LayoutParams params = activityTitleHead.getLayoutParams();
        // The preview height is the screen height minus the title height, 80dp and 25px. Example:
        // a 1920px screen, 144px title and 80dp = 240px gives 1920 − 409 = 1511px high and
        // (int)(1511 / 1.6) = 944px wide.
        imageHeightOther += params.height;

        imageHeightOther = imageHeightOther + NumUtil.dipToPx(this, 80) + 25;
        largeImageHeight = NumUtil.getScreenHeight(this) - imageHeightOther;
        largeImageWidth = (int) (largeImageHeight / 1.6);
        Log.e("themeSkinType", String.valueOf(mLockItem.themeSkinType));
        Log.e("resType", String.valueOf(mLockItem.resType));
        // New items fetch their detail through the SplashWindow callback; old-data items convert
        // the LockItem directly and post it without a network call.
        if (!isOldData) {
            splashWindowGetDetail = new SplashWindow(this, "加载中...", new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Fetches by the current serThemeId and posts the result, null included, for
                    // the handler to show or report.
                    ModuleDetail d = loadThemeDetailByThemeId(serThemeId);
                    handler.obtainMessage(MESSAGE_THEME_DETAIL_UPDATE, d).sendToTarget();
                }
            }, true);
        } else {
            ModuleDetail d = ModuleDetail.LockToModuleDetail(mLockItem);
            handler.obtainMessage(MESSAGE_THEME_DETAIL_UPDATE, d).sendToTarget();
        }

        // The recommended-app list and its icons are fetched on a worker thread; only view changes
        // are posted to the handler.
        ThreadUtil.execute(new Runnable() {

            @Override
            public void run() {
                ServerResult appsResult = CommonNetOptApi
                        .getThemeAppPluginList(getApplicationContext(),
                                serThemeId);
                if (appsResult != null
                        && appsResult.getCsResult().isRequestOK()
                        && appsResult.itemList != null
                        && appsResult.itemList.size() > 0) {

                    Log.d("ThemeShopV6DetailActivity", String
                            .valueOf(appsResult.itemList.size()));
                    // The outer block is made visible as soon as any app comes back, even if none
                    // of them passes the package filter below.
                    handler.sendEmptyMessage(MESSAGE_THEME_DETAIL_APPS_SHOW);

                    int index = 0;

                    for (final AppMarketItem appItem : (ArrayList<AppMarketItem>) appsResult.itemList) {
                        // 只展示指定的几个应用
                        String pkgName = appItem.getPackageName();

                        // Only three fixed package names are shown; all other apps are skipped
                        // without using a slot.
                        if (!("com.calendar.UI".equals(pkgName)
                                || "cn.com.nd.s".equals(pkgName) || "com.nd.desktopcontacts"
                                .equals(pkgName))) {
                            continue;
                        }

                        // The icon is downloaded here on the worker thread, before the post, so
                        // the UI runnable only assigns it.
                        final Drawable icon = AsyncImageLoader
                                .loadImageFromUrl(appItem.getIconUrl());
                        final String name = appItem.getTitle();
                        // Captures the current index, because the loop variable has moved on by
                        // the time the posted runnable runs.
                        final int slot = index;

                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                        // Slot 0, 1 or 2 picks which row's icon, name and tag are filled, then a
                        // message makes that row visible.
                        switch (slot) {
                            case 0:
                                ((ImageView) findViewById(R.id.detail_recommend_app1_icon))
                                        .setImageDrawable(icon);
                                ((TextView) findViewById(R.id.detail_recommend_app1_name))
                                        .setText(name);
                                detailRecommendApp1.setTag(appItem);
                                handler.sendEmptyMessage(MESSAGE_THEME_DETAIL_APP1_SHOW);
                                break;
                            case 1:
                                ((ImageView) findViewById(R.id.detail_recommend_app2_icon))
                                        .setImageDrawable(icon);
                                ((TextView) findViewById(R.id.detail_recommend_app2_name))
                                        .setText(appItem.getTitle());
                                detailRecommendApp2.setTag(appItem);
                                handler.sendEmptyMessage(MESSAGE_THEME_DETAIL_APP2_SHOW);
                                break;
                            case 2:
                                ((ImageView) findViewById(R.id.detail_recommend_app3_icon))
                                        .setImageDrawable(icon);
                                ((TextView) findViewById(R.id.detail_recommend_app3_name))
                                        .setText(appItem.getTitle());
                                detailRecommendApp3.setTag(appItem);
                                handler.sendEmptyMessage(MESSAGE_THEME_DETAIL_APP3_SHOW);
                                break;
                        }
                            }
                        });

                        index++;
                        // Stops after three matching apps, because only three rows exist.
                        if (index > 2) {
                            break;
                        }
                    }
                }
            }
        });
        // Checks disk and download state once at startup so the button shows download, progress or
        // apply from the start.
        handler.sendEmptyMessage(MESSAGE_THEME_DOWNLOADSTATE_UPDATE);
    }

    /**
     * Cancels the download when the view with id price_layout_cancle is the one clicked.
     */
    public void commonClick(View v) {
        int vid = v.getId();
        if (vid == R.id.price_layout_cancle) {
            cancel();
        }
    }

    class DetailRecommendAppOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag holds the AppMarketItem stored when the slot was filled; an unfilled slot
            // has none and does nothing.
            AppMarketItem detailItem = (AppMarketItem) v.getTag();
            if (detailItem != null) {
                BdLauncherExThemeApi.startAppInBaiduAppSearch(
                        ModuleDetailActivity.this, detailItem.getPackageName());
            }
        }
    }

    /**
     * Fills the author, size, description and rating texts from a detail; the gallery is handled
     * separately by the handler.
     */
    public void initSet(final ModuleDetail detail) {

        String author_content = "作者：" + detail.getAuthor();
        mTextViewAuthor.setText(author_content);

        String sizeStr = detail.getSize() + "";
        if (sizeStr == null || "".equals(sizeStr)) {
            sizeStr = "0.0";
        }

        float size = Float.parseFloat(sizeStr);
        // Converts bytes to megabytes rounded half-up to two places. Example: 3670016 bytes /
        // 1048576 = 3.5, shown as "大小:3.5MB".
        size = size / (1024.0f * 1024.0f);
        BigDecimal bigDecimal = new BigDecimal(size);
        float f = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        mTextViewSize.setText("大小:" + f + "MB");

        String description = detail.getDesc();
        // A blank or whitespace-only description is replaced by the built-in "no description"
        // text.
        if (description.trim().equals("")) {
            description = getString(R.string.theme_detail_no_description);
        }
        mTextViewThemeDescribe.setText(description);
        String starLevelStr = detail.getStar() + "";
        // A star value that does not parse as a float is logged and leaves the rating bar
        // unchanged.
        try {
            mRatingBar.setRating(Float.valueOf(starLevelStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the same receiver instance, so unregisterDownloadProgressReceiver removes exactly
     * what was registered here.
     */
    private void registerDownloadProgressReceiver() {
        try {
            if (mProgressReceiver == null) {
                mProgressReceiver = new ThemeDownloadStateReceiver();
            }

            IntentFilter filterProgress = new IntentFilter(
                    "com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
            registerReceiver(mProgressReceiver, filterProgress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterDownloadProgressReceiver() {
        try {
            if (mProgressReceiver != null) {
                unregisterReceiver(mProgressReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class ThemeDownloadStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                // A missing "state" extra defaults to 6, which matches no branch below, so the
                // broadcast is ignored.
                int state = intent.getIntExtra("state", 6);

                String identification = intent
                        .getStringExtra("identification");

                // Only broadcasts whose identification equals this page's module id are handled;
                // others, or those without an id, are dropped.
                if (StringUtil.isEmpty(identification)
                        || mModuleDetail == null
                        || !identification.equals(String.valueOf(mModuleDetail
                        .getModuleId()))) {
                    return;
                }

                // State 11 uses the 101 sentinel for the apply state, state 3 forces a full bar,
                // and states 0 and 4 draw the "progress" extra.
                if (state == 11) {

                    setDownBtn(101);

                } else if (state == 3) {
                    setDownBtn(100);
                } else if (state == 0) {
                    int progress = intent.getIntExtra("progress", 0);
                    setDownBtn(progress);
                } else if (state == 7) {
                    downloadBnLayout.setVisibility(View.VISIBLE);
                    downloadProgressLayout.setVisibility(View.GONE);
                    downprocessBn
                            .setText(getString(R.string.theme_detail_download_retry));
                    downprocessBn.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.download_process_down_bn_bg));
                } else if (state == 4) {
                    int progress = intent.getIntExtra("progress", 0);
                    setDownBtn(progress);
                } else if (state == 2) {
                    downloadBnLayout.setVisibility(View.VISIBLE);
                    downloadProgressLayout.setVisibility(View.GONE);
                    deleteImg.setVisibility(View.GONE);
                    downprocessBn.setText(getString(R.string.theme_detail_download_retry));// 修改为从新下载状态
                }
            }
        }
    }

    /**
     * 设置下载按钮状态，<br>
     * 如果为101设置为"应用"状态，<br>
     * 其他的状态设置为进度条状态<br>
     */
    private void setDownBtn(int progress) {
        if (progress == 101) {
            // checkType runs before downInfo is refreshed below, so it uses the path from the
            // previous record or from finishPath.
            checkType(getDownLoadPath());
            downloadBnLayout.setVisibility(View.VISIBLE);
            downloadProgressLayout.setVisibility(View.GONE);
            downprocessBn.setText(getString(R.string.theme_detail_apply));
            downprocessBn.setBackgroundResource(R.drawable.download_process_down_bn_bg);
            checkIsShowDiyButton();
            deleteImg.setVisibility(View.VISIBLE);
            downInfo = DownloadManager.getThemePath(getApplicationContext(),
                    serThemeId);
        } else {
            downloadBnLayout.setVisibility(View.GONE);
            downloadProgressLayout.setVisibility(View.VISIBLE);
            // A value is drawn when UPDATE_GAP has passed since lastUpdatedTime, and 100 is always
            // drawn so a finished bar is never skipped.
            if (System.currentTimeMillis() - lastUpdatedTime >= UPDATE_GAP
                    || progress == 100) {
                progressSize.setText(String.valueOf(progress) + "%");
                downloading_progressBar.setProgress(progress);
            }
        }
    }

    final void checkIsShowDiyButton() {
        // Java reads this as DIY type OR (SO type AND a valid SO theme at themeSkinAptPath). A DIY
        // type shows the button whatever that path holds.
        if (LockUtil.isDiyLockType(mLockItem.themeSkinType)
                || LockUtil.isSoLockType(mLockItem.themeSkinType)
                && DiyUtil.isEffectiveSoTheme(mLockItem.themeSkinAptPath)) {
            downprocessBn.setBackgroundResource(R.drawable.local_online_apply);
            // The listener is attached only when the button first turns visible, so repeated calls
            // do not stack work.
            if (mBtnDiy.getVisibility() != View.VISIBLE) {
                mBtnDiy.setVisibility(View.VISIBLE);
                mBtnDiy.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Refreshes themeSkinAptPath from the downloaded directory before it is
                        // passed to the editor.
                        checkType(getDownLoadPath());
                        
                        Intent intent = new Intent(ModuleDetailActivity.this, ThemeDiyActivity.class);
                        intent.putExtra("extra_theme_path", mLockItem.themeSkinAptPath);
                        if (mTempMotionEvent != null) {
                            intent.putExtra("extra_target_touch_raw_x", mTempMotionEvent.getRawX());
                            intent.putExtra("extra_target_touch_raw_y", mTempMotionEvent.getRawY());
                        }
                        try {
                            startActivity(intent);
                            HiAnalytics.instance(ModuleDetailActivity.this).submitEvent(ModuleDetailActivity.this, 5100201, "online");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The page closes 1.5 seconds after the editor is launched, even if the
                        // launch threw.
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1500);
                        
                    }
                });
            }
        }
    }
    
    /**
     * 根据主题目录设置mLockItem的正确type，id，themepath。
     *
     * @return 始终返回false
     */
    final boolean checkType(String finalPath) {
        boolean bThemeInfo = false;
        String lockTheme = finalPath + "/widget/lockscreen/light_lock_info.json";
        // 只判断light类型
        if (FileUtil.fileExists(lockTheme)) {
            int lockType = LockerMgr.getLockType(lockTheme);
            mLockItem.resId = FileUtil.getFileName(finalPath, false);
            mLockItem.themeSkinType = lockType;
            mLockItem.themeSkinAptPath = finalPath + "/widget/lockscreen";
        } else {
            mLockItem.themeSkinAptPath = finalPath + "/widget/lockscreen/locktheme/91Lock";
        }
        return bThemeInfo;
    }

    /**
     * 根据下载信息设置下载按钮状态 <br>
     */
    private void setDownBtn(BaseDownloadInfo downInfo) {
        // A record in state 3 goes to the apply view; any other state shows the progress area.
        if (downInfo.getState() == 3) {
            download_finish_init();
        } else {
            // State 0 unchecks pauseImg and state 1 checks it; a change fires its listener, which
            // also calls continueDownload or pause.
            if (downInfo.getState() == 0) {
                pauseImg.setChecked(false);
            } else if (downInfo.getState() == 1) {
                pauseImg.setChecked(true);
            }

            downloadBnLayout.setVisibility(View.GONE);
            downloadProgressLayout.setVisibility(View.VISIBLE);
            if (System.currentTimeMillis() - lastUpdatedTime >= UPDATE_GAP
                    || downInfo.progress == 100) {
                progressSize.setText(String.valueOf(downInfo.progress) + "%");
                downloading_progressBar.setProgress(downInfo.progress);
            }
        }
    }

    /**
     * Puts the page in the finished state: apply text, DIY button when the type allows, and the
     * delete entry.
     */
    final void download_finish_init() {

        downloadBnLayout.setVisibility(View.VISIBLE);
        downloadProgressLayout.setVisibility(View.GONE);
        downprocessBn.setText(getString(R.string.theme_detail_apply));
        downprocessBn.setBackgroundResource(R.drawable.download_process_down_bn_bg);

        checkIsShowDiyButton();

        deleteImg.setVisibility(View.VISIBLE);
    }

    /**
     * @return 最终下载目录
     */
    final String getDownLoadPath() {
        // Prefers finishPath, which isDirExsit sets; next the record's file path with its
        // extension cut when it ends in zip, for example "dir/abc.zip" becomes "dir/abc"; with
        // neither, an empty string.
        String finish = finishPath;
        if (!StringUtil.isEmpty(finishPath)) {
            finish = finishPath;
        } else if (downInfo == null) {
            finish = "";
        } else {
            finish = downInfo.getFilePath();
            if (finish != null && finish.endsWith("zip")
                    && finish.lastIndexOf(".") != -1) {
                finish = finish.substring(0, finish.lastIndexOf("."));
            }
        }
        return finish;
    }

    private boolean isLockPid = false;
    /**
     * Written only in isDirExsit's default branch, to the directory where the package was looked
     * for or found.
     */
    private String finishPath = "";

    /**
     * 主题包检查是否存在 <br>
     * 同时标记是否为动态壁纸
     */
    final boolean isDirExsit() {
        String finalPath;
        String zipname = "";
        boolean isExit = false;
        if (mLockItem.themeSkinType == 1) {
            String pkgName = "";
            zipname = "." + FileUtil.getFileExtension(mLockItem.downloadUrl);

            pkgName = ThemeUtil
                    .getLockThemePath(mLockItem, LockUtil.BASE_THEMEV3 + "/");

            // Type 1 counts as present if the downloaded archive exists, the package is already
            // loaded in GlobalProMap, or an installed app has that package name.
            if (new File(pkgName + zipname).exists()
                    || ThemeSkinLoader.GlobalProMap.containsKey(mLockItem.resPkgName)) {
                isExit = true;
            } else {
                if (AndroidPackageUtils.isPkgInstalled(this,
                        mLockItem.resPkgName)) {
                    isExit = true;
                }
            }
        } else if (mLockItem.themeSkinType == 4099
                || mLockItem.themeSkinType == -1) {
            finalPath = ThemeUtil.getLockThemePath(mLockItem, LockUtil.BASE_THEMEV4 + "/");
            if (new File(finalPath).isDirectory()) {
                isExit = true;
            }
        } else {
            finalPath = ThemeUtil.getLockThemePath(mLockItem, LockUtil.BASE_DIR
                    + "/");
            // finishPath takes the BASE_DIR path here, and the old folder's path when only that
            // folder exists.
            finishPath = finalPath;
            if (new File(finalPath).isDirectory()) {
                isExit = true;
                if (LockCommonManager.getLiveWallPaperPath(finalPath, false) != null) {
                    mLockItem.isLiveWallpaper = true;
                }
            }

            // Falls back to the old base folder only when the current base folder has no directory
            // for this item.
            if (!isExit) {
                finalPath = ThemeUtil.getLockThemePath(mLockItem, LockUtil.BASE_DIR_OLD
                        + "/");
                if (new File(finalPath).isDirectory()) {
                    isExit = true;
                    finishPath = finalPath;
                    if (LockCommonManager.getLiveWallPaperPath(finalPath, false) != null) {
                        mLockItem.isLiveWallpaper = true;
                    }
                }
            }
        }
        // 是否动态壁纸
        isLiveWallpaper = mLockItem.isLiveWallpaper;
        return isExit;
    }

    private void startDownloadTheme() {
        // Unchecking first puts the toggle in the resumed state, calling continueDownload if it
        // was checked.
        pauseImg.setChecked(false);

        // One-time flag: when set, it is cleared and the related call runs once.
        if (BdLauncherExThemeApi.isDownThemeHit(this)) {
            BdLauncherExThemeApi.setDownThemeHit(this, false);
            BdLauncherExThemeApi.downPandaHit(this);
        }

        // If the package is already on disk the button applies it instead of downloading again.
        if (isDirExsit()) {
            apply();
        } else {
            if (mModuleDetail != null) {
                String downloadPath = FileUtil.getFileName(ThemeUtil.getLockThemePath(mLockItem, true), true);
                String appPlugFileName = downloadPath;
                // For resType 3 the file name is the MD5 hex of the download URL plus ".zip", so
                // the same URL always maps to the same file.
                if (mLockItem.resType == 3) {
                    appPlugFileName = DigestUtils.md5Hex(mLockItem.downloadUrl) + ".zip";
                }
                DownloadManager.startDownModule(this,
                        String.valueOf(mModuleDetail.getModuleId()),
                        mModuleDetail.getDownloadUrl(),
                        mModuleDetail.getName(), CommonPaths.getLockThemeDir(themeSkinType),
                        mModuleDetail.getIcon(), appPlugFileName);
                HiAnalytics.instance(this).submitEvent(this, 14072413,
                        mModuleDetail.getName() + "");
               
            }
        }
    }

    /**
     * 取消下载
     */
    private void cancel() {
        DownloadManager.cancel(this, serThemeId);
    }

    final void delete() {
        // 防止删掉正在使用的主题
        LockItem lastTheme = LockerMgr.getCurrentTheme(this);

        // Refuses to delete the theme currently in use, comparing the current theme's resId with
        // this item's apply id.
        if (lastTheme != null
                && (lastTheme.resId != null &&
                lastTheme.resId.equals(ModuleManager.getApplyId(mLockItem)))) {
            ToastUtil.show(this, getString(R.string.hides_hint_cur_lock_dont_del));
        } else {
            dialog = new CommonDialog(ModuleDetailActivity.this, getString(R.string.delete_sure),
                    new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // On confirmation the download record is cancelled before the files are
                    // removed.
                    DownloadManager.cancel(ModuleDetailActivity.this,
                            serThemeId);
                    delete(mLockItem);
                    // This message can run before the background deletion finishes;
                    // delete(LockItem) sends another once it has.
                    handler.sendEmptyMessage(MESSAGE_THEME_DOWNLOADSTATE_UPDATE);
                    dialog.dismiss();
                }
            }, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    CommonDialog dialog;

    /**
     * 删除主题包
     */
    final void delete(final LockItem item) {
        if (FileUtil.isSdCardAvailable()) {
            ThreadTool.executeMore(new Runnable() {
                @Override
                public void run() {
                    try {

                        if (item != null) {
                            String finalPath = ModuleManager.getFinalLockPath(item);
                            if (finalPath != null) {
                                File delfile = new File(finalPath);
                                if (delfile.exists()) {
                                    FileUtil.deleteFile(delfile.getPath());
                                    Intent intent = new Intent(
                                            "com.nd.lock.internal.online.lock.refresh");
                                    sendBroadcast(intent);
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sent even when deletion failed or found nothing, so the button always
                    // re-reads the state.
                    handler.sendEmptyMessage(MESSAGE_THEME_DOWNLOADSTATE_UPDATE);
                }
            });
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            findViewById(R.id.progress_bar).setVisibility(View.GONE);

            Toast.makeText(ModuleDetailActivity.this,
                    R.string.theme_detail_delete_sdcard, Toast.LENGTH_LONG)
                    .show();
        }
    }

    final void pause() {
        DownloadManager.pause(this, serThemeId);
    }

    final void continueDownload() {
        DownloadManager.continueDownload(this, serThemeId);
    }

    /*
     * 应用主题
     */
    private void apply() {
        // Type -1 cannot be applied directly; the user is asked to update the app instead.
        if (mLockItem.themeSkinType == -1) {
            try {
                confirmUpdateSoft();
            } catch (Exception e) {
            }
        } else {
            try {
                // resetThemeItem must run first so mLockItem holds the final path and type before
                // any apply call.
                resetThemeItem();

                if (mLockItem.isLiveWallpaper) {
                    LockCommonManager.createCommonDialog(this, new OnCommonDialogClick() {

                        @Override
                        public String getDefaultData() {
                            return null;
                        }

                        @Override
                        public void onItemClick(String text) {
                            showProgressDialog();
                            if (mLockItem.isLiveWallpaper) {
                                // Entry 0 applies only the lock theme. Entry 1 applies the live
                                // wallpaper, sets the wallpaper service if it is not active, and
                                // closes the dialog. Entry 2 does the same but passes request code
                                // 257, so onActivityResult applies the lock theme afterwards, or
                                // applies it at once if the service is already active.
                                if (text.equals(content[0])) {
                                    LockerMgr.applyLockTheme(ModuleDetailActivity.this, mLockItem, null);
                                } else if (text.equals(content[1])) {
                                    LockerMgr.applyLiveWallpaper(ModuleDetailActivity.this,
                                            mLockItem);
                                    HiAnalytics.instance(ModuleDetailActivity.this).submitEvent(ModuleDetailActivity.this, 39300304,
                                            mLockItem.resName);
                                    if (!LauncherAnimationHelp.isLiveWallpaperActive(ModuleDetailActivity.this, "org.cocos2dx.lib.Cocos2dxGLWallpaperService")) {
                                        LauncherAnimationHelp.setLiveWallpaper(ModuleDetailActivity.this,
                                                getPackageName(),
                                                "org.cocos2dx.lib.Cocos2dxGLWallpaperService");

                                    }
                                    dismissProgressDialog();

                                } else if (text.equals(content[2])) {
                                    LockerMgr.applyLiveWallpaper(ModuleDetailActivity.this,
                                            mLockItem);

                                    HiAnalytics.instance(ModuleDetailActivity.this).submitEvent(ModuleDetailActivity.this, 39300304,
                                            mLockItem.resName);
                                    if (!LauncherAnimationHelp.isLiveWallpaperActive(ModuleDetailActivity.this, "org.cocos2dx.lib.Cocos2dxGLWallpaperService")) {
                                        LauncherAnimationHelp.setLiveWallpaper(ModuleDetailActivity.this,
                                                getPackageName(),
                                                "org.cocos2dx.lib.Cocos2dxGLWallpaperService",
                                                257);
                                    } else {
                                        LockerMgr.applyLockTheme(ModuleDetailActivity.this, mLockItem, null);
                                    }

                                }
                            }
                            Intent intent = new Intent("com.nd.lock.internal.local.lock.refresh");
                            sendBroadcast(intent);
                        }
                    }, getResources().getString(R.string.live_wallpaper_title), content).show();
                } else {
                    appLockTheme();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs right after the dialog is shown or the theme applied, so a live-wallpaper
            // choice made later sends its own refresh.
            Intent intent = new Intent("com.nd.lock.internal.local.lock.refresh");
            sendBroadcast(intent);
            HiAnalytics.instance(this).submitEvent(this,
                    14072413,
                    mModuleDetail.getName() + "");
           
        }
    }

    private void appLockTheme() {
        // Types 4101 and 4100 open their password editors instead of applying; FloatViewMgr is
        // torn down first.
        if (mLockItem.themeSkinType == 4101) {
            FloatViewMgr.getInstance().onDestroy();
            // 直接启动文字图标密码锁屏编辑界面
            try {
                Intent charPwdLockIntent = new Intent(this,
                        CharIconPwdSettingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("item", mLockItem);
                charPwdLockIntent.putExtras(bundle);
                startActivity(charPwdLockIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (mLockItem.themeSkinType == 4100) {
            FloatViewMgr.getInstance().onDestroy();
            // 直接启动文字密码锁屏编辑界面
            Intent charPwdLockIntent = new Intent(this,
                    CharacterLockCreateActivity.class);
            charPwdLockIntent.putExtra("isEdit", true);
            charPwdLockIntent.putExtra("resPath", mLockItem.themeSkinAptPath);
            charPwdLockIntent.putExtra("isNeedReEdit", false);
            charPwdLockIntent.putExtra("extra_target_color", getResources()
                    .getColor(R.color.char_lock_default_color));
            startActivity(charPwdLockIntent);
        } else {
            // The loading dialog stays up until the lock-state broadcast arrives and
            // dismissProgressDialog closes it and the page.
            showProgressDialog();
            LockerMgr.applyLockTheme(this, mLockItem, null);
        }
    }

    public void showProgressDialog() {
        // Created once and reused on later calls.
        if (progressDialog == null) {
            progressDialog = CommonProgressDialog.createDialog(this, "锁屏加载中...", false);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }

    private void confirmUpdateSoft() {
        AlertDialog alert = LockViewFactory.getAlertDialog(this,
                getString(R.string.comfirm_update_apk_title),
                getString(R.string.comfirm_update_apk), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // The update check runs on a worker thread and is given the handler to
                        // report back on the main thread.
                        ThreadUtil.execute(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    SoftUpdateRunnable.run(ModuleDetailActivity.this, handler, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

        alert.show();
    }

    /**
     * 重置LockItem锁屏路径
     */
    private void resetThemeItem() {
        // checkType returns false on every path, so this switch runs after each call, on the type
        // checkType may just have set, and can overwrite the skin path it chose.
        if (!checkType(getDownLoadPath())) {
            switch (mLockItem.themeSkinType) {
                case 1:
                    // An already loaded type-1 package replaces mLockItem with the stored item;
                    // otherwise the archive path, resId and zns type are built from the downloaded
                    // file.
                    if (ThemeSkinLoader.GlobalProMap
                            .containsKey(mLockItem.resPkgName)) {
                        LockItem item = (LockItem) ThemeSkinLoader.GlobalProMap
                                .get(mLockItem.resPkgName);
                        mLockItem = item;
                    } else {
                        String pkgName = "";
                        String zipname = "";
                        zipname = "." + FileUtil.getFileExtension(mLockItem.downloadUrl);

                        pkgName = ThemeUtil.getLockThemePath(mLockItem,
                                LockUtil.BASE_THEMEV3 + "/");

                        mLockItem.themeSkinAptPath = pkgName + zipname;
                        mLockItem.resId = mLockItem.resPkgName;
                        mLockItem.themeSkinZnsType = 1;
                    }
                    break;
                case 4:
                    // For resType 3 the skin path is the real theme path plus locktheme/91Lock;
                    // other resource types use the real path as-is.
                    if (mLockItem.resType == 3) {
                        String pkgName = "";
                        pkgName = ModuleManager.getThemeRealPath(mLockItem);
                        mLockItem.resId = FileUtil.getFileName(pkgName, true);
                        mLockItem.themeSkinAptPath = pkgName + "/widget/lockscreen/locktheme/91Lock";
                    } else {
                        mLockItem.resId = FileUtil.getFileName(
                                ThemeUtil.getLockThemePath(mLockItem, true), false);
                        mLockItem.themeSkinAptPath = ModuleManager.getThemeRealPath(mLockItem);
                    }
                    break;
                case 4099:
                    mLockItem.themeSkinAptPath = ThemeUtil.getLockThemePath(mLockItem,
                            LockUtil.BASE_THEMEV4 + "/");
                    mLockItem.resId = FileUtil.getFileName(ThemeUtil.getLockThemePath(mLockItem,
                            true), false);
                    break;
                default:
                    break;
            }
        }
    }

    final ModuleDetail loadThemeDetailByThemeId(String themeId) {
        ServerDetailResult result;
        // isLockPid, read from the intent, chooses which API serves the detail; the result's
        // detailItem is returned as a ModuleDetail.
        if (isLockPid) {
            result = CommonLockNetOptApi.getResDetail_4022(this, themeId);
        } else {
            result = CommonNetOptApi.getResDetail_4022(this, themeId);
        }
        return (ModuleDetail) result.detailItem;
    }

    /**
     * Must equal the 257 passed to setLiveWallpaper in apply so the result comes back here.
     */
    private final int livewallpaperCode = 257;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The lock theme is applied for this request code whatever resultCode the wallpaper screen
        // returned.
        if (requestCode == livewallpaperCode) {
            LockerMgr.applyLockTheme(this, mLockItem, null);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks from downloading_progressBar, also routed here, match no id and do nothing.
        if (id == R.id.download_process_down_bn) {
            startDownloadTheme();
        }
    }

    /**
     * 锁屏状态变化时关闭加载框
     */
    private BroadcastReceiver mLockStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, android.content.Intent intent) {
            String action = intent.getAction();
            if ("com.baidu.screenlock.homeplugin.LOCKSTATE".equals(action)) {
                dismissProgressDialog();
            }
        }
    };

    /**
     * Closes the loading dialog and finishes the page only if it was showing, so a lock-state
     * broadcast with no dialog open leaves the page up.
     */
    final void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                boolean isShowing = progressDialog.isShowing();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                //动画加载框消失或激活成功了，就消失此界面
                if (isShowing) {
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event is stored before dispatch so the DIY button's handler can read the tap that
        // triggered it.
        mTempMotionEvent = ev;
        return super.dispatchTouchEvent(ev);
    }

}
