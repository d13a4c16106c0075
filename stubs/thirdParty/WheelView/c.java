// Stand-in for the wheel picker library's text adapter (thirdParty.WheelView.c): the items a
// WheelView shows, as text, and their colour.
package thirdParty.WheelView;

import android.content.Context;

public class c {
	private final Context context;
	private final Object[] items;
	int textColor = 0xFF000000;

	public c(Context context, Object[] items) {
		this.context = context;
		this.items = items;
	}

	/** Sets the text colour. */
	public void a(int color) {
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
