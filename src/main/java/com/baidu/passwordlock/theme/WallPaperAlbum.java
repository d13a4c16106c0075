/*
 * A wallpaper entry that also carries a wallpaper count, stored and returned unchanged.
 */
package com.baidu.passwordlock.theme;

/**
 * 类描述：专辑
 */
public class WallPaperAlbum extends WallPaperBaseItem {
    private static final long serialVersionUID = 1L;
    private int paperNum;

    //壁纸个数
    public int getPaperNum() {
        return paperNum;
    }

    public void setPaperNum(int paperNum) {
        this.paperNum = paperNum;
    }
}
