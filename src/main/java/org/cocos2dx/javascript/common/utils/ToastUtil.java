/*
 * Logs the message, then posts a short toast onto the UI thread of GlobalData.currentActivity.
 */
package org.cocos2dx.javascript.common.utils;

import android.widget.Toast;

import org.cocos2dx.javascript.common.data.GlobalData;

/**
 * Short toasts on the game's activity, from any thread.
 */
public class ToastUtil {

    public static void show(final String msg) {
        // Read once, so the check and the posted toast use the same activity; before onCreate sets
        // it, the message is only logged.
        final android.app.Activity activity = GlobalData.currentActivity;
        LogUtil.Log(msg);
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
