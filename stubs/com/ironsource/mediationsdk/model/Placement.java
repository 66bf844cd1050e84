/**
 * STAND-IN for IronSource's placement of a rewarded video. The caller logs getPlacementName()
 * and hands getRewardName() on as the reward's name, so the stand-in answers the placement's
 * name and its reward's name.
 */
package com.ironsource.mediationsdk.model;

/**
 * Holds no reward amount, which the real Placement also carries.
 */
public class Placement {
    private final String placementName;
    private final String rewardName;

    public Placement(String placementName, String rewardName) {
        this.placementName = placementName;
        this.rewardName = rewardName;
    }

    public String getPlacementName() {
        return placementName;
    }

    public String getRewardName() {
        return rewardName;
    }

    @Override
    public String toString() {
        return placementName + ":" + rewardName;
    }
}
