/*
 * Maps Vungle's playback events onto the show listener's calls. Start becomes shown, click becomes
 * clicked, reward becomes rewarded, end becomes closed, and an error becomes a show failure.
 */
package com.velberia.plugin.ads;

import com.vungle.warren.PlayAdCallback;
import com.welrevio.client.api.utils.SGLog;

/**
 * Hands play events to VunglePlugin.showListener, read on each event, so they reach the listener
 * of the latest show.
 */
class VunglePlayCallback implements PlayAdCallback {

    @Override
    public void onAdStart(String placementId) {
        // Only start and error are logged; click, reward and end pass straight through.
        SGLog.i("vungle onAdStart " + placementId);
        if (VunglePlugin.showListener != null) {
            VunglePlugin.showListener.onAdShown(placementId, "Vungle");
        }
    }

    @Override
    public void onAdClick(String placementId) {
        if (VunglePlugin.showListener != null) {
            VunglePlugin.showListener.onAdClicked();
        }
    }

    @Override
    public void onAdRewarded(String placementId) {
        if (VunglePlugin.showListener != null) {
            // The placement id is passed as the reward, where the AppLovin reward listener passes
            // a currency instead.
            VunglePlugin.showListener.onAdHadRewared(placementId);
        }
    }

    @Override
    public void onAdEnd(String placementId) {
        if (VunglePlugin.showListener != null) {
            VunglePlugin.showListener.onAdClosed();
        }
    }

    @Override
    public void onError(String placementId, int errorCode, String message) {
        SGLog.e("vungle play onError " + placementId + " " + errorCode + " " + message);
        if (VunglePlugin.showListener != null) {
            // The reason joins the code and the message with a space, so code 6 and message
            // "timeout" give "6 timeout".
            VunglePlugin.showListener.onAdShowFailed(placementId, errorCode + " " + message);
        }
    }
}
