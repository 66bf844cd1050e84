/*
 * Receives the result of one interstitial load for the zone it was built with, logs it, and relays
 * success or failure to the plugin's shared interstitial listener.
 */
package com.velberia.plugin.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.welrevio.client.api.utils.SGLog;

/**
 * Caches a received interstitial under its zone id, which makes it ready, and reports the load to
 * the interstitial listener.
 */
class InterstitialLoadListener implements AppLovinAdLoadListener {
    final ApplovinPlugin applovinPlugin;
    /**
     * The zone this load was requested for; the cache key comes from here, not from the received
     * ad.
     */
    final String zoneId;

    InterstitialLoadListener(ApplovinPlugin plugin, String zoneId) {
        applovinPlugin = plugin;
        this.zoneId = zoneId;
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        SGLog.i("[ApplovinPlugin] interstitial adReceived " + zoneId);
        // The put replaces any ad cached earlier for the same zone, and it runs before the
        // listener is told, so the ad is already in the cache when onAdLoaded runs.
        applovinPlugin.mAppLovinAdCaches.put(zoneId, ad);
        if (applovinPlugin.mInterstitialListener != null) {
            applovinPlugin.mInterstitialListener.onAdLoaded();
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        // A failure leaves the cache as it was, so an ad cached by an earlier load for this zone
        // stays.
        SGLog.e("[ApplovinPlugin] interstitial failedToReceiveAd " + zoneId + " " + errorCode);
        if (applovinPlugin.mInterstitialListener != null) {
            applovinPlugin.mInterstitialListener.onAdLoadFailed(errorCode);
        }
    }
}
