/*
 * Wraps the account library's LoginManager singleton in static helpers and runs integral-task work
 * after a successful login or phone bind. login and bindPhoneNumber hand adapters to LoginManager;
 * on state 0 these adapters start MoveIntegralTask off the calling thread through
 * safeToMoveIntegral, then notify any caller callback. MoveIntegralTask keeps a pending-task flag
 * and a pending amount in SettingsConfig, so a failed network call is retried on a later login or
 * bind.
 */
package com.baidu.screenlock.core.personal;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.baidu.screenlock.core.common.integral.MemberintegralNetOptApi;
import com.baidu.screenlock.core.common.manager.ThreadTool;
import com.baidu.screenlock.core.common.net.ServerDetailResult;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.vellano.account.login.LoginManager;
import com.vellano.account.login.LoginResultCallback;
import com.vellano.account.login.ResultCallback;

/**
 * 登陆管理
 */
public class LockLoginManager {

    /**
     * 判断是否处于登录状态
     * 
     * @return 是否已登录
     */
    public static boolean hasLogined() {
        return LoginManager.getInstance().isLogin();
    }

    /**
     * 注销功能
     */
    public static void logout(Activity activity, Handler handler) {
    	// Delegates to LoginManager.autoLogin with the given activity and handler; nothing else is
    	// done here.
    	LoginManager.getInstance().autoLogin(activity, handler);
    }
    
    /**
     * 判断是否为游客
     * 
     * @return 是否是游客
     */
    public static boolean isVisitor(Context context) {
        return LoginManager.getInstance().isExpired(context);
    }

    /**
     * 判断是否绑定过手机号
     * 
     * @return 是否绑定过手机号
     */
    public static boolean hasBindPhoneNumber() {
        return LoginManager.getInstance().hasBoundPhone();
    }

    /**
     * 登录
     * 
     * @param loginCallback 回调，可为空
     */
    public static void login(Context context, LockLoginManager.LoginCallback loginCallback) {
        // A null loginCallback is allowed because the adapter checks it before calling.
        LoginManager.getInstance().openMainActivity(context, new LoginResultAdapter(context, loginCallback));
    }

    /**
     * 提取安全ID
     * 
     * @return 安全ID
     */
    public static String getSessionId() {
        return LoginManager.getInstance().getAccountId();
    }

    /**
     * 绑定手机号
     * 
     * @param bindPhoneNumberCallback 回调
     */
    public static void bindPhoneNumber(Context context,
            LockLoginManager.BindPhoneNumberCallback bindPhoneNumberCallback) {
        try {
            // Does nothing when a phone is already bound. The callback is handed on only in the
            // register path below; openBindActivity does not receive it, so in that path the
            // caller gets no result from here.
            if (!hasBindPhoneNumber()) {
                if (LoginManager.getInstance().isExpired(context)) {
                    // The server time travels as visitorUid into BindPhoneResultAdapter and on to
                    // MoveIntegralTask, where only a negative value changes what the task does.
                    long visitorUid = LoginManager.getInstance().getServerTime(context);
                    LoginManager.getInstance().openRegisterActivity(context,
                            new BindPhoneResultAdapter(context, visitorUid, bindPhoneNumberCallback));
                } else {
                    LoginManager.getInstance().openBindActivity(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出登录
     */
    public static void loginOut(Context context) {
        LoginManager.getInstance().syncUser(context);
    }

    /**
     * 尝试登录，成功后处理积分任务
     * 
     * @return 尝试登录结果
     */
    public static boolean tryLogin(Context context) {
    	// On true the integral task runs with visitUid 0, which leaves the stored pending amount
    	// in charge; on false nothing is queued.
    	boolean loginState = LoginManager.getInstance().checkAccountState(context);
    	if(loginState){
    		safeToMoveIntegral(context, 0);
    	}
    	return loginState;
    }

    /**
     * 独立线程处理积分任务等操作
     * 
     * @param visitUid 登录时为0，绑定时为游客UID
     */
    static void safeToMoveIntegral(Context context, long visitUid) {
        // Runs off the calling thread, so the network calls in MoveIntegralTask do not block the
        // caller.
        ThreadTool.executeMore(new MoveIntegralTask(context, visitUid));
    }

    /**
     * 登录完成后返回结果
     */
    public interface LoginCallback {
        /**
         * 告知是否登录，以作出后续处理
         * 
         * @param result 登录结果
         * @param loginType 登录回调返回的类型
         */
        void onCallback(boolean result, int loginType);
    }

    static class LoginResultAdapter implements LoginResultCallback {
        private final LockLoginManager.LoginCallback callBack;
        private final Context context;

        LoginResultAdapter(Context context, LockLoginManager.LoginCallback callback) {
            this.context = context;
            this.callBack = callback;
        }

        @Override
        public void onCallback(int state, int resultCode) {
            // States other than 0 and 1 also report false, since result starts false and no
            // default branch changes it; resultCode is passed through unchanged as loginType.
            boolean result = false;
            switch (state) {
                case 0:
                    // 登录成功
                    result = true;
                    LockLoginManager.safeToMoveIntegral(this.context, 0);
                    break;
                case 1:
                    result = false;
                    break;
            }
            if (this.callBack != null) {
                this.callBack.onCallback(result, resultCode);
            }
        }
    }

    static class MoveIntegralTask implements Runnable {
        private final Context context;
        private final long visitUid;

        MoveIntegralTask(Context context, long visitUid) {
            this.context = context;
            this.visitUid = visitUid;
        }

        @Override
        public void run() {
            //如果任务执行失败，本地保存标志位
            if (SettingsConfig.getInstance(this.context).getBoolean("SETTINGS_PERSONAL_COMMIT_BIND_TASK", false) || this.visitUid < 0) {
                ServerDetailResult serverDetailResult2 = MemberintegralNetOptApi.postFinishTaskInformation_2(this.context, "10000005");
                if (serverDetailResult2 == null || !serverDetailResult2.getCsResult().isRequestOK()) {
                    SettingsConfig.getInstance(this.context).setBoolean("SETTINGS_PERSONAL_COMMIT_BIND_TASK", true);
                } else {
                    SettingsConfig.getInstance(this.context).setBoolean("SETTINGS_PERSONAL_COMMIT_BIND_TASK", false);
                }
            }
            // Picks the amount to move. Example: visitUid 0 with a stored -5 retries -5; visitUid
            // -7 uses -7 whatever is stored; a stored 0 with visitUid 0 or more moves nothing.
            long moveIntegral = SettingsConfig.getInstance(this.context).getLong("SETTINGS_PERSONAL_MOVE_INTEGRAL", 0);
            if (this.visitUid < 0) {
                moveIntegral = this.visitUid;
            }
            if (moveIntegral < 0) {
                // Success resets the stored amount to 0; failure stores it so the next run of this
                // task tries again.
                if (MemberintegralNetOptApi.moveIntegral_5(this.context, moveIntegral)) {
                    SettingsConfig.getInstance(this.context).setLong("SETTINGS_PERSONAL_MOVE_INTEGRAL", 0L);
                } else {
                    SettingsConfig.getInstance(this.context).setLong("SETTINGS_PERSONAL_MOVE_INTEGRAL", moveIntegral);
                }
            }
        }
    }

    static class BindPhoneResultAdapter implements ResultCallback {
        private final LockLoginManager.BindPhoneNumberCallback bindPhoneNumberCallback;
        private final Context context;
        private final long visitorUid;

        BindPhoneResultAdapter(Context context, long visitorUid, LockLoginManager.BindPhoneNumberCallback callback) {
            this.context = context;
            this.visitorUid = visitorUid;
            this.bindPhoneNumberCallback = callback;
        }

        @Override
        public void onCallback(int state) {
            boolean result = false;
            switch (state) {
                case 0:
                    //绑定成功
                    result = true;
                    // Same shape as LoginResultAdapter: only state 0 counts as success and queues
                    // the integral task, here with the visitor UID read before the register screen
                    // opened.
                    LockLoginManager.safeToMoveIntegral(this.context, this.visitorUid);
                    break;
                case 1:
                    result = false;
                    break;
            }
            if (this.bindPhoneNumberCallback != null) {
                this.bindPhoneNumberCallback.onCallback(result);
            }
        }
    }

    /**
     * 绑定手机号完成后回调
     */
    public interface BindPhoneNumberCallback {
        void onCallback(boolean result);
    }
}
