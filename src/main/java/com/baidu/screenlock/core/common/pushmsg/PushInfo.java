/*
 * Data holder for one push message. It carries what to show (title, content, icon), what to do on
 * open (Type with PostUrl, PackageName, ClassName, download name and icon, theme id and type) and
 * a fallback action in the Default fields. The parsers read it through the getters.
 * getDefaultPushInfo swaps the fallback into the primary fields in place, and getMessageIdInt
 * gives the id as a number for analytics.
 */
package com.baidu.screenlock.core.common.pushmsg;

public class PushInfo {

    private String MessageID;

    private String PushDesc;

    /**
     * A value of 1 means shown, as tested by isShow; any other value reads as not shown.
     */
    private int IsShow;

    private String PushPos;

    /**
     * Matched against the TYPE_ constants of BasePushParser to choose the action.
     */
    private String Type;

    private String Icon;

    private String PostUrl;

    private String PackageName;

    private String DisplayDate;

    private String Content;

    private String Title;

    private String ClassName;

    /**
     * The minimum installed version for Intent pushes, the version offered for Apk pushes, and the
     * minimum reported version for other types.
     */
    private int VersionCode;

    /**
     * Names the fallback action; a null or blank value means there is none.
     */
    private String DefaultType;

    private String DefaultPostUrl;

    private String DefaultPackageName;

    private String DefaultClassName;

    private String DefaultDownloadName;

    private String DefaultDownloadIcon;

    private String DownloadName;

    private String DownloadIcon;

    private String ThemeId;

    /**
     * Passed to the lock-theme path and directory helpers; the value 3 makes the downloaded file
     * be named by the URL's MD5.
     */
    private int ThemeType;

    public String getClassName() {
        return ClassName;
    }

    public String getContent() {
        return Content;
    }

    public String getIcon() {
        return Icon;
    }

    public String getPackageName() {
        return PackageName;
    }

    public String getPostUrl() {
        return PostUrl;
    }

    public String getTitle() {
        return Title;
    }

    public String getType() {
        return Type;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    public String getPushDesc() {
        return PushDesc;
    }

    public String getDisplayDate() {
        return DisplayDate;
    }

    public String getPushPos() {
        return PushPos;
    }

    public String getMessageID() {
        return MessageID;
    }

    public int getIsShow() {
        return IsShow;
    }

    public boolean isShow() {
        return IsShow == 1;
    }

    public String getDefaultType() {
        return DefaultType;
    }

    public String getDefaultPostUrl() {
        return DefaultPostUrl;
    }

    public String getDefaultPackageName() {
        return DefaultPackageName;
    }

    public String getDefaultClassName() {
        return DefaultClassName;
    }

    public String getDefaultDownloadName() {
        return DefaultDownloadName;
    }

    public String getDefaultDownloadIcon() {
        return DefaultDownloadIcon;
    }

    public String getDownloadName() {
        return DownloadName;
    }

    public String getDownloadIcon() {
        return DownloadIcon;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public void setPostUrl(String postUrl) {
        PostUrl = postUrl;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }

    public void setPushDesc(String pushDesc) {
        PushDesc = pushDesc;
    }

    public void setDisplayDate(String displayDate) {
        DisplayDate = displayDate;
    }

    public void setPushPos(String pushPos) {
        PushPos = pushPos;
    }

    public void setMessageID(String messageID) {
        MessageID = messageID;
    }

    public void setIsShow(int isShow) {
        IsShow = isShow;
    }

    public void setDefaultType(String defaultType) {
        DefaultType = defaultType;
    }

    public void setDefaultPostUrl(String defaultPostUrl) {
        DefaultPostUrl = defaultPostUrl;
    }

    public void setDefaultPackageName(String defaultPackageName) {
        DefaultPackageName = defaultPackageName;
    }

    public void setDefaultClassName(String defaultClassName) {
        DefaultClassName = defaultClassName;
    }

    public void setDefaultDownloadName(String defaultDownloadName) {
        DefaultDownloadName = defaultDownloadName;
    }

    public void setDefaultDownloadIcon(String defaultDownloadIcon) {
        DefaultDownloadIcon = defaultDownloadIcon;
    }

    public void setDownloadName(String downloadName) {
        DownloadName = downloadName;
    }

    public void setDownloadIcon(String downloadIcon) {
        DownloadIcon = downloadIcon;
    }

    /***
     * 获取messageid 的int类型
     *
     * @return
     */
    public int getMessageIdInt() {
        int messageId = 0;
        try {
            // Appending "" turns a null id into the string "null", which fails to parse like any
            // non-numeric id. For example, "42" gives 42, while "abc" or null leaves 0.
            messageId = Integer.valueOf(MessageID + "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return messageId;
    }

    public PushInfo getDefaultPushInfo() {
        PushInfo pushInfo = null;

        // A null or blank DefaultType means there is no fallback, and the method returns null.
        if (DefaultType != null && !DefaultType.trim().equals("")) {
            // No copy is made: this object itself is rewritten and returned, so every reference to
            // it now holds the fallback values and the primary ones are lost.
            pushInfo = this;

            pushInfo.Type = DefaultType;
            pushInfo.PostUrl = DefaultPostUrl;
            pushInfo.PackageName = DefaultPackageName;
            pushInfo.ClassName = DefaultClassName;
            pushInfo.DownloadName = DefaultDownloadName;
            pushInfo.DownloadIcon = DefaultDownloadIcon;

            // Clearing DefaultType makes the swap one-shot, so a second call returns null. Title,
            // Content, Icon, VersionCode, MessageID and the theme fields keep their original
            // values.
            pushInfo.DefaultType = null;
        }
        return pushInfo;
    }

    public String getThemeId() {
        return ThemeId;
    }

    public void setThemeId(String themeId) {
        ThemeId = themeId;
    }

    public int getThemeType() {
        return ThemeType;
    }

    public void setThemeType(int themeType) {
        ThemeType = themeType;
    }
}
