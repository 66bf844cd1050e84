/*
 * Receives AppLovin's reward verification for one rewarded showing and passes the verified
 * reward's currency to the show listener given for that showing.
 */
package com.velberia.plugin.ads;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.welrevio.client.api.callback.IAdShowListener;
import com.welrevio.client.api.utils.SGLog;

import java.util.Map;

/**
 * Grants the reward once the SDK has verified it, naming the reward's currency.
 */
class RewardCompletionListener implements AppLovinAdRewardListener {
    final ApplovinPlugin applovinPlugin;
    /**
     * May be null, and then the verification is only logged.
     */
    final IAdShowListener adShowListener;

    RewardCompletionListener(ApplovinPlugin plugin, IAdShowListener listener) {
        applovinPlugin = plugin;
        adShowListener = listener;
    }

    @Override
    public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
        SGLog.i("[ApplovinPlugin] userRewardVerified " + response);
        if (adShowListener != null) {
            // A response with no "currency" entry passes null on.
            adShowListener.onAdHadRewared(response.get("currency"));
        }
    }
}
