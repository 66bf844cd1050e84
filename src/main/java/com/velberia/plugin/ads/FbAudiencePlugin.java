/*
 * Static wrapper over Facebook Audience Network. It keeps one interstitial, one banner and one
 * rewarded ad in static fields, plus a show listener field for each kind. Each load builds a new
 * ad object for the unit id, replaces the field, and attaches a new FbInterstitialListener,
 * FbBannerListener or FbRewardListener. Interstitial and rewarded shows act only when the current
 * object reports loaded, while the banner show needs only a non-null view. onDestroy destroys
 * whatever objects are held.
 */
package com.velberia.plugin.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;
import com.welrevio.client.api.callback.IAdShowListener;
import com.welrevio.client.api.utils.SGLog;

public class FbAudiencePlugin {
    private static final String TAG = "FbAudiencePlugin";

    public static void init(Context context) {
        if (context == null) {
            SGLog.e("The context can not be null!");
            return;
        }

        // The application context is passed, so the SDK init does not depend on the calling
        // activity.
        AudienceNetworkAds.initialize(context.getApplicationContext());
    }

    private static boolean isInitialize(Context context) {
        return AudienceNetworkAds.isInitialized(context);
    }

    /**
     * 插屏
     */
    static IAdShowListener mInteritialListner;

    public static void setInterstitialListiner(IAdShowListener showListiner) {
        mInteritialListner = showListiner;
    }

    private static InterstitialAd mInterstitialAd;

    public static void loadInterstitialAd(Context context, String unitId) {
        // checkUnitId returns true for a null or empty id, which means the load is abandoned here.
        if (checkUnitId(unitId)) {
            return;
        }
        try {
            mInterstitialAd = new InterstitialAd(context, unitId);
            InterstitialAd.InterstitialLoadAdConfig config = mInterstitialAd
                    .buildLoadAdConfig()
                    .withAdListener(new FbInterstitialListener())
                    .build();

            mInterstitialAd.loadAd(config);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False while a load is still in progress, and false after a failed load, until the SDK
     * reports the current object loaded.
     */
    public static boolean isInteritialReady() {
        return mInterstitialAd != null && mInterstitialAd.isAdLoaded();
    }

    public static void showInteritialAd() {
        // When the ad is not ready, the call does nothing and logs nothing.
        if (isInteritialReady()) {
            mInterstitialAd.show();
        }
    }

    //banner
    static IAdShowListener mBannerListiner;

    public static void setBannerListiner(IAdShowListener showListiner) {
        mBannerListiner = showListiner;
    }

    private static AdView mAdView;

    public static void loadBannerAd(Context context, String unitId) {
        if (checkUnitId(unitId)) {
            return;
        }
        try {
            // BANNER_HEIGHT_50 requests a banner 50dp high.
            mAdView = new AdView(context, unitId, AdSize.BANNER_HEIGHT_50);
            AdView.AdViewLoadConfig config = mAdView.buildLoadAdConfig()
                    .withAdListener(new FbBannerListener())
                    .build();
            mAdView.loadAd(config);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showBannerAd(ViewGroup group) {
        if (mAdView == null) {
            SGLog.e("Banner ad isn't ready");
            return;
        }
        // A view has one parent, so a banner shown before is moved to this group.
        if (mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
        // The view is added as soon as it exists, even if its ad has not loaded yet.
        group.addView(mAdView);
    }

    public static void hidenBanner() {
        // Acts only on a visible banner. mAdView still references the destroyed view afterwards,
        // until the next loadBannerAd replaces it.
        if (mAdView != null&&mAdView.getVisibility()==View.VISIBLE) {
            mAdView.setVisibility(View.GONE);
            mAdView.destroy();
        }
    }

    //rewarded
    static IAdShowListener mRewaredListiner;

    public static void setRewaredListiner(IAdShowListener showListiner) {
        mRewaredListiner = showListiner;
    }

    private static RewardedVideoAd mRewardVideoAd;

    public static boolean isRewaredReady() {
        return mRewardVideoAd != null && mRewardVideoAd.isAdLoaded();
    }

    public static void loadRewardAd(Context context, String unitId) {
        if (checkUnitId(unitId)) {
            return;
        }
        try {
            mRewardVideoAd = new RewardedVideoAd(context, unitId);
            RewardedVideoAd.RewardedVideoLoadAdConfig config = mRewardVideoAd.buildLoadAdConfig()
                    .withAdListener(new FbRewardListener())
                    .build();
            mRewardVideoAd.loadAd(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showRewaredAd() {
        if (isRewaredReady()) {
            mRewardVideoAd.show();
        }
    }

    /**
     * Returns true when the id is unusable, the reverse of a validity check.
     */
    private static boolean checkUnitId(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            SGLog.e("Unitid is empty.");
            return true;
        }
        return false;
    }

    public static void onDestroy() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }

        if (mAdView != null) {
            mAdView.destroy();
        }

        // Only the rewarded field is set to null, so isRewaredReady reads false afterwards. The
        // interstitial and banner fields keep their destroyed objects.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroy();
            mRewardVideoAd = null;
        }
    }
}
