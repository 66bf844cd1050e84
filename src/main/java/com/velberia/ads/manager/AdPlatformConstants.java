/*
 * Holds public name keys and the suffixes used to route unit ids, each paired with a
 * package-visible fully qualified class name kept as a string. AdManager's dispatch methods and
 * BaseAdConfig.matchesPlatform compare unit-id endings to the ad-network values with endsWith.
 * Those values must therefore match the endings of configured ids exactly, including case. The
 * fields are static and not final, so any assignment changes matching for all later checks.
 */
package com.velberia.ads.manager;

public class AdPlatformConstants {
    public static String GOOGLE_ACHIEVEMENT = "google_acheivement";
    static String GOOGLE_ACHIEVEMENT_CLASS = "com.velberia.googlegame.GpAcheivePlugin";
    public static String GOOGLE_SIGNIN = "google_signin";
    static String GOOGLE_SIGNIN_CLASS = "com.velberia.ggsign.GpLoginPlugin";

    static String PLUGIN_CONFIG_FILE = "kssgplugin_config.txt";

    public static String APP_TOUCH = "AppTouch";
    static String APP_TOUCH_CLASS = "com.velberia.apptouch.SGInTouch";

    public static String SUNIT = "Sunit";

    /**
     * Example: a unit id such as x1Admob selects this network.
     */
    public static String ADMOB = "Admob";
    static String ADMOB_PLUGIN_CLASS = "com.velberia.plugin.ads.AdmobPlugin";
    public static String APPLOVIN = "Applovin";
    static String APPLOVIN_PLUGIN_CLASS = "com.velberia.plugin.ads.ApplovinPlugin";
    public static String VUNGLE = "Vungle";
    static String VUNGLE_PLUGIN_CLASS = "com.velberia.plugin.ads.VunglePlugin";
    public static String IRONSOURCE = "IronSource";
    static String IRONSOURCE_PLUGIN_CLASS = "com.velberia.plugin.ads.IronSourcePlugin";
    public static String UNITY_ADS = "UnityAds";
    static String UNITY_ADS_PLUGIN_CLASS = "com.velberia.plugin.ads.UnityAdsPlugin";
    public static String FACEBOOK_AD = "FacebookAd";
    static String FACEBOOK_AD_PLUGIN_CLASS = "com.velberia.plugin.ads.FbAudiencePlugin";
    public static String ADCOLONY = "Adcolony";
    static String ADCOLONY_PLUGIN_CLASS = "com.velberia.plugin.ads.UnityAdsPlugin";
    public static String APPSFLYER = "Appsflyer";
    static String APPSFLYER_PLUGIN_CLASS = "com.velberia.market.appsflyer.SGAppsFlyerPlugin";
    public static String FIREBASE = "firebase";
    static String FIREBASE_PLUGIN_CLASS = "com.velberia.market.firebase.FirebasePlugin";

    public static String MBI = "MBI";
    public static String MBI_CLASS = "com.velberia.ksbisdk.KSBiSdk";

    public static String FACEBOOK = "facebook";
    static String FACEBOOK_PLUGIN_CLASS = "com.velberia.facebook.FbPlugin";
}
