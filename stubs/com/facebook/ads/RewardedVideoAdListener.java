/**
 * STAND-IN for Facebook Audience Network's rewarded video listener.
 */
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoDisplayed(Ad ad);

    void onRewardedVideoCompleted(Ad ad);

    void onRewardedVideoClosed(Ad ad);
}
