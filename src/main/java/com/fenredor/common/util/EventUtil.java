/*
 * buildEvent copies the given object by reparsing its text and adds extra and value, overwriting
 * keys of the same name in the copy. getValue parses event text back and reads value as a string.
 */
package com.fenredor.common.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event's parameters as the data monitors log them: a JSON object holding the event's own pairs,
 * its catalog under "extra" and its number under "value".
 */
public class EventUtil {
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_VALUE = "value";

    /**
     * A copy of json (none when null) with extra and value added; a null extra is left out.
     */
    public static JSONObject buildEvent(String extra, int value, JSONObject json) throws JSONException {
        // Reparsing json.toString() gives a separate object, so the caller's JSONObject is never
        // changed.
        JSONObject event = json == null ? new JSONObject() : new JSONObject(json.toString());
        event.put(KEY_EXTRA, extra);
        event.put(KEY_VALUE, value);
        return event;
    }

    /**
     * The text under "value" in an event's JSON text; null when the text is not a JSON object or
     * has no value.
     */
    public static String getValue(String message) {
        Object event = JsonUtils.fromJson(message);
        if (!(event instanceof JSONObject) || !((JSONObject) event).has(KEY_VALUE)) {
            return null;
        }
        // value was put as an int, so a value of 5 reads back as "5".
        return ((JSONObject) event).optString(KEY_VALUE);
    }
}
