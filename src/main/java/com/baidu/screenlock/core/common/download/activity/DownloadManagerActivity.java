/*
 * Screen listing every task held by the download service. onCreate builds the header, empty text
 * and list, registers for the service's state broadcast and binds a
 * DownloadServerServiceConnection. refresh reloads the list from the service on connection, on
 * every broadcast and after a delete. Deletes go through DownloadUtil.cancelNormalTask, which also
 * removes the files, and onDestroy unregisters and unbinds.
 */
package com.baidu.screenlock.core.common.download.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.download.DownloadServerServiceConnection;
import com.baidu.screenlock.core.common.download.DownloadUtil;
import com.baidu.screenlock.core.common.download.core.model.AbstractDownloadManager;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;
import com.baidu.screenlock.core.common.download.core.model.CommonCallBack;
import com.baidu.screenlock.core.common.download.core.model.DownloadServerService;
import com.baidu.screenlock.core.common.widget.HeaderView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 下载管理：列出下载服务中的全部任务，可暂停、继续、删除；收到状态广播时刷新
 */
public class DownloadManagerActivity extends Activity {

	private DownloadServerServiceConnection mConnection;
	private DownloadAdapter mAdapter;
	private TextView mEmptyView;

	/**
	 * Any broadcast with the service action triggers a full reload, whatever task or state it
	 * names.
	 */
	private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		HeaderView header = new HeaderView(this);
		header.setTitle(getString(R.string.downloadmanager_title));
		header.setGoBackListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(header);

		mEmptyView = new TextView(this);
		mEmptyView.setText(R.string.downloadmanager_prompt_no_data);
		mEmptyView.setTextColor(Color.DKGRAY);
		root.addView(mEmptyView);

		ListView listView = new ListView(this);
		mAdapter = new DownloadAdapter(this);
		mAdapter.setOnDeleteListener(new DownloadAdapter.OnDeleteListener() {
			public void onDelete(BaseDownloadInfo info) {
				DownloadUtil.getInstance(DownloadManagerActivity.this).cancelNormalTask(info.getIdentification(),
						new AbstractDownloadManager.ResultCallback() {
							public void getResult(Object result) {
								// The result is ignored: the list reloads whether or not the
								// cancel succeeded. This runs on the main thread because
								// DownloadUtil posts its callbacks there.
								refresh();
							}
						});
			}
		});
		listView.setAdapter(mAdapter);
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		registerReceiver(mStateReceiver, new IntentFilter(DownloadServerService.sBroadcastAction));
		// Built with the application context; onDestroy unbinds it.
		mConnection = new DownloadServerServiceConnection(getApplicationContext());
		mConnection.bindDownloadService(new CommonCallBack<Boolean>() {
			public void invoke(Boolean... params) {
				// Also called with FALSE when binding fails; refresh then returns early because
				// nothing is bound.
				refresh();
			}
		});
	}

	/**
	 * 用服务中的任务重建列表（须在主线程调用）
	 */
	void refresh() {
		// Once isBind is true, getDownloadTasks gets the service without waiting; a null map
		// leaves the list empty.
		if (isFinishing() || mConnection == null || !mConnection.isBind()) {
			return;
		}
		Map<String, BaseDownloadInfo> tasks = mConnection.getDownloadTasks();
		ArrayList<BaseDownloadInfo> items = new ArrayList<BaseDownloadInfo>();
		if (tasks != null) {
			items.addAll(tasks.values());
		}
		mAdapter.setItems(items);
		// The empty text shows above an empty list and is hidden otherwise.
		mEmptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onDestroy() {
		try {
			// Guarded because unregistering a receiver that is not registered throws.
			unregisterReceiver(mStateReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mConnection != null) {
			mConnection.unBindDownloadService();
		}
		super.onDestroy();
	}
}
