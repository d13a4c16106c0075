/*
 * Plain data holder for one lock theme: background path and name, split text and its color,
 * user-edited (diy) variants, and the resource path. Ios8LockView reads getBgPath to load the lock
 * background. No method derives one field from another.
 */
package com.baidu.screenlock.core.lock.lockview.rightslide;

import java.util.ArrayList;

public class Ios8LockItem {
    private String bgPath;
    private String splitText;
    private int splitTextColor;
    private String bgName;

    // diy
    private String splitTextDiy;
    /**
     * The diy fields are stored apart from splitText and splitTextColor, so setting one pair
     * leaves the other unchanged.
     */
    private int splitTextColorDiy;
    private String splitTextColorString;
    private String resourcePath;

    public final static int LOCK_CHANGE_TYPE_SCREENOFF = 0;

    /**
     * These constants are values for locksrctype, and new items default to the network one.
     */
    public final static int LOCK_SRC_TYPE_NET = 0;
    public final static int LOCK_SRC_TYPE_SDCARD = 1;

    public int locktype = 4099;
    public int locksrctype = LOCK_SRC_TYPE_NET;
    public String locksrckey = "keyname=keyvalue";
    public int lockchangetype = LOCK_CHANGE_TYPE_SCREENOFF;
    /**
     * This is a raw, untyped list that is final but mutable, so callers add to this same instance.
     */
    public final ArrayList picList = new ArrayList();

    public String getBgName() {
        return bgName;
    }

    public String getBgPath() {
        return bgPath;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public String getSplitText() {
        return splitText;
    }

    public int getSplitTextColor() {
        return splitTextColor;
    }

    public int getSplitTextColorDiy() {
        return splitTextColorDiy;
    }

    public String getSplitTextColorString() {
        return splitTextColorString;
    }

    public String getSplitTextDiy() {
        return splitTextDiy;
    }

    public Ios8LockItem() {
    }

    public void setBgName(String bgName) {
        this.bgName = bgName;
    }

    /**
     * Sets only these three fields; the rest stay null or 0 until their setters run.
     */
    public Ios8LockItem(String bgPath, String splitText, int splitTextColor) {
        super();
        this.bgPath = bgPath;
        this.splitText = splitText;
        this.splitTextColor = splitTextColor;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public void setSplitText(String splitText) {
        this.splitText = splitText;
    }

    public void setSplitTextColor(int splitTextColor) {
        this.splitTextColor = splitTextColor;
    }

    public void setSplitTextColorDiy(int splitTextColorDiy) {
        this.splitTextColorDiy = splitTextColorDiy;
    }

    public void setSplitTextColorString(String splitTextColorString) {
        this.splitTextColorString = splitTextColorString;
    }

    public void setSplitTextDiy(String splitTextDiy) {
        this.splitTextDiy = splitTextDiy;
    }

}
