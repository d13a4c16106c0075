package com.baidu.screenlock.core;

public final class R {}
