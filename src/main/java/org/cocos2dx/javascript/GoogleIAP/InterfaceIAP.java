/*
 * The calls the game makes on a purchase plugin; getVersion labels the plugin in IAPWrapper's
 * logs.
 */
package org.cocos2dx.javascript.GoogleIAP;

/**
 * What the game asks of an in-app purchase plugin.
 */
public interface InterfaceIAP {
    void initIAP();

    void requestProducts();

    void purchase(String productID);

    void restorePurchase();

    String getVersion();
}
