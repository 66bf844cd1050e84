package com.velberia.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.velberia.plugin.ads.ApplovinPlugin;
import com.welrevio.client.api.callback.IAdLoadListener;
import com.welrevio.client.api.callback.IAdShowListener;

/**
 * Lazily created singleton, via ApplovinHolder, that forwards to ApplovinPlugin. No constructor is
 * declared, so the default public one also lets callers make more instances.
 */
public class ApplovinAdapter {
    private static final String TAG = "ApplovinPluginApi";

    public static ApplovinAdapter getInstance() {
        return ApplovinHolder.instance;
    }

    public void initApplovin2(Context ctx, String str) {
        ApplovinPlugin.getInstance().initApplovin(ctx, str);
    }

    public boolean isInterstitialReady2(String adid) {
        return ApplovinPlugin.getInstance().isInterstitialReady(adid);
    }

    public void loadInterstitialAd3(Context ctx, String adid) {
        ApplovinPlugin.getInstance().loadInterstitialAd(ctx, adid);
    }

    public void setInterstitialListener2(IAdShowListener listener) {
        ApplovinPlugin.getInstance().setInterstitialListener(listener);
    }

    /**
     * Passes no ad id, so which interstitial is shown is left to the plugin.
     */
    public void showInterstitialAd3(Context ctx) {
        ApplovinPlugin.getInstance().showInterstitialAd(ctx);
    }

    public boolean isRewardAdReady2(String adid) {
        return ApplovinPlugin.getInstance().isRewardAdReady(adid);
    }

    public void loadRewardAd2(Context context, String adid, IAdLoadListener listener) {
        ApplovinPlugin.getInstance().loadRewardAd(context, adid, listener);
    }

    /**
     * The show listener is handed over with the show call rather than through a setter.
     */
    public void showRewardAd2(Context context, IAdShowListener listener) {
        ApplovinPlugin.getInstance().showRewardAd(context, listener);
    }

    public boolean isBannerReady3(String adid) {
        return ApplovinPlugin.getInstance().isBannerReady(adid);
    }

    public void loadBannerAd3(Activity activity, String adid) {
        ApplovinPlugin.getInstance().loadBannerAd(activity, adid);
    }

    public void setBannerAdCallback3(IAdShowListener listener) {
        ApplovinPlugin.getInstance().setBannerAdCallback(listener);
    }

    public void showBannerAd3(Activity activity, String adId, int gravity, ViewGroup parent) {
        ApplovinPlugin.getInstance().showBannerAd(activity, adId, gravity, parent);
    }

    /**
     * Takes no id, unlike the Admob banner hide.
     */
    public void hideBanner3() {
        ApplovinPlugin.getInstance().hideBanner();
    }

    private static class ApplovinHolder {
        private static final ApplovinAdapter instance = new ApplovinAdapter();
    }
}
