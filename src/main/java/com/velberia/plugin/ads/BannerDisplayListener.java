/*
 * Relays AppLovin banner display and hide events to the plugin's banner listener, read on each
 * event, and does nothing while none is set.
 */
package com.velberia.plugin.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

class BannerDisplayListener implements AppLovinAdDisplayListener {
    final ApplovinPlugin applovinPlugin;

    BannerDisplayListener(ApplovinPlugin plugin) {
        applovinPlugin = plugin;
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
        if (applovinPlugin.mBannerListener != null) {
            // The shown ad is reported by its zone id together with the network name "Applovin".
            applovinPlugin.mBannerListener.onAdShown(ad.getZoneId(), "Applovin");
        }
    }

    @Override
    public void adHidden(AppLovinAd ad) {
        if (applovinPlugin.mBannerListener != null) {
            applovinPlugin.mBannerListener.onAdClosed();
        }
    }
}
