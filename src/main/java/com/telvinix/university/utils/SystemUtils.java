/*
 * Reads device, locale and network facts from the Android framework and the Java runtime. The
 * static getters each log the value through MyLog.print before returning it. The network checks
 * query ConnectivityManager on every call and keep no state. hasNetWorkConnection and
 * hasWifiConnection are instance methods, so callers need a SystemUtils object for those two,
 * unlike the rest.
 */
package com.telvinix.university.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class SystemUtils {
    // 获取系统语言
    public static String getSystemLanguage() {
        MyLog.print("getSystemLanguage()--->" + Locale.getDefault().getLanguage());
        return Locale.getDefault().getLanguage();
    }

    public static Locale[] getSystemLanguageList() {
        return Locale.getAvailableLocales();
    }

    // 获取系统版本信息
    public static String getSystemVersion() {
        MyLog.print("getSystemVersion()--->" + android.os.Build.VERSION.RELEASE + "");
        return android.os.Build.VERSION.RELEASE;
    }

    // 获取手机型号信息
    public static String getSystemModel() {
        MyLog.print("getSystemModel()--->" + android.os.Build.MODEL);
        return android.os.Build.MODEL;
    }

    // 获取设备品牌信息
    public static String getDeviceBrand() {
        MyLog.print("getDeviceBrand()--->" + android.os.Build.BRAND);
        return android.os.Build.BRAND;
    }

    public static String getIMEI(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Returns null when the telephony service is missing; otherwise it passes on whatever
        // TelephonyManager.getDeviceId returns, which may itself be null.
        if (tm != null)
            return tm.getDeviceId();
        return null;
    }

    /**
     * 判断是否有网络连接
     */
    public final boolean hasNetWorkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Counts the active network as present when isAvailable reports that connectivity is
        // possible, which is weaker than being connected.
        if (networkInfo != null && networkInfo.isAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * 判断WIFI网络是否可用
     */
    public final boolean hasWifiConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Unlike the other checks, a Wi-Fi link that is still connecting already counts as
        // present.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public static boolean hasGPRSConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null && networkInfo.isAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前的网络类型：TYPE_WIFI、TYPE_MOBILE 或 NO_NETWORK
     */
    public static String getNetWorkConnectionType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "NO_NETWORK";
        }
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);                    // wifi
        NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Wi-Fi is tested first, so with both links CONNECTED the result is TYPE_WIFI. Any other
        // detailed state, such as CONNECTING, falls through to NO_NETWORK.
        if (wifiNetworkInfo != null && NetworkInfo.DetailedState.CONNECTED == wifiNetworkInfo.getDetailedState()) {
            return "TYPE_WIFI";
        } else if (mobileNetworkInfo != null && NetworkInfo.DetailedState.CONNECTED == mobileNetworkInfo.getDetailedState()) {
            return "TYPE_MOBILE";  // 手机网络
        } else {
            return "NO_NETWORK";
        }

    }

    //获取当前内存使用情况
    public static String getMemoryInfo() {
        // Each figure is the Runtime byte count divided by 1024 and truncated to int. For example,
        // a maxMemory of 268435456 bytes is reported as maxMemory = 262144.
        int MEGABYTE = 1024;
        /** 应用可用的最大内存和当前空闲内存 */
        int maxThreadStack = (int) (Runtime.getRuntime().maxMemory() / MEGABYTE);
        int freeThreadStack = (int) (Runtime.getRuntime().freeMemory() / MEGABYTE);

        /** 系统给应用程序分配的堆内存 */
        int allocateMem = (int) (Runtime.getRuntime().totalMemory() / MEGABYTE);

        return "maxMemory = " + maxThreadStack + " totalMemory = " + allocateMem + " freeMemory=" + freeThreadStack;
    }


}
