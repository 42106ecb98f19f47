/*
 * Groups unrelated helpers: clipboard copy, dp-to-pixel conversion, time formatting, colored
 * keyword spans, storage and network checks, an installed-package check, and writing a download
 * body to a file. None of them keeps state.
 */
package com.telvinix.university.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

public class CommonUtils {

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is only a description attached to the clip.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // stored as 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 毫秒转播放时长文字：不足一小时为 mm:ss，否则 hh:mm:ss
     */
    public static String generateTime(long time) {
        // Example: 3725000 ms becomes 3725 s, which splits into 1 h, 2 min and 5 s, giving
        // "01:02:05".
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 将 text 中出现的每个 keys 片段（按顺序查找）标成 color 颜色
     */
    public static SpannableStringBuilder getDiffColorString(String text, List<String> keys, String color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int from = 0;
        for (String key : keys) {
            // Searching resumes after the last match, so keys must appear in list order, and a key
            // found only earlier is skipped. Example: "abcab" with keys [ab, ab] colors 0–2 and
            // 3–5.
            int start = text.indexOf(key, from);
            if (start < 0) {
                // A missing key leaves from unchanged, so later keys still search from the last
                // match.
                continue;
            }
            // color must be a string Color.parseColor accepts, such as "#FF0000", or this throws
            // IllegalArgumentException.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = start + key.length();
        }
        return builder;
    }

    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, info is null and the method reports not connected.
        return info != null && info.isConnected();
    }

    public static boolean isWeixinAvilible(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            // Scans every installed package for an exact name match.
            if ("com.tencent.mm".equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 把下载的响应体写入 path 指定的文件
     */
    public static boolean writeFileToSDCard(String path, ResponseBody body) {
        File file = new File(path);
        // path needs a parent directory; otherwise getParentFile() returns null and this line
        // throws before the try.
        file.getParentFile().mkdirs();
        // try-with-resources closes both streams even when copying fails; any exception is logged
        // and reported as false.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            MyLog.e("CommonUtils", e);
            return false;
        }
    }
}
