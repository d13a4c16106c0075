/*
 * Plain data holder for one income record: task identifiers, price, app, description, time and
 * sign-in flag.
 */
package com.baidu.passwordlock.moneylock.bean;

public class MoneyLockIncomeBean {
    public String taskId; //任务Id
    public int type;
    public int price;
    public String appName;
    public String desc; // 任务描述
    public String time;
    public int    adId;
    public String pkgName;
    public boolean isSigned; //是否已签到
}
