/*
 * Forwards the display and hide events of a rewarded ad to the show listener captured for that
 * showing. A display becomes a shown report with the zone id, and a hide becomes a close.
 */
package com.velberia.plugin.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.welrevio.client.api.callback.IAdShowListener;

class RewardShowListener implements AppLovinAdDisplayListener {
    final ApplovinPlugin applovinPlugin;
    final IAdShowListener adShowListener;

    RewardShowListener(ApplovinPlugin plugin, IAdShowListener listener) {
        applovinPlugin = plugin;
        adShowListener = listener;
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
        // A null listener drops both events.
        if (adShowListener != null) {
            adShowListener.onAdShown(ad.getZoneId(), "Applovin");
        }
    }

    @Override
    public void adHidden(AppLovinAd ad) {
        if (adShowListener != null) {
            adShowListener.onAdClosed();
        }
    }
}
