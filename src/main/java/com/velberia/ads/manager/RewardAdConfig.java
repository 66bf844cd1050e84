/*
 * Holds the reward placement and answers, by unit-id suffix, which ad network serves it, plus
 * lookups from a label to its configured unit. The value is set through setReward by
 * AdManager.applyConfig or FetchConfigListener. Until then every check returns false, getUnitId
 * returns empty and getAllUnitIds returns null.
 */
package com.velberia.ads.manager;

import com.velberia.ads.bean.AdconfigInfo;

import java.util.Collection;

public class RewardAdConfig extends BaseAdConfig {
    private static AdconfigInfo.ExcitationBean currentReward;

    static void setReward(AdconfigInfo.ExcitationBean rewardBean) {
        currentReward = rewardBean;
    }

    public static boolean isAdmobEnabled() {
        return isAdmob(currentReward);
    }

    public static boolean isApplovinEnabled() {
        return isApplovin(currentReward);
    }

    public static boolean isVungleEnabled() {
        return isVungle(currentReward);
    }

    public static boolean isIronSourceEnabled() {
        return isIronSource(currentReward);
    }

    public static boolean isUnityAdsEnabled() {
        return isUnityAds(currentReward);
    }

    public static boolean isFacebookEnabled() {
        return isFacebook(currentReward);
    }

    public static boolean isAdcolonyEnabled() {
        return isAdcolony(currentReward);
    }

    /**
     * Example: with no reward set, getUnitId for any label logs "not ready" and returns empty.
     */
    public static String getUnitId(String adId) {
        if (isValidUnit(currentReward, adId)) {
            return currentReward.getAdIdConfig().get(adId);
        }
        return "";
    }

    public static Collection<String> getAllUnitIds() {
        if (currentReward != null) {
            return currentReward.getAdIdConfig().values();
        }
        return null;
    }
}
