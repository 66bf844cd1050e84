package com.velberia.ads;

import android.util.Log;

import com.welrevio.client.api.callback.IAdShowListener;
import com.welrevio.client.api.utils.SGLog;

/**
 * Fans each show event out to both the banner and the interstitial listener, so neither can tell
 * which format produced it. Load callbacks stay empty because loads report through their own
 * listeners. Reward and close events go to the interstitial listener only; leave-application
 * events are not forwarded.
 */
class VungleShowListener implements IAdShowListener {

    final VungleAdsApi vungleApi;

    VungleShowListener(VungleAdsApi vungleApi) {
        this.vungleApi = vungleApi;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdLoadFailed(int code) {

    }

    /**
     * Parameters arrive as (event, message) and are passed on in that same order.
     */
    @Override
    public void onAdShowFailed(String event, String message) {
        SGLog.i("onAdShowFailed: " + message);
        SGLog.d("onAdShowFailed " + event + "  " + message);
        if (vungleApi.bannerListener != null) {
            vungleApi.bannerListener.onAdShowFailed(event, message);
        }
        if (vungleApi.showListener != null) {
            vungleApi.showListener.onAdShowFailed(event, message);
        }
    }

    @Override
    public void onAdShown(String event, String message) {
        SGLog.i("onAdShown: " + message);
        SGLog.d("onAdShowFailed " + event + "  " + message);
        if (vungleApi.bannerListener != null) {
            vungleApi.bannerListener.onAdShown(event, message);
        }
        if (vungleApi.showListener != null) {
            vungleApi.showListener.onAdShown(event, message);
        }
    }

    @Override
    public void onAdClicked() {
        Log.d("VungleApi", "onAdClicked: ");
        if (vungleApi.bannerListener != null) {
            vungleApi.bannerListener.onAdClicked();
        }
        if (vungleApi.showListener != null) {
            vungleApi.showListener.onAdClicked();
        }
    }

    @Override
    public void onAdHadRewared(String tag) {
        if (vungleApi.showListener != null) {
            vungleApi.showListener.onAdHadRewared(tag);
        }
    }

    @Override
    public void onAdClosed() {
        if (vungleApi.showListener != null) {
            vungleApi.showListener.onAdClosed();
        }
    }

    @Override
    public void onAdLeftApplication() {

    }
}
