/*
 * Builds a lock-screen toolbox panel: a swipeable pager of prebuilt pages (a change-background
 * page and a switch page), a page indicator, and four shortcut icons. User actions on the pages
 * and icons are forwarded to a host ToolBoxCallBack set through setToolBoxCallBack, and each
 * forward is skipped when no host is set. The flashlight icon is the exception: it is toggled here
 * directly. The page list is shared by reference with the pager adapter, and reset() adds or
 * removes the background page from that list based on stored settings. reset() then keeps the
 * indicator count and current index in step with the list.
 */
package com.baidu.screenlock.core.lock.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.passwordlock.util.CharLockShareUtils;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.toolbox.ToolBoxChangeBackgroundView;
import com.baidu.screenlock.core.common.toolbox.ToolBoxChangeBackgroundView.ToolBoxChangeBackgroundCallBack;
import com.baidu.screenlock.core.common.toolbox.ToolBoxSwitchView;
import com.baidu.screenlock.core.common.toolbox.ToolBoxSwitchView.ToolBoxSwitchCallBack;
import com.baidu.screenlock.core.common.widget.CommonPageControlView;
import com.baidu.screenlock.core.lock.activity.FlashLightMgr;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager;
import com.baidu.screenlock.core.lock.lockview.LockType;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so a single onClick can route the shortcut icons and the top
 * controls.
 */
public class ToolBoxView_New extends LinearLayout
  implements View.OnClickListener
{
  public static final int COLOR_NORMAL = -8553091;
  public static final int COLOR_SELECTED = -12533771;
  private final int MIN_BRIGHTNESS = 10;
  ToolBoxChangeBackgroundView mChangeBackgroundView;
  int mCurPageIndex = 0;
  CommonPageControlView mPageControlView;
  ImageView mShortCut_Alarm;
  ImageView mShortCut_Calculator;
  ImageView mShortCut_Flashlight;
  ImageView mShortCut_Settings;
  ToolBoxCallBack mToolBoxCallBack;
  /**
   * Adapts the background page's callback to the host. Wallpaper actions become
   * onOpenShortApplication calls with both flags true and the matching ShortCutType.
   */
  ToolBoxChangeBackgroundCallBack mToolBoxChangeBackgroundCallBack = new ToolBoxChangeBackgroundCallBack()
  {
    public void collect()
    {
      if (ToolBoxView_New.this.mToolBoxCallBack != null)
        ToolBoxView_New.this.mToolBoxCallBack.collect();
    }

    public void next()
    {
      if (ToolBoxView_New.this.mToolBoxCallBack != null)
        ToolBoxView_New.this.mToolBoxCallBack.next();
    }

    public void onSetDesWallpaper()
    {
      if (ToolBoxView_New.this.mToolBoxCallBack != null)
        ToolBoxView_New.this.mToolBoxCallBack.onOpenShortApplication(true, true, ShortCutApplicationManager.ShortCutType.SET_DES_WALLPAPER);
    }

    public void openSetting()
    {
      if (ToolBoxView_New.this.mToolBoxCallBack != null)
        ToolBoxView_New.this.mToolBoxCallBack.onOpenShortApplication(true, true, ShortCutApplicationManager.ShortCutType.WALLPAPER_SETTING);
    }

    public void pause()
    {
      if (ToolBoxView_New.this.mToolBoxCallBack != null)
        ToolBoxView_New.this.mToolBoxCallBack.pause();
    }

    public void play()
    {
      if (ToolBoxView_New.this.mToolBoxCallBack != null)
        ToolBoxView_New.this.mToolBoxCallBack.play();
    }

    public void previous()
    {
      if (ToolBoxView_New.this.mToolBoxCallBack != null)
        ToolBoxView_New.this.mToolBoxCallBack.previous();
    }

    // Share first checks for an app that can share. When none is installed it shows a toast and
    // returns, so the host is never asked.
    public void share()
    {
      if (!CharLockShareUtils.isShareApplicationInstalled(ToolBoxView_New.this.getContext()))
      {
        Toast.makeText(ToolBoxView_New.this.getContext(), R.string.zns_share_fail_tips, Toast.LENGTH_SHORT).show();
        return;
      }
      if (ToolBoxView_New.this.mToolBoxCallBack != null)
        ToolBoxView_New.this.mToolBoxCallBack.onOpenShortApplication(true, true, ShortCutApplicationManager.ShortCutType.SHARE_WALLPAPER);
    }
  };
  ToolBoxSwitchView mToolBoxSwitchView;
  /**
   * Forwards the switch page's request unchanged and returns the host's answer. It returns false
   * when no host is set.
   */
  ToolBoxSwitchCallBack mToolBoxSwitchCallBack = new ToolBoxSwitchCallBack()
  {
    public boolean onOpenShortApplication(boolean paramAnonymousBoolean1, boolean paramAnonymousBoolean2, ShortCutApplicationManager.ShortCutType paramAnonymousShortCutType)
    {
      if (ToolBoxView_New.this.mToolBoxCallBack != null)
        return ToolBoxView_New.this.mToolBoxCallBack.onOpenShortApplication(paramAnonymousBoolean1, paramAnonymousBoolean2, paramAnonymousShortCutType);
      return false;
    }
  };
  ImageView mToolTop;
  View mToolTopLayout;
  ViewPager mViewPager;
  /**
   * The same list object is handed to the adapter in initView, so reset() changes the pager's
   * pages by mutating this list and then notifying the adapter.
   */
  ArrayList listData = new ArrayList();
  MyPagerAdapter adapter = new MyPagerAdapter(this);

  public ToolBoxView_New(Context paramContext)
  {
    this(paramContext, null);
  }

  public ToolBoxView_New(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init();
  }

  /**
   * Maps the clicked view to a shortcut type and an analytics label. A view that matches none of
   * the four icons keeps type NONE and the default label. Only the settings icon passes true for
   * both flags to the host.
   */
  private void ShortCutOnClick(View paramView)
  {
    String str = "未知";
    ShortCutApplicationManager.ShortCutType localShortCutType = ShortCutApplicationManager.ShortCutType.NONE;
    boolean bool1 = false;
    if (paramView == this.mShortCut_Flashlight)
    {
      str = "手电筒";
      localShortCutType = ShortCutApplicationManager.ShortCutType.FLASHLIGHT;
    }
    else if (paramView == this.mShortCut_Calculator)
    {
      str = "计算器";
      localShortCutType = ShortCutApplicationManager.ShortCutType.CACULATOR;
    }
    else if (paramView == this.mShortCut_Alarm)
    {
      str = "闹钟";
      localShortCutType = ShortCutApplicationManager.ShortCutType.ALARM;
    }
    else if (paramView == this.mShortCut_Settings)
    {
      str = "锁屏设置";
      localShortCutType = ShortCutApplicationManager.ShortCutType.HOMESETTINGS;
      bool1 = true;
    }
    // The flashlight is switched locally and returns early, so the host is never consulted and the
    // later analytics event is not sent.
    if (localShortCutType == ShortCutApplicationManager.ShortCutType.FLASHLIGHT)
    {
      String strHomeStateEvent;
      // The event is chosen from the state before toggling: a lit flashlight reports
      // "flashlight-close".
      if (FlashLightMgr.getInstance(getContext()).isOpen())
        strHomeStateEvent = "flashlight-close";
      else
        strHomeStateEvent = "flashlight-open";
      HiAnalytics.instance(getContext()).submitEvent(getContext(), 39900216, strHomeStateEvent);
      FlashLightMgr.getInstance(getContext()).switchFlashLight();
      // The selected state is read after the switch, so the icon highlight follows the real result
      // rather than the intent.
      if (FlashLightMgr.getInstance(getContext()).isOpenFlashLight())
        paramView.setSelected(true);
      else
        paramView.setSelected(false);
      return;
    }
    // With a host set, the host decides: for example, an alarm click that gets false back launches
    // nothing. With no host, the shortcut is launched directly.
    if (this.mToolBoxCallBack != null)
    {
      if (this.mToolBoxCallBack.onOpenShortApplication(bool1, bool1, localShortCutType))
        ShortCutApplicationManager.startShortCutApplication(getContext(), localShortCutType, null);
    }
    else
    {
      ShortCutApplicationManager.startShortCutApplication(getContext(), localShortCutType, null);
    }
    // Sent for every non-flashlight click, whether or not anything was launched, including type
    // NONE.
    HiAnalytics.instance(getContext()).submitEvent(getContext(), 5000207, str);
  }

  private void init()
  {
    initView();
  }

  /**
   * Order matters here: the layout must be inflated before any findViewById, and both pages are
   * added before setCount. That way the indicator starts with a count of 2 at index 0, and the
   * adapter gets a filled list.
   */
  private void initView()
  {
    setClickable(true);
    inflate(getContext(), R.layout.layout_toolbox_new, this);
    this.mToolTopLayout = findViewById(R.id.toolbox_top_layout);
    this.mToolTop = ((ImageView)findViewById(R.id.toolbox_top_button));
    this.mChangeBackgroundView = new ToolBoxChangeBackgroundView(getContext());
    this.mChangeBackgroundView.setCallBack(this.mToolBoxChangeBackgroundCallBack);
    SettingsConfig.getInstance(getContext()).getLockWallpaperType();
    this.listData.add(this.mChangeBackgroundView);
    this.mToolBoxSwitchView = new ToolBoxSwitchView(getContext());
    this.mToolBoxSwitchView.setToolBoxCallBack(this.mToolBoxSwitchCallBack);
    this.listData.add(this.mToolBoxSwitchView);
    this.mPageControlView = ((CommonPageControlView)findViewById(R.id.toolboxViewPagerControl));
    // At construction the list always holds two pages, so the indicator ends up visible.
    this.mPageControlView.setCount(this.listData.size(), this.mCurPageIndex);
    if (this.listData.size() == 0)
      this.mPageControlView.setVisibility(View.GONE);
    else
      this.mPageControlView.setVisibility(View.VISIBLE);
    this.mViewPager = ((ViewPager)findViewById(R.id.toolboxViewPager));
    this.adapter.setListData(this.listData);
    this.mViewPager.setAdapter(this.adapter);
    this.mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
    {
      public void onPageScrollStateChanged(int paramAnonymousInt)
      {
      }

      public void onPageScrolled(int paramAnonymousInt1, float paramAnonymousFloat, int paramAnonymousInt2)
      {
      }

      // Keeps the stored index and the indicator dot in step with the pager.
      public void onPageSelected(int paramAnonymousInt)
      {
        ToolBoxView_New.this.mCurPageIndex = paramAnonymousInt;
        ToolBoxView_New.this.mPageControlView.setCurrentPosition(paramAnonymousInt);
      }
    });
    this.mShortCut_Flashlight = ((ImageView)findViewById(R.id.shortcut_flashlight));
    this.mShortCut_Calculator = ((ImageView)findViewById(R.id.shortcut_calculator));
    this.mShortCut_Alarm = ((ImageView)findViewById(R.id.shortcut_alarm));
    this.mShortCut_Settings = ((ImageView)findViewById(R.id.shortcut_settings));
    // Only the four shortcut icons get this view as their click listener here.
    this.mShortCut_Flashlight.setOnClickListener(this);
    this.mShortCut_Calculator.setOnClickListener(this);
    this.mShortCut_Alarm.setOnClickListener(this);
    this.mShortCut_Settings.setOnClickListener(this);
  }

  /**
   * Reads the stored skin type id (default 1) and returns true for exactly five lock types.
   */
  private boolean isSupportType()
  {
    LockType localLockType = LockType.fromId(SettingsConfig.getInstance(getContext()).getInt("themeSkinType", 1));
    return (localLockType == LockType.LOCKTYPE_DEFAULT) || (localLockType == LockType.LOCKTYPE_IOS8) || (localLockType == LockType.LOCKTYPE_PICFLOW) || (localLockType == LockType.LOCKTYPE_DIY) || (localLockType == LockType.LOCKTYPE_DIY_UP_SLIDE);
  }

  /**
   * Adds to the current bottom padding rather than replacing it, so two calls with 20 give 40 more
   * pixels.
   */
  public void addBottomPadding(int paramInt)
  {
    setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), paramInt + getPaddingBottom());
  }

  /**
   * The top button and top layout close the panel through the host. Any other view is treated as a
   * shortcut icon.
   */
  public void onClick(View paramView)
  {
    if (paramView == this.mToolTop)
    {
      if (this.mToolBoxCallBack != null)
        this.mToolBoxCallBack.closeToolbox();
      return;
    }
    if (paramView == this.mToolTopLayout)
    {
      if (this.mToolBoxCallBack != null)
        this.mToolBoxCallBack.closeToolbox();
      return;
    }
    ShortCutOnClick(paramView);
  }

  /**
   * Shows the up arrow once the panel is closed. onOpen shows the down arrow.
   */
  public void onClose()
  {
    this.mToolTop.setImageResource(R.drawable.ios7_float_view_btn_up);
  }

  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    // Only ACTION_DOWN and ACTION_UP change the request. Between them, parents are asked
    // not to intercept, so pager swipes stay inside this panel.
    case MotionEvent.ACTION_DOWN:
      requestDisallowInterceptTouchEvent(true);
      break;
    case MotionEvent.ACTION_UP:
      requestDisallowInterceptTouchEvent(false);
      break;
    default:
      break;
    }
    // The disallow request is only a side effect; interception itself is still decided by
    // LinearLayout.
    return super.onInterceptTouchEvent(paramMotionEvent);
  }

  public void onOpen()
  {
    this.mToolTop.setImageResource(R.drawable.ios7_float_view_btn_down);
  }

  /**
   * Refreshes the switch page, then shows the background page only for a supported skin whose
   * wallpaper type is "settings_changing_background". When the page list changes, the current
   * index goes back to 0. For example, with an unsupported skin the list becomes [switch page],
   * the count becomes 1, and the indicator is hidden.
   */
  public void reset()
  {
    this.mToolBoxSwitchView.initSetData();
    LockType.fromId(SettingsConfig.getInstance(getContext()).getInt("themeSkinType", 1));
    String type = SettingsConfig.getInstance(getContext()).getLockWallpaperType();
    if ((isSupportType()) && (type.equals("settings_changing_background")))
    {
      if (!this.listData.contains(this.mChangeBackgroundView))
      {
        // Pager children are removed before the list changes. Combined with getItemPosition
        // returning POSITION_NONE, this makes the pager rebuild every page from the new list.
        this.mViewPager.removeAllViews();
        // Inserted at index 0 so the background page stays the first page.
        this.listData.add(0, this.mChangeBackgroundView);
        this.adapter.notifyDataSetChanged();
        this.mCurPageIndex = 0;
      }
    }
    else if (this.listData.contains(this.mChangeBackgroundView))
    {
      this.mViewPager.removeAllViews();
      this.listData.remove(this.mChangeBackgroundView);
      this.adapter.notifyDataSetChanged();
      this.mCurPageIndex = 0;
    }
    // Runs on every reset, even when the list did not change, so the indicator is reset to the
    // stored index.
    this.mPageControlView.setCount(this.listData.size(), this.mCurPageIndex);
    // Fewer than two pages leaves nothing to swipe between, so the indicator is hidden.
    if (this.listData.size() < 2)
      this.mPageControlView.setVisibility(View.GONE);
    else
      this.mPageControlView.setVisibility(View.VISIBLE);
  }

  public void setOnTopTouchListener(View.OnTouchListener paramOnTouchListener)
  {
    this.mToolTopLayout.setOnTouchListener(paramOnTouchListener);
    this.mToolTop.setOnTouchListener(paramOnTouchListener);
  }

  public void setToolBoxCallBack(ToolBoxCallBack paramToolBoxCallBack)
  {
    this.mToolBoxCallBack = paramToolBoxCallBack;
  }

  /**
   * Serves already-built page views from the shared list instead of creating them, and uses the
   * view itself as the page key.
   */
  public static class MyPagerAdapter extends PagerAdapter
  {
    private List mListViews;
    final ToolBoxView_New toolBox;

    public MyPagerAdapter(ToolBoxView_New paramToolBoxView_New)
    {
      this.toolBox = paramToolBoxView_New;
    }

    public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
    {
      // The bounds check lets destroyItem ignore a position that no longer exists after reset
      // shrank the list, such as position 1 when only one page remains.
      if (paramInt < this.mListViews.size())
      {
        View localView = (View)this.mListViews.get(paramInt);
        if ((localView != null) && (localView.getParent() != null))
          paramViewGroup.removeView((View)this.mListViews.get(paramInt));
      }
    }

    public int getCount()
    {
      if (this.mListViews == null)
        return 0;
      return this.mListViews.size();
    }

    /**
     * -2 is PagerAdapter.POSITION_NONE, which makes the pager treat every page as changed on
     * notifyDataSetChanged.
     */
    public int getItemPosition(Object paramObject)
    {
      return -2;
    }

    public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
    {
      // A view can have only one parent, so the page must have been detached by destroyItem or
      // removeAllViews before it is added again.
      paramViewGroup.addView((View)this.mListViews.get(paramInt));
      return this.mListViews.get(paramInt);
    }

    public boolean isViewFromObject(View paramView, Object paramObject)
    {
      return paramView == paramObject;
    }

    public void setListData(List paramList)
    {
      this.mListViews = paramList;
    }
  }

  /**
   * Host contract for the panel. For shortcut clicks, onOpenShortApplication returning true tells
   * this view to launch the shortcut itself.
   */
  public static abstract interface ToolBoxCallBack
  {
    public abstract void closeToolbox();

    public abstract void collect();

    public abstract void next();

    public abstract boolean onOpenShortApplication(boolean paramBoolean1, boolean paramBoolean2, ShortCutApplicationManager.ShortCutType paramShortCutType);

    public abstract void pause();

    public abstract void play();

    public abstract void previous();
  }
}
