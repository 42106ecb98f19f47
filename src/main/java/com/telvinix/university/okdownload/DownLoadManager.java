/*
 * Blocking download of one URL into a fixed file, update.apk, under the app's external Downloads
 * directory. The body is copied in 4096-byte chunks, and after each chunk the running byte count
 * is pushed into the ProgressDialog, whose maximum is the server's reported content length. The
 * caller gets the file, or the thrown exception.
 */
package com.telvinix.university.okdownload;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 新版本 APK 下载：在工作线程调用，边下载边更新进度框
 */
public class DownLoadManager {

    public static File getFileFromServer(String url, ProgressDialog pd) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        pd.setMax(conn.getContentLength());
        File file = new File(pd.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        // Both streams close when the block exits, and finally disconnects even when a read fails.
        try (InputStream is = conn.getInputStream(); FileOutputStream fos = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int len;
            int total = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                pd.setProgress(total);
            }
        } finally {
            conn.disconnect();
        }
        return file;
    }
}
