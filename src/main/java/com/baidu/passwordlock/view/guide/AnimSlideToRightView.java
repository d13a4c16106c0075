/*
 * A transparent variant of the slide guide overlay that shows the slide-to-right tip image at the
 * vertical center of the right edge, inset by 15dp; touch handling comes from BaseSlideToView.
 */
package com.baidu.passwordlock.view.guide;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;

import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nineoldandroids.animation.ValueAnimator;

public class AnimSlideToRightView extends BaseSlideToView{

    private final ImageView mImageView;

    private ValueAnimator animator;

    private boolean isStartAnim = false;

    public AnimSlideToRightView(Context context) {
        super(context);
        // Color.alpha(0) is 0, so this sets a fully transparent background and replaces the dimmed
        // black that the base constructor applied.
        setBackgroundColor(Color.alpha(0));

        mImageView = new ImageView(context);
        mImageView.setImageResource(R.drawable.zns_guide_slide_to_right_tip);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams imgLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        imgLayoutParams.rightMargin = DisplayUtils.dipToPx(context, 15.0F);
        addView(mImageView, imgLayoutParams);
    }

    @Override
    protected void onTouchDown() {
        super.onTouchDown();
    }
}
