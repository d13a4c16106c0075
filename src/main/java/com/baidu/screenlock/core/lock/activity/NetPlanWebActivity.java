/*
 * Shows a web page in a WebView, loaded by GET or POST from intent extras, and for an advert item
 * adds a download button whose look follows download-state broadcasts. Links in the page that end
 * in .apk are handed to DownloadManager instead of being opened. Launching the advertised app
 * starts ApplicationUseMonitor. After the required usage time, an activation or daily sign-in task
 * is posted to the server and the result is recorded in MoneyLockModel. The flags mIsFirstUsing
 * and mIsSignIning tie startMonitor to onResume: returning here early stops the monitor and shows
 * a dialog that can restart it.
 */
package com.baidu.screenlock.core.lock.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.baidu.passwordlock.dialog.CommDialog;
import com.baidu.passwordlock.dialog.CommMsgDialog;
import com.baidu.passwordlock.moneylock.core.ApplicationUseMonitor;
import com.baidu.passwordlock.moneylock.model.MoneyLockModel;
import com.baidu.passwordlock.moneylock.util.MoneyLockUtil;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.advert.AdvertManager;
import com.baidu.screenlock.core.common.download.DownloadManager;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;
import com.baidu.screenlock.core.common.integral.MemberintegralNetOptApi;
import com.baidu.screenlock.core.common.model.HuiAdvertItem;
import com.baidu.screenlock.core.common.widget.HeaderView;
import com.baidu.screenlock.core.lock.utils.TaskUtil;
import com.baidu.screenlock.core.lock.utils.WebViewSecureUtil;
import com.baidu.screenlock.core.theme.widget.ThemePercentBarView;
import com.nd.hilauncherdev.common.util.FileUtil;
import com.nd.hilauncherdev.common.util.StringUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;
import com.nd.weather.widget.ApkUtil;

import org.apache.http.util.EncodingUtils;

public class NetPlanWebActivity extends SoakStatusBarActivity implements View.OnClickListener{
	private WebView webContent;
	/**
	 * postUrl, isPost and postData come from intent extras in onCreate and are never null
	 * afterwards, because missing extras become empty strings.
	 */
	private String postUrl = "";
	private boolean isPost = false;
	private String postData = "";
	/**
	 * Null means a plain web page: the download area stays hidden, and no receiver, monitor or
	 * task is used.
	 */
	HuiAdvertItem huiAdItem = null;
	Button downprocessBn;
	RelativeLayout downloadBnLayout;
	private ToggleButton pauseImg;
	TextView pauseTxt;
	private TextView progressSize;
	private ThemePercentBarView downloading_progressBar;
	/**
	 * Set only for advert items as "advert-" plus AdId. It is the key for cancel, pause and
	 * continue, and the same form is matched against incoming broadcasts.
	 */
	private String serThemeId;
	LinearLayout downloadProgressLayout;  
	private ThemeDownloadStateReceiver mProgressReceiver;  
	private View downloadAllLayout;

    View webProgressBarFl;
	ProgressBar webProgressBar;
	
	private final int UPDATE_GAP = 2000;  // minimum interval between progress updates, in ms
	private long lastUpdatedTime = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.netplan_web_activity);
		HeaderView topBar = (HeaderView) findViewById(R.id.headerView);
		topBar.setGoBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		soakStatusBar(topBar);
		final Intent it = getIntent();
		huiAdItem = (HuiAdvertItem) it.getSerializableExtra("HuiAdvertItem");
		postUrl = it.getStringExtra("postUrl") == null ? "" : it.getStringExtra("postUrl"); 
    	isPost = it.getBooleanExtra("isPost", false);
    	postData = it.getStringExtra("postData") == null ? "" : it.getStringExtra("postData"); 
		
		// Concatenating with "" turns a missing title extra into the text "null" rather than
		// passing null to setTitle.
		topBar.setTitle(it.getStringExtra("title") + "");
		// Two exact URLs replace the extra's title with fixed titles.
		if ("http://site.example/thanks/2016.html".equals(postUrl)){
			topBar.setTitle("感谢有你");
		}
		if ("http://lockscreen.example/help/luckymoney.html".equals(postUrl)){
			topBar.setTitle("抢红包必杀技");
		}

		webProgressBarFl = findViewById(R.id.web_progress_bar_fl);
		webProgressBar = (ProgressBar) findViewById(R.id.web_progress_bar);
		webContent = (WebView) findViewById(R.id.theme_list_content);

		// initWebView ends by loading the page. initDownView must run before the check below,
		// because it is what assigns downloadAllLayout.
		initWebView();
		initDownView();

		// The download area is visible only for an advert item whose adActionType is 1.
		if (downloadAllLayout != null){
			downloadAllLayout.setVisibility(View.GONE);
			if (huiAdItem != null && huiAdItem.adActionType == 1){
				downloadAllLayout.setVisibility(View.VISIBLE);
			}
		}
		
		// The receiver is registered only for advert items; onDestroy repeats the same null check
		// before unregistering.
		if (huiAdItem != null){
			serThemeId = "advert-" + huiAdItem.AdId;
        	registerDownloadProgressReceiver(); 
			
			// Only on devices that support usage stats and lack the permission: accepting the
			// dialog calls TaskUtil.adaptUsageStats and shows a hint toast.
			if (TaskUtil.isSupportUsageStats(this)){
				if (!TaskUtil.isUsageStatsOpened(this)){
					CommMsgDialog dlg = new CommMsgDialog(NetPlanWebActivity.this , "提示","需要开启使用情况权限");
					dlg.setOnAcceptButtonClickListener(new CommDialog.OnClickListener() {

						@Override
						public void onClick(View view, String text, int which) {
							TaskUtil.adaptUsageStats(NetPlanWebActivity.this, false);
							Toast.makeText(NetPlanWebActivity.this, "请打开示例应用开关", Toast.LENGTH_SHORT).show();
						}
					});
					dlg.show();
				}
			}
		}
		
		// Created last and closed in onDestroy; startDownloadTheme, startMonitor and its callbacks
		// all use it.
		mDbModel = new MoneyLockModel(this);
	}

	MoneyLockModel mDbModel;
	private void initWebView() {
		// The URL and WebView security checks run before JavaScript and DOM storage are enabled.
		WebViewSecureUtil.checkWebViewSecure(webContent);
		WebSettings webSettings = webContent.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLightTouchEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webContent.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The thin page bar and its frame are hidden once progress reaches 100 and shown
				// for any lower value.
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
		webContent.setWebViewClient(new WebViewClient() {
			// Returning true stops the WebView from navigating. Only URLs ending in .apk, in any
			// letter case, are intercepted. Any exception falls through to false, so the WebView
			// then loads the URL itself.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					String lowerUrl = url.toLowerCase();
					if (lowerUrl.endsWith(".apk")){
						String downloadFileUrl = url;
						
						String fileName = FileUtil.getFileName(lowerUrl, false);
						String identification = "recommend-" + fileName;
						BaseDownloadInfo info = DownloadManager.getThemePath(getApplicationContext(),
								identification);
						String downloadPath = "";
						if (info != null) {
							downloadPath = info.getFilePath();
							if (FileUtil.isFileExist(downloadPath)) {
								PackageInfo pkInfo = ApkUtil.getApkPackageInfo(getApplicationContext(),
										downloadPath);
								// Only an earlier download whose package is
								// com.nd.android.pandahome2 and is installed opens that app's
								// theme shop. Any other case, including other installed packages,
								// starts the download again.
								if (pkInfo != null
										&& ApkUtil.isAppInstalled(getApplicationContext(),
												pkInfo.packageName)
										&& "com.nd.android.pandahome2".equals(pkInfo.packageName)) {
									try {
										Intent intent = new Intent();
										intent.setComponent(new ComponentName("com.nd.android.pandahome2", "com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity"));
										startActivity(intent);
									} catch (Exception e) {
										e.printStackTrace();
									}
									return true;
								}
							}
						}
						
						// The file name serves as both the second and third argument here. The
						// link is consumed even if the download call fails silently inside
						// DownloadManager.
						DownloadManager.startDownByUrl(getApplicationContext(),
								downloadFileUrl, fileName, fileName , null);
					
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				return false;
			}

		});
		loadWebView();
	}
	
	/**
	 * If checkWebUrlSecure rejects postUrl, nothing is loaded and the WebView stays visible but
	 * empty. With isPost, postData is sent as the request body through EncodingUtils.getBytes.
	 */
	private void loadWebView() {
		webContent.setVisibility(View.VISIBLE);
		if (WebViewSecureUtil.checkWebUrlSecure(postUrl)){
			StringBuffer url = new StringBuffer(postUrl);
			if (isPost){
				webContent.postUrl(postUrl, EncodingUtils.getBytes(postData, "base64"));
			} else {
				webContent.loadUrl(url.toString());
			}
		}
	}
	
	/**
	 * Only the view with id cancel is handled; it cancels the download keyed by serThemeId.
	 */
	public void commonClick(View v){
		int id = v.getId();
		if (id == R.id.cancel){
			cancel();
		}
	}
	
	private void cancel() {
		DownloadManager.cancel(getApplicationContext(), serThemeId);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Mirrors the registration condition in onCreate. unregisterDownloadProgressReceiver also
		// swallows any exception.
		if (huiAdItem != null){
			unregisterDownloadProgressReceiver();
		}
		
		mDbModel.close();
	}
	
	
	/**
	 * Every view looked up here except downloadAllLayout and the two layouts is used at once, so
	 * the layout must contain them. For the toggle, checked means paused: the label then offers
	 * "continue", and unchecking resumes and offers "pause".
	 */
	private void initDownView(){
		 downloadAllLayout = findViewById(R.id.btndownload);
		 downloadBnLayout = (RelativeLayout) findViewById(R.id.downloadBnLayout);
		 downloadProgressLayout = (LinearLayout) findViewById(R.id.downloadProgressLayout);
		 downprocessBn = (Button) findViewById(R.id.downprocess_horizontal);
		 downprocessBn.setOnClickListener(this);
		 
		 progressSize = (TextView) findViewById(R.id.progressSize);
		 downloading_progressBar = (ThemePercentBarView) findViewById(R.id.downloading_progressBar);
		 downloading_progressBar.setOnClickListener(this);
		 
		 pauseTxt = (TextView) findViewById(R.id.pausetxt);
		 pauseImg = (ToggleButton) findViewById(R.id.pause);
		
		 pauseImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { 
			 public void onCheckedChanged(
					 CompoundButton dbuttonView,
					 boolean isChecked) { 
				 if(isChecked){
					 pause();
					 pauseTxt.setText(getResources().getString(R.string.common_button_continue));
				 }else{
					 continueDownload();
					 pauseTxt.setText(getResources().getString(R.string.common_button_pause));
				 }
			 }
		 });
	}  
	
	@Override
	public void onClick(View v) {
		int resId = v.getId();
		if (resId == R.id.downprocess_horizontal){
			startDownloadTheme();
		} 
	}
	
    final void pause() {
        DownloadManager.pause(getApplicationContext(), serThemeId);
    }
	
    final void continueDownload() {
        DownloadManager.continueDownload(getApplicationContext(), serThemeId);
    } 
    

    /**
     * Reacts only to broadcasts for the current advert id. States 11 and 3 show the install
     * button, through 101 and 100. States 0 and 4 show the progress in the "progress" extra.
     * States 7 and 2 show the button with the downloading text. A missing state defaults to 6,
     * which matches no branch.
     */
    class ThemeDownloadStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                int state = intent.getIntExtra("state", 6);
                String identification = intent.getStringExtra("identification");
                if (!StringUtil.isEmpty(identification)) {
                	if (huiAdItem != null){
                    	if (identification.equals("advert-" + huiAdItem.AdId)) {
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
                            	downprocessBn.setText(getString(R.string.theme_shop_theme_downloading));
								downprocessBn.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_selector));
							} else if (state == 4) {
	                            int progress = intent.getIntExtra("progress", 0);
	                            setDownBtn(progress);
                            } else if (state == 2) {
    	                    	downloadBnLayout.setVisibility(View.VISIBLE);
    	                    	downloadProgressLayout.setVisibility(View.GONE);
                            	downprocessBn.setText(getString(R.string.theme_shop_theme_downloading));
                            }
                    	}
                	}
                }
            }
        }
    }

	/**
	 * One receiver instance is reused. Registration errors are only printed, so progress updates
	 * can be absent without any visible failure.
	 */
	private void registerDownloadProgressReceiver() {
		try{
	        if (mProgressReceiver == null) {
	            mProgressReceiver = new ThemeDownloadStateReceiver();
	        }
		    IntentFilter intentFilter = new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
		    registerReceiver(mProgressReceiver, intentFilter);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void unregisterDownloadProgressReceiver() {
		try{
			if (mProgressReceiver != null) {
				unregisterReceiver(mProgressReceiver);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Values 100 and 101 mean finished: the progress views hide and the button reads install, or
	 * open if setDownBtnTitle finds the package. Any other value shows the progress layout, and a
	 * value such as 42 is written as "42%" and onto the bar when the UPDATE_GAP condition holds.
	 */
	final void setDownBtn(int progress){
    	if (progress == 100 || progress == 101){
			downloadBnLayout.setVisibility(View.VISIBLE);
	    	downloadProgressLayout.setVisibility(View.GONE);
			downprocessBn.setText("安装");
			setDownBtnTitle();
			downprocessBn.setBackgroundResource(R.drawable.common_btn_selector);
    	}else{
			downloadBnLayout.setVisibility(View.GONE);  
			downloadProgressLayout.setVisibility(View.VISIBLE);
			if (System.currentTimeMillis() - lastUpdatedTime >= UPDATE_GAP || progress == 100){
				progressSize.setText(new StringBuilder().append(progress).append("%").toString());
				downloading_progressBar.setProgress(progress);  
			}
    	}
	}  
	
	/**
	 * Changes the label only when the advertised package is installed and never resets it. It is
	 * called from setDownBtn and onResume, so the label can turn to open after an install done
	 * elsewhere.
	 */
	private void setDownBtnTitle() {
		if (huiAdItem != null && !StringUtil.isEmpty(huiAdItem.adPackName)){
			if (downprocessBn != null){
				if (ApkUtil.isAppInstalled(getApplicationContext(), huiAdItem.adPackName)){
					downprocessBn.setText("打开");
				}
			}
		}
	}
	
	/**
	 * Returns true only when the installed app was started. In that case the usage monitor is
	 * started as well. A failed launch is caught and returns false, so startDownloadTheme goes on
	 * to the download path.
	 */
	final boolean setStartApp(){
		if (huiAdItem != null && !StringUtil.isEmpty(huiAdItem.adPackName)){
				if (ApkUtil.isAppInstalled(getApplicationContext(),
						huiAdItem.adPackName)) {
					try {
						startActivity(getPackageManager()
								.getLaunchIntentForPackage(
										huiAdItem.adPackName));
						startMonitor();
						return true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		}
		return false;
	}

	/**
	 * The order is: open the installed advert app; else open the package of a finished earlier
	 * download if it is installed; else record the task, start the download and report it.
	 */
	private void startDownloadTheme(){
		if (huiAdItem == null || setStartApp()){
			return ;
		}
		String identification = "advert-" + huiAdItem.AdId;
		BaseDownloadInfo info = DownloadManager.getThemePath(getApplicationContext(),
				identification);
		String downloadPath = "";
		if (info != null) {
			downloadPath = info.getFilePath();
			if (FileUtil.isFileExist(downloadPath)) {
				PackageInfo pkInfo = ApkUtil.getApkPackageInfo(getApplicationContext(),
						downloadPath);
				if (pkInfo != null
						&& ApkUtil.isAppInstalled(getApplicationContext(),
								pkInfo.packageName)) {
					try {
						Intent intent = getPackageManager()
								.getLaunchIntentForPackage(
										pkInfo.packageName);
						startActivity(intent);
						return;
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		}
		// The task is stored in MoneyLockModel before the download starts, with ids turned into
		// strings.
		mDbModel.addDownloadTask(huiAdItem.adPackName, huiAdItem.TaskId + "", huiAdItem.AdId + "", huiAdItem.adUserTime, huiAdItem.Title, huiAdItem.adActionType, huiAdItem.adActionCredit, huiAdItem.adDownLoadTitle, huiAdItem.AlbumIconUrl);
		DownloadManager.startAdAppDownByUrl(getApplicationContext(), huiAdItem.adActionUrl, huiAdItem.AdId + "", huiAdItem.adDownLoadTitle,huiAdItem.adSmallPic);
		AdvertManager.submitStartDownloadEvent(getApplicationContext(), huiAdItem); 
		
		// The network post runs off the UI thread, with the id built by MoneyLockUtil.getId in
		// mode 2.
		ThreadUtil.runInBackground(new Runnable() {
			@Override
			public void run() {
				MemberintegralNetOptApi.postFinishTaskInformation_2(NetPlanWebActivity.this, MoneyLockUtil.getId(huiAdItem, 2));
			}
		});
		
	}
	

	
	/**
	 * Set while a sign-in is pending. The sign-in callbacks check it before storing, and onResume
	 * uses it to pick adSignInTime.
	 */
	boolean mIsSignIning;
	final void startMonitor(){
		// No first income recorded for this AdId means the activation flow, timed with adUserTime.
		// The server is contacted only when the monitor reports finishMillis equal to allMillis.
		if (mDbModel.getFirstMoneyIncome(huiAdItem.AdId + "") == null){
			mIsFirstUsing = true;
			ApplicationUseMonitor.getInstance(getApplicationContext()).startMonitor(
					huiAdItem.adPackName, huiAdItem.adUserTime, new ApplicationUseMonitor.Callback() {

						@Override
						public void onFinish(long allMillis, long finishMillis) {
							if (allMillis == finishMillis){
								MoneyLockUtil.postTaskToServer(NetPlanWebActivity.this, MoneyLockUtil.getId(huiAdItem, 3) , new MoneyLockUtil.PostTaskCallback() {
									
									@Override
									public void callback(boolean success, int type, int errorCode) {
										if (success){
											if (mIsFirstUsing){
												// The reward is stored only if mIsFirstUsing is
												// still set when the response arrives. onResume
												// clears it, so returning here first means nothing
												// is stored.
												mDbModel.insertMoney(huiAdItem , huiAdItem.adActionCredit);
											}
										}else{
											// 2003: not signed in yet, so sign in instead
											if (errorCode == 2003){
												// The sign-in request uses the id from getId mode 4,
												// and an empty result skips it.
												String url = MoneyLockUtil.getId(huiAdItem, 4);
												if (!TextUtils.isEmpty(url)){	
													mIsSignIning = true;
													MoneyLockUtil.postTaskToServer(NetPlanWebActivity.this, url , new MoneyLockUtil.PostTaskCallback() {
														
														@Override
														public void callback(boolean success, int type , int errorCode) {
															if (success){
																if (mIsSignIning){
																	mDbModel.addSignIn(huiAdItem);
																}
															}else{
																// Toasts are posted through runOnUiThread because
																// the callbacks are not assumed to run on the UI
																// thread.
																runOnUiThread(new Runnable() {
																	
																	@Override
																	public void run() {
																		Toast.makeText(NetPlanWebActivity.this, "签到失败-返回码："+errorCode, Toast.LENGTH_SHORT).show();
																	}
																});
																
															}
															mIsSignIning = false;
															mIsFirstUsing = false;
														}
													});
												}
											}else{
												runOnUiThread(new Runnable() {
													
													@Override
													public void run() {
														Toast.makeText(NetPlanWebActivity.this, "激活失败-返回码："+errorCode, Toast.LENGTH_SHORT).show();
													}
												});
												
											}
										}
										// Cleared as soon as the activation response arrives,
										// before any nested sign-in completes; that request relies
										// on mIsSignIning instead.
										mIsFirstUsing = false;
									}
								});
							}
						}
					});
		}else{
			// Already activated: the sign-in flow runs at most once per day, using adSignInTime
			// and the extra 5000 argument, and reposts with mode 4 when the monitor reports full
			// time.
			if (!MoneyLockUtil.isSignedToday(mDbModel.getLastSignIn(huiAdItem.AdId))){
				mIsSignIning = true;
				ApplicationUseMonitor.getInstance(getApplicationContext()).startMonitor(
						huiAdItem.adPackName, huiAdItem.adSignInTime, 5000 ,new ApplicationUseMonitor.Callback() {

							@Override
							public void onFinish(long allMillis, long finishMillis) {
								if (allMillis == finishMillis){
									String url = MoneyLockUtil.getId(huiAdItem, 4);
									MoneyLockUtil.postTaskToServer(NetPlanWebActivity.this, url , new MoneyLockUtil.PostTaskCallback() {
										
										@Override
										public void callback(boolean success, int type , int errorCode) {
											if (success){
												if (mIsSignIning){
													mDbModel.addSignIn(huiAdItem);
												}
											}else{
												runOnUiThread(new Runnable() {
													
													@Override
													public void run() {
														Toast.makeText(NetPlanWebActivity.this, "签到失败-返回码："+errorCode, Toast.LENGTH_SHORT).show();
													}
												});
												
											}
											// Cleared on both success and failure, so a failed
											// sign-in is not retried until startMonitor runs
											// again.
											mIsSignIning = false;
										}
									});
								}
							}
						});
			}
		}
	}
	
	boolean mIsFirstUsing;
	@Override
	protected void onResume() {
		super.onResume();
		setDownBtnTitle();
		ApplicationUseMonitor.getInstance(NetPlanWebActivity.this).stopMonitor();
		long millis = -1;
		if (mIsFirstUsing){
			millis = huiAdItem.adUserTime;
		}else if (mIsSignIning){
			millis = huiAdItem.adSignInTime;
		}
		if (millis != -1){
			// Whole seconds by integer division: an adUserTime of 45500 shows as 45.
			final CommMsgDialog dlg = new CommMsgDialog(NetPlanWebActivity.this, "温馨提示","亲！本次安装或签到需要体验"+millis/1000+"秒以上后，将自动获得奖励。");
			dlg.setOnCancelButtonClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.dismiss();
					startMonitor();
					finish();
				}
			});
			dlg.setOnAcceptButtonClickListener(new CommDialog.OnClickListener() {
				@Override
				public void onClick(View view, String text, int which) {
					setStartApp();
					dlg.dismiss();
				}
			});
			dlg.show();
		}
		mIsFirstUsing = false;
		mIsSignIning= false;
	}
}
