/*
 * Plain data holder for one money-lock download task: identifiers, app details, reward money,
 * usage time and finish state.
 */
package com.baidu.passwordlock.moneylock.bean;

public class MoneyLockDownloadItem {

    public int adId;
    public String iconUrl;
    public String title;
    public String taskId; //任务Id
    public int type;
    public int money;
    public String appName;
    public String pkgName;
    public String date;
    public long usageTimeMillis; //已使用时长
    public int finish;
}
