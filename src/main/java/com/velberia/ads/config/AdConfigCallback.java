/*
 * Receives the reply to the ad config request sent by AdInfoUtil.fetchAdConfig. It logs failures
 * and hands successful bodies to AdJsonUtils.parseAdConfig, which stores the interval settings.
 */
package com.velberia.ads.config;

import android.content.Context;

import com.welrevio.client.api.utils.SGLog;

final class AdConfigCallback implements com.fenredor.common.http.HttpCallback {
    final Context context;

    AdConfigCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onError(int code) {
        SGLog.i("AdInfoUtil--->getAdConfig--->onHttpError::" + code);
    }

    @Override
    public void onSuccess(String response) {
        SGLog.i("AdInfoUtil--->getAdConfig--->onHttpResponse::" + response);
        AdJsonUtils.parseAdConfig(context, response);
    }
}
