/*
 * Shows the wallpapers of one source as a list inside the bd_l_view_wp_list layout. initData
 * starts a background task that asks WallPaperLoader for the source chosen by setWallPaperType.
 * The loader's per-item callback then appends each wallpaper to the view as it arrives.
 */
package com.baidu.passwordlock.theme;

import android.content.Context;

import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.util.List;

public class WallPaperAlbumsDetailView extends WallPaperBaseView{
    /**
     * Receives items from WallPaperLoader; each loaded item is appended at once through
     * addData(item, true), and the list passed to onFinish is ignored.
     */
    WallPaperLoader.OnPaperLodingListener<WallPaperItem> onPaperLodingListener = new WallPaperLoader.OnPaperLodingListener<WallPaperItem>() {
        @Override
        public void onFinish(List list) {
        }

        @Override
        public void onLoad(int index, WallPaperItem item) {
            addData(item, true);
        }

    };
    /**
     * Source chosen by setWallPaperType and read only when the background task runs, so it must be
     * set before initData; a null or USERDIY value matches no branch and nothing loads.
     */
    WallPaperBaseItem.WallPaperType type;

    public WallPaperAlbumsDetailView(Context context) {
        super(context, R.layout.bd_l_view_wp_list);
    }

    private WallPaperAlbumsDetailView(Context context, int id) {
        super(context, id);
    }

    @Override
    public void setOnItemClickListener(OnWallPaperClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public void initData(final int itemWidth, final int itemHeight) {
        // Loading runs on a worker thread from ThreadUtil, and the branch on type picks which
        // loader fills the list.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                if (WallPaperBaseItem.WallPaperType.HOME91.equals(type)) {
                    WallPaperLoader.getHome91(itemWidth,
                            itemHeight, getContext(),
                            onPaperLodingListener);
                } else if (WallPaperBaseItem.WallPaperType.MOXIU.equals(type)) {
                    WallPaperLoader.getMoXiuSmallPaper(itemWidth,
                            itemHeight, context,
                            onPaperLodingListener);
                } else if (WallPaperBaseItem.WallPaperType.VLOCKER
                        .equals(type)) {
                    WallPaperLoader.getVlockerSmallPaper(itemWidth,
                            itemHeight,
                            onPaperLodingListener);
                } else if (WallPaperBaseItem.WallPaperType.DIANXIN
                        .equals(type)) {
                    WallPaperLoader.getDianxin(itemWidth,
                            itemHeight, getContext(),
                            onPaperLodingListener);
                } else if (WallPaperBaseItem.WallPaperType.ZNS.equals(type)) {
                    WallPaperLoader.getZns(itemWidth, itemHeight,
                            onPaperLodingListener);
                }
            }
        });
    }

    /**
     * Empty hook reached from onItemClick(WallPaperBaseItem) below; a subclass can override it to
     * react to clicks.
     */
    public void onItemClick(WallPaperItem baseItem) {

    }

    public void setWallPaperType(WallPaperBaseItem.WallPaperType type) {
        this.type = type;
    }

    /**
     * Casts to WallPaperItem before forwarding to the overload above; an item of another subtype
     * throws ClassCastException.
     */
    @Override
    public void onItemClick(WallPaperBaseItem item) {
        onItemClick((WallPaperItem) item);
    }

}
