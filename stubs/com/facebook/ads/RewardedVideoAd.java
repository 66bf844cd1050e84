/**
 * STAND-IN for Facebook Audience Network's rewarded video: every load is filled with a test ad, and
 * a show of a loaded ad plays displayed, completed (the reward) and closed on the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public RewardedVideoLoadAdConfig buildLoadAdConfig() {
        return new RewardedVideoLoadAdConfig();
    }

    /**
     * Every load succeeds and never calls onError; Audience Network fetches over the network and
     * can fail.
     */
    public void loadAd(RewardedVideoLoadAdConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Plays no video and checks neither loaded nor destroyed: displayed, completed and closed are
     * posted back to back, whereas Audience Network opens a full-screen video and returns whether
     * it could.
     */
    public void show() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRewardedVideoDisplayed(this);
                listener.onRewardedVideoCompleted(this);
                listener.onRewardedVideoClosed(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    /** The load's settings; it is its own builder. */
    public class RewardedVideoLoadAdConfig {
        RewardedVideoAdListener listener;

        public RewardedVideoLoadAdConfig withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return this;
        }
    }
}
