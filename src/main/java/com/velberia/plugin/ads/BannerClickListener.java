/*
 * Forwards AppLovin banner clicks to the plugin's banner listener as it stands at click time. A
 * click while no listener is set is dropped.
 */
package com.velberia.plugin.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

class BannerClickListener implements AppLovinAdClickListener {
    final ApplovinPlugin applovinPlugin;

    BannerClickListener(ApplovinPlugin plugin) {
        applovinPlugin = plugin;
    }

    @Override
    public void adClicked(AppLovinAd ad) {
        if (applovinPlugin.mBannerListener != null) {
            applovinPlugin.mBannerListener.onAdClicked();
        }
    }
}
