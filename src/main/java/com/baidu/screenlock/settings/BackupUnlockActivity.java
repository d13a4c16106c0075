/*
 * Lets the user choose a security question, or type their own, and give an answer, then stores the
 * pair through SettingsConfig. The list shows questions from a string array. Tapping a row whose
 * status text equals a set string clears the stored value; tapping any other row swaps the list
 * for the answer form. Confirming checks the inputs, clears the old value, joins question and
 * answer with "@", XORs every byte with 1 and saves the result. Confirm, the title back button and
 * the Back key each set BACKUP_UNLOCK_RESULT before finishing.
 */
package com.baidu.screenlock.settings;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.screenlock.core.lock.activity.SoakStatusBarActivity;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.nd.hilauncherdev.common.util.ToastUtil;

/**
 * 设置找回锁屏密码的问题与答案
 */
public class BackupUnlockActivity extends SoakStatusBarActivity {

	/**
	 * Loaded in init before the adapter is created; QuestionAdapter reads it directly for its
	 * count and row text.
	 */
	String[] question;
	LinearLayout questionLinearLayout, answerLinearLayout;
	TextView answerTitle;
	EditText answerContent,questionContent;

	public static int BACKUP_UNLOCK_RESULT = 1001;
	
	private ListView questionList;
	private Button answerOk;
	private QuestionAdapter questionAdapter;

	private void init() {
		question = getResources().getStringArray(2131492913);
		questionLinearLayout = (LinearLayout) findViewById(2131559253);
		answerLinearLayout = (LinearLayout) findViewById(2131559255);
		answerTitle = (TextView) findViewById(2131558440);
		answerContent = (EditText) findViewById(2131558441);
		questionContent = (EditText) findViewById(2131559256);
		answerOk = (Button) findViewById(2131559257);
		questionList = (ListView) findViewById(2131559254);
		questionAdapter = new QuestionAdapter(this,this);
		questionList.setAdapter(questionAdapter);
	}

	private void initListener() {
		questionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view,
					int position, long id) {
				TextView openStatus = (TextView) view.findViewById(2131558442);
				// The status view is looked up inside the tapped row; when its text equals that
				// string, the stored value is wiped and the answer form is not shown.
				if(getString(2131166096).equals(openStatus.getText())){
					SettingsConfig.getInstance(BackupUnlockActivity.this).setSafeBackupUnlock("");
					ToastUtil.show(BackupUnlockActivity.this, getString(2131166097));
				}else{
					questionLinearLayout.setVisibility(View.GONE);
					answerLinearLayout.setVisibility(View.VISIBLE);
					answerTitle.setText(question[position]);
					// Row 0 is the custom-question option, and it is the only row that shows
					// questionContent for typing the question.
					if(position==0){
						questionContent.setVisibility(View.VISIBLE);
					}else{
						questionContent.setVisibility(View.GONE);
					}
				}
			}
		});
		
		answerOk.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				if(answerContent.getText().length()==0){		
					ToastUtil.show(BackupUnlockActivity.this, getString(2131165943));
				}else if(answerContent.getText().toString().contains("@") || questionContent.getText().toString().contains("@")){
					ToastUtil.show(BackupUnlockActivity.this,getString(2131165944));
				}else if(questionContent.getVisibility()!=View.GONE && questionContent.getText().length()==0){
					ToastUtil.show(BackupUnlockActivity.this, getString(2131165942));
				}else{
					
					// The old value is cleared first, so if encryptionPasswrod saves nothing, no
					// old pair remains stored.
					SettingsConfig.getInstance(BackupUnlockActivity.this).setSafeBackupUnlock("");
					
					if(questionContent.getVisibility()==View.GONE){
						encryptionPasswrod(answerTitle.getText().toString(),answerContent.getText().toString());
					}else{
						if(questionContent.getText().length()==0){		
							ToastUtil.show(BackupUnlockActivity.this, getString(2131165942));
							return ;
						}
						// A typed question gets the "1、" prefix: a question "pet?" with answer
						// "rex" becomes "1、pet?@rex" before the byte step.
						encryptionPasswrod(  "1、"  + questionContent.getText().toString() 
								,answerContent.getText().toString());
					}
					Toast.makeText(getApplicationContext(), getString(2131166098), Toast.LENGTH_SHORT).show();	
					setResult(BACKUP_UNLOCK_RESULT);
					finish();
				}
			}
		});
	}

	
	// 问题与答案用符号@分割成字符串，传入第二个参数为 String.空则不设置密码
    public void encryptionPasswrod(String question, String answer){
		// A null or empty question or answer saves nothing; the value stays as the caller left it,
		// which here has just been cleared.
		if(question!=null && answer!=null &&  !question.equals("") && !answer.equals("")){
			StringBuilder stb = new StringBuilder();
			stb.append(question);
			stb.append("@");
			stb.append(answer);
			byte[] cypherArr = stb.toString().getBytes();
			for(int i=0; i< cypherArr.length; i++){
				// XOR with 1 flips the lowest bit of each byte, so 0x41 becomes 0x40; a second
				// pass over the bytes restores 0x41.
				cypherArr[i] ^= 1;//异或 加密
			}
			SettingsConfig.getInstance(this).setSafeBackupUnlock(new String (cypherArr));
		} 
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903225);
		soakStatusBar(2131559216);

        TextView title = (TextView) findViewById(2131558444);
		title.setText(2131165609);
		findViewById(2131558445).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastUtil.show(BackupUnlockActivity.this, getString(2131165945));
						setResult(BACKUP_UNLOCK_RESULT);
						finish();
					}
				});
		init();
		initListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key takes the same path as the title bar's back button, and the event is still
		// passed on to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ToastUtil.show(BackupUnlockActivity.this, getString(2131165945));
			setResult(BACKUP_UNLOCK_RESULT);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	} 
}
