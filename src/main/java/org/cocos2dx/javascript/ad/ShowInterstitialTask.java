/*
 * Shows the interstitial through WELREVIO after stamping the start of its time log.
 */
package org.cocos2dx.javascript.ad;

import com.welrevio.client.api.WELREVIO;

import java.util.Date;

class ShowInterstitialTask implements Runnable {
    final ADManager owner;

    ShowInterstitialTask(ADManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Before InitAdTask has run there is no interstitial, and nothing is shown.
        if (owner.interstitial == null) {
            return;
        }
        // The time log of this showing counts from here.
        Interstitial.startTime = new Date().getTime();
        // These times are static on Interstitial, while the rewarded ones are kept on each object.
        Interstitial.lastTime = Interstitial.startTime;
        WELREVIO.getInstance().showIntersitalAd(owner.getInterstitialID());
    }
}
