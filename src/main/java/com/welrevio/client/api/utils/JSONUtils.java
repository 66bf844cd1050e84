/*
 * Holds a null-tolerant string lookup on JSONObject.
 */
package com.welrevio.client.api.utils;

import org.json.JSONObject;

public class JSONUtils {

    /**
     * The string under key, or "" when the object is null or has no such key.
     */
    public static String getString(JSONObject obj, String key) {
        // A null key would otherwise reach optString, so both nulls give "" at once.
        if (obj == null || key == null) {
            return "";
        }
        return obj.optString(key, "");
    }
}
