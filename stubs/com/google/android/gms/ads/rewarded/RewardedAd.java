/**
 * STAND-IN for AdMob's (Google Mobile Ads SDK) rewarded ad: every load is filled with a test ad,
 * and a show of a loaded ad plays opened, reward ("coins") and closed on the main looper.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return loaded ? new ResponseInfo("test ad for " + adUnitId) : null;
    }

    /**
     * Takes no AdRequest and never calls onRewardedAdFailedToLoad; the real load needs an
     * AdRequest.
     */
    public void loadAd(RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            callback.onRewardedAdLoaded();
        });
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!loaded) {
                callback.onRewardedAdFailedToShow(1);
                return;
            }
            loaded = false;
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(new RewardItem("coins"));
            callback.onRewardedAdClosed();
        });
    }
}
