/*
 * Renders a download row queued to run and pauses it on click. initView shows the sizes, the
 * waiting state text, the progress, and a button labeled with the same string StatePauseHelper
 * uses as its state text. action asks DownloadUtil to pause the task by identification. On
 * success, PauseTaskCallback moves the info to its pause state and gives the row the paused look.
 */
package com.baidu.screenlock.core.common.download.activity.state;

import android.content.Context;
import android.view.View;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.download.DownloadUtil;
import com.baidu.screenlock.core.common.download.activity.DownloadAdapter.ViewHolder;
import com.baidu.screenlock.core.common.download.core.model.AbstractDownloadManager;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;

public class StateWaitingHelper implements IDownloadStateHelper {
    private final int state;

    public StateWaitingHelper() {
        state = 4;
    }

    @Override
    public int getState() {
        // Reports the fixed code 4, the same value the constructor stores.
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
        DownloadUtil.getInstance(context).pauseNormalTask(info.getIdentification(), new PauseTaskCallback(this, info, holder, context));
        // Returns true once the pause request is issued; whether the pause succeeded is only known
        // in the callback.
        return true;
    }

    static class PauseTaskCallback implements AbstractDownloadManager.ResultCallback {
        final StateWaitingHelper helper;
        private final BaseDownloadInfo info;
        private final ViewHolder holder;
        private final Context context;

        PauseTaskCallback(StateWaitingHelper helper, BaseDownloadInfo info, ViewHolder holder, Context context) {
            this.helper = helper;
            this.info = info;
            this.holder = holder;
            this.context = context;
        }

        /**
         * Anything but a Boolean true, such as null or false, leaves the info and the row as they
         * were.
         */
        @Override
        public void getResult(Object result) {
            //暂停下载成功,设置按钮状态为继续
            if(result == null || !(result instanceof Boolean) || !(Boolean)result) {
                return;
            }

            // The info moves to its pause state before the views change. The resulting button and
            // state text match StatePauseHelper.initView, though the progress value and
            // description are not refreshed.
            info.setState(info.getPauseState());
            holder.progress.setVisibility(View.VISIBLE);
            holder.state.setVisibility(View.VISIBLE);
            holder.setFunButtonContent(context, R.string.common_button_continue);
            holder.state.setText(R.string.myphone_download_parse);
        }
    }
}
