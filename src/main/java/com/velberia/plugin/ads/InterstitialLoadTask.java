/*
 * Wraps one interstitial load as a Runnable; each run logs the request and starts a load on the
 * held ad, so running it twice loads twice.
 */
package com.velberia.plugin.ads;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The delayed request of one interstitial; its result reaches the ad's AdListenerAdapter.
 */
class InterstitialLoadTask implements Runnable {
    final AdmobPlugin plugin;
    final InterstitialAd ad;

    InterstitialLoadTask(AdmobPlugin plugin, InterstitialAd ad) {
        this.plugin = plugin;
        this.ad = ad;
    }

    @Override
    public void run() {
        plugin.logInfo("[InterstitialAd]", "loadAd");
        ad.loadAd();
    }
}
