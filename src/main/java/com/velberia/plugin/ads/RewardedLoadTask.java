/*
 * Packs one rewarded load for AdmobPlugin as a Runnable; running it logs the unit id and starts
 * the load with a new callback bound to this plugin instance.
 */
package com.velberia.plugin.ads;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.welrevio.client.api.callback.IAdLoadListener;

/**
 * The delayed request of one rewarded ad; its result reaches a RewardedLoadCallback holding the
 * load listener of that call.
 */
class RewardedLoadTask implements Runnable {
    final AdmobPlugin plugin;
    final RewardedAd ad;
    final String adUnitId;
    final IAdLoadListener loadListener;

    RewardedLoadTask(AdmobPlugin plugin, RewardedAd ad, String adUnitId, IAdLoadListener listener) {
        this.plugin = plugin;
        this.ad = ad;
        this.adUnitId = adUnitId;
        this.loadListener = listener;
    }

    @Override
    public void run() {
        plugin.logInfo("[RewardedAd]", adUnitId, "loadAd");
        // A fresh inner callback is made on each run, so a rerun reports again to the same unit id
        // and listener.
        ad.loadAd(plugin.new RewardedLoadCallback(adUnitId, loadListener));
    }
}
