/*
 * Plain mutable holder of app-skin settings: a free flag, a CUID string, a debug flag and whether
 * the skin applies to the launcher. Defaults are free, empty CUID, not debug and apply to
 * launcher.
 */
package com.baidu.screenlock.core.theme.shop.api6;

public class BdLauncherExAppSkinSetting {
	private boolean Free = true;
	/**
	 * Starts as an empty string, so getCUID returns null only after setCUID(null).
	 */
	private String CUID = "";
	private boolean Debug = false;
	private boolean applyToLauncher = true;
	
	public BdLauncherExAppSkinSetting() {
	}
	
	public String getCUID() {
		return CUID;
	}

	public boolean isApplyToLauncher() {
		return applyToLauncher;
	}

	public boolean isDebug() {
		return Debug;
	}

	public boolean isFree() {
		return Free;
	}

	public void setApplyToLauncher(boolean applyToLauncher) {
		this.applyToLauncher = applyToLauncher;
	}

	public void setCUID(String cUID) {
		CUID = cUID;
	}

	public void setDebug(boolean debug) {
		Debug = debug;
	}

	public void setFree(boolean free) {
		Free = free;
	}
}
