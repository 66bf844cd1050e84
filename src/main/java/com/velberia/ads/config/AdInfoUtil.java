/*
 * Starts the two signed POST requests for ad settings. The replies arrive later in AdInfoCallback
 * and AdConfigCallback, which parse and store them.
 */
package com.velberia.ads.config;

import android.content.Context;

import com.velberia.ads.manager.AdConfigListener;
import com.velberia.ads.manager.AdConfigStore;
import com.fenredor.common.util.SignUtil;
import com.fenredor.common.http.HttpUtils;
import com.welrevio.client.api.utils.SGInfo;
import com.welrevio.client.api.utils.SGLog;

import java.util.HashMap;
import java.util.Map;

public class AdInfoUtil {

    public static void loadAdInfo(Context context, AdConfigListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", SGInfo.getValue("SgAppId"));
        params.put("client_plat", "android");
        // The signature is computed before "sign" is added, so it covers only app_id and
        // client_plat; putting "sign" into params first would change the signed set.
        String sign = SignUtil.sign(params);
        params.put("sign", sign);
        SGLog.i("AdInfoUtil--->getAdConfigInfo--->" + AdConfigStore.GET_AD_SOURCE_CONFIG_URL);
        HttpUtils.post(AdConfigStore.GET_AD_SOURCE_CONFIG_URL, params, new AdInfoCallback(listener, context));
    }

    public static void fetchAdConfig(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", SGInfo.getValue("SgAppId"));
        String sign = SignUtil.sign(params);
        params.put("sign", sign);
        // Unlike loadAdInfo, no listener is told here; the only result is what parseAdConfig
        // writes to AdPrefs.
        HttpUtils.post(AdConfigStore.GET_AD_CONFIG_URL, params, new AdConfigCallback(context));
    }

}
