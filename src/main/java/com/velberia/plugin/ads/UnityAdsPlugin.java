/*
 * Static wrapper over Unity Ads for full-screen placements and banners. init stores the activity
 * and game id in static fields, initializes the SDK and adds one shared UnityAdsEventListener.
 * loadAd reuses those stored values to retry init when the SDK is not initialized. Banners load
 * through UnityBanners with a UnityBannerEventListener that wraps mAdListiner, and showBannerAd
 * adds mBannerView, a package-visible field.
 */
package com.velberia.plugin.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.welrevio.client.api.callback.IAdShowListener;
import com.welrevio.client.api.utils.SGLog;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;

public class UnityAdsPlugin {
    private static final String TAG = "UnityAdsPlugin";
    static String mGameId;
    static Activity mActivity;

    /**
     * A single listener object, added again on every init call that passes the check.
     */
    private static  IUnityAdsListener iUnityAdsListener = new UnityAdsEventListener();
    /**
     * init ,必须在activit中调用
     */
    public static void init(Activity activity,String gameId) {
        if (activity == null || TextUtils.isEmpty(gameId)) {
            SGLog.e("The context or gameId can't be null");
            return;
        }
        mActivity = activity;
        mGameId = gameId;
        UnityAds.initialize(activity, gameId);
        UnityAds.addListener(iUnityAdsListener);
    }

    private static boolean isInit() {
        return UnityAds.isInitialized();
    }

    public  static boolean isReady(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            // A null or empty id asks about the default placement.
            return UnityAds.isReady();
        } else {
            return UnityAds.isReady(placementId);
        }
    }

    public static void loadAd(String placementId) {
        // When the SDK is not initialized, this call only starts init and loads nothing, so the
        // caller has to call loadAd again.
        if (isInit()) {
            UnityAds.load(placementId);
        } else {
            // If init has never succeeded, both statics are null, and init logs an error and
            // returns.
            init(mActivity, mGameId);
        }
    }

    public static void showAd(Activity activity,String placementId) {
		try{
            if (TextUtils.isEmpty(placementId)) {
                UnityAds.show(activity);
            } else {
                UnityAds.show(activity, placementId);
            }
		} catch (NullPointerException e){
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
    }

    /**
     * 视频广告监听器
     */
    static IAdShowListener mAdListiner;

    public static void setAdListiner(IAdShowListener listiner) {
        mAdListiner = listiner;
    }


    /**
     * banner广告
     */
    public static void loadBanner(Activity activity, String bannerPlacementId) {
		try{
            // The banner listener stores the loaded view that showBannerAd adds.
            setBannerListiner(mAdListiner);
            UnityBanners.loadBanner(activity, bannerPlacementId);
		} catch (NullPointerException e){
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
    }
    // top center or bottom center
    public static void setBannerPosition(int gravity) {
        // Any other gravity value leaves the banner position unchanged.
        if (gravity == Gravity.TOP) {
            UnityBanners.setBannerPosition(BannerPosition.TOP_CENTER);
        } else if (gravity == Gravity.BOTTOM) {
            UnityBanners.setBannerPosition(BannerPosition.BOTTOM_CENTER);
        }
    }
    static View mBannerView;
    public static void showBannerAd(ViewGroup group) {
        // Nothing is added until mBannerView has been set.
        if (mBannerView == null) {
            SGLog.e("Unityads banner is not ready.");
            return;
        }
        // A view has one parent, so a banner shown before is moved to this group.
        if (mBannerView.getParent() != null) {
            ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
        }
        group.addView(mBannerView);
    }

    private static IAdShowListener mAdBannerListiner;
    public static void hideBanner() {
        // Destroys through UnityBanners; mBannerView keeps its reference.
        UnityBanners.destroy();
    }

    private static void setBannerListiner(IAdShowListener listiner) {
        UnityBanners.setBannerListener(new UnityBannerEventListener(null,listiner));
    }



}
