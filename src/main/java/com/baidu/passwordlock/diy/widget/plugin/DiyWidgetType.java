package com.baidu.passwordlock.diy.widget.plugin;

/**
 * Kinds of DIY widget; each constant's comment names its content.
 */
public enum DiyWidgetType {
		MAGIC,// 魔术贴
		DATE,// 日期
		TIMER,// 计时器
		BATTERY,// 电量
		PHONE,// 未接来电
		SMS;// 未读短信
}
