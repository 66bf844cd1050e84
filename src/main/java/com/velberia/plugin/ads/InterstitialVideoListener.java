/*
 * Receives AppLovin playback events for interstitials and writes each to the log with the ad's
 * zone id; the end event also records whether the video was watched in full.
 */
package com.velberia.plugin.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.welrevio.client.api.utils.SGLog;

/**
 * Video playback of an interstitial is only logged.
 */
class InterstitialVideoListener implements AppLovinAdVideoPlaybackListener {
    final ApplovinPlugin applovinPlugin;

    InterstitialVideoListener(ApplovinPlugin plugin) {
        applovinPlugin = plugin;
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd ad) {
        SGLog.i("[ApplovinPlugin] interstitial videoPlaybackBegan " + ad.getZoneId());
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd ad, boolean fullyWatched) {
        // Nothing here tells the game, so the fully watched flag appears only in the log.
        SGLog.i("[ApplovinPlugin] interstitial videoPlaybackEnded " + ad.getZoneId() + " " + fullyWatched);
    }
}
