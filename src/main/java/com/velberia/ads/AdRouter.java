/*
 * Routes rewarded ad requests to the ad networks switched on in RewardAdConfig, after mapping the
 * caller's placement id to a unit id. Load results go to a listener passed with each loadAd call,
 * while show events go to the listener stored by setAdShowListener. That stored listener is handed
 * to Admob once when set, and to the other networks on each showAd call. Like AdManager, isReady
 * asks only the first enabled network but load and show reach every enabled one.
 */
package com.velberia.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velberia.ads.manager.RewardAdConfig;
import com.welrevio.client.api.callback.IAdLoadListener;
import com.welrevio.client.api.callback.IAdShowListener;

public class AdRouter {

    private static class AdRouterHolder {
        private static AdRouter instance = new AdRouter();
    }

    /**
     * Stays null until setAdShowListener runs; showAd then passes null to the networks it feeds
     * directly.
     */
    private IAdShowListener showListener;

    /**
     * Only Admob receives the listener here; Vungle, IronSource, Unity, Facebook and Applovin get
     * it inside showAd.
     */
    void setAdShowListener(IAdShowListener listener) {
        showListener = listener;
        AdmobAdapter.getInstance().setRewardAdShowListener(showListener);
    }


    private AdRouter() {
    }

    public static AdRouter getInstance() {
        return AdRouterHolder.instance;
    }

    /**
     * Priority order matches AdManager: Admob, Vungle, IronSource, Unity, Facebook, Applovin, with
     * only the first enabled network consulted.
     */
    boolean isReady(String placementId) {
        String newPlacementId = RewardAdConfig.getUnitId(placementId);
        if (TextUtils.isEmpty(newPlacementId)) {
            return false;
        }
        if (RewardAdConfig.isAdmobEnabled()) {
            return AdmobAdapter.getInstance().isRewardedAdReady(newPlacementId);
        } else if (RewardAdConfig.isVungleEnabled()) {
            return VungleAdsApi.getInstance().isReady(newPlacementId);
        } else if (RewardAdConfig.isIronSourceEnabled()) {
            return IronSourceAdapter.getInstance().isRewardedVideoReady();
        } else if (RewardAdConfig.isUnityAdsEnabled()){
            return UnityAdsApi.getInstance().isReady(newPlacementId);
        } else if (RewardAdConfig.isFacebookEnabled()) {
            return FbAudienceAdapter.getInstance().isRewardReady();
        } else if (RewardAdConfig.isApplovinEnabled()) {
            return ApplovinAdapter.getInstance().isRewardAdReady(newPlacementId);
        }
        return false;
    }

    void loadAd(Context context, String placementId, IAdLoadListener listener) {
        String newPlacementId = RewardAdConfig.getUnitId(placementId);
        if (TextUtils.isEmpty(newPlacementId)) {
            if (listener != null) {
                // The failure code -100001 matches AdManager's missing-unit-id code; no network
                // load starts.
                listener.onAdFailedToLoad(-100001, "unknow");
            }
            return;
        }
        // Each enabled network loads independently and each gets the same listener, so with two
        // networks enabled the listener can hear two results.
        if (RewardAdConfig.isAdmobEnabled()) {
            AdmobAdapter.getInstance().loadRewardedAd(context, newPlacementId, listener);
        } 
        if (RewardAdConfig.isVungleEnabled()) {
            VungleAdsApi.getInstance().loadAdWithCallback(newPlacementId, listener);
        } 
        if (RewardAdConfig.isIronSourceEnabled()) {
            IronSourceAdapter.getInstance().loadReward(listener);
        } 
        if (RewardAdConfig.isUnityAdsEnabled()){
            UnityAdsApi.getInstance().loadAdWithCallback(newPlacementId, listener);
        } 
        if (RewardAdConfig.isFacebookEnabled()) {
            // Facebook is given no load listener, so a Facebook-only setup never calls the
            // caller's listener.
            FbAudienceAdapter.getInstance().loadRewardAd(context, newPlacementId);
        } 
        if (RewardAdConfig.isApplovinEnabled()) {
            ApplovinAdapter.getInstance().loadRewardAd(context, newPlacementId, listener);
        } 
    }

    void showAd(Context context, String placementId) {
        String newPlacementId = RewardAdConfig.getUnitId(placementId);
        if (TextUtils.isEmpty(newPlacementId)) {
            if (showListener != null) {
                // Reports the original placement id because no mapped id exists.
                showListener.onAdShowFailed(placementId, "finalUnitId is null");
            }
            return;
        }
        if (RewardAdConfig.isAdmobEnabled()) {
            AdmobAdapter.getInstance().showRewardedAd(context, newPlacementId);
          
        } 
        if (RewardAdConfig.isVungleEnabled()) {
            // The two-argument Vungle showAd sends events straight to showListener, skipping
            // VungleAdsApi's internal fan-out.
            VungleAdsApi.getInstance().showAd(newPlacementId, showListener);
        } 
        if (RewardAdConfig.isIronSourceEnabled()) {
            IronSourceAdapter.getInstance().showReward(newPlacementId, showListener);
        }
        if (RewardAdConfig.isUnityAdsEnabled()){
            // Replaces whatever listener UnityAdsApi last set, including one from AdManager or
            // from loadAdWithCallback, before the show starts; the context must be an Activity for
            // the cast on the next line.
            UnityAdsApi.getInstance().setAdListener(showListener);
            UnityAdsApi.getInstance().showAd((Activity) context, newPlacementId);
        } 
        if (RewardAdConfig.isFacebookEnabled()) {
            // Listener set first so events from the show that follows reach it.
            FbAudienceAdapter.getInstance().setRewardListener(showListener);
            FbAudienceAdapter.getInstance().showRewardAd();
        } 
        if (RewardAdConfig.isApplovinEnabled()) {
            ApplovinAdapter.getInstance().showRewardAd(context, showListener);
        } 
    }
}
