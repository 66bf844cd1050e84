/**
 * STAND-IN for AppLovin's rewarded ad of one zone: every preload is filled with a test ad, and a
 * show plays displayed, video began, video ended, reward ("amount" 1, "currency" coins) and
 * hidden on the main looper; a show before a preload reports the failure.
 */
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayFailListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class AppLovinIncentivizedInterstitial {
    private final String zoneId;
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        // The sdk is ignored here.
        return new AppLovinIncentivizedInterstitial(zoneId);
    }

    public void preload(AppLovinAdLoadListener listener) {
        // Always filled with a test ad; the SDK loads over the network and can call
        // failedToReceiveAd.
        new Handler(Looper.getMainLooper()).post(() -> {
            ad = new AppLovinAd(zoneId);
            if (listener != null) {
                listener.adReceived(ad);
            }
        });
    }

    public void show(Context context, AppLovinAdDisplayListener displayListener,
                     AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdRewardListener rewardListener,
                     AppLovinAdDisplayFailListener failListener) {
        final AppLovinAd shown = ad;
        ad = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shown == null) {
                failListener.adDisplayFailed(null, -1);
                return;
            }
            displayListener.adDisplayed(shown);
            playbackListener.videoPlaybackBegan(shown);
            playbackListener.videoPlaybackEnded(shown, true);
            Map<String, String> response = new HashMap<>();
            response.put("amount", "1");
            response.put("currency", "coins");
            rewardListener.userRewardVerified(shown, response);
            displayListener.adHidden(shown);
        });
    }
}
