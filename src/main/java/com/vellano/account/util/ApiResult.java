/*
 * Holds the outcome of one execute call. ResponseParser fills the code, message and body type from
 * response headers, and execute sets the network flag and body text. Callers then read isSuccess
 * and the body. The code starts at -1, so a reply without a ResultCode header counts as a failure.
 */
package com.vellano.account.util;

import java.io.Serializable;

public class ApiResult implements Serializable {

    /** 网络错误标识 */
    private boolean networkError = false;

    /** 返回码 */
    private int resultCode = -1;

    /** 返回消息 */
    private String resultMessage;

    /** 返回数据包中的内容加密类型 */
    private int bodyEncryptType = 0;

    /** 返回结果（JSON格式） */
    private String responseJson;

    /**
     * 设置返回码
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * 设置返回消息
     */
    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    /**
     * 设置网络错误标识
     */
    public void setNetworkError(boolean networkError) {
        this.networkError = networkError;
    }

    /**
     * 判断API返回是否成功（无网络错误，且返回码为0）
     */
    public boolean isSuccess() {
        // Both conditions must hold: ResultCode 0 still fails when networkError is true, and any
        // other code fails even without a network error.
        if (!networkError && resultCode == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置返回数据包中的内容加密类型
     */
    public void setBodyEncryptType(int bodyEncryptType) {
        this.bodyEncryptType = bodyEncryptType;
    }

    /**
     * 设置返回结果JSON
     */
    public void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }

    /**
     * 是否网络错误
     */
    public boolean isNetworkError() {
        return networkError;
    }

    /**
     * 返回码
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * 返回消息
     */
    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * 返回数据包中的内容加密类型
     */
    public int getBodyEncryptType() {
        return bodyEncryptType;
    }

    /**
     * 返回数据包中的内容（一般为json串）
     */
    public String getResponseJson() {
        return responseJson;
    }

    @Override
    public String toString() {

        // networkError and bodyEncryptType are left out of the text.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("resultCode=" + this.resultCode + ";");
        stringBuffer.append("resultMessage=" + this.resultMessage + ";");
        stringBuffer.append("responseJson=" + this.responseJson + ";");
        return stringBuffer.toString();
    }
}
