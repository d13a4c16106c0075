/*
 * Holds one server reply: result code, message, body encoding flag, a network-failure flag and the
 * raw response text. Callers fill it through the setters and then ask isRequestOK, which needs
 * both a working network and a result code of 0.
 */
package com.baidu.screenlock.core.common.net;

import java.io.Serializable;

/**
 * 服务端返回的公共头：结果码、结果信息、包体编码方式，以及响应正文
 */
public class ServerResultHeader implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 0 代表请求成功；没有收到结果码时为 -1 */
	private int resultCode = -1;

	private String resultMessage;

	/** 0 明文，1 可能经过 GZIP 压缩 */
	private int bodyEncryptType = 0;

	/**
	 * Set when the request failed at the network level; it overrides the result code, so
	 * isRequestOK is false even when resultCode is 0.
	 */
	private boolean bNetworkProblem = false;

	/**
	 * Raw response body; toString leaves it out, so printing this header never includes the body.
	 */
	private String responseJson;

	/**
	 * 网络正常且结果码为 0 时请求成功
	 */
	public boolean isRequestOK() {
		return !bNetworkProblem && resultCode == 0;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public int getBodyEncryptType() {
		return bodyEncryptType;
	}

	public void setBodyEncryptType(int bodyEncryptType) {
		this.bodyEncryptType = bodyEncryptType;
	}

	public boolean isbNetworkProblem() {
		return bNetworkProblem;
	}

	public void setbNetworkProblem(boolean bNetworkProblem) {
		this.bNetworkProblem = bNetworkProblem;
	}

	public String getResponseJson() {
		return responseJson;
	}

	public void setResponseJson(String responseJson) {
		this.responseJson = responseJson;
	}

	@Override
	public String toString() {
		return "ResultCode=" + resultCode + ", ResultMessage=" + resultMessage + ", BodyEncryptType="
				+ bodyEncryptType + ", NetworkProblem=" + bNetworkProblem;
	}
}
