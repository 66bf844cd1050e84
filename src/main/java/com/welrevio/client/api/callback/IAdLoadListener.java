/*
 * A listener interface that reports each ad load as loaded or failed, naming the platform.
 */
package com.welrevio.client.api.callback;

/**
 * Receives the outcome of one ad load, each with the name of the platform that answered.
 */
public interface IAdLoadListener {
    void onAdLoaded(String platformName);
    void onAdFailedToLoad(int errCode, String platformName);
}
