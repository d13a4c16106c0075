/*
 * Screen with two buttons. The load button loads a native library from a fixed path on external
 * storage through LibManager, shows a toast, opens LockMainActivity and finishes. The cancel
 * button only finishes.
 */
package com.baidu.screenlock.lockcore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.screenlock.R;
import com.baidu.screenlock.lockcore.application.LibManager;

public class LibraryInitialActivity extends Activity implements View.OnClickListener {

	private Button btnDownload;
	private Button btnCancel;
	
	@Override
	public void onClick(View view) {
		// Dispatches on the clicked view's id, so both buttons share this one listener.
		switch (view.getId()) {
		case R.id.library_down_btn:
			// The path is built on the external storage root each time the button is pressed.
			String txtPath = Environment.getExternalStorageDirectory().getAbsolutePath() 
					+ "/91zns/libs/liblockscreen.so";
			LibManager.load(getApplicationContext(), txtPath);
			Toast.makeText(getApplicationContext(), "加载Library成功", Toast.LENGTH_SHORT).show();
			// Finishing after the start removes this screen from the back stack, so Back does not
			// return to it.
			startActivity(new Intent(this, LockMainActivity.class));
			finish();
			break;
		case R.id.library_cancel_btn:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the lookups below, or the buttons are null.
		setContentView(R.layout.activity_library_intial);
		
		btnDownload = (Button) findViewById(R.id.library_down_btn);
		btnCancel = (Button) findViewById(R.id.library_cancel_btn);
		
		btnDownload.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}
	
}
