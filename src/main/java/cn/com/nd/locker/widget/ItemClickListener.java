package cn.com.nd.locker.widget;

/**
 * Told when an item of the advanced setup panel is clicked.
 */
public interface ItemClickListener {
	void onItemClick(AdvancedSetupLayout setupLayout, ToggleItem item);
}
