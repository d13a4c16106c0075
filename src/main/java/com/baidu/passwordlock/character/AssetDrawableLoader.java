/*
 * Loads a drawable from the app's assets on whichever thread runs this task, using the owner
 * view's Context. It then sends the drawable to the given Handler in msg.obj, so the Handler's own
 * thread applies it.
 */
package com.baidu.passwordlock.character;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.baidu.passwordlock.util.AssetsUtil;

class AssetDrawableLoader implements Runnable {
        final PwdCharCenterView owner;
        private final Handler handler;
        private final String resPath;

        AssetDrawableLoader(PwdCharCenterView owner, String resPath, Handler handler) {
            this.owner = owner;
            this.resPath = resPath;
            this.handler = handler;
        }

        @Override
        public void run() {
            Drawable d = AssetsUtil.getDrawableFromAssetsFile(this.owner.context, this.resPath);
            // Only obj is filled in, and what stays 0.
            Message msg = new Message();
            msg.obj = d;
            this.handler.sendMessage(msg);
        }
    }
