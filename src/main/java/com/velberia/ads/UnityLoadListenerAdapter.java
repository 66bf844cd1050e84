/*
 * Adapts Unity's show-style callbacks to an IAdLoadListener so rewarded loads can report results.
 * Load success and failure are forwarded tagged with AdPlatformConstants.UNITY_ADS; every show,
 * click, reward, close and leave event is dropped.
 */
package com.velberia.ads;

import com.velberia.ads.manager.AdPlatformConstants;
import com.welrevio.client.api.callback.IAdLoadListener;
import com.welrevio.client.api.callback.IAdShowListener;

class UnityLoadListenerAdapter implements IAdShowListener {

    final UnityAdsApi unityAdsApi;

    final IAdLoadListener loadListener;

    UnityLoadListenerAdapter(UnityAdsApi unityAdsApi, IAdLoadListener loadListener) {
        this.unityAdsApi = unityAdsApi;
        this.loadListener = loadListener;
    }

    @Override
    public void onAdLoaded() {
        if (loadListener != null) {
            loadListener.onAdLoaded(AdPlatformConstants.UNITY_ADS);
        }
    }

    @Override
    public void onAdLoadFailed(int code) {
        // The network's failure code passes through unchanged; a null load listener makes both
        // load callbacks no-ops.
        if (loadListener != null) {
            loadListener.onAdFailedToLoad(code, AdPlatformConstants.UNITY_ADS);
        }
    }

    @Override
    public void onAdShown(String message, String event) {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdShowFailed(String message, String event) {

    }

    @Override
    public void onAdHadRewared(String tag) {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdLeftApplication() {

    }
}
