/**
 * STAND-IN for Vungle's facade: init completes at once; every load of a placement is filled with a
 * test ad; a play of a loaded placement plays start, rewarded and end, of another reports an
 * error. Callbacks come on the main looper.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    private static boolean initialized;
    /** The context given at init, on which banners are made. */
    static Context context;
    private static final Set<String> loadedPlacements = new HashSet<>();

    /**
     * Ignores appId and succeeds at once; Vungle's init contacts its servers and can fail.
     */
    public static void init(String appId, Context context, InitCallback callback) {
        initialized = true;
        Vungle.context = context;
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loadedPlacements.add(placementId);
            callback.onAdLoad(placementId);
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loadedPlacements.contains(placementId);
    }

    /**
     * Shows no ad, unlike Vungle: it only sends start, rewarded and end.
     */
    public static void playAd(String placementId, AdConfig adConfig, PlayAdCallback callback) {
        final boolean loaded = loadedPlacements.remove(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!loaded) {
                callback.onError(placementId, 10, "placement " + placementId + " is not loaded");
                return;
            }
            callback.onAdStart(placementId);
            callback.onAdRewarded(placementId);
            callback.onAdEnd(placementId);
        });
    }
}
