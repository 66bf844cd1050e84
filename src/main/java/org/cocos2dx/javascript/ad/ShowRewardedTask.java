/*
 * Shows the rewarded ad through WELREVIO for the current activity, after stamping the start of its
 * time log on the Rewarded object.
 */
package org.cocos2dx.javascript.ad;

import com.welrevio.client.api.WELREVIO;

import org.cocos2dx.javascript.common.data.GlobalData;

import java.util.Date;

class ShowRewardedTask implements Runnable {
    final ADManager owner;

    ShowRewardedTask(ADManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Before InitAdTask has run there is no Rewarded, and nothing is shown.
        if (owner.rewarded == null) {
            return;
        }
        // The time log of this showing counts from here.
        owner.rewarded.startTime = new Date().getTime();
        owner.rewarded.lastTime = owner.rewarded.startTime;
        WELREVIO.getInstance().showRewardAd(GlobalData.currentActivity, owner.getRewardID());
    }
}
