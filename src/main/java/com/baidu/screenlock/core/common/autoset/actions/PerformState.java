/*
 * Three outcomes an automatic setting step reports to its caller.
 */
package com.baidu.screenlock.core.common.autoset.actions;

/**
 * 一步自动设置动作的执行结果：完成、失败、界面上还没找到目标（等下一个界面事件再试）
 */
public enum PerformState {
	DONE, FAILED, NO_FIND
}
