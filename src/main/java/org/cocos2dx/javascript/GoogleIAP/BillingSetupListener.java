/*
 * Turns the billing connection's result code into text on the client, where getInitializedErrMsg
 * reads it.
 */
package org.cocos2dx.javascript.GoogleIAP;

import android.util.Log;

import com.android.billingclient.api.BillingSetupStateListener;

/**
 * Hears the billing client's connection: keeps the error of a failed one for getInitializedErrMsg
 * (empty once set up).
 */
final class BillingSetupListener implements BillingSetupStateListener {
    private static final String TAG = "IABBillingClient";
    private final IABBillingClient client;

    BillingSetupListener(IABBillingClient client) {
        this.client = client;
    }

    @Override
    public void onBillingSetupFinished(int resultCode) {
        Log.d(TAG, "onBillingSetupFinished:" + resultCode);
        // This is written on every result, success included, so the latest setup always replaces
        // an earlier error.
        client._initializedErrMsg = client.getDescriptionOfError(resultCode);
    }
}
