/*
 * Shows a charge percentage with an animated light image, and places its content centered on the
 * point given to setPosition. The ResourceSelector theme picks the animation. The "rotate" setting
 * or the default theme gives an endless rotation of rotateView; any other theme gives an endless
 * fade of flashView. refresh reapplies the theme color and drawable and restarts the animation.
 * setPercent updates the text and retimes whichever animation is running.
 */
package cn.com.nd.locker.widget;

import com.baidu.screenlock.core.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.nd.locker.feedback.ResourceSelector;

public class ElectricalView extends FrameLayout {
	private final String tag = "ElectricalView";
	private ViewGroup root;
	private ImageView flashView;
	private ImageView rotateView;
	private TextView percentText;
	private final int duration = 2000;
	private int[] position = new int[2];

	public ElectricalView(Context context) {
		super(context);
		initView();
	}

	public ElectricalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// The content is inflated without a parent and added only after refresh() has themed it.
		root = (ViewGroup) inflate(getContext(), R.layout.view_electrical_area, null);
		percentText = (TextView) root.findViewById(R.id.txt_elec);
		flashView = (ImageView) root.findViewById(R.id.lightImg);
		rotateView = (ImageView) root.findViewById(R.id.rotateImg);
		refresh();
		addView(root, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	private void playAnimation() {
		if (ResourceSelector.getInstance(getContext()).getString2("electrical_animation").equals("rotate")
				|| ResourceSelector.getInstance(getContext()).isDefaultTheme()) {
			// The pivot is the image's own center, at 0.5 of its width and height.
			RotateAnimation anim = new ElectricalRotateAnimation(this, 0f, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setRepeatCount(0);
			anim.setInterpolator(new ElectricalInterpolator(this));
			anim.setDuration(duration); //从第一圈到第二圈需要的时间
			anim.setRepeatCount(Animation.INFINITE);    //循环动画
			rotateView.startAnimation(anim);	
		} else {
			// Fades from transparent to opaque and back, 2 seconds each way, with no end.
			AlphaAnimation a = new AlphaAnimation(0f, 1f);
			a.setRepeatCount(Animation.INFINITE);
			a.setRepeatMode(Animation.REVERSE);
			a.setDuration(2000);
			flashView.startAnimation(a);
		}
	}

	public void refresh() {
		percentText.setTextColor(ResourceSelector.getInstance(getContext()).getColor("screen_electrical_color"));
		Drawable d = ResourceSelector.getInstance(getContext()).getDrawable("locker_electrial_flash");
		flashView.setBackgroundDrawable(d);
		// Both views are cleared here before the chosen animation starts.
		flashView.clearAnimation();
		rotateView.clearAnimation();
		playAnimation();
	}

	public void setPercent(int percent) {
		percentText.setText(percent + "%");
		// playAnimation starts an animation on only one of the two views, so whichever one is
		// non-null gets retimed.
		Animation anim = flashView.getAnimation();
		if (anim == null) {
			anim = rotateView.getAnimation();
		}
		if (anim != null) {
			// A higher charge gives a slower cycle. 100% keeps 2000 ms, 60% gives 1400 ms and 0%
			// gives 500 ms.
			anim.setDuration(2000-(100-percent)*15);
		}
		
	}

	public void setPosition(int centerX, int centerY) {
		position[0] = centerX;
		position[1] = centerY;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int w = root.getMeasuredWidth();
		int h = root.getMeasuredHeight();
		// Centers the content on position. With content 200 by 100 and position (300, 400), it is
		// laid out from 200,350 to 400,450.
		int l = position[0] - w / 2;
		int t = position[1] - h / 2;
		// The point (0, 0) is treated as not yet positioned, and the content is hidden.
		if (position[0] == 0 && position[1] == 0) {
			root.setVisibility(View.INVISIBLE);
		}else {
			root.setVisibility(View.VISIBLE);
		}
		root.layout(l, t, l + w, t + h);
	}
}
