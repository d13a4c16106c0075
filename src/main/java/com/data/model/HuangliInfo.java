package com.data.model;

/**
 * A day's 宜 (yi) and 忌 (ji), each a space-separated list.
 */
public class HuangliInfo {
	private String yi;
	private String ji;

	public String getYi() {
		return yi;
	}

	public void setYi(String yi) {
		this.yi = yi;
	}

	public String getJi() {
		return ji;
	}

	public void setJi(String ji) {
		this.ji = ji;
	}
}
