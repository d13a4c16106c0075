/*
 * Adapter for the download ListView, backed by the activity's mDownloadItems. It inflates the row
 * layout only for new rows and keeps the text, button and icon views in an ItemHolder tagged onto
 * the row. updateDownLoadItemHolder fills them.
 */
package com.baidu.screenlock.floatlock.moneylock;

import com.baidu.screenlock.core.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class DownloadItemAdapter extends BaseAdapter {

    final MoneyLockTaskActivity activity;

    DownloadItemAdapter(final MoneyLockTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.mDownloadItems.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.mDownloadItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions and carry no meaning across reloads.
        return position;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        ItemHolder holder = null;
        if (v == null) {
            holder = new ItemHolder(activity);
            // Passing null as parent with attachToRoot false means the layout root's layout params
            // from the XML are not applied.
            v = LayoutInflater.from(activity.getApplicationContext()).inflate(
                    R.layout.moneylock_download_item_id, null, false);
            holder.textView = (TextView) v.findViewById(R.id.item_content_text_view);
            holder.button = (TextView) v.findViewById(R.id.item_button);
            holder.imageView = (ImageView) v.findViewById(R.id.point_icon_image_view);
            v.setTag(holder);
        } else {
            holder = (ItemHolder) v.getTag();
        }
        // If the tag yields no holder, the row is returned unbound.
        if (holder != null) {
            activity.updateDownLoadItemHolder(holder, pos, v);
        }
        return v;
    }
}
