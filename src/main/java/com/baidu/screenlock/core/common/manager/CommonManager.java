/*
 * Asks an AsyncImageLoader for a drawable by path. A drawable it returns at once is applied
 * immediately; otherwise the callback applies the drawable later with a fade-in. The view's tag
 * must hold the same path string for a deferred image to be shown.
 */
package com.baidu.screenlock.core.common.manager;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

public class CommonManager {
    public static void loadNetImage(final ImageView view, String path, AsyncImageLoader imageLoader) {
        // With a null loader nothing happens and the view keeps its current image.
        if (imageLoader != null) {
            Drawable d = imageLoader.loadDrawable(path,
                    new AsyncImageLoader.ImageCallback() {
                        @Override
                        public void imageLoaded(Drawable imageDrawable, String path) {
                            // Compares by value: the loaded drawable is applied only if the
                            // view's tag still equals path.
                            if (view != null && path != null && path.equals(view.getTag()) && (imageDrawable != null)) {
                        	    view.setImageDrawable(imageDrawable);
                                // The fade runs from 70% to full opacity over 1000 ms.
                                AlphaAnimation animation = new AlphaAnimation(0.7f, 1.0f);
                                animation.setDuration(1000);
                                view.startAnimation(animation);
                            }
                        }
                    });
            // A drawable returned directly is set without the tag check and without the animation.
            if (d != null)
                view.setImageDrawable(d);
        }
    }
}
