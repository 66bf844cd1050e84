/**
 * STAND-IN for IronSource's integration check: it logs that the activity was checked.
 */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    /**
     * Only logs; no adapters or manifest entries are checked.
     */
    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "integration checked for " + activity.getClass().getName());
    }
}
