/*
 * Keeps static state, the application context and a Properties loaded from an asset at init, and
 * serves every lookup from them. Nothing fails if init never ran: settings fall back to their
 * defaults because properties starts empty, and the context-based getters return "", 0 or null.
 * getValue trims values and treats blank ones as absent, so the typed getters fall back to their
 * defaults as well.
 */
package com.welrevio.client.api.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.UUID;

/**
 * The app's channel settings, read from the asset sg_config.properties, and the device and app
 * facts the SDKs report. init runs at the app's start, before anything reads a value.
 */
public class SGInfo {
    public static final String CONFIG_FILE_NAME = "sg_config.properties";
    private static final String PREFS_NAME = "sg_info";
    private static final String KEY_DEVICE_ID = "sg_device_id";

    private static Context appContext;
    private static final Properties properties = new Properties();

    public static synchronized void init(Context context) {
        // Prefers the application context, so a passed Activity is not held in this static field.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Cleared first, so a second init drops keys missing from the new file; if the asset can't
        // be opened, the settings stay empty.
        properties.clear();
        try (InputStream in = appContext.getAssets().open(CONFIG_FILE_NAME)) {
            properties.load(in);
        } catch (IOException e) {
            SGLog.e("can not read " + CONFIG_FILE_NAME, e);
        }
    }

    public static String getValue(String key) {
        return getValue(key, null);
    }

    public static String getValue(String key, String defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        String value = properties.getProperty(key);
        // For example, "  true " gives "true", while "   " gives defaultValue.
        return value == null || value.trim().isEmpty() ? defaultValue : value.trim();
    }

    public static String getChannelId() {
        return getValue("SgChannelId", "");
    }

    public static String getSGAppId() {
        return getValue("SgAppId", "");
    }

    public static String getSGDataUrl() {
        return getValue("SgDataUrl", "");
    }

    public static String getSGBuildNumber() {
        return getValue("SgBuildNumber", "");
    }

    public static boolean isDebug() {
        // parseBoolean ignores case, and any other text, such as "yes", gives false.
        return Boolean.parseBoolean(getValue("SgDebug", "false"));
    }

    /**
     * A random id made on first use and kept in the app's preferences.
     */
    public static synchronized String getSGDeviceId() {
        if (appContext == null) {
            return "";
        }
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String deviceId = prefs.getString(KEY_DEVICE_ID, null);
        // Synchronized, so two first calls can't store different ids; clearing the app's data
        // makes a new id on the next call.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    public static String getPackageName() {
        return appContext == null ? "" : appContext.getPackageName();
    }

    public static String getAppVersion() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Width x height in pixels, for example "1080x1920".
     */
    public static String getScreenSize() {
        if (appContext == null) {
            return "";
        }
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        // Width comes first, then height, as the app's resources report them.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    private static PackageInfo getPackageInfo() {
        if (appContext == null) {
            return null;
        }
        try {
            // Flag 0 asks for no extra package details; any failure is logged and gives null.
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        } catch (Exception e) {
            SGLog.e("getPackageInfo", e);
            return null;
        }
    }
}
