/*
 * Reports a rewarded ad that could not be displayed to the show listener given for that showing.
 * The report carries the zone id and a reason built from the network name and the SDK's error
 * code.
 */
package com.velberia.plugin.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayFailListener;
import com.welrevio.client.api.callback.IAdShowListener;
import com.welrevio.client.api.utils.SGLog;

class RewardFailListener implements AppLovinAdDisplayFailListener {
    final ApplovinPlugin applovinPlugin;
    final IAdShowListener adShowListener;

    RewardFailListener(ApplovinPlugin plugin, IAdShowListener listener) {
        applovinPlugin = plugin;
        adShowListener = listener;
    }

    @Override
    public void adDisplayFailed(AppLovinAd ad, int errorCode) {
        SGLog.e("[ApplovinPlugin] reward adDisplayFailed " + errorCode);
        if (adShowListener != null) {
            // A null ad is guarded so the report still goes out; an error code of 5 gives the
            // reason "Applovin 5".
            adShowListener.onAdShowFailed(ad == null ? "" : ad.getZoneId(), "Applovin " + errorCode);
        }
    }
}
