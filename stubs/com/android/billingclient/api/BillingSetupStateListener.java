/*
 * STAND-IN for the store's billing client: the listener that hears the connection to the store
 * being set up.
 */
package com.android.billingclient.api;

public interface BillingSetupStateListener {
    void onBillingSetupFinished(int resultCode);
}
