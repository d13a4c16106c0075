/*
 * Shows a download screen for an upgrade package and updates it from SoftUpdateDownloadThread's
 * messages. onCreate reads the URL and NAME extras, binds the views, then starts the thread with
 * mHandler. The handler runs on the thread that built the activity, so it can touch views: it
 * moves the progress bar and text, opens the package installer on completion, or shows a toast and
 * closes on failure. The stop button stops the thread and finishes the activity.
 */
package com.baidu.screenlock.core.upgrade.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.upgrade.utils.StringTool;

/**
 * 下载更新文件的等待对话框
 */
public class WaitForDownloadDialog extends Activity {

	/**
	 * 目标URL
	 */
	private String url = null;
	/**
	 * 保存到本地的名称
	 */
	String name = null;

	// 名称显示
	private TextView nameView = null;

	// 进度条
	ProgressBar bar = null;

	// 下载百分比
	TextView progressTextView = null;

	// 提示
	private TextView tipView = null;

	// 停止按钮
	private Button stopView = null;

	// 下载线程
	SoftUpdateDownloadThread mSoftUpdateDownloadThread;

	// 消息处理
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only codes 1000 to 1003 are acted on; any other code is ignored. Sizes arrive in the
			// message Bundle under downloadedSize and fileSize.
			switch (msg.what) {
			// 和服务器通信失败
			case 1000: {
				Toast.makeText(WaitForDownloadDialog.this,
						R.string.soft_update_download_failed,
						Toast.LENGTH_SHORT).show();
				WaitForDownloadDialog.this.finish();
				break;
			}
			// 下载完成
			case 1001: {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The installer is pointed at sDIR_HOME/name.apk, so the NAME extra must be the
				// saved file's base name without the .apk suffix.
				intent.setDataAndType(
						Uri.parse("file://" + UpdateBaseInfo.sDIR_HOME + "/"
								+ name + ".apk"),
						"application/vnd.android.package-archive");
				WaitForDownloadDialog.this.startActivity(intent);
				WaitForDownloadDialog.this.finish();
				break;
			}
			// 更新下载进度
			case 1002: {
				Bundle bundle = msg.getData();
				long downloadedSize = bundle.getLong("downloadedSize", 0);
				long fileSize = bundle.getLong("fileSize", 0);
				// Guards the long division, since a size of 0 would throw ArithmeticException.
				// Multiplying first keeps precision: 512000 of 2048000 bytes gives 51200000 /
				// 2048000 = 25, whereas dividing first would give 0.
				if (fileSize == 0) {
					bar.setProgress(0);
				} else {
					bar.setProgress((int) (100 * downloadedSize / fileSize));
				}
				progressTextView
						.setText(StringTool.parseLongToKbOrMb(downloadedSize, 2)
								+ " / "
								+ StringTool.parseLongToKbOrMb(fileSize, 2));
				break;
			}
			// 更新初始化进度
			case 1003: {
				Bundle bundle = msg.getData();
				long fileSize = bundle.getLong("fileSize", 0);
				progressTextView.setText("0 / "
						+ StringTool.parseLongToKbOrMb(fileSize, 2));
				break;
			}
			}
		}
	};

	// 初始化底部显示的值
	private void initBottomView() {
		// 提示
		tipView = (TextView) findViewById(R.id.download_tip);
		tipView.setTextColor(Color.BLUE);

		// 进度
		progressTextView = (TextView) findViewById(R.id.download_progress_text);
		progressTextView.setText("0 / 0");
	}

	// 初始化进度显示的值
	private void initProgressView() {
		bar = (ProgressBar) findViewById(R.id.download_progress_bar);
		bar.setProgress(0);
	}

	// 初始化停止按钮的状态
	private void initStopView() {
		stopView = (Button) findViewById(R.id.stop_download);
		stopView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The thread field is assigned in onCreate, before the button can be clicked.
				mSoftUpdateDownloadThread.stopThread();
				WaitForDownloadDialog.this.finish();
			}
		});
	}

	// 初始化顶部内容
	private void initTopView() {
		nameView = (TextView) findViewById(R.id.download_name);
		nameView.setText(name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upgrade_dialog_waitfor_download);

		url = getIntent().getStringExtra("URL");
		name = getIntent().getStringExtra("NAME");
		// 初始化顶部显示
		initTopView();
		// 初始化进度显示
		initProgressView();
		// 初始化底部显示
		initBottomView();
		// 初始化停止按钮显示
		initStopView();
		// 启动下载线程
		mSoftUpdateDownloadThread = new SoftUpdateDownloadThread(mHandler, url, name);
		// Started last because cases 1002 and 1003 write to bar and progressTextView, which the
		// init methods above must already have bound.
		mSoftUpdateDownloadThread.start();
	}
}
