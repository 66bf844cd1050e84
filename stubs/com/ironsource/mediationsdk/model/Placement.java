/**
 * STAND-IN for IronSource's placement of a rewarded video. The caller reads it through b() and
 * d(): it logs b() and hands d() on as the reward's name, so the stand-in answers the placement's
 * name and its reward's name.
 */
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String placementName;
    private final String rewardName;

    public Placement(String placementName, String rewardName) {
        this.placementName = placementName;
        this.rewardName = rewardName;
    }

    public String b() {
        return placementName;
    }

    public String d() {
        return rewardName;
    }

    @Override
    public String toString() {
        return placementName + ":" + rewardName;
    }
}
