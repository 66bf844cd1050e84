/*
 * Defers a banner request: when run, it logs through the plugin and asks the AdView it holds to
 * load.
 */
package com.velberia.plugin.ads;

import com.google.android.gms.ads.AdView;

/**
 * The delayed request of one banner; its result reaches the view's AdListenerAdapter.
 */
class BannerLoadTask implements Runnable {
    final AdmobPlugin plugin;
    final AdView adView;

    BannerLoadTask(AdmobPlugin plugin, AdView adView) {
        this.plugin = plugin;
        this.adView = adView;
    }

    @Override
    public void run() {
        plugin.logInfo("[BannerAd]", "loadAd");
        adView.loadAd();
    }
}
