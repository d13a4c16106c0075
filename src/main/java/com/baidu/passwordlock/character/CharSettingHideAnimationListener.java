/*
 * Ends the closing animation of the settings container. Once it finishes, the animation is
 * cleared, the container is set to GONE, and the operating flag is dropped so snapToScreen accepts
 * calls again.
 */
package com.baidu.passwordlock.character;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.passwordlock.base.BaseAnimationAdapter;

class CharSettingHideAnimationListener extends BaseAnimationAdapter {
    final PwdBaseCharSettingContainer container;

    CharSettingHideAnimationListener(PwdBaseCharSettingContainer container) {
        this.container = container;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        container.clearAnimation();
        container.setVisibility(View.GONE);
        container.isOperating = false;
    }

}
