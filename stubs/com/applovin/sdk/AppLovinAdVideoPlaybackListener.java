/**
 * STAND-IN for AppLovin's video playback listener.
 */
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
    void videoPlaybackBegan(AppLovinAd ad);
    void videoPlaybackEnded(AppLovinAd ad, boolean fullyWatched);
}
