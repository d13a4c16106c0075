/*
 * Push parser registered under the type key "Banner". Availability checks, icon download and
 * action dispatch come from CommonPushParser, and its push override adds no display of its own.
 */
package com.baidu.screenlock.core.common.pushmsg;

import android.content.Context;
import android.graphics.Bitmap;

public class BannerPushParser extends CommonPushParser {

    private final String mTypeKey = "Banner";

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
