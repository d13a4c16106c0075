/*
 * Calls LockLoginManager.login, catches the activity it starts, and builds the account SDK's
 * MainActivity from that intent to press its controls. One test checks which third-party sign-in
 * buttons are visible and that each one answers with a toast when its client app is absent. The
 * other signs in with a user name and password against StubServer and waits for the callback.
 * logOut after each test resets the SDK's login, so hasLogined reflects only the current test.
 */
package com.baidu.screenlock.core.personal;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dian91.account.R;
import com.vellano.account.login.AccountApi;
import com.vellano.account.login.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock app's own sign-in entry runs the account SDK's login screen and reports back. */
@RunWith(RobolectricTestRunner.class)
public class LockLoginManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Each test leaves the SDK logged out, as it found it. */
    @After
    public void logOut() {
        AccountApi.logout(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void theSignInShowsQqWeChatAndWeiboAndEachAnswersOnThisHost() {
        Application app = RuntimeEnvironment.getApplication();
        LockLoginManager.login(app, null);
        // The intent that login started is replayed into a real MainActivity, so its layout and
        // click handlers run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        int[] buttons = { R.id.login_qq, R.id.login_wx, R.id.lgoin_weibo };
        String[] answers = { "请先安装QQ客户端", "请先安装微信客户端", "请先安装微博客户端" };
        // Buttons and expected toasts are paired by index; on this host none of those client apps
        // is installed.
        for (int i = 0; i < buttons.length; i++) {
            assertTrue(main.findViewById(buttons[i]).isShown());
            main.findViewById(buttons[i]).performClick();
            assertEquals(answers[i], ShadowToast.getTextOfLatestToast());
        }
        // These sign-in options must exist in the layout yet stay hidden; isShown is false if the
        // view or any ancestor is not visible.
        for (int hidden : new int[] { R.id.login_baidu, R.id.login_91, R.id.login_more_textview, R.id.login_qq_weibo, R.id.login_renren }) {
            assertFalse(main.findViewById(hidden).isShown());
        }
    }

    @Test
    public void loginFromTheLockAppReportsSuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stays null until the callback fires, which the wait loop below uses as its condition.
        final AtomicReference<Boolean> result = new AtomicReference<Boolean>();
        LockLoginManager.login(app, new LockLoginManager.LoginCallback() {
            @Override
            public void onCallback(boolean success, int loginType) {
                result.set(success);
            }
        });
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        ((android.widget.EditText) main.findViewById(R.id.input_user_name)).setText("13800000001");
        ((android.widget.EditText) main.findViewById(R.id.input_password)).setText("secret1");
        main.findViewById(R.id.submit_login).performClick();
        // Up to 200 rounds of 50 ms, running main-looper work each round, because the login answer
        // arrives asynchronously.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.TRUE, result.get());
        // The manager's own login state also turns true once the callback has reported success.
        assertTrue(LockLoginManager.hasLogined());
    }
}
