/*
 * STAND-IN for the store's billing client: the parameters of a billing flow (the product id and
 * its type), under the names the game's IAP code calls.
 */
package com.android.billingclient.api;

public class BillingFlowParams {
    final String sku;
    final String type;

    private BillingFlowParams(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public static Builder i() {
        return new Builder();
    }

    public static class Builder {
        private String sku;
        private String type;

        /** Sets the product id. */
        public Builder a(String sku) {
            this.sku = sku;
            return this;
        }

        /** Sets the product type ("inapp" or "subs"). */
        public Builder b(String type) {
            this.type = type;
            return this;
        }

        public BillingFlowParams a() {
            return new BillingFlowParams(sku, type);
        }
    }
}
