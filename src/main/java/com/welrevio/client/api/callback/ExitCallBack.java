/*
 * A single-method callback interface that the game implements for exit requests.
 */
package com.welrevio.client.api.callback;

/**
 * Receives the answer to an exit request. onNoChannelExiter means the channel has no exit dialog
 * of its own, so the game handles the exit itself.
 */
public interface ExitCallBack {
    void onNoChannelExiter();
}
