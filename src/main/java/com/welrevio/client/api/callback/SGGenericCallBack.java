package com.welrevio.client.api.callback;

/**
 * Passed with a call made by function name. The code hands it on but calls none of its methods.
 */
public interface SGGenericCallBack {
}
