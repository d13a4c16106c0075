package com.baidu.screenlock.core.personal;

/**
 * 登录完成后返回结果
 */
public interface LockLoginManager$LoginCallback {
    /**
     * 告知是否登录，以作出后续处理
     * 
     * @param result 登录结果
     * @param loginType 登录回调返回的类型
     */
    void onCallback(boolean result, int loginType);
}
