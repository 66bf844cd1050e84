/*
 * Bridges IronSource rewarded-video callbacks to the IAdShowListener given at construction,
 * logging each one and forwarding it only when that listener is non-null. Availability changes
 * take the place of load results: true maps to onAdLoaded and false to onAdLoadFailed(-1), so one
 * session can report several loads or failures. Opening the ad counts as shown, and the reward
 * callback passes the reward name. Close, click and show failure are forwarded, while start and
 * end are only logged. No method here reads the stored plugin reference.
 */
package com.velberia.plugin.ads;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

class IronSourceRewardedVideoListener implements RewardedVideoListener {

    final com.velberia.plugin.ads.IronSourcePlugin ironSourcePlugin;
    final com.welrevio.client.api.callback.IAdShowListener adShowListener;

    IronSourceRewardedVideoListener(com.velberia.plugin.ads.IronSourcePlugin plugin, com.welrevio.client.api.callback.IAdShowListener listener) {
        ironSourcePlugin = plugin;
        adShowListener = listener;
    }

    @Override
    public void onRewardedVideoAdOpened() {
        com.welrevio.client.api.utils.SGLog.i("onRewardedVideoAdOpened: ");
        if (adShowListener != null) {
            // Shown is signalled on open rather than on start, with the fixed text "ir not return"
            // as the first argument.
            adShowListener.onAdShown("ir not return", "IronSource");
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        //激励视频关闭回调
        com.welrevio.client.api.utils.SGLog.i("onRewardedVideoAdClosed: ");
        if (adShowListener != null) {
            adShowListener.onAdClosed();
        }
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
       com.welrevio.client.api.utils.SGLog.i("onRewardedVideoAvailabilityChanged: " + available);
        if (available) {
            if (adShowListener != null) {
                adShowListener.onAdLoaded();
            }
        } else {
            if (adShowListener != null) {
                // The availability callback carries no error object, so a fixed code of -1 is
                // sent.
                adShowListener.onAdLoadFailed(-1);
            }
        }
    }

    @Override
    public void onRewardedVideoAdStarted() {
       com.welrevio.client.api.utils.SGLog.i("onRewardedVideoAdStarted: ");
    }

    @Override
    public void onRewardedVideoAdEnded() {
       com.welrevio.client.api.utils.SGLog.i("onRewardedVideoAdEnded: ");
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        com.welrevio.client.api.utils.SGLog.i("onRewardedVideoAdRewarded ");
        // The placement name goes only to the debug log.
        com.welrevio.client.api.utils.SGLog.d("onRewardedVideoAdRewarded "+placement.getPlacementName());
        //给玩家发放奖励
        if (adShowListener != null) {
            // The listener receives the placement's reward name, not its amount or placement name.
            adShowListener.onAdHadRewared(placement.getRewardName());
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError error) {
        //激励视频出错回调
       com.welrevio.client.api.utils.SGLog.i("onRewardedVideoAdShowFailed "+error.getErrorCode());
        if (adShowListener != null) {
            // Only the message is forwarded, after "no". The numeric code appears only in the log,
            // whereas the interstitial listener forwards code plus message.
            adShowListener.onAdShowFailed("no", error.getErrorMessage());
        }
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        //激励视频点击回调
       com.welrevio.client.api.utils.SGLog.i(" onRewardedVideoAdClicked: ");
           // Logs the Placement through its string form.
           com.welrevio.client.api.utils.SGLog.d(" onRewardedVideoAdClicked: " + placement);
        if (adShowListener != null) {
            adShowListener.onAdClicked();
        }
    }
}
