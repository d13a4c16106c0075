// Stand-in for the analytics SDK's configuration (com.nd.analytics.b): the app id and app key
// handed to NdAnalytics.initialize.
package com.nd.analytics;

public class b {
	int appId;
	String appKey;

	public void a(int appId) {
		this.appId = appId;
	}

	public void a(String appKey) {
		this.appKey = appKey;
	}
}
