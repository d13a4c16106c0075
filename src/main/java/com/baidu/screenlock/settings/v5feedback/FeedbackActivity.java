/*
 * Collects a feedback message and a contact email, checks them, appends tagged device and setting
 * flags, and sends the result through FeedbackUtil.sendFeedBack on a worker thread. The worker
 * reports back through commonHandler on the main thread with message 1 for success or 2 for
 * failure. The progress dialog pd is shown while sending. isActivityDestroy, set in onDestroy,
 * stops both the worker and the handler from acting once the activity is gone. A second button
 * opens a group-join link in an external app and is hidden when neither package named by ID_QQ or
 * ID_QQ_LITE is enabled.
 */
package com.baidu.screenlock.settings.v5feedback;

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
import com.nd.hilauncherdev.common.util.StringUtils;
import com.nd.hilauncherdev.common.util.ThreadUtil;

public class FeedbackActivity extends SoakStatusBarActivity implements
		View.OnClickListener {

	private View feedbackTitle;
	private TextView tv_feedback_confirm; 
	
	private EditText et_feedback_content; 
	private EditText et_feedback_email; 
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, or Android throws, so this
		// comes before super.onCreate and setContentView.
		getWindow()
				.requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		soakStatusBar(R.id.common_header_layout);
		initView();
	}

	@Override
	protected void onDestroy() {
		// The flag is set first so that a worker still running, or a handler message still queued,
		// skips its work instead of touching a dying activity.
		isActivityDestroy = true;
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		super.onDestroy();
	}
	 
	/**
	 * Appends one tag per setting, each starting with two spaces, to the user's text. For example,
	 * "hi" from a new user on maker X, with the float lock off, becomes "hi  user:1  mf:X  home:0
	 * color:0  noti:1". If a call throws, the tags appended so far are kept and the rest are
	 * dropped.
	 */
	private String addConfig(String content){
		try{
			// 添加指定头标 
			if(SettingsConfig.isNewUser(this.getApplicationContext())){
				content += (FLAG_USER + FLAG_IS_NEW_USER);
			}else{ 
				content += (FLAG_USER + FLAG_IS_NOT_NEW_USER);
			}
			
			// A null or empty manufacturer leaves out the mf tag entirely, rather than sending an
			// empty value.
			String factory = Build.MANUFACTURER;
			if(factory != null && !factory.equals("")){
				content += (FLAG_MF + factory);
			} 
			
			if(SettingsConfig.getInstance(this.getApplicationContext()).getSettingsOpenFloatLock()){
				content += (FLAG_HOME + FLAG_IS_OPEN );
			}else{
				content += (FLAG_HOME + FLAG_IS_NOT_OPEN);
			}
			
			// Color is reported as 1 only when a lock safe type other than "type_safe_none" is set
			// and the latest style is also on; either condition failing gives 0.
			if(!"type_safe_none".equals(SettingsConfig.getInstance(this.getApplicationContext()).getLockSafeType()) 
					&& SettingsConfig.getInstance(this.getApplicationContext()).getSettingsOpenLatestStyle()){
				content += (FLAG_COLOR + FLAG_IS_OPEN );
			}else{
				content += (FLAG_COLOR + FLAG_IS_NOT_OPEN);
			}
			
			// Below API 18 (JELLY_BEAN_MR2) no noti tag is written at all, so the server sees four
			// tags instead of five.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
				if(AdaptationAutoBootUtil.isAdaptNotifications(this.getApplicationContext())){
					content += (FLAG_NOTI + FLAG_IS_OPEN );
				}else{
					content += (FLAG_NOTI + FLAG_IS_NOT_OPEN);
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		} 
		return content;
	}
	
	private void autoSolve(String content){
		if(content.toLowerCase().contains("home")){
			SettingsConfig.getInstance(this.getApplicationContext()).getSettingsOpenFloatLock();
		}
	}
	
	/**
	 * Runs three checks in order: network connectivity, non-empty mail, then non-blank content.
	 * The first check that fails shows its own toast and returns before anything is sent. Mail is
	 * tested only for emptiness, not format. Whitespace-only content is rejected, but accepted
	 * content is sent untrimmed.
	 */
	private void commitContent() {
		if(!FeedbackUtil.checkNetConnection(FeedbackActivity.this)){
			Toast.makeText(FeedbackActivity.this, getString(R.string.no_connect_feedback_tip), Toast.LENGTH_SHORT).show();
			return;
		} 
		final String mail = et_feedback_email.getText().toString();
		String content = et_feedback_content.getText().toString();
		boolean flag = true;
		if(StringUtils.isEmpty(mail)){
			flag = false;
		}
		if(!flag){
			Toast.makeText(FeedbackActivity.this, getString(R.string.feedback_input_mail_tip), Toast.LENGTH_SHORT).show();
			return;
		} 
		if(content == null || content.trim().length() == 0){
			Toast.makeText(FeedbackActivity.this, getString(R.string.feedback_input_content_tip), Toast.LENGTH_SHORT).show();
			return;
		}
		autoSolve(content);
		content = addConfig(content);
		// The Runnable can only capture effectively final locals, hence this copy of the tagged
		// content and the final mail.
		final String mcontent = content;
		// A fresh dialog is made on each submit and stored in pd, so that onDestroy and the
		// handler can both dismiss it.
		pd = new ProgressDialog(FeedbackActivity.this);   
		pd.setMessage(getString(R.string.feedback_commiting_tip));
	    pd.show(); 
	    ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				// The flag is checked only before the blocking send; a destroy during the send is
				// caught by the check in handleMessage instead.
				if (!isActivityDestroy) {
					boolean ret = FeedbackUtil.sendFeedBack(FeedbackActivity.this ,mcontent, mail);
					Message msg = new Message();
					if(ret){
						msg.what = 1;
					}else{
						msg.what = 2;
					}
					// The message is queued on commonHandler, so the UI work in handleMessage runs
					// on the main thread, not on this worker.
					commonHandler.sendMessage(msg);
				}
			}
		});
	}
	
	ProgressDialog pd;
	boolean isActivityDestroy = false;
	/**
	 * A Handler built with no looper binds to the creating thread's looper, which for this field
	 * initializer is the main thread.
	 */
	Handler commonHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (isActivityDestroy) {
				return;
			}
			// pd is always assigned in commitContent before the worker starts, so it is set
			// whenever a message arrives.
			pd.dismiss();
			switch (msg.what) {
			case 1:
				// On success, a dialog is shown whose button closes the whole screen.
				DialogInterface.OnClickListener l = new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						FeedbackActivity.this.finish();
					}};
				LockViewFactory.getAlertDialog(FeedbackActivity.this, getString(R.string.tips_dialog_sendresult_md),
						getString(R.string.tips_dialog_sendresult_msg), l,
						true).show();
				break;
			// On failure, only a toast is shown, so the typed text stays in place for another try.
			case 2:
				Toast.makeText(FeedbackActivity.this, getString(R.string.sending_faild),
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	private TextView tvTitle; 

	private TextView bt_feedback_qq_group;
	
	/**
	 * Must run after setContentView, since every lookup reads the inflated layout; the title text
	 * view is null-checked, but the other views are assumed to exist.
	 */
	private void initView() {
		feedbackTitle = findViewById(R.id.feedback_title);
		tv_feedback_confirm = (TextView)findViewById(R.id.tv_feedback_confirm);
		et_feedback_content = (EditText)findViewById(R.id.et_feedback_content); 
		et_feedback_email = (EditText)findViewById(R.id.et_feedback_email);
		bt_feedback_qq_group = (TextView)findViewById(R.id.bt_feedback_qq_group);
		tvTitle = (TextView)findViewById(R.id.tv_common_header_title);
		if (tvTitle != null) {
			tvTitle.setText(R.string.menu_creditsdetail_setting_advice);
		}
		
		((TextView) findViewById(R.id.tv_feedback_mail_tip)).setText(Html.fromHtml(getString(R.string.feedback_mail_tip)));
		((TextView) findViewById(R.id.feedback_content_tip)).setText(Html.fromHtml(getString(R.string.feedback_content_tip)));
		
		feedbackTitle.setOnClickListener(this);
		tv_feedback_confirm.setOnClickListener(this);
		bt_feedback_qq_group.setOnClickListener(this);
		bt_feedback_qq_group.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		String qq_group_id = SettingsConfig.getInstance(this.getApplicationContext()).getSettingsQQGroupId();
		// The hint shows the stored group id appended directly after the hint text.
		et_feedback_content.setHint(getString(R.string.feedback_content_hint)+qq_group_id);
		// The button is hidden only when both packages are disabled or absent; one enabled package
		// is enough to keep it.
		if(!AdaptationPackageUtil.isApplicationEnable(this.getApplicationContext(), ID_QQ) && !AdaptationPackageUtil.isApplicationEnable(this.getApplicationContext(), ID_QQ_LITE)){
			bt_feedback_qq_group.setVisibility(View.GONE);
		}
	} 
	
	/**
	 * Logs an analytics event, then fires an intent carrying only data: PARAM_MQQ followed by the
	 * stored group code. With no component set, the system picks the app by URI scheme. If no app
	 * can handle it, startActivity throws, which is caught and shown as a toast.
	 */
	private void joinQQGroup(){
		HiAnalytics.instance(this).submitEvent(this, 39600202, "1");
		String group_code = SettingsConfig.getInstance(this.getApplicationContext()).getSettingsQQGroupCode();
		Intent intent = new Intent();
		intent.setData(Uri
				.parse(PARAM_MQQ+group_code));
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this.getApplicationContext(), getString(R.string.open_qq_fail_tip), Toast.LENGTH_LONG).show();
		} 
	}
	
	@Override
	public void onClick(View arg0) {
		// Handles clicks on the three views registered in initView: the title closes the screen,
		// confirm submits, and the group button opens the group link.
		switch (arg0.getId()) {
		case R.id.feedback_title:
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

	/**
	 * Package names checked in initView to decide whether the group button is shown.
	 */
	private static final String ID_QQ = "com.tencent.mobileqq"; 
	private static final String ID_QQ_LITE = "com.tencent.qqlite"; 
	
	/**
	 * The group code is appended to the end of this prefix to form the intent URI.
	 */
	private static final String PARAM_MQQ = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";

	/**
	 * Tags written by addConfig; each starts with two spaces to keep it apart from the user's text
	 * and from the previous tag.
	 */
	private static final String FLAG_USER = "  user:";
	private static final String FLAG_MF = "  mf:";
	private static final String FLAG_HOME = "  home:";
	private static final String FLAG_COLOR = "  color:";
	/**
	 * Values follow their tag: 1 means yes or on, 0 means no or off.
	 */
	private static final String FLAG_IS_NOT_NEW_USER = "0";
	private static final String FLAG_IS_NEW_USER = "1";
	private static final String FLAG_IS_NOT_OPEN = "0";
	private static final String FLAG_IS_OPEN = "1";

	private static final String FLAG_NOTI = "  noti:";

}
