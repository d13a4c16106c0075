/*
 * An empty frame whose every constructor chain only inflates the color toolbox layout into itself,
 * with no behavior of its own.
 */
package com.baidu.passwordlock.character;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.baidu.screenlock.core.R;

public class PwdCharSettingColorView extends FrameLayout {

	public PwdCharSettingColorView(Context context) {
		this(context, null);
	}

	public PwdCharSettingColorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PwdCharSettingColorView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		LayoutInflater.from(context).inflate(R.layout.bd_l_view_cha_toolbox_color, this, true);
	}

}
