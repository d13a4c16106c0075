/*
 * Adds nothing to PwdBaseCharSettingContainer: the constructors chain to the three-argument super
 * with null attributes and style 0, and initView only calls the base.
 */
package com.baidu.passwordlock.character;

import android.content.Context;
import android.util.AttributeSet;

public class PwdCharIconSettingContainer extends PwdBaseCharSettingContainer {

	public PwdCharIconSettingContainer(Context context) {
		this(context, null);
	}

	public PwdCharIconSettingContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PwdCharIconSettingContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	
	@Override
	public void initView() {
		super.initView();
	}

}
