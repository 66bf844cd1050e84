/*
 * A single-method callback interface through which the channel ends a pay request.
 */
package com.welrevio.client.api.callback;

/**
 * Receives the channel's answer to a pay request: a status code (200 when paid) and a message.
 */
public interface PayCallBack {
    void onPayFinish(int statusCode, String msg);
}
