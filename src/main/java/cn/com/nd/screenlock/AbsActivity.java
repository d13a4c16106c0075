package cn.com.nd.screenlock;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the lock screen activities: keeps the activity and its context in fields that the
 * posted tasks and listeners read.
 */
public class AbsActivity extends Activity {
	protected Activity activity;
	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activity = this;
		context = this;
		super.onCreate(savedInstanceState);
	}
}
