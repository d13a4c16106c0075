/*
 * Draws a horizontal progress bar by stretching an empty background over the whole view and a full
 * drawable over the left progress-percent of the width. setProgress(int) jumps straight to a
 * value. setProgress(int, boolean) restarts at 0, and when animation is requested, onDraw adds one
 * and invalidates on each frame until the target is reached.
 */
package com.baidu.screenlock.core.theme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.screenlock.core.R;

/**
 * 进度条
 */
public class ThemePercentBarView extends View {
	private Drawable bg;

	private Drawable fullProgressDrawable;

	private int progress;
	
	private int end;
	
	private boolean needAnim = false;
	
	public ThemePercentBarView(Context context) {
		super(context);
		init();
	}

	public ThemePercentBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ThemePercentBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		bg = getResources().getDrawable(R.drawable.lcc_progress_empty);
		fullProgressDrawable = getResources().getDrawable(R.drawable.lcc_progress_full);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		bg.setBounds(0, 0, this.getWidth(), this.getHeight());
		bg.draw(canvas);

		// progress is read as a percent. For example, width 200 and progress 35 give endX 70.
		int endX = (this.getWidth()) * progress/100;
		fullProgressDrawable.setBounds(0, 0, endX, this.getHeight());
		fullProgressDrawable.draw(canvas);
        
		if (progress < end && needAnim) {
            progress++;
            this.invalidate();
        }
	}
	
	public void setProgress(int progress) {
        this.progress = progress;
        this.needAnim = false;
        invalidate();
    }
	
	public void setProgress(int progress, boolean needAnim) {
        // With needAnim false, the bar draws at 0 and stays there, since end only drives the
        // animation.
        this.progress = 0;
        this.end = progress;
        this.needAnim = needAnim;
        invalidate();
    }
}
