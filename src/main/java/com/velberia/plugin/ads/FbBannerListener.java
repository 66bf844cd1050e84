/*
 * Adapts Facebook Audience Network banner callbacks to the listener in FbAudiencePlugin's static
 * field. Load, error and click go to onAdLoaded, onAdLoadFailed and onAdClicked, and loads and
 * errors are also logged through SGLog.
 */
package com.velberia.plugin.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.welrevio.client.api.utils.SGLog;

/**
 * Reads FbAudiencePlugin.mBannerListiner on each event, so it reports to the one set last.
 */
class FbBannerListener implements AdListener {

    @Override
    public void onAdLoaded(Ad ad) {
        SGLog.i("FbAudience banner onAdLoaded " + ad.getPlacementId());
        // With the null check on every event, an ad can report before a listener is set without
        // failing.
        if (FbAudiencePlugin.mBannerListiner != null) {
            FbAudiencePlugin.mBannerListiner.onAdLoaded();
        }
    }

    @Override
    public void onError(Ad ad, int errorCode, String errorMessage) {
        // Only the numeric code reaches the listener; the message stays in the log.
        SGLog.e("FbAudience banner onError " + errorCode + " " + errorMessage);
        if (FbAudiencePlugin.mBannerListiner != null) {
            FbAudiencePlugin.mBannerListiner.onAdLoadFailed(errorCode);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (FbAudiencePlugin.mBannerListiner != null) {
            FbAudiencePlugin.mBannerListiner.onAdClicked();
        }
    }
}
