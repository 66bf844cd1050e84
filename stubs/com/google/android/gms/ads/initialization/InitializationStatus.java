/**
 * STAND-IN for AdMob's (Google Mobile Ads SDK) start status; the caller reads nothing from it.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
