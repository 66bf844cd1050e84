/*
 * Debug logging under one fixed tag; String.valueOf turns a null message into the text null.
 */
package org.cocos2dx.javascript.common.utils;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "AppActivity";

    public static void Log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
