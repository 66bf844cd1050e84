/*
 * Receives Vungle banner load results and forwards them to the banner listener stored on
 * VungleAdsApi, logging each outcome. The ad policy id and failure message are logged but not
 * passed on; only the code reaches the listener.
 */
package com.velberia.ads;

import android.util.Log;

import com.welrevio.client.api.callback.IAdLoadListener;

class VungleBannerLoadListener implements IAdLoadListener {

    final VungleAdsApi vungleApi;

    VungleBannerLoadListener(VungleAdsApi vungleAdsApi) {
        this.vungleApi = vungleAdsApi;
    }

    @Override
    public void onAdLoaded(String adPolicyId) {
        Log.d("VungleApi", "banner loaded " + adPolicyId);
        // Read at callback time, so a listener set after loadBanner still receives the result.
        if (vungleApi.bannerListener != null) {
            vungleApi.bannerListener.onAdLoaded();
        }
    }

    @Override
    public void onAdFailedToLoad(int code, String msg) {
        Log.d("VungleApi", msg + " banner load failed " + code);
        if (vungleApi.bannerListener != null) {
            vungleApi.bannerListener.onAdLoadFailed(code);
        }
    }
}
