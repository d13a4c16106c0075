package cn.com.nd.locker.widget;

/**
 * Told which of the three EditView buttons was clicked: 0 left, 1 centre, 2 right.
 */
public interface EditSelectionListener {
	void onSelected(int index);
}
