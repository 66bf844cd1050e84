/*
 * Routes interstitial ad requests to whichever ad networks are switched on in ScreenAdConfig,
 * after mapping the caller's placement id to a network unit id. setAdShowListener pushes one
 * shared listener into every network wrapper, so callbacks from any network reach the same
 * receiver. loadAd stores the context it is given and showAd reuses it, so a successful loadAd
 * must come before showAd. isReady asks only the first enabled network in a fixed order, while
 * loadAd and showAd call every enabled network.
 */
package com.velberia.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velberia.ads.manager.ScreenAdConfig;
import com.velberia.plugin.ads.AdmobPlugin;
import com.welrevio.client.api.callback.IAdShowListener;

public class AdManager {

    /**
     * Written only by loadAd after the unit id check passes and read by showAd; stays null until
     * then.
     */
    private Context appContext = null;

    private static class AdManagerHolder {
        private static AdManager instance = new AdManager();
    }

    private IAdShowListener showListener = null;

    /**
     * Call before loading or showing, because the early-failure paths in loadAd and showAd report
     * through this same listener.
     */
    void setAdShowListener(IAdShowListener listener) {
        showListener = listener;
        AdmobAdapter.getInstance().setInterstitialAdCallback(showListener);
        VungleAdsApi.getInstance().setShowListener(showListener);
        IronSourceAdapter.getInstance().setInterstitialListener(showListener);
        UnityAdsApi.getInstance().setAdListener(showListener);
        FbAudienceAdapter.getInstance().setInterstitialListener(showListener);
        ApplovinAdapter.getInstance().setInterstitialListener(showListener);

    }

    private AdManager() {
    }

    public static AdManager getInstance() {
        return AdManagerHolder.instance;
    }

    /**
     * Networks are checked in the order Admob, Vungle, IronSource, Unity, Facebook, Applovin, and
     * only the first enabled one answers; with Vungle and Unity both enabled, Unity is never
     * asked.
     */
    boolean isReady(String placementId) {
        String newPlacementId = ScreenAdConfig.getUnitId(placementId);
        // An unmapped placement returns false without asking any network.
        if (TextUtils.isEmpty(newPlacementId)) {
            return false;
        }
        if (ScreenAdConfig.isAdmobEnabled()) {
            return AdmobAdapter.getInstance().isReady(newPlacementId);
        } else if (ScreenAdConfig.isVungleEnabled()) {
            return VungleAdsApi.getInstance().isReady(newPlacementId);
        } else if (ScreenAdConfig.isIronSourceEnabled()) {
            // IronSource readiness ignores the unit id, so it answers for its interstitial as a
            // whole.
            return IronSourceAdapter.getInstance().isInterstitialReady();
        } else if (ScreenAdConfig.isUnityAdsEnabled()){
            return UnityAdsApi.getInstance().isReady(newPlacementId);
        } else if (ScreenAdConfig.isFacebookEnabled()) {
            return FbAudienceAdapter.getInstance().isInterstitialReady();
        } else if (ScreenAdConfig.isApplovinEnabled()) {
            return ApplovinAdapter.getInstance().isInterstitialReady(newPlacementId);
        }
        return false;
    }

    void loadAd(Context context, String placementId){

        String newPlacementId = ScreenAdConfig.getUnitId(placementId);
        if (TextUtils.isEmpty(newPlacementId)) {
            // No network is asked to load and appContext keeps its previous value when the
            // placement has no unit id.
            if (showListener != null) {
                showListener.onAdLoadFailed(-100001);
            }
            return;
        }
        // Stored before the network calls so a later showAd can hand the same context to Admob,
        // Unity and Applovin.
        appContext = context;
        // Separate if blocks rather than else-if, so each enabled network starts its own load.
        if (ScreenAdConfig.isAdmobEnabled()) {
            AdmobPlugin.getInstance().loadInterstitialAd(context, newPlacementId);
        } 
        if (ScreenAdConfig.isVungleEnabled()) {
            VungleAdsApi.getInstance().loadAd(newPlacementId);
        } 
        if (ScreenAdConfig.isIronSourceEnabled()) {
            IronSourceAdapter.getInstance().loadInterstitial();
        } 
        if (ScreenAdConfig.isUnityAdsEnabled()){
            UnityAdsApi.getInstance().loadAd(newPlacementId);
        } 
        if (ScreenAdConfig.isFacebookEnabled()) {
            FbAudienceAdapter.getInstance().loadInterstitialAd(context, newPlacementId);
        } 
        if (ScreenAdConfig.isApplovinEnabled()) {
            ApplovinAdapter.getInstance().loadInterstitialAd(context, newPlacementId);
        } 
    }

    void showAd(String placementId) {

        String newPlacementId = ScreenAdConfig.getUnitId(placementId);
        if (TextUtils.isEmpty(newPlacementId)) {
            if (showListener != null) {
                // Reports the caller's original placement id, since no mapped id exists.
                showListener.onAdShowFailed(placementId, "no finalUnitId");
            }
            return;
        }
        if (ScreenAdConfig.isAdmobEnabled()) {
            AdmobAdapter.getInstance().showInterstitialAd(appContext, newPlacementId);
        } 
        if (ScreenAdConfig.isVungleEnabled()) {
            VungleAdsApi.getInstance().showAd(newPlacementId);
        } 
        if (ScreenAdConfig.isIronSourceEnabled()) {
            IronSourceAdapter.getInstance().showInterstitial(newPlacementId);
        } 
        if (ScreenAdConfig.isUnityAdsEnabled()){
            // Unity needs an Activity, so when Unity is enabled the context passed to loadAd must
            // be an Activity or this cast throws ClassCastException.
            UnityAdsApi.getInstance().showAd((Activity) appContext, newPlacementId);
        } 
        if (ScreenAdConfig.isFacebookEnabled()) {
            FbAudienceAdapter.getInstance().showInterstitialAd();
        } 
        if (ScreenAdConfig.isApplovinEnabled()) {
            ApplovinAdapter.getInstance().showInterstitialAd(appContext);
        } 
    }
}
