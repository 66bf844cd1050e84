/*
 * Turns Security's answer into a pay result for one purchase: code 0 with the purchase's data, or
 * code 1 with a message.
 */
package org.cocos2dx.javascript.GoogleIAP;

import com.android.billingclient.api.Purchase;

/**
 * Hears Security's answer for one purchase: only a verified purchase is reported paid.
 */
final class SignatureVerifyCallback {
    private final IABBillingClient client;
    private final Purchase purchase;

    SignatureVerifyCallback(IABBillingClient client, Purchase purchase) {
        this.client = client;
        this.purchase = purchase;
    }

    void onVerifyResult(boolean verified) {
        if (verified) {
            // client is passed as the InterfaceIAP, which IAPWrapper logs by its version.
            IAPWrapper.onPayResult(client, 0, purchase.c(), purchase.g(), purchase.h(), purchase.a());
        } else {
            IAPWrapper.onPayResult(client, 1, "purchase verify failed");
        }
    }
}
