/*
 * Runs splash-screen steps for SGSplashActivity on the looper of the thread that constructs it,
 * chosen by message code; any other code is ignored.
 */
package com.welrevio.client.api.splash;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SplashHandler extends Handler {
    final SGSplashActivity activity;

    SplashHandler(SGSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // splash sequence finished
        case 1: {
            if (activity.onSplashEnd()) {
                activity.startGame();
            }

            // Finishes even when onSplashEnd returns false, so the splash screen closes whether or
            // not the game is started here.
            activity.finish();

            break;
        }
        // hide the splash layout
        case 2: {
            activity.mLLSplash.setVisibility(View.GONE);
            break;
        }
        }
    }
}
