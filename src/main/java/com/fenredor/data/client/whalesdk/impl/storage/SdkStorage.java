/*
 * Collects the device and app fields of a batch head from Android services through one stored
 * application context. init must run before any getter, because every getter reads appContext.
 * getDeviceId falls back from the imei to the android id to a uuid that getUuid makes once and
 * keeps in the whalesdk_device preferences. Reads that need permissions or a package lookup catch
 * their failures, log a warning and give "" or 0.
 */
package com.fenredor.data.client.whalesdk.impl.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.fenredor.data.client.util.TagLogger;

import java.util.UUID;

/**
 * The device and app facts of a batch head. init(context) keeps the application context that the
 * getters read. A fact the device does not give (no permission, no network) comes out as "".
 */
public class SdkStorage {
	private static final TagLogger LOG = new TagLogger(SdkStorage.class.getName());
	private static final String PREFS_NAME = "whalesdk_device";
	private static final String KEY_UUID = "uuid";

	/**
	 * Static, so every getter shares it. Keeping the application context rather than an activity
	 * avoids holding a screen in memory.
	 */
	private static Context appContext = null;

	public static synchronized void init(Context context) {
		// Uses the given context itself when it has no application context.
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * The type name of the connected network, for example "WIFI" or "MOBILE"; "" when offline.
	 */
	public static String getNetworkType() {
		ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// getTypeName gives the platform's name for the type, so Wi-Fi reports "WIFI" and cellular
		// reports "MOBILE".
		return info == null || !info.isConnected() ? "" : info.getTypeName();
	}

	/**
	 * The imei where the device gives it, else the android id, else the uuid.
	 */
	public static String getDeviceId() {
		String deviceId = getImei();
		// TextUtils.isEmpty treats both null and "" as missing, so the "" that getImei returns on
		// failure moves on to the android id.
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = getAndroidId();
		}
		return TextUtils.isEmpty(deviceId) ? getUuid() : deviceId;
	}

	public static String getPackageName() {
		return appContext.getPackageName();
	}

	public static String getAppVersion() {
		PackageInfo info = getPackageInfo();
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public static int getAppVersionCode() {
		PackageInfo info = getPackageInfo();
		// 0 when the package info can't be read.
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * Width x height in pixels, for example "1080x1920".
	 */
	public static String getDeviceScreen() {
		DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
		// Read from the current metrics, so width and height can swap with orientation.
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}

	public static String getImei() {
		try {
			TelephonyManager manager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId is called twice, once to test for null and once for the result.
			return manager == null || manager.getDeviceId() == null ? "" : manager.getDeviceId();
		} catch (Exception e) {
			// Without READ_PHONE_STATE the device refuses the imei.
			LOG.warn("can not read imei: " + e.getMessage());
			return "";
		}
	}

	public static String getMac() {
		try {
			WifiManager manager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
			// A missing manager or a null address gives "".
			String mac = manager == null ? null : manager.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			LOG.warn("can not read mac: " + e.getMessage());
			return "";
		}
	}

	/**
	 * A random id made on first use and kept in the SDK's preferences, so it stays across runs.
	 */
	public static synchronized String getUuid() {
		SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String uuid = prefs.getString(KEY_UUID, null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			// commit writes before returning, so the id is stored before any caller uses it.
			prefs.edit().putString(KEY_UUID, uuid).commit();
		}
		return uuid;
	}

	public static String getAndroidId() {
		String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		// null becomes "" so that getDeviceId's isEmpty test sends it on to the uuid.
		return androidId == null ? "" : androidId;
	}

	private static PackageInfo getPackageInfo() {
		try {
			// Flag 0 asks only for the basic package info. A lookup failure is logged and gives
			// null, which the callers turn into "" or 0.
			return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
		} catch (Exception e) {
			LOG.warn("can not read package info: " + e.getMessage());
			return null;
		}
	}
}
