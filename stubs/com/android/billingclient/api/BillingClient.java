/*
 * STAND-IN for the store's billing client (com.android.billingclient.api.BillingClient and its
 * builder), under the names the game's IAP code calls. It stands for the store app on the device:
 * it offers only the product details a test gives it (offer) and lets a purchase go through only
 * when a test's own call has paid for it (payFor). Everything else answers unpaid: a billing flow
 * for a product nobody paid for ends as canceled by the user. Answers come at once, on the
 * caller's thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static BillingClient lastBuilt;

    private final aa purchasesUpdatedListener;
    private boolean ready;
    private final List<SkuDetails> offered = new ArrayList<>();
    private final List<Purchase> paidFor = new ArrayList<>();
    private final Map<String, List<Purchase>> owned = new HashMap<>();
    private final Map<String, List<Purchase>> history = new HashMap<>();

    private BillingClient(aa purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
        lastBuilt = this;
    }

    public static Builder newBuilder(Context context) {
        // Ignores the context, which the library's builder keeps to bind to the store app.
        return new Builder();
    }

    public static class Builder {
        private aa purchasesUpdatedListener;

        /** Sets the listener that hears the end of each billing flow. */
        public Builder a(aa purchasesUpdatedListener) {
            this.purchasesUpdatedListener = purchasesUpdatedListener;
            return this;
        }

        /** Builds the client. */
        public BillingClient a() {
            return new BillingClient(purchasesUpdatedListener);
        }
    }

    /** Whether the connection to the store is set up. */
    public boolean a() {
        return ready;
    }

    /** Connects to the store. */
    public void a(BillingSetupStateListener listener) {
        // Connects and answers 0 at once, while the library connects asynchronously and can fail.
        ready = true;
        listener.onBillingSetupFinished(0);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, w listener) {
        // Answers before returning, while the library's query answers later.
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails skuDetails : offered) {
            if (skuDetails.type.equals(params.type) && params.skusList.contains(skuDetails.a())) {
                found.add(skuDetails);
            }
        }
        listener.onSkuDetailsResponse(0, found);
    }

    /** Returns 7 (item already owned) for an owned product; else the flow ends paid or canceled. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        for (Purchase purchase : purchases(owned, params.type)) {
            if (purchase.c().equals(params.sku)) {
                return 7;
            }
        }
        for (Purchase purchase : paidFor) {
            if (purchase.c().equals(params.sku)) {
                paidFor.remove(purchase);
                purchases(owned, params.type).add(purchase);
                purchases(history, params.type).add(purchase);
                purchasesUpdatedListener.onPurchasesUpdated(0, Collections.singletonList(purchase));
                return 0;
            }
        }
        purchasesUpdatedListener.onPurchasesUpdated(1, null);
        return 0;
    }

    /** Queries every purchase ever made of the type ("inapp" or "subs"), consumed ones too. */
    public void a(String type, v listener) {
        // Gives every purchase ever made, while the library's history gives only the latest
        // purchase of each product.
        listener.onPurchaseHistoryResponse(0, new ArrayList<>(purchases(history, type)));
    }

    /** Queries the purchases of the type that are owned now. */
    public Purchase.PurchasesResult b(String type) {
        return new Purchase.PurchasesResult(0, new ArrayList<>(purchases(owned, type)));
    }

    /** Consumes an owned in-app purchase by its token; 8 (item not owned) when none has it. */
    public void a(String purchaseToken, ConsumeResponseListener listener) {
        // Consumes at once, while the library's consume answers asynchronously.
        List<Purchase> ownedInapp = purchases(owned, "inapp");
        for (Purchase purchase : ownedInapp) {
            if (purchase.e().equals(purchaseToken)) {
                ownedInapp.remove(purchase);
                listener.onConsumeResponse(0, purchaseToken);
                return;
            }
        }
        listener.onConsumeResponse(8, purchaseToken);
    }

    private static List<Purchase> purchases(Map<String, List<Purchase>> byType, String type) {
        List<Purchase> list = byType.get(type);
        if (list == null) {
            list = new ArrayList<>();
            byType.put(type, list);
        }
        return list;
    }

    /** For tests: the client the app built last. */
    public static BillingClient lastBuilt() {
        return lastBuilt;
    }

    /** For tests: the store offers these product details. */
    public void offer(SkuDetails skuDetails) {
        offered.add(skuDetails);
    }

    /** For tests: the next billing flow for this purchase's product goes through with it. */
    public void payFor(Purchase purchase) {
        paidFor.add(purchase);
    }
}
