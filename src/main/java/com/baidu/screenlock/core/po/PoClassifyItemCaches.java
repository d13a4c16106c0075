/*
 * Row holder storing the three slot views of an inflated row, looked up once and kept in the row's
 * tag for reuse.
 */
package com.baidu.screenlock.core.po;

import android.view.View;

import com.baidu.screenlock.core.R;

class PoClassifyItemCaches {
	final PoClassifyAdapter adapter;

	View[] mView;

	public PoClassifyItemCaches(PoClassifyAdapter a, View base) {
		adapter = a;

		mView = new View[3];
		mView[0] = base.findViewById(R.id.listitem1);
		mView[1] = base.findViewById(R.id.listitem2);
		mView[2] = base.findViewById(R.id.listitem3);

	}
}
