/*
 * Plain holder for a raw push data string together with two long time values, a visit time and a
 * refresh time. Its accessors read and write the fields without checks or conversion.
 */
package com.baidu.screenlock.core.common.pushmsg;

public class LocalPushInfo {

    private long VisitTime;

    private long RefreshTime;

    private String PushData;

    public String getPushData() {
        return PushData;
    }

    public long getRefreshTime() {
        return RefreshTime;
    }

    public long getVisitTime() {
        return VisitTime;
    }

    public void setPushData(String pushData) {
        PushData = pushData;
    }

    public void setRefreshTime(long refreshTime) {
        RefreshTime = refreshTime;
    }

    public void setVisitTime(long visitTime) {
        VisitTime = visitTime;
    }
}
