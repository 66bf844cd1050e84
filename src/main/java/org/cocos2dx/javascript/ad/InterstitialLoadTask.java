/*
 * A Runnable that asks WELREVIO to load an interstitial for GlobalData.currentActivity with
 * ADManager's interstitial id.
 */
package org.cocos2dx.javascript.ad;

import com.welrevio.client.api.WELREVIO;

import org.cocos2dx.javascript.common.data.GlobalData;

class InterstitialLoadTask implements Runnable {
    final Interstitial owner;

    InterstitialLoadTask(Interstitial owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WELREVIO.getInstance().loadIntersitalAd(GlobalData.currentActivity, ADManager.getInstance().getInterstitialID());
    }
}
