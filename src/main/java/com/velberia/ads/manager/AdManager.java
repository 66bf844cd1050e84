/*
 * Starts ad-network SDKs from the ad config. init applies any stored config to the banner, reward
 * and screen holders and starts SDKs for it, then asks the server for a fresh config.
 * StartupConfigListener applies that result and, on the first response or when no cache existed,
 * uses it to start SDKs again. The suffix of each unit id picks the network: dispatchAdInit
 * handles networks that start from any Context, and dispatchActivityAdInit handles those that need
 * an Activity. The static flags initialized, needsRefresh and isFirstLoad are shared with
 * StartupConfigListener and decide whether a request and a second SDK start happen.
 */
package com.velberia.ads.manager;

import android.app.Activity;
import android.content.Context;

import com.velberia.ads.AdmobAdapter;
import com.velberia.ads.ApplovinAdapter;
import com.velberia.ads.FbAudienceAdapter;
import com.velberia.ads.IronSourceAdapter;
import com.velberia.ads.UnityAdsApi;
import com.velberia.ads.VungleAdsApi;
import com.velberia.ads.bean.AdconfigInfo;
import com.velberia.ads.config.AdInfoUtil;

import java.util.Map;

public class AdManager {
    private static final String TAG = "AdManager";
    /**
     * Set when the first request is issued, so later init calls that find a cache skip the network
     * request.
     */
    private static boolean initialized;
    /**
     * Stays true unless init finds a stored config. While it is true, StartupConfigListener starts
     * SDKs from every response.
     */
    static boolean needsRefresh = true;
    /**
     * Cleared by StartupConfigListener after its first SDK start.
     */
    static boolean isFirstLoad = true;

    public static void init(Context context) {
        try {
            AdconfigInfo configInfo = AdConfigStore.getAdConfig(context);
            if (configInfo != null) {
                // Once a cache has been seen, a later init with the cache issues no new request.
                // The first response still starts SDKs, because isFirstLoad is still true then.
                needsRefresh = false;
                applyConfig(configInfo);
                loadAdsFromConfig(configInfo, context);
            }
            // Request the ad config from the server on first init or when nothing is cached.
            if (!initialized || needsRefresh) {
                initialized = true;
                AdInfoUtil.loadAdInfo(context, new StartupConfigListener(context));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null section clears the matching holder, which makes its is*Enabled checks return false.
     */
    static void applyConfig(AdconfigInfo configInfo) {
        BannerAdConfig.setBanner(configInfo.getBanner());
        RewardAdConfig.setReward(configInfo.getExcitation());
        ScreenAdConfig.setScreen(configInfo.getScreen());
    }

    static void loadAdsFromConfig(AdconfigInfo configInfo, Context context) {
        // Example: a map with u1Admob -> a1 and u2IronSource -> a2 calls dispatchAdInit for both
        // ids. Only u2IronSource reaches IronSource, and only when the context is an Activity.
        Map<String, String> adIdMap = AdConfigStore.collectAdIds(configInfo);
        for (String adIdKey : adIdMap.keySet()) {
            String appId = adIdMap.get(adIdKey);
            dispatchAdInit(context, appId, adIdKey);
            // With an application or service context, the Activity-bound networks are skipped for
            // every id.
            if (context instanceof Activity) {
                dispatchActivityAdInit((Activity) context, appId, adIdKey);
            }
        }
    }

    private static void loadAdsInOrder(AdconfigInfo configInfo, Context context) {
        if (configInfo == null || context == null)
            return;

        AdconfigInfo.BannerBean banner = configInfo.getBanner();
        String bannerAppId = banner.getAccount().get(AdConfigStore.APPID_KEY);
        String bannerAdId = banner.getAdUnitId();
        dispatchAdInit(context, bannerAppId, bannerAdId);

        AdconfigInfo.ExcitationBean reward = configInfo.getExcitation();
        String rewardAdId = reward.getAdUnitId();
        if (!rewardAdId.endsWith(bannerAdId)) {
            String rewordAppId = reward.getAccount().get(AdConfigStore.APPID_KEY);
            dispatchAdInit(context, rewordAppId, rewardAdId);
        }

        AdconfigInfo.ScreenBean screen = configInfo.getScreen();
        String screenAdId = screen.getAdUnitId();
        if (!bannerAdId.endsWith(screenAdId) && !rewardAdId.endsWith(screenAdId)) {
            String screenAppId = screen.getAccount().get(AdConfigStore.APPID_KEY);
            dispatchAdInit(context, screenAppId, screenAdId);
        }
    }

    /**
     * Each suffix check is independent, and matching is case-sensitive: an id ending in "admob"
     * does not match "Admob". For an Admob id, AdInfoUtil.fetchAdConfig runs before the Admob SDK
     * starts. The Facebook network is started without the app id.
     */
    private static void dispatchAdInit(Context context, String appId, String adId) {
        if (adId.endsWith(AdPlatformConstants.ADMOB)){
            AdInfoUtil.fetchAdConfig(context);
            AdmobAdapter.getInstance().initAdmob(context, appId);
        }

        if (adId.endsWith(AdPlatformConstants.APPLOVIN)) {
            ApplovinAdapter.getInstance().initApplovin(context, appId);
        }

        if (adId.endsWith(AdPlatformConstants.VUNGLE)) {
            VungleAdsApi.getInstance().init(context, appId);
        }

        if (adId.endsWith(AdPlatformConstants.FACEBOOK_AD)) {
            FbAudienceAdapter.getInstance().init(context);
        }
    }

    private static void loadActivityAdsInOrder(AdconfigInfo configInfo, Activity activity) {
        if (configInfo == null)
            return;

        AdconfigInfo.BannerBean banner = configInfo.getBanner();
        String bannerAppId = banner.getAccount().get(AdConfigStore.APPID_KEY);
        String bannerAdId = banner.getAdUnitId();

        dispatchActivityAdInit(activity, bannerAppId, bannerAdId);

        AdconfigInfo.ExcitationBean reward = configInfo.getExcitation();
        String rewardAdId = reward.getAdUnitId();
        if (!rewardAdId.endsWith(bannerAdId)) {
            String rewordAppId = reward.getAccount().get(AdConfigStore.APPID_KEY);
            dispatchActivityAdInit(activity, rewordAppId, rewardAdId);
        }

        AdconfigInfo.ScreenBean screen = configInfo.getScreen();
        String screenAdId = screen.getAdUnitId();
        if (!bannerAdId.endsWith(screenAdId) && !rewardAdId.endsWith(screenAdId)) {
            String screenAppId = screen.getAccount().get(AdConfigStore.APPID_KEY);
            dispatchActivityAdInit(activity, screenAppId, screenAdId);
        }
    }

    /**
     * These two networks take an Activity, which is why loadAdsFromConfig calls this only when its
     * context is one.
     */
    private static void dispatchActivityAdInit(Activity activity, String appId, String adId) {
        if (adId.endsWith(AdPlatformConstants.IRONSOURCE)) {
            IronSourceAdapter.getInstance().initIronSource(activity, appId);
        }

        if (adId.endsWith(AdPlatformConstants.UNITY_ADS)) {
            UnityAdsApi.getInstance().init(activity, appId);
        }
    }
}
