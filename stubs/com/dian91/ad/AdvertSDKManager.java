// Stand-in for the ad SDK's AdvertSDKManager (com.dian91.ad): the SDK is an outside ad service,
// so init only records the app's product id and channel and shows no ads.
package com.dian91.ad;

import android.content.Context;

public class AdvertSDKManager {
	private static Context context;
	private static int productId;
	private static String channel;

	public static void init(Context ctx, int pid, String chl) {
		context = ctx.getApplicationContext();
		productId = pid;
		channel = chl;
	}
}
