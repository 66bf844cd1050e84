/*
 * Turns JSON objects into Bundles of strings. toBundle parses the text with JsonUtils.fromJson
 * and, when the result is an object, hands it to toEventBundle, which copies every top-level key.
 */
package com.fenredor.common.util;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Turns an event's JSON pairs into the Bundle of parameters that an events logger takes, each
 * value as its text.
 */
public class BundleUtil {

    public static Bundle toEventBundle(JSONObject event) {
        Bundle bundle = new Bundle();
        Iterator<String> keys = event.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString writes numbers as decimal text, so 3 becomes "3". Nested objects and
            // arrays become their JSON text.
            bundle.putString(key, event.optString(key));
        }
        return bundle;
    }

    /**
     * The pairs of a JSON object's text; an empty Bundle when the text is empty or not an object.
     */
    public static Bundle toBundle(String message) {
        Object event = JsonUtils.fromJson(message);
        return event instanceof JSONObject ? toEventBundle((JSONObject) event) : new Bundle();
    }
}
