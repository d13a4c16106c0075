package com.baidu.screenlock.core.common.download.activity.state;

import android.content.Context;
import android.view.View;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.download.activity.DownloadAdapter.ViewHolder;
import com.baidu.screenlock.core.common.download.core.model.AbstractDownloadManager;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;

/**
 * Callback for resuming a paused task; on success it redraws the row as waiting, matching
 * StateWaitingHelper.initView.
 */
class StatePauseHelper$1 implements AbstractDownloadManager.ResultCallback {
    final StatePauseHelper helper;
    private final ViewHolder holder;
    private final BaseDownloadInfo info;
    private final Context context;

    StatePauseHelper$1(StatePauseHelper helper, ViewHolder holder, BaseDownloadInfo info, Context context) {
        this.helper = helper;
        this.holder = holder;
        this.info = info;
        this.context = context;
    }

    @Override
    public void getResult(Object result) {
        //继续下载成功,切换为等待状态
        if(result == null || !(result instanceof Boolean) || !(Boolean)result) {
            // Anything but Boolean true, whether null, another type or false, leaves the row and
            // info unchanged.
            return;
        }
        holder.state.setText(R.string.download_waiting);
        holder.progress.setProgress(info.progress);
        holder.setFunButtonContent(context, R.string.myphone_download_parse);

        holder.progress.setVisibility(View.VISIBLE);
        holder.state.setVisibility(View.VISIBLE);

        // Set after the views, so info.getState() then agrees with what the waiting helper draws.
        info.setState(info.getWaitingState());
    }
}
