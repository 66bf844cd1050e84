/**
 * STAND-IN for AppLovin's ad service: every request for a zone is filled with a test ad on the main
 * looper.
 */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        // Never calls failedToReceiveAd, unlike a network load.
        new Handler(Looper.getMainLooper()).post(() -> listener.adReceived(new AppLovinAd(zoneId)));
    }
}
