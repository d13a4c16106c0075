package cn.com.nd.s.pwd;

import android.content.Context;
import android.view.View;

import com.baidu.screenlock.pwd.GesturePwdView;

/**
 * Password panel that takes a gesture instead of a number.
 */
public class GesturePasswordPanel extends PasswordPanel {

	public GesturePasswordPanel(Context context) {
		super(context);
	}

	@Override
	protected View createInputView(Context context) {
		GesturePwdView view = new GesturePwdView(context);
		view.setNumberPwdViewLinstenr(this);
		return view;
	}
}
