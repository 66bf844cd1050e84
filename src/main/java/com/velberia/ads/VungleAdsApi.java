/*
 * Singleton wrapper over the static VunglePlugin for interstitial, rewarded and banner ads. It
 * holds two caller listeners, one for banners and one for interstitial and rewarded ads, kept
 * package-private so the helper listener classes can read them when Vungle calls back.
 * Interstitial and banner loads go through helper listeners that forward to those fields. Shows
 * made through internalShowListener fan each event out to both fields. loadAdWithCallback and the
 * two-argument showAd bypass the fields and hand the caller's listener straight to the plugin.
 */
package com.velberia.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velberia.ads.config.DisplayUtils;
import com.velberia.plugin.ads.VunglePlugin;
import com.welrevio.client.api.callback.IAdLoadListener;
import com.welrevio.client.api.callback.IAdShowListener;

public class VungleAdsApi {

    private static final String TAG = "VungleApi";

    /**
     * banner 加载状态回调
     */
    IAdShowListener bannerListener;

    /**
     * 插屏,激励视频加载状态回调
     */
    IAdShowListener showListener;

    /**
     * One instance created with the singleton and reused for every interstitial and banner show,
     * so events from either format reach both stored listeners.
     */
    private IAdShowListener internalShowListener = new VungleShowListener(this);

    private static class VungleAdsHolder {
        private static VungleAdsApi instance = new VungleAdsApi();
    }

    private VungleAdsApi() {

    }

    public static VungleAdsApi getInstance() {
        return VungleAdsHolder.instance;
    }

    /**
     * Init results are only logged by VungleInitListener; no caller listener hears them.
     */
    public void init(Context context, String appId) {
        VunglePlugin.initVungle(context, appId, new VungleInitListener(this));

    }

    /**
     * 用于设置插屏,激励视频事件回调
     */
    public void setShowListener(IAdShowListener listener) {
        showListener = listener;
    }

    /**
     * 用于设置Banner事件回调
     */
    public void setBannerListener(IAdShowListener listener) {
        bannerListener = listener;
    }


    /**
     * 加载插屏
     */
    public void loadAd(String slotId) {
        // Load results reach showListener through VungleInterstitialLoadListener, so
        // setShowListener should run first.
        VunglePlugin.loadAd(slotId, new VungleInterstitialLoadListener(this));
    }

    /**
     * 展示插屏
     */
    public void showAd(String slotId) {
        // Show events pass through the fan-out listener, reaching bannerListener as well as
        // showListener.
        VunglePlugin.showAd(slotId, internalShowListener);
    }
    
    /**
     * 使用回调方式加载广告
     */
    public void loadAdWithCallback(String slotId, IAdLoadListener listener) {
        // Results go only to the given listener; showListener is not notified.
        VunglePlugin.loadAd(slotId, listener);
    }

    /**
     * 加载 banner
     */
    public void loadBanner(String slotId) {
        // Load results reach bannerListener through VungleBannerLoadListener.
        VunglePlugin.loadBannerAd(slotId, new VungleBannerLoadListener(this));
    }

    /**
     * 展示 banner
     */
    public void showBanner(Activity activity, String slotId, int gravity, ViewGroup container) {
        // width = 320dp height = 50dp
        if (container == null) {
            container = new FrameLayout(activity);
            // Converted to pixels so the banner keeps the same physical size across screen
            // densities.
            int width = DisplayUtils.dpToPx(activity, 320f);
            int height = DisplayUtils.dpToPx(activity, 50f);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.gravity = gravity;
            // Each call with a null container adds another container over the activity content.
            activity.addContentView(container, params);
        }
        // Banner show events also reach showListener through the shared fan-out listener.
        VunglePlugin.showBannerAd(slotId, container, internalShowListener);

    }

    /**
     * 销毁 banner
     */
    public void destroyBanner() {
        VunglePlugin.destroyBanner();
    }

    public boolean isReady(String slotId) {
        return VunglePlugin.isReady(slotId);
    }

    public boolean isBannerReady(String slotId) {
        return VunglePlugin.isBannerReady(slotId);
    }
    
    /**
     * Events go only to the given listener, so bannerListener and the stored showListener are not
     * called.
     */
    public void showAd(String placementId, IAdShowListener listener) {
        VunglePlugin.showAd(placementId, listener);
    }
}
