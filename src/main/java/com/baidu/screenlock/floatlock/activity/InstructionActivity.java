/*
 * Runs a paged tutorial whose pages are the layout ids copied from
 * InstructionUtil.INSTRUCTION_IDS, in order. When recommendation is enabled, Wi-Fi is connected
 * and a cached recommend app exists, a recommend page is inserted before the last id. The last id
 * is an exit page: selecting it ends the tutorial, and scrolling toward it turns the pager
 * background transparent. A worker thread loads the first cached upgrade app into mRecommend and
 * posts to mUpgradeAppHandler, which fills the RecommendView on the main thread; the view may be
 * inflated before or after that load finishes, so both paths set its data. Ending through a done
 * button passes download=true, which downloads the recommend app if it is checked.
 */
package com.baidu.screenlock.floatlock.activity;

import com.baidu.screenlock.core.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.passwordlock.redpocket.RedPocketUtil;
import com.baidu.passwordlock.util.SystemBarTintManager;
import com.baidu.passwordlock.util.SystemBarTintManager.SystemBarConfig;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.common.download.DownloadManager;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.instruction.AppDistributeUtil;
import com.baidu.screenlock.instruction.InstructionUtil;
import com.baidu.screenlock.instruction.RecommendView;
import com.nd.android.pandahome2.upgrade.AppInfo;
import com.nd.android.pandahome2.upgrade.UpgradeCache;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class InstructionActivity extends Activity {
    private static final String TAG = InstructionActivity.class.getSimpleName();
	ViewPager pager;

	/**
	 * done is later replaced by the RecommendView's own button once the recommend page is
	 * inflated.
	 */
	ImageView next;
	Button done;
	
	RecommendView mRecommendView;
	/**
	 * True only when buildCircles actually created the dots; setIndicator does nothing while it is
	 * false.
	 */
	private boolean isCirclesInited = false;

    /**
     * Ordered layout ids, one per page; the last entry is the exit page.
     */
    List mLayoutCounts = new ArrayList();

	/**
	 * Tracks the current pager background so that setBackgroundColor runs only when the state
	 * changes.
	 */
	boolean isOpaque = true;
	PagerAdapter pagerAdapter;
	/**
	 * Cache of inflated pages, sized after the recommend id may have been inserted; each page is
	 * inflated once and reused.
	 */
	View[] mPagerViews;

	LinearLayout circles;
	
	//是否是推荐入口
	boolean isRecommendApp = false;
	
    /**
     * Written on the worker thread in initUpgradeApp and read on the main thread through
     * mUpgradeAppHandler.
     */
    AppInfo mRecommend;

	private void buildCircles() {
		// With exactly two entries (one page plus the exit page) no dots are built; otherwise each
		// entry except the exit page gets one dot, so four entries give three dots with the first
		// one selected.
		if(mLayoutCounts.size() != 2) {
			circles = (LinearLayout) findViewById(R.id.circles);
			float scale = getResources().getDisplayMetrics().density;
			// Converts 5dp to pixels and rounds: at density 2.0, 5*2+0.5 = 10.5, which truncates
			// to 10.
			int dotPandding = (int) (5 * scale + 0.5f);
			for (int ii = 0; ii < mLayoutCounts.size() - 1; ii++) {
				ImageView circle = new ImageView(this);
				if (ii == 0) {
					circle.setImageResource(2130838340);
				} else {
					circle.setImageResource(2130838341);
				}
				circle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				circle.setAdjustViewBounds(true);
				circle.setPadding(dotPandding, 0, dotPandding, 0);
				circles.addView(circle);
			}
			setIndicator(0);
			isCirclesInited = true;
		} else {
			isCirclesInited = false;
		}
	}

	private void checkDownloadApk() {
		// A download happens only when the recommend page was added, its view exists and the user
		// left it checked.
		if(isRecommendApp && mRecommendView != null && mRecommendView.isChecked()) {
			AppInfo recommend = mRecommendView.getRecommend();
			AppDistributeUtil.logAppDisDownloadStart(this, recommend.packageName, 35);
		    DownloadManager.startDownByUrl(this,recommend.appDownloadUrl,recommend.packageName,recommend.appName,recommend.iconUrl);}
	}
	
	//判断是否要加入运营页
	private void checkWeatherRecommend() {
		if(!InstructionUtil.isRecommendApp()){
				isRecommendApp = false;
			return;
		}
		if(isWifiConnected(this)&& InstructionUtil.getRecommendApp(this) != null ) {//加入运营宣传
			isRecommendApp = true;
			// Inserts before the last entry, so the recommend page sits just before the exit page,
			// for example [A, B, X] becomes [A, B, R, X]; the list must be non-empty, since an
			// insert at index -1 throws.
			mLayoutCounts.add(mLayoutCounts.size() - 1, InstructionUtil.INSTRUCTION_RECOMMEND);
			initUpgradeApp();
		}else{
			isRecommendApp = false;
		}
	}
	
	
	final void endTutorial() {
		endTutorial(false);
	}
	
	//退出引导页
	final void endTutorial(boolean download) {
		// 开始下载
		if(download) {
			checkDownloadApk();
		}
		finish();
		// The same transition pair that onCreate applies on entry.
		overridePendingTransition(2130968578, 2130968579);
	}

	//减少底部按键遮挡距离
	private void initNavigation() {
		if(SystemBarConfig.hasNavBar(this)) {
        	// Assumes circles_root is a FrameLayout inside a RelativeLayout; the bottom margin
        	// equal to the navigation bar height lifts the dots and buttons above the bar.
        	RelativeLayout.LayoutParams lp = RelativeLayout.LayoutParams.class.cast(FrameLayout.class.cast(findViewById(R.id.circles_root)).getLayoutParams());
        	if(lp != null) {
        		lp.bottomMargin = SystemBarConfig.getNavigationBarHeight(this);
        		FrameLayout.class.cast(findViewById(R.id.circles_root)).requestLayout();
        	}
        }
	}
	
	//获取本地缓存的推荐应用
	final void initRecommendFromLocal() {
		if(mRecommendView != null) {
			// Fallback used when the worker thread has not yet filled mRecommend.
			mRecommendView.setRecommend(InstructionUtil.getRecommendApp(this));
		}
	}
	
	//在后台线程加载升级列表中的第一个推荐应用
	private void initUpgradeApp() {
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Only the first cached app is used; an empty or null list leaves mRecommend
					// unchanged, and any exception is printed.
					final List recommandList = UpgradeCache.loadCachedApps(InstructionActivity.this);
					if (recommandList != null && recommandList.size() != 0) {
						mRecommend = (AppInfo) recommandList.get(0);
						if(mRecommend != null) {
							// The message carries no data; the handler reads mRecommend directly.
							mUpgradeAppHandler.obtainMessage().sendToTarget();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	//初始化页面
	final void initView() {
		try {
			// findViewById searches the whole content view, so the red pocket button may exist
			// only after its page is added; a failed lookup throws inside the try and is printed,
			// and the call is repeated from instantiateItem for the last page.
			done.setVisibility(View.GONE);
			findViewById(R.id.instruction_red_pocket_button).setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									RedPocketUtil.goRedPocketSetting(InstructionActivity.this);
									HiAnalytics.instance(getApplicationContext()).submitEvent(getApplicationContext(), 5110204,SettingsConfig.isNewUser(getApplicationContext()) ? "new": "old");
									endTutorial();
								}
							});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 判断wifi是否连接
	public static boolean isWifiConnected(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo may return null, for example on a device without Wi-Fi, and that counts
		// as not connected.
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}
	
	//推荐应用加载完成后在主线程刷新界面
	Handler mUpgradeAppHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(mRecommend != null) {
				updateLayout(mRecommend);
			}
		}
		
	};
	
	//设置指示状态
	final void setIndicator(int index) {
		if(isCirclesInited) {
			// An index of size-1 (the exit page) matches no dot, because the loop stops at size-2,
			// so every dot shows as unselected.
			if(circles == null || index >= mLayoutCounts.size()) {
				return;
			}
			for (int ii = 0; ii < mLayoutCounts.size() - 1; ii++) {
				ImageView circle = ImageView.class.cast(circles.getChildAt(ii));
				if (ii == index) {
					circle.setImageResource(2130838340);
				} else {
					circle.setImageResource(2130838341);
				}
			}
		}
	}
	
	//更新Recommand数据
	final void updateLayout(AppInfo recommend) {	
		if(recommend == null) return;
		// Only acts on the main thread and does nothing when called from any other thread; it
		// applies the field mRecommend, and the argument is only checked for null.
		if(Looper.getMainLooper() == Looper.myLooper()) {
			if(mRecommendView != null) {
				mRecommendView.setRecommend(mRecommend);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so Back never leaves the tutorial; on the first page it does
		// nothing.
		if (pager.getCurrentItem() != 0) {
			pager.setCurrentItem(pager.getCurrentItem() - 1);
		} 	
	}

	/**
	 * Lock object for the recommend-view setup in instantiateItem.
	 */
	final  Object obj = new Intent();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//初始化InstructionUtil定义的viewid
		for(int item : InstructionUtil.INSTRUCTION_IDS) {
			mLayoutCounts.add(item);
		}
		
		//判断是否加入运营推荐
		checkWeatherRecommend();
		// Sized after checkWeatherRecommend, so the recommend page has a slot.
		mPagerViews = new View[mLayoutCounts.size()];
		overridePendingTransition(2130968578, 2130968579);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		new SystemBarTintManager(this);
		setContentView(2130903042);
		next = ImageView.class.cast(findViewById(R.id.next));
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pager.setCurrentItem(pager.getCurrentItem() + 1, true);
			}
		});
		done = Button.class.cast(findViewById(R.id.done));
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				endTutorial(true);
			}
		});
		
		// With one content page, done is shown from the start instead of next.
		if(mLayoutCounts.size() == 2) {
			next.setVisibility(View.INVISIBLE);
			done.setVisibility(View.VISIBLE);
		}
		pager = (ViewPager) findViewById(R.id.pager);
		// The offscreen limit equals the page count, so every page stays attached alongside the
		// cache.
		pager.setOffscreenPageLimit(mLayoutCounts.size());
		pagerAdapter = new PagerAdapter() {

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				int view_id = Integer.class.cast(mLayoutCounts.get(position));
				if(mPagerViews[position] == null) {
					mPagerViews[position] = View.inflate(getApplicationContext(), view_id, null);
					//只在推荐页初始化mRecommendView，加同步锁
					synchronized (obj) {
						// When the recommend page exists, it is at index size-2; its done button
						// replaces the activity's done reference, and the original button is
						// hidden.
						if (isRecommendApp && position == mLayoutCounts.size() - 2 && mPagerViews[position] instanceof RecommendView) {
							mRecommendView = RecommendView.class.cast(mPagerViews[position]);
							done.setVisibility(View.INVISIBLE);
							done = mRecommendView.getDoneBtn();
							done.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									endTutorial(true);
								}
							});
							//更新Recommand数据
							if(mRecommend != null) {
								updateLayout(mRecommend);
							}else {
								//加载本地缓存
								initRecommendFromLocal();
							}
						} 
					}
					
				}
				View view = mPagerViews[position];

				container.addView(view);
				// Re-runs initView once the last page is attached, so the red pocket button lookup
				// can find its view.
				if (position == getCount() - 1) {
					initView();
				}
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object obj) {
			}
			

			@Override
			public int getCount() {
				return mLayoutCounts.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

		};
		pager.setAdapter(pagerAdapter);
		// The support library in use (r7) has no page transformers; CrossfadePageTransformer
		// changes nothing, so the pages scroll plainly.

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// With four entries, the background turns transparent when position is 2 and
				// offset is above 0, that is, while the third page is scrolling toward the exit
				// page.
				if(position == mLayoutCounts.size() - 2 && positionOffset > 0) {  //背景透明显示锁屏界面
                    if(isOpaque) {
	            		pager.setBackgroundColor(Color.TRANSPARENT);
	            		isOpaque = false;
                    }
                }else {
                	if(!isOpaque) {
                		pager.setBackgroundColor(getResources().getColor(android.R.color.white));
                		isOpaque = true;
                	}
                }
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageSelected(int index) {
				setIndicator(index);
				// With four entries, index 2 shows done, and indexes 0 and 1 show next.
				if(mLayoutCounts.size() == 2 || index == mLayoutCounts.size() - 2){
					next.setVisibility(View.INVISIBLE);
					done.setVisibility(View.VISIBLE);
				}else if(mLayoutCounts.size() > 2 && index < mLayoutCounts.size() - 2){
					next.setVisibility(View.VISIBLE);
					done.setVisibility(View.INVISIBLE);
				}
				if (index == mLayoutCounts.size() - 1) {
					// Reaching the exit page ends the tutorial without starting a download.
					endTutorial();
				}
			}

		});
		// Runs after setContentView, and buildCircles needs mLayoutCounts to be final, so this
		// order is required.
		initView();
		buildCircles();
		initNavigation();
	}

	public class CrossfadePageTransformer {

		public void transformPage(View view, float position) {

		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
