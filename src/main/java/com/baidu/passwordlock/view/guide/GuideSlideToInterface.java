/*
 * Callback that BaseSlideToView fires on its first touch-down.
 */
package com.baidu.passwordlock.view.guide;

public interface GuideSlideToInterface {

    public void onTouchDown();

}
