/*
 * Wraps android.util.Log with the tag fixed to TAG, and passes messages through String.valueOf, so
 * a null message logs as the word null.
 */
package com.welrevio.client.api.utils;

import android.util.Log;

/**
 * The channel SDK's log, under one tag.
 */
public class SGLog {
    /**
     * Filter logcat by this tag to see every message these methods write.
     */
    public static final String TAG = "WELREVIO";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String msg, Throwable tr) {
        Log.w(TAG, String.valueOf(msg), tr);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
