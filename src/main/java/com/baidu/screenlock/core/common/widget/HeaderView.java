package com.baidu.screenlock.core.common.widget;

public class HeaderView extends android.view.View { public HeaderView(android.content.Context c){super(c);} }
