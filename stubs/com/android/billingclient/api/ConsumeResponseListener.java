/*
 * STAND-IN for the store's billing client: the listener that hears a purchase being consumed.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int resultCode, String purchaseToken);
}
