/**
 * STAND-IN for AdMob's (Google Mobile Ads SDK) banner view: every load is filled with a test ad, a
 * text reporting the unit id, and reported loaded on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /**
     * Takes no AdRequest and always fills with a local test view, never calling onAdFailedToLoad;
     * the real loadAd needs an AdRequest and can fail.
     */
    public void loadAd() {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            // The adapter name is descriptive text here, not an adapter class name.
            responseInfo = new ResponseInfo("test ad for " + adUnitId);
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("Test banner " + adUnitId);
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(Color.rgb(255, 213, 79));
            text.setPadding(16, 16, 16, 16);
            addView(text);
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }
}
