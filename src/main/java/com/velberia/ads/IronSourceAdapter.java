/*
 * Adapts the IronSourcePlugin instance to the shape the ads package expects. The plugin is fetched
 * once in the constructor, and every method delegates to it. Listener setters replace the plugin's
 * single listener per ad type, so the order of setter calls decides which callback receives
 * events. Rewarded loading works only through that listener: loadReward installs a
 * RewardLoadListener, and showReward later replaces it with the caller's show listener. Banner
 * display adds a default container when no parent is given, the same way FbAudienceAdapter does.
 */
package com.velberia.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velberia.ads.config.DisplayUtils;
import com.velberia.plugin.ads.IronSourcePlugin;
import com.welrevio.client.api.callback.IAdLoadListener;
import com.welrevio.client.api.callback.IAdShowListener;

public class IronSourceAdapter {
    private static final String TAG = "IronSourceApi";
    /**
     * Assigned once in the private constructor, so every call goes to the same plugin object.
     */
    private IronSourcePlugin plugin = null;

    private IronSourceAdapter() {
        this.plugin = IronSourcePlugin.getInstance();
    }

    public static IronSourceAdapter getInstance() {
        return IronSourceHolder.instance;
    }

    public void initIronSource(Activity activity, String appKey) {
        this.plugin.initIronSource(activity, appKey);
    }

    /**
     * KSAdsApiCore calls this and onPause only while some ad config names IronSource.
     */
    public void onResume(Activity activity) {
        this.plugin.onResume(activity);
    }

    public void onPause(Activity activity) {
        this.plugin.onPause(activity);
    }

    public boolean isRewardedVideoReady() {
        return this.plugin.isRewardedVideoReady();
    }

    /**
     * No load request is sent here. It only makes a RewardLoadListener the plugin's reward
     * listener, so the plugin's next onAdLoaded or onAdLoadFailed reaches the IAdLoadListener
     * tagged as IronSource.
     */
    public void loadReward(IAdLoadListener listener) {
        setRewardListener(new RewardLoadListener(this, listener));
    }

    public void setRewardListener(IAdShowListener listener) {
        this.plugin.setRewardListiner(listener);
    }

    public void showReward(String unitId, IAdShowListener listener) {
        // Replacing the listener before showing means that later reward load events go to this
        // show listener, not to the load listener installed by loadReward. loadReward must be
        // called again to get load results back.
        this.setRewardListener(listener);
        this.plugin.showReward(unitId);
    }

    public boolean isInterstitialReady() {
        return this.plugin.isInterstitialReady();
    }

    public void setInterstitialListener(IAdShowListener listener) {
        this.plugin.setInterstialListiner(listener);
    }

    /**
     * Takes no unit id, so the plugin's own configuration decides which interstitial is loaded.
     */
    public void loadInterstitial() {
        this.plugin.loadInterstitial();
    }

    public void showInterstitial(String unitId) {
        this.plugin.showInterstitial(unitId);
    }

    /**
     * Takes no unit id, so BannerAdManager's IronSource readiness check ignores the unit id it
     * resolved.
     */
    public boolean isBannerReady() {
        return this.plugin.isBannerReady();
    }

    public void hideBanner() {
        this.plugin.hidenBanner();
    }

    public void setBannerListener(IAdShowListener listener) {
        this.plugin.setBannerListiner(listener);
    }

    public void loadBanner(Activity activity, String unitId) {
        this.plugin.loadBanner(activity, unitId);
    }

    /**
     * When a container is created, the gravity sets its layout gravity inside the activity's
     * content view. Each call with a null parent adds another 320x50 dp container.
     */
    public void showBanner(Activity activity, String unitId, int gravity, ViewGroup parent) {
        // Without a parent, a 320x50 dp container is added to the activity
        if (parent == null) {
            FrameLayout container = new FrameLayout(activity);
            int width = DisplayUtils.dpToPx(activity, 320.0F);
            int height = DisplayUtils.dpToPx(activity, 50.0F);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);

            params.gravity = gravity;
            activity.addContentView(container, params);
            parent = container;
        }

        this.plugin.showBanner(activity, unitId, parent);
    }

    /**
     * The static initializer creates the adapter on the first getInstance call, and that in turn
     * fetches the plugin instance.
     */
    private static class IronSourceHolder {
        private static IronSourceAdapter instance;

        static {
            IronSourceHolder.instance = new IronSourceAdapter();
        }
    }
}
