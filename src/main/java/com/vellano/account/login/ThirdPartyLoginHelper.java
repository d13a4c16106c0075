/*
 * Drives third-party sign-in through the QQ, WeChat and Weibo SDKs, reaching them only by
 * reflection, so a missing SDK shows up at run time as a printed stack trace. Shared state lives
 * in static fields: initQq must run before loginWithQq and onQqActivityResult, and initWeixin
 * before loginWithWeixin. loginWithWeibo creates the handler that onWeiboActivityResult forwards
 * to. The other methods check network or install state and start login screens by intent action.
 */
package com.vellano.account.login;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.Toast;

import com.vellano.account.login.sso.SsoActivityHolder;
import com.vellano.account.login.sso.SsoHandlerHolder;
import com.vellano.account.util.Utils2;
import com.dian91.account.R;

/**
 * 第三方登录帮助类
 */
public class ThirdPartyLoginHelper {
	/**
	 * Set by initWeixin. Until then it is null, and loginWithWeixin throws inside its try, which
	 * only logs the error.
	 */
	private static Object wxApi;
	/**
	 * The instance created by initQq; loginWithQq and onQqActivityResult call methods on it by
	 * reflection.
	 */
	private static Object tencent;
	/**
	 * The SsoActivityHolder built in initQq, given to the QQ SDK to receive login results.
	 */
	private static Object qqListener;
	/**
	 * Created by loginWithWeibo and kept so that onWeiboActivityResult can pass activity results
	 * back; it stays null until a Weibo login starts.
	 */
	private static Object weiboSsoHandler;
	
	/**
	 * 第三方登录activity回调
	 * @param requestCode 请求标志
	 * @param resultCode    返回标志
	 * @param data               回调携带的数据
	 */
	public static void onQqActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// The constant values are read from the SDK at run time; getInt ignores its argument
			// for static fields.
			Class<?> constantsClass = Class.forName("com.tencent.connect.common.Constants");
			int requestLogin = constantsClass.getField("REQUEST_LOGIN").getInt(constantsClass);
			int ActivityOk = constantsClass.getField("ACTIVITY_OK").getInt(constantsClass);
			if (requestCode == requestLogin) {
	            if(resultCode == ActivityOk){
		        	// Only a login request that ended with ACTIVITY_OK is forwarded, passing the
		        	// returned intent and qqListener to handleLoginData.
		        	Method method = tencent.getClass().getDeclaredMethod("handleLoginData", 
		        			new Class[]{Intent.class, Class.forName("com.tencent.tauth.IUiListener")});
		        	method.invoke(tencent, new Object[]{data, qqListener});
	            }
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 登录QQ
	 */
	public static void loginWithQq(Activity activity){
		// The install check comes first, so without the QQ client only a toast appears and the SDK
		// is never called.
		boolean appInstalled = isAppInstalled(activity, "com.tencent.mobileqq");
		if(!appInstalled){ //是否安装qq客户端
			Toast.makeText(activity, "请先安装QQ客户端", Toast.LENGTH_LONG).show();
			return;
		}
		try {
			Method method = tencent.getClass().getDeclaredMethod("isSessionValid");
			boolean isSessionValid = (Boolean) method.invoke(tencent);
			// When the session is already valid, the else branch logs out instead of starting a
			// new login.
			if (! isSessionValid) {
				Toast.makeText(activity, "QQ登录跳转中..", Toast.LENGTH_LONG).show();
				method = tencent.getClass().getDeclaredMethod("login", 
						new Class[]{Activity.class, String.class, Class.forName("com.tencent.tauth.IUiListener")});
				method.invoke(tencent, new Object[]{activity, "get_user_info", qqListener});
			} else {
				tencent.getClass().getDeclaredMethod("logout", 
						new Class[]{Context.class}).invoke(tencent, activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化qq
	 */
	public static void initQq(Activity activity, Handler handler) {
		try {
			// createInstance is static, so invoke ignores the class passed as its target.
			Class<?> tencentClass = Class.forName("com.tencent.tauth.Tencent");
			// 初始化tencent对象
			tencent = tencentClass.getDeclaredMethod("createInstance", 
					new Class[]{String.class, Context.class}).invoke(tencentClass, 
							AccountConfig.qqAppId, activity);
			// 创建QQ监听器
			qqListener = new SsoActivityHolder(activity, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化微信
	 */
	public static void initWeixin(Context context){
		try {
			Class<?> WXAPIFactoryClass = Class.forName("com.tencent.mm.sdk.openapi.WXAPIFactory");
			// 初始化wxApi对象
			wxApi = WXAPIFactoryClass.getDeclaredMethod("createWXAPI", 
					new Class[]{Context.class, String.class, boolean.class}).invoke(
							WXAPIFactoryClass, context, AccountConfig.wxAppId, true);
			// 注册微信到微信sdk
			Class<?> WXAPIClass = Class.forName("com.tencent.mm.sdk.openapi.IWXAPI");
			// The method is looked up on the IWXAPI interface, where it is declared; invoke then
			// dispatches to wxApi's implementation.
			WXAPIClass.getDeclaredMethod("registerApp", new Class[]{String.class}).invoke(
					wxApi, AccountConfig.wxAppId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
     * 启动第三方登录界面必须调用本方法
     * @param context   context
     * @param thirdPlatformType 第三方类型
     */
	public static void startLoginActivity(Context context, int thirdPlatformType) {
        // Without a network only a toast shows and no activity starts.
        if(!Utils2.isNetworkAvailable(context)){
            Toast.makeText(context, R.string.loginsdk_net_err, Toast.LENGTH_SHORT).show();
            return;
        }
		Intent intent = new Intent("com.vellano.account.login.CommonLoginActivity");
		// The platform type travels as the "type" extra of an implicit intent. If no activity
		// declares this action, startActivity throws ActivityNotFoundException, which is not
		// caught here.
		intent.putExtra("type", thirdPlatformType);
		context.startActivity(intent);
	}
	
	/**
	 * 判断应用是否已经安装
	 * @param context
	 * @param packageName   应用的包名
	 * @return  true表示应用已安装,否者没有安装
	 */
	public static boolean isAppInstalled(Context context, String packageName){
		final PackageManager packageManager = context.getPackageManager();
		boolean isAppInstalled = false;
		try {
			// getPackageInfo throws NameNotFoundException for an unknown package, so reaching the
			// next line means the package is installed. Any exception yields false.
			packageManager.getPackageInfo(packageName, 0);
			isAppInstalled = true;
		} catch (Exception e) {
		}
		return isAppInstalled;
	}

	/**
	 * 微博第三方登录返回信息
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public static void onWeiboActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Before any Weibo login has started the handler is null and the result is ignored.
			if(weiboSsoHandler != null){
				weiboSsoHandler.getClass().getDeclaredMethod("authorizeCallBack", 
						new Class[]{int.class, int.class, Intent.class}).invoke(
								weiboSsoHandler, requestCode, resultCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * 登录微博
     */
	public static void loginWithWeibo(Activity activity, Handler handler){
		boolean appInstalled = isAppInstalled(activity, "com.sina.weibo");
		if(!appInstalled){
			Toast.makeText(activity, "请先安装微博客户端", Toast.LENGTH_LONG).show();
			return;
		}
		
		try {
			// The configured app id, the redirect URL and the scope list are passed to the
			// AuthInfo constructor.
			Toast.makeText(activity, "微博登录跳转中..", Toast.LENGTH_LONG).show();
			Class<?> authInfoClass = Class.forName("com.sina.weibo.sdk.auth.AuthInfo");
            Constructor<?> authInfoConstructor = authInfoClass.getConstructor(new Class[]{Context.class, String.class, String.class, String.class});
            Object authInfo = authInfoConstructor.newInstance(
                    activity, AccountConfig.wbAppId, "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,"
                    + "friendships_groups_write,statuses_to_me_read,follow_app_official_microblog");
            
            Class<?> ssoHandelClass = Class.forName("com.sina.weibo.sdk.auth.sso.SsoHandler");
            Constructor<?> ssoHandelConstructor = ssoHandelClass.getConstructor(new Class<?>[]{Activity.class, authInfoClass});
            // Kept in the static field so that onWeiboActivityResult can forward the activity
            // result later.
            weiboSsoHandler = ssoHandelConstructor.newInstance(activity, authInfo);
            
			// SsoHandlerHolder wraps the activity and handler and acts as the listener that
			// receives the auth outcome.
			ssoHandelClass.getDeclaredMethod("authorizeClientSso", Class.forName("com.sina.weibo.sdk.auth.WeiboAuthListener"))
				.invoke(weiboSsoHandler, new SsoHandlerHolder(activity, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 登录微信
	 */
	public static void loginWithWeixin(Context context){
		boolean appInstalled = isAppInstalled(context, "com.tencent.mm");
		if(!appInstalled){ //是否安装微信客户端
			Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_LONG).show();
			return;
		}
		Toast.makeText(context, "微信登录跳转中...", Toast.LENGTH_SHORT).show();
		try {
			// Req is a nested class, hence the $ in the name given to Class.forName.
			Class<?> sendAuthClass = Class.forName("com.tencent.mm.sdk.modelmsg.SendAuth$Req");
			Object req = sendAuthClass.getConstructor(new Class<?>[]{}).newInstance();
			// send oauth request
			Field scope = sendAuthClass.getDeclaredField("scope");
			scope.set(req, "snsapi_userinfo");  // "snsapi_userinfo"
			Field state = sendAuthClass.getDeclaredField("state");
			state.set(req, "dian91_login");
			
			Class<?> baseReqClass = Class.forName("com.tencent.mm.sdk.modelbase.BaseReq");
			// sendReq is found by its declared BaseReq parameter type, because getDeclaredMethod
			// matches exact parameter types and req's class is a subclass of BaseReq.
			wxApi.getClass().getDeclaredMethod("sendReq", new Class[]{baseReqClass}).invoke(wxApi, req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 用百度账号登录
	 * @param context
	 */
	public static void loginWithBaidu(Context context){
		// Uses the same network guard as startLoginActivity, then starts the login activity by its
		// action name.
		if(!Utils2.isNetworkAvailable(context)){
			Toast.makeText(context, R.string.loginsdk_net_err, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent("com.vellano.account.login.BaiduLoginActivity");
        context.startActivity(intent);
	}
	
	/**
	 * 打开账号登录界面
	 * @param context
	 */
	public static void loginWithAccount(Context context){
		// Starts the account login screen by its action name, with no network check.
		Intent intent = new Intent("com.vellano.account.login.Dian91LoginActivity");
        context.startActivity(intent);
	}
}
