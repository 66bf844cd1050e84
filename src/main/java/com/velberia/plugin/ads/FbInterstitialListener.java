/*
 * Adapts Facebook Audience Network interstitial callbacks to the listener in
 * FbAudiencePlugin.mInteritialListner, and logs loads and errors through SGLog. Each callback
 * reads the static field when it runs and is dropped while the field is null.
 */
package com.velberia.plugin.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.welrevio.client.api.utils.SGLog;

/**
 * Reads FbAudiencePlugin.mInteritialListner on each event, so it reports to the one set last.
 */
class FbInterstitialListener implements InterstitialAdListener {

    @Override
    public void onAdLoaded(Ad ad) {
        SGLog.i("FbAudience interstitial onAdLoaded " + ad.getPlacementId());
        if (FbAudiencePlugin.mInteritialListner != null) {
            FbAudiencePlugin.mInteritialListner.onAdLoaded();
        }
    }

    @Override
    public void onError(Ad ad, int errorCode, String errorMessage) {
        SGLog.e("FbAudience interstitial onError " + errorCode + " " + errorMessage);
        if (FbAudiencePlugin.mInteritialListner != null) {
            // errorMessage is only logged; the listener gets errorCode alone.
            FbAudiencePlugin.mInteritialListner.onAdLoadFailed(errorCode);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (FbAudiencePlugin.mInteritialListner != null) {
            FbAudiencePlugin.mInteritialListner.onAdClicked();
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        if (FbAudiencePlugin.mInteritialListner != null) {
            // Reported with the placement id and the network name "FacebookAd", the same name
            // FbRewardListener uses.
            FbAudiencePlugin.mInteritialListner.onAdShown(ad.getPlacementId(), "FacebookAd");
        }
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (FbAudiencePlugin.mInteritialListner != null) {
            // Dismissal reaches the listener as onAdClosed.
            FbAudiencePlugin.mInteritialListner.onAdClosed();
        }
    }
}
