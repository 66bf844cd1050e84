/*
 * Holds the banner placement set by AdManager or FetchConfigListener and answers, by unit-id
 * suffix, which network it uses, plus label-to-unit lookups. requestBannerAd wraps the caller's
 * callback in AdResultForwarder, so the caller receives the resolved unit id rather than sgok. A
 * config fetch is made first when no banner is set yet.
 */
package com.velberia.ads.manager;

import android.content.Context;

import com.velberia.ads.bean.AdconfigInfo;

import java.util.Collection;

public class BannerAdConfig extends BaseAdConfig {
    /**
     * Package-visible because AdResultForwarder reads it after a request succeeds.
     */
    static AdconfigInfo.BannerBean currentBanner;

    static void setBanner(AdconfigInfo.BannerBean bannerBean) {
        currentBanner = bannerBean;
    }

    public static boolean isAdmobEnabled() {
        return isAdmob(currentBanner);
    }

    public static boolean isApplovinEnabled() {
        return isApplovin(currentBanner);
    }

    public static boolean isVungleEnabled() {
        return isVungle(currentBanner);
    }

    public static boolean isIronSourceEnabled() {
        return isIronSource(currentBanner);
    }

    public static boolean isUnityAdsEnabled() {
        return isUnityAds(currentBanner);
    }

    public static boolean isFacebookEnabled() {
        return isFacebook(currentBanner);
    }

    public static boolean isAdcolonyEnabled() {
        return isAdcolony(currentBanner);
    }

    /**
     * Returns empty when the label is empty or no banner is set; otherwise returns the banner's
     * adIdConfig entry for the label.
     */
    public static String getUnitId(String adId) {
        if (isValidUnit(currentBanner, adId)) {
            return currentBanner.getAdIdConfig().get(adId);
        }
        return "";
    }

    public static Collection<String> getAllUnitIds() {
        if (currentBanner != null) {
            return currentBanner.getAdIdConfig().values();
        }
        // Null, not an empty collection, while no banner is set.
        return null;
    }

    public static void requestBannerAd(Context context, String label, AdResultListener callback) {
        requestAd(context, currentBanner, label, new AdResultForwarder(callback, label));
    }
}
