/*
 * Forwards each call unchanged to the ApplovinPlugin singleton, so this class holds no ad state of
 * its own. Interstitials, rewarded ads and banners follow the same pattern: load with a unit id,
 * check readiness by unit id, then show. The show calls for interstitials and rewarded ads take no
 * unit id, and hideBanner takes none either.
 */
package com.velberia.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.velberia.plugin.ads.ApplovinPlugin;
import com.welrevio.client.api.callback.IAdLoadListener;
import com.welrevio.client.api.callback.IAdShowListener;

public class ApplovinAdapter {
    private static final String TAG = "ApplovinPluginApi";

    /**
     * The instance is created when ApplovinHolder is first loaded, which happens on the first call
     * here, so creation is lazy and the JVM's class-initialization locking handles concurrent
     * first calls.
     */
    public static ApplovinAdapter getInstance() {
        return ApplovinHolder.instance;
    }

    public void initApplovin(Context ctx, String appId) {
        ApplovinPlugin.getInstance().initApplovin(ctx, appId);
    }

    public boolean isInterstitialReady(String adid) {
        return ApplovinPlugin.getInstance().isInterstitialReady(adid);
    }

    public void loadInterstitialAd(Context ctx, String adid) {
        ApplovinPlugin.getInstance().loadInterstitialAd(ctx, adid);
    }

    public void setInterstitialListener(IAdShowListener listener) {
        ApplovinPlugin.getInstance().setInterstitialListener(listener);
    }

    /**
     * Takes no unit id, so the plugin decides which loaded interstitial is shown.
     */
    public void showInterstitialAd(Context ctx) {
        ApplovinPlugin.getInstance().showInterstitialAd(ctx);
    }

    public boolean isRewardAdReady(String adid) {
        return ApplovinPlugin.getInstance().isRewardAdReady(adid);
    }

    public void loadRewardAd(Context context, String adid, IAdLoadListener listener) {
        ApplovinPlugin.getInstance().loadRewardAd(context, adid, listener);
    }

    /**
     * The show listener is passed with each show call here, unlike interstitials and banners,
     * which use a listener set beforehand.
     */
    public void showRewardAd(Context context, IAdShowListener listener) {
        ApplovinPlugin.getInstance().showRewardAd(context, listener);
    }

    public boolean isBannerReady(String adid) {
        return ApplovinPlugin.getInstance().isBannerReady(adid);
    }

    public void loadBannerAd(Activity activity, String adid) {
        ApplovinPlugin.getInstance().loadBannerAd(activity, adid);
    }

    public void setBannerAdCallback(IAdShowListener listener) {
        ApplovinPlugin.getInstance().setBannerAdCallback(listener);
    }

    public void showBannerAd(Activity activity, String adId, int gravity, ViewGroup parent) {
        ApplovinPlugin.getInstance().showBannerAd(activity, adId, gravity, parent);
    }

    /**
     * Takes no unit id, so it acts on whatever banner the plugin currently holds.
     */
    public void hideBanner() {
        ApplovinPlugin.getInstance().hideBanner();
    }

    private static class ApplovinHolder {
        private static final ApplovinAdapter instance = new ApplovinAdapter();
    }
}
