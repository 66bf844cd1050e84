/**
 * STAND-IN for Vungle's start callback.
 */
package com.vungle.warren;

public interface InitCallback {
    void onSuccess();

    void onError(int errorCode, String message);
}
