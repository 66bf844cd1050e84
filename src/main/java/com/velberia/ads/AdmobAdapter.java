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

    public void initAdmob2(Context ctx, String appId) {
        AdmobPlugin.getInstance().initAdmob(ctx, appId);
    }

    /**
     * Setters, show and readiness calls are package-private, so only classes in com.velberia.ads
     * reach them. The init and load calls are public.
     */
    void setInterstitialAdCallback2(IAdShowListener listener) {
        AdmobPlugin.getInstance().setInterstitialAdCallback(listener);
    }

    public void loadInterstitialAd2(Context ctx, String placementId) {
        AdmobPlugin.getInstance().loadInterstitialAd(ctx, placementId);
    }

    void showInterstitialAd2(Context ctx, String placementId) {
        AdmobPlugin.getInstance().showInterstitialAd(ctx, placementId);
    }

    boolean isInterstitialAdReady2(String placementId) {
        return AdmobPlugin.getInstance().isInterstitialAdReady(placementId);
    }

    public void loadRewardedAd2(Context ctx, String placementId, IAdLoadListener listener) {
        AdmobPlugin.getInstance().loadRewardedAd(ctx, placementId, listener);
    }

    void setRewardAdShowListener2(IAdShowListener listener) {
        AdmobPlugin.getInstance().setRewardAdShowListener(listener);
    }

    void showRewardedAd2(Context ctx, String placementId) {
        AdmobPlugin.getInstance().showRewardedAd(ctx, placementId);
    }

    boolean isRewardedAdReady2(String placementId) {
        return AdmobPlugin.getInstance().isRewardedAdReady(placementId);
    }

    public void loadBannerAd2(Activity activity, String placementId) {
        AdmobPlugin.getInstance().loadBannerAd(activity, placementId);
    }

    void showBannerAd2(Activity activity, String placementId, int position, ViewGroup parent) {
        AdmobPlugin.getInstance().showBannerAd(activity, placementId, position, parent);
    }

    void hideBanner2(String placementId) {
        AdmobPlugin.getInstance().hideBanner(placementId);
    }

    void setBannerAdCallback2(IAdShowListener listener) {
        AdmobPlugin.getInstance().setBannerAdCallback(listener);
    }
}
