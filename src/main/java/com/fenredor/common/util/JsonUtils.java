/*
 * Two-way helper over org.json. toJson wraps a value and returns its text, and fromJson reads the
 * first JSON value of the text, logging bad input instead of throwing.
 */
package com.fenredor.common.util;

import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtils {

    /**
     * JSON text of a map, collection, array or bean (through its getters).
     */
    public static String toJson(Object object) {
        Object wrapped = JSONObject.wrap(object);
        // wrap gives JSONObject.NULL for a null input and null when it can't convert the value.
        // Both cases return null here.
        if (wrapped == null || wrapped == JSONObject.NULL) {
            return null;
        }
        return wrapped.toString();
    }

    /**
     * The JSONObject, JSONArray or plain value that the text holds; null for null or bad text.
     */
    public static Object fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            // nextValue reads only the first value, so anything after it in the text is ignored.
            return new JSONTokener(json).nextValue();
        } catch (Exception e) {
            Logger.error("fromJson: " + json, e);
            return null;
        }
    }
}
