/*
 * Static helpers that return the X or Y velocity a VelocityTracker last computed for the pointer
 * with the given id.
 */
package com.baidu.screenlock.core.common.download.widget;

import android.view.VelocityTracker;

class VelocityTrackerCompatHoneycomb {
  public static float getXVelocity(VelocityTracker tracker, int pointerId) {
    return tracker.getXVelocity(pointerId);
  }
  
  public static float getYVelocity(VelocityTracker tracker, int pointerId) {
    return tracker.getYVelocity(pointerId);
  }
}
