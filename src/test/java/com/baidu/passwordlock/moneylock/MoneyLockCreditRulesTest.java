package com.baidu.passwordlock.moneylock;

import android.app.Application;

import com.baidu.passwordlock.moneylock.bean.MoneyLockIncomeBean;
import com.baidu.passwordlock.moneylock.model.MoneyLockModel;
import com.baidu.passwordlock.moneylock.util.MoneyLockUtil;
import com.baidu.screenlock.core.common.model.HuiAdvertItem;
import com.baidu.screenlock.core.common.util.DateUtil;
import com.baidu.screenlock.core.lock.lockview.moneylock.MoneyLockView;
import com.baidu.screenlock.core.lock.lockview.moneylock.presenter.MoneyLockViewPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * What the money lock pays, and when.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyLockCreditRulesTest {

    private static HuiAdvertItem card(int id, int type, int credit) {
        HuiAdvertItem item = new HuiAdvertItem();
        item.AdId = id;
        item.Title = "card" + id;
        item.TaskId = "";
        item.adActionType = type;
        item.adActionCredit = credit;
        return item;
    }

    @Test
    public void onlyTaskCardsWithACreditPayOnALeftSelectAndEachCardOnce() {
        Application app = RuntimeEnvironment.getApplication();
        MoneyLockViewPresenter presenter = new MoneyLockViewPresenter(new MoneyLockView(app), app);
        presenter.onLeftSelect(card(1, 1, 30));   // a download card pays after its install
        presenter.onLeftSelect(card(2, 0, 0));    // nothing to pay
        presenter.onLeftSelect(card(3, 5, 40));
        presenter.onLeftSelect(card(4, 0, 25));
        presenter.onLeftSelect(card(4, 0, 25));
        presenter.onLeftSelect(null);
        assertEquals(65, new MoneyLockModel(app).getAllIncome());
        assertEquals(65, new MoneyLockModel(app).getTodayIncome());
    }

    @Test
    public void pricesAreCentsAndTheDayWindowAndSignInFollowTheClock() {
        assertEquals(1.5f, MoneyLockUtil.formatPrice(150), 0f);
        assertEquals(0.05f, MoneyLockUtil.formatPrice(5), 0f);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        assertFalse(MoneyLockUtil.isTimeSpacingMatchOneDay(format.format(new Date(now - 23L * 3600 * 1000))));
        assertTrue(MoneyLockUtil.isTimeSpacingMatchOneDay(format.format(new Date(now - 25L * 3600 * 1000))));
        assertTrue(MoneyLockUtil.isTimeSpacingMatchOneDay("not a time"));

        MoneyLockIncomeBean sign = new MoneyLockIncomeBean();
        sign.time = DateUtil.getStringDate();
        assertTrue(MoneyLockUtil.isSignedToday(sign));
        sign.time = format.format(new Date(now - 48L * 3600 * 1000));
        assertFalse(MoneyLockUtil.isSignedToday(sign));
        assertFalse(MoneyLockUtil.isSignedToday(null));

        HuiAdvertItem steps = card(9, 1, 10);
        steps.TaskId = "t1,t2,t3";
        assertEquals("t2", MoneyLockUtil.getId(steps, 2));
        assertEquals("", MoneyLockUtil.getId(steps, 4));
    }
}
