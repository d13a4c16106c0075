package com.vellano.account.login;

import android.os.Looper;
import android.widget.TextView;

import com.dian91.account.R;
import com.vellano.account.DemoActivity;
import com.vellano.account.DemoApplication;
import com.vellano.account.util.Utils2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account demo program and phone login, against the stand-in account server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class AccountLoginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void demoProgramShowsItsButtons() {
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        assertEquals("Log in", ((TextView) demo.findViewById(R.id.visitor_login)).getText().toString());
        assertTrue(demo.findViewById(R.id.change_pwd).isShown());
    }

    @Test
    public void phoneAndPasswordLogIn() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.userNameInput.setText("13800000001");
        main.passwordInput.setText("secret1");
        main.findViewById(R.id.submit_login).performClick();
        waitFor(main::isFinishing);
        assertTrue(Utils2.getUserId(main) > 0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.userNameInput.setText("13800000002");
        main.passwordInput.setText("not-it");
        main.findViewById(R.id.submit_login).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("wrong user name or password", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, Utils2.getUserId(main));
    }
}
