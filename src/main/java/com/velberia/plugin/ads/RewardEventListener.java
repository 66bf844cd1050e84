/*
 * Writes AppLovin playback events for rewarded ads to the log with the ad's zone id, and the end
 * event with whether the video was watched in full.
 */
package com.velberia.plugin.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.welrevio.client.api.utils.SGLog;

/**
 * Video playback of a rewarded ad is only logged; the reward comes through RewardCompletionListener.
 */
class RewardEventListener implements AppLovinAdVideoPlaybackListener {
    final ApplovinPlugin applovinPlugin;

    RewardEventListener(ApplovinPlugin plugin) {
        applovinPlugin = plugin;
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd ad) {
        SGLog.i("[ApplovinPlugin] reward videoPlaybackBegan " + ad.getZoneId());
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd ad, boolean fullyWatched) {
        // The flag is logged as true or false and is not acted on.
        SGLog.i("[ApplovinPlugin] reward videoPlaybackEnded " + ad.getZoneId() + " " + fullyWatched);
    }
}
