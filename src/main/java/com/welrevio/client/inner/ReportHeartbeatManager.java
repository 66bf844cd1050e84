/*
 * Sends a heartbeat to the data server once a minute from a single process-wide instance.
 * startHeartbeat creates a Timer whose HeartbeatTask calls sendMsgAsync on the timer's background
 * thread. Each call builds a fresh map with the head fields, adds sign parameters and posts it to
 * the batch push URL, and HeartbeatSendCallback logs the outcome. onStop cancels the task and the
 * timer and clears the started flag, so startHeartbeat can run again afterwards.
 */
package com.welrevio.client.inner;

import com.fenredor.common.http.HttpUtils;
import com.welrevio.client.api.utils.SGInfo;
import com.welrevio.client.api.utils.SGLog;
import com.welrevio.client.core.utils.ParamsUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 心跳数据
 *
 */
public class ReportHeartbeatManager {

    /**
     * Random per class load, so every heartbeat from one process run carries this id and a
     * restarted process gets a new one.
     */
    private final static String SESSION_ID = UUID.randomUUID().toString();

    /**
     * Shared counter: incrementAndGet numbers the first heartbeat 1, then 2, 3 and so on.
     */
    private static AtomicLong seqNo = new AtomicLong();

    private static ReportHeartbeatManager instance = new ReportHeartbeatManager();

    /**
     * Stops a second startHeartbeat from creating a second Timer; onStop clears it.
     */
    private boolean isStarted;

    /**
     * 60 000 ms, so one heartbeat per minute after the first.
     */
    private final long period = 1000L * 60L;
    private Timer timer = null;
    private TimerTask timerTask = null;

    private ReportHeartbeatManager(){}

    public static ReportHeartbeatManager getInstance() {
        return instance;
    }

    private void initHead(Map<String, Object> map) {
        map.put("timestamp", System.currentTimeMillis());
        map.put("onlineSessionId", SESSION_ID);
        map.put("channel", SGInfo.getChannelId());
        map.put("msgSeq", seqNo.incrementAndGet());
        map.put("sdkVersion", "1.0.0");
        map.put("deviceId", SGInfo.getSGDeviceId());
    }

    public void startHeartbeat() {
        if (instance.isStarted) {
            SGLog.w("welrevio data sender has been started");
            return;
        }
        instance.isStarted = true;
        SGLog.i("start welrevio data sender");
        timer = new Timer();
        timerTask =new HeartbeatTask(this);
        // The first run comes after 1 s, then every 60 s; Timer.schedule measures each delay from
        // when the previous run actually started, so a slow post pushes the next one later.
        timer.schedule(timerTask,1000,period);
    }

    final void sendMsgAsync() {
        SGLog.i("定时发送心跳");
        Map<String, Object> postParam = new HashMap<String, Object>();
        // initHead runs before addSignParams so the head fields are already in the map when the
        // sign parameters are added.
        initHead(postParam);
        ParamsUtils.addSignParams(postParam);
        sendMsgByHttp(postParam,getSendDataUrl(postParam));
    }

    public String getSendDataUrl(Map<String, Object> postParam) {
        return SGInfo.getSGDataUrl() + "/bisdk/batchpush";
    }

    private void sendMsgByHttp(Map<String, Object> postParam, String url) {
        try {
            HttpUtils.post(url, postParam, new HeartbeatSendCallback(this));
        } catch (Exception e) {
            SGLog.e("post statistics data failed.", e);
            throw e;
        }
    }

    public void onStop(){
        instance.isStarted = false;
        if(timer != null){
            timerTask.cancel();
            timer.cancel();
            timer = null;
            timerTask = null;
        }
    }
}
