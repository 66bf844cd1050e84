/*
 * A TimerTask that makes its Interstitial load again, by calling load(false) when the Timer fires
 * it.
 */
package org.cocos2dx.javascript.ad;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread once GlobalData.delayLoadTime has passed, and loads again.
 */
class InterstitialReloadTimerTask extends TimerTask {
    final Interstitial owner;

    InterstitialReloadTimerTask(Interstitial owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.load(false);
    }
}
