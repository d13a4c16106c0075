/*
 * Robolectric tests of the account SDK and its demo app, driving the real activities against
 * StubServer. The tests ask StubServer's AccountService for the codes it sent and the users behind
 * sessions. Every test starts logged out and then runs a flow by building activities and clicking
 * their buttons. Server calls complete asynchronously, so waitFor polls a condition while draining
 * the main looper. withCode and logIn wrap the code-request and password-login steps that several
 * tests share. Outcomes are read from Utils2 user ids, ApiClient session ids, LoginManager state
 * and toasts.
 */
package com.vellano.account.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dian91.account.R;
import com.vellano.account.DemoActivity;
import com.vellano.account.DemoApplication;
import com.vellano.account.util.ApiClient;
import com.vellano.account.util.Utils2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.AccountService;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account demo program and the SDK's login, register, reset, session and password flows, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DemoApplication.class)
public class AccountTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started once before the first test of the class rather than once per test.
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Each flow starts logged out, as after the demo's log-out button. */
    @org.junit.Before
    public void logOut() {
        // Clears any login left by an earlier test before the flow begins.
        AccountApi.logout(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * Calls the condition up to 200 times, with a 50 ms sleep and a main-looper idle between
     * calls, about ten seconds in all. It returns quietly on timeout, so callers assert the
     * outcome afterwards. The final idle runs messages posted by the step that satisfied the
     * condition.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens RegisterOrBindActivity of a type, asks for a code for the phone and enters it. */
    static RegisterOrBindActivity withCode(int type, final String phone) throws Exception {
        // The tests pass 0 to register, 2 to reset a password, 3 to bind a logged-in user and 4 to
        // upgrade a visitor.
        return withCode(new Intent().putExtra("type", type), phone);
    }

    static RegisterOrBindActivity withCode(Intent open, final String phone) throws Exception {
        RegisterOrBindActivity a = Robolectric.buildActivity(RegisterOrBindActivity.class, open).setup().get();
        a.phoneInput.setText(phone);
        a.findViewById(R.id.send_check_code).performClick();
        // Waits until the server has recorded a code for this phone, then copies that exact code
        // into the field, so no fixed code is needed.
        waitFor(() -> AccountService.instance().codeSentTo(phone) != null);
        a.checkCodeInput.setText(AccountService.instance().codeSentTo(phone));
        return a;
    }

    static boolean logIn(String phone, String password) throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.userNameInput.setText(phone);
        main.passwordInput.setText(password);
        // Toasts are counted before the click: a failed login adds a toast and a success finishes
        // the activity. The wait ends on whichever happens first, and isFinishing tells the two
        // apart.
        final int toasts = ShadowToast.shownToastCount();
        main.findViewById(R.id.submit_login).performClick();
        waitFor(() -> main.isFinishing() || ShadowToast.shownToastCount() > toasts);
        return main.isFinishing();
    }

    @Test
    public void theDemoShowsWhoIsLoggedIn() throws Exception {
        ActivityController<DemoActivity> controller = Robolectric.buildActivity(DemoActivity.class).setup();
        DemoActivity demo = controller.get();
        final TextView name = (TextView) demo.findViewById(R.id.visitor_name);
        // While logged out, the name field must show the prompt text and the bind button must be
        // hidden.
        waitFor(() -> name.getText().toString().equals("请先登录"));
        assertEquals("请先登录", name.getText().toString());
        assertFalse(demo.findViewById(R.id.visitor_bind).isShown());

        demo.findViewById(R.id.visitor_login).performClick();
        // MainActivity is built from the intent the demo actually started, as if the user had
        // followed it.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(demo).getNextStartedActivity()).setup().get();
        main.userNameInput.setText("13800000003");
        main.passwordInput.setText("secret3");
        main.findViewById(R.id.submit_login).performClick();
        waitFor(main::isFinishing);
        // Pausing and resuming the demo runs its resume path again after the login. The name is
        // then expected to change to the account label, with login hidden and bind shown.
        controller.pause().resume();
        waitFor(() -> !name.getText().toString().equals("请先登录"));
        assertEquals("账号: Wang", name.getText().toString());
        assertFalse(demo.findViewById(R.id.visitor_login).isShown());
        assertTrue(demo.findViewById(R.id.visitor_bind).isShown());
    }

    @Test
    public void theProfileShowsAndSavesTheStoredSex() throws Exception {
        assertTrue(logIn("13800000001", "secret1"));
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        demo.findViewById(R.id.visitor_info).performClick();
        Intent open = shadowOf(demo).getNextStartedActivity();
        final UserInfoActivity first = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
        // The name field fills only after the profile has loaded, so the clicks wait for it.
        waitFor(() -> first.nameInput.getText().length() > 0);
        first.findViewById(R.id.user_women).performClick();
        first.findViewById(R.id.enter_po).performClick();
        waitFor(first::isFinishing);

        // The profile is reopened with the same intent. The women button's background must be
        // created from the selected drawable, which shows the saved choice was read back.
        final UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
        waitFor(() -> again.nameInput.getText().length() > 0);
        android.graphics.drawable.Drawable women = again.findViewById(R.id.user_women).getBackground();
        assertNotNull(women);
        assertEquals(R.drawable.login_women_select, shadowOf(women).getCreatedFromResId());
        again.findViewById(R.id.enter_po).performClick();
        waitFor(again::isFinishing);
        // The user is refetched so that LoginManager holds the server's data, and its status field
        // is then expected to be 2.
        AccountApi.fetchCurrentUser(again);
        assertEquals(2, LoginManager.getInstance().getUserInfo().status);
    }

    @Test
    public void phoneAndPasswordLogInAndAWrongPasswordShowsTheServersError() throws Exception {
        // A wrong password must show the server's message as a toast and leave the user id at -1.
        // The right password then gives a positive id.
        assertFalse(logIn("13800000002", "not-it"));
        assertEquals("wrong user name or password", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, Utils2.getUserId(RuntimeEnvironment.getApplication()));
        assertTrue(logIn("13800000001", "secret1"));
        assertTrue(Utils2.getUserId(RuntimeEnvironment.getApplication()) > 0);
    }

    @Test
    public void registerWithCodeThenResetThePassword() throws Exception {
        final RegisterOrBindActivity register = withCode(0, "13900000011");
        ((EditText) register.findViewById(R.id.input_password)).setText("first1");
        // Registration must finish the screen, give a positive user id and start UserInfoActivity
        // next.
        register.findViewById(R.id.bind_phone_number).performClick();
        waitFor(register::isFinishing);
        assertTrue(Utils2.getUserId(register) > 0);
        assertEquals(UserInfoActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        final RegisterOrBindActivity reset = withCode(2, "13900000011");
        ((EditText) reset.findViewById(R.id.input_password)).setText("second2");
        final int toasts = ShadowToast.shownToastCount();
        reset.findViewById(R.id.bind_phone_number).performClick();
        // For the reset, the wait is on a new toast, and a later login with the new password
        // proves the reset took effect.
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertTrue(logIn("13900000011", "second2"));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsIsRenewedToRegister() throws Exception {
        // This session id was never issued by the server, yet registration must still succeed with
        // a positive user id.
        ApiClient.setSessionId("0123456789abcdef");
        final RegisterOrBindActivity register = withCode(0, "13900000013");
        ((EditText) register.findViewById(R.id.input_password)).setText("first1");
        register.findViewById(R.id.bind_phone_number).performClick();
        waitFor(register::isFinishing);
        assertTrue(register.isFinishing());
        assertTrue(Utils2.getUserId(register) > 0);
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        RegisterOrBindActivity register = withCode(0, "13900000012");
        // Prefixing x makes the entered code differ from the one sent. The refusal must arrive as
        // a toast and the screen must stay open.
        register.checkCodeInput.setText("x" + register.checkCodeInput.getText());
        ((EditText) register.findViewById(R.id.input_password)).setText("first1");
        final int toasts = ShadowToast.shownToastCount();
        register.findViewById(R.id.bind_phone_number).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void expiredSessionIsRestoredByAutoLoginAndVisitorsGetIdsBelowZero() throws Exception {
        assertTrue(logIn("13800000001", "secret1"));
        String before = ApiClient.getSessionId();
        // Dropping the session id makes checkAccountState log in again by itself, and the new id
        // must differ from the old one.
        ApiClient.setSessionId(null);
        assertTrue(LoginManager.getInstance().checkAccountState(RuntimeEnvironment.getApplication()));
        assertNotNull(ApiClient.getSessionId());
        assertFalse(before.equals(ApiClient.getSessionId()));

        AccountApi.clearSession(RuntimeEnvironment.getApplication());
        // After the session is cleared, a visitor login gives a negative user id, and isExpired
        // still reports true for that visitor.
        assertTrue(AccountApi.visitorLogin(RuntimeEnvironment.getApplication()));
        assertTrue(Utils2.getUserId(RuntimeEnvironment.getApplication()) < 0);
        assertTrue(LoginManager.getInstance().isExpired(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void changePasswordLogOutAndOnlyTheNewOneWorks() throws Exception {
        assertTrue(logIn("13800000002", "secret2"));
        // Changes the password while logged in. After logging out through the demo, the old
        // password must fail and the new one must succeed.
        final ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        change.oldPasswordInput.setText("secret2");
        change.newPasswordInput.setText("better2");
        change.findViewById(R.id.submit_new_password).performClick();
        waitFor(change::isFinishing);
        assertTrue(change.isFinishing());

        final com.vellano.account.DemoActivity demo = Robolectric.buildActivity(com.vellano.account.DemoActivity.class).setup().get();
        demo.findViewById(R.id.visitor_logout).performClick();
        waitFor(() -> !LoginManager.getInstance().isLogin());
        assertFalse(LoginManager.getInstance().isLogin());
        assertFalse(logIn("13800000002", "secret2"));
        assertTrue(logIn("13800000002", "better2"));
    }

    @Test
    public void editTheNicknameThenCropAndUploadAnAvatar() throws Exception {
        assertTrue(logIn("13800000001", "secret1"));
        final UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra("isShowChangeUserHeader", true)).setup().visible().get();
        waitFor(() -> info.nameInput.getText().length() > 0);
        info.nameInput.setText("Lin Two");
        info.findViewById(R.id.enter_po).performClick();
        waitFor(info::isFinishing);
        // Refetching the user shows that the nickname edit reached the server.
        AccountApi.fetchCurrentUser(info);
        assertEquals("Lin Two", LoginManager.getInstance().getUserInfo().username);

        java.io.File picked = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // Writes a 200 by 100 solid-colour PNG into the cache dir, so the crop screen has a real
        // image file to read.
        android.graphics.Bitmap source = android.graphics.Bitmap.createBitmap(200, 100, android.graphics.Bitmap.Config.ARGB_8888);
        source.eraseColor(0xFF3366CC);
        java.io.FileOutputStream out = new java.io.FileOutputStream(picked);
        source.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        final UserInfoActivity head = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra("isShowChangeUserHeader", true)).setup().visible().get();
        head.startCrop(android.net.Uri.fromFile(picked));
        Intent cropIntent = shadowOf(head).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<com.vellano.account.login.crop.CropActivity> crop =
                Robolectric.buildActivity(com.vellano.account.login.crop.CropActivity.class, cropIntent).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup root = (android.view.ViewGroup) crop.get().findViewById(android.R.id.content);
        // The crop buttons are reached by position: the content root's first child, then its
        // second child as the button row. The second button in that row must set RESULT_OK.
        android.view.ViewGroup buttons = (android.view.ViewGroup) ((android.view.ViewGroup) root.getChildAt(0)).getChildAt(1);
        buttons.getChildAt(1).performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(crop.get()).getResultCode());
        // Confirming the crop must write the cropped image into UserInfoActivity.TMP_DIR under the
        // custom head name.
        assertTrue(new java.io.File(UserInfoActivity.TMP_DIR, "personal_head_img_custom.png").exists());

        // Hands the crop result back to the profile by hand to start the upload. The wait ends
        // when the upload's progress dialog closes.
        shadowOf(head).receiveResult(cropIntent, android.app.Activity.RESULT_OK, null);
        waitFor(() -> !head.progressDialog.isShowing());
        AccountApi.fetchCurrentUser(head);
        // After the upload, the refetched user's sessionId field must hold a head image URL on the
        // account host.
        assertTrue(LoginManager.getInstance().getUserInfo().sessionId.startsWith("http://account-api.example/account/headimg?"));
    }

    @Test
    public void aLoggedInUserBindsAPhone() throws Exception {
        assertTrue(logIn("13800000004", "secret4"));
        final RegisterOrBindActivity bind = withCode(3, "13900000031");
        // A logged-in user binds with the code alone, without a password. The refetched phone
        // confirms the bind.
        bind.findViewById(R.id.bind_phone_number).performClick();
        waitFor(bind::isFinishing);
        assertTrue(bind.isFinishing());
        AccountApi.fetchCurrentUser(bind);
        assertEquals("13900000031", LoginManager.getInstance().getUserInfo().phone);
    }

    @Test
    public void aVisitorUpgradesToAPhoneAccount() throws Exception {
        assertTrue(AccountApi.visitorLogin(RuntimeEnvironment.getApplication()));
        final RegisterOrBindActivity upgrade = withCode(4, "13900000041");
        ((EditText) upgrade.findViewById(R.id.input_password)).setText("visit4");
        upgrade.findViewById(R.id.bind_phone_number).performClick();
        waitFor(upgrade::isFinishing);
        // After the upgrade the phone counts as bound, and after logout the same phone and
        // password log in.
        assertTrue(AccountApi.isPhoneBound(upgrade));
        AccountApi.logout(upgrade, null);
        assertTrue(logIn("13900000041", "visit4"));
    }

    @Test
    public void aVisitorWhosePhoneIsRegisteredLogsInAndIsBoundToThatAccount() throws Exception {
        assertTrue(AccountApi.visitorLogin(RuntimeEnvironment.getApplication()));
        assertTrue(Utils2.getUserId(RuntimeEnvironment.getApplication()) < 0);
        // Keeps the visitor's session id so the server can later be asked which user it belongs
        // to.
        final String visitorSession = ApiClient.getSessionId();
        final DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        // The test waits for the bind button to show before clicking it, because the demo reflects
        // the visitor state asynchronously.
        waitFor(() -> demo.findViewById(R.id.visitor_bind).isShown());
        demo.findViewById(R.id.visitor_bind).performClick();
        // The phone given here already has an account. The screen must finish with the toast
        // checked below and start the login screen.
        final RegisterOrBindActivity register = withCode(shadowOf(demo).getNextStartedActivity(), "13800000001");
        ((EditText) register.findViewById(R.id.input_password)).setText("other9");
        register.findViewById(R.id.bind_phone_number).performClick();
        waitFor(register::isFinishing);
        assertEquals("账号已经存在，登录成功后自动绑定", ShadowToast.getTextOfLatestToast());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();
        main.userNameInput.setText("13800000001");
        main.passwordInput.setText("secret1");
        main.findViewById(R.id.submit_login).performClick();
        // Logging in to the existing account must attach the earlier visitor session to that user,
        // so the server's owner of that session becomes the logged-in id.
        waitFor(() -> AccountService.instance().userIdOfSession(visitorSession) > 0);
        assertEquals(Utils2.getUserId(main), AccountService.instance().userIdOfSession(visitorSession));

        // The device's visitor is bound now: a second bind is refused, as the SDK's caller hears it.
        final int[] status = { -1 };
        // The callback records the result of the bind call, and 1 is expected because this visitor
        // is already bound.
        AccountApi.singleCallback = result -> status[0] = result;
        AccountApi.bindVisitor(main, new android.os.Handler(Looper.getMainLooper()), null);
        assertEquals(1, status[0]);
    }
}
