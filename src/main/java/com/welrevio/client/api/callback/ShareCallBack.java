package com.welrevio.client.api.callback;

/**
 * Passed with a share request to the channel. The code hands it on but calls none of its methods.
 */
public interface ShareCallBack {
}
