/*
 * Decodes an image file from a filesystem path and pairs its bitmap with the bundled default shape
 * asset. Both go to the given Handler as a Bitmap array in msg.obj, picture first, for a handler
 * such as PreviewBitmapHandler to apply.
 */
package com.baidu.passwordlock.character;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.baidu.passwordlock.util.AssetsUtil;

class PreviewBitmapLoader implements Runnable {
        private final Handler handler;
        private final String resPath;
        final PwdCharCenterView owner;

        PreviewBitmapLoader(PwdCharCenterView owner, String resPath, Handler handler) {
            this.owner = owner;
            this.resPath = resPath;
            this.handler = handler;
        }

        @Override
        public void run() {
            Drawable picture = Drawable.createFromPath(this.resPath);
            // A path that cannot be decoded ends the task with no message, so the cell keeps its
            // current image.
            if (picture == null) {
                return;
            }
            Bitmap[] btms = new Bitmap[]{((BitmapDrawable) picture).getBitmap(),
                    ((BitmapDrawable) AssetsUtil.getDrawableFromAssetsFile(this.owner.context,
                            "char/defaultShape/yuanxing.png")).getBitmap()};
            Message msg = new Message();
            msg.obj = btms;
            this.handler.sendMessage(msg);
        }
    }
