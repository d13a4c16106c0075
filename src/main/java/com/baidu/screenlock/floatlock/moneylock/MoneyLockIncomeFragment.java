/*
 * Income tab: shows total and today's income and sends taps to other activities through an
 * IMoneyLockIncomePresenter. onCreateView inflates the layout, binds the views and creates the
 * presenter in initView, then initData fills both figures from the local MoneyLockModel. Every
 * onResume starts a background fetch of the user's integral info. On success the server's valid
 * and today values replace the local figures, posted back through a Handler.
 */
package com.baidu.screenlock.floatlock.moneylock;

import com.baidu.screenlock.core.R;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.passwordlock.moneylock.model.MoneyLockModel;
import com.baidu.passwordlock.moneylock.util.MoneyLockUtil;
import com.baidu.screenlock.core.common.integral.MemberintegralNetOptApi;
import com.baidu.screenlock.core.common.integral.UserMemberIntegtalInfoBean;
import com.baidu.screenlock.core.common.net.ServerDetailResult;
import com.baidu.screenlock.floatlock.moneylock.presenter.IMoneyLockIncomePresenter;
import com.baidu.screenlock.floatlock.moneylock.presenter.impl.MoneyLockIncomePresenter;
import com.nd.hilauncherdev.common.util.ThreadUtil;

public class MoneyLockIncomeFragment extends Fragment implements View.OnClickListener {
    TextView mAllIncome;
    TextView mTodayIncome;

    private TextView mGuide;
    private TextView mActivation;
    private TextView mTaskCenter;
    /**
     * Bound to the looper of the thread that constructs the fragment; the posted UI updates depend
     * on that being the main thread.
     */
    Handler mHandler=new Handler();
    private IMoneyLockIncomePresenter mPresenter;
    private void initData() {
        mDbModel = new MoneyLockModel(getActivity());
        // Stored amounts are integers divided by 100, so 1234 shows as 12.34 and 250 as 2.5,
        // because String.valueOf on a float drops trailing zeros.
        mAllIncome.setText(new StringBuilder(String.valueOf(mDbModel.getAllIncome()* 1F / 100)).toString());
        mTodayIncome
                .setText(new StringBuilder(String.valueOf(mDbModel.getTodayIncome()* 1F / 100)).toString());
    }
    /**
     * Both income figures are clickable because onClick sends either one to the detail screen.
     */
    private void initView(View v) {
        mGuide = (TextView) v.findViewById(R.id.guide);
        mGuide.setOnClickListener(this);
        mActivation = (TextView) v.findViewById(R.id.activation);
        mActivation.setOnClickListener(this);
        mAllIncome = (TextView) v.findViewById(R.id.all_income);
        mAllIncome.setOnClickListener(this);
        mTodayIncome = (TextView) v.findViewById(R.id.today_income);
        mTodayIncome.setOnClickListener(this);
        mTaskCenter = (TextView) v.findViewById(R.id.task_center);
        mTaskCenter.setOnClickListener(this);
        mPresenter=new MoneyLockIncomePresenter(getActivity());
    }
    private MoneyLockModel mDbModel;

    private void updateFromNet() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ServerDetailResult result = MemberintegralNetOptApi
                            .getUserMemberIntegtalInfo_3(getActivity(), 0L);
                    final UserMemberIntegtalInfoBean detailItem = (UserMemberIntegtalInfoBean) result
                            .detailItem;
                    // Views are touched only inside the posted Runnable, because this code runs on
                    // a worker thread.
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // On a failed request or a missing bean, the figures from initData
                            // remain.
                            if (result.getCsResult().isRequestOK() && detailItem != null) {
                                mAllIncome
                                        .setText(new StringBuilder(String
                                                .valueOf(MoneyLockUtil
                                                        .formatPrice(detailItem.validIntegral)))
                                                .toString());
                                mTodayIncome
                                .setText(new StringBuilder(String
                                .valueOf(MoneyLockUtil
                                .formatPrice(detailItem.todayIntegral)))
                                                .toString());

                            }
                        }
                    });
                } catch (Exception e) {
                    // Errors from the network call are only logged, and the local figures stay on
                    // screen.
                    e.printStackTrace();
                }
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        if(v==mAllIncome||v==mTodayIncome){
            mPresenter.startDetailActivity();
        }else if(v==mTaskCenter){
            mPresenter.startTaskCenterActivity();
        }else if(v==mGuide){
            
        }else if(v==mActivation){
            mPresenter.startGuideActivity();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_2, container, false);
        // initView must run before initData, because initData writes into the TextViews that
        // initView binds.
        initView(v);
        initData();
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume updates the figures again after the user returns from another
        // screen.
        updateFromNet();
    }
    
}
