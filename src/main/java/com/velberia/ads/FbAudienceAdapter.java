/*
 * Wraps the static FbAudiencePlugin API behind a lazily created singleton so callers use it like
 * the other network adapters. Interstitial, reward and banner calls are forwarded one-to-one.
 * Readiness and show calls take no unit id, so the plugin tracks one ad of each kind. Listeners
 * must be set before loading for load results to be delivered. The only logic of its own is
 * creating a banner container when the caller supplies no parent view.
 */
package com.velberia.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velberia.ads.config.DisplayUtils;
import com.velberia.plugin.ads.FbAudiencePlugin;
import com.welrevio.client.api.callback.IAdShowListener;

public class FbAudienceAdapter {
    private static final String TAG = "FbAudienceApi";

    private FbAudienceAdapter() {
    }

    public static FbAudienceAdapter getInstance() {
        return FbAudienceHolder.instance;
    }

    public void init(Context ctx) {
        FbAudiencePlugin.init(ctx);
    }

    public void setInterstitialListener(IAdShowListener listener) {
        FbAudiencePlugin.setInterstitialListiner(listener);
    }

    public void setBannerListener(IAdShowListener listener) {
        FbAudiencePlugin.setBannerListiner(listener);
    }

    /**
     * No unit id is passed, so this reports on whichever interstitial the plugin loaded last.
     */
    public boolean isInterstitialReady() {
        return FbAudiencePlugin.isInteritialReady();
    }

    public void loadInterstitialAd(Context ctx, String adId) {
        FbAudiencePlugin.loadInterstitialAd(ctx, adId);
    }

    public void showInterstitialAd() {
        FbAudiencePlugin.showInteritialAd();
    }

    public boolean isRewardReady() {
        return FbAudiencePlugin.isRewaredReady();
    }

    public void loadRewardAd(Context context, String unitId) {
        FbAudiencePlugin.loadRewardAd(context, unitId);
    }

    public void showRewardAd() {
        FbAudiencePlugin.showRewaredAd();
    }

    public void setRewardListener(IAdShowListener listener) {
        FbAudiencePlugin.setRewaredListiner(listener);
    }

    public void loadBannerAd(Context context, String unitId) {
        FbAudiencePlugin.loadBannerAd(context, unitId);
    }

    /**
     * The gravity value becomes the FrameLayout gravity of the created container, for example a
     * bottom gravity pins the 320x50 dp box to the bottom of the content view.
     */
    public void showBannerAd(Activity activity, int gravity, ViewGroup parent) {
        // Without a parent, a 320x50 dp container is added to the activity
        if (parent == null) {
            FrameLayout container = new FrameLayout(activity);
            int width = DisplayUtils.dpToPx(activity, 320.0F);
            int height = DisplayUtils.dpToPx(activity, 50.0F);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);

            params.gravity = gravity;
            // Each call with a null parent adds a new container to the activity's content view.
            // Nothing here removes it, and hideBanner only tells the plugin to hide.
            activity.addContentView(container, params);
            parent = container;
        }

        FbAudiencePlugin.showBannerAd(parent);
    }

    public void hideBanner() {
        FbAudiencePlugin.hidenBanner();
    }

    /**
     * KSAdsApiCore.onDestory calls this.
     */
    public void onDestroy() {
        FbAudiencePlugin.onDestroy();
    }

    private static class FbAudienceHolder {
        private static FbAudienceAdapter instance = new FbAudienceAdapter();
    }
}
