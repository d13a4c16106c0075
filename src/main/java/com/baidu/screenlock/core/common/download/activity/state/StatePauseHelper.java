/*
 * Renders a paused download row and resumes it on click. initView fills in the sizes, the paused
 * state text, the progress value and a continue button. action checks the network, then asks
 * DownloadUtil to continue the task by its identification. On success, ContinueTaskCallback
 * redraws the row as waiting and moves the info to its waiting state, mirroring
 * StateWaitingHelper.
 */
package com.baidu.screenlock.core.common.download.activity.state;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.download.DownloadUtil;
import com.baidu.screenlock.core.common.download.activity.DownloadAdapter.ViewHolder;
import com.baidu.screenlock.core.common.download.core.model.AbstractDownloadManager;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;
import com.nd.hilauncherdev.common.util.DeviceUtils;
import com.nd.hilauncherdev.common.util.ToastUtil;

public class StatePauseHelper implements IDownloadStateHelper {
    private final int state;

    public StatePauseHelper() {
        state = 1;
    }

    @Override
    public int getState() {
        // Reports the fixed code 1, the same value the constructor stores.
        return 1;
    }

    @Override
    public void initView(Context context, ViewHolder holder, BaseDownloadInfo info) {
        if (info == null) {
            return;
        }

        StringBuffer downloadSize = new StringBuffer(info.downloadSize);
        downloadSize.append("/").append(info.totalSize);

        holder.desc.setText(downloadSize.toString());
        // The state text is read from the state view's own resources rather than from the passed
        // context.
        Resources res = holder.state.getResources();

        holder.state.setText(res.getText(R.string.myphone_download_parse));

        holder.progress.setProgress(info.progress);
        holder.setFunButtonContent(context, R.string.common_button_continue);

        holder.state.setVisibility(View.VISIBLE);
        holder.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean action(final Context context, ViewHolder holder, final BaseDownloadInfo info) {
        if (info == null) {
            return false;
        }

        // Without a network, only a toast appears and the task stays paused; the click still
        // counts as handled.
        if (!DeviceUtils.isNetworkAvailable(context)) {
            ToastUtil.showToast(context, R.string.frame_viewfacotry_net_break_text);
        }
        else {
            DownloadUtil.getInstance(context).continueNormalTask(info.getIdentification(), new ContinueTaskCallback(this, holder, info, context));

        }

        return true;
    }

    static class ContinueTaskCallback implements AbstractDownloadManager.ResultCallback {
        final StatePauseHelper helper;
        private final ViewHolder holder;
        private final BaseDownloadInfo info;
        private final Context context;

        ContinueTaskCallback(StatePauseHelper helper, ViewHolder holder, BaseDownloadInfo info, Context context) {
            this.helper = helper;
            this.holder = holder;
            this.info = info;
            this.context = context;
        }

        /**
         * Only a Boolean true means the resume succeeded. Null, any other type, or false leaves
         * the row and the info unchanged.
         */
        @Override
        public void getResult(Object result) {
            //继续下载成功,切换为等待状态
            if(result == null || !(result instanceof Boolean) || !(Boolean)result) {
                return;
            }
            holder.state.setText(R.string.download_waiting);
            holder.progress.setProgress(info.progress);
            holder.setFunButtonContent(context, R.string.myphone_download_parse);

            holder.progress.setVisibility(View.VISIBLE);
            holder.state.setVisibility(View.VISIBLE);

            // The info becomes waiting after the views are updated, and those views now match
            // StateWaitingHelper's look. The description text is left as it was.
            info.setState(info.getWaitingState());
        }
    }
}
