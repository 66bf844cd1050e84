/*
 * Relays AdRouter's rewarded-ad load results to the reward listener that KSAdsApiCore stored in
 * setRewardAdCallback. It also adds the debug toast and the log report that the raw listener would
 * otherwise miss.
 */
package com.velberia.ads;

import com.welrevio.client.api.callback.IAdLoadListener;

class RewardAdLoadListener implements IAdLoadListener {
    final KSAdsApiCore core;

    RewardAdLoadListener(KSAdsApiCore core) {
        this.core = core;
    }

    @Override
    public void onAdLoaded(String loadedPlatfomName) {
        // The platform name appears only in the toast. The stored listener's onAdLoaded takes no
        // argument, so the caller cannot tell which network loaded.
        this.core.showToast("loadRewardAd", "onAdLoaded", loadedPlatfomName);
        if (this.core.adShowListener != null) {
            this.core.adShowListener.onAdLoaded();
        }

    }

    @Override
    public void onAdFailedToLoad(int failCode, String failedPlatfomName) {
        this.core.showToast("loadRewardAd", "onAdFailedToLoad", "错误码：" + failCode, failedPlatfomName);
        // The log report runs before the listener is checked, so a failure is still uploaded when
        // no reward callback is set.
        this.core.reprotLog(failCode, "onAdLoadFailed");
        if (this.core.adShowListener != null) {
            this.core.adShowListener.onAdLoadFailed(failCode);
        }

    }
}
