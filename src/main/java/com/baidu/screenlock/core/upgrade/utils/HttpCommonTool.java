package com.baidu.screenlock.core.upgrade.utils;

import org.w3c.dom.Document;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 请求升级服务器并把返回的XML解析成Document
 */
public class HttpCommonTool {
    private final String url;

    public HttpCommonTool(String url) {
        this.url = url;
    }

    /**
     * Adds "name=value" to the URL, after '?' for the first parameter and '&' for the others.
     */
    public static void appendAttrValue(StringBuffer url, String attrName, String attrValue) {
        url.append(url.indexOf("?") == -1 ? "?" : "&");
        url.append(attrName).append("=").append(attrValue);
    }

    /**
     * GETs the URL and parses the reply; a reply other than HTTP 200 gives null, a failed
     * connection or a reply that is not XML throws.
     */
    public Document getDocument() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream is = conn.getInputStream();
            try {
                return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
            } finally {
                is.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
