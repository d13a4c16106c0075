/*
 * Shows wallpaper items in a grid, with a loading spinner over it until the first items arrive.
 * The cell size is worked out once, on the first non-zero width, and passed to initData. The
 * subclass then feeds items through addData, which posts to the UI thread so that mItems and the
 * adapter only change there. Taps go first to the subclass's onItemClick and then to the listener,
 * after the check mark is toggled in multiple mode. getSelectedList reads those marks back.
 */
package com.baidu.passwordlock.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.passwordlock.util.ImageLoader;
import com.baidu.passwordlock.view.PwdLoadingView;
import com.baidu.screenlock.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of wallpaper items (preview, name and check mark). Subclasses load the items in initData,
 * which runs once the grid knows its item size, and hand them in through addData from any thread.
 */
public abstract class WallPaperBaseView extends FrameLayout {

    /**
     * Reports a tap on the item at index of items.
     */
    public interface OnWallPaperClickListener<T> {
        /**
         * items is the view's own live list, not a copy.
         */
        void onClick(ArrayList items, int index, T item);
    }

    protected Context context;
    private final GridView mGridView;
    private final PwdLoadingView mLoadingView;
    private final ArrayList mItems = new ArrayList();
    private final ItemAdapter mAdapter = new ItemAdapter();
    private OnWallPaperClickListener mListener;
    /**
     * Used both by the grid and by the one-time cell width sum in onSizeChanged, so it should be
     * set before the view is first laid out.
     */
    private int mNumColumns = 3;
    private int mItemWidth;
    private int mItemHeight;
    /**
     * Square cells override any fixed height from setItemHeight.
     */
    private boolean mSquareItem;
    private boolean mMultipleCheck;
    private int mItemTextSize;
    /**
     * Guards onSizeChanged so that initData runs only once per view.
     */
    private boolean mDataInited;

    public WallPaperBaseView(Context context) {
        this(context, R.layout.bd_l_view_wp_list);
    }

    /**
     * layoutId must hold the GridView bd_l_wp_gridview.
     */
    public WallPaperBaseView(Context context, int layoutId) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(layoutId, this, true);
        mGridView = (GridView) findViewById(R.id.bd_l_wp_gridview);
        mGridView.setNumColumns(mNumColumns);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // position indexes mItems directly because the adapter serves that list in order.
                WallPaperBaseItem item = (WallPaperBaseItem) mItems.get(position);
                if (mMultipleCheck) {
                    // In multiple mode the flag flips before the callbacks run, so they see the
                    // new state.
                    item.isSelected = !item.isSelected;
                    mAdapter.notifyDataSetChanged();
                }
                WallPaperBaseView.this.onItemClick(item);
                if (mListener != null) {
                    mListener.onClick(mItems, position, item);
                }
            }
        });
        // Added after the inflated layout, so it draws above the grid until addData or
        // disMissLoading hides it.
        mLoadingView = new PwdLoadingView(context);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Loads the items for cells of itemWidth x itemHeight pixels.
     */
    public abstract void initData(int itemWidth, int itemHeight);

    public abstract void onItemClick(WallPaperBaseItem item);

    public void setOnItemClickListener(OnWallPaperClickListener listener) {
        mListener = listener;
    }

    public void setNumColoums(int num) {
        mNumColumns = num;
        mGridView.setNumColumns(num);
    }

    /**
     * A fixed cell height in pixels; 0 keeps the screen's aspect.
     */
    public void setItemHeight(int height) {
        // Read only in the one-time size pass, so it must be set before the first layout.
        mItemHeight = height;
    }

    public void setSquareItem(boolean square) {
        mSquareItem = square;
    }

    /**
     * With multiple check on, a tap toggles the item's check mark.
     */
    public void setIsMultipleCheck(boolean multiple) {
        mMultipleCheck = multiple;
    }

    /**
     * Name text size in sp; 0 keeps the layout's size.
     */
    public void setItemTextSize(int size) {
        mItemTextSize = size;
        // Rebinds the visible cells so the new size applies to them.
        mAdapter.notifyDataSetChanged();
    }

    public List getSelectedList() {
        ArrayList selected = new ArrayList();
        for (Object o : mItems) {
            if (((WallPaperBaseItem) o).isSelected) {
                selected.add(o);
            }
        }
        return selected;
    }

    public void disMissLoading() {
        // Posted so it can be called from a worker thread.
        post(new Runnable() {
            @Override
            public void run() {
                mLoadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Appends items; notify refreshes the grid. Safe from any thread: the grid is changed on the
     * UI thread.
     */
    public void addData(final List items, final boolean notify) {
        post(new Runnable() {
            @Override
            public void run() {
                // Hiding the spinner here means the first batch, even an empty one, ends the
                // loading state.
                mItems.addAll(items);
                mLoadingView.setVisibility(View.GONE);
                if (notify) {
                    // With notify false the items are stored but not shown until a later call
                    // notifies; a series of single adds can pass true only on the last one.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void addData(final WallPaperBaseItem item, final boolean notify) {
        post(new Runnable() {
            @Override
            public void run() {
                mItems.add(item);
                mLoadingView.setVisibility(View.GONE);
                if (notify) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width means no layout yet; later size changes, such as a rotation, keep the first
        // cell size.
        if (w <= 0 || mDataInited) {
            return;
        }
        mDataInited = true;
        int spacing = getResources().getDimensionPixelSize(R.dimen.bd_l_wp_horizental_spacing);
        // Spacing sits on both outer sides and between columns: w=1080, spacing=10 and 3 columns
        // give (1080-40)/3 = 346 px.
        mItemWidth = (w - spacing * (mNumColumns + 1)) / mNumColumns;
        if (mSquareItem) {
            mItemHeight = mItemWidth;
        } else if (mItemHeight <= 0) {
            int screenW = getResources().getDisplayMetrics().widthPixels;
            int screenH = getResources().getDisplayMetrics().heightPixels;
            // Matches the screen's aspect: on a 1080x1920 screen a 346 px wide cell gets
            // 346*1920/1080 = 615 px; max keeps a zero width from dividing by zero.
            mItemHeight = mItemWidth * screenH / Math.max(1, screenW);
        }
        initData(mItemWidth, mItemHeight);
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.wp_item, parent, false);
            }
            // Set on every bind, recycled cells included; before the size pass has run, a zero
            // size falls back to full width and wrapped height.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    mItemWidth > 0 ? mItemWidth : AbsListView.LayoutParams.MATCH_PARENT,
                    mItemHeight > 0 ? mItemHeight : AbsListView.LayoutParams.WRAP_CONTENT));
            WallPaperBaseItem item = (WallPaperBaseItem) mItems.get(position);
            final ImageView iv = (ImageView) convertView.findViewById(R.id.bd_l_wp_item_iv);
            TextView tv = (TextView) convertView.findViewById(R.id.bd_l_wp_item_tv);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.bd_l_wp_item_check_box);
            // The tag records which preview this cell now wants, so a late callback for a recycled
            // cell's old path is ignored at the equals check.
            iv.setTag(item.getPreviewPath());
            // Cleared first so that a recycled cell does not show the previous item's picture
            // while loading.
            iv.setImageDrawable(null);
            if (item.getPreviewPath() != null) {
                Drawable d = ImageLoader.getInstance().loadDrawable(item.getPreviewPath(), new ImageLoader.ImageCallback() {
                    @Override
                    public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                        if (imageUrl.equals(iv.getTag())) {
                            iv.setImageDrawable(imageDrawable);
                        }
                    }
                });
                // A non-null return is shown at once; a null one leaves the cell blank for the
                // callback to fill.
                if (d != null) {
                    iv.setImageDrawable(d);
                }
            }
            String name = item.getName();
            tv.setVisibility(name == null ? View.GONE : View.VISIBLE);
            tv.setText(name);
            if (mItemTextSize > 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mItemTextSize);
            }
            // The check box shows only in multiple mode and mirrors the item's flag, which taps
            // toggle.
            checkBox.setVisibility(mMultipleCheck ? View.VISIBLE : View.GONE);
            checkBox.setChecked(item.isSelected);
            return convertView;
        }
    }
}
