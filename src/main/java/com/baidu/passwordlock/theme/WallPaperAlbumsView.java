/*
 * Shows the wallpaper albums as a single-column list whose rows are DEFAULT_ITME_HEIGHT_DIP tall.
 * initData fetches all albums from WallPaperLoader on a worker thread. It gives each album a
 * display name from string resources according to its paper type and submits one analytics event
 * per album with a type index. Finally it adds the whole list to the view in one call.
 */
package com.baidu.passwordlock.theme;

import android.content.Context;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.util.ArrayList;

public class WallPaperAlbumsView extends WallPaperBaseView {
    /**
     * Row height in dip; each constructor converts it to pixels for the current display density
     * with DisplayUtils.dipToPx.
     */
    public static final int DEFAULT_ITME_HEIGHT_DIP = 150;

    public WallPaperAlbumsView(Context context) {
        super(context);
        setNumColoums(1);
        setItemHeight(DisplayUtils.dipToPx(context, DEFAULT_ITME_HEIGHT_DIP));
    }

    /**
     * Same layout setup as the public constructor, but passes width on to the base constructor.
     */
    private WallPaperAlbumsView(Context context, int width) {
        super(context, width);
        setNumColoums(1);
        setItemHeight(DisplayUtils.dipToPx(context, DEFAULT_ITME_HEIGHT_DIP));
    }

    @Override
    public void setOnItemClickListener(OnWallPaperClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public void initData(final int itemWidth, final int itemHeight) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<WallPaperAlbum> lists = WallPaperLoader.getAlbums(
                        itemWidth, itemHeight, getContext());
                // Albums whose type is USERDIY or null keep whatever name the loader gave them.
                for (WallPaperAlbum paperAlbum : lists) {
                    if (WallPaperBaseItem.WallPaperType.HOME91.equals(paperAlbum.getPaperType())) {
                        paperAlbum.setName(context.getResources().getString(R.string.bd_l_wp_91home));
                    } else if (WallPaperBaseItem.WallPaperType.MOXIU.equals(paperAlbum.getPaperType())) {
                        paperAlbum.setName(context.getResources().getString(R.string.bd_l_wp_moxiu));
                    } else if (WallPaperBaseItem.WallPaperType.VLOCKER.equals(paperAlbum.getPaperType())) {
                        paperAlbum.setName(context.getResources().getString(R.string.bd_l_wp_vlocker));
                    } else if (WallPaperBaseItem.WallPaperType.DIANXIN.equals(paperAlbum.getPaperType())) {
                        paperAlbum.setName(context.getResources().getString(R.string.bd_l_wp_dianxin));
                    } else if (WallPaperBaseItem.WallPaperType.ZNS.equals(paperAlbum.getPaperType())) {
                        paperAlbum.setName(context.getResources().getString(R.string.bd_l_wp_91zns));
                    }
                    // Maps the five source types to 0 through 4 for analytics. For example, a
                    // MOXIU album yields index 1 and the event is submitted with the label "1";
                    // any other type leaves -1 and no event is sent.
                    int index = -1;
                    if (WallPaperBaseItem.WallPaperType.HOME91.equals(paperAlbum.getPaperType())) {
                        index = 0;
                    } else if (WallPaperBaseItem.WallPaperType.MOXIU.equals(paperAlbum.getPaperType())) {
                        index = 1;
                    } else if (WallPaperBaseItem.WallPaperType.VLOCKER.equals(paperAlbum.getPaperType())) {
                        index = 2;
                    } else if (WallPaperBaseItem.WallPaperType.DIANXIN.equals(paperAlbum.getPaperType())) {
                        index = 3;
                    } else if (WallPaperBaseItem.WallPaperType.ZNS.equals(paperAlbum.getPaperType())) {
                        index = 4;
                    }
                    if(index != -1){
                        HiAnalytics.instance(getContext()).submitEvent(getContext(), 39900212, ""+index);
                    }
                }
                // Added only after every album has been named, so the view receives the list with
                // its final names.
                addData(lists, true);
            }
        });

    }

    /**
     * Empty hook for album clicks, reached through the override below.
     */
    public void onItemClick(WallPaperAlbum baseItem) {

    }

    @Override
    public void onItemClick(WallPaperBaseItem baseItem) {
        // Casts to WallPaperAlbum before forwarding to the overload above; an item of another
        // subtype throws ClassCastException.
        onItemClick((WallPaperAlbum) baseItem);
    }

}
