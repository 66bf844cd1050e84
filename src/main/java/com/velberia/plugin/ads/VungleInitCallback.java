/*
 * Logs the outcome of Vungle initialization and passes it to the static init listener on
 * VunglePlugin, with the error code and message on failure.
 */
package com.velberia.plugin.ads;

import com.vungle.warren.InitCallback;
import com.welrevio.client.api.utils.SGLog;

/**
 * Hands the init outcome to the listener given to VunglePlugin.initVungle, read on each event.
 */
class VungleInitCallback implements InitCallback {

    @Override
    public void onSuccess() {
        SGLog.i("vungle init onSuccess");
        // If no listener is set when the SDK answers, the outcome is only logged and is not
        // replayed later.
        if (VunglePlugin.mInitListener != null) {
            VunglePlugin.mInitListener.onInitSuccess();
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        SGLog.e("vungle init onError " + errorCode + " " + message);
        if (VunglePlugin.mInitListener != null) {
            VunglePlugin.mInitListener.onInitFaiel(errorCode, message);
        }
    }
}
