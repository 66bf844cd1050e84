/*
 * Timer task that, each time it fires, asks its ReportHeartbeatManager to build and post one
 * heartbeat.
 */
package com.welrevio.client.inner;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {
    final ReportHeartbeatManager manager;
    HeartbeatTask(ReportHeartbeatManager manager){
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.sendMsgAsync();
    }
}
