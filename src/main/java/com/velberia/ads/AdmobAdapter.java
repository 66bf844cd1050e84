package com.velberia.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.velberia.plugin.ads.AdmobPlugin;
import com.welrevio.client.api.callback.IAdLoadListener;
import com.welrevio.client.api.callback.IAdShowListener;

/**
 * Eagerly created singleton that forwards each call unchanged to AdmobPlugin.getInstance(), looked
 * up on every call.
 */
public class AdmobAdapter {
    private static AdmobAdapter instance = new AdmobAdapter();

    private AdmobAdapter() {
    }

    public static AdmobAdapter getInstance() {
        return AdmobAdapter.instance;
    }

    public void initAdmob(Context ctx, String appId) {
        AdmobPlugin.getInstance().initAdmob(ctx, appId);
    }

    /**
     * Setters, show and readiness calls are package-private, so only classes in com.velberia.ads
     * reach them. The init and load calls are public.
     */
    void setInterstitialAdCallback(IAdShowListener listener) {
        AdmobPlugin.getInstance().setInterstitialAdCallback(listener);
    }

    public void loadInterstitialAd(Context ctx, String placementId) {
        AdmobPlugin.getInstance().loadInterstitialAd(ctx, placementId);
    }

    void showInterstitialAd(Context ctx, String placementId) {
        AdmobPlugin.getInstance().showInterstitialAd(ctx, placementId);
    }

    /**
     * Answers for the unit id whatever its ad type, as the plugin keeps one loaded flag per unit
     * id; AdManager asks it for interstitials and BannerAdManager for banners.
     */
    boolean isReady(String placementId) {
        return AdmobPlugin.getInstance().isInterstitialAdReady(placementId);
    }

    public void loadRewardedAd(Context ctx, String placementId, IAdLoadListener listener) {
        AdmobPlugin.getInstance().loadRewardedAd(ctx, placementId, listener);
    }

    void setRewardAdShowListener(IAdShowListener listener) {
        AdmobPlugin.getInstance().setRewardAdShowListener(listener);
    }

    void showRewardedAd(Context ctx, String placementId) {
        AdmobPlugin.getInstance().showRewardedAd(ctx, placementId);
    }

    boolean isRewardedAdReady(String placementId) {
        return AdmobPlugin.getInstance().isRewardedAdReady(placementId);
    }

    public void loadBannerAd(Activity activity, String placementId) {
        AdmobPlugin.getInstance().loadBannerAd(activity, placementId);
    }

    void showBannerAd(Activity activity, String placementId, int position, ViewGroup parent) {
        AdmobPlugin.getInstance().showBannerAd(activity, placementId, position, parent);
    }

    void hideBanner(String placementId) {
        AdmobPlugin.getInstance().hideBanner(placementId);
    }

    void setBannerAdCallback(IAdShowListener listener) {
        AdmobPlugin.getInstance().setBannerAdCallback(listener);
    }
}
