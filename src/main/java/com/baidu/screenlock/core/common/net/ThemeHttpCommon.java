/*
 * Sends HTTP POST requests through Apache HttpClient to a URL fixed at construction, either as a
 * URL-encoded form or as a JSON string body with custom headers, and returns a ServerResultHeader.
 * A shared response handler copies the ResultCode, ResultMessage and BodyEncryptType headers into
 * the instance field csResult, then decodes the body as plain text or, for type 1, checks the
 * first two bytes and unwraps gzip. Both post methods reset the network-problem flag and overwrite
 * the response JSON on that same csResult, so one instance returns the same object on every call.
 * A result code of 1 or 8 triggers a logout followed by a login. A static helper builds a JSON
 * statistics report and posts it through a fresh instance.
 */
package com.baidu.screenlock.core.common.net;

import android.content.Context;
import android.util.Log;

import com.baidu.screenlock.core.common.constants.LockCommonGlobal;
import com.baidu.screenlock.core.personal.LockLoginManager;
import com.baidu.screenlock.core.theme.shop.api6.BdLauncherExThemeApi;
import com.nd.hilauncherdev.common.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.CharArrayBuffer;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class ThemeHttpCommon {
    
    public static final String TAG = "ThemeHttpCommon";
    
    /**
     * Always holds the percent-encoded form produced by utf8URLencode, since both constructors and
     * setUrl pass through it.
     */
    private String url;
    
    /**
     * Any parse failure (null, non-numeric or out-of-int-range text) yields -1, e.g. "abc" gives
     * -1 and "8" gives 8.
     */
    private int StrToInt(String str) {
        int nReturn = -1;
        try {
            nReturn = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nReturn;
    }
    
    /**
     * Appends the version number to the fixed path, e.g. 5002 gives ".../distributeaction/5002".
     */
    private static String getAppDistributeUrl(int appDistributeVersion) {
        String strNewUrl = "http://distribute.example/action.ashx/distributeaction/" + appDistributeVersion;
 
        return strNewUrl;
    }
    
    
    /**
     * Single-argument URLDecoder.decode uses the platform default charset and turns "+" into a
     * space, e.g. "a%20b+c" becomes "a b c"; if decoding throws, the raw header text is returned.
     */
    private String coverHeadResultMessge(String resultMsg) {
        String strRet = resultMsg;
        try {
            strRet = URLDecoder.decode(strRet);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strRet;
    }
    
    /**
     * One result object per instance, filled by the response handler and returned by both post
     * methods, so a caller holding an earlier result sees it change on the next request.
     */
    ServerResultHeader csResult = new ServerResultHeader();
    
    /**
     * Each field is updated only when its header is present, so a missing header leaves the value
     * from an earlier response on this instance; a non-numeric ResultCode or BodyEncryptType is
     * stored as -1.
     */
    final void getCommonServerResult(HttpResponse response) {
        Header h = response.getFirstHeader("ResultCode");
        if (h != null) {
            csResult.setResultCode(StrToInt(h.getValue()));
            if (csResult.getResultCode() == 1 || csResult.getResultCode() == 8) { // 登陆过期
                if (LockCommonGlobal.getApplicationContext() != null) {
                    // Failures in the logout or login are swallowed so that header and body
                    // processing still continue.
                    try {
                        LockLoginManager.loginOut(LockCommonGlobal
                                .getApplicationContext());
                        LockLoginManager.login(LockCommonGlobal
                                .getApplicationContext(), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        h = response.getFirstHeader("ResultMessage");
        if (h != null) {
            csResult.setResultMessage(coverHeadResultMessge(h.getValue()));
        }
        h = response.getFirstHeader("BodyEncryptType");
        if (h != null) {
            csResult.setBodyEncryptType(StrToInt(h.getValue()));
        }
    }
    
    /**
     * Checks run in order, so the count test returns false whenever executionCount is at least 1
     * and the later tests only apply below that.
     */
    private HttpRequestRetryHandler mReqRetryHandler = new HttpRequestRetryHandler() {
        @Override
        public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
            if (executionCount >= 1) {
                // Do not retry if over max retry count
                return false;
            }
            if (exception instanceof NoHttpResponseException) {
                // Retry if the server dropped connection on us
                return true;
            }
            if (exception instanceof SSLHandshakeException) {
                // Do not retry on SSL handshake exception
                return false;
            }
            HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
            // Requests that carry an entity, such as HttpPost, are treated as not idempotent.
            boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
            if (idempotent) {
                // Retry if the request is considered idempotent
                return true;
            }
            return false;
        }
    };
    
    // 创建基本的HttpClient
    public DefaultHttpClient getDefaultHttpClient() {
        // Connect and read timeouts are both 10000 ms; a new client is built for each request and
        // its connection manager is shut down in abortConnection afterwards.
        BasicHttpParams httpParameters = new BasicHttpParams();
        int timeoutConnection = 10000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        int timeoutSocket = 10000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        httpClient.setHttpRequestRetryHandler(mReqRetryHandler);
        return httpClient;
    }
    
    /**
     * Returns null for any status other than 200, and headers are only read on a 200 response; a
     * BodyEncryptType other than 0 or 1 also leaves the result null.
     */
    private ResponseHandler mResponseHandler = new ResponseHandler() {
    
        @Override
        public String handleResponse(HttpResponse response) throws IOException {
            String retStr = null;
            StatusLine statusLine = response.getStatusLine();
            if (statusLine.getStatusCode() == 200) {
                getCommonServerResult(response);
                HttpEntity entity = null;
                entity = response.getEntity();
                if (entity != null) {
                    // The encryption type comes from the headers that getCommonServerResult just
                    // parsed, so that call must stay before this read.
                    int bodyEncryptType = csResult.getBodyEncryptType();
                    if (bodyEncryptType == 0) {
                        try {
                            retStr = new String(EntityUtils.toByteArray(entity),
                                    encoding);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            // Falls back to the platform default charset when the configured
                            // encoding name is not supported.
                            retStr = new String(EntityUtils.toByteArray(entity));
                        }
                        entity.consumeContent();
                    } else if (bodyEncryptType == 1){ // 内容可能经过GZIP压缩
                        // Starts as an empty string so that a failure in the try block below,
                        // apart from the encoding case, returns "" rather than null.
                        retStr = "";
                        InputStream is = null;
                        BufferedInputStream bis = null;
                        try {
                            is = entity.getContent();
                            
                            bis = new BufferedInputStream(is);
                            // Marking two bytes lets reset rewind after the peek, so a body that
                            // is not gzip is still read from its first byte.
                            bis.mark(2);
                            // 取前两个字节
                            byte[] header = new byte[2];
                            // The peeked bytes are combined little-endian by getShort, so a gzip
                            // stream starting 0x1f 0x8b gives 0x8b1f, which equals
                            // GZIPInputStream.GZIP_MAGIC; any other start keeps the buffered
                            // stream as is.
                            int result = bis.read(header);
                            // reset输入流到开始位置
                            bis.reset();
                            // 判断是否是GZIP格式
                            int headerData = getShort(header, 0);
                            // Gzip 流 的前两个字节是 0x1f8b
                            if (result != -1 && headerData == GZIPInputStream.GZIP_MAGIC) {
                                is = new GZIPInputStream(bis);
                            } else {
                                is = bis;
                            }

                            // Passes the entity only for its length and null check; the text
                            // itself is read from the possibly unwrapped stream.
                            retStr = parse(entity, is, encoding);
                        } catch (UnsupportedEncodingException e) {
                            // InputStreamReader rejects an unknown charset in its constructor
                            // before reading anything, so the stream is still unread here and can
                            // be read again as ISO-8859-1.
                            retStr = parse(entity, is, "ISO-8859-1");
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The entity is consumed and both streams are closed whether or not
                            // decoding succeeded.
                            entity.consumeContent();
                            if (is != null) {
                                is.close();
                            }
                            if (bis != null) {
                                bis.close();
                            }
                        }
                    }
                }
            }

            return retStr;
        }
    };
    
    /**
     * Builds a 16-bit value with data[offset] as the low byte and data[offset + 1] as the high
     * byte; masking with 0xff stops sign extension of bytes above 0x7f.
     */
    private static int getShort(byte[] data, int offset) {
        return (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8);
    }
   
    /**
     * Content length only sizes the initial buffer: an unknown length of -1 becomes 4096, and the
     * whole stream is read in 1024-char chunks regardless of that size. A null stream returns "",
     * and a length above Integer.MAX_VALUE is rejected before the cast.
     */
    static String parse(final HttpEntity entity, final InputStream inputstream, final String charset) throws IOException {
        String result = null;
        if (entity == null) {
            throw new IllegalArgumentException("HTTP entity may not be null");
        }

        if (inputstream == null) {
            return "";
        }

        if (entity.getContentLength() > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(
                    "HTTP entity too large to be buffered in memory");
        }
        int i = (int) entity.getContentLength();
        if (i < 0) {
            i = 4096;
        }

        Reader reader = new InputStreamReader(inputstream, charset);
        CharArrayBuffer buffer = new CharArrayBuffer(i);
        try {
            char[] tmp = new char[1024];
            int l;
            while ((l = reader.read(tmp)) != -1) {
                buffer.append(tmp, 0, l);
            }
        } finally {
            reader.close();
        }

        result = buffer.toString();
        return result;
    }
    
    
    /**
     * Empty download URL or network info keys are left out of the JSON. The same JSON string is
     * given to CommonNetOptManager for the headers and sent as the body. The method returns true
     * only when a result comes back and isRequestOK holds, and any exception yields false.
     */
    public static boolean postAppDistributeState(Context context, int appId, String indentifier, int nState, String urlDownloadApp, String netInfo) {
        boolean bSucesss = false;
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("SP", appId);
            jsObj.put("Indentifier", indentifier);
            jsObj.put("StatType", nState);
            if (!StringUtil.isEmpty((CharSequence) urlDownloadApp)) {
                jsObj.put("downloadurl", urlDownloadApp);
            }
            if (!StringUtil.isEmpty((CharSequence) netInfo)) {
                jsObj.put("netinfo", netInfo);
            }
            
            String jsStr = jsObj.toString();
            
            String urlStr = getAppDistributeUrl(5002);
            ThemeHttpCommon netCommon = new ThemeHttpCommon(urlStr);
            HashMap headerParamsMap = new HashMap();
            CommonNetOptManager.addGlobalRequestValue(headerParamsMap, context.getApplicationContext(), jsStr);
            ServerResultHeader result = netCommon.getResponseAsCsResultPost(headerParamsMap, jsStr);
            if (result != null && result.isRequestOK()) {
                bSucesss = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bSucesss;
    }
    
    /**
     * Characters 0 to 255 are copied unchanged, so spaces and Latin-1 letters are not escaped;
     * others are UTF-8 percent-encoded, e.g. U+4E2D gives bytes E4 B8 AD and "%E4%B8%AD". A lone
     * surrogate char cannot be encoded by getBytes and becomes "?", giving "%3F".
     */
    public static String utf8URLencode(String text) {
        StringBuffer result = new StringBuffer();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                if (ch >= 0 && ch <= 255) {
                    result.append(ch);
                } else {
                    // 将超出byte范围的unicode字符采用UTF8编码
                    byte[] b = new byte[0];
                    try {
                        b = Character.toString(ch).getBytes("UTF-8");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    for (int j = 0; j < b.length; j++) {
                        int k = b[j];
                        // 转换为unsigned byte
                        if (k < 0) {
                            // Converts the signed byte to 0 to 255, e.g. -28 becomes 228, printed
                            // as "E4".
                            k += 256;
                        }
                        result.append("%" + Integer.toHexString(k).toUpperCase());
                    }
                }
            }
        }
        return result.toString();
    }
    
    /**
     * Charset the response handler uses to decode bodies; the two-argument constructor replaces
     * this default.
     */
    String encoding = "UTF-8";
    
    public ThemeHttpCommon(String url) {
        this.url = utf8URLencode(url);
    }
    
    public ThemeHttpCommon(String url, String encoding) {
        this.url = utf8URLencode(url);
        this.encoding = encoding;
    }
    
    /**
     * Aborting the request and shutting down the connection manager releases the connection; each
     * post calls this in finally, so a client is never reused.
     */
    public void abortConnection(HttpRequestBase httpRequest, HttpClient httpClient) {
        if (httpRequest != null) {
            httpRequest.abort();
        }
        if (httpClient != null) {
            httpClient.getConnectionManager().shutdown();
        }
    }
    
    // 不带文件上传
    public ServerResultHeader getResponseAsCsResultPost(HashMap paramsMap) {
        // Cleared first because csResult is shared and may still carry the flag from an earlier
        // failed call.
        csResult.setbNetworkProblem(false);
        
        HttpPost httpRequest = null;
        DefaultHttpClient httpClient = null;
        String response = null;
        try {
            httpRequest = new HttpPost(url);
            if (paramsMap != null) {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                if (paramsMap != null) {
                    Iterator it = paramsMap.keySet().iterator();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        // Values are cast to String, so a non-String value throws
                        // ClassCastException, which the catch below reports as a network problem.
                        String data = (String) paramsMap.get(key);
                        nameValuePairs.add(new BasicNameValuePair(key, data));
                    }
                }
                httpRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            }

            httpClient = getDefaultHttpClient();
            // The handler both returns the body text and fills csResult from the response headers.
            response = (String) httpClient.execute(httpRequest, mResponseHandler);
        } catch (Exception e) {
            // Any exception, including one raised while building the form, marks a network problem
            // and leaves response null.
            csResult.setbNetworkProblem(true);
            e.printStackTrace();
        } finally {
            abortConnection(httpRequest, httpClient);
        }
        
        if (BdLauncherExThemeApi.isDebug()) {
            Log.d(TAG, "csResult = " + csResult);
            Log.d(TAG, "response = " + response);
        }
        
        // Stored even when null, which overwrites any JSON left from an earlier call.
        csResult.setResponseJson(response);
        return csResult;
    }
    
    //json请求
    public ServerResultHeader getResponseAsCsResultPost(HashMap headerParamsMap, String jsonParams) {
        // Reset for the same reason as in the form variant, since both methods share csResult.
        csResult.setbNetworkProblem(false);
        
        HttpPost httpRequest = null;
        DefaultHttpClient httpClient = null;
        String response = null;
        try {
            httpRequest = new HttpPost(url);
            if (headerParamsMap != null) {
                Iterator it = headerParamsMap.keySet().iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    String data = (String) headerParamsMap.get(key);
                    // Each map entry becomes a request header; values must be Strings or the cast
                    // throws and the call is flagged as a network problem.
                    httpRequest.addHeader(key, data);
                }
            }
            
            if (jsonParams != null) {
                httpRequest.setEntity(new StringEntity(jsonParams, "UTF-8"));
            }
            
            httpClient = getDefaultHttpClient();
            
            if (BdLauncherExThemeApi.isDebug()) {
                Log.d(TAG, "url=" + url);
                Log.d(TAG, "headerParamsMap=" + headerParamsMap);
                Log.d(TAG, "jsonParams=" + jsonParams);
            }
            
            // Any failure in the request or the handler is caught below, so callers always get
            // csResult back and never an exception.
            response = (String) httpClient.execute(httpRequest, mResponseHandler);
        } catch (Exception e) {
            csResult.setbNetworkProblem(true);
            e.printStackTrace();
        } finally {
            abortConnection(httpRequest, httpClient);
        }

        if (BdLauncherExThemeApi.isDebug()) {
            Log.d(TAG, "csResult = " + csResult);
            Log.d(TAG, "response = " + response);
        }
        csResult.setResponseJson(response);
        return csResult;
    }
    
    /**
     * Encodes the new URL the same way the constructors do, so later posts use the escaped form.
     */
    public void setUrl(String url) {
        this.url = utf8URLencode(url);
    }
    
}
