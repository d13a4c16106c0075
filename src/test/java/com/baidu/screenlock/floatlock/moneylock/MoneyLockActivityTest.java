/*
 * Runs the money lock's income, activation and my screens against a local stub server started
 * fresh for each test. The first test posts a finished task, waits for today's income to show the
 * server's count and opens the task centre. The second stores one local income row, checks the
 * detail screen's total, then checks the activation list and its header before and after another
 * task is posted while the screen is paused. The third follows the my tab to the about page.
 */
package com.baidu.screenlock.floatlock.moneylock;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.passwordlock.moneylock.model.MoneyLockModel;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.integral.MemberintegralNetOptApi;
import com.baidu.screenlock.settings.AboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Money lock: the income page shows the points the server counted today,
 * and its task-centre, income and activation entries open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyLockActivityTest {

    // A fresh server each test: the points one test earns are not counted in another.
    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void incomePageShowsTodaysPointsAndOpensTheTaskCentre() throws Exception {
        // The settings home hides its entry to this page, so it is started directly.
        assertTrue(MemberintegralNetOptApi.postFinishTaskInformation_2(RuntimeEnvironment.getApplication(), "sign-in").getCsResult().isRequestOK());
        // Built after the post, so its first load already sees the finished task.
        MoneyLockActivity activity = Robolectric.buildActivity(MoneyLockActivity.class).setup().get();
        TextView today = (TextView) activity.findViewById(R.id.today_income);
        // Up to 200 passes of a 50 ms sleep and a looper idle, stopping once the label reads 0.05.
        for (int i = 0; i < 200 && !"0.05".equals(today.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("0.05", today.getText().toString());

        activity.findViewById(R.id.task_center).performClick();
        Intent tasks = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoneyLockTaskCenterActivity.class.getName(), tasks.getComponent().getClassName());
        // Setting up the task centre only checks that it builds without throwing.
        Robolectric.buildActivity(MoneyLockTaskCenterActivity.class, tasks).setup();
    }

    @Test
    public void incomeOpensTheDetailAndActivationScreens() throws Exception {
        MoneyLockModel model = new MoneyLockModel(RuntimeEnvironment.getApplication());
        // Stores one row straight in the local model; its amount 1234 must come back as ¥12.34,
        // two decimal places from the stored integer.
        assertTrue(model.insertMoney(601, "Unlock today", 2, 1234, "t1", "com.example.notes", "Notes"));
        model.close();
        MoneyLockActivity activity = Robolectric.buildActivity(MoneyLockActivity.class).setup().get();

        // Signed out, the detail screen shows the local total and asks the server nothing.
        activity.findViewById(R.id.all_income).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoneyLockDetailActivity.class.getName(), detail.getComponent().getClassName());
        MoneyLockDetailActivity detailScreen = Robolectric.buildActivity(MoneyLockDetailActivity.class, detail).setup().get();
        ViewGroup total = (ViewGroup) detailScreen.findViewById(R.id.all_income_item);
        // The total's text is the second child of the total row.
        assertEquals("¥12.34", ((TextView) total.getChildAt(1)).getText().toString());

        // The activation screen lists today's offers; its local tab (downloads whose advert the
        // stand-in ad manager would know) stays empty.
        activity.findViewById(R.id.activation).performClick();
        Intent activation = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoneyLockActivationActivity.class.getName(), activation.getComponent().getClassName());
        ActivityController<MoneyLockActivationActivity> activationController = Robolectric.buildActivity(MoneyLockActivationActivity.class, activation).setup();
        MoneyLockActivationActivity activationScreen = activationController.get();
        // The local tab shows its empty view right after setup.
        assertEquals(View.VISIBLE, activationScreen.findViewById(R.id.local_empty).getVisibility());
        FrameLayout today = (FrameLayout) activationScreen.findViewById(R.id.ll_today);
        // Polls until the first child of the today frame is a ListView.
        for (int i = 0; i < 100 && !(today.getChildAt(0) instanceof ListView); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = (ListView) today.getChildAt(0);
        // Builds the first row after the headers fresh, with no recycled view.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Sign in", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("+¥0.05", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());

        // An offer done while the screen was away joins the list on return, and the header's sum with it.
        TextView header = (TextView) list.getAdapter().getView(0, null, list);
        // The header row shows the sum of the pending offers; with only the sign-in offer it ends
        // in +0.05.
        assertEquals("即将获得的收益 +0.05", header.getText().toString());
        assertTrue(MemberintegralNetOptApi.postFinishTaskInformation_2(RuntimeEnvironment.getApplication(), "unlock-first").getCsResult().isRequestOK());
        // Pausing and resuming the screen is what makes it load the list again.
        activationController.pause().resume();
        // Waits for three rows: the header plus the two offers.
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, list.getAdapter().getCount());
        // 0.05 plus the new offer's 0.10 gives the 0.15 the header must now show.
        assertEquals("即将获得的收益 +0.15", header.getText().toString());
    }

    @Test
    public void myTabOpensAbout() {
        MoneyLockActivity activity = Robolectric.buildActivity(MoneyLockActivity.class).setup().get();
        activity.findViewById(R.id.tab_my).performClick();
        // Runs posted work so the my page is in place before its about item is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.item_about).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
    }
}
