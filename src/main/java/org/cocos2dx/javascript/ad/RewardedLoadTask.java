/*
 * A Runnable that asks WELREVIO to load a rewarded ad for GlobalData.currentActivity with
 * ADManager's reward id.
 */
package org.cocos2dx.javascript.ad;

import com.welrevio.client.api.WELREVIO;

import org.cocos2dx.javascript.common.data.GlobalData;

class RewardedLoadTask implements Runnable {
    final Rewarded owner;

    RewardedLoadTask(Rewarded owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WELREVIO.getInstance().loadRewardAd(GlobalData.currentActivity, ADManager.getInstance().getRewardID());
    }
}
