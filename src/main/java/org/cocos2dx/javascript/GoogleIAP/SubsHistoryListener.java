package org.cocos2dx.javascript.GoogleIAP;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.v;

import java.util.List;

/**
 * Hears the subscription history for getPurchaseHistory: merges it into the client's history
 * (bit 2 of purchaseHistoryFlag) and reports the history once the in-app one (bit 1) is in too.
 */
final class SubsHistoryListener implements v {
    private static final String TAG = "IABBillingClient";
    private final IABBillingClient client;

    SubsHistoryListener(IABBillingClient client) {
        this.client = client;
    }

    @Override
    public void onPurchaseHistoryResponse(int resultCode, List<Purchase> purchaseList) {
        synchronized (client) {
            if (resultCode == 0 && purchaseList != null) {
                client.purchaseHistoryAddIf(client.purchaseHistory, purchaseList);
            } else {
                Log.w(TAG, "subs history:" + client.getDescriptionOfError(resultCode));
            }
            client.purchaseHistoryFlag |= 2;
            if (client.purchaseHistoryFlag == 3) {
                client.handlePurchaseHistory(client.purchaseHistory);
            }
        }
    }
}
