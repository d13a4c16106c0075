package cn.com.nd.locker.widget;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsoluteLayout;

import cn.com.nd.screenlock.pwd.GesturePoint;

/**
 * Adds a slot handle or the light view to the container on pre-draw, once the
 * container's height is known, until enough passes have been counted.
 */
class LightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

  final LockerLayout2 owner;
  
    private final View targetView;
    private final  int widthIndex;
    private final int fromIndex;
    private final int toIndex;
    private final int yIndex;
    private final int xIndex;
    private final View lightView;

    /**
     * The argument order differs from addViewOnPreDraw. fromIndex receives its position3 (the
     * height point), toIndex its position2 (the x point), yIndex its lightScale and xIndex its
     * handleScale.
     */
    LightPreDrawListener(LockerLayout2 owner, final View view, final int width, final int position, final int position2, final int position3, final int margin,
        final View light) {
      this.owner = owner;
      
      targetView = view;
       widthIndex = width;
        fromIndex= position;
      toIndex =  position2;
      yIndex=position3;
      xIndex=  margin;
      lightView = light;
    }
    
    @Override
    public boolean onPreDraw() {
      // layout slot handles and add them to the container. the x and y
      // positions are determined by the height of the container
      if (!owner.layoutDone) {
        owner.containerHeight = owner.container.getHeight();
        if (targetView != null) {
          // if slot handle
          
          // determine handle's width
          int width = LockerLayout2.segmentWidths[widthIndex];
          // determine handle's height
          int height = (int) (owner.screenHeight - ((GesturePoint) owner.points.get(fromIndex)).y
              * owner.screenHeight);
          // determine handle's xpos
          int xpos = (int) (((GesturePoint) owner.points.get(toIndex)).x * owner.screenWidth - width / 2);
          // determine handle's ypos
          int ypos = owner.containerHeight - height;
          // add the handle and layout as usual
          owner.handleParams = new AbsoluteLayout.LayoutParams(width, height, xpos, ypos);
          owner.container.addView(targetView, owner.handleParams);
        } else {
          // if light view
          int width = owner.lightView.getWidth();
          int height = (int) (owner.screenHeight - ((GesturePoint) owner.points.get(yIndex)).y
              * owner.screenHeight);
          int xpos = (int) (((GesturePoint) owner.points.get(xIndex)).x * owner.screenWidth - width / 2);
          int ypos = owner.containerHeight - height;
          owner.lightParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,
              AbsoluteLayout.LayoutParams.WRAP_CONTENT, xpos, ypos);
          owner.container.addView(lightView, owner.lightParams);
        }
        // The counter is shared by every listener, so each call counts as one pass.
        owner.drawPasses++;
        if (owner.drawPasses > owner.maxDrawPasses) {
          owner.layoutDone = true;
        }
      }
      return true;
    }
  }
