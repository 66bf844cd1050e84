package com.velberia.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velberia.ads.manager.ScreenAdConfig;
import com.velberia.plugin.ads.AdmobPlugin;
import com.welrevio.client.api.callback.IAdShowListener;

/**
 * Routes interstitial ads to the networks that ScreenAdConfig enables. Every call first maps the
 * caller's placement id through ScreenAdConfig.getUnitId, and an empty or null result stops the
 * call.
 */
public class AdManager {

    /**
     * Set only by loadAd, and only after the unit id maps; showAd reads it because showAd takes no
     * context of its own.
     */
    private Context appContext = null;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation happen exactly once.
     */
    private static class AdManagerHolder {
        private static AdManager instance = new AdManager();
    }

    private IAdShowListener showListener = null;

    /**
     * One listener serves all six networks. Set it before loadAd or showAd, because missing-unit
     * failures are only reported while it is non-null.
     */
    void setAdShowListener(IAdShowListener listener) {
        showListener = listener;
        AdmobAdsApi.getInstance().setInterstitialListener(showListener);
        VungleAdsApi.getInstance().setShowListener(showListener);
        IronSourceAdsApi.getInstance().setInterstitialListener(showListener);
        UnityAdsApi.getInstance().setAdListener(showListener);
        FacebookAdsApi.getInstance().setInterstitialListener(showListener);
        ApplovinAdsApi.getInstance().setInterstitialListener(showListener);

    }

    private AdManager() {
    }

    public static AdManager getInstance() {
        return AdManagerHolder.instance;
    }

    /**
     * Only the first enabled network in this order answers, even when several are enabled.
     * IronSource and Facebook ignore the unit id.
     */
    boolean isReady(String placementId) {
        String newPlacementId = ScreenAdConfig.getUnitId(placementId);
        if (TextUtils.isEmpty(newPlacementId)) {
            return false;
        }
        if (ScreenAdConfig.isReady()) {
            return AdmobAdsApi.getInstance().isInterstitialReady(newPlacementId);
        } else if (ScreenAdConfig.isVungleEnabled()) {
            return VungleAdsApi.getInstance().isReady(newPlacementId);
        } else if (ScreenAdConfig.isIronSourceEnabled()) {
            return IronSourceAdsApi.getInstance().isInterstitialReady();
        } else if (ScreenAdConfig.isUnityAdsEnabled()){
            return UnityAdsApi.getInstance().isReady(newPlacementId);
        } else if (ScreenAdConfig.isFacebookEnabled()) {
            return FacebookAdsApi.getInstance().isInterstitialReady();
        } else if (ScreenAdConfig.isApplovinEnabled()) {
            return ApplovinAdsApi.getInstance().isInterstitialReady(newPlacementId);
        }
        return false;
    }

    /**
     * Unlike isReady, every enabled network is asked to load, not just the first.
     */
    void loadAd(Context context, String placementId){

        String newPlacementId = ScreenAdConfig.getUnitId(placementId);
        if (TextUtils.isEmpty(newPlacementId)) {
            if (showListener != null) {
                showListener.onAdLoadFailed(-100001);
            }
            return;
        }
        appContext = context;
        if (ScreenAdConfig.isReady()) {
            AdmobPlugin.getInstance().loadInterstitialAd(context, newPlacementId);
        } 
        if (ScreenAdConfig.isVungleEnabled()) {
            VungleAdsApi.getInstance().loadAd(newPlacementId);
        } 
        if (ScreenAdConfig.isIronSourceEnabled()) {
            IronSourceAdsApi.getInstance().loadInterstitial();
        } 
        if (ScreenAdConfig.isUnityAdsEnabled()){
            UnityAdsApi.getInstance().loadAd(newPlacementId);
        } 
        if (ScreenAdConfig.isFacebookEnabled()) {
            FacebookAdsApi.getInstance().loadInterstitial(context, newPlacementId);
        } 
        if (ScreenAdConfig.isApplovinEnabled()) {
            ApplovinAdsApi.getInstance().loadInterstitial(context, newPlacementId);
        } 
    }

    /**
     * Shows on every enabled network. Precondition: loadAd ran earlier with an Activity, because
     * appContext is otherwise null and the Unity branch casts it.
     */
    void showAd(String placementId) {

        String newPlacementId = ScreenAdConfig.getUnitId(placementId);
        if (TextUtils.isEmpty(newPlacementId)) {
            if (showListener != null) {
                showListener.onAdShowFailed(placementId, "no finalUnitId");
            }
            return;
        }
        if (ScreenAdConfig.isReady()) {
            AdmobAdsApi.getInstance().showInterstitial(appContext, newPlacementId);
        } 
        if (ScreenAdConfig.isVungleEnabled()) {
            VungleAdsApi.getInstance().showAd(newPlacementId);
        } 
        if (ScreenAdConfig.isIronSourceEnabled()) {
            IronSourceAdsApi.getInstance().showInterstitial(newPlacementId);
        } 
        if (ScreenAdConfig.isUnityAdsEnabled()){
            UnityAdsApi.getInstance().showAd((Activity) appContext, newPlacementId);
        } 
        if (ScreenAdConfig.isFacebookEnabled()) {
            FacebookAdsApi.getInstance().showInterstitial();
        } 
        if (ScreenAdConfig.isApplovinEnabled()) {
            ApplovinAdsApi.getInstance().showInterstitial(appContext);
        } 
    }
}
