/*
 * Forwards Unity banner callbacks to the IAdShowListener given at construction and keeps the
 * current banner view in the static UnityAdsPlugin.mBannerView, setting it on load and clearing it
 * on unload. An unload is reported as a load failure with code -1. Hide does nothing, and the
 * plugin reference is stored but not read.
 */
package com.velberia.plugin.ads;

import android.view.View;

import com.unity3d.services.banners.IUnityBannerListener;

class UnityBannerEventListener implements IUnityBannerListener {

    final com.velberia.plugin.ads.UnityAdsPlugin unityAdsPlugin;
    final com.welrevio.client.api.callback.IAdShowListener adShowListener;

    UnityBannerEventListener(com.velberia.plugin.ads.UnityAdsPlugin plugin, com.welrevio.client.api.callback.IAdShowListener listener) {
        unityAdsPlugin = plugin;
        adShowListener = listener;
    }

    @Override
    public void onUnityBannerLoaded(String placementId, View view) {
        // Stored before notifying, so the listener can already use the view inside onAdLoaded.
        // Because the field is static, a later load from any instance replaces it.
        com.velberia.plugin.ads.UnityAdsPlugin.mBannerView = view;
        if (adShowListener != null) {
            adShowListener.onAdLoaded();
        }
    }

    @Override
    public void onUnityBannerUnloaded(String placementId) {
        com.velberia.plugin.ads.UnityAdsPlugin.mBannerView = null;
        if (adShowListener != null) {
            adShowListener.onAdLoadFailed(-1);
        }
    }

    @Override
    public void onUnityBannerShow(String placementId) {
        if (adShowListener != null) {
            adShowListener.onAdShown(placementId, "UnityAds");
        }
    }

    @Override
    public void onUnityBannerClick(String placementId) {
        if (adShowListener != null) {
            adShowListener.onAdClicked();
        }
    }

    @Override
    public void onUnityBannerHide(String placementId) {
    }

    @Override
    public void onUnityBannerError(String message) {
        if (adShowListener != null) {
            // The fixed text "unity" is passed as the first argument, followed by the SDK message.
            adShowListener.onAdShowFailed("unity", message);
        }
    }
}
