/*
 * Application subclass that hands itself to SGInfo, WELREVIO and the Whale SDK during
 * attachBaseContext, then notifies WELREVIO again in onCreate.
 */
package com.velberia.ksbisdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.fenredor.data.client.whalesdk.WhaleSdkFactory;
import com.welrevio.client.api.WELREVIO;
import com.welrevio.client.api.utils.SGInfo;

public class KSBiApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // Must run first so the base context is in place before any SDK receives this object.
        super.attachBaseContext(base);
        Log.e("test", "attachBaseContext: " + this);
        SGInfo.init(this);
        WELREVIO.getInstance().onApplicationAttachBaseContext(this);
        // attachBaseContext runs before this class's onCreate, so the SDK receives the application
        // at the earliest callback.
        WhaleSdkFactory.getInstance().attachContext(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after every call in attachBaseContext, and after the superclass's onCreate.
        WELREVIO.getInstance().onApplicationCreate(this);
    }
}
