/*
 * Holds the SDK's configuration in static state. init records the app and channel id overrides and
 * the context, and loads sdk_config.properties from the app's assets when both ids are empty. It
 * then snapshots the non-reserved Xg-prefixed keys into configMap and writes pxg-prefixed keys and
 * the ad channel id into the private SharedPreferences file xgsdk. The static getters read the
 * loaded properties, preferring the overrides for app id and channel id and falling back to
 * built-in defaults for the URLs and orientation. init must run before getPersistedPxgValues,
 * which needs the stored context, and before getConfigMap, which is null until then.
 */
package com.fenredor.data.client.whalesdk.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenredor.data.client.util.TagLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class WhaleSDKConfig
{
    public static final int CONFIG_VERSION = 2;
    /**
     * Same value as the literal that getVersionName returns; getSdkVersion instead reads the
     * sdkVersion property.
     */
    private static final String SDK_VERSION_NAME = "2.0";
    private static final String CONFIG_FILE_NAME = "sdk_config.properties";
    private static final String KEY_APP_ID = "XgAppId";
    private static final String KEY_APP_KEY = "XgAppKey";
    private static final String KEY_AUTH_URL = "XgAuthUrl";
    private static final String KEY_RECHARGE_URL = "XgRechargeUrl";
    private static final String KEY_CPS_CHANNEL = "XgCpsChannel";
    private static final String KEY_DATA_URL = "XgDataUrl";
    private static final String KEY_BUILD_NUMBER = "XgBuildNumber";
    private static final String KEY_PLAN_ID = "XgPlanId";
    private static final String KEY_PORTAL_URL = "XgPortalUrl";
    private static final String KEY_ORIENTATION = "XgOrientation";
    private static final String KEY_SDK_VERSION = "sdkVersion";
    private static final String KEY_CHANNEL_ID = "XgChannelId";
    private static final String KEY_AD_CHANNEL_ID = "XgAdChannelId";
    private static final String KEY_DATA_REPORT_STRATEGY_URL = "DataReportStrategyServerUrl";
    private static final String DEFAULT_ORIENTATION = "1";
    private static final String DEFAULT_AUTH_URL = "http://auth.sdk.example";
    private static final String DEFAULT_RECHARGE_URL = "http://pay.sdk.example";
    private static final String DEFAULT_PORTAL_URL = "http://console.sdk.example";
    private static final String DEFAULT_DATA_URL = "http://data.sdk.example";
    private static final String DEFAULT_STRATEGY_URL = "http://10.20.80.247:7071/strategy/service/config.do";
    private static final TagLogger LOG = new TagLogger(WhaleSDKConfig.class.getName());
    private static Properties properties = new Properties();
    private static Map<String, String> configMap = null;
    // keys that are not copied into the generic "Xg*" config map
    private static List<String> reservedKeys = new ArrayList();
    private static Context appContext = null;
    private static String appIdOverride = null;
    private static String channelIdOverride = null;
    private static WhaleSDKConfig.GAME_ENGINE gameEngine;

    static {
        // This list is matched case-sensitively, while collectXgProperties tests the xg prefix
        // ignoring case, so a key spelled xgappid is not reserved and lands in configMap.
        // XgCpsChannel and XgChannelId are not listed, so they do go into configMap.
        reservedKeys.add("XgAppId");
        reservedKeys.add("XgAppKey");
        reservedKeys.add("XgAuthUrl");
        reservedKeys.add("XgRechargeUrl");
        reservedKeys.add("XgDataUrl");
        reservedKeys.add("XgBuildNumber");
        reservedKeys.add("XgPlanId");
        reservedKeys.add("XgPortalUrl");
        reservedKeys.add("XgOrientation");
        reservedKeys.add("XgAdChannelId");
        // ANDROID stays the engine until setGameEngine is given a non-null value.
        gameEngine = WhaleSDKConfig.GAME_ENGINE.ANDROID;
    }

    public enum GAME_ENGINE {
        ANDROID,
        UNITY3D,
        COCOS2DX;
    }

    public static WhaleSDKConfig.GAME_ENGINE getGameEngine() {
        return gameEngine;
    }

    public static void setGameEngine(WhaleSDKConfig.GAME_ENGINE gameEngine) {
        // A null argument is ignored, so the engine can never be cleared once set.
        if (gameEngine != null && gameEngine != WhaleSDKConfig.gameEngine) {
            WhaleSDKConfig.gameEngine = gameEngine;
        }

    }

    public static String getAppId() {
        // TextUtils.isEmpty treats an empty override like null, so an init with an empty app id
        // falls through to the XgAppId property.
        return !TextUtils.isEmpty(appIdOverride) ? appIdOverride : getProperty("XgAppId");
    }

    public static String getAppKey() {
        return getProperty("XgAppKey");
    }

    public static String getRechargeUrl() {
        return getPropertyOrDefault("XgRechargeUrl", "http://pay.sdk.example");
    }

    public static String getAuthUrl() {
        return getPropertyOrDefault("XgAuthUrl", "http://auth.sdk.example");
    }

    public static String getDataUrl() {
        return getPropertyOrDefault("XgDataUrl", "http://data.sdk.example");
    }

    public static String getPortalUrl() {
        return getPropertyOrDefault("XgPortalUrl", "http://console.sdk.example");
    }

    public static String getStrategyUrl() {
        return getPropertyOrDefault("DataReportStrategyServerUrl", "http://10.20.80.247:7071/strategy/service/config.do");
    }

    public static String getPlanId() {
        return getProperty("XgPlanId");
    }

    public static String getBuildNumber() {
        return getProperty("XgBuildNumber");
    }

    public static String getCpsChannel() {
        return getProperty("XgCpsChannel");
    }

    public static String getSdkVersion() {
        return getProperty("sdkVersion");
    }

    public static String getChannelId() {
        return !TextUtils.isEmpty(channelIdOverride) ? channelIdOverride : getProperty("XgChannelId");
    }

    public static boolean isPortrait() {
        // A missing or empty XgOrientation defaults to "1" and means portrait; any other value,
        // for example "0", returns false.
        return TextUtils.equals(getPropertyOrDefault("XgOrientation", "1"), "1");
    }

    public static void init(Context context, String appId, String channelId) {
        try {
            appIdOverride = appId;
            channelIdOverride = channelId;
            appContext = context;
            // Clearing first means a repeated init never keeps values from an earlier load. If a
            // later call passes ids, the file is not reread, and every file-backed getter returns
            // null or its default.
            properties.clear();
            // the properties file is only read when no ids were passed in
            if (TextUtils.isEmpty(appIdOverride) && TextUtils.isEmpty(channelIdOverride)) {
                // Example: init(ctx, "123", null) skips the file, so getAppId returns "123" while
                // getChannelId and getAppKey return null. A missing asset raises IOException,
                // which is rethrown below as a RuntimeException; try-with-resources closes the
                // stream either way.
                try (InputStream in = context.getAssets().open("sdk_config.properties")) {
                    properties.load(in);
                }
            }

            // Built after loading, so it reflects only this init's properties. getConfigMap
            // returns this same map object.
            configMap = collectXgProperties();
            applyStoredConfig();
        } catch (IOException e) {
            LOG.error("failed to load config properties from sdk_config.properties", e);
            throw new RuntimeException("failed to load config properties from sdk_config.properties", e);
        }

        // Checked after all loading through getAppId, so either a non-empty override or a
        // non-empty XgAppId property satisfies it. With neither, init throws after configMap and
        // the preferences have already been updated.
        if (TextUtils.isEmpty(getAppId())) {
            LOG.error("can not find XgAppId");
            throw new RuntimeException("can not find XgAppId");
        } else {
            LOG.info("XgAppId is " + getAppId());
        }
    }

    private static void applyStoredConfig() {
        Map pxgProperties = collectPxgProperties();
        persistConfig(pxgProperties);
    }

    private static void persistConfig(Map<String, String> config) {
        if (config != null) {
            Iterator iterator = config.keySet().iterator();

            while(iterator.hasNext()) {
                String key = (String)iterator.next();
                if (key != null) {
                    String value = config.get(key);
                    saveToPrefs(key, value);
                }
            }
        }

    }

    /**
     * Walks every loaded key. A key equal to xgadchannelid ignoring case is stored under the fixed
     * name XgAdChannelId, and any key starting with pxg in any case keeps its own spelling.
     * Example: keys XGADCHANNELID and PxgFoo yield entries XgAdChannelId and PxgFoo, each with its
     * property value.
     */
    private static synchronized Map<String, String> collectPxgProperties() {
        HashMap config = new HashMap();
        Iterator iterator = properties.keySet().iterator();

        while(iterator.hasNext()) {
            Object propertyKey = iterator.next();
            String key = propertyKey.toString();
            if (key.toLowerCase().equals("xgadchannelid")) {
                config.put("XgAdChannelId", getProperty(key));
            }

            if (key.toLowerCase().startsWith("pxg")) {
                config.put(key, getProperty(key));
            }
        }

        return config;
    }

    private static void saveToPrefs(String key, String value) {
        // Shared preferences file "xgsdk", private to the app.
        SharedPreferences pref = appContext.getSharedPreferences("xgsdk", Context.MODE_PRIVATE);
        // Reading first skips the write when the stored value already equals the new one. commit
        // then writes synchronously.
        String prevValue = pref.getString(key, null);
        if (prevValue != null && prevValue.equals(value)) {
            ;
        } else {
            SharedPreferences.Editor edit = pref.edit();
            edit.putString(key, value);
            edit.commit();
        }
    }

    public static Map<String, String> getPersistedPxgValues() {
        HashMap config = new HashMap();
        // Returns only keys that start with pxg ignoring case, so the XgAdChannelId entry written
        // during init is not included. Stored entries outlive the process, so values saved by
        // earlier inits also appear, each turned into a string. Needs appContext, which only init
        // sets.
        SharedPreferences pref = appContext.getSharedPreferences("xgsdk", Context.MODE_PRIVATE);
        Map prefMap = pref.getAll();
        Iterator iterator = prefMap.keySet().iterator();

        while(true) {
            String key;
            do {
                if (!iterator.hasNext()) {
                    return config;
                }

                key = (String)iterator.next();
            } while(key == null || !key.toLowerCase().startsWith("pxg"));

            Object value = prefMap.get(key);
            if (value != null) {
                config.put(key, value.toString());
            }
        }
    }

    private static synchronized String getProperty(String key) {
        return key == null ? null : properties.getProperty(key);
    }

    /**
     * Returns defValue when the property is missing or empty, and null for a null key whatever
     * defValue is. The URL and orientation getters rely on this to fall back to their built-in
     * defaults.
     */
    public static synchronized String getPropertyOrDefault(String key, String defValue) {
        if (key == null) {
            return null;
        } else {
            String value = properties.getProperty(key);
            return TextUtils.isEmpty(value) ? defValue : value;
        }
    }

    private static synchronized Map<String, String> collectXgProperties() {
        HashMap config = new HashMap();
        Iterator iterator = properties.keySet().iterator();

        while(iterator.hasNext()) {
            Object propertyKey = iterator.next();
            if (propertyKey != null) {
                String key = propertyKey.toString();
                // Both tests use the key as loaded. sdkVersion and DataReportStrategyServerUrl
                // don't start with xg, so they stay out of the map.
                if (key.toLowerCase().startsWith("xg") && !reservedKeys.contains(key)) {
                    config.put(key, getProperty(key));
                }
            }
        }

        return config;
    }

    /**
     * Null until init has built the map.
     */
    public static synchronized Map<String, String> getConfigMap() {
        return configMap;
    }

    public static String getVersionName() {
        // A fixed literal, independent of any loaded property.
        return "2.0";
    }
}
