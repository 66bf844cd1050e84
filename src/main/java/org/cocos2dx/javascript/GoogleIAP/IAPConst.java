/*
 * Lists the products in three parallel arrays that share one index, so a product is added or
 * removed at the same position in all three.
 */
package org.cocos2dx.javascript.GoogleIAP;

/**
 * The products the game sells, one index per product: its name in the game, its id in the store
 * and its type (0 consumable, 1 non-consumable, 2 subscription).
 */
public class IAPConst {
    /**
     * The app's base64 RSA public key from the store. Empty: the purchase's JSON and signature go
     * to the game, which verifies them itself.
     */
    public static final String apiKey = "";

    public static final String[] items = {"coin_pack", "remove_ads", "vip_pass"};
    public static final String[] itemIDs = {
            "com.pop.bubbleshooter.globalbattle.coin_pack",
            "com.pop.bubbleshooter.globalbattle.remove_ads",
            "com.pop.bubbleshooter.globalbattle.vip_pass"};
    /**
     * Index 1, for example, is remove_ads, with its store id at itemIDs[1] and type 1.
     */
    public static final int[] itemTypes = {0, 1, 2};
}
