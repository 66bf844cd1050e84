/**
 * STAND-IN for AdMob's (Google Mobile Ads SDK) interstitial ad: every load is filled with a test
 * ad, and a show of a loaded ad plays opened then closed. Callbacks come on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;
    private ResponseInfo responseInfo;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /**
     * Takes no AdRequest and never fails; the real loadAd needs an AdRequest.
     */
    public void loadAd() {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            loaded = true;
            responseInfo = new ResponseInfo("test ad for " + adUnitId);
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    /**
     * Opens no screen; opened and closed arrive back to back.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdOpened();
                adListener.onAdClosed();
            }
        });
    }
}
