/*
 * Builds the interstitial, rewarded and banner objects on ADManager, in that order.
 */
package org.cocos2dx.javascript.ad;

/**
 * Creates the three ad objects on the UI thread and starts each one's first load.
 */
class InitAdTask implements Runnable {
    final ADManager owner;

    InitAdTask(ADManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The show and display tasks return early while a field here is still null.
        owner.interstitial = new Interstitial();
        owner.interstitial.initAD();
        owner.rewarded = new Rewarded();
        owner.rewarded.initAD();
        owner.banner = new Banner();
        owner.banner.initAD();
    }
}
