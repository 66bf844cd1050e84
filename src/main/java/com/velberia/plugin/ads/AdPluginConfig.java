/*
 * Gives the ad plugins one shared guard that logs through SGLog when a unit id is empty.
 */
package com.velberia.plugin.ads;

import android.text.TextUtils;

import com.welrevio.client.api.utils.SGLog;

/**
 * Checks shared by the ad plugins.
 */
class AdPluginConfig {

    /**
     * True when the unit id is null or empty, so callers return on true.
     */
    static boolean isUnitIdNull(String unitId) {
        // isEmpty covers both null and "".
        if (TextUtils.isEmpty(unitId)) {
            SGLog.e("The unit id is empty.");
            return true;
        }
        return false;
    }
}
