/*
 * STAND-IN for the store's billing client: a purchase, kept as the JSON the store signed and its
 * signature, and the result of a purchases query, under the names the game's IAP code calls.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject parsedJson;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.parsedJson = new JSONObject(originalJson);
    }

    /** The order id. */
    public String a() {
        return parsedJson.optString("orderId");
    }

    /** The product id. */
    public String c() {
        return parsedJson.optString("productId");
    }

    /** The purchase token. */
    public String e() {
        return parsedJson.optString("purchaseToken");
    }

    /** The purchase as the JSON the store signed. */
    public String g() {
        return originalJson;
    }

    /** The store's signature over g(). */
    public String h() {
        return signature;
    }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchasesList;

        PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            this.responseCode = responseCode;
            this.purchasesList = purchasesList;
        }

        /** The response code. */
        public int a() {
            return responseCode;
        }

        /** The purchases. */
        public List<Purchase> b() {
            return purchasesList;
        }
    }
}
