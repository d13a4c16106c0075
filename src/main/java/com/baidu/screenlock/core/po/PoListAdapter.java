/*
 * Shows a deduplicated list of PoListItemInfo materials in a ListView, three per row, binding each
 * slot through a new PoListItemCache. addRecItems keeps only entries whose item id is new since
 * the last clear and refreshes the list. getView maps row r to entries 3r to 3r + 2 and hides
 * slots past the end. Tapping a slot hands the whole item, parcelled under the key "item", to the
 * callback set by setCallback.
 */
package com.baidu.screenlock.core.po;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader;
import com.baidu.screenlock.core.common.widget.adapter.CommonLockListBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PoListAdapter extends CommonLockListBaseAdapter {

	private List mListRec = new ArrayList();
	private final ArrayList mListIDs = new ArrayList();
	/**
	 * Item ids as strings, persisting across batches until clear. A null ItemId becomes the key
	 * "null", so only the first item without an id is kept.
	 */
	private HashMap recIDMap = new HashMap();

	private Context mContext;
	private ListView mListView;
	public AsyncImageLoader mAsyncImageLoader;
	private String imgPreHeader = null;
	CommonLockListBaseAdapter.CommonListViewCallback mCallback = null;

	private boolean mIsScrolling = false;
	private boolean mDisplayName = true;

	/**
	 * Read at bind time: while true, icons come only from the loader's cache, and rows bound
	 * earlier keep their state.
	 */
	public void setScrolling(boolean value) {

		this.mIsScrolling = value;

	}

	public PoListAdapter(Context context, ListView listView,
			boolean displayName) {
		mContext = context;

		mAsyncImageLoader = new AsyncImageLoader(true, Bitmap.CompressFormat.PNG);

		mListView = listView;
		mDisplayName = displayName;

	}

	/**
	 * Filters in order and keeps the first occurrence: if ids 5 and 6 are present, a batch of 6, 7
	 * and 7 adds just one 7. A failed cast is printed and that entry is skipped.
	 */
	private List filterRec(List arr) {
		List myCollection = new ArrayList();

		for (int i = 0; i < arr.size(); i++) {
			try {

				PoListItemInfo info = (PoListItemInfo) arr.get(i);
				String theme_id = "" + info.getItemId();
				Object values = recIDMap.get(theme_id);
				if (null == values) {
					recIDMap.put(theme_id, theme_id);
					myCollection.add(info);
				}
			} catch (Exception igore) {
				igore.printStackTrace();
			}

		}
		return myCollection;

	}

	@Override
	public void addRecItems(List list) {

		List temp = filterRec(list);
		mListRec.addAll(temp);

		for (int i = 0; i < temp.size(); i++) {
			mListIDs.add("" + ((PoListItemInfo) temp.get(i)).getItemId());
		}
		notifyDataSetChanged();
	}

	// 每行显示三个条目
	@Override
	public int getCount() {
		// Ceiling of the item count over three: 4 items give (4 + 2) / 3 = 2 rows.
		return (mListRec.size() + 2) / 3;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private void initItemView(View view, final PoListItemInfo info) {
		view.setVisibility(View.VISIBLE);
		PoListItemCache holder = new PoListItemCache(this, view);
		holder.setIsScrolling(mIsScrolling);
		if (info.getIconUrl() != null) {

			// Relative icon paths get the prefix from setPreViewHeader if one is set. The resolved
			// URL is tagged on the icon before loading so the callback can find it.
			if (info.getIconUrl().startsWith("http")) {
				holder.mIcon.setTag(info.getIconUrl());
				holder.setImage(info.getIconUrl(), mAsyncImageLoader, mListView);
			} else {
				if (imgPreHeader != null) {
					String url = imgPreHeader + info.getIconUrl();
					holder.mIcon.setTag(url);
					holder.setImage(url, mAsyncImageLoader, mListView);

				} else {
					holder.mIcon.setTag(info.getIconUrl());
					holder.setImage(info.getIconUrl(), mAsyncImageLoader,
							mListView);
				}
			}
		}

		if (mDisplayName) {
			holder.mName.setVisibility(View.VISIBLE);
			holder.mName.setText(info.getItemName());
		} else {
			holder.mName.setVisibility(View.GONE);
			holder.mName.setText(info.getItemName());

		}
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != mCallback) {
					Bundle bd = new Bundle();
					bd.putParcelable("item", info);
					mCallback.startActivity(bd, -1);
				}
			}
		});

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoListItemCaches caches;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_po_listview_items, null);

			caches = new PoListItemCaches(this, convertView);

			convertView.setTag(caches);
		} else {
			caches = (PoListItemCaches) convertView.getTag();
		}

		for (int i = 0; i < 3; i++) {

			View itemView = caches.mView[i];
			// The entry index is position * 3 + i; with 4 items, row 1 shows entry 3 and hides its
			// other two slots.
			if (position * 3 + i < mListRec.size()) {
				itemView.setVisibility(View.VISIBLE);
				initItemView(itemView, (PoListItemInfo) mListRec.get(position
						* 3 + i));

			} else {
				itemView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@Override
	public int getCurrentDataCounts() {
		return mListRec.size();
	}

	@Override
	public void setPreViewHeader(String url) {
		imgPreHeader = url;

	}

	@Override
	public void setCallback(CommonLockListBaseAdapter.CommonListViewCallback callback) {
		mCallback = callback;
	}

	/**
	 * Clears the seen ids along with the entries, so a later reload may add the same items again.
	 */
	@Override
	public void clear() {
		if (mListRec != null && mListRec.size() > 0)
			mListRec.clear();
		if (mListIDs != null && mListIDs.size() > 0)
			mListIDs.clear();
		if (recIDMap != null && recIDMap.size() > 0)
			recIDMap.clear();

		notifyDataSetChanged();
	}
}
