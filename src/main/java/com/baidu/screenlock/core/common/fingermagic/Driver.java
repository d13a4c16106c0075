/*
 * Runs a background loop that asks the attached GLSurfaceView to render about every 40 ms, so the
 * surface is redrawn continuously. startThread starts the loop, StopThread or clear ends it, and
 * pause/resume gate rendering without stopping the thread.
 */
package com.baidu.screenlock.core.common.fingermagic;

import android.opengl.GLSurfaceView;

public class Driver implements Runnable {

    private boolean isRunning = true;
    private Thread mThread = null;
    private long mSleepTime = 40;// 刷新频率
    private GLSurfaceView surfaceView;
    private boolean haveMagic = true;
    private boolean magicIsExist=true;

    /**
     * Nulling mThread lets a later startThread create a fresh thread once the loop has ended.
     */
    public void StopThread() {
        isRunning = false;
        mThread = null;
    }

    public void clear() {
        isRunning = false;
        mThread = null;
        surfaceView=null;
    }

    public void pause() {
        haveMagic = false;
        magicIsExist=false;
    }

    public void resume() {
        haveMagic = true;
        magicIsExist=true;
    }

    @Override
    public void run() {
        // At 40 ms per pass this is about 25 render requests per second; an exception is printed
        // and the loop goes on.
        while (isRunning) {
            try {
                if (surfaceView != null && haveMagic&&magicIsExist) {
                    surfaceView.requestRender();
                }
                Thread.sleep(mSleepTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setSurfaceView(GLSurfaceView glview) {
        surfaceView = glview;
    }

    public void startThread() {
        isRunning = true;
        // Only starts a thread when none is recorded, so repeated calls while running do not spawn
        // more.
        if (mThread == null) {
            mThread = new Thread(this);
            mThread.start();
        }
    }
}
