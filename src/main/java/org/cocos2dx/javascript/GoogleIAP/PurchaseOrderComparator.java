/*
 * Compares two purchases by the purchaseTime read from each one's JSON.
 */
package org.cocos2dx.javascript.GoogleIAP;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Comparator;

/**
 * Orders the client's purchases by the time they were made (purchaseTime in the purchase's JSON),
 * oldest first.
 */
final class PurchaseOrderComparator implements Comparator<Purchase> {
    /** Made for the client whose purchase list it orders. */
    PurchaseOrderComparator(IABBillingClient client) {
    }

    @Override
    public int compare(Purchase first, Purchase second) {
        // Long.compare avoids the overflow that subtracting two long times and casting to int
        // could cause.
        return Long.compare(purchaseTime(first), purchaseTime(second));
    }

    private static long purchaseTime(Purchase purchase) {
        try {
            return new JSONObject(purchase.g()).optLong("purchaseTime");
        } catch (JSONException e) {
            // JSON that does not parse counts as time 0, as a missing purchaseTime does, so such
            // purchases sort first.
            return 0;
        }
    }
}
