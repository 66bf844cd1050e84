/*
 * Singleton wrapper that forwards Unity Ads calls to the static UnityAdsPlugin methods.
 * Interstitial and rewarded shows report through one listener slot set by setAdListener.
 * loadAdWithCallback starts a load and then puts a UnityLoadListenerAdapter into that slot, so
 * load results reach an IAdLoadListener. Banners can be placed in a caller-supplied container or
 * in one created on the activity.
 */
package com.velberia.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velberia.plugin.ads.UnityAdsPlugin;
import com.welrevio.client.api.callback.IAdLoadListener;
import com.welrevio.client.api.callback.IAdShowListener;

public class UnityAdsApi {

    private static final String TAG = "UnityAdsApi";

    private static class UnityAdsHolder {
        private static UnityAdsApi instance = new UnityAdsApi();
    }

    private UnityAdsApi() {
    }

    public static UnityAdsApi getInstance() {
        return UnityAdsHolder.instance;
    }

    public void init(Activity activity, String appId) {
        UnityAdsPlugin.init(activity, appId);
    }

    public boolean isReady(String placementId) {
        return UnityAdsPlugin.isReady(placementId);
    }

    public void loadAd(String placementId) {
        UnityAdsPlugin.loadAd(placementId);
    }

    public void showAd(Activity activity, String placementId) {
        UnityAdsPlugin.showAd(activity, placementId);
    }

    public void loadBanner(Activity activity, String placementId) {
        UnityAdsPlugin.loadBanner(activity, placementId);
    }

    /**
     * With a null container, a full-width, wrap-content FrameLayout positioned by gravity is added
     * over the activity content; each such call adds a new container.
     */
    public void showBanner(Activity activity, int gravity, ViewGroup container) {
        if (container == null) {
            container = new FrameLayout(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = gravity;
            activity.addContentView(container, params);
        }
        UnityAdsPlugin.showBannerAd(container);

    }

    public void hideBanner() {
        UnityAdsPlugin.hideBanner();

    }

    public void setAdListener(IAdShowListener listener) {
        UnityAdsPlugin.setAdListiner(listener);
    }

    /**
     * Installing the adapter replaces any show listener set earlier, and the adapter drops show,
     * click, reward and close events until another setAdListener call.
     */
    public void loadAdWithCallback(String placementId, final IAdLoadListener listener) {
        UnityAdsPlugin.loadAd(placementId);
        setAdListener(new UnityLoadListenerAdapter(this, listener));
    }

}
