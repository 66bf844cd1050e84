/*
 * Routes banner ad calls from a device key to the enabled ad networks. Every operation first turns
 * the device key into a unit id through BannerAdConfig and stops early if that id is empty. Load,
 * show and hide then call every enabled network in turn, while the readiness check answers from
 * the first enabled one. The single listener set by setListener is shared: it is handed to each
 * network adapter and kept here to report unit-id failures. setListener should run before loading
 * so that those failures and the networks' callbacks have somewhere to go.
 */
package com.velberia.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.velberia.ads.manager.BannerAdConfig;
import com.welrevio.client.api.callback.IAdShowListener;
import com.welrevio.client.api.utils.SGLog;

public class BannerAdManager {
    /**
     * Used only to report an empty unit id from load or show, and both calls skip that report
     * while this is null.
     */
    private IAdShowListener listener = null;

    private BannerAdManager() {
    }

    public static BannerAdManager getInstance() {
        return BannerAdHolder.instance;
    }

    /**
     * Installs the same listener in all five network adapters, so a caller cannot tell from the
     * callback alone which network raised an event. Unity gets it through its general
     * setAdListener rather than a banner-specific setter.
     */
    void setListener(IAdShowListener listener) {
        this.listener = listener;
        AdmobAdapter.getInstance().setBannerAdCallback(listener);
        VungleAdsApi.getInstance().setBannerListener(listener);
        IronSourceAdapter.getInstance().setBannerListener(listener);
        UnityAdsApi.getInstance().setAdListener(listener);
        ApplovinAdapter.getInstance().setBannerAdCallback(listener);
    }

    /**
     * An empty unit id gives false. Otherwise the banner config's network answers from its banner
     * state (Admob keeps one loaded flag per unit id for every ad type), and false is returned
     * when none applies.
     */
    boolean isBannerAdReady(String device) {
        String placementId = BannerAdConfig.getUnitId(device);
        if (TextUtils.isEmpty(placementId)) {
            SGLog.e("Get unitId failed.");
            return false;
        }

        // The checks run in a fixed order: Admob, Vungle, Unity, IronSource, then Applovin. The
        // first enabled network decides the answer even when a later enabled network has a banner
        // ready. For example, with Admob and Applovin both enabled, only Admob's flag is
        // consulted. IronSource's check takes no unit id.
        if (BannerAdConfig.isAdmobEnabled()) {
            return AdmobAdapter.getInstance().isReady(placementId);
        }

        if (BannerAdConfig.isVungleEnabled()) {
            return VungleAdsApi.getInstance().isBannerReady(placementId);
        }

        if (BannerAdConfig.isUnityAdsEnabled()) {
            return UnityAdsApi.getInstance().isReady(placementId);
        }

        if (BannerAdConfig.isIronSourceEnabled()) {
            return IronSourceAdapter.getInstance().isBannerReady();
        }

        if (BannerAdConfig.isApplovinEnabled()) {
            return ApplovinAdapter.getInstance().isBannerReady(placementId);
        }

        return false;
    }

    /**
     * Every enabled platform is loaded with the same unit id, so several can load at once.
     */
    void loadBannerAd(Activity ctx, String device) {
        String placementId = BannerAdConfig.getUnitId(device);
        if (TextUtils.isEmpty(placementId)) {
            SGLog.e("Get unitId failed.");
            // -100001 is the code KSAdsApiCore.reprotLog treats as not worth a log upload, so a
            // missing unit id toasts and forwards the failure without starting log capture.
            if(listener != null) listener.onAdLoadFailed(-100001);
            return;
        }

        if (BannerAdConfig.isAdmobEnabled()) {
            AdmobAdapter.getInstance().loadBannerAd(ctx, placementId);
        }

        if (BannerAdConfig.isVungleEnabled()) {
            VungleAdsApi.getInstance().loadBanner(placementId);
        }

        if (BannerAdConfig.isIronSourceEnabled()) {
            IronSourceAdapter.getInstance().loadBanner(ctx, placementId);
        }

        if (BannerAdConfig.isUnityAdsEnabled()) {
            UnityAdsApi.getInstance().loadAd(placementId);
        }

        if (BannerAdConfig.isApplovinEnabled()) {
            ApplovinAdapter.getInstance().loadBannerAd(ctx, placementId);
        }
    }

    /**
     * Every enabled network is asked to show, so with two networks enabled two banners can appear.
     * Unity's show ignores position and parent.
     */
    void showBannerAd(Activity ctx, String device, int position, ViewGroup parent) {
        String placementId = BannerAdConfig.getUnitId(device);
        if (TextUtils.isEmpty(placementId)) {
            SGLog.e("Get unitId failed.");
            // The failure callback receives the device key, not a unit id, because no unit id was
            // found.
            if(listener != null) listener.onAdShowFailed(device, "finalUnitId is null");
            return;
        }

        if (BannerAdConfig.isAdmobEnabled()) {
            AdmobAdapter.getInstance().showBannerAd(ctx, placementId, position, parent);
        }

        if (BannerAdConfig.isVungleEnabled()) {
            VungleAdsApi.getInstance().showBanner(ctx, placementId, position, parent);
        }

        if (BannerAdConfig.isIronSourceEnabled()) {
            IronSourceAdapter.getInstance().showBanner(ctx, placementId, position, parent);
        }

        if (BannerAdConfig.isUnityAdsEnabled()) {
            UnityAdsApi.getInstance().showAd(ctx, placementId);
        }

        if (BannerAdConfig.isApplovinEnabled()) {
            ApplovinAdapter.getInstance().showBannerAd(ctx, placementId, position, parent);
        }
    }

    /**
     * Only Admob's hide uses the unit id. The other networks drop their single current banner, and
     * Vungle destroys its banner rather than hiding it.
     */
    void hideBanner(String device) {
        String placementId = BannerAdConfig.getUnitId(device);
        if (TextUtils.isEmpty(placementId)) {
            SGLog.e("Get unitId failed.");
            return;
        }

        if (BannerAdConfig.isAdmobEnabled()) {
            AdmobAdapter.getInstance().hideBanner(placementId);
        }

        if (BannerAdConfig.isVungleEnabled()) {
            VungleAdsApi.getInstance().destroyBanner();
        }

        if (BannerAdConfig.isIronSourceEnabled()) {
            IronSourceAdapter.getInstance().hideBanner();
        }

        if (BannerAdConfig.isUnityAdsEnabled()) {
            UnityAdsApi.getInstance().hideBanner();
        }

        if (BannerAdConfig.isApplovinEnabled()) {
            ApplovinAdapter.getInstance().hideBanner();
        }
    }

    /**
     * The static block runs once, on the first getInstance call, which gives lazy creation guarded
     * by class-initialization locking.
     */
    private static class BannerAdHolder {
        private static final BannerAdManager instance;

        static {
            instance = new BannerAdManager();
        }
    }
}
