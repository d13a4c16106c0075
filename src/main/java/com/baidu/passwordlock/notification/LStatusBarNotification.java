/*
 * Status bar notification carrying the posting package, tag, the platform Notification, album art
 * and intents for playback controls.
 */
package com.baidu.passwordlock.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;

public class LStatusBarNotification extends LNotification {

    public String pkg;
    
    public Bitmap albums;
    
    public PendingIntent playIntent;
    
    public PendingIntent lyricsIntent;
    
    public PendingIntent preIntent;
    
    public PendingIntent nextIntent;
    
    public PendingIntent exitIntent;

    /**
     * This int id hides the inherited String id; code using this type sees the int, while the
     * String field stays separately reachable through LNotification.
     */
    public int id;

    public String tag;

    public Notification notification;

    public LStatusBarNotification() {
        type = NotificationType.STATUSBAR;
    }

}
