/**
 * STAND-IN for AdMob's (Google Mobile Ads SDK) start listener.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
