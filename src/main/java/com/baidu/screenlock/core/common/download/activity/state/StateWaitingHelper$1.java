package com.baidu.screenlock.core.common.download.activity.state;

import android.content.Context;
import android.view.View;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.download.activity.DownloadAdapter.ViewHolder;
import com.baidu.screenlock.core.common.download.core.model.AbstractDownloadManager;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;

/**
 * Callback for pausing a queued task; on success it marks info paused and shows the continue
 * button, as StatePauseHelper.initView does.
 */
class StateWaitingHelper$1 implements AbstractDownloadManager.ResultCallback {
    final StateWaitingHelper helper;
    private final BaseDownloadInfo info;
    private final ViewHolder holder;
    private final Context context;

    StateWaitingHelper$1(StateWaitingHelper helper, BaseDownloadInfo info, ViewHolder holder, Context context) {
        this.helper = helper;
        this.info = info;
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void getResult(Object result) {
        //暂停下载成功,设置按钮状态为继续
        if(result == null || !(result instanceof Boolean) || !(Boolean)result) {
            // Null, a non-Boolean or false means the pause failed; nothing changes.
            return;
        }

        info.setState(info.getPauseState());
        holder.progress.setVisibility(View.VISIBLE);
        holder.state.setVisibility(View.VISIBLE);
        holder.setFunButtonContent(context, R.string.common_button_continue);
        // Description and progress value are left as they were.
        holder.state.setText(R.string.myphone_download_parse);
    }
}
