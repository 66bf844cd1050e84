// STAND-IN for the app-events logger that FacebookDataMonitor logs to: only the members it calls.
// Each event is written to the Android log under the tag AppEventsLogger, where a run can read it.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    public static final String TAG = "AppEventsLogger";

    private final Context context;

    private AppEventsLogger(Context context) {
        this.context = context;
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName, Bundle parameters) {
        StringBuilder text = new StringBuilder();
        // A null Bundle throws here, whereas the real logger accepts null parameters.
        for (String key : parameters.keySet()) {
            text.append(text.length() == 0 ? "" : ",").append(key).append('=').append(parameters.get(key));
        }
        Log.i(TAG, eventName + " {" + text + "} from " + context.getPackageName());
    }

    public void logEvent(String eventName, double valueToSum) {
        Log.i(TAG, eventName + " valueToSum=" + valueToSum + " from " + context.getPackageName());
    }
}
