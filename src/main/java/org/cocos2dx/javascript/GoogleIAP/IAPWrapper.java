/*
 * Turns IAP results into JavaScript calls on the game's IAPWrapper object. Each method builds the
 * argument list, quoting strings with JSONObject.quote so they arrive as JavaScript string
 * literals, and tellGame evaluates the call. The long onPayResult packs a purchase into a JSON
 * object and sends it as the message of the short one.
 */
package org.cocos2dx.javascript.GoogleIAP;

import android.util.Log;

import com.android.billingclient.api.SkuDetails;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the game what the IAP plugin heard, through the engine's JavaScript bridge: each call
 * becomes IAPWrapper.&lt;name&gt;(...) on the game's side, strings passed as JavaScript strings.
 * Result codes: 0 paid, 1 failed, 2 canceled, 3 restored.
 */
public class IAPWrapper {
    private static final String TAG = "IAPWrapper";
    private static List<SkuDetails> skuDetailsList = new ArrayList<SkuDetails>();

    public static void onPayResult(InterfaceIAP iap, int ret, String msg) {
        Log.d(TAG, "onPayResult from IAP " + iap.getVersion() + ":" + ret + " " + msg);
        // For example, onPayResult(iap, 2, "canceled") evaluates
        // IAPWrapper.onPayResult(2,"canceled").
        tellGame("onPayResult", ret + "," + JSONObject.quote(msg));
    }

    public static void onPayResult(InterfaceIAP iap, int ret, String sku, String originalJson, String signature, String orderId) {
        JSONObject info = new JSONObject();
        try {
            info.put("sku", sku);
            info.put("originalJson", originalJson);
            info.put("signature", signature);
            info.put("orderId", orderId);
        } catch (JSONException e) {
            // A failed put is only logged, and the fields put so far are still sent.
            Log.w(TAG, e.toString());
        }
        // The game gets the JSON text as a quoted string and must parse it itself.
        onPayResult(iap, ret, info.toString());
    }

    public static void onRestoreComplete(boolean ok, String msg) {
        // ok is spliced in as the literal true or false.
        tellGame("onRestoreComplete", ok + "," + JSONObject.quote(msg));
    }

    public static void onPurchaseHistory(String history) {
        tellGame("onPurchaseHistory", JSONObject.quote(history));
    }

    /**
     * Keeps the store's latest product details on the Java side.
     */
    public static void returnSkuDetails(List<SkuDetails> list) {
        // The list is copied, so later changes to the caller's list do not reach the kept one.
        skuDetailsList = new ArrayList<SkuDetails>(list);
        Log.d(TAG, "sku details:" + skuDetailsList.size());
    }

    public static void onRequestResult(InterfaceIAP iap, int ret, String msg, String products) {
        Log.d(TAG, "onRequestResult from IAP " + iap.getVersion() + ":" + ret + " " + msg);
        tellGame("onRequestResult", ret + "," + JSONObject.quote(msg) + "," + JSONObject.quote(products));
    }

    private static void tellGame(String function, String args) {
        Cocos2dxJavascriptJavaBridge.evalString("IAPWrapper." + function + "(" + args + ")");
    }
}
