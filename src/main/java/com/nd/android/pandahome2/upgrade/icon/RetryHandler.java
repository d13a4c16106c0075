/*
 * Decides, for the HTTP client, whether a request that failed with an IOException is sent again.
 */
package com.nd.android.pandahome2.upgrade.icon;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

class RetryHandler implements HttpRequestRetryHandler{
	
	final RequestClient client;
	
	RetryHandler(RequestClient reqclient){
		this.client=reqclient;
	}

	@Override
	public boolean retryRequest(IOException exception, int executionCount,
			HttpContext context) {
		boolean retry=true;
		// The checks run in order and the first match wins. Because a count of one or more returns
		// false, the later branches decide only for a count below one.
		if(executionCount>=1){
			retry=false;
		}else if(exception instanceof NoHttpResponseException){
			retry=true;
		}else if(exception instanceof SSLHandshakeException){
			retry=false;
		}else{
			HttpRequest request=(HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
			// Requests carrying a body are treated as not idempotent and are not retried; all
			// others keep the default of true.
			boolean idempotent=!(request instanceof HttpEntityEnclosingRequest);
		
			if(!idempotent){
			    retry = false;
			}
		}
		return retry;
	}

}
