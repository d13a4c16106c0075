/*
 * Makes the owning layout's hint image invisible when the shrink animation that setHintShown
 * attaches this to ends, so the image stays hidden afterwards; the start and repeat callbacks do
 * nothing.
 */
package cn.com.nd.locker.widget;

import android.view.View;
import android.view.animation.Animation;

class HintHideListener implements Animation.AnimationListener {
    final SwipeUnlockLayout owner;

    HintHideListener(SwipeUnlockLayout layout) {
        owner = layout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.contentImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
