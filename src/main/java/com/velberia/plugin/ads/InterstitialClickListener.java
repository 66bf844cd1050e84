/*
 * Forwards AppLovin interstitial clicks to the plugin's interstitial listener as it stands at
 * click time, and drops a click when no listener is set.
 */
package com.velberia.plugin.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

class InterstitialClickListener implements AppLovinAdClickListener {
    final ApplovinPlugin applovinPlugin;

    InterstitialClickListener(ApplovinPlugin plugin) {
        applovinPlugin = plugin;
    }

    @Override
    public void adClicked(AppLovinAd ad) {
        if (applovinPlugin.mInterstitialListener != null) {
            applovinPlugin.mInterstitialListener.onAdClicked();
        }
    }
}
