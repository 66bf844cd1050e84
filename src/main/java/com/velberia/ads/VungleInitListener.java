/*
 * Receives the Vungle SDK init result and only logs it; success and failure are not forwarded to
 * any caller listener, and the failure message is not logged.
 */
package com.velberia.ads;

import android.util.Log;

import com.welrevio.client.api.callback.IAdInitListener;

class VungleInitListener implements IAdInitListener {

    final VungleAdsApi vungleApi;

    VungleInitListener(VungleAdsApi vungleApi) {
        this.vungleApi = vungleApi;
    }

    @Override
    public void onInitSuccess() {
        Log.d("VungleApi", "vungle init success");
    }

    @Override
    public void onInitFaiel(int code, String msg) {
        Log.d("VungleApi", "vungle init failed for " + code);
    }
}
