/*
 * Renders a download row while its item is being installed. The description shows the finished
 * text, the function button shows the installing label, and the progress and state views are
 * hidden. Clicks are ignored.
 */
package com.baidu.screenlock.core.common.download.activity.state;

import android.content.Context;
import android.view.View;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.download.activity.DownloadAdapter.ViewHolder;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;

public class StateInstallingHelper implements IDownloadStateHelper {
    private final int state;

    public StateInstallingHelper() {
        state = 10000;
    }

    @Override
    public int getState() {
        return 10000;
    }

    @Override
    public void initView(Context context, ViewHolder holder, BaseDownloadInfo info) {
        if (info == null) {
            return;
        }

        holder.desc.setText(R.string.download_finished);
        holder.setFunButtonContent(context, R.string.app_market_installing);
        holder.progress.setVisibility(View.GONE);
        holder.state.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean action(Context context, ViewHolder holder, BaseDownloadInfo info) {
        // Clicks are accepted but do nothing, returning true even when info is null.
        return true;
    }
}
