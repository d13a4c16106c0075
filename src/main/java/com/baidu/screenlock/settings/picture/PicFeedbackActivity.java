/*
 * Collects an email and feedback text from the user, adds device and settings tags to the text,
 * and sends it on a background thread while a progress dialog shows. commitContent checks the
 * network, the email and the content in that order, and stops with a toast at the first failure.
 * The worker posts what 1 or 2 to commonHandler, which dismisses the dialog and shows the result.
 * isActivityDestroy, set in onDestroy, lets both the worker and the handler skip their work after
 * destruction. A second button opens a group-join link in a chat app and is hidden when neither of
 * two packages is enabled.
 */
package com.baidu.screenlock.settings.picture;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.screenlock.R;
import com.baidu.screenlock.adaptation.util.AdaptationAutoBootUtil;
import com.baidu.screenlock.adaptation.util.AdaptationPackageUtil;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.lock.activity.SoakStatusBarActivity;
import com.baidu.screenlock.core.lock.lockcore.manager.LockViewFactory;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.settings.v5feedback.FeedbackUtil;
import com.nd.hilauncherdev.common.util.TextUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;

/**
 * 锁屏反馈类
 * 
 */
public class PicFeedbackActivity extends SoakStatusBarActivity implements View.OnClickListener {
	/**
	 * 是否开启
	 */
	private static final String FLAG_IS_OPEN = "1";
	/**
	 * Tag values are strings, so they can be appended straight to the feedback text.
	 */
	private static final String FLAG_IS_NOT_OPEN = "0";
	/**
	 * 是否新用户
	 */
	private static final String FLAG_IS_NEW_USER = "1";
	private static final String FLAG_IS_NOT_NEW_USER = "0";

	private TextView tvTitle, tv_feedback_tip, tv_feedback_confirm, bt_feedback_qq_group;
	private EditText et_feedback_email, et_feedback_content;
	private View feedbackTitle;
	/**
	 * Set only in onDestroy; the send task and commonHandler read it to skip work once the
	 * activity is gone.
	 */
	boolean isActivityDestroy = false;
	/**
	 * Created in commitContent before the send task starts, so it is non-null whenever
	 * commonHandler gets a message from that task.
	 */
	ProgressDialog pd;
	/**
	 * Messages that arrive after the activity is destroyed are dropped. Otherwise every message
	 * first dismisses the progress dialog. what 1 means the send succeeded and shows a dialog
	 * whose confirm button finishes the activity; what 2 shows a failure toast.
	 */
	Handler commonHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (isActivityDestroy) {
				return;
			}
			pd.dismiss();
			switch (msg.what) {
			case 1:
				DialogInterface.OnClickListener confirmclick = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PicFeedbackActivity.this.finish();
					}
				};
				LockViewFactory.getAlertDialog(PicFeedbackActivity.this, getString(R.string.feedback_success), getString(R.string.feedback_success_notes), 
						confirmclick, true).show();
				break;
			case 2:
				Toast.makeText(PicFeedbackActivity.this, getString(R.string.feedback_failed), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 1.在反馈中标注锁屏设置选项的开启情况（是否开启桌面常驻）:home:1/0
	 * 
	 *
	 * 2.在反馈中标注厂商信息: mf:ZTE
	 *
	 * 3.在反馈中标注新/老用户: user:1/0
	 *
	 * 4.标注安全锁屏样式开关信息:color:1/0
	 *
	 * 5.通知栏权限
	 *
	 * @param originContent
	 * @return 返回在后部添加配置信息的content
	 */
	private String addConfig(String originContent) {
		// Each tag is appended after two spaces, for example "app crashes" becomes "app crashes
		// user:0  mf:<maker>  home:1  color:0  noti:1"; if an exception is thrown partway, the
		// tags added so far are kept.
		String content = originContent;
		try {
			if(SettingsConfig.isNewUser(getApplicationContext())){
				content += "  user:" + FLAG_IS_NEW_USER;
			}else{
				content += "  user:" + FLAG_IS_NOT_NEW_USER;
			}
			String mf = Build.MANUFACTURER;
			// The maker tag is left out when the build reports no manufacturer.
			if(mf != null &&!mf.equals("")){
				content += "  mf:" +mf;
			}
			if(SettingsConfig.getInstance(getApplicationContext()).getSettingsOpenFloatLock()){//是否开启锁屏桌面常驻
				content += "  home:" + FLAG_IS_OPEN;
			}else{
				content += "  home:" + FLAG_IS_NOT_OPEN;
			}
			
			// color is 1 only when the safe lock type is not type_safe_none and the latest-style
			// setting is on; if either condition fails it is 0.
			if(!"type_safe_none".equals(SettingsConfig.getInstance(getApplicationContext()).getLockSafeType()) &&
					SettingsConfig.getInstance(getApplicationContext()).getSettingsOpenLatestStyle()){//是否开启最新样式（针对安全类锁屏）
				content += "  color:" + FLAG_IS_OPEN;
			}else{
				content += "  color:" + FLAG_IS_NOT_OPEN;
			}

			// The noti tag is added only on API 18 and above and is absent on older systems.
			if(Build.VERSION.SDK_INT>=18){
				if (AdaptationAutoBootUtil.isAdaptNotifications(getApplicationContext())) {
					content += "  noti:" + FLAG_IS_OPEN;
				} else {
					content += "  noti:" + FLAG_IS_NOT_OPEN;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	private void autoSolve(String contentStr) {
		if (contentStr.toLowerCase().contains("home")) {
			SettingsConfig.getInstance(getApplicationContext()).getSettingsOpenFloatLock();
		}
	}

	private void commitContent() {
		// Each failed check shows a toast and returns before a dialog is created or a task starts.
		if (!FeedbackUtil.checkNetConnection(this)) {
			Toast.makeText(this, getString(R.string.no_net_connection), Toast.LENGTH_SHORT).show();
			return;
		}
		
		final String email = et_feedback_email.getText().toString();
		final String content = et_feedback_content.getText().toString();
		// The email is only checked for being non-empty; its format is not validated.
		boolean isEmailOk = !TextUtil.isEmpty(email);
		if (!isEmailOk) {
			Toast.makeText(PicFeedbackActivity.this, getString(R.string.feedback_no_email), Toast.LENGTH_SHORT).show();
			return;
		}
		// Text made up only of whitespace counts as empty and is rejected.
		if (content == null || content.trim().length() == 0) {
			Toast.makeText(PicFeedbackActivity.this, getString(R.string.feedback_no_content), Toast.LENGTH_SHORT).show();
			return;
		}
		autoSolve(content);
		// The tagged text is what gets sent, while autoSolve sees only the user's own text.
		String contentS = addConfig(content);
		final String config = contentS;
		pd = new ProgressDialog(this);
		pd.setMessage(getString(R.string.feedback_is_send));
		// Shown before the task starts, so commonHandler always has a dialog to dismiss.
		pd.show();
		
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				// If the activity was destroyed before the task ran, nothing is sent and no
				// message is posted; onDestroy has already closed the dialog.
				if(!isActivityDestroy){
					boolean result = FeedbackUtil.sendFeedBack(PicFeedbackActivity.this, config, email);
					Message msg = new Message();
					// what 1 means success and 2 means failure, matching the cases in
					// commonHandler.
					if (result) {
						msg.what = 1;
					} else {
						msg.what = 2;
					}
					commonHandler.sendMessage(msg);
				}
			}
		});
	}

	private void initView() {
		feedbackTitle = findViewById(R.id.back);
		tv_feedback_confirm = (TextView) findViewById(R.id.tv_feedback_confirm);
		et_feedback_content = (EditText) findViewById(R.id.et_feedback_content);
		et_feedback_email = (EditText) findViewById(R.id.et_feedback_email);
		bt_feedback_qq_group = (TextView) findViewById(R.id.bt_feedback_qq_group);
		tvTitle = ((TextView) findViewById(R.id.title_text));

		// The null check allows a layout that has no title view.
		if (tvTitle != null) {
			tvTitle.setText(R.string.activity_title_feedback);
		}

		tv_feedback_tip = (TextView) findViewById(R.id.tv_feedback_tip);
		tv_feedback_tip.setText(Html.fromHtml(getString(R.string.feedback_tip)));
		((TextView)findViewById(R.id.feddback_email_note)).setText(Html.fromHtml(getString(R.string.feedback_email_note)));
		((TextView)findViewById(R.id.feddback_content_note)).setText(Html.fromHtml(getString(R.string.feedback_content_note)));
		tv_feedback_tip.setMovementMethod(LinkMovementMethod.getInstance());

		feedbackTitle.setOnClickListener(this);
		tv_feedback_confirm.setOnClickListener(this);

		bt_feedback_qq_group.setOnClickListener(this);
		bt_feedback_qq_group.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		String qq = SettingsConfig.getInstance(getApplicationContext()).getSettingsQQGroupId();
		// The hint ends with the stored group id, so the user sees the id together with the
		// instructions.
		et_feedback_content.setHint(getString(R.string.feedback_content_hint)+qq);
		// The button stays visible if either package is enabled and is hidden only when both are
		// not.
		if (!AdaptationPackageUtil.isApplicationEnable(getApplicationContext(), "com.tencent.mobileqq")
				&& !AdaptationPackageUtil.isApplicationEnable(getApplicationContext(), "com.tencent.qqlite")) {
			// 没有安装手机QQ,不支持跳转
			bt_feedback_qq_group.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置点击手Q进群按钮
	 */
	private void joinQQGroup() {
		// The tap is recorded in analytics before the link is launched, so it is counted even if
		// the launch fails.
		HiAnalytics.instance(this).submitEvent(this, 39600202, "1");
		
		String qq_number = SettingsConfig.getInstance(getApplicationContext()).getSettingsQQGroupCode();
		Intent intent = new Intent();
		// The stored group code is appended, unencoded, to the end of the link.
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qq_number));

		try {
			// If no app can handle the link, startActivity throws and a long toast reports the
			// failure instead of crashing.
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), getString(R.string.fail_to_join_qq_group), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131559524:
			finish();
			break;
		case R.id.tv_feedback_confirm:
			commitContent();
			break;
		case R.id.bt_feedback_qq_group:
			joinQQGroup();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 去除title
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// setContentView has to come before initView, which looks up views in this layout.
		setContentView(R.layout.adaptation_view_pic_feedback);
		soakStatusBar(2131559216);
		initView();
	}

	@Override
	protected void onDestroy() {
		// The flag is set first, so a message that arrives later or a task that has not started
		// yet sees the activity as gone.
		isActivityDestroy = true;
		// pd is null if the user never submitted, so the check avoids a null dereference.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		super.onDestroy();
	}
}
