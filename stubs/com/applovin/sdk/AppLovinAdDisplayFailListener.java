/**
 * STAND-IN for AppLovin's listener of a rewarded show that can not play.
 */
package com.applovin.sdk;

public interface AppLovinAdDisplayFailListener {
    void adDisplayFailed(AppLovinAd ad, int errorCode);
}
