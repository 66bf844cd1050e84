/*
 * Ends one consume on the client: it clears the client's busy flag and, on success, drops the
 * consumed purchase from its list.
 */
package org.cocos2dx.javascript.GoogleIAP;

import android.util.Log;

import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

/**
 * Hears a consume: the client may consume again, and a consumed purchase leaves the client's
 * purchase list (so it is neither found for the next consume nor restored).
 */
final class ConsumeListener implements ConsumeResponseListener {
    private static final String TAG = "IABBillingClient";
    private final IABBillingClient client;

    ConsumeListener(IABBillingClient client) {
        this.client = client;
    }

    @Override
    public void onConsumeResponse(int resultCode, String purchaseToken) {
        // Cleared before the result is checked, so a failed consume also frees the client for the
        // next one.
        client.mConsumeing = false;
        Purchase purchase = client.findPurchaseByToken(purchaseToken);
        // A token with no matching purchase is logged as itself.
        String sku = purchase == null ? purchaseToken : purchase.c();
        if (resultCode == 0) {
            Log.d(TAG, "consumed:" + sku);
            // Only on success; after a failure the purchase stays listed and can be consumed
            // again.
            client.mPurchaseList.remove(purchase);
        } else {
            Log.w(TAG, "consume " + sku + " failed:" + client.getDescriptionOfError(resultCode));
        }
    }
}
