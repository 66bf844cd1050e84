/*
 * Forwards the AppLovin display events of an interstitial to the plugin's interstitial listener. A
 * display becomes a shown report with the ad's zone id, and a hide becomes a close.
 */
package com.velberia.plugin.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

/**
 * Reads the plugin's interstitial listener on each event, so it reports to the one set last.
 */
class InterstitialDisplayListener implements AppLovinAdDisplayListener {
    final ApplovinPlugin applovinPlugin;

    InterstitialDisplayListener(ApplovinPlugin plugin) {
        applovinPlugin = plugin;
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
        // A null listener drops the event, and nothing is kept for a listener set later.
        if (applovinPlugin.mInterstitialListener != null) {
            applovinPlugin.mInterstitialListener.onAdShown(ad.getZoneId(), "Applovin");
        }
    }

    @Override
    public void adHidden(AppLovinAd ad) {
        if (applovinPlugin.mInterstitialListener != null) {
            applovinPlugin.mInterstitialListener.onAdClosed();
        }
    }
}
