/*
 * Hosts a WebView page in the lock screen's pager and loads a URL the first time the page becomes
 * current after each lock. The host drives it through the LockChildViewInterface callbacks.
 * onPageEndMoving tracks whether this page is current, picks the next URL from a rotation shared
 * by all instances and sends page start and end analytics. onLock arms the next load, and
 * onKeyBack walks the WebView history. A progress bar follows loading, and APK links go to
 * DownloadManager.
 */
package com.baidu.screenlock.core.lock.lockview.rightslide;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.passwordlock.util.SystemBarTintManager.SystemBarConfig;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.analytics.HiTMAnalytics;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.download.DownloadManager;
import com.baidu.screenlock.core.common.manager.CommonDebugControl;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager.ShortCutType;
import com.baidu.screenlock.core.lock.lockview.LockType;
import com.baidu.screenlock.core.lock.lockview.base.LockChildViewInterface;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.nd.hilauncherdev.common.util.NetworkUtil;

@SuppressWarnings("deprecation")
public class Ios8ExpandedView extends RelativeLayout implements LockChildViewInterface {
    final String TAG = Ios8ExpandedView.class.getSimpleName();
    ExpandedViewCallback mExpandedViewCallback;
    View contentView;
    WebView mWebView;
    ProgressBar webProgressBar;
    View webProgressBarFl;
    /**
     * True once a URL has loaded in the current lock session; onLock clears it so the next arrival
     * on this page loads again, taking the next URL in the rotation.
     */
    boolean mHasLoadUrl = false;
    /**
     * Set by onPageEndMoving; onKeyBack only consumes the key while this page is current.
     */
    boolean mIsCurrentView = false;

    public interface ExpandedViewCallback {
        public boolean startShortCutApplication(boolean withChoice, boolean autoStart, ShortCutType type,
                int shortcutid, Bundle itent);
    }

    public Ios8ExpandedView(Context context) {
        this(context, null);
    }

    public Ios8ExpandedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setCallback(ExpandedViewCallback mExpandedViewCallback) {
        this.mExpandedViewCallback = mExpandedViewCallback;
    }

    private void init() {
        initView();
    }

    /**
     * Kept in fields so that initNavigationBar and setStatusBarHeight, which each set one side,
     * can reapply the other side's last value.
     */
    int mTopPadding = 0;
    int mBottomPadding = 0;

    /**
     * Pads the bottom by the navigation bar height, except for the LOCKTYPE_NONE skin type
     * (themeSkinType setting, default 1). It runs from the constructor, so mTopPadding is still 0
     * here, and a bar height of 0 leaves the padding untouched.
     */
    private void initNavigationBar() {
        LockType lockType = LockType.fromId(SettingsConfig.getInstance(getContext()).getInt(
                "themeSkinType", 1));
        boolean flag = true;
        switch (lockType) {
            case LOCKTYPE_NONE:
                flag = false;
                break;
        }

        if (SystemBarConfig.hasNavBar(getContext()) && flag) {
            mBottomPadding = SystemBarConfig.getNavigationBarHeight(getContext());
            if (mBottomPadding > 0) {
                setPadding(getPaddingLeft(), mTopPadding, getPaddingRight(), mBottomPadding);
            }
        }
    }

    private void initView() {
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initNavigationBar();
        // A failure while building the WebView is only printed and leaves the view without
        // content, which is why later methods null-check mWebView.
        try {
            initWebView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Index of the next url to load, rotating through urlArray. */
    private static int indexUrl = 0;

    /**
     * The URLs are loaded in turn; the index is static, so the rotation continues across every
     * instance instead of restarting with each new view.
     */
    private String[] urlArray = new String[] { "http://links.example/MfaeM3", //
            "http://links.example/YzQfqm",//
    };

    Handler handler = new Handler();

    private void initWebView() {
        contentView = inflate(getContext(), R.layout.layout_expandedview_webview, null);
        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        webProgressBarFl = contentView.findViewById(R.id.web_progress_bar_fl);
        webProgressBar = (ProgressBar) contentView.findViewById(R.id.web_progress_bar);
        mWebView = (WebView) contentView.findViewById(R.id.theme_list_content);
        mWebView.setClipToPadding(false);
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLightTouchEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            
            @Override
            public void onPageFinished(WebView view, String url) {
                if (isClearHistory) {
                    // clear the history a while after the first page of a new session has finished
                    isClearHistory = false;
                    handler.postDelayed(new Runnable() {
                        
                        @Override
                        public void run() {
                            mWebView.clearHistory();
                        }
                    }, 2000);
                }
                super.onPageFinished(view, url);
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in this same WebView and returns true, so navigation stays on
                // this page and builds the history that onKeyBack walks.
                view.loadUrl(url);
                return true;
            }

        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any progress above 0 reveals the content. The bar and its container stay shown
                // below 100 and are hidden at 100, so each new load shows the bar again.
                if (newProgress > 0) {
                    if (contentView != null && contentView.getVisibility() != View.VISIBLE) {
                        contentView.setVisibility(View.VISIBLE);
                    }
                }
                webProgressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    webProgressBar.setVisibility(View.GONE);
                    webProgressBarFl.setVisibility(View.GONE);
                } else {
                    webProgressBarFl.setVisibility(View.VISIBLE);
                    webProgressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long sl) {
                // Only URLs ending in .apk are downloaded, but every request is logged below. The
                // parameters follow DownloadListener's order: URL, user agent, content
                // disposition, MIME type and length.
                if (s != null && s.endsWith(".apk")) {
                    String apkName = "";
                    // The file name is the last path segment, so "host/files/app.apk" gives
                    // "app.apk"; a URL with no slash keeps the empty name.
                    if (s.contains("/")) {
                        String split[] = s.split("/");
                        if (split != null && split.length > 0) {
                            apkName = split[split.length - 1];
                        }
                    }
                    DownloadManager.startDownByUrl(getContext(), s, null, apkName, null);
                }
                CommonDebugControl.getInstance().LOG_E(TAG, "onDownloadStart", "s = " + s + ";s1 = " + s1 + ";s2 = " + s2 + ";s3 = " + s3 + ";sl = " + sl);
            }

        });
        addView(contentView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onKeyBack() {
        boolean isIntercept = false;
        // Steps back one page only while this page is current and has history; otherwise it
        // returns false so the host handles the key.
        if (mIsCurrentView && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            isIntercept = true;
        }
        return isIntercept;
    }

    @Override
    public void onLock(boolean isInAnimation) {
        mHasLoadUrl = false;
        mIsCurrentView = false;
        if (contentView != null) {
        }
    }

    /**
     * Keeps the page-end event to one per load; it is reset whenever a new URL loads.
     */
    private boolean hasSubmitPageEnd = false;
    /**
     * Set on each new load so that onPageFinished clears the history once, dropping the previous
     * session's pages so onKeyBack cannot return to them.
     */
    boolean isClearHistory = false;

    @Override
    public void onPageEndMoving(View expendedView, int position) {
        if (this == expendedView) {
            mIsCurrentView = true;
        } else {
            mIsCurrentView = false;
        }

        // Only the first arrival since the last lock loads a URL; later swipes back keep the page
        // already shown.
        if (this == expendedView && !mHasLoadUrl) {
            if (mWebView != null) {
                isClearHistory = true;
                hasSubmitPageEnd = false;
                String realUrl = "http://fallback.example/MfaeM3";
                // realUrl keeps the fallback if reading the array throws: an empty array makes
                // urlArray[0] throw before the modulo runs.
                try {
                    realUrl = urlArray[indexUrl];
                    // With two URLs, index 0 loads the first and becomes 1, and the next load uses
                    // the second and wraps back to 0.
                    indexUrl = (indexUrl + 1) % urlArray.length;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (NetworkUtil.isWifiEnabled(getContext())) {
                    mWebView.loadUrl(realUrl);
                } else {
                    mWebView.loadUrl(realUrl);
                }
                mHasLoadUrl = true;
                HiTMAnalytics.submitPageStartEvent(getContext().getApplicationContext(),
                        HiTMAnalytics.UNLOCK_UI_RIGHT_URLVIEW_PAGE_ID);
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    // 发送日志
                    HiAnalytics.instance(getContext()).submitEvent(getContext(), 31060210);
                    HiTMAnalytics.submitShowEvent(getContext().getApplicationContext(),
                            HiTMAnalytics.UNLOCK_UI_RIGHT_URLVIEW_PAGE_ID, 91,
                            HiTMAnalytics.UNLOCK_UI_RIGHT_URL_RESTYPE_ID);
                }
            }
        }

        // Page end is reported the first time another page becomes current after a load, pairing
        // with the page-start event above.
        if (this != expendedView && mHasLoadUrl && !hasSubmitPageEnd) {
            hasSubmitPageEnd = true;
            HiTMAnalytics.submitPageEndEvent(getContext().getApplicationContext(),
                    HiTMAnalytics.UNLOCK_UI_RIGHT_URLVIEW_PAGE_ID);
        }
    }

    @Override
    public void onPageSliding(int nextPager, int percentX) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onScreenOff() {

    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onUnLock(boolean isUnLock) {
    }

    @Override
    public void reset() {

    }

    @Override
    public void setStatusBarHeight(int statusBarH, boolean isFullScreen) {
        // In full-screen mode the status bar overlays this view, so its height becomes the top
        // padding; otherwise the top padding is 0. The navigation bar padding stays as it was.
        if (isFullScreen) {
            mTopPadding = statusBarH;
        } else {
            mTopPadding = 0;
        }
        setPadding(getPaddingLeft(), mTopPadding, getPaddingRight(), mBottomPadding);
    }

}
