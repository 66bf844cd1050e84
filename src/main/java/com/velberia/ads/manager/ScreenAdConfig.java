/*
 * Keeps the screen placement, which AdConfigStore persists under the interstitial key, and reports
 * which network its unit id ends with, along with label lookups in its adIdConfig. setScreen is
 * called from AdManager.applyConfig and FetchConfigListener, and a null placement makes every
 * is*Enabled check false.
 */
package com.velberia.ads.manager;

import com.velberia.ads.bean.AdconfigInfo;

import java.util.Collection;

public class ScreenAdConfig extends BaseAdConfig {
    private static AdconfigInfo.ScreenBean currentScreen;

    static void setScreen(AdconfigInfo.ScreenBean screenBean) {
        currentScreen = screenBean;
    }

    public static boolean isAdmobEnabled() {
        return isAdmob(currentScreen);
    }

    public static boolean isApplovinEnabled() {
        return isApplovin(currentScreen);
    }

    public static boolean isVungleEnabled() {
        return isVungle(currentScreen);
    }

    public static boolean isIronSourceEnabled() {
        return isIronSource(currentScreen);
    }

    public static boolean isUnityAdsEnabled() {
        return isUnityAds(currentScreen);
    }

    public static boolean isFacebookEnabled() {
        return isFacebook(currentScreen);
    }

    public static boolean isAdcolonyEnabled() {
        return isAdcolony(currentScreen);
    }

    public static String getUnitId(String adId) {
        if (isValidUnit(currentScreen, adId)) {
            return currentScreen.getAdIdConfig().get(adId);
        }
        return "";
    }

    /**
     * Null rather than an empty collection while no screen is set.
     */
    public static Collection<String> getAllUnitIds() {
        if (currentScreen != null) {
            return currentScreen.getAdIdConfig().values();
        }
        return null;
    }
}
