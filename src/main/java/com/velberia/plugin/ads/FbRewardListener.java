/*
 * Adapts Facebook Audience Network rewarded-video callbacks to FbAudiencePlugin.mRewaredListiner,
 * and also logs loads and errors through SGLog.
 */
package com.velberia.plugin.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.RewardedVideoAdListener;
import com.welrevio.client.api.utils.SGLog;

/**
 * Reads FbAudiencePlugin.mRewaredListiner on each event, so it reports to the one set last. A
 * completed video is the reward, named by the placement.
 */
class FbRewardListener implements RewardedVideoAdListener {

    @Override
    public void onAdLoaded(Ad ad) {
        SGLog.i("FbAudience reward onAdLoaded " + ad.getPlacementId());
        if (FbAudiencePlugin.mRewaredListiner != null) {
            FbAudiencePlugin.mRewaredListiner.onAdLoaded();
        }
    }

    @Override
    public void onError(Ad ad, int errorCode, String errorMessage) {
        SGLog.e("FbAudience reward onError " + errorCode + " " + errorMessage);
        if (FbAudiencePlugin.mRewaredListiner != null) {
            // Only errorCode reaches the listener; errorMessage stays in the log.
            FbAudiencePlugin.mRewaredListiner.onAdLoadFailed(errorCode);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (FbAudiencePlugin.mRewaredListiner != null) {
            FbAudiencePlugin.mRewaredListiner.onAdClicked();
        }
    }

    @Override
    public void onRewardedVideoDisplayed(Ad ad) {
        if (FbAudiencePlugin.mRewaredListiner != null) {
            // A shown video is reported by placement id with "FacebookAd" as the network.
            FbAudiencePlugin.mRewaredListiner.onAdShown(ad.getPlacementId(), "FacebookAd");
        }
    }

    @Override
    public void onRewardedVideoCompleted(Ad ad) {
        if (FbAudiencePlugin.mRewaredListiner != null) {
            // This is the only path to onAdHadRewared, so a video closed before it completes
            // grants nothing here. The placement id names what was earned.
            FbAudiencePlugin.mRewaredListiner.onAdHadRewared(ad.getPlacementId());
        }
    }

    @Override
    public void onRewardedVideoClosed(Ad ad) {
        if (FbAudiencePlugin.mRewaredListiner != null) {
            // Closing is reported on its own, whether or not the video completed, so onAdClosed
            // alone does not mean a reward.
            FbAudiencePlugin.mRewaredListiner.onAdClosed();
        }
    }
}
