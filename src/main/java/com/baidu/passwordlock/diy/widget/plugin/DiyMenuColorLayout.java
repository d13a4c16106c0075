/*
 * Color picker strip on a black background that keeps one tag view's color in step with it: each
 * color change runs the parent picker's own handling first, then is copied to the tag view if one
 * is set.
 */
package com.baidu.passwordlock.diy.widget.plugin;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.baidu.passwordlock.diy.util.DiyColorTagInterface;
import com.baidu.passwordlock.diy.widget.character.DiyCharacterColorSelectLayout;

public class DiyMenuColorLayout extends DiyCharacterColorSelectLayout {
	private DiyColorTagInterface mTagView;
	
	public DiyMenuColorLayout(Context context) {
		this(context, null);
	}

	public DiyMenuColorLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DiyMenuColorLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setBackgroundColor(Color.BLACK);
	}
	
	@Override
	protected void onColorChange(int color) {
		super.onColorChange(color);
		
		if (mTagView != null) {
			mTagView.setColor(color);
		}
	}
	
	public void setTagView(DiyColorTagInterface tagView) {
		mTagView = tagView;
		// tagView must not be null, since its current color is read at once to seed the picker.
		this.setSelectColor(tagView.getColor());
	}

}
