/*
 * Ties AppLovin SDK start-up to ad caching: the plugin's CacheAd is called once the SDK reports it
 * is initialized, using the context captured when this listener was made.
 */
package com.velberia.plugin.ads;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.welrevio.client.api.utils.SGLog;

/**
 * Runs when the AppLovin SDK has started, then preloads the configured zones.
 */
class SdkInitListener implements AppLovinSdk.SdkInitializationListener {
    final ApplovinPlugin applovinPlugin;
    final Context context;

    SdkInitListener(ApplovinPlugin plugin, Context context) {
        applovinPlugin = plugin;
        this.context = context;
    }

    @Override
    public void onSdkInitialized() {
        SGLog.i("[ApplovinPlugin] initialized.");
        applovinPlugin.CacheAd(context);
    }
}
