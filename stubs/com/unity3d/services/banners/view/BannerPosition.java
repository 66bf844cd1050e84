/**
 * STAND-IN for Unity Ads' banner positions.
 */
package com.unity3d.services.banners.view;

public enum BannerPosition {
    /**
     * Only two positions here; Unity's enum also has left, right, center and none.
     */
    TOP_CENTER, BOTTOM_CENTER
}
