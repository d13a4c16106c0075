/*
 * Ends the opening animation of the settings container. Once it finishes, the animation is
 * cleared, the container is left VISIBLE, and the operating flag is dropped so snapToScreen
 * accepts calls again.
 */
package com.baidu.passwordlock.character;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.passwordlock.base.BaseAnimationAdapter;

class CharSettingShowAnimationListener extends BaseAnimationAdapter {
    final PwdBaseCharSettingContainer container;

    CharSettingShowAnimationListener(PwdBaseCharSettingContainer container) {
        this.container = container;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        container.clearAnimation();
        container.setVisibility(View.VISIBLE);
        container.isOperating = false;
    }
}
