/*
 * Passes an AppLovin banner's leave-application event to the plugin's banner listener as
 * onAdLeftApplication, and skips it while no listener is set.
 */
package com.velberia.plugin.ads;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;

class BannerViewEventListener implements AppLovinAdViewEventListener {
    final ApplovinPlugin applovinPlugin;

    BannerViewEventListener(ApplovinPlugin plugin) {
        applovinPlugin = plugin;
    }

    @Override
    public void adLeftApplication(AppLovinAd ad, AppLovinAdView adView) {
        if (applovinPlugin.mBannerListener != null) {
            applovinPlugin.mBannerListener.onAdLeftApplication();
        }
    }
}
