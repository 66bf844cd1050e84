/*
 * On a successful config load, meaning state 0 with a non-null config, it updates all three
 * placement holders and then reports sgok. Any other outcome leaves the holders and callback
 * untouched, and only a nonzero state is logged.
 */
package com.velberia.ads.manager;

import com.velberia.ads.bean.AdconfigInfo;
import com.welrevio.client.api.utils.SGLog;

final class FetchConfigListener implements AdConfigListener {
    final AdResultListener callback;

    FetchConfigListener(AdResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void onConfigResult(int state, AdconfigInfo configInfo) {
        if (state == 0) {
            if (configInfo != null) {
                // The holders are set before the callback so that AdResultForwarder's lookup sees
                // the new banner.
                BannerAdConfig.setBanner(configInfo.getBanner());
                RewardAdConfig.setReward(configInfo.getExcitation());
                ScreenAdConfig.setScreen(configInfo.getScreen());
                if (callback != null) {
                    callback.onResult("sgok");
                }
            }
        } else {
            SGLog.e("Get Ad configinfo error with " + state);
        }
    }
}
