/*
 * Callback that receives a config request's state code and the parsed ad config.
 */
package com.velberia.ads.manager;

import com.velberia.ads.bean.AdconfigInfo;

public interface AdConfigListener {
    void onConfigResult(int state, AdconfigInfo configInfo);
}
