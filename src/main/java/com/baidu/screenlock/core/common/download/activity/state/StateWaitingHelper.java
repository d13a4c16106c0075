package com.baidu.screenlock.core.common.download.activity.state;

import android.content.Context;
import android.view.View;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.download.DownloadUtil;
import com.baidu.screenlock.core.common.download.activity.DownloadAdapter.ViewHolder;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;

/**
 * Row helper for a queued download; the button pauses it.
 */
public class StateWaitingHelper implements IDownloadStateHelper {
    private final int state;

    public StateWaitingHelper() {
        state = 4;
    }

    @Override
    public int getState() {
        return 4;
    }

    @Override
    public void initView(Context context, ViewHolder holder, BaseDownloadInfo info) {
        if (info == null) {
            return;
        }

        StringBuffer downloadSize = new StringBuffer(info.downloadSize);
        downloadSize.append("/").append(info.totalSize);

        holder.desc.setText(downloadSize.toString());

        // Same layout as the paused row; only the state text and button label differ.
        holder.state.setText(R.string.download_waiting);

        holder.progress.setProgress(info.progress);

        holder.setFunButtonContent(context, R.string.myphone_download_parse);

        holder.state.setVisibility(View.VISIBLE);
        holder.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean action(final Context context, final ViewHolder holder, final BaseDownloadInfo info) {
        if (info == null) {
            return false;
        }

        //停止下载
        DownloadUtil.getInstance(context).pauseNormalTask(info.getIdentification(), new StateWaitingHelper$1(this, info, holder, context));
        // Returns before the pause completes; the row switches to paused only from the callback,
        // on a true result.
        return true;
    }
}
