/*
 * Thin wrappers over android.util.Log with the fixed tag "fenredor". String.valueOf turns a null
 * message into "null", so no call fails on null.
 */
package com.fenredor.common.util;

import android.util.Log;

/**
 * The common SDK's log, under one tag.
 */
public class Logger {
    public static final String TAG = "fenredor";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
