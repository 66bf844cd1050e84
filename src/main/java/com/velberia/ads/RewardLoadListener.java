/*
 * Turns IronSource's reward show-listener callbacks into IAdLoadListener calls for
 * IronSourceAdapter.loadReward. Only onAdLoaded and onAdLoadFailed are forwarded, each tagged
 * AdPlatformConstants.IRONSOURCE, and a null load listener turns them into log-only calls. The
 * show, click, close and reward events are dropped here, because showReward swaps in the caller's
 * own listener before showing.
 */
package com.velberia.ads;

import com.velberia.ads.manager.AdPlatformConstants;
import com.welrevio.client.api.callback.IAdLoadListener;
import com.welrevio.client.api.callback.IAdShowListener;
import com.welrevio.client.api.utils.SGLog;

class RewardLoadListener implements IAdShowListener {
    /**
     * Stored but not read by any callback here.
     */
    final IronSourceAdapter ironSourceAdapter;
    final IAdLoadListener loadListener;

    RewardLoadListener(IronSourceAdapter adapter, IAdLoadListener listener) {
        this.ironSourceAdapter = adapter;
        this.loadListener = listener;
    }

    @Override
    public void onAdLoadFailed(int errorCode) {
        SGLog.i("reward onAdLoadFailed" + errorCode);
        if (this.loadListener != null) {
            // The plugin's error code is passed through unchanged, with IronSource named as the
            // failed platform.
            this.loadListener.onAdFailedToLoad(errorCode, AdPlatformConstants.IRONSOURCE);
        }

    }

    @Override
    public void onAdLoaded() {
        SGLog.i("reward onAdLoaded");
        if (this.loadListener != null) {
            this.loadListener.onAdLoaded(AdPlatformConstants.IRONSOURCE);
        }

    }

    /**
     * This stays empty because IronSourceAdapter.showReward replaces this listener before any
     * show, so show events reach the caller's listener, not this one.
     */
    @Override
    public void onAdShowFailed(String unitId, String showFailedCause) {
    }

    @Override
    public void onAdShown(String unitId, String info) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdHadRewared(String info) {
    }
}
