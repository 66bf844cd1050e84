/*
 * Shared logic for the three placement holders: platform checks by unit-id suffix, and a request
 * step that loads the config when a placement is missing. Subclasses pass in their own static
 * placement, so these methods keep no placement state of their own.
 */
package com.velberia.ads.manager;

import android.content.Context;
import android.text.TextUtils;

import com.velberia.ads.bean.AdvertiseInfo;
import com.velberia.ads.config.AdInfoUtil;
import com.welrevio.client.api.utils.SGLog;

public class BaseAdConfig {
    private static final String TAG = "BaseAdConfig";
    public static String status = "notready";
    /**
     * Example: unit id abcIronSource with platform IronSource gives true, while a null info or an
     * empty id gives false. Each check logs the id.
     */
    private static boolean matchesPlatform(AdvertiseInfo advertiseInfo, String platform) {
        if (advertiseInfo == null)
            return false;

        String adUnitId = advertiseInfo.getAdUnitId();
        SGLog.i("Ad plat " + adUnitId);

        return !TextUtils.isEmpty(adUnitId) && adUnitId.endsWith(platform);
    }

    protected static boolean isAdmob(AdvertiseInfo advertiseInfo) {
        return matchesPlatform(advertiseInfo, AdPlatformConstants.ADMOB);
    }

    protected static boolean isApplovin(AdvertiseInfo advertiseInfo) {
        return matchesPlatform(advertiseInfo, AdPlatformConstants.APPLOVIN);
    }

    protected static boolean isVungle(AdvertiseInfo advertiseInfo) {
        return matchesPlatform(advertiseInfo, AdPlatformConstants.VUNGLE);
    }

    protected static boolean isIronSource(AdvertiseInfo advertiseInfo) {
        if (advertiseInfo == null)
            return false;
        else
            return matchesPlatform(advertiseInfo, AdPlatformConstants.IRONSOURCE);
    }

    protected static boolean isUnityAds(AdvertiseInfo advertiseInfo) {
        return matchesPlatform(advertiseInfo, AdPlatformConstants.UNITY_ADS);
    }

    protected static boolean isFacebook(AdvertiseInfo advertiseInfo) {
        return matchesPlatform(advertiseInfo, AdPlatformConstants.FACEBOOK_AD);
    }

    protected static boolean isAdcolony(AdvertiseInfo advertiseInfo) {
        return matchesPlatform(advertiseInfo, AdPlatformConstants.ADCOLONY);
    }

    /**
     * Reports "" for an empty ad id. With no config yet, it fetches one and reports "sgok" only
     * if that succeeds. Otherwise it reports "sgok" at once. The callback may be null.
     */
    protected static void requestAd(Context context, AdvertiseInfo advertiseInfo, String adId, AdResultListener callback) {
        if (TextUtils.isEmpty(adId)) {
            SGLog.e("The AdId is empty.");
            if (callback != null) {
                callback.onResult("");
            }
            return;
        }

        // The argument itself is not refreshed. On success, FetchConfigListener sets the holder
        // fields; a failed or null-config fetch never calls back.
        if (advertiseInfo == null) {
            try {
                AdInfoUtil.loadAdInfo(context, new FetchConfigListener(callback));
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (callback != null) {
                callback.onResult("sgok");
            }
        }
    }

    /**
     * Checks only readiness: a non-empty label may still be absent from the placement's map.
     */
    protected static boolean isValidUnit(AdvertiseInfo advertiseInfo, String adId) {
        if (TextUtils.isEmpty(adId)) {
            SGLog.e("SG UnitId is empty.");
            return false;
        }
        if (advertiseInfo == null){
            SGLog.e("SG UnitId is not ready.");
            return false;
        }
        return true;
    }
}
