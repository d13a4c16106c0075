package com.baidu.screenlock.core.common.widget.dialog;

public class CommonProgressDialog extends android.app.Dialog { public CommonProgressDialog(android.content.Context c){super(c);} }
