/**
 * STAND-IN for Vungle's load callback.
 */
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, int errorCode, String message);
}
