/*
 * Keeps one lazily created instance that holds screen and wallpaper sizes normalized to portrait,
 * alongside static helpers that read the live display metrics and orientation. Whichever
 * getInstance call runs first fixes the instance. The no-argument form keeps the 320x480 defaults,
 * and a later call with a Context returns that instance without loading anything. After recyle
 * clears it, the next call builds a new one.
 */
package com.baidu.screenlock.core.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenTool
{
    final static int LARDGE_SCREEN_WIDTH = 720;
    private int wallpaperWH[] = { 640, 480 };
    private int screenWH[] = { 320, 480 };
    private static Object lock = new Object();
    private static ScreenTool setting = null;
    private DisplayMetrics metrics = new DisplayMetrics();
    private int iconSize = 48;
    private int notification_height = 25;
    private int max_dockbar_height = 455;

    private ScreenTool()
    {
    }

    private ScreenTool(Context context)
    {
        loadSetting(context);
    }

    public static int getCurrentScreenWidth(Context c)
    {
        DisplayMetrics m = getDisplayMetrics(c);
        // Reads heightPixels instead of widthPixels while the configuration reports landscape.
        return isOrientationLandscape(c) ? m.heightPixels : m.widthPixels;
    }

    public static DisplayMetrics getDisplayMetrics(Context ctx)
    {
        return ctx.getResources().getDisplayMetrics();
    }

    public static ScreenTool getInstance()
    {
        synchronized (lock)
        {
            if (setting == null)
            {
                setting = new ScreenTool();
            }
        }
        return setting;
    }

    public static ScreenTool getInstance(Context context)
    {
        synchronized (lock)
        {
            if (setting == null)
            {
                setting = new ScreenTool(context);
            }
        }
        return setting;
    }

    public static boolean isOrientationLandscape(Context c)
    {
        return c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void loadSetting(Context context)
    {
        if (context != null)
        {
            WindowManager w = (WindowManager) context.getSystemService("window");
            final Display d = w.getDefaultDisplay();
            // Fills metrics first so that density is set; the pixel sizes are then overwritten
            // with the portrait-normalized values below.
            d.getMetrics(metrics);

            // Normalize to portrait: width is the shorter side.
            boolean isPortrait = (d.getWidth() < d.getHeight());
            int width = isPortrait ? d.getWidth() : d.getHeight();
            int height = isPortrait ? d.getHeight() : d.getWidth();

            metrics.widthPixels = width;
            metrics.heightPixels = height;

            // The wallpaper is two screens wide: a display reporting 1920x1080 gives width 1080
            // and height 1920, so the wallpaper is 2160x1920.
            wallpaperWH[0] = width * 2;
            wallpaperWH[1] = height;
            screenWH[0] = width;
            screenWH[1] = height;

            if (wallpaperWH[0] <= 0 || wallpaperWH[1] <= 0)
            {
                wallpaperWH[0] = metrics.widthPixels * 2;
                wallpaperWH[1] = metrics.heightPixels;
            }
            notification_height = 25;
            // With a height of 1920 this leaves 1895 pixels below the 25-pixel notification strip.
            max_dockbar_height = metrics.heightPixels - notification_height;
            // Scales a 48 dp icon to pixels; a density of 3.0 gives 144.
            iconSize = (int) (48*metrics.density);
        }
    }

    public static void recyle()
    {
        setting = null;
    }
    
    public int[] getScreenWH(){
        // Returns the stored array itself, so a caller that writes into it changes the shared
        // instance's values.
        return screenWH;
    }
    
    public boolean isLowScreen(){
        if(getScreenWH()[0] < 320){
            return true;
        }else {
            return false;
        }
    }
}
