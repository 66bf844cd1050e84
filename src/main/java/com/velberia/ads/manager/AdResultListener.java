/*
 * Receives a request's outcome string, such as sgok, empty, or a unit id.
 */
package com.velberia.ads.manager;

public interface AdResultListener {
    void onResult(String result);
}
