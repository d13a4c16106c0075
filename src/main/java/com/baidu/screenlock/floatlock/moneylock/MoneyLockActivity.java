/*
 * Hosts two tabs, income and "my", as fragments that share one container, and switches between
 * them by hiding one and showing the other. initView runs from onCreate after the layout is set.
 * It first looks up fragments already registered under the two tags, so instances the fragment
 * manager restored are reused instead of being added a second time, then wires both tab views to
 * onClick and selects the income tab. onClick creates each tab's fragment the first time that tab
 * is chosen and keeps both alive afterwards, and the tab views' selected state follows the visible
 * fragment.
 */
package com.baidu.screenlock.floatlock.moneylock;

import com.baidu.screenlock.core.R;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.screenlock.core.lock.activity.SoakStatusBarFragmentActivity;

public class MoneyLockActivity extends SoakStatusBarFragmentActivity implements View.OnClickListener {
    private FragmentManager mFragmentManager;
    private TextView mIncomeTabItem;
    private TextView mMyTabItem;
    private MoneyLockIncomeFragment mIncomeFragment;
    private MoneyLockMyFragment mMyFragment;
    /**
     * The tags let initView find fragments the manager re-created when the activity was rebuilt,
     * so the two tags must differ.
     */
    private static final String TAG_INCOME = "tab_income";
    private static final String TAG_MY = "tab_my";

    private void initView() {
        mFragmentManager = getSupportFragmentManager();
        mIncomeFragment = (MoneyLockIncomeFragment) mFragmentManager.findFragmentByTag(TAG_INCOME);
        mMyFragment = (MoneyLockMyFragment) mFragmentManager.findFragmentByTag(TAG_MY);
        mIncomeTabItem = (TextView) findViewById(R.id.tab_income);
        mMyTabItem = (TextView) findViewById(R.id.tab_my);
        mIncomeTabItem.setOnClickListener(this);
        mMyTabItem.setOnClickListener(this);
        onClick(mIncomeTabItem); // 默认选择收益
    }

    @Override
    public void onClick(View v) {
        // Set only when this call creates the fragment, so the status-bar adjustment for that
        // tab's header runs once per fragment.
        boolean newInstance = false;
        if (v == mIncomeTabItem) {
            // 收益tab
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // Null means neither an earlier click nor a restored instance supplied the fragment;
            // adding it whenever it is already present would stack a second copy in the container.
            if (mIncomeFragment == null) {
                newInstance = true;
                mIncomeFragment = new MoneyLockIncomeFragment();
                transaction.add(R.id.home_container, mIncomeFragment, TAG_INCOME);
            }
            // The other tab may not exist yet, for example on the first call from initView, so it
            // is hidden only when present.
            if (mMyFragment != null) {
                transaction.hide(mMyFragment);
            }
            transaction.show(mIncomeFragment);
            transaction.commit();
            if (newInstance) {
                // Applied only on first creation, using the header id that belongs to this tab.
                soakStatusBar(R.id.darkspace_headertower);
            }

            mIncomeTabItem.setSelected(true);
            mMyTabItem.setSelected(false);

        } else if (v == mMyTabItem) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (mMyFragment == null) {
                newInstance = true;
                mMyFragment = new MoneyLockMyFragment();
                transaction.add(R.id.home_container, mMyFragment, TAG_MY);
            }
            if (mIncomeFragment != null) {
                transaction.hide(mIncomeFragment);
            }
            transaction.show(mMyFragment);
            transaction.commit();
            if (newInstance) {
                soakStatusBar(R.id.darkspace_headertower_my);
            }
            mIncomeTabItem.setSelected(false);
            mMyTabItem.setSelected(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView and throws if it is called
        // afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.moneylock_home);
        // initView looks up views from this layout, so it must follow setContentView.
        initView();
    }

}
