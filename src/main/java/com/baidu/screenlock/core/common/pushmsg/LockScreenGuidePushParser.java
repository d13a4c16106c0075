/*
 * Push parser registered under the type key "LockScreenGuide". It inherits availability checks,
 * icon download and action dispatch from CommonPushParser, and its push override adds no display
 * of its own.
 */
package com.baidu.screenlock.core.common.pushmsg;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 锁屏引导推送
 */
public class LockScreenGuidePushParser extends CommonPushParser {

    private final String mTypeKey = "LockScreenGuide";

    /***
     * @see com.baidu.screenlock.core.common.pushmsg.CommonPushParser#push
     */
    @Override
    public void push(Context context, PushInfo pushInfo, Bitmap bitmap, PushCallback callback) {
    }

    /***
     * @see com.baidu.screenlock.core.common.pushmsg.BasePushParser#getTypeKey
     */
    @Override
    public String getTypeKey() {
        return mTypeKey;
    }
}
