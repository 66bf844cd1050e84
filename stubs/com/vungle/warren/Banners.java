/**
 * STAND-IN for Vungle's banners: every load of a placement is filled with a test banner; a banner
 * taken for a loaded placement reports its start on the main looper.
 */
package com.vungle.warren;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Banners {
    private static final Set<String> loadedPlacements = new HashSet<>();

    /**
     * Always fills without any request, whereas Vungle's loadBanner fetches an ad and can fail.
     */
    public static void loadBanner(String placementId, AdConfig.AdSize adSize, LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loadedPlacements.add(placementId);
            callback.onAdLoad(placementId);
        });
    }

    public static boolean canPlayAd(String placementId, AdConfig.AdSize adSize) {
        return loadedPlacements.contains(placementId);
    }

    public static VungleBanner getBanner(String placementId, AdConfig.AdSize adSize, PlayAdCallback callback) {
        loadedPlacements.remove(placementId);
        VungleBanner banner = new VungleBanner(placementId);
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdStart(placementId));
        return banner;
    }
}
