/**
 * STAND-IN for Unity Ads' banners: a load is filled with a test view, a text naming the placement,
 * handed to the listener on the main looper; destroy removes it and reports it unloaded.
 */
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.services.banners.view.BannerPosition;

public class UnityBanners {
    private static IUnityBannerListener listener;
    private static BannerPosition position = BannerPosition.BOTTOM_CENTER;
    private static View bannerView;
    private static String bannerPlacementId;

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }

    /**
     * Stored only; the banner view is never placed by this stub.
     */
    public static void setBannerPosition(BannerPosition bannerPosition) {
        position = bannerPosition;
    }

    public static void loadBanner(Activity activity, String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView text = new TextView(activity);
            text.setText("Test banner " + placementId);
            bannerView = text;
            bannerPlacementId = placementId;
            if (listener != null) {
                listener.onUnityBannerLoaded(placementId, text);
            }
        });
    }

    public static void destroy() {
        if (bannerView == null) {
            return;
        }
        if (bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
        if (listener != null) {
            listener.onUnityBannerUnloaded(bannerPlacementId);
        }
    }
}
