/*
 * STAND-IN for the store's billing client: the details of one product as the store offers it,
 * under the names the game's IAP code calls. The values are the ones it is made with.
 */
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    final String type;
    private final String title;
    private final String description;
    private final String price;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    /**
     * Made from separate values here, while the library's SkuDetails is made from the store's JSON
     * string and reads every value from it.
     */
    public SkuDetails(String sku, String type, String title, String description, String price,
                      long priceAmountMicros, String priceCurrencyCode) {
        this.sku = sku;
        this.type = type;
        this.title = title;
        this.description = description;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    /** The product id. */
    public String a() {
        return sku;
    }

    /** The formatted price. */
    public String c() {
        return price;
    }

    /** The price in micros. */
    public long d() {
        return priceAmountMicros;
    }

    /** The price's currency code. */
    public String e() {
        return priceCurrencyCode;
    }

    /** The title. */
    public String f() {
        return title;
    }

    /** The description. */
    public String g() {
        return description;
    }
}
