/*
 * Callback interface reporting the outcome of init, login, logout and login channel steps, each
 * with an integer status code and message text.
 */
package com.welrevio.client.api.callback;

public interface UserCallBack {
    void onInitSuccess(int statusCode, String sdkAppId, String msg);
    void onInitFail(int statusCode, String sdkAppId, String msg);
    void onLoginSuccess(int statusCode, String msg);
    void onLoginFail(int statusCode, String sdkAppId, String msg);
    void onLoginCancel(int statusCode, String msg);
    void onLogoutFinish(int statusCode, String msg);
    void onLoginChannleInfo(int statusCode, String msg);
}
