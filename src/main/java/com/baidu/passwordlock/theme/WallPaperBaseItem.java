/*
 * Serializable base for all wallpaper entries, holding a preview path, source type, display name
 * and selection flag; accessors store and return values unchanged.
 */
package com.baidu.passwordlock.theme;

import java.io.Serializable;

/**
 * 类描述：基本条目
 */
public class WallPaperBaseItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 壁纸类型
     *
     */
    public static enum WallPaperType {
        /**
         * The album views map the first five constants to names and analytics indexes 0 to 4;
         * USERDIY has no branch in those views.
         */
        HOME91, MOXIU, VLOCKER, DIANXIN, ZNS, USERDIY
    }

    protected String previewPath;
    protected WallPaperType paperType;
    /**
     * Public and without accessors, so it is read and written directly.
     */
    public boolean isSelected;
    protected String name;

    public String getName() {
        return name;
    }

    public WallPaperType getPaperType() {
        return paperType;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaperType(WallPaperType paperType) {
        this.paperType = paperType;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

}
