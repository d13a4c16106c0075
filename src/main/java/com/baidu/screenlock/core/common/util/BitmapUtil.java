package com.baidu.screenlock.core.common.util;

public class BitmapUtil {}
