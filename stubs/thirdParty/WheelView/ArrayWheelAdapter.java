// Stand-in for the wheel picker library's text adapter (thirdParty.WheelView.ArrayWheelAdapter): the items a
// WheelView shows, as text, and their colour.
package thirdParty.WheelView;

import android.content.Context;

public class ArrayWheelAdapter {
	private final Context context;
	private final Object[] items;
	int textColor = 0xFF000000;

	public ArrayWheelAdapter(Context context, Object[] items) {
		this.context = context;
		this.items = items;
	}

	/** Sets the text colour. */
	public void setTextColor(int color) {
		textColor = color;
	}

	int count() {
		return items == null ? 0 : items.length;
	}

	CharSequence text(int index) {
		Object item = items[index];
		return item == null ? "" : item.toString();
	}
}
