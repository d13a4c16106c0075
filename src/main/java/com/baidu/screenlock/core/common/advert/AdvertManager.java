package com.baidu.screenlock.core.common.advert;

public class AdvertManager {}
