/*
 * A single-method callback that delivers the real-name result as one unparsed string.
 */
package com.welrevio.client.api.callback;

/**
 * Receives the real-name information as a JSON string with the keys code, isRealName and age.
 */
public interface RealNameCallback {
    void onResult(String result);
}
