/**
 * STAND-IN for IronSource's banner view: a load fills it with a test ad, a text naming the
 * placement, and reports loaded to its listener.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private BannerListener bannerListener;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.width * density));
        setMinimumHeight((int) (size.height * density));
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    /**
     * Always loads; onBannerAdLoadFailed is never called.
     */
    void fill(String placementName) {
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText("Test banner " + placementName);
        addView(text);
        if (bannerListener != null) {
            bannerListener.onBannerAdLoaded();
        }
    }
}
