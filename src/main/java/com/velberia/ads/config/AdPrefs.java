/*
 * Stores ad settings under fixed keys in one preferences file. The parser writes the error message
 * and six interval values here, and readers get them back with a default when a key was never
 * written.
 */
package com.velberia.ads.config;

import android.content.Context;

import com.fenredor.common.prefs.SharePrefCache;

public class AdPrefs {
	/**
	 * Every method repeats this same file name as a literal. Writes go through SharePrefCache.
	 * getLong and getIntervalSeconds read the SharedPreferences file of that name directly.
	 */
	private static final String PREFS_FILE = "ks_ad_admob_file";
	public static final String ERROR_MSG = "ad_error_msg";
	public static final String INTERSTITIAL_SUCCESS_INTERVAL = "ad_interisital_success_intervar";
	public static final String INTERSTITIAL_FAILED_INTERVAL = "ad_interisital_failed_intervar";
	public static final String REWARD_SUCCESS_INTERVAL = "ad_reward_success_intervar";
	public static final String REWARD_FAILED_INTERVAL = "ad_reward_failed_intervar";
	public static final String BANNER_SUCCESS_INTERVAL = "ad_banner_success_intervar";
	public static final String BANNER_FAILED_INTERVAL = "ad_banner_failed_intervar";

	public static final String INTERSTITIAL_REQ_TIME = "ad_interisital_req_time";
	public static final String REWARD_REQ_TIME = "ad_reward_req_time";
	public static final String BANNER_REQ_TIME = "ad_banner_req_time";

	public AdPrefs() {
	}

	public static void putLong(Context mContext, String key, long value) {
		SharePrefCache.getInstance(mContext, "ks_ad_admob_file").put(key, Long.valueOf(value));
	}

	/**
	 * Returns 0 for a key that was never written, unlike getIntervalSeconds.
	 */
	public static long getLong(Context mContext, String key) {
		return mContext.getApplicationContext().getSharedPreferences("ks_ad_admob_file", Context.MODE_PRIVATE).getLong(key, 0);
	}

	public static void putString(Context mContext, String key, String value) {
		SharePrefCache.getInstance(mContext, "ks_ad_admob_file").put(key, value);
	}
	public static String getErrorMessage(Context mContext) {
		// Returns an empty string until parseAdConfig has stored a message. The cast relies on the
		// value under ERROR_MSG being a String, which putString ensures.
		return (String) SharePrefCache.getInstance(mContext, "ks_ad_admob_file").get(ERROR_MSG, "");
	}

	/**
	 * Falls back to 60 when parseAdConfig has not stored the key, for example before the first
	 * config reply or when a format block lacked "1" or "2".
	 */
	public static long getIntervalSeconds(Context mContext, String key) {
		return mContext.getApplicationContext().getSharedPreferences("ks_ad_admob_file", Context.MODE_PRIVATE).getLong(key, 60);
	}
}
