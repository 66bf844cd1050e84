/*
 * Lazily created singleton that forwards analytics calls (logins, level-ups, payments, custom
 * events, pause and resume) to the WhaleSdkApi from WhaleSdkFactory. Each public logging method
 * first writes an optional debug line through log, then delegates through getSdk, which refills
 * the cached reference when it is null. init attaches a context to the factory's instance; the
 * shown code enforces no order between init and the other calls.
 */
package com.velberia.ksbisdk;

import android.content.Context;
import android.util.Log;

import com.fenredor.data.client.whalesdk.EventInfo;
import com.fenredor.data.client.whalesdk.ExitInfo;
import com.fenredor.data.client.whalesdk.UserInfo;
import com.fenredor.data.client.whalesdk.WhaleSdkApi;
import com.fenredor.data.client.whalesdk.WhaleSdkFactory;

public class KSBiSdk {
    /**
     * Package-private and non-final, so code in this package can replace it or set it to null;
     * getSdk fetches it again on null.
     */
    WhaleSdkApi biSdk;
    private static final String TAG = "KSBiSdk";

    private void log(String message){
        // Callers build the message string even when this flag is off.
        if (LogConfig.enabled) {
            Log.d(TAG, "log to BI..." + message);
        }
    }
    private KSBiSdk() {
        biSdk = WhaleSdkFactory.getInstance();
    }

    private static class InstanceHolder {
        /**
         * Created when getInstance first loads InstanceHolder; JVM class initialization makes that
         * happen only once, even across threads.
         */
        private static KSBiSdk INSTANCE = new KSBiSdk();
    }

    public static KSBiSdk getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Fetches WhaleSdkFactory.getInstance() again whenever the cached field is null.
     */
    private WhaleSdkApi getSdk() {
        if (biSdk == null) {
            biSdk = WhaleSdkFactory.getInstance();
        }
        return biSdk;
    }

    /**
     * Goes to WhaleSdkFactory.getInstance() directly and does not touch the cached biSdk field.
     */
    public void init(Context context) {
        WhaleSdkFactory.getInstance().attachContext(context);
    }

    public void flush() {
        // Delegates to onDeviceConnect; there is no separate flush call on the SDK.
        getSdk().onDeviceConnect();
    }


    public void logAccountLogin(String acc) {
        log("accLoginSuccess: " + acc );
        getSdk().onAccountLogin(acc);
    }

    public void logRoleLogin(UserInfo userInfo) {
        log("roleLogin: " );
        getSdk().onRoleLogin(userInfo);
    }

    public void logRoleLevelUp(String level) {
        log("roleLevelUp: " );
        getSdk().onRoleLevelUp(level);
    }

    public void onPause() {
        log("onPuse: " );
        getSdk().pause();
    }

    public void onResume() {
        log("onResume: " );
        getSdk().resume();
    }

    public void logPayFinish(ExitInfo exitInfo) {
        log("logPayFinish: " );
        getSdk().onPayFinish(exitInfo);
    }

    public void logCustomEvent(String key, String value) {
        log("logCustomeEvent: " + key );
        getSdk().onEvent(key, value);
    }

    public void logCustomEventWithInfo(EventInfo eventInfo) {
        log("logCustomEventWithInfo: " );
        getSdk().onEvent(eventInfo);
    }
}
