/*
 * Contract for a container that can host GLSurfaceView instances and add or remove touch listeners
 * on their behalf.
 */
package com.baidu.screenlock.core.common.fingermagic;

import android.opengl.GLSurfaceView;
import android.view.View;

public interface DragLayer {
    public abstract void addView(GLSurfaceView v);
    public abstract void removeView(GLSurfaceView v);
    public abstract void addTouchListener(View.OnTouchListener listener);
    public abstract void removeTouchListener(View.OnTouchListener listener);
}
