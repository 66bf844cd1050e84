package com.welrevio.client.api.callback;

/**
 * Passed with a challenge-room request to the channel. The code hands it on but calls none of its methods.
 */
public interface RequestChallengeCallback {
}
