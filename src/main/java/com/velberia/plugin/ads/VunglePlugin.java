/*
 * Static wrapper over the Vungle SDK for full-screen placements and banners. initVungle stores the
 * context, app id and init listener, then starts the SDK with the shared VungleInitCallback. When
 * the SDK is not initialized, both load methods retry that init with the stored values and load
 * nothing. All loads share one VungleLoadCallback and all plays share one VunglePlayCallback. The
 * caller's listeners go into the package-visible loadListener and showListener fields, so each
 * call replaces the listener of any earlier call.
 */
package com.velberia.plugin.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.welrevio.client.api.callback.IAdInitListener;
import com.welrevio.client.api.callback.IAdLoadListener;
import com.welrevio.client.api.callback.IAdShowListener;
import com.welrevio.client.api.config.KSAdConfig;
import com.welrevio.client.api.utils.SGLog;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleBanner;

public class VunglePlugin {
    private static final String TAG = "VunglePlugin";
    static String mAppId;
    static Context mContext;
     static IAdInitListener mInitListener;

    static InitCallback initCallback =  new VungleInitCallback();

    /**
     * 初始化
     */
    public static void initVungle(Context context,  String appid,IAdInitListener initListener) {
    	if (context==null||TextUtils.isEmpty(appid)){
			SGLog.e("initVungle: The context or appid can not be null");
    		return;
		}
		mContext = context;
		mAppId = appid;
		mInitListener = initListener;
		// The SDK gets the application context here, while the retries below pass mContext as it
		// was stored.
		Vungle.init(appid, context.getApplicationContext(), initCallback);
    }

    private static boolean isInit(){
        return Vungle.isInitialized();
    }

    private static LoadAdCallback loadAdCallback = new VungleLoadCallback();
    private static PlayAdCallback playAdCallback = new VunglePlayCallback();

    //banner
    static IAdLoadListener loadListener;
    public static void loadBannerAd(String placementId,IAdLoadListener listener) {
        // The listener is stored with no placement check, unlike in loadAd.
        loadListener = listener;
        if (isInit()) {
	        Banners.loadBanner(placementId,AdConfig.AdSize.BANNER,loadAdCallback);
        } else {
			SGLog.e("loadBannerAd: vungle haven't init");
			try {
				//再次init
				Vungle.init(mAppId,mContext,initCallback);
			} catch (Exception e){
				e.printStackTrace();
			}
        }
    }


    static IAdShowListener showListener;
    /**
     * Each ready check that passes destroys the previous banner, then builds a new one into the
     * field.
     */
    public static void showBannerAd(String placementId,ViewGroup group,IAdShowListener listener) {
		// A rejected id returns before showListener is replaced.
		if (AdPluginConfig.isUnitIdNull(placementId)) {
			return;
		}
    	showListener = listener;
        // When no banner can play, only an error is logged, and the listener stored above stays.
        if (Banners.canPlayAd(placementId,AdConfig.AdSize.BANNER)) {
	        if (banner != null) {
	            banner.destroyAd();
	        }
	        // The earlier banner is destroyed first, and the field then holds the new view that
	        // goes into group.
	        banner = Banners.getBanner(placementId,AdConfig.AdSize.BANNER,playAdCallback);
	        group.addView(banner);
        } else {
        	SGLog.e("showBannerAd: the ad is not ready");
        }

    }
    
    //interstitial 插屏，incentived 激励,
    public static void loadAd(String placementId,IAdLoadListener listener) {

		if (AdPluginConfig.isUnitIdNull(placementId)) {
			return;
		}
    	loadListener = listener;
        if (isInit()) {
            Vungle.loadAd(placementId,loadAdCallback);
        } else {
        	SGLog.e("loadAd: not init yet,try again");
			try {
				//再次init
				Vungle.init(mAppId,mContext,initCallback);
			} catch (Exception e){
				e.printStackTrace();
			}
        }
    }

    public static void showAd(String placementId,IAdShowListener listener) {

		if (AdPluginConfig.isUnitIdNull(placementId)) {
			return;
		}
        showListener = listener;
        if (Vungle.canPlayAd(placementId)) {
            // A null AdConfig passes no per-play settings.
            Vungle.playAd(placementId, null, playAdCallback);
        } else {
            Log.e(TAG, "showAd: the ad is not ready");
        }
    }

    private AdConfig setAdConfig(KSAdConfig config) {
        AdConfig adConfig = new AdConfig();
        if (config != null) {

        }
        return adConfig;
    }
    
    private static VungleBanner banner;
    public static void destroyBanner(){
        // banner still references the destroyed view afterwards, until the next successful
        // showBannerAd replaces it.
        if (banner != null) {
            banner.destroyAd();
        }
    }
    
    public static boolean isReady(String placementReferenceId) {
        // The same check showAd makes before it plays.
        return Vungle.canPlayAd(placementReferenceId);
    }
    public static boolean isBannerReady(String placementReferenceId) {
        return Banners.canPlayAd(placementReferenceId,AdConfig.AdSize.BANNER);
    }
    
}
