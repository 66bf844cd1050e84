package com.velberia.plugin.ads;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * Maps IronSource interstitial events onto IAdShowListener. Every forward is skipped when the
 * listener is null, and no event here ever calls onAdHadRewared.
 */
class IronSourceInterstitialListener implements InterstitialListener {

    final com.velberia.plugin.ads.IronSourcePlugin ironSourcePlugin;
    final com.welrevio.client.api.callback.IAdShowListener adShowListener;

    IronSourceInterstitialListener(com.velberia.plugin.ads.IronSourcePlugin plugin, com.welrevio.client.api.callback.IAdShowListener listener) {
        ironSourcePlugin = plugin;
        adShowListener = listener;
    }

    /**
     * Invoked when Interstitial Ad is ready to be shown after load function was called.
     */
    @Override
    public void onInterstitialAdReady() {
       com.welrevio.client.api.utils.SGLog.i("ironsource onInterstitialAdReady");
        if (adShowListener != null) {
            adShowListener.onAdLoaded();
        }
    }

    /**
     * invoked when there is no Interstitial Ad available after calling load function
     * @param error object which includes information about the error
     */
    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
       com.welrevio.client.api.utils.SGLog.i("ironsource onInterstitialAdLoadFailed "+error.getErrorCode()+error.getErrorMessage());
        if (adShowListener != null) {
            // The SDK's own error code is passed through here. Callers see -1 only from the
            // rewarded listener's availability change.
            adShowListener.onAdLoadFailed(error.getErrorCode());
        }

    }

    /**
     * Invoked when the Interstitial Ad Unit has opened.
     */
    @Override
    public void onInterstitialAdOpened() {
       // Opening is only logged. onAdShown is sent from onInterstitialAdShowSucceeded instead, so
       // each show is reported once.
       com.welrevio.client.api.utils.SGLog.i("ironsource onInterstitialAdOpened");
    }

    /**
     * Invoked when the interstitial ad closed and the user goes back to the application screen.
     */
    @Override
    public void onInterstitialAdClosed() {
       com.welrevio.client.api.utils.SGLog.i("ironsource onInterstitialAdClosed");
        if (adShowListener != null) {
            adShowListener.onAdClosed();
        }
    }

    /**
     * Invoked when the Interstitial Ad was shown successfully.
     */
    @Override
    public void onInterstitialAdShowSucceeded() {
       com.welrevio.client.api.utils.SGLog.i("ironsource onInterstitialAdShowSucceeded");
        if (adShowListener != null) {
            adShowListener.onAdShown("no", "IronSource");
        }
    }

    /**
     * invoked when the Interstitial Ad failed to show
     * @param error object which includes information about the error
     */
    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
       com.welrevio.client.api.utils.SGLog.i("ironsource onInterstitialAdShowFailed"+error.getErrorCode());
        if (adShowListener != null) {
            // Code and message are joined without a separator. For example, code 520 with message
            // "No ads" becomes "520No ads".
            adShowListener.onAdShowFailed("", error.getErrorCode() + error.getErrorMessage());
        }
    }

    /**
     * invoked when the end user clicked on the interstitial ad
     */
    @Override
    public void onInterstitialAdClicked() {
        //插屏视频点击回调
       com.welrevio.client.api.utils.SGLog.i("ironsource onInterstitialAdClicked");
        if (adShowListener != null) {
            adShowListener.onAdClicked();
        }
    }
}
