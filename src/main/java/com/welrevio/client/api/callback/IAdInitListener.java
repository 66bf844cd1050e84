/*
 * A listener interface with one success method and one failure method for ad network init.
 */
package com.welrevio.client.api.callback;

/**
 * Receives the outcome of an ad network's init; a failure comes with a code and a message.
 */
public interface IAdInitListener {
    void onInitSuccess();
    void onInitFaiel(int errCode, String errMsg);
}
