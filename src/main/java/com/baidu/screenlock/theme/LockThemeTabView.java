/*
 * Builds a five-page swipeable tab view of lock themes: three online lists (recommended, ranking,
 * newest DIY) that open ModuleDetailActivity, a local DIY list that opens
 * LockThemeLocalDetailActivity, and a LocalTabView. Pages are added to a LockThemeLazyViewPager in
 * the same order as the titles in names, so one index means the same page in viewList, the tab
 * strip and the pager. init also requests a push banner, shows it through the main handler once
 * data arrives, and sets up a notice the user can dismiss for good. Lifecycle calls are passed on
 * to every page.
 */
package com.baidu.screenlock.theme;

import com.baidu.screenlock.core.R;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.analytics.HiTMAnalytics;
import com.baidu.screenlock.core.common.pushmsg.BasePushParser;
import com.baidu.screenlock.core.common.pushmsg.PushInfo;
import com.baidu.screenlock.core.common.pushmsg.PushManager;
import com.baidu.screenlock.core.common.widget.CommonListView;
import com.baidu.screenlock.core.lock.lockcore.manager.LockViewFactory;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.utils.GuideUtil;
import com.baidu.screenlock.lockcore.activity.ModuleDetailActivity;
import com.baidu.screenlock.lockcore.manager.GuidDialogActivity;
import com.baidu.screenlock.lockcore.widget.CommonLocalListView;
import com.baidu.screenlock.lockcore.widget.LocalTabView;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;

import java.util.ArrayList;

public class LockThemeTabView extends CommonAppView {
    /**
     * Page indexes in viewList order: 0 is the recommended list, 3 the local DIY list, 4 the
     * LocalTabView.
     */
    public static final int initTab = 0;
    public static final int diyTab = 3;
    public static final int localTab = 4;
    
    private MyPhoneViewPagerTab tab;
    private LockThemeLazyViewPager vp;
    
    private CommonListView newLockThemeListView;
    
    private CommonListView rankingsLockThemeListView;
    private CommonListView diyNewLockThemeListView;
    private CommonLocalListView localDiyLockView;
    private LocalTabView localTabView;
    
    /**
     * Holds the five pages in pager order; every entry must be a CommonAppView, since
     * findViewById(int, int) and the lifecycle methods cast to it.
     */
    private ArrayList viewList = new ArrayList();
    
    /**
     * Titles by page index; five entries, matching the five pages added in createViewList.
     */
    private final int[] names = new int[] {
            R.string.lock_theme_recommended_name,
            R.string.lock_theme_ranking_name,
            R.string.lock_theme_diynew_name,
            R.string.loacl_lock_diy_name,
            R.string.loacl_theme_name };

    
    public LockThemeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LockThemeTabView(Context context) {
        super(context);
        init(context);
    }

    private void createViewList(Context context) {
        // The recommended page uses the SEARCH_LOCK list type; a tapped item's bundle is passed
        // unchanged to the detail screen.
        newLockThemeListView = new CommonListView(getContext(),
                CommonListView.CommonListType.SEARCH_LOCK) {
            @Override
            public void onItemClick(Bundle bundle, int index) {
                Intent intent = new Intent(getContext(),
                        ModuleDetailActivity.class);
                intent.putExtras(bundle);
                // NEW_TASK lets the start work when getContext() is not an Activity; CLEAR_TOP
                // closes screens above an existing detail activity in its task instead of stacking
                // another on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(intent);
            }
        };

        rankingsLockThemeListView = new CommonListView(getContext(),
                CommonListView.CommonListType.LOCK_RANKING) {
            @Override
            public void onItemClick(Bundle bundle, int index) {
                Intent intent = new Intent()
                        .setClass(getContext(), ModuleDetailActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(intent);
            }
        };

        diyNewLockThemeListView = new CommonListView(getContext(),
                CommonListView.CommonListType.LOCK_DIY_NEWEST) {
            @Override
            public void onItemClick(Bundle bundle, int index) {
                Intent intent = new Intent().setClass(getContext(),
                        ModuleDetailActivity.class);
                intent.putExtras(bundle);
                // Only the newest-DIY list adds isLockPid=true, which lets the detail screen tell
                // its items apart from the other online lists.
                intent.putExtra("isLockPid", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(intent);
            }
        };
        
        localDiyLockView = new CommonLocalListView(getContext(), CommonLocalListView.CommonLocalListType.LOCAL_LOCK_DIY){
            @Override
            public void onItemClick(Bundle bundle, int index) {
                // Local DIY items open the local detail screen with just the bundle and no launch
                // flags.
                Intent intent = new Intent(getContext(), LockThemeLocalDetailActivity.class);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        };
        // Reuses the list's current-item marker views: the text is cleared and the image replaced
        // by the local-tab drawable.
        ImageView topView = (ImageView)localDiyLockView.findViewById(R.id.common_recommend_current_flag);
        TextView topText = (TextView)localDiyLockView.findViewById(R.id.common_recommend_current_flag_text);
        topText.setText("");
        topView.setImageResource(R.drawable.local_tab_lock_img);
        
        viewList.add(newLockThemeListView);
        viewList.add(rankingsLockThemeListView);
        viewList.add(diyNewLockThemeListView);
        viewList.add(localDiyLockView);
        // LocalTabView is added last, so it sits at index 4, the value of localTab.
        localTabView = new LocalTabView(context);
        viewList.add(localTabView);
    }

    ImageView mBanner;
    /**
     * Built during field initialization, before the constructor body runs init. The banner
     * Runnable is posted through it, so the view changes run on the thread that created this view.
     */
    Handler handler = new Handler();

    private void init(Context context) {
        createViewList(context);
        // Inflates the shared tab layout; every later single-argument findViewById in init depends
        // on it.
        addView(R.layout.common_lockslip_tabview);
        vp = (LockThemeLazyViewPager) findViewById(R.id.common_lockslip_tabview);
        // Auto-load is off, so setInitTab loads the first page itself; a chosen page loads when selected.
        vp.setAutoLoadContent(false);
        // Pager pages go in viewList order, which keeps the page indexes in line with the names
        // titles.
        for (int i = 0; i < viewList.size(); i++) {
            vp.addView((View) viewList.get(i));
        }
        tab = (MyPhoneViewPagerTab) findViewById(R.id.common_lockslip_tab);
        String[] tabNameList = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            tabNameList[i] = context.getResources().getString(names[i]);
        }
        tab.setTitles(tabNameList);
        // Tab strip and pager are linked both ways, so swiping moves the indicator and tapping a
        // title moves the pager.
        tab.setPager(vp);
        vp.setTab(tab);
        
        mBanner = (ImageView) findViewById(R.id.lock_theme_banner);
        // The banner stays hidden unless the push request returns a non-null PushInfo.
        mBanner.setVisibility(View.GONE);
        // 请求banner
        PushManager.getPushData(getContext(), PushManager.PushParserType.BANNER,
                true, new PushManager.GetPushDataCallback() {
                    @Override
                    public void onResult(Context context, final PushInfo info,
                            final Bitmap bitmap, final BasePushParser.PushCallback callback) {
                        if (info != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mBanner.setImageBitmap(bitmap);
                                    mBanner.setVisibility(View.VISIBLE);
                                    mBanner.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // With no parser callback, a tap does nothing and no
                                            // click event is logged.
                                            if(callback != null){
                                                callback.open(getContext(), info);
                                                HiTMAnalytics.submitClickEvent(getContext().getApplicationContext(), HiTMAnalytics.LOCKMAIN_BANNER_PAGE_ID,
                                                        info.getMessageIdInt(), HiTMAnalytics.UNLOCK_AD_RESTYPE_ID);
                                            }
                                        }
                                    });
                                    // A show event is logged each time banner data arrives and is
                                    // displayed.
                                    HiTMAnalytics.submitShowEvent(getContext().getApplicationContext(), HiTMAnalytics.LOCKMAIN_BANNER_PAGE_ID,
                                            info.getMessageIdInt(), HiTMAnalytics.UNLOCK_AD_RESTYPE_ID);
                                }
                            });
                        }
                    }
                });
        initNoticeView();
    }


    RelativeLayout notice;
    private ImageView noticeBtn;

    /**
     * The notice is shown only while the stored showNotice flag is true and the device passes
     * either GuideUtil check. Otherwise it keeps the visibility set by the layout. Tapping it logs
     * an event and opens the guide with fromSetting=true. Its button asks for confirmation first,
     * and confirming hides the notice and stores false, so later inits leave it hidden.
     */
    private void initNoticeView() {
        notice = (RelativeLayout) findViewById(R.id.lock_theme_notice_view);
        noticeBtn = (ImageView) findViewById(R.id.lock_theme_notice_btn);
        if(SettingsConfig.getInstance(getContext()).getShowNotice()){
            if(GuideUtil.isSpecifyManufacturerType() || GuideUtil.isSafeSoftwareType(getContext())){
                notice.setVisibility(View.VISIBLE);
            }
        }
        notice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HiAnalytics
                .instance(getContext())
                .submitEvent(getContext(),
                        14082501);
                Intent intent = new Intent(getContext(), GuidDialogActivity.class);
                intent.putExtra("fromSetting", true);
                getContext().startActivity(intent);
            }
        });
        noticeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LockViewFactory.getAlertDialog(getContext(), getContext().getText(R.string.lock_theme_notice_tip_title),
                        getContext().getText(R.string.lock_theme_notice_tip_msg),new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                notice.setVisibility(View.GONE);
                                SettingsConfig.getInstance(getContext()).setShowNotice(false);
                                HiAnalytics.instance(getContext()).submitEvent(getContext(), 14082502);
                            }
                        }
                        ,true).show();
            }
        });
    }
    
    /**
     * Looks an id up inside one page instead of the whole layout. An index outside 0..4 returns
     * null, for example findViewById(5, id).
     */
    public View findViewById(int index, int id){
        if(index < 0 || index >= viewList.size()){
            return null;
        }
        CommonAppView commonAppView = (CommonAppView) viewList.get(index);
        return commonAppView.findViewById(id);
    }
    
    @Override
    public boolean flushView(){
        if(localTabView != null && localTabView.getVisibility() == View.VISIBLE){
            if(vp.getCurrentScreen() == localTab){
                return localTabView.flushView();
            }
        }
        return super.flushView();
    }
    
    /**
     * Selects the page in the indicator and in the pager, then loads that page's data, because the
     * pager does not load content on its own.
     */
    public void setInitTab(int tabIndex) {
        tab.setInitTab(tabIndex);
        vp.setInitTab(tabIndex);
        vp.loadContentData(tabIndex);
    }

    /**
     * The array must hold exactly two ints, which receive the pager's on-screen x and y. Any other
     * array is left untouched.
     */
    public void getPagerLocation(int[] location) {
        if (location == null || location.length != 2) {
            return;
        }
        vp.getLocationOnScreen(location);
    }

    @Override
    public void onStop() {
        for (int i = 0; i < viewList.size(); i++) {
            ((CommonAppView) viewList.get(i)).onStop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (int i = 0; i < viewList.size(); i++) {
            ((CommonAppView) viewList.get(i)).onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After each page resumes, pages that are CommonListView instances, including the three
        // online lists, also get releaseRes(false).
        for (int i = 0; i < viewList.size(); i++) {
            ((CommonAppView) viewList.get(i)).onResume();
            View view = (View) viewList.get(i);
            if(view instanceof CommonListView){
                CommonListView list = (CommonListView)view;
                list.releaseRes(false);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (int i = 0; i < viewList.size(); i++) {
            ((CommonAppView) viewList.get(i)).onNewIntent(intent);
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < viewList.size(); i++) {
            ((CommonAppView) viewList.get(i)).onDestroy();
        }
    }
    
    /**
     * Returns the pager's current page index, in the order of the tab constants.
     */
    public int getCurrentScreen() {
        return vp.getCurrentScreen();
    }
    
}
