/*
 * Shows the user's income total and a list of income records. The total is first filled from the
 * local MoneyLockModel. If the user is logged in, a worker thread then fetches the first page of
 * up to 20 integral detail entries, builds one row per entry, sums their values, and hands the
 * rows and the sum to the UI thread. The content stays invisible behind the loading view until
 * rows arrive, and no login, an empty result or an exception leaves the no-data state. The model
 * opened in initView is closed in onDestroy.
 */
package com.baidu.screenlock.floatlock.moneylock;

import com.baidu.screenlock.core.R;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.passwordlock.moneylock.model.MoneyLockModel;
import com.baidu.passwordlock.moneylock.util.MoneyLockUtil;
import com.baidu.passwordlock.moneylock.view.MoneyLockSettingCategoryLayout;
import com.baidu.passwordlock.moneylock.view.MoneyLockSettingItemLayout;
import com.baidu.screenlock.core.common.integral.IntegralDetailBean;
import com.baidu.screenlock.core.common.integral.MemberintegralNetOptApi;
import com.baidu.screenlock.core.common.manager.PageInfo;
import com.baidu.screenlock.core.common.net.ServerResult;
import com.baidu.screenlock.core.common.widget.HeaderView;
import com.baidu.screenlock.core.common.widget.LoadingView;
import com.baidu.screenlock.core.common.widget.LoadingView.LoadingState;
import com.baidu.screenlock.core.lock.activity.SoakStatusBarActivity;
import com.vellano.account.login.LoginManager;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class MoneyLockDetailActivity extends SoakStatusBarActivity {

	LinearLayout mContentLayout;
	LoadingView mLoadingView;
	private MoneyLockModel mDbModel;
	MoneyLockSettingCategoryLayout mDetailContent;
	MoneyLockSettingItemLayout mAllIncome;
	
	private void initView() {
		mContentLayout = (LinearLayout) findViewById(R.id.home_container);
		mLoadingView = (LoadingView) findViewById(R.id.progress_bar);
		mDbModel = new MoneyLockModel(this);
		mAllIncome = (MoneyLockSettingItemLayout) findViewById(R.id.all_income_item);
		// The stored income is an integer divided by 100 for display, so 1234 shows as ¥12.34;
		// this stays until the network total replaces it.
		mAllIncome.setSummaryText("¥" + mDbModel.getAllIncome() * 1F / 100);
		mDetailContent = (MoneyLockSettingCategoryLayout) findViewById(R.id.detail_content);
		if (LoginManager.getInstance().isLogin()) {
			// INVISIBLE rather than GONE keeps the content's space in the layout while the loading
			// view is shown.
			mContentLayout.setVisibility(View.INVISIBLE);
			mLoadingView.setState(LoadingState.Loading);
			ThreadUtil.execute(new Runnable() {
						@Override
						public void run() {
						    try {
                                // Only page 1 is requested, so at most the first 20 records
                                // appear.
                                PageInfo pageInfo = new PageInfo();
                                pageInfo.currentPageNum = 1;
                                pageInfo.pagesize = 20;
                                ServerResult result = MemberintegralNetOptApi
                                        .getIntegralDetailList_4(MoneyLockDetailActivity.this, pageInfo);
                                final ArrayList<IntegralDetailBean> items = result.itemList;
                                int len = items == null ? 0 : items.size();
                                final View[] views = new View[len];
                                int index = 0;
                                int amount = 0;
                                MoneyLockSettingItemLayout itemLayout = null;
                                IntegralDetailBean bean = null;
                                // Rows are built only when the request succeeded and returned
                                // items; otherwise amount stays 0 and no row is built.
                                if (result.getCsResult().isRequestOK() && items != null
                                        && items.size() > 0) {
                                    for (Iterator<IntegralDetailBean> iterator = items.iterator(); iterator
                                            .hasNext();) {
                                        bean = iterator.next();
                                        // Rows are constructed on the worker thread and attached
                                        // to the view hierarchy only inside the runOnUiThread
                                        // block.
                                        itemLayout = new MoneyLockSettingItemLayout(MoneyLockDetailActivity.this);
                                        itemLayout.setText(bean.recordDescribe);
                                        itemLayout.setSummaryText("¥" + MoneyLockUtil.formatPrice(bean.integralValue));
                                        views[index] = itemLayout;
                                        // amount sums the raw integralValue figures, so entries of
                                        // 50 and 120 give 170, which is passed unformatted to
                                        // formatPrice later.
                                        amount += bean.integralValue;
                                        index++;
                                    }
                                }
                                // Copied into a final local so the anonymous Runnable can capture
                                // it.
                                final int finalAmount = amount;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (View view : views) {
                                            mDetailContent.addView(view);
                                            mAllIncome.setSummaryText("¥"
                                                    + MoneyLockUtil.formatPrice(finalAmount));
                                        }
                                        // An empty array, from no items or a failed request, shows
                                        // no data and keeps the content hidden.
                                        if (views == null || views.length == 0) {
                                            mLoadingView.setState(LoadingState.NoData);
                                        } else {
                                            mLoadingView.setState(LoadingState.None);
                                            mContentLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // Any failure in the request or in building rows switches the
                                // loading view to no data rather than leaving it loading.
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        mLoadingView.setState(LoadingState.NoData);
                                    }
                                });
                            }
                        }
					});
		} else {
			// Without a login no request is made, and the locally computed total stays as it is.
			mLoadingView.setState(LoadingState.NoData);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moneylock_detail_layout);
		// Adjusts the header for the status bar before initView runs.
		soakStatusBar(R.id.header_view);
		HeaderView title = (HeaderView) findViewById(R.id.header_view);
		title.setGoBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title.setTitle(getString(R.string.moneylock_detail));
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the model created in initView, which onCreate always calls.
		mDbModel.close();
	}
}
