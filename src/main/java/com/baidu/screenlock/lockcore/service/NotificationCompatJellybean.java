/*
 * Drives the platform Notification.Builder entirely through reflection. The constructor creates a
 * builder for the context and calls each setter with the given values, and build() invokes the
 * builder's build method. The constructor swallows exceptions, so a failed lookup or setter skips
 * the remaining setters and can leave builderInstance null. In that case build() throws, and
 * NotificationCompatImplJellybean catches the exception and returns null.
 */
package com.baidu.screenlock.lockcore.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class NotificationCompatJellybean {
    private Class Builder;
    private Object builderInstance;

    public NotificationCompatJellybean(
    Context context,
    Notification n,
    CharSequence contentTitle,
    CharSequence contentText,
    PendingIntent contentIntent,
    Bitmap largeIcon,
    int priority)
    {
        try
        {
            Builder = Class.forName("android.app.Notification$Builder");
     
            // The public constructor that takes a single Context is looked up by its parameter
            // type, since the order that getConstructors returns is unspecified.
            builderInstance = Builder.getConstructor(Context.class).newInstance(context);
            // getMethod needs exact parameter types, so the primitive long.class is required to
            // find setWhen(long); the boxed Long.class would not match.
            Method method = Builder.getMethod("setWhen", long.class);
            method.invoke(builderInstance, n.when);    
            method = Builder.getMethod("setContentTitle", CharSequence.class);
            method.invoke(builderInstance, contentTitle);
            method = Builder.getMethod("setContentText", CharSequence.class);
            method.invoke(builderInstance, contentText);
            method = Builder.getMethod("setContentIntent", PendingIntent.class);
            method.invoke(builderInstance, contentIntent);
            method = Builder.getMethod("setLargeIcon", Bitmap.class);
            method.invoke(builderInstance, largeIcon);
            method = Builder.getMethod("setPriority", int.class);
            method.invoke(builderInstance, priority);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public Notification build() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The method is looked up again on every call. If the constructor failed before creating
        // the class or the instance, this line or the invoke throws.
        Method localMethod = Builder.getMethod("build");
        return (Notification)localMethod.invoke(builderInstance);
    }
}
