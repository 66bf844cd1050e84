/**
 * STAND-IN for Facebook Audience Network's listener of an ad's load and clicks.
 */
package com.facebook.ads;

public interface AdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, int errorCode, String errorMessage);

    void onAdClicked(Ad ad);
}
