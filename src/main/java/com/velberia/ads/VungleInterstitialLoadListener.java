/*
 * Receives Vungle interstitial load results and forwards them to the showListener stored on
 * VungleAdsApi. The listener is read when the callback fires, so a null listener makes the result
 * only logged; the failure message is dropped and only the code is forwarded.
 */
package com.velberia.ads;

import android.util.Log;

import com.welrevio.client.api.callback.IAdLoadListener;

class VungleInterstitialLoadListener implements IAdLoadListener {

    final VungleAdsApi vungleApi;

    VungleInterstitialLoadListener(VungleAdsApi vungleApi) {
        this.vungleApi = vungleApi;
    }

    @Override
    public void onAdLoaded(String adPolicyId) {
        Log.d("VungleApi", "loadInterstitialAd on loaded.");
        if (vungleApi.showListener != null) {
            vungleApi.showListener.onAdLoaded();
        }
    }

    @Override
    public void onAdFailedToLoad(int code, String msg) {
        Log.d("VungleApi", "loadInterstitialAd ads load failed for " + code);
        if (vungleApi.showListener != null) {
            vungleApi.showListener.onAdLoadFailed(code);
        }
    }
}
