/*
 * Feeds the shared AppInfo list into the grid, with one MyViewHolder per cell that is also the
 * cell's view. Each bind sets the label and check mark and queues an icon load. A click flips the
 * entry's isSelected in place, updates the check mark, then calls the optional listener. The icons
 * map caches drawables by package name through weak references; LoadIconRunnable reads and fills
 * it.
 */
package com.baidu.screenlock.settings.appselect;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.screenlock.settings.appselect.AppSelectActivity.AppInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页面的内容适配器
 *
 */
class AppSelectAdapter extends BaseAdapter {

	/*所有图标弱引用*/
	Map<String, WeakReference<Drawable>> icons = new HashMap<String, WeakReference<Drawable>>();
	private final Context mContext;
	/* 数据列表。 */
	final List listApplications;
	/* 布局加载器 */
	final LayoutInflater mInflater;
	/*包管理*/
	final PackageManager pm;
	OnItemClickListener mOnItemClickListener;

	public AppSelectAdapter(Context c, List apps) {
		this.mContext = c;
		this.mInflater = LayoutInflater.from(c);
		this.pm = mContext.getPackageManager();
		this.listApplications = apps;
	}

	@Override
	public int getCount() {
		// A null list shows an empty grid instead of failing.
		return listApplications == null ? 0 : listApplications.size();
	}

	@Override
	public Object getItem(int position) {
		return listApplications.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		MyViewHolder holder;
		if (convertView == null) {
			holder = new MyViewHolder(this, mContext);
		} else {
			// A recycled view is the holder itself, since getView returns the holder as the cell.
			holder = (MyViewHolder) convertView;
		}

		holder.setAppInfo((AppInfo) listApplications.get(position), position);
		// A new listener on each bind captures the current position and reads the item again at
		// click time.
		holder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppInfo item = (AppInfo) listApplications.get(position);
				boolean selected = item.isSelected;
				// The view and the model are flipped together so the check mark matches what
				// saveCurSelected will store.
				holder.setSelected(!selected);
				item.isSelected = !selected;
				
				if(mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, position);
				}
			}
		});
		return holder;
	}
	
	public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
