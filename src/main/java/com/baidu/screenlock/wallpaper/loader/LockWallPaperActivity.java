/*
 * Runs a wallpaper picking flow. The back image closes the screen, and the local button opens
 * WallPaperSelectActivity for a result. When that screen returns OK with a "paperItem" extra, this
 * activity passes the same item back to its own caller and finishes. Any other outcome leaves it
 * open.
 */
package com.baidu.screenlock.wallpaper.loader;

import com.baidu.screenlock.core.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.passwordlock.theme.WallPaperItem;
import com.baidu.passwordlock.theme.WallPaperSelectActivity;

/**
 * Lets the user pick a lock screen wallpaper and hands the chosen item back to the caller.
 */
public class LockWallPaperActivity extends Activity {
	/**
	 * Tags the launch of the selection screen so onActivityResult can tell that result apart from
	 * others.
	 */
	public static final int CODE_REQUEST_LOCAL = 100;
	private ImageView layoutBk;
	private Button btnLocal;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that have another request code, are cancelled or carry no intent are ignored,
		// and the activity stays open.
		if(requestCode == CODE_REQUEST_LOCAL && resultCode == Activity.RESULT_OK){
			if (data == null) return;
			Bundle bundle = data.getExtras();
			WallPaperItem paperNub = (WallPaperItem)bundle.getSerializable("paperItem");
			// If the extra holds no item, no result is set and the screen stays up.
			if (paperNub != null){
				Log.e("onActivityResult", paperNub.getPaperType().toString() + "::" + paperNub.getPaperOriginal());
				// A new intent carries only the item, under the same "paperItem" key, so the
				// caller reads it the same way this activity did.
				Intent intent = new Intent();
				Bundle picture = new Bundle();
				picture.putSerializable("paperItem", paperNub);
				intent.putExtras(picture);
				setResult(Activity.RESULT_OK,intent);
				finish();
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_lock_wall_paper);
		// Both listener fields are set during construction, before onCreate runs, so they are
		// non-null when attached here.
		btnLocal = (Button)findViewById(R.id.btn_local);
		btnLocal.setOnClickListener(selectLocalListener);
		layoutBk = (ImageView)findViewById(R.id.top_img_back_left_andom_frame);
		layoutBk.setOnClickListener(onBackClickListener);
	}
	private View.OnClickListener onBackClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	private View.OnClickListener selectLocalListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent i = new Intent(LockWallPaperActivity.this,WallPaperSelectActivity.class);
			startActivityForResult(i, CODE_REQUEST_LOCAL);
		}
	};
}
