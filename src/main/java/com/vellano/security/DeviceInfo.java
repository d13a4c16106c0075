/*
 * Reads two device identifiers, the Android ID from secure settings and the telephony device ID,
 * and turns a null into an empty string.
 */
package com.vellano.security;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device identifiers for DeviceIdHelper; each is "" when the system does not give one.
 */
class DeviceInfo {

   static String getAndroidId(Context context)
   {
      String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      return id == null ? "" : id;
   }

   static String getDeviceId(Context context)
   {
      try {
         // Any failure, such as a missing permission or no telephony service, gives "" instead of
         // an exception.
         TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
         String id = tm.getDeviceId();
         return id == null ? "" : id;
      } catch (Exception e) {
         return "";
      }
   }
}
