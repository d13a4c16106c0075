/*
 * Shows download tasks as list rows built in code. setItems copies the task list, and getView
 * reuses rows through the ViewHolder kept in each row's tag and calls bind. bind picks a state
 * helper by task state, lets it fill the row, and wires the function and delete buttons. Finished
 * tasks with no state helper are drawn here and their button goes to the file type helper;
 * deletion is handed to the OnDeleteListener.
 */
package com.baidu.screenlock.core.common.download.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.download.FileType;
import com.baidu.screenlock.core.common.download.activity.state.IDownloadStateHelper;
import com.baidu.screenlock.core.common.download.activity.state.StateInstalledHelper;
import com.baidu.screenlock.core.common.download.activity.state.StatePauseHelper;
import com.baidu.screenlock.core.common.download.activity.state.StateWaitingHelper;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;
import com.baidu.screenlock.core.common.download.helper.IFileTypeHelper;
import com.baidu.screenlock.core.common.util.AndroidPackageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务列表：每行标题、说明、状态、进度条、功能按钮（暂停/继续/完成后的操作）与删除按钮
 */
public class DownloadAdapter extends BaseAdapter {

	public interface OnDeleteListener {
		public void onDelete(BaseDownloadInfo info);
	}

	/**
	 * Views of one row, created once in createRow and reached again through the row's tag.
	 */
	public static class ViewHolder {
		public TextView title;
		public TextView desc;
		public TextView state;
		public ProgressBar progress;
		public Button funBtn;
		public Button deleteBtn;

		public void setFunButtonContent(Context context, int resId) {
			funBtn.setText(context.getString(resId));
		}
	}

	private final Context mContext;
	/**
	 * Holds its own copy of the tasks, filled only by setItems.
	 */
	private final List<BaseDownloadInfo> mItems = new ArrayList<BaseDownloadInfo>();
	/**
	 * One helper per state group is shared by all rows.
	 */
	private final IDownloadStateHelper mPauseHelper = new StatePauseHelper();
	private final IDownloadStateHelper mWaitingHelper = new StateWaitingHelper();
	private final IDownloadStateHelper mInstalledHelper = new StateInstalledHelper();
	private OnDeleteListener mOnDeleteListener;

	public DownloadAdapter(Context context) {
		mContext = context;
	}

	public void setOnDeleteListener(OnDeleteListener listener) {
		mOnDeleteListener = listener;
	}

	public void setItems(List<BaseDownloadInfo> items) {
		mItems.clear();
		if (items != null) {
			mItems.addAll(items);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public BaseDownloadInfo getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 行的显示与操作：下载中与排队用排队行（按钮暂停），暂停与失败用暂停行（按钮继续），
	 * 已安装的 apk 用已安装行，其余完成的任务交给文件类型帮助类；下载中、失败的状态文字另行标出
	 */
	IDownloadStateHelper getStateHelper(BaseDownloadInfo info) {
		switch (info.getState()) {
		case BaseDownloadInfo.STATE_DOWNLOADING:
		case BaseDownloadInfo.STATE_WAITING:
			return mWaitingHelper;
		case BaseDownloadInfo.STATE_PAUSE:
		case BaseDownloadInfo.STATE_FAILED:
			return mPauseHelper;
		// Only an apk whose package is currently installed gets mInstalledHelper, and that check
		// runs on every bind. Other finished tasks and unknown states return null, which sends
		// bind to its finished branch.
		case BaseDownloadInfo.STATE_FINISHED:
			if (info.getFileType() == FileType.FILE_APK.getId()
					&& AndroidPackageUtils.isPkgInstalled(mContext, info.getPacakgeName(mContext))) {
				return mInstalledHelper;
			}
			return null;
		default:
			return null;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = createRow(parent.getContext());
			// A new row already carries its ViewHolder as its tag, set in createRow.
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bind(holder, getItem(position));
		return convertView;
	}

	void bind(final ViewHolder holder, final BaseDownloadInfo info) {
		holder.title.setText(info.getTitle());
		final IDownloadStateHelper helper = getStateHelper(info);
		final IFileTypeHelper typeHelper = FileType.fromId(info.getFileType()).getHelper();
		if (helper != null) {
			helper.initView(mContext, holder, info);
			// Set after initView so these texts replace whatever the helper wrote.
			if (info.getState() == BaseDownloadInfo.STATE_DOWNLOADING) {
				holder.state.setText(R.string.downloading);
			} else if (info.getState() == BaseDownloadInfo.STATE_FAILED) {
				holder.state.setText(R.string.download_failed);
			}
		} else {
			holder.desc.setText(R.string.download_finished);
			// The progress bar is removed from the layout, while the state line keeps its space.
			holder.progress.setVisibility(View.GONE);
			holder.state.setVisibility(View.INVISIBLE);
			// Without a file type helper the button is left blank and does nothing when clicked.
			holder.funBtn.setText(typeHelper != null ? typeHelper.getItemTextWhenFinished(mContext, info) : "");
		}
		// Listeners are set on every bind; otherwise a reused row would act on the task it showed
		// before.
		holder.funBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (helper != null) {
					helper.action(mContext, holder, info);
				} else if (typeHelper != null) {
					typeHelper.onClickWhenFinished(mContext, info);
				}
			}
		});
		holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mOnDeleteListener != null) {
					mOnDeleteListener.onDelete(info);
				}
			}
		});
	}

	private View createRow(Context context) {
		// 8 dp converted to pixels; at density 2.0 this is 16 px.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(pad, pad, pad, pad);

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		ViewHolder holder = new ViewHolder();
		holder.title = new TextView(context);
		holder.title.setTextColor(Color.BLACK);
		holder.desc = new TextView(context);
		holder.desc.setTextColor(Color.DKGRAY);
		holder.state = new TextView(context);
		holder.state.setTextColor(Color.DKGRAY);
		holder.progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// Matches the 0 to 100 percent the download worker stores as progress.
		holder.progress.setMax(100);
		texts.addView(holder.title);
		texts.addView(holder.desc);
		texts.addView(holder.state);
		texts.addView(holder.progress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		holder.funBtn = new Button(context);
		// Both buttons are non-focusable so they do not take focus from the list rows.
		holder.funBtn.setFocusable(false);
		holder.deleteBtn = new Button(context);
		holder.deleteBtn.setFocusable(false);
		holder.deleteBtn.setText(R.string.common_button_delete);
		row.addView(holder.funBtn);
		row.addView(holder.deleteBtn);
		row.setTag(holder);
		return row;
	}
}
