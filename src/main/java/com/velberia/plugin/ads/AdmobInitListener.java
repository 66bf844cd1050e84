/*
 * Receives the Google Mobile Ads initialization callback, logs it through the owning plugin, then
 * calls the plugin's cacheAd with the context given at construction. When SGInfo.isDebug() is
 * true, it first turns on debug logging for the IronSource and Unity Ads SDKs and verbose logging
 * for AppLovin.
 */
package com.velberia.plugin.ads;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ironsource.mediationsdk.IronSource;
import com.welrevio.client.api.utils.SGInfo;
import com.unity3d.ads.UnityAds;

class AdmobInitListener implements OnInitializationCompleteListener {

    final Context context;
    final AdmobPlugin plugin;

    AdmobInitListener(AdmobPlugin plugin, Context context) {
        this.plugin = plugin;
        this.context = context;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        plugin.logInfo("initialized.");
        if (SGInfo.isDebug()) {
            IronSource.setAdaptersDebug(true);
            UnityAds.setDebugMode(true);
            AppLovinSdk.getInstance(context).getSettings().setVerboseLogging(true);
        }
        // Runs after the debug switches, so any loads started here already have that logging on.
        plugin.cacheAd(context);
    }
}
