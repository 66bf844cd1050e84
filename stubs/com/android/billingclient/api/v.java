/*
 * STAND-IN for the store's billing client: the listener that hears a purchase history query.
 */
package com.android.billingclient.api;

import java.util.List;

public interface v {
    void onPurchaseHistoryResponse(int resultCode, List<Purchase> purchaseList);
}
