/*
 * Declares the ad side of the game API: loading, showing and readiness checks for interstitial,
 * rewarded and banner ads, setters for the listeners that get their events, a device list and an
 * init check. Project implements it by passing every call to its KSAdsApi.
 */
package com.welrevio.client.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.welrevio.client.api.callback.IAdLoadListener;
import com.welrevio.client.api.callback.IAdShowListener;

import java.util.List;

/**
 * Ad calls for interstitial, rewarded and banner ads, each keyed by an ad unit id. Results come
 * back through the IAdShowListener set for that ad type.
 */
public interface ISGAd {

    void loadIntersitalAd(Context context, String adUnitId);

    void showIntersitalAd(String adUnitId);

    void setIntersitalAdCallback(IAdShowListener adShowListener);

    void setRewardAdCallback(IAdShowListener adShowListener);

    /**
     * Overload that takes a load listener for this one load.
     */
    void loadRewardAd(Context context, String adUnitId, IAdLoadListener loadListener);

    /**
     * The same load without a per-call listener; Project passes it to the KSAdsApi overload that
     * takes none.
     */
    void loadRewardAd(Context context, String adUnitId);

    void showRewardAd(Context context, String adUnitId);

    boolean isIntersitalAdReady(String adUnitId);

    boolean isRewardAdReady(String adUnitId);

    void loadBannerAd(Activity activity, String adUnitId);

    /**
     * Takes the activity, the unit id, an int position and a container view.
     */
    void showBannerAd(Activity activity, String adUnitId, int position, ViewGroup container);

    void setBannerAdCallback(IAdShowListener adShowListener);

    void hideBanner(String adUnitId);

    boolean isBannerAdReady(String adUnitId);

    void setDevice(List<String> device);

    boolean isAdInit();
}
