/*
 * Logs the result of one heartbeat HTTP post: the response text on success, or the error code on
 * failure; it does nothing else with either.
 */
package com.welrevio.client.inner;

import com.fenredor.common.http.HttpCallback;
import com.welrevio.client.api.utils.SGLog;

class HeartbeatSendCallback implements HttpCallback {

    final ReportHeartbeatManager manager;

    HeartbeatSendCallback(ReportHeartbeatManager manager){
        this.manager = manager;
    }

    @Override
    public void onSuccess(String response) {
        SGLog.i("send Heartbeat data success, ret is " + response);
    }

    @Override
    public void onError(int errorCode) {
        SGLog.i("send Heartbeat data fail, ret is " + errorCode);
    }
}
