/*
 * A single wallpaper entry that adds to the base item the locations of a theme (ID, path, zip file
 * and resource directory) and the original image path. It also holds lock screen styling: button
 * images for normal and pressed states, font and date settings, and a point color. Every accessor
 * stores or returns its value as given, with no checks. Fields never set stay null, or 0 for
 * pointColor.
 */
package com.baidu.passwordlock.theme;

/**
 * 类描述：壁纸item
 */

public class WallPaperItem extends WallPaperBaseItem {

    /**
     * Matches the base class; changing it stops previously serialized items from deserializing.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Kept separate from the previewPath inherited from the base class.
     */
    private String paperOriginal;

    public String getBtnNormal() {
        return btnNormal;
    }

    public String getBtnPressed() {
        return btnPressed;
    }

    public String getButtonNormal() {
        return buttonNormal;
    }

    public String getButtonPressed() {
        return buttonPressed;
    }

    public String getDateBg() {
        return dateBg;
    }

    public String getDateConfig() {
        return dateConfig;
    }

    public String getDateFont() {
        return dateFont;
    }

    public String getFontPath() {
        return fontPath;
    }

    public String getPaperOriginal() {
        return paperOriginal;
    }

    public int getPointColor() {
        return pointColor;
    }

    public String getResDir() {
        return resDir;
    }

    public String getThemeID() {
        return themeID;
    }

    public String getThemePath() {
        return themePath;
    }

    public String getZipPath() {
        return zipPath;
    }

    public void setBtnNormal(String btnNormal) {
        this.btnNormal = btnNormal;
    }

    public void setBtnPressed(String btnPressed) {
        this.btnPressed = btnPressed;
    }

    public void setButtonNormal(String buttonNormal) {
        this.buttonNormal = buttonNormal;
    }

    public void setButtonPressed(String buttonPressed) {
        this.buttonPressed = buttonPressed;
    }

    public void setDateBg(String dateBg) {
        this.dateBg = dateBg;
    }

    public void setDateConfig(String dateConfig) {
        this.dateConfig = dateConfig;
    }

    public void setDateFont(String dateFont) {
        this.dateFont = dateFont;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public void setPaperOriginal(String paperOriginal) {
        this.paperOriginal = paperOriginal;
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
    }

    public void setResDir(String resDir) {
        this.resDir = resDir;
    }

    public void setThemeID(String themeID) {
        this.themeID = themeID;
    }

    public void setThemePath(String themePath) {
        this.themePath = themePath;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }

    /**
     * Fields are declared after the accessors, and each field has exactly one getter and one
     * setter above.
     */
    private String themeID;
    private String themePath;
    private String zipPath;
    private String resDir;
    // 【锁屏设置属性】
    private String buttonNormal;
    /**
     * buttonNormal/buttonPressed and btnNormal/btnPressed are two independent pairs with their own
     * accessors; setting one pair leaves the other untouched.
     */
    private String buttonPressed;
    private String btnNormal;
    private String btnPressed;
    private String fontPath;
    private String dateFont;
    private String dateConfig;
    private String dateBg;
    /**
     * Plain int that defaults to 0 when never set.
     */
    private int pointColor;

}
