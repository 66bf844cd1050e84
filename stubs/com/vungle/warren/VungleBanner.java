/**
 * STAND-IN for Vungle's banner view: a text naming the placement; destroyAd takes it off screen.
 */
package com.vungle.warren;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VungleBanner extends FrameLayout {

    /**
     * Shows only placement text; Vungle's banner renders the ad.
     */
    VungleBanner(String placementId) {
        super(Vungle.context);
        TextView text = new TextView(getContext());
        text.setText("Test banner " + placementId);
        addView(text);
    }

    public void destroyAd() {
        removeAllViews();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
