/*
 * Builds one device key string from DeviceInfo's device id and its android id.
 */
package com.vellano.security;

import android.content.Context;
import android.text.TextUtils;

public class DeviceIdHelper {

   private static final String TAG = DeviceIdHelper.class.getSimpleName();

   /**
    * Joins the device id and the reversed android id ("0" when empty) with '|'.
    */
   public static String buildDeviceKey(Context context)
   {
      String deviceId = getDeviceId(context);
      String androidId = DeviceInfo.getAndroidId(context);
      androidId = TextUtils.isEmpty(androidId) ? "0" : androidId;
      
      StringBuffer sAndroidId = new StringBuffer(androidId);

      // For example, device id "d" and android id "abc1" give "d|1cba". A null device id would
      // appear as "null".
      return deviceId + "|" + sAndroidId.reverse().toString();
   }
   
   private static String getDeviceId(Context context)
   {
      return DeviceInfo.getDeviceId(context);
   }
}
