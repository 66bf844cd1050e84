/*
 * Records loaded banner zones on the plugin and passes load results to its banner listener.
 */
package com.velberia.plugin.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

/**
 * Reads the plugin's banner listener on each event, so it reports to the one set last.
 */
class BannerLoadListener implements AppLovinAdLoadListener {
    final ApplovinPlugin applovinPlugin;

    BannerLoadListener(ApplovinPlugin plugin) {
        applovinPlugin = plugin;
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        // The zone is recorded before the listener check, so mLoadedBannerZones gains it even when
        // no listener is set.
        applovinPlugin.mLoadedBannerZones.add(ad.getZoneId());
        if (applovinPlugin.mBannerListener != null) {
            applovinPlugin.mBannerListener.onAdLoaded();
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        if (applovinPlugin.mBannerListener != null) {
            // AppLovin's error code is passed on unchanged.
            applovinPlugin.mBannerListener.onAdLoadFailed(errorCode);
        }
    }
}
