package cn.com.nd.s.pwd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.com.nd.locker.widget.PanelListener;

import com.baidu.screenlock.main.LockPasswordUtil;
import com.baidu.screenlock.pwd.NumberPwdView;

/**
 * Password panel over the classic lock screen. It holds the action that waits for the password;
 * the right password closes the panel and runs the action, a cancel closes it and drops the action.
 */
public class PasswordPanel extends FrameLayout implements LockPasswordUtil.NumSucCallBack {
	private PanelListener panelListener;
	private Runnable pendingAction;
	private View inputView;
	private boolean showing = false;

	public PasswordPanel(Context context) {
		super(context);
		setVisibility(View.GONE);
	}

	/**
	 * The view that takes the password and checks it against the saved one.
	 */
	protected View createInputView(Context context) {
		NumberPwdView view = new NumberPwdView(context);
		view.setNumberPwdViewLinstenr(this);
		return view;
	}

	public void setPanelListener(PanelListener listener) {
		this.panelListener = listener;
	}

	public void setPendingAction(Runnable action) {
		this.pendingAction = action;
	}

	public boolean isShowing() {
		return showing;
	}

	public void show() {
		if (showing) {
			return;
		}
		if (inputView == null) {
			inputView = createInputView(getContext());
			addView(inputView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		showing = true;
		setVisibility(View.VISIBLE);
		if (panelListener != null) {
			panelListener.onOpened();
		}
	}

	public void hide() {
		if (!showing) {
			return;
		}
		showing = false;
		pendingAction = null;
		setVisibility(View.GONE);
		if (panelListener != null) {
			panelListener.onClosed();
		}
	}

	@Override
	public void sucCallBack() {
		Runnable action = pendingAction;
		hide();
		if (action != null) {
			action.run();
		}
	}

	@Override
	public void failCallBack() {
		hide();
	}
}
