/*
 * Decides whether the HTTP client resends a request after an IOException. At most three executions
 * are allowed. A server that sent no response is retried and an SSL handshake failure is not.
 * Other errors are retried only for requests that cannot carry a body; ApiClient sends only
 * HttpPost, which can, so those errors are not retried.
 */
package com.vellano.account.util;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/*
 * ClassName: RetryHandler 
 * Function: retry logic is implements here...
 */
class RetryHandler implements HttpRequestRetryHandler {

    final ApiClient client;

    RetryHandler(ApiClient client) {
        this.client = client;
    }

    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        // executionCount counts attempts so far, so 3 means the first try plus two retries.
        if (executionCount >= 3) {
            return false; // 达到重试次数，将放弃
        }

        if (exception instanceof NoHttpResponseException) {
            return true; // 服务器没响应，将重试
        }

        if (exception instanceof SSLHandshakeException) {
            return false;
        }

        HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);

        if (!(request instanceof HttpEntityEnclosingRequest)) {
            return true;
        }

        return false;
    }
}
