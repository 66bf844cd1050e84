/*
 * Handles the startup config response. On state 0 with a non-null config, it always applies the
 * config but starts SDKs only for the first response or while init has found no cache, then clears
 * isFirstLoad.
 */
package com.velberia.ads.manager;

import android.content.Context;

import com.velberia.ads.bean.AdconfigInfo;
import com.welrevio.client.api.utils.SGLog;

final class StartupConfigListener implements AdConfigListener {
    final Context context;

    StartupConfigListener(Context context) {
        this.context = context;
    }

    @Override
    public void onConfigResult(int state, AdconfigInfo configInfo) {
        if (state == 0) {
            if (configInfo != null) {
                AdManager.applyConfig(configInfo);
                // Example: with no cache, needsRefresh stays true, so every response starts SDKs;
                // with a cache, only the first response does.
                if (AdManager.isFirstLoad || AdManager.needsRefresh) {
                    AdManager.isFirstLoad = false;
                    AdManager.loadAdsFromConfig(configInfo, context);
                }
            }
        } else {
            SGLog.e("Get Ad configinfo error with " + state);
        }
    }
}
