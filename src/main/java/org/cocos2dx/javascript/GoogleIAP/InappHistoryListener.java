/*
 * Handles the in-app half of a purchase-history query. SubsHistoryListener handles the
 * subscription half the same way, and whichever answer completes both bits reports the merged
 * history.
 */
package org.cocos2dx.javascript.GoogleIAP;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.v;

import java.util.List;

/**
 * Hears the in-app purchase history for getPurchaseHistory: merges it into the client's history
 * (bit 1 of purchaseHistoryFlag) and reports the history once the subscriptions' (bit 2) are in too.
 */
final class InappHistoryListener implements v {
    private static final String TAG = "IABBillingClient";
    private final IABBillingClient client;

    InappHistoryListener(IABBillingClient client) {
        this.client = client;
    }

    @Override
    public void onPurchaseHistoryResponse(int resultCode, List<Purchase> purchaseList) {
        // Both listeners lock the client, so their merges and flag updates cannot interleave.
        synchronized (client) {
            if (resultCode == 0 && purchaseList != null) {
                client.purchaseHistoryAddIf(client.purchaseHistory, purchaseList);
            } else {
                Log.w(TAG, "inapp history:" + client.getDescriptionOfError(resultCode));
            }
            // The bit is set on failure too, so a failed query still lets the other half report.
            client.purchaseHistoryFlag |= 1;
            if (client.purchaseHistoryFlag == 3) {
                client.handlePurchaseHistory(client.purchaseHistory);
            }
        }
    }
}
