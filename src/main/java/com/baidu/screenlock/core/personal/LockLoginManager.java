package com.baidu.screenlock.core.personal;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.baidu.screenlock.core.common.manager.ThreadTool;
import com.vellano.account.login.LoginManager;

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
        // The wrapping callback starts the integral task on success before forwarding the result;
        // loginCallback may be null.
        LoginManager.getInstance().openMainActivity(context, new LockLoginManager$1(context, loginCallback));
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
            LockLoginManager$BindPhoneNumberCallback bindPhoneNumberCallback) {
        try {
            if (!hasBindPhoneNumber()) {
                // Only when isExpired is true does the register screen open with a callback; the
                // bind screen path and the already-bound path never call bindPhoneNumberCallback.
                if (LoginManager.getInstance().isExpired(context)) {
                    // Captured before the register screen opens and handed to the background task,
                    // which moves integral only when this value is negative.
                    long visitorUid = LoginManager.getInstance().getServerTime(context);
                    LoginManager.getInstance().openRegisterActivity(context,
                            new LockLoginManager$3(context, visitorUid, bindPhoneNumberCallback));
                } else {
                    LoginManager.getInstance().openBindActivity(context);
                }
            }
        } catch (Exception e) {
            // Exceptions from the login library are swallowed and the callback is not called.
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
    	boolean loginState = LoginManager.getInstance().checkAccountState(context);
    	if(loginState){
    		// 0 means no visitor UID, so the task only retries work that earlier failures saved.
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
        // Runs off the calling thread, so the network calls in LockLoginManager$2 do not block the
        // caller.
        ThreadTool.executeMore(new LockLoginManager$2(context, visitUid));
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
}
