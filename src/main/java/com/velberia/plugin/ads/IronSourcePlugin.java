/*
 * Eagerly created singleton over the static IronSource mediation API. initIronSource registers the
 * ad units and runs the integration check, and the host forwards activity resume and pause through
 * onResume and onPause. The rewarded and interstitial listeners wrap the caller's IAdShowListener
 * together with this instance. The banner path keeps one IronSourceBannerLayout; its loaded flag
 * and mBannerListiner are package-visible, and IronSourceBannerListener is built with this
 * instance.
 */
package com.velberia.plugin.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.welrevio.client.api.callback.IAdShowListener;
import com.welrevio.client.api.utils.SGLog;

public class IronSourcePlugin {
    private static final String TAG = "IronSourcePlugin";

    private static IronSourcePlugin ironSourcePlugin = new IronSourcePlugin();

    private IronSourcePlugin() {
    }

    public static IronSourcePlugin getInstance() {
        return ironSourcePlugin;
    }

    public void initIronSource(Activity activity, String appKey) {
        if (activity == null || TextUtils.isEmpty(appKey)) {
            // The problem is only logged; init below still runs with the given values.
            SGLog.e("initIronSource: The activity or appkey can't be null");
        }

		IronSource.init(activity, appKey,
                IronSource.AD_UNIT.INTERSTITIAL,
                IronSource.AD_UNIT.INTERSTITIAL,
                IronSource.AD_UNIT.REWARDED_VIDEO,
                IronSource.AD_UNIT.BANNER
        );

        // Checks the SDK and adapter integration and writes the results to the log.
        IntegrationHelper.validateIntegration(activity);
    }

    public void onResume(Activity activity) {
        if (activity == null) {
            SGLog.e("onResume:the activit can't be null");
            return;
        }
		IronSource.onResume(activity);
    }

    public void onPause(Activity activity) {
        if (activity == null) {
            SGLog.e("onPause:the activit can't be null");
            return;
        }
		IronSource.onPause(activity);
    }


    /**
     * 激励广告-视频
     */
    public boolean isRewardedVideoReady() {
        return IronSource.isRewardedVideoAvailable();
    }

    public void setRewardListiner(IAdShowListener showListiner) {
		IronSource.setRewardedVideoListener(new IronSourceRewardedVideoListener(this,showListiner));
    }

    /**
     * A null or empty placement name shows the default placement; otherwise the named placement is
     * shown.
     */
    public void showReward(String placementName) {
        if (isRewardedVideoReady()) {
            if (TextUtils.isEmpty(placementName)) {
                IronSource.showRewardedVideo();
            } else {
                IronSource.showRewardedVideo(placementName);
            }
        } else {
            SGLog.i("ironsource rewared not ready yet");
        }
    }

    /**
     * 插屏
     */
    public boolean isInterstitialReady() {
        return IronSource.isInterstitialReady();
    }


    /**
     * Interstitials need this explicit load, while readiness for rewarded video comes only from
     * isRewardedVideoAvailable.
     */
    public void loadInterstitial() {
        IronSource.loadInterstitial();
    }

    public void showInterstitial(String placementName) {
        if (isInterstitialReady()) {
            if (TextUtils.isEmpty(placementName)) {
                IronSource.showInterstitial();
            } else {
                IronSource.showInterstitial(placementName);
            }
        } else {
            SGLog.i("ironsource Interstitial not ready yet");
        }
    }


    public void setInterstialListiner(IAdShowListener showListiner) {
        IronSource.setInterstitialListener(new IronSourceInterstitialListener(this,showListiner));
    }

    /**
     * banner广告
     */
    private IronSourceBannerLayout baner;
    /**
     * Set once the current layout has received an ad.
     */
    boolean isBannerLoaded = false;

    public boolean isBannerReady() {
        // Needs both a layout and the loaded flag, and loadBanner clears the flag for each new
        // layout.
        return baner != null && isBannerLoaded;
    }

    public void loadBanner(Activity activity,String placementName) {
        // Each call makes a new layout and resets isBannerLoaded, so readiness always refers to
        // the newest layout.
        baner = IronSource.createBanner(activity, ISBannerSize.BANNER);
        isBannerLoaded = false;
        if (TextUtils.isEmpty(placementName)) {
            IronSource.loadBanner(baner);
        } else {
            IronSource.loadBanner(baner,placementName);
        }
        baner.setBannerListener(new IronSourceBannerListener(this));

    }

    public void showBanner(Activity activity, String placementName, ViewGroup group) {
        // Loads on demand; the layout is then added right away, before its ad arrives.
        if (baner == null) {
            loadBanner(activity,placementName);
        }
        if (baner == null) {
            SGLog.e("banner not ready yet.");
            return;
        }
        // Removes every child of the group, not only an earlier banner, before adding the layout.
        group.removeAllViews();
        group.addView(baner);
        baner.setVisibility(View.VISIBLE);
    }

    /**
     * Destroys the banner only while it is visible; the next show loads a new one.
     */
    public void hidenBanner() {
        if (baner != null&&baner.getVisibility() == View.VISIBLE) {
            IronSource.destroyBanner(baner);
            baner = null;
        }
    }

    IAdShowListener mBannerListiner;
    public void setBannerListiner(IAdShowListener newListiner) {
        mBannerListiner = newListiner;
    }

}
