package com.baidu.screenlock.core.common.widget;

public class MyPhoneLazyViewPager extends android.view.View { public MyPhoneLazyViewPager(android.content.Context c){super(c);} }
