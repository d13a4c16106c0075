/*
 * Gesture callbacks extended with first-drawing lift, touch disabled, and out-animation progress
 * and end.
 */
package com.baidu.passwordlock.base;

public interface CharGestureListener extends GestureListener {

    public void onFirstDrawingUp(int length);

    public void onFirstDisableTouch();

    public void onOutAnimating(float progress);

    public void onOutAnimationEnd();
}
