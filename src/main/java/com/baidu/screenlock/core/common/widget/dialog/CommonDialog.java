package com.baidu.screenlock.core.common.widget.dialog;

public class CommonDialog extends android.app.Dialog { public CommonDialog(android.content.Context c){super(c);} }
