/*
 * Logs each Vungle load result with its placement id and relays it to the static load listener
 * shared on VunglePlugin.
 */
package com.velberia.plugin.ads;

import com.vungle.warren.LoadAdCallback;
import com.welrevio.client.api.utils.SGLog;

/**
 * Hands load results to VunglePlugin.loadListener, read on each event, so they reach the listener
 * of the latest load.
 */
class VungleLoadCallback implements LoadAdCallback {

    @Override
    public void onAdLoad(String placementId) {
        SGLog.i("vungle onAdLoad " + placementId);
        if (VunglePlugin.loadListener != null) {
            VunglePlugin.loadListener.onAdLoaded(placementId);
        }
    }

    @Override
    public void onError(String placementId, int errorCode, String message) {
        SGLog.e("vungle load onError " + placementId + " " + errorCode + " " + message);
        if (VunglePlugin.loadListener != null) {
            // The failure report carries the error code and message but not the placement id,
            // which reaches only the log.
            VunglePlugin.loadListener.onAdFailedToLoad(errorCode, message);
        }
    }
}
