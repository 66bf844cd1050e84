/*
 * Persists the ad config and its banner, reward and screen placements as objects in one
 * ObjectStore file under separate keys, and reads them back by casting. The ad-id getters reread
 * the stored full config on each call rather than the in-memory placements. collectAdIds turns a
 * config into a unit-id to app-id map, which AdManager walks to start each network SDK. Request
 * URLs are built once at class load from a base that SGInfo supplies. isIronSourceEnabled asks the
 * in-memory placement classes instead, so it reflects whatever was last applied to them.
 */
package com.velberia.ads.manager;

import android.content.Context;
import android.text.TextUtils;

import com.velberia.ads.bean.AdconfigInfo;
import com.fenredor.common.storage.ObjectStore;
import com.welrevio.client.api.utils.SGInfo;
import com.welrevio.client.api.utils.SGLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 1. 启动时有config缓存优先使用
 2. 没有缓存或者有新的网络请求返回则使用新的缓存
 请求广告则采用bannerconfig等当前配置
 */
public class AdConfigStore {
    public static final String APP_ID_KEY = "SgAppId";
    public static final String APPID_KEY = "APPID";

    /**
     * This is not a compile-time constant, so it must stay declared above BASE_URL. The class
     * initializer runs in text order, and getSafeApiBase would otherwise read this field as null
     * while BASE_URL is being built.
     */
    private static String SAFE_API_NAME = "SgSafeApi";

    private final static String SAFE_API_BASE_URL = "https://safeapi.sdk.example/v2/";
    private static String getSafeApiBase() {
        // SAFE_API_BASE_URL is passed to SGInfo as the fallback argument alongside the lookup key.
        return SGInfo.getValue(SAFE_API_NAME, SAFE_API_BASE_URL);
    }

    private final static String AD_CONFIG_TAG = "AdConfig";

    private static final String ADCONFIG_INFO_FILE = "sg_adconfig_info";

    private static final String ADCONFIG_KEY = "sg_adconfig_key";
    private static final String BANNER_ADCONFIG_KEY = "sg_banner_adconfig_key";
    private static final String REWARD_ADCONFIG_KEY = "sg_reward_adconfig_key";
    private static final String INTERSTITIAL_ADCONFIG_KEY = "sg_interitail_adconfig_key";
    /**
     * Computed once during class initialization, so both endpoints below keep the base in effect
     * when this class first loaded: each is base + "uout/" + its path, e.g. base +
     * "uout/ad/getAdConfig".
     */
    private static final String BASE_URL = getSafeApiBase() + "uout/";
    public static final String GET_AD_CONFIG_URL = BASE_URL + "ad/getAdConfig";
    public static final String GET_AD_SOURCE_CONFIG_URL = BASE_URL + "ad/getAdSourceConfig";

    private static List<String> adKeyList = new ArrayList<>();
    /**
     * Shared across calls to collectAdIds: entries accumulate over calls, and the map itself is
     * returned rather than a copy.
     */
    private static Map<String, String> adIdMap = new HashMap<>();

    public static void saveAdConfig(Context context, AdconfigInfo configInfo) {
        if (configInfo == null || context == null) {
            return;
        }
        // A null config or context returns early without writing, so the previously stored value
        // stays in place.
        ObjectStore.saveObject(
                context.getApplicationContext(),
                configInfo, ADCONFIG_KEY, ADCONFIG_INFO_FILE);
    }

    public static AdconfigInfo getAdConfig(Context context) {
        // The context must be non-null, since getApplicationContext is called on it with no guard,
        // unlike the save path.
        Object info = ObjectStore.readObject(
                context.getApplicationContext(),
                ADCONFIG_KEY, ADCONFIG_INFO_FILE);

        if (info == null)
            return null;

        // Whatever is stored under ADCONFIG_KEY must be an AdconfigInfo, or this cast throws
        // ClassCastException.
        return (AdconfigInfo)info;
    }

    public static void saveBannerConfig(Context context, AdconfigInfo.BannerBean banner) {
        if (banner == null || context == null) {
            return;
        }
        ObjectStore.saveObject(
            context.getApplicationContext(),
                banner, BANNER_ADCONFIG_KEY, ADCONFIG_INFO_FILE);
    }
    public static AdconfigInfo.BannerBean getBannerAdConfig(Context context) {
        Object info = ObjectStore.readObject(
            context.getApplicationContext(),
                BANNER_ADCONFIG_KEY, ADCONFIG_INFO_FILE);

        if (info == null)
            return null;

        return (AdconfigInfo.BannerBean)info;
    }

    public static void saveRewardConfig(Context context, AdconfigInfo.ExcitationBean reward) {
        if (reward == null || context == null) {
            return;
        }
        ObjectStore.saveObject(
            context.getApplicationContext(),
                reward, REWARD_ADCONFIG_KEY, ADCONFIG_INFO_FILE);
    }
    public static AdconfigInfo.ExcitationBean getRewardConfig(Context context) {
        Object reward = ObjectStore.readObject(
            context.getApplicationContext(),
                REWARD_ADCONFIG_KEY, ADCONFIG_INFO_FILE);

        if (reward == null)
            return null;

        return (AdconfigInfo.ExcitationBean)reward;
    }

    public static void saveScreenConfig(Context context, AdconfigInfo.ScreenBean screen) {
        if (screen == null || context == null) {
            return;
        }
        // Screen placements are kept under the interstitial key of the shared file.
        ObjectStore.saveObject(
            context.getApplicationContext(),
                screen, INTERSTITIAL_ADCONFIG_KEY, ADCONFIG_INFO_FILE);
    }
    public static AdconfigInfo.ScreenBean getScreenConfig(Context context) {
        Object screen = ObjectStore.readObject(
            context.getApplicationContext(),
                INTERSTITIAL_ADCONFIG_KEY, ADCONFIG_INFO_FILE);

        if (screen == null)
            return null;

        return  (AdconfigInfo.ScreenBean)screen;
    }

    /**
     * Adds each present placement's unit id mapped to the APPID entry of its account. A placement
     * is skipped when either id is empty. Example: banner unit u1 with APPID a1, then reward unit
     * u1 with APPID a2, leaves u1 -> a2, because the later put overwrites. A null config logs and
     * returns the map unchanged.
     */
    static Map<String, String> collectAdIds(AdconfigInfo configInfo) {
        if (configInfo == null) {
            SGLog.e("The Adconfig is empty.");
            return adIdMap;
        }

        AdconfigInfo.BannerBean banner = configInfo.getBanner();
        if (banner != null) {
            String unitId = banner.getAdUnitId();
            // Each present placement needs a non-null account map for this lookup.
            String appId = banner.getAccount().get(APPID_KEY);
            if (!TextUtils.isEmpty(unitId) && !TextUtils.isEmpty(appId)) {
                adIdMap.put(unitId, appId);
            }
        }

        AdconfigInfo.ExcitationBean reward = configInfo.getExcitation();
        if (reward != null) {
            String unitId = reward.getAdUnitId();
            String appId = reward.getAccount().get(APPID_KEY);
            if (!TextUtils.isEmpty(unitId) && !TextUtils.isEmpty(appId)) {
                adIdMap.put(unitId, appId);
            }
        }

        AdconfigInfo.ScreenBean screen = configInfo.getScreen();
        if (screen != null) {
            String unitId = screen.getAdUnitId();
            String appId = screen.getAccount().get(APPID_KEY);
            if (!TextUtils.isEmpty(unitId) && !TextUtils.isEmpty(appId)) {
                adIdMap.put(unitId, appId);
            }
        }

        return adIdMap;
    }

    /**
     * Reads the persisted config, not BannerAdConfig's in-memory placement, so it reflects the
     * last save even before anything is applied. It returns null when there is no stored config or
     * no banner.
     */
    public static String getBannerAdId(Context context) {
        AdconfigInfo configInfo = getAdConfig(context);
        if (configInfo == null) {
            SGLog.e("The Adconfig is empty.");
            return null;
        }

        AdconfigInfo.BannerBean banner = configInfo.getBanner();
        if (banner != null)
            return banner.getAdUnitId();
        else
            return null;
    }
    /**
     * Like getBannerAdId, this reads the persisted config and returns null when the config or
     * reward section is missing.
     */
    public static String getRewardAdId(Context context) {
        AdconfigInfo configInfo = getAdConfig(context);
        if (configInfo == null) {
            SGLog.e("The Adconfig is empty.");
            return null;
        }

        AdconfigInfo.ExcitationBean reward = configInfo.getExcitation();
        if (reward != null)
            return reward.getAdUnitId();
        else
            return null;
    }
    public static String getScreenAdId(Context context) {
        AdconfigInfo configInfo = getAdConfig(context);
        if (configInfo == null) {
            SGLog.e("The Adconfig is empty.");
            return null;
        }

        AdconfigInfo.ScreenBean screen = configInfo.getScreen();
        if (screen != null)
            return screen.getAdUnitId();
        else
            return null;
    }
    /**
     * True when any of the three in-memory placements has a unit id ending in the IronSource
     * suffix. While none has been set, all three are null and this is false.
     */
    public static boolean isIronSourceEnabled() {
        return BannerAdConfig.isIronSourceEnabled() || RewardAdConfig.isIronSourceEnabled() || ScreenAdConfig.isIronSourceEnabled();
    }
}
