/*
 * STAND-IN for the store's billing client: the listener that hears a product details query.
 */
package com.android.billingclient.api;

import java.util.List;

public interface w {
    void onSkuDetailsResponse(int resultCode, List<SkuDetails> skuDetailList);
}
