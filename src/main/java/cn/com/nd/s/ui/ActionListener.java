package cn.com.nd.s.ui;

/**
 * Receives the actions of a lock screen view by message id.
 */
public interface ActionListener {
	void onAction(int msgId);
}
