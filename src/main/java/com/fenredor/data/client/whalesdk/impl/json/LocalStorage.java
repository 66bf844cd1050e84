/*
 * Each call opens the named private SharedPreferences file. save writes synchronously with commit,
 * so a load right after sees the value.
 */
package com.fenredor.data.client.whalesdk.impl.json;

import android.content.Context;

/**
 * A small text store kept in the app's preferences: one preferences file per store name, one
 * value per key. ReportStrategy keeps the last strategy text here.
 */
public class LocalStorage {

	public static void save(Context context, String storeName, String key, String value) {
		// Putting a null value removes the key, so a later load returns null.
		context.getSharedPreferences(storeName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/**
	 * The saved text, or null when nothing was saved under the key.
	 */
	public static String load(Context context, String storeName, String key) {
		return context.getSharedPreferences(storeName, Context.MODE_PRIVATE).getString(key, null);
	}
}
