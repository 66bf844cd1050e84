/*
 * Receives the reply to the ad source request sent by AdInfoUtil.loadAdInfo and reports it to an
 * optional AdConfigListener. An HTTP failure passes the error code with null info, and a reply
 * passes the parsed info with its status.
 */
package com.velberia.ads.config;

import android.content.Context;

import com.velberia.ads.bean.AdconfigInfo;
import com.velberia.ads.manager.AdConfigListener;
import com.welrevio.client.api.utils.SGLog;

final class AdInfoCallback implements com.fenredor.common.http.HttpCallback {
    final AdConfigListener listener;
    final Context context;

    AdInfoCallback(AdConfigListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onError(int code) {
        SGLog.i("AdInfoUtil--->getAdConfigInfo--->onHttpError::" + code);
        if (listener != null) {
            listener.onConfigResult(code, null);
        }
    }

    @Override
    public void onSuccess(String response) {
        SGLog.i("AdInfoUtil--->getAdConfigInfo--->onHttpResponse::" + response);
        // parseAdInfo always returns an object and saves the config itself, so this step runs and
        // stores the settings even when listener is null.
        AdconfigInfo adconfigInfo = AdJsonUtils.parseAdInfo(context, response);
        int status = adconfigInfo.getStatus();
        if (listener != null) {
            listener.onConfigResult(status, adconfigInfo);
        }
    }
}
