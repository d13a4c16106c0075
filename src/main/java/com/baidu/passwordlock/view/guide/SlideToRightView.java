/*
 * A slide guide overlay that keeps the base class's dimmed black background and places the
 * slide-to-right image, scaled to fit, centered vertically against the right edge with no margin.
 */
package com.baidu.passwordlock.view.guide;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import com.baidu.screenlock.core.R;

public class SlideToRightView extends BaseSlideToView{

    public SlideToRightView(Context context) {
        super(context);

        ImageView mImageView = new ImageView(context);
        mImageView.setImageResource(R.drawable.zns_guide_slide_to_right);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams imgLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        addView(mImageView, imgLayoutParams);
    }

}
