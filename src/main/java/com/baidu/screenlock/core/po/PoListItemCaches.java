/*
 * Keeps the three slot views of an inflated row so recycled rows skip the lookups; the holder is
 * stored in the row's tag.
 */
package com.baidu.screenlock.core.po;

import android.view.View;

import com.baidu.screenlock.core.R;

class PoListItemCaches {
	final PoListAdapter adapter;

	View[] mView;

	public PoListItemCaches(PoListAdapter a, View base) {
		adapter = a;

		mView = new View[3];
		mView[0] = base.findViewById(R.id.listitem1);
		mView[1] = base.findViewById(R.id.listitem2);
		mView[2] = base.findViewById(R.id.listitem3);

	}
}
