/*
 * Lays out three image buttons in a row and reports which one was tapped as index 0, 1 or 2 to the
 * EditSelectionListener given to setListener. The left and right buttons are inset by a margin
 * resource, and the center button is centered. Placement and click wiring happen in onLayout, only
 * once all three button fields are set.
 */
package cn.com.nd.locker.widget;

import com.baidu.screenlock.core.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.com.nd.locker.core.customview.BaseLockerLayout;

public class EditView extends BaseLockerLayout implements View.OnClickListener {
	private int selectedIndex=0;
	ImageView centerButton;
	ImageView leftButton;
	ImageView rightButton;
	int margin=0;
	private EditSelectionListener listener;
	public EditView(Context context) {
		super(context);
		
		context2=context;
		init();
	}
	public EditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		context2=context;
		init();
	}
	public EditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		context2=context;
		init();
	}
	
	private void init(){
		// This is the inset applied to the left and right buttons in onLayout.
		margin=getResources().getDimensionPixelSize(R.dimen.button_margin);
		
	}

	private Context context2;
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Placement is skipped until all three buttons are assigned.
		if (leftButton == null || centerButton == null || rightButton == null)
			return;
		// The left button's size is used for every button, except that the right button's left
		// edge uses its own width.
		int width=leftButton.getWidth();
		int height=leftButton.getHeight();
		
		// Coordinates are relative to this view, hence r-l and b-t, and each button is centered
		// vertically. With height 600 and button height 100, the top is 250 and the bottom is 350.
		if (leftButton != null)
			leftButton.layout(margin,
					(b - t - height) / 2,
					margin+ width,
					(b - t + height) / 2);
		if (centerButton!=null){
			centerButton.layout((r-l-width)/2, (b - t - height) / 2,
					(r-l+width)/2, (b - t + height) / 2);
		}
		if (rightButton!=null){
			rightButton.layout(r-l-margin-rightButton.getWidth(), (b - t - height) / 2,
					r-l-margin, (b - t + height) / 2);
		}
		
		
		// Listeners are reassigned on every layout pass.
		leftButton.setOnClickListener(this);
		centerButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		if (v==leftButton){
			selectedIndex=0;
		}
		else if (v==centerButton){
			selectedIndex=1;
		}
		else if (v==rightButton){
			selectedIndex=2;
		}
		
		// A click from any other view reports the last selected index again.
		if (listener!=null)
			listener.onSelected(selectedIndex);
	}
	public void setListener(EditSelectionListener listener) {
		this.listener = listener;
	}
}
