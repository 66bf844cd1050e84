package com.welrevio.client.api.callback;

/**
 * Passed with a request to show the achievements. The code hands it on but calls none of its methods.
 */
public interface ShowAchivementCallback {
}
