/*
 * Base for the picture settings screens: it makes the status bar translucent, places an inflated
 * title layout above the preference list, and pads that title by the status-bar height so it is
 * not drawn under the bar. Subclasses call setTitleAndContent and then soakStatusBar from
 * onCreate.
 */
package com.baidu.screenlock.settings.picture;

import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.common.util.DisplayUtils;

public class PicSettingActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}
	
	protected void setTitleAndContent(int resId, int xmlId) {
		try {
			// The file name is set before the XML loads, so the preferences read and write the
			// "settings" file.
			getPreferenceManager().setSharedPreferencesName("settings");
			addPreferencesFromResource(xmlId);
			ViewGroup v = (ViewGroup) findViewById(android.R.id.content);
			
			// Move the preference list into a container placed below the inflated title layout
			FrameLayout content = new FrameLayout(PicSettingActivity.this);
			// The loop runs once per original child but always moves index 0, so order is kept:
			// children [A, B] end up in the container as A then B.
			for (int i = v.getChildCount() - 1; i >= 0; i--) {
				View child = v.getChildAt(0);
				v.removeViewAt(0);
				content.addView(child);
			}
			LinearLayout linearLayout = new LinearLayout(PicSettingActivity.this);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			// Inflating the title into the vertical layout first puts it on top, and the container
			// added next fills the rest.
			View.inflate(PicSettingActivity.this, resId, linearLayout);
			linearLayout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			v.addView(linearLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void soakStatusBar(int id) {
		// Padding is only added on API 19 and above, where the translucent status flag set in
		// onCreate takes effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// >=4.4
			try {
				View title = findViewById(id);
				if (title != null && title instanceof ViewGroup) {
					ViewGroup titleViewGroup = (ViewGroup) title;
					// Adds to the existing top padding, so a second call on the same view would
					// add the height again. A missing id or a view that is not a ViewGroup is left
					// alone.
					titleViewGroup.setPadding(titleViewGroup.getPaddingLeft(),
							titleViewGroup.getPaddingTop()
									+ DisplayUtils.getStatusBarHeight(this),
							titleViewGroup.getPaddingRight(),
							titleViewGroup.getPaddingBottom());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
