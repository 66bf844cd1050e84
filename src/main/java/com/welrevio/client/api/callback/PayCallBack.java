package com.welrevio.client.api.callback;

/**
 * Passed with a pay request to the channel. The code hands it on but calls none of its methods.
 */
public interface PayCallBack {
}
