/*
 * Bridges java.util.Timer to Android: when AdRefreshTimer's timer fires, run sends an empty
 * message with the stored what code to the handler's thread.
 */
package com.velberia.ads.config;

import android.os.Handler;

import java.util.TimerTask;

final class MessageTimerTask extends TimerTask {

    final Handler handler;
    final int messageWhat;

    MessageTimerTask(Handler handler, int what) {
        this.handler = handler;
        this.messageWhat = what;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(messageWhat);
    }
}
