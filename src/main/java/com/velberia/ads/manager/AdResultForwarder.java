/*
 * Wraps a banner request callback. On a result ending in sgok, it passes on the current banner's
 * unit id for the stored label; otherwise it stays silent.
 */
package com.velberia.ads.manager;

final class AdResultForwarder implements AdResultListener {
    final AdResultListener callback;
    final String adId;

    AdResultForwarder(AdResultListener callback, String adId) {
        this.callback = callback;
        this.adId = adId;
    }

    @Override
    public void onResult(String result) {
        if (result.endsWith("sgok") && callback != null) {
            callback.onResult(BannerAdConfig.currentBanner.getAdIdConfig().get(adId));
        }
    }
}
