/*
 * A centred row of dot indicators for pages, with one dot drawn at full opacity for the selected
 * page. setCount rebuilds the dots in a runnable posted to this view, and the runnable reads the
 * count and selection when it runs. setCurrentPosition only changes the opacity of dots that
 * already exist. Rebuilding only happens for counts above one.
 */
package com.baidu.screenlock.core.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

public class CommonPageControlView extends LinearLayout {

	int mCount = 0;
	int mSelectedPosition = 0;
	/**
	 * Holds the dots in order, so index i is page i; setCurrentPosition relies on this.
	 */
	ArrayList mPointViews = new ArrayList();

	public CommonPageControlView(Context context) {
		this(context, null);
	}

	public CommonPageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		initView();
	}

	private void initView() {
		setGravity(Gravity.CENTER);
	}

	/**
	 * Each dot is an 8 dp square; every dot after the first gets a 16 dp left margin, which spaces
	 * them evenly.
	 */
	final View getView(int index) {
		ImageView v = new ImageView(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dipToPx(getContext(),8.0F), DisplayUtils.dipToPx(getContext(),8.0F));
		if (index != 0) {
			lp.setMargins(DisplayUtils.dipToPx(getContext(),16.0F), 0, 0, 0);
		}
		v.setLayoutParams(lp);
		v.setBackgroundResource(R.drawable.common_page_control_point);
		return v;
	}

	private void resetChildView() {
		// With a count of 0 or 1 nothing is rebuilt, and any dots already shown stay as they are.
		if (mCount > 1) {
			post(new Runnable() {
				@Override
				public void run() {
					int childCount = getChildCount();
					if (childCount > 0) {
						removeAllViews();
					}
					// The list is cleared with the children, so that setCurrentPosition never
					// changes the opacity of views that were removed.
					mPointViews.clear();
					for (int i = 0; i < mCount; i++) {
						View child = getView(i);
						if (i == mSelectedPosition) {
							ViewHelper.setAlpha(child, 1.0f);
						} else {
							ViewHelper.setAlpha(child, 0.32f);
						}
						mPointViews.add(child);
						addView(child);
					}	
				}
			});
		}
	}

	public void setCount(int count, int position) {
		mCount = count;
		mSelectedPosition = position;
		resetChildView();
	}

	/**
	 * Before a posted rebuild has run, this updates the old dots, but the rebuild still draws the
	 * new selection because it reads mSelectedPosition when it runs.
	 */
	public void setCurrentPosition(int position) {
		mSelectedPosition = position;
		for (int i = 0; i < mPointViews.size(); i++) {
			View view = (View) mPointViews.get(i);
			if (i == mSelectedPosition) {
				ViewHelper.setAlpha(view, 1.0f);
			} else {
				// Unselected dots are drawn at 0.32 opacity; the selected one at 1.0.
				ViewHelper.setAlpha(view, 0.32f);
			}
		}
	}

}
