package cn.com.nd.locker.widget;

/**
 * Told when a password panel opens and closes.
 */
public interface PanelListener {
	void onOpened();

	void onClosed();
}
