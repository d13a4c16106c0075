package com.baidu.screenlock.core.upgrade.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载升级包到 UpdateBaseInfo.sDIR_HOME/name.apk, 通过handler报告:
 * 1003 开始(fileSize), 1002 进度(downloadedSize, fileSize), 1001 完成, 1000 失败。
 */
public class SoftUpdateDownloadThread extends Thread {
    private final Handler mHandler;
    private final String mUrl;
    private final String mName;
    private volatile boolean mStopped = false;

    public SoftUpdateDownloadThread(Handler handler, String url, String name) {
        mHandler = handler;
        mUrl = url;
        mName = name;
    }

    /**
     * Stops the download; the partly written file is removed and no further message is sent.
     */
    public void stopThread() {
        mStopped = true;
    }

    @Override
    public void run() {
        File dir = new File(UpdateBaseInfo.sDIR_HOME);
        File apk = new File(dir, mName + ".apk");
        File temp = new File(dir, mName + ".apk.temp");
        HttpURLConnection conn = null;
        try {
            dir.mkdirs();
            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("http " + conn.getResponseCode());
            }
            long fileSize = conn.getContentLength();
            sendSize(1003, 0, fileSize);
            InputStream is = conn.getInputStream();
            FileOutputStream os = new FileOutputStream(temp);
            long downloaded = 0;
            try {
                byte[] buffer = new byte[8192];
                int len;
                while (!mStopped && (len = is.read(buffer)) > 0) {
                    os.write(buffer, 0, len);
                    downloaded += len;
                    sendSize(1002, downloaded, fileSize);
                }
            } finally {
                os.close();
                is.close();
            }
            if (mStopped) {
                temp.delete();
                return;
            }
            apk.delete();
            if (!temp.renameTo(apk)) {
                throw new Exception("rename failed");
            }
            mHandler.sendEmptyMessage(1001);
        } catch (Exception e) {
            e.printStackTrace();
            temp.delete();
            if (!mStopped) {
                mHandler.sendEmptyMessage(1000);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void sendSize(int what, long downloadedSize, long fileSize) {
        if (mStopped) {
            return;
        }
        Message msg = mHandler.obtainMessage(what);
        Bundle bundle = new Bundle();
        bundle.putLong("downloadedSize", downloadedSize);
        bundle.putLong("fileSize", fileSize);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }
}
