/*
 * Gesture callbacks adding the first node press, match errors with a count, and touch allowed
 * again.
 */
package com.baidu.passwordlock.base;

public interface ColorGestureListener extends GestureListener {



    /**
     * 第一个节点点下
     */
    public void onFirstDown();

    /**
     * Passes the number of matches tried along with the error.
     */
    public void onMatchError(int matchTimes);

    public void onAllowTouch(int length);

}
