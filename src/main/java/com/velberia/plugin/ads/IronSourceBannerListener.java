/*
 * Relays IronSource banner callbacks to the banner listener held on the owning IronSourcePlugin,
 * logging each event first. mBannerListiner is read from the plugin on every callback, so a
 * listener set or cleared after construction takes effect at once. When it is null, each forward
 * is skipped. Only a successful load changes plugin state, by setting isBannerLoaded.
 */
package com.velberia.plugin.ads;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

class IronSourceBannerListener  implements BannerListener {

    final com.velberia.plugin.ads.IronSourcePlugin ironSourcePlugin;

    IronSourceBannerListener(com.velberia.plugin.ads.IronSourcePlugin plugin) {
        ironSourcePlugin = plugin;
    }

    @Override
    public void onBannerAdLoaded() {
       com.welrevio.client.api.utils.SGLog.i("onBannerAdLoaded");
        // Set before the listener is notified, so onAdLoaded already sees the flag as true;
        // nothing in this class sets it back to false.
        ironSourcePlugin.isBannerLoaded = true;
        if (ironSourcePlugin.mBannerListiner != null) {
            ironSourcePlugin.mBannerListiner.onAdLoaded();
        }
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError error) {
       com.welrevio.client.api.utils.SGLog.e("onBannerAdLoadFailed :"+error.getErrorCode()+error.getErrorMessage());
        if (ironSourcePlugin.mBannerListiner != null) {
            // Only the numeric code reaches the listener; the error message goes to the log alone.
            ironSourcePlugin.mBannerListiner.onAdLoadFailed(error.getErrorCode());
        }
    }

    @Override
    public void onBannerAdClicked() {
       com.welrevio.client.api.utils.SGLog.i("onBannerAdClicked");
        if (ironSourcePlugin.mBannerListiner != null) {
            ironSourcePlugin.mBannerListiner.onAdClicked();
        }
    }

    @Override
    public void onBannerAdScreenPresented() {
       com.welrevio.client.api.utils.SGLog.i("onBannerAdScreenPresented");
        if (ironSourcePlugin.mBannerListiner != null) {
            // Reported with an empty first argument and "IronSource" as the network name.
            ironSourcePlugin.mBannerListiner.onAdShown("", "IronSource");
        }
    }

    @Override
    public void onBannerAdScreenDismissed() {
       // Dismissal is only logged; the plugin's listener is not told.
       com.welrevio.client.api.utils.SGLog.i("onBannerAdScreenDismissed");
    }

    @Override
    public void onBannerAdLeftApplication() {
       com.welrevio.client.api.utils.SGLog.i("onBannerAdLeftApplication");
        if (ironSourcePlugin.mBannerListiner != null) {
            ironSourcePlugin.mBannerListiner.onAdLeftApplication();
        }
    }
}
