/*
 * Runs the game's IAP client under Robolectric against the BillingClient in the stubs folder,
 * which answers at once on the test thread, and checks the JavaScript calls the client makes. Each
 * test builds an activity, an IABBillingClient and its initIAP, then takes the billing client just
 * built. That billing client is used to offer products and to pay for purchases before the IAP
 * client asks for them. One payFor lets exactly one billing flow for that product go through. The
 * told helpers parse each evaluated call back into its arguments.
 */
package org.cocos2dx.javascript.GoogleIAP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The IAP client as the game's activity makes it, over the billing client stand-in, with what the
 * game is told read back from the JavaScript bridge stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class IABBillingClientTest {
    /**
     * Ids are taken by position; the tests treat index 0 as consumable and 1 and 2 as never
     * consumed, with 2 bought as a subscription.
     */
    private static final String COINS = IAPConst.itemIDs[0];
    private static final String NO_ADS = IAPConst.itemIDs[1];
    private static final String VIP = IAPConst.itemIDs[2];

    /**
     * Every JavaScript string the bridge was asked to evaluate, in order; setUp clears it so a
     * test sees only calls made from its own setUp on.
     */
    private final List<String> told = Cocos2dxJavascriptJavaBridge.evaluated();
    private IABBillingClient client;
    private BillingClient store;

    @Before
    public void setUp() {
        told.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        client = new IABBillingClient(activity);
        client.initIAP();
        // Read after initIAP because the tests rely on the IAP client having built its
        // BillingClient by then, and lastBuilt returns the most recently constructed one.
        store = BillingClient.lastBuilt();
    }

    /**
     * Order id and signature derive from the token: purchase(NO_ADS, "t1", 1) has order id
     * "order-t1" and signature "signature-t1".
     */
    private static Purchase purchase(String sku, String token, long time) throws Exception {
        return new Purchase(new JSONObject().put("orderId", "order-" + token).put("productId", sku)
                .put("purchaseToken", token).put("purchaseTime", time).toString(), "signature-" + token);
    }

    /** The arguments of the told call at index, which must be IAPWrapper.function(...). */
    private JSONArray told(int index, String function) throws Exception {
        String js = told.get(index);
        String prefix = "IAPWrapper." + function + "(";
        assertTrue(js, js.startsWith(prefix));
        // Drops the prefix and the closing parenthesis and wraps the rest in brackets, so
        // IAPWrapper.onPayResult(1,"x") parses as [1,"x"]; this only works while every argument is
        // written as a JSON literal.
        return new JSONArray("[" + js.substring(prefix.length(), js.length() - 1) + "]");
    }

    private void assertPayResult(int index, int code, String message) throws Exception {
        // Fails as well if the call has more than two arguments; org.json parses a small whole
        // number as Integer, so it compares equal to code.
        assertEquals(Arrays.asList(code, message), toList(told(index, "onPayResult")));
    }

    private static List<Object> toList(JSONArray array) throws Exception {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.get(i));
        }
        return list;
    }

    private List<String> ownedSkus(String type) {
        List<String> skus = new ArrayList<>();
        // The store's currently owned purchases of the type, in the order they were bought; a
        // consumed one no longer appears.
        for (Purchase purchase : store.b(type).b()) {
            skus.add(purchase.c());
        }
        return skus;
    }

    @Test
    public void setUpConnectsAndProductsOfBothTypesReachTheGame() throws Exception {
        // Empty means setup succeeded, and the BillingClient here always answers setup with 0.
        assertEquals("", client.getInitializedErrMsg());
        store.offer(new SkuDetails(COINS, "inapp", "Coins", "500 coins", "$0.99", 990000, "USD"));
        store.offer(new SkuDetails(VIP, "subs", "VIP", "VIP pass", "€4.49", 4490000, "EUR"));
        client.requestProducts();

        // One call carries both the inapp and the subs products, inapp first, and initIAP itself
        // tells the game nothing.
        assertEquals(1, told.size());
        JSONArray args = told(0, "onRequestResult");
        assertEquals(0, args.getInt(0));
        JSONArray products = new JSONArray(args.getString(2));
        assertEquals(2, products.length());
        JSONObject coins = products.getJSONObject(0);
        assertEquals(COINS, coins.getString("id"));
        assertEquals("Coins", coins.getString("title"));
        assertEquals("500 coins", coins.getString("desc"));
        assertEquals("$0.99", coins.getString("price"));
        assertEquals("USD", coins.getString("currencyCode"));
        // priceValue is micros over a million: 990000 gives 0.99 and 4490000 gives 4.49.
        assertEquals(0.99, coins.getDouble("priceValue"), 1e-9);
        assertEquals(VIP, products.getJSONObject(1).getString("id"));
        assertEquals(4.49, products.getJSONObject(1).getDouble("priceValue"), 1e-9);
    }

    @Test
    public void aPaidPurchaseIsReportedWithItsDetails() throws Exception {
        store.payFor(purchase(NO_ADS, "t1", 1));
        // The name remove_ads is expected to resolve to NO_ADS; the flow was paid for, so the
        // store reports result 0 with this purchase.
        client.purchaseByName("remove_ads");
        JSONArray args = told(0, "onPayResult");
        assertEquals(0, args.getInt(0));
        JSONObject info = new JSONObject(args.getString(1));
        assertEquals(NO_ADS, info.getString("sku"));
        assertEquals(purchase(NO_ADS, "t1", 1).g(), info.getString("originalJson"));
        assertEquals("signature-t1", info.getString("signature"));
        assertEquals("order-t1", info.getString("orderId"));
        assertEquals(1, told.size());
    }

    @Test
    public void restoreReportsEachKeptPurchaseOldestFirstThenCompletes() throws Exception {
        store.payFor(purchase(NO_ADS, "t1", 2000));
        store.payFor(purchase(VIP, "t2", 1000));
        store.payFor(purchase(COINS, "t3", 500));
        client.purchase(NO_ADS);
        client.purchase(VIP);
        // Auto-consume is on by default, so COINS is consumed after its purchase and only NO_ADS
        // and VIP stay owned.
        client.purchase(COINS);
        told.clear();

        client.restorePurchase();
        assertEquals(3, told.size());
        // Code 3 marks a restored purchase; VIP (time 1000) comes before NO_ADS (2000) though
        // bought later, and COINS (500) is absent because it was consumed.
        assertEquals(3, told(0, "onPayResult").getInt(0));
        assertEquals(VIP, new JSONObject(told(0, "onPayResult").getString(1)).getString("sku"));
        assertEquals(NO_ADS, new JSONObject(told(1, "onPayResult").getString(1)).getString("sku"));
        assertEquals(Arrays.asList(true, ""), toList(told(2, "onRestoreComplete")));
    }

    @Test
    public void historyMergesOwnedAndPastPurchasesWithoutDuplicates() throws Exception {
        store.payFor(purchase(COINS, "t1", 1));
        store.payFor(purchase(NO_ADS, "t2", 2));
        store.payFor(purchase(VIP, "t3", 3));
        client.purchase(COINS);
        client.purchase(NO_ADS);
        client.purchase(VIP);
        told.clear();

        // The store's history holds t1, t2 and t3 while NO_ADS and VIP are also owned, so a merge
        // that kept duplicates would list t2 and t3 twice.
        client.getPurchaseHistory();
        assertEquals(1, told.size());
        JSONArray history = new JSONObject(told(0, "onPurchaseHistory").getString(0)).getJSONArray("purchaseHistory");
        List<String> tokens = new ArrayList<>();
        for (int i = 0; i < history.length(); i++) {
            tokens.add(history.getJSONObject(i).getString("purchaseToken"));
        }
        tokens.sort(null);
        assertEquals(Arrays.asList("t1", "t2", "t3"), tokens);
    }

    @Test
    public void consumeProductByNameOrId() throws Exception {
        // With auto-consume off, COINS stays owned after purchase, so consumeProduct has something
        // to consume.
        client.setAutoConsume(false);
        store.payFor(purchase(COINS, "t1", 1));
        client.purchase(COINS);
        assertEquals(Arrays.asList(COINS), ownedSkus("inapp"));
        // The name coin_pack is expected to resolve to COINS, the same as passing its id below.
        client.consumeProduct("coin_pack");
        assertEquals(Arrays.asList(), ownedSkus("inapp"));

        // The first payFor was used up by the first flow, so the second purchase needs its own.
        store.payFor(purchase(COINS, "t2", 2));
        client.purchase(COINS);
        client.consumeProduct(COINS);
        assertEquals(Arrays.asList(), ownedSkus("inapp"));
    }

    @Test
    public void onlyConsumablesAreConsumedAndAnOwnedOneIsConsumedOnTheNextPurchase() throws Exception {
        store.payFor(purchase(COINS, "t1", 1));
        store.payFor(purchase(NO_ADS, "t2", 2));
        store.payFor(purchase(VIP, "t3", 3));
        client.purchase(COINS);
        client.purchase(NO_ADS);
        client.purchase(VIP);
        client.consumeProduct(NO_ADS);
        // Consuming NO_ADS changes nothing: it stays owned, as does the VIP subscription.
        assertEquals(Arrays.asList(NO_ADS), ownedSkus("inapp"));
        assertEquals(Arrays.asList(VIP), ownedSkus("subs"));
        told.clear();

        client.purchase(NO_ADS);
        // For an owned product launchBillingFlow returns 7 without a purchases update, and the
        // game hears failure 1 with that code's description.
        assertPayResult(0, 1, "7 item already owned");
        assertEquals(Arrays.asList(NO_ADS), ownedSkus("inapp"));

        client.setAutoConsume(false);
        store.payFor(purchase(COINS, "t4", 4));
        client.purchase(COINS);
        client.setAutoConsume(true);
        told.clear();
        // With auto-consume back on, a further COINS purchase is still refused as owned, yet
        // afterwards COINS is no longer owned.
        client.purchase(COINS);
        assertPayResult(0, 1, "7 item already owned");
        assertEquals(Arrays.asList(NO_ADS), ownedSkus("inapp"));
    }

    @Test
    public void errorsAreToldByTheirCodesDescription() {
        assertEquals("", client.getDescriptionOfError(0));
        assertEquals("1 user canceled", client.getDescriptionOfError(1));
        assertEquals("3 billing unavailable", client.getDescriptionOfError(3));
        assertEquals("8 item not owned", client.getDescriptionOfError(8));
        assertEquals("-1 service disconnected", client.getDescriptionOfError(-1));
        assertEquals("-2 feature not support", client.getDescriptionOfError(-2));
        // A code without its own text falls back to the number followed by "error".
        assertEquals("12 error", client.getDescriptionOfError(12));

        // A setup result other than 0 is kept as the initialization error, in the same description
        // form.
        new BillingSetupListener(client).onBillingSetupFinished(3);
        assertEquals("3 billing unavailable", client.getInitializedErrMsg());
    }

    @Test
    public void aPurchaseWhoseSignatureDoesNotVerifyIsNotReportedPaid() throws Exception {
        // The configured key is empty, and the first check runs with it and must fail.
        assertEquals("", IAPConst.apiKey);
        Purchase purchase = purchase(NO_ADS, "t1", 1);
        Security.verifyPurchase(IAPConst.apiKey, purchase.g(), purchase.h(), new SignatureVerifyCallback(client, purchase));
        assertPayResult(0, 1, "purchase verify failed");

        // The second check uses a real 1024-bit RSA key and a 128-byte signature, the length such
        // a key signs with, that the key never made.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        String publicKey = Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP);
        String forged = Base64.encodeToString(new byte[128], Base64.NO_WRAP);
        Security.verifyPurchase(publicKey, purchase.g(), forged, new SignatureVerifyCallback(client, purchase));
        assertPayResult(1, 1, "purchase verify failed");
        // Each failure is told once, and neither purchase is reported as paid.
        assertEquals(2, told.size());
    }
}
