/*
 * Holds a server response envelope: an int code, a message string and a ServerResultOld payload
 * that starts as an empty instance, so getResult gives null only after setResult(null).
 */
package com.baidu.screenlock.core.lock.model;

/**
 * 返回结果格式
 */
public class CommonResult {
	/** 错误码 */
	private int Code;
	/** 对错误描述 */
	private String Msg;
	/** 返回结果 object存数据 */
	private ServerResultOld Result = new ServerResultOld();
	
	public int getCode() {
		return Code;
	}
	public String getMsg() {
		return Msg;
	}
	public ServerResultOld getResult() {
		return Result;
	}
	public void setCode(int code) {
		Code = code;
	}
	public void setMsg(String msg) {
		Msg = msg;
	}
	public void setResult(ServerResultOld result) {
		Result = result;
	}
	
}
