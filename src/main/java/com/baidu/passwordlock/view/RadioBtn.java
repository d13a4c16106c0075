/*
 * A text button for a RadioGroupLayout that shows selection by opacity, fully opaque when selected
 * and slightly faded otherwise.
 */
package com.baidu.passwordlock.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;

class RadioBtn extends TextView{

	final RadioGroupLayout owner;


	public RadioBtn(RadioGroupLayout owner, Context context) {
		super(context);
		this.owner = owner;
		this.setTextColor(Color.parseColor("#828282"));
		this.setTextSize(14);
	}

	@Override
	public void setSelected(boolean selected) {
		// The parent call runs first so the selected state still updates drawable states before
		// the alpha marks the choice.
		super.setSelected(selected);

		if (selected) {
			ViewHelper.setAlpha(this, 1.0f);
		} else {
			ViewHelper.setAlpha(this, 0.8f);
		}
	}

}
