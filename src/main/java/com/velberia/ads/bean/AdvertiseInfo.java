/*
 * Serializable base for the ad slots, holding one ad unit id string that is null until set.
 */
package com.velberia.ads.bean;

import java.io.Serializable;

public class AdvertiseInfo  implements Serializable {
    private String adUnitId;

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
