/*
 * Wraps one URL per instance and sends HTTP requests to it through Apache HttpClient, or downloads
 * its content as a bitmap, a byte array or a file through URLConnection, alongside two static
 * helpers that query network and Wi-Fi state. The DELETE, GET, POST, PUT and form methods all pass
 * through getResponseResult, which executes the request, returns the status code and stores the
 * body text in m_strResponse. GetResponse therefore only means something after one of those calls,
 * and it reflects the latest body that was read in full. Failures are logged and come back as a
 * status of 0, a null result or a deleted file, not as exceptions. One 5 KB buffer per instance is
 * shared by getBytes and DownLoadToFile, so one instance should not run both at the same time.
 */
package com.baidu.screenlock.core.common.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.baidu.screenlock.core.common.manager.MLOG;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * http toolkit
 * 
 */
public final class HttpToolkit {

    public static final int SERVER_SUCCESS_NOT_CONTENT = 204;

    public static final int SERVER_SUCCESS = 200;

    public static final int SERVER_SID_OUT_OF_DATE = 401;

    private static final String TAG = "HttpToolkit";

    /**
     * Used only as the read timeout of the three URLConnection downloads; the HttpClient requests
     * set no timeout here.
     */
    private static final int TIMEOUT_MILLISEC = 30000;
    private String m_strURL;
    /**
     * Read buffer shared by getBytes and DownLoadToFile, so each read copies at most 5120 bytes.
     */
    private byte[] buffer = new byte[5*1024];
    /**
     * Set only after a response body has been read to its end; it stays null, or keeps the
     * previous body, when a later request fails.
     */
    private String m_strResponse;

    public HttpToolkit(String m_strURL) {
        this.m_strURL = m_strURL;
    }

    public static String getActiveNetWorkName(Context aContext) {

        // Keeps the type name of the last CONNECTED entry in array order, so with two connected
        // entries the later one wins; the result is null when none is connected or the service is
        // unavailable.
        String netWorkName = null;
        ConnectivityManager connectivity = (ConnectivityManager) aContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        netWorkName = info[i].getTypeName();
                    }
                }

            }

        }
        MLOG.i(TAG, "getActiveNetWorkName : " + netWorkName);
        return netWorkName;
    }

    /**
     * 获取HTTP响应
     * 
     * @param httpClient
     * @param httpUriRequest
     * @return HTTP状态码
     */
    private int getResponseResult(HttpClient httpClient,
            HttpUriRequest httpUriRequest) {

        // Stays 0 if execute throws; if the status line arrives but the body then fails to read,
        // that status is still returned while m_strResponse keeps its old value.
        int responseCode = 0;
        BufferedReader bufferReader = null;
        try {
            HttpResponse response = httpClient.execute(httpUriRequest);
            responseCode = response.getStatusLine().getStatusCode();
            bufferReader = new BufferedReader(new InputStreamReader(response
                    .getEntity().getContent()));
            StringBuffer buffer = new StringBuffer("");
            String line = "";
            // Every line, including the last, gets the separator appended, so a body "a\nb" comes
            // back as "a\nb\n" on a system whose separator is \n.
            String NL = System.getProperty("line.separator");
            while ((line = bufferReader.readLine()) != null) {
                buffer.append(line + NL);
            }
            bufferReader.close();
            this.m_strResponse = buffer.toString();
        } catch (Exception ex) {
            MLOG.e(TAG, ex.toString());
        } finally {
            if (bufferReader != null) {
                try {
                    bufferReader.close();
                } catch (IOException e) {
                    MLOG.e(TAG, e.toString());
                }
            }
        }
        return responseCode;
    }

    /**
     * 检查wifi状态
     * 
     * @return
     */
    public static boolean isWifiEnable(Context context) {

        // Reports whether the Wi-Fi radio is switched on, not whether it is connected to a
        // network.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        MLOG.i(TAG, "wifiEnable" + wifiManager.isWifiEnabled());
        return wifiManager.isWifiEnabled();
    }

    public int DoDelete() {
        int responseCode = 0;
        BufferedReader bufferReader = null;

        try {
            // A fresh client on every call, so no connection or cookie state is carried between
            // requests.
            DefaultHttpClient client = new DefaultHttpClient();
            HttpDelete delete = new HttpDelete(m_strURL);
            responseCode = getResponseResult(client, delete);
        } catch (Exception ex) {
            MLOG.e(TAG, ex.toString());
        } finally {
            if (bufferReader != null) {
                try {
                    bufferReader.close();
                } catch (IOException e) {
                    MLOG.e(TAG, e.toString());
                }
            }
        }
        return responseCode;
    }

    public int DoGet() {
        int responseCode = 0;
        BufferedReader bufferReader = null;
        try {

            DefaultHttpClient client = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet();
            // new URI throws on a malformed URL; the exception is logged and 0 is returned.
            httpGet.setURI(new URI(this.m_strURL));
            responseCode = getResponseResult(client, httpGet);
        } catch (Exception ex) {
            MLOG.e(TAG, ex.toString());
        } finally {
            if (bufferReader != null) {
                try {
                    bufferReader.close();
                } catch (IOException e) {
                    MLOG.e(TAG, e.toString());
                }
            }
        }
        return responseCode;
    }

    public int DoPost() {
        return DoPost(null, null, false);
    }

    public int DoPost(ByteArrayEntity byteEntity) {
        return DoPost(byteEntity, null, false);
    }

    /**
     * Shared body of every DoPost and DoPut overload: isPut picks the method, and the casts below
     * hold because both HttpPut and HttpPost extend HttpEntityEnclosingRequestBase.
     */
    public int DoPost(ByteArrayEntity byteEntity, JSONObject jObject, boolean isPut) {
        int responseCode = 0;

        BufferedReader bufferReader = null;

        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpUriRequest request = null;
            if (isPut) {
                request = new HttpPut(m_strURL);
            } else {
                request = new HttpPost(m_strURL);
            }
            if (byteEntity != null) {
                ((HttpEntityEnclosingRequestBase) request).setEntity(byteEntity);
            }
            // The JSON entity is set after the byte entity, so when both are passed the JSON body
            // replaces the bytes.
            if (jObject != null) {
                StringEntity entity = new StringEntity(jObject.toString(),
                        "UTF-8");
                entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
                        "application/json"));
                entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_ENCODING,
                        "UTF-8"));
                ((HttpEntityEnclosingRequestBase) request).setEntity(entity);
            }
            responseCode = getResponseResult(client, request);
        } catch (Exception ex) {
            MLOG.e(TAG, ex.toString());
        } finally {
            if (bufferReader != null) {
                try {
                    bufferReader.close();
                } catch (IOException e) {
                    MLOG.e(TAG, e.toString());
                }
            }
        }
        return responseCode;
    }

    public int DoPost(JSONObject jObject) {
        return DoPost(null, jObject, false);
    }

    public int DoPut() {
        return DoPost(null, null, true);
    }

    public int DoPut(ByteArrayEntity byteEntity) {
        return DoPost(byteEntity, null, true);
    }

    public int DoPut(JSONObject jObject) {
        return DoPost(null, jObject, true);
    }

    /**
     * decodeStream gives null for data it cannot decode, and any exception on the way also leaves
     * the result null.
     */
    public Bitmap DownLoadBitmap() {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(this.m_strURL);
            URLConnection conn = url.openConnection();
            conn.setReadTimeout(TIMEOUT_MILLISEC);
            conn.connect();
            inputStream = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception ex) {
            MLOG.e(TAG, ex.toString());
        }
        return bitmap;
    }

    public byte[] DownLoadBytes() {
        byte[] bytes = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(this.m_strURL);
            URLConnection conn = url.openConnection();
            conn.setReadTimeout(TIMEOUT_MILLISEC);
            conn.connect();
            inputStream = conn.getInputStream();
            // Null here means either failure or an empty body, because getBytes maps zero bytes to
            // null.
            bytes = getBytes(inputStream);
        } catch (Exception ex) {
            MLOG.e(TAG, ex.toString());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return bytes;
    }

    /**
     * Streams the URL body into fileName in buffer-sized chunks; an exception anywhere in the try,
     * including while opening the file, marks the download as failed.
     */
    public void DownLoadToFile(String fileName) {
        InputStream inputStream = null;
        FileOutputStream out = null;
        boolean failed = false;
        try {
            File f = new File(fileName);
            // Has no effect if the file already exists. The stream below truncates it, and a
            // failed transfer deletes the file.
            f.createNewFile();
            out = new FileOutputStream(f);
            URL url = new URL(this.m_strURL);
            URLConnection conn = url.openConnection();
            conn.setReadTimeout(TIMEOUT_MILLISEC);
            conn.connect();
            inputStream = conn.getInputStream();
            int count = 0;
            // Only count bytes are written, because the buffer may still hold bytes from an
            // earlier, longer read past that point.
            while ((count = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (Exception ex) {
            MLOG.e(TAG, ex.toString());
            failed = true;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (out != null) {
                    // Flushed and closed after the input stream is closed; an exception while
                    // closing is swallowed and does not mark the download as failed.
                    out.flush();
                    out.close();
                }
            } catch (Exception e) {
            }
            if (failed) {
                new File(fileName).delete();
            }
        }
    }

    /**
     * Null until some request has read a response body.
     */
    public String GetResponse() {
        return m_strResponse;
    }

    /**
     * Drains the stream to its end and returns null rather than an empty array when it held no
     * bytes; IOExceptions from read reach the caller.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException{
        ByteArrayOutputStream baos = null;

        try {
            baos = new ByteArrayOutputStream();
            if(baos != null){
                baos.close();
            }
            int iReadLen = 0;
            while ((iReadLen = inputStream.read(buffer)) != -1) {
                if(iReadLen > 0)
                {
                    for(int i=0; i<iReadLen; i++)
                    {
                        baos.write(buffer[i]);
                    }
                } 
            }
            return ((null != baos)&&(0 != baos.size())) ? baos.toByteArray() : null;
        } finally {
            if (baos != null)
                baos.close();
        }
    }

    public String getUrl() {
        return m_strURL;
    }

    /**
     * http协议，post
     * 
     * @param paramList
     *            post参数
     * @return
     */
    public int postForm(String url, Map paramList) {
        // Posts to the url argument, not to m_strURL, with the map encoded as a UTF-8 form body; a
        // null or empty map sends an empty form.
        int responseCode = 0;
        try {
            List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
            if (paramList != null && !paramList.isEmpty()) {
                Iterator<Map.Entry> it = paramList.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = it.next();
                    // Keys and values must be Strings; any other type throws ClassCastException,
                    // which is logged, and 0 is returned.
                    paramsList.add(new BasicNameValuePair((String) entry
                            .getKey(), (String) entry.getValue()));
                }
            }

            UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(
                    paramsList, "utf-8");

            HttpPost httpost = new HttpPost(url);
            httpost.setEntity(p_entity);
            HttpClient hc = new DefaultHttpClient();
            // Turns off Expect: 100-continue, so the body is sent with the headers instead of
            // waiting for an interim reply.
            hc.getParams().setParameter("http.protocol.expect-continue", false);
            responseCode = getResponseResult(hc, httpost);

        } catch (Exception ex) {
            MLOG.e(TAG, ex.toString());
        }
        return responseCode;
    }
}
