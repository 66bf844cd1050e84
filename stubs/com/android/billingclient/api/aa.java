/*
 * STAND-IN for the store's billing client: the listener that hears the end of a billing flow.
 */
package com.android.billingclient.api;

import java.util.List;

public interface aa {
    void onPurchasesUpdated(int resultCode, List<Purchase> purchaseList);
}
