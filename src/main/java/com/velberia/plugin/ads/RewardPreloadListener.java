/*
 * Handles the result of one rewarded-ad preload. It uses the zone and listener captured when the
 * load was requested, so loads of different zones each report to their own caller.
 */
package com.velberia.plugin.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.welrevio.client.api.callback.IAdLoadListener;
import com.welrevio.client.api.utils.SGLog;

/**
 * Caches a preloaded rewarded ad under its zone id, which makes it ready, and reports the load to
 * the load listener of that call, if any.
 */
class RewardPreloadListener implements AppLovinAdLoadListener {
    final ApplovinPlugin applovinPlugin;
    final String zoneId;
    /**
     * Null when the load was started without a listener; the cache is still filled.
     */
    final IAdLoadListener loadListener;

    RewardPreloadListener(ApplovinPlugin plugin, String zoneId, IAdLoadListener listener) {
        applovinPlugin = plugin;
        this.zoneId = zoneId;
        loadListener = listener;
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        SGLog.i("[ApplovinPlugin] reward adReceived " + zoneId);
        // Stored under the requested zone, replacing an older ad for that zone, before the caller
        // hears of it.
        applovinPlugin.mAppLovinAdCaches.put(zoneId, ad);
        if (loadListener != null) {
            loadListener.onAdLoaded("Applovin");
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        // On failure nothing is cached or removed.
        SGLog.e("[ApplovinPlugin] reward failedToReceiveAd " + zoneId + " " + errorCode);
        if (loadListener != null) {
            loadListener.onAdFailedToLoad(errorCode, "Applovin");
        }
    }
}
