/*
 * Hosts two local list tabs, one for lock items and one for theme items, stacked in one frame and
 * switched by a two-item radio group. Construction reads colors, inflates the layout, wires the
 * radio callback and creates both lists. On selection the callback shows one list, hides the
 * other, initializes it when its flag asks for that, and saves the tab index in SettingsConfig.
 * initSet restores the saved tab when nothing is selected yet, and onDestroy forwards to both
 * lists so their receivers are released.
 */
package com.baidu.screenlock.lockcore.widget;

import com.baidu.screenlock.core.R;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.passwordlock.view.RadioGroupLayout;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.theme.LockThemeLocalDetailActivity;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;

public class LocalTabView extends CommonAppView {
	private RadioGroupLayout mRadioGroupLayout;
	FrameLayout contentFrame;
	CommonLocalListView localLockView;
	CommonLocalListView localThemeView;

	/**
	 * Settings key for the last chosen tab; its values are TAB_LOCK or TAB_THEME, which match the
	 * radio item order set in initView.
	 */
	private static final String TAB_KEY_NAME = "localtabview";
	private static final int TAB_LOCK = 0;
	private static final int TAB_THEME = 1;

	int selectColor;
	int normalColor;

	private RadioGroupLayout.ActionCallBack mRadioGroupCallBack = new RadioGroupLayout.ActionCallBack() {

		@Override
		public void onSelect(int index) {
			if (index == TAB_LOCK) {
				// INVISIBLE rather than GONE keeps the hidden list's layout space in the shared
				// frame.
				localLockView.setVisibility(View.VISIBLE);
				localThemeView.setVisibility(View.INVISIBLE);
				// The list's own flag decides whether initView(null, true) runs on this switch;
				// when it is false the existing content stays as it is.
				if (localLockView.getInitFlag()) {
					localLockView.initView(null, true);
				}
				SettingsConfig.getInstance(getContext()).setInt(TAB_KEY_NAME,
						TAB_LOCK);
			} else if (index == TAB_THEME) {
				localLockView.setVisibility(View.INVISIBLE);
				localThemeView.setVisibility(View.VISIBLE);
				if (localThemeView.getInitFlag()) {
					localThemeView.initView(null, true);
				}
				SettingsConfig.getInstance(getContext()).setInt(TAB_KEY_NAME,
						TAB_THEME);
			}
		}

	};

	public LocalTabView(Context context) {
		this(context, null);
	}

	public LocalTabView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LocalTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		initData();
		// Must run before initContentView's use of contentFrame, which initView looks up from the
		// layout it inflates.
		initView();
	}

	private void initContentView() {
		// Both lists open the same detail activity on item click, passing the clicked item's
		// Bundle as extras; they differ only in list kind.
		localLockView = new CommonLocalListView(getContext(),
				CommonLocalListView.CommonLocalListType.LOCAL_LOCK) {

			@Override
			public void onItemClick(Bundle data, int clickType) {
				Intent i = new Intent(getContext(),
						LockThemeLocalDetailActivity.class);
				i.putExtras(data);
				getContext().startActivity(i);
			}
		};

		localThemeView = new CommonLocalListView(getContext(),
				CommonLocalListView.CommonLocalListType.LOCAL_THEME) {

			@Override
			public void onItemClick(Bundle data, int clickType) {
				Intent i = new Intent(getContext(),
						LockThemeLocalDetailActivity.class);
				i.putExtras(data);
				getContext().startActivity(i);
			}
		};

		// Clears the frame first so repeated calls do not stack extra lists; the theme list is
		// added last and so lies on top.
		contentFrame.removeAllViews();
		contentFrame.addView(localLockView);
		contentFrame.addView(localThemeView);
	}

	private void initData() {
		selectColor = getContext().getResources().getColor(
				R.color.menu_icon_highlight);
		normalColor = getContext().getResources().getColor(R.color.gray_theme);
	}

	private void initView() {
		addView(R.layout.layout_local_tabview);
		mRadioGroupLayout = (RadioGroupLayout) findViewById(R.id.lr_title);
		Resources res = getResources();
		// Item 0 is the lock screen title and item 1 the launcher title, so the indexes line up
		// with TAB_LOCK and TAB_THEME.
		mRadioGroupLayout.setItems(new String[] {
				res.getString(R.string.appstore_type_pager_title_lockscreen),
				res.getString(R.string.appstore_type_pager_title_launcher) });
		mRadioGroupLayout.setActionCallBack(mRadioGroupCallBack);

		contentFrame = (FrameLayout) findViewById(R.id.frame_content);
		initContentView();
	}

	@Override
	public void addView(int id) {
		LayoutInflater.from(this.getContext()).inflate(id, this);
	}

	@Override
	public boolean flushView() {
		return super.flushView();
	}

	@Override
	public boolean getInitFlag() {
		// Before the lists exist the inherited flag is returned unchanged; afterwards it is
		// cleared once either list reports false, and nothing here sets it back to true.
		if (localLockView == null || localThemeView == null)
			return this.bInitFlag;
		else {
			if (!localLockView.getInitFlag() || !localThemeView.getInitFlag()) {
				bInitFlag = false;
			}
		}
		return this.bInitFlag;
	}

	public void initSet() {
		// A tab that is already selected is shown and initialized at once; otherwise the saved tab
		// is selected, and any stored value other than 0 or 1 falls back to TAB_LOCK.
		if (mRadioGroupLayout.curSelect() == TAB_LOCK) {
			localLockView.setVisibility(View.VISIBLE);
			localThemeView.setVisibility(View.INVISIBLE);
			localLockView.initView(null, true);
		} else if (mRadioGroupLayout.curSelect() == TAB_THEME) {
			localLockView.setVisibility(View.INVISIBLE);
			localThemeView.setVisibility(View.VISIBLE);
			localThemeView.initView(null, true);
		} else {
			int tab = SettingsConfig.getInstance(getContext()).getInt(
					TAB_KEY_NAME, TAB_LOCK);
			switch (tab) {
			case TAB_LOCK:
				mRadioGroupLayout.select(TAB_LOCK);
				break;
			case TAB_THEME:
				mRadioGroupLayout.select(TAB_THEME);
				break;
			default:
				mRadioGroupLayout.select(TAB_LOCK);
				break;
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each list unregisters its broadcast receiver in its own onDestroy, so skipping these
		// calls would leave both receivers registered.
		if (localLockView != null) {
			localLockView.onDestroy();
		}

		if (localThemeView != null) {
			localThemeView.onDestroy();
		}
	}
}
