/*
 * A Runnable that asks WELREVIO to load a banner for GlobalData.currentActivity with ADManager's
 * banner id.
 */
package org.cocos2dx.javascript.ad;

import com.welrevio.client.api.WELREVIO;

import org.cocos2dx.javascript.common.data.GlobalData;

class BannerLoadTask implements Runnable {
    final Banner owner;

    BannerLoadTask(Banner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WELREVIO.getInstance().loadBannerAd(GlobalData.currentActivity, ADManager.getInstance().getBannerID());
    }
}
