/*
 * Logs at error level under one fixed tag, and only when BuildConfig.LOG_DEBUG is true.
 */
package com.telvinix.university.audioutils;

import android.util.Log;

import com.telvinix.university.BuildConfig;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void e(String msg) {
        if (BuildConfig.LOG_DEBUG) Log.e(TAG, String.valueOf(msg));
    }
}
