/**
 * STAND-IN for Vungle's play callback.
 */
package com.vungle.warren;

public interface PlayAdCallback {
    void onAdStart(String placementId);

    void onAdClick(String placementId);

    void onAdRewarded(String placementId);

    void onAdEnd(String placementId);

    /**
     * Vungle's own callback passes a VungleException instead.
     */
    void onError(String placementId, int errorCode, String message);
}
