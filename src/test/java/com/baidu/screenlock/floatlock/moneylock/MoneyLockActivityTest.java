package com.baidu.screenlock.floatlock.moneylock;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.integral.MemberintegralNetOptApi;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Money lock: the income page shows the points the server counted today,
 * and its task-centre entry opens the task list.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyLockActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void incomePageShowsTodaysPointsAndOpensTheTaskCentre() throws Exception {
        // The settings home hides its entry to this page, so it is started directly.
        assertTrue(MemberintegralNetOptApi.postFinishTaskInformation_2(RuntimeEnvironment.getApplication(), "sign-in").getCsResult().isRequestOK());
        MoneyLockActivity activity = Robolectric.buildActivity(MoneyLockActivity.class).setup().get();
        TextView today = (TextView) activity.findViewById(R.id.today_income);
        for (int i = 0; i < 200 && !"0.05".equals(today.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("0.05", today.getText().toString());

        activity.findViewById(R.id.task_center).performClick();
        Intent tasks = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoneyLockTaskCenterActivity.class.getName(), tasks.getComponent().getClassName());
        Robolectric.buildActivity(MoneyLockTaskCenterActivity.class, tasks).setup();
    }
}
