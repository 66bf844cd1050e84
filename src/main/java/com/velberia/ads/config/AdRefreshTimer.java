/*
 * Holds timer state in static fields shared by all callers. scheduleTask arms a one-shot
 * java.util.Timer whose MessageTimerTask posts a message to the given Handler, and cancelTask
 * tears that timer down. Only one task can be pending at a time, because each new schedule cancels
 * the old one. RefreshHandler keeps only a weak link to its Context and ignores messages once that
 * Context is gone.
 */
package com.velberia.ads.config;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class AdRefreshTimer {
    private static Timer timer;
    private static TimerTask timerTask;
    private static PendingIntent pendingIntent;
    private static AlarmManager alarmManager;

    // 初始化广播
    private void scheduleRepeatingAlarm(Context context, long time) {
        // 获取闹钟管理实例
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setAction("action.REFRESHTEXTVIEW");
        // Request code 100 with FLAG_CANCEL_CURRENT replaces any earlier pending broadcast made
        // here, so repeated calls keep a single alarm target.
        pendingIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // 设置重复的提示时间

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, time, pendingIntent);
    }

    public static class RefreshHandler extends Handler {
        private final WeakReference<Context> contextRef;

        public RefreshHandler(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets the Context be collected while messages are still queued; a
            // cleared reference ends handling.
            Context context = contextRef.get();
            if (context == null) {
                return;
            }
            switch (msg.what) {
                default:
                    break;
            }
        }
    }


    /**
     * timeout is in seconds, for example 60 becomes 60000 ms, and the task runs once. Each call
     * cancels the previous timer before it overwrites the static fields.
     */
    public static void scheduleTask(long timeout, Handler handler, int msgWhat) {
        cancelTask();
        timer = new Timer();
        timerTask = new MessageTimerTask(handler, msgWhat);
        timer.schedule(timerTask, timeout * 1000);
    }

    /**
     * Does nothing if nothing is scheduled; both fields are set to null so a repeated call also
     * does nothing.
     */
    public static void cancelTask() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
}
