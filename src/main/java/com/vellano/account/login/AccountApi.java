/*
 * Wraps the account server's endpoints for visitor login, phone registration, login, logout,
 * profile and avatar updates, visitor binding and current-user fetch, posting a JSON body plus
 * common params through ApiClient to baseUrl plus an endpoint name. Each request runs on the
 * calling thread; outcomes that touch the UI are posted to the given Handler as small runnables.
 * Successful login-type calls store the returned session id in ApiClient and the user id and
 * auto-login token through Utils2. fetchCurrentUser then rebuilds the LoginManager user. The
 * static callback and singleCallback are one-shot listeners that are nulled right after they fire.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.vellano.account.login.model.UserInfo;
import com.vellano.account.util.ApiClient;
import com.vellano.account.util.ApiResult;
import com.vellano.account.util.Utils2;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 账户服务接口
 * <p>
 * visitorLogin 游客登录
 */
public class AccountApi {

    /**
     * One-shot login listener: LoginFinishRunnable calls it with (0, 0) and LoginErrorRunnable
     * with (1, server result code), and both clear it afterwards, so it must be set again before
     * each login.
     */
    public static LoginResultCallback callback = null;
    /**
     * Called by bindVisitor with 0 on bind success or 1 on failure and then nulled; it is not
     * called when bindVisitor runs without a handler.
     */
    public static ResultCallback singleCallback = null;

    /**
     * Uploads the compressed bitmap, Base64-encoded as PhotoData, and returns the server's
     * faceicon URL, also storing it in the cached user's sessionId, which updateUserInfo sends
     * back as faceicon. Returns an empty string when not logged in, when the server reports
     * failure, or on any exception, such as a faceicon value that is not a string.
     */
    public static String uploadAvatar(Context context, Handler handler, Bitmap bitmap, String imagePath) {
        String avatarUrl = "";
        try {
            if (LoginManager.getInstance().isLogin() == false)
                return avatarUrl;

            byte[] imageData = Utils2.compressBitmap(bitmap, 123289600, imagePath);
            String photoData = Base64.encodeToString(imageData, Base64.DEFAULT);

            JSONObject photoJson = new JSONObject();
            photoJson.put("PhotoData", photoData);
            String jsonString = photoJson.toString();


            HashMap<String, String> params = new HashMap<String, String>();
            ApiClient apiClient = new ApiClient(baseUrl + "UploadUserHeadImg");
            // fillCommonParams receives the same JSON string that execute sends, so the body must
            // be complete before this call.
            ApiClient.fillCommonParams(params, context, jsonString);
            ApiResult response = apiClient.execute(params, jsonString, 1);
            if (response.isSuccess()) {
                String content = response.getResponseJson();
                JSONObject json = new JSONObject(content);
                avatarUrl = (String) json.get("faceicon");
                UserInfo user = LoginManager.getInstance().getUserInfo();
                user.sessionId = avatarUrl;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            avatarUrl = "";
        }

        return avatarUrl;
    }

    private static String getJsonString(String key, JSONObject json) {
        return json.optString(key);
    }

    public static void clearCallback() {
        callback = null;
    }

    /**
     * fetchCurrentUser blocks on the calling thread first, so LoginManager holds the fresh user
     * before LoginFinishRunnable finishes the activity and notifies callback.
     */
    public static void finishWithCallback(final Activity activity, Handler handler, final ProgressDialog dialog) {
        //注意：这里要先获取用户信息
        AccountApi.fetchCurrentUser(activity);
        handler.post(new LoginFinishRunnable(dialog, activity));
    }

    public static void showLoginError(final Activity activity, Handler handler, final ProgressDialog dialog, final ApiResult response) {
        handler.post(new LoginErrorRunnable(dialog, activity, response));
    }

    /**
     * Registers a phone account with the country code fixed to 86. A failure goes to
     * ExistingAccountBindRunnable, which handles the account-exists case. On success the session
     * is stored and bindVisitor is called at once with the same handler and dialog, so the bind
     * outcome closes the dialog.
     */
    public static void register(final Activity activity, Handler handler, final ProgressDialog dialog, String phoneNumber, String validateCode, String password) {
        try {
            ApiClient.refreshSession(activity);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phonecountrycode", "86");
            jsonObject.put("phonenumber", phoneNumber);
            jsonObject.put("validatecode", validateCode);
            jsonObject.put("password", password);
            String jsonString = jsonObject.toString();
            HashMap<String, String> hashMap = new HashMap<String, String>();
            ApiClient apiClient = new ApiClient(baseUrl + "Register");
            ApiClient.fillCommonParams(hashMap, (Context) activity, jsonString);
            ApiResult response = apiClient.execute(hashMap, jsonString, 6);
            if (!response.isSuccess()) {
                final Context applicationContext = activity.getApplicationContext();
                handler.post(new ExistingAccountBindRunnable(dialog, response, activity, applicationContext));
            } else {
                final String restring = response.getResponseJson();
                final JSONObject restringjson = new JSONObject(restring);
                final long userId = restringjson.getLong("userid");
                final String SessionId = restringjson.getString("SessionId");
                final String AutoLoginToken = restringjson.getString("AutoLoginToken");
                ApiClient.setSessionId(SessionId);
                Utils2.setUserId(activity, userId);
                Utils2.setToken(activity, AutoLoginToken);

                // 注册成功后绑定游客用户
                AccountApi.bindVisitor(activity, handler, dialog);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears any stored session first, so no id or token from an earlier user remains stored. A
     * failure goes to LoginErrorRunnable. On success the session is stored, and finishWithCallback
     * fetches the user before the credentials are saved.
     */
    public static void login(Activity activity, String userName, String password, Handler handler, final ProgressDialog dialog) {
        try {
            AccountApi.clearSession(activity);
            ApiClient.refreshSession(activity);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", userName);
            jsonObject.put("password", password);
            String jsonString = jsonObject.toString();
            HashMap<String, String> params = new HashMap<String, String>();
            ApiClient apiClient = new ApiClient(baseUrl + "Login");
            ApiClient.fillCommonParams(params, activity, jsonString);
            ApiResult response = apiClient.execute(params, jsonString, 6);
            if (!response.isSuccess()) {
                AccountApi.showLoginError(activity, handler, dialog, response);
            } else {
                final String restring = response.getResponseJson();
                final JSONObject restringjson = new JSONObject(restring);
                final long userId = restringjson.getLong("userid");
                final String SessionId = restringjson.getString("SessionId");
                final String AutoLoginToken = restringjson.getString("AutoLoginToken");
                ApiClient.setSessionId(SessionId);
                Utils2.setUserId(activity, userId);
                Utils2.setToken(activity, AutoLoginToken);

                AccountApi.finishWithCallback(activity, handler, dialog);
                // The username is saved as the phone number, together with the password and the
                // phone-login flag, only after a successful login.
                Utils2.setPhoneNumber(activity, userName);
                Utils2.setPhonePassword(activity, password);
                Utils2.setLoginByPhone(activity, true);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends Cancel only when ApiClient reports a live session. The finally block then clears the
     * stored session and the LoginManager user even if the request failed or threw, and a null
     * handler means a silent logout.
     */
    public static void logout(Context context, Handler handler) {
        try {
            if (ApiClient.isLoggedIn(context)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("username", "123");
                jsonObject.put("password", "123");
                String jsonString = jsonObject.toString();
                HashMap<String, String> params = new HashMap<String, String>();
                ApiClient apiClient = new ApiClient(baseUrl + "Cancel");
                ApiClient.fillCommonParams(params, context, jsonString);
                ApiResult response = apiClient.execute(params, jsonString, 6);
                if (!response.isSuccess()) {
                    String Errmsg = response.getResultMessage();
                    Log.e("logoutOnThread errrrr", Errmsg);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            AccountApi.clearSession(context);
            LoginManager.getInstance().setUserInfo(null);
            if (handler != null) {
                handler.post(new LogoutRunnable(context));
            }
        }

    }

    /**
     * Returns true only on server success. It returns false with no UI when LoginManager has no
     * login. A session that ApiClient no longer sees as logged in posts
     * SessionTimeoutFinishRunnable, and a server error is toasted.
     */
    public static boolean updateUserInfo(Activity activity, Handler handler) {
        boolean ret = false;
        try {
            if (!LoginManager.getInstance().isLogin()) {
                return ret;
            } else {
                if (ApiClient.isLoggedIn(activity) == false) {
                    handler.post(new SessionTimeoutFinishRunnable(activity));
                } else {
                    UserInfo info = LoginManager.getInstance().getUserInfo();
                    //更新用户信息
                    JSONObject jsonObject = new JSONObject();
                    // Each key is read from the field that fetchCurrentUser fills from the same
                    // response key (sessionId, qq, status, weibo, wechat), so fields fetched and
                    // sent back unchanged round-trip intact.
                    jsonObject.put("faceicon", info.sessionId);
                    jsonObject.put("birthday", info.qq);
                    jsonObject.put("sex", info.status);
                    jsonObject.put("province", info.weibo);
                    jsonObject.put("city", info.wechat);

                    String jsonString = jsonObject.toString();
                    HashMap<String, String> params = new HashMap<String, String>();
                    ApiClient apiClient = new ApiClient(baseUrl + "UpdateUserInfo");
                    ApiClient.fillCommonParams(params, activity, jsonString);
                    ApiResult response = apiClient.execute(params, jsonString, 6);
                    if (!response.isSuccess()) {
                        handler.post(new ApiErrorToastRunnable(activity, response));
                    } else {
                        ret = true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    //更新用户信息
    public static boolean updateNickname(Activity activity, Handler handler, String nickName) {
        // Same checks as updateUserInfo but sends only nickname. On success it also updates the
        // cached username, the field fetchCurrentUser fills from nickname, so no refetch is
        // needed.
        boolean ret = false;
        try {

            if (!LoginManager.getInstance().isLogin()) {
                return ret;
            } else {

                if (ApiClient.isLoggedIn(activity) == false) {
                    handler.post(new SessionExpiredRunnable(activity));
                } else {
                    //更新用户信息
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("nickname", nickName);

                    String jsonString = jsonObject.toString();

                    HashMap<String, String> params = new HashMap<String, String>();

                    ApiClient apiClient = new ApiClient(baseUrl + "UpdateUserInfo");
                    ApiClient.fillCommonParams(params, activity, jsonString);
                    ApiResult response = apiClient.execute(params, jsonString, 6);
                    if (!response.isSuccess()) {
                        handler.post(new UpdateErrorToastRunnable(activity, response));
                    } else {
                        LoginManager.getInstance().getUserInfo().username = nickName;
                        ret = true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Sends an empty body and, on success, stores the session as login does and installs a new
     * UserInfo holding only the user id. It returns true only on success.
     */
    public static boolean visitorLogin(Context context) {
        boolean ret = false;
        try {
            ApiClient.refreshSession(context);
            HashMap<String, String> hashMap = new HashMap<String, String>();
            ApiClient apiClient = new ApiClient(baseUrl + "VisitorLogin");
            ApiClient.fillCommonParams(hashMap, context, "");
            ApiResult response = apiClient.execute(hashMap, "", 6);
            if (!response.isSuccess()) {
                Toast.makeText(context, (CharSequence) response.getResultMessage(), Toast.LENGTH_LONG).show();
            } else {
                String loginreresString = response.getResponseJson();
                final JSONObject loginre_jsonObject = new JSONObject(loginreresString);
                long visit_userid = loginre_jsonObject.getLong("userid");
                String visit_sessionId = loginre_jsonObject.getString("SessionId");
                String visit_token = loginre_jsonObject.getString("AutoLoginToken");
                ApiClient.setSessionId(visit_sessionId);
                Utils2.setUserId(context, visit_userid);
                Utils2.setToken(context, visit_token);
                UserInfo user = new UserInfo();
                user.timestamp = visit_userid;
                // For example, userid -1 sets localOnly, while 0 or 42 leave it as UserInfo
                // initialises it.
                if (user.timestamp < 0) {
                    user.localOnly = true;
                }
                LoginManager.getInstance().setUserInfo(user);
                ret = true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns -1 when the key is missing, because get throws and the exception is caught, or when
     * the value is not an Integer, because the cast throws. Example: {"sex":2} gives 2, {} gives
     * -1, {"sex":"2"} gives -1.
     */
    private static int getJsonInt(String key, JSONObject json) {
        int val = -1;
        try {
            if (json.get(key) != null) {
                val = (int) json.get(key);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return val;
    }

    /**
     * The key is suffixed with ApiClient.productId, so AccountConfig.loadConfig must run first. A
     * refused write surfaces as a RuntimeException such as SecurityException; it is only printed
     * and the flag stays unset.
     */
    public static void markPhoneBound(Context context) {
        try {
            Settings.System.putString(context.getContentResolver(), "app_bind_phone_" + ApiClient.productId, "yes");
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With a null handler, as AutoBindRunnable passes, it returns right after the request, with no
     * user refresh, no bind flag, no UI and no singleCallback. Otherwise it posts the error or
     * success runnable and then reports status to singleCallback on the calling thread, not the
     * handler's.
     */
    static void bindVisitor(final Context context, Handler handler, final ProgressDialog dialog) {
        ApiClient.refreshSession(context);
        HashMap<String, String> hashMap2 = new HashMap<String, String>();
        ApiClient apiClient2 = new ApiClient(baseUrl + "VisitorBind");
        ApiClient.fillCommonParams(hashMap2, context, "");
        ApiResult response2 = apiClient2.execute(hashMap2, "", 6);
        if (handler == null) {
            return;
        }
        int status = 0;
        if (!response2.isSuccess()) {
            status = 1;
            handler.post(new VisitorBindErrorRunnable(dialog, context, response2));
        } else {
            AccountApi.fetchCurrentUser(context);
            AccountApi.markPhoneBound(context);
            handler.post(new BindSuccessRunnable(dialog, context));
        }
        if (AccountApi.singleCallback != null) {
            AccountApi.singleCallback.onCallback(status);
            AccountApi.singleCallback = null;
        }
    }

    public static boolean isPhoneBound(Context context) {
        String value = Settings.System.getString(context.getContentResolver(), "app_bind_phone_" + ApiClient.productId);
        // An unset key yields null and therefore false; only the exact value yes counts as bound.
        return !TextUtils.isEmpty((CharSequence) value) && value.equals("yes");
    }

    /**
     * Resets the session id and token to null and both ids to -1. It is used before login, after
     * logout and by LoginErrorRunnable.
     */
    public static void clearSession(Context context) {
        ApiClient.setSessionId(null);
        Utils2.setUserId(context, -1L);
        Utils2.setUser91Id(context, -1L);
        Utils2.setToken(context, null);
    }

    /**
     * Replaces the LoginManager user with a new UserInfo only when the call succeeds; on failure
     * or any exception the previous user stays. Response keys land in differently named fields,
     * for example userid in timestamp, user91id in expireTime, faceicon in sessionId and sex in
     * status.
     */
    public static void fetchCurrentUser(Context context) {
        try {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            ApiClient apiClient = new ApiClient(baseUrl + "GetCurrentUserInfo");
            ApiClient.fillCommonParams(hashMap, context, "");
            ApiResult response = apiClient.execute(hashMap, "", 6);
            if (response.isSuccess()) {
                String cuResString = response.getResponseJson();
                JSONObject cuReResult = new JSONObject(cuResString);
                UserInfo userInfo = new UserInfo();
                userInfo.timestamp = AccountApi.getJsonInt("userid", cuReResult);
                userInfo.expireTime = AccountApi.getJsonInt("user91id", cuReResult);
                // The nickname arrives URL-encoded and is decoded as UTF-8, for example a+b%21
                // becomes a b!.
                userInfo.username = URLDecoder.decode(AccountApi.getJsonString("nickname", cuReResult), "UTF-8");
                userInfo.email = AccountApi.getJsonString("username", cuReResult);
                userInfo.sessionId = AccountApi.getJsonString("faceicon", cuReResult);
                userInfo.nickName = AccountApi.getJsonString("smallfaceicon", cuReResult);

                userInfo.gender = AccountApi.getJsonString("middlefaceicon", cuReResult);
                userInfo.birthday = AccountApi.getJsonString("originalfaceicon", cuReResult);

                userInfo.address = AccountApi.getJsonString("signature", cuReResult);

                userInfo.signature = AccountApi.getJsonString("mail", cuReResult);

                userInfo.qq = AccountApi.getJsonString("birthday", cuReResult);
                userInfo.weibo = AccountApi.getJsonString("province", cuReResult);
                userInfo.wechat = AccountApi.getJsonString("city", cuReResult);

                userInfo.city = AccountApi.getJsonString("phonecountrycode", cuReResult);
                userInfo.phone = AccountApi.getJsonString("phonenumber", cuReResult);

                userInfo.status = AccountApi.getJsonInt("sex", cuReResult);

                LoginManager.getInstance().setUserInfo(userInfo);
                Utils2.setUser91Id(context, userInfo.expireTime);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Every AccountApi endpoint URL is this prefix plus the endpoint name; ChangePasswordTask
     * spells out its URL in full with the same prefix.
     */
    public static final String baseUrl = "http://api.example/account/";
}
