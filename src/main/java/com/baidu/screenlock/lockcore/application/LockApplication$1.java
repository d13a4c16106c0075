package com.baidu.screenlock.lockcore.application;

import com.baidu.screenlock.floatlock.service.ThemeApplyService;
import com.baidu.screenlock.theme.CopyRecommendTheme;

class LockApplication$1 implements Runnable {
	final LockApplication application;
	LockApplication$1(LockApplication application){
		this.application = application;
	}
	@Override
	public void run() {
		//复制推荐主题到data目录
		CopyRecommendTheme.copyTheme(this.application.getApplicationContext());
		//刷新插件
		ThemeApplyService.sendRefrashBroadcast(this.application.getApplicationContext());
	}
}
