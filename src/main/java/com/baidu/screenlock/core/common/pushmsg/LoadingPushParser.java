/*
 * Push parser registered under the type key "Loading". It inherits availability checks, icon
 * download and action dispatch from CommonPushParser, and its push override adds no display of its
 * own.
 */
package com.baidu.screenlock.core.common.pushmsg;

import android.content.Context;
import android.graphics.Bitmap;

public class LoadingPushParser extends CommonPushParser {

    private final String mTypeKey = "Loading";

    /***
     * @see com.baidu.screenlock.core.common.pushmsg.BasePushParser#getTypeKey()
     */
    @Override
    public String getTypeKey() {
        return mTypeKey;
    }

    /***
     * @see com.baidu.screenlock.core.common.pushmsg.CommonPushParser#push
     */
    @Override
    public void push(Context context, PushInfo pushInfo, Bitmap bitmap, PushCallback callback) {
    }
}
