/*
 * Makes a request signature from a parameter map plus the app key that SGInfo gives for SgAppKey.
 */
package com.fenredor.common.util;

import com.welrevio.client.api.utils.SGInfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {

    /**
     * MD5 (lower-case hex) of the pairs sorted by key as "k1=v1&k2=v2", followed by
     * "&key=" and the app key from the settings (SgAppKey). Null values count as "".
     */
    public static String sign(Map<String, Object> params) {
        StringBuilder text = new StringBuilder();
        // The TreeMap copy orders keys by natural String order, so the text does not depend on the
        // caller's map order. {b=2, a=1} gives "a=1&b=2&key=…".
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        text.append("&key=").append(SGInfo.getValue("SgAppKey", ""));
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as a positive number, and %032x pads to 32 hex digits so
            // leading zero bytes are kept.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            Logger.error("sign failed", e);
            // Returns an empty string, not null, when the digest can't be made.
            return "";
        }
    }
}
