/*
 * Thin wrappers over android.util.Log that emit only when the build's LOG_DEBUG flag is true.
 */
package com.telvinix.university.utils;

import android.util.Log;

import com.telvinix.university.BuildConfig;

/**
 * 日志工具，BuildConfig.LOG_DEBUG 为 false 时不输出
 */
public class MyLog {
    private static final String DEFAULT_TAG = "bbyl";
    /**
     * Copied from BuildConfig once, when the class is initialised.
     */
    private static final boolean DEBUG = BuildConfig.LOG_DEBUG;

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        if (DEBUG) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable t) {
        if (DEBUG) Log.e(tag, String.valueOf(t), t);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (DEBUG) Log.w(tag, String.valueOf(msg));
    }

    public static void print(String msg) {
        // Always logs at error level under the fixed default tag.
        if (DEBUG) Log.e(DEFAULT_TAG, String.valueOf(msg));
    }
}
