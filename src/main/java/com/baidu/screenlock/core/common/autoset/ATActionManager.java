package com.baidu.screenlock.core.common.autoset;

public class ATActionManager {}
