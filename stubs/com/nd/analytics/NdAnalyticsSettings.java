// Stand-in for the analytics SDK's configuration (com.nd.analytics.NdAnalyticsSettings): the app id and app key
// handed to NdAnalytics.initialize.
package com.nd.analytics;

public class NdAnalyticsSettings {
	int appId;
	String appKey;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}
