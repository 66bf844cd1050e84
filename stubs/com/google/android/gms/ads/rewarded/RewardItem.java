/**
 * STAND-IN for AdMob's (Google Mobile Ads SDK) reward of a rewarded ad.
 */
package com.google.android.gms.ads.rewarded;

/**
 * Carries only a type; the real reward also has an amount.
 */
public class RewardItem {
    private final String type;

    RewardItem(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
