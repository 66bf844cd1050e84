package com.welrevio.client.api.callback;

/**
 * Passed with an achievement progress update. The code hands it on but calls none of its methods.
 */
public interface UpdateAchivementCallback {
}
