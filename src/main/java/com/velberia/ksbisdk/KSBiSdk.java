package com.velberia.ksbisdk;

import android.content.Context;
import android.util.Log;

import com.fenredor.data.client.whalesdk.b_2;
import com.fenredor.data.client.whalesdk.f;
import com.fenredor.data.client.whalesdk.k;
import com.fenredor.data.client.whalesdk.l;
import com.fenredor.data.client.whalesdk.p;

public class KSBiSdk {
    f biSdk;
    private static final String TAG = "KSBiSdk";

    /**
     * Debug output only when LogConfig.enabled. Events go to the SDK either way.
     */
    private void log(String message){
        if (LogConfig.enabled) {
            Log.d(TAG, "log to BI..." + message);
        }
    }
    private KSBiSdk() {
        biSdk = p.a();
    }

    /**
     * The holder class loads on the first getInstance call, so class initialization creates the
     * single instance lazily and thread-safely.
     */
    private static class InstanceHolder {
        private static KSBiSdk INSTANCE = new KSBiSdk();
    }

    public static KSBiSdk getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Fetches p.a() again whenever the cached field is null.
     */
    private f getSdk() {
        if (biSdk == null) {
            biSdk = p.a();
        }
        return biSdk;
    }

    /**
     * Goes to p.a() directly and does not touch the cached biSdk field.
     */
    public void init(Context context) {
        p.a().a(context);
    }

    public void flush() {
        getSdk().a();
    }


    public void logAccountLogin(String acc) {
        log("accLoginSuccess: " + acc );
        getSdk().a(acc);
    }

    public void logRoleLogin(l userInfo) {
        log("roleLogin: " );
        getSdk().a(userInfo);
    }

    public void logRoleLevelUp(String level) {
        log("roleLevelUp: " );
        getSdk().b(level);
    }

    public void onPause() {
        log("onPuse: " );
        getSdk().f();
    }

    public void onResume() {
        log("onResume: " );
        getSdk().e();
    }

    public void logPayFinish(k exitInfo) {
        log("logPayFinish: " );
        getSdk().a(exitInfo);
    }

    public void logCustomEvent(String key, String value) {
        log("logCustomeEvent: " + key );
        getSdk().a(key, value);
    }

    public void logCustomEventWithInfo(b_2 eventInfo) {
        log("logCustomEventWithInfo: " );
        getSdk().a(eventInfo);
    }
}
