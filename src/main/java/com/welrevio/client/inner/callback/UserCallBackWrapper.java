/*
 * Fans each account result out to a list of data monitors, then forwards it unchanged to the
 * wrapped callback. The list is kept by reference rather than copied, so its owner's changes take
 * effect on the next result. An exception from a monitor skips the remaining monitors and the
 * game's callback. A null callback or list fails with a NullPointerException at the first result.
 */
package com.welrevio.client.inner.callback;

import com.welrevio.client.api.callback.UserCallBack;
import com.welrevio.client.inner.SGDataMonitor;

import java.util.List;

/**
 * The UserCallBack that the channel reports to. Each result goes first to every data monitor and
 * then to the game's own UserCallBack.
 */
public class UserCallBackWrapper implements UserCallBack {

    private final UserCallBack userCallBack;

    private final List<SGDataMonitor> dataMonitors;

    public UserCallBackWrapper(UserCallBack userCallBack, List<SGDataMonitor> dataMonitors) {
        this.userCallBack = userCallBack;
        this.dataMonitors = dataMonitors;
    }

    /**
     * Every method follows this order: the monitors in list order first, the game's callback last.
     */
    @Override
    public void onInitSuccess(int statusCode, String sdkAppId, String msg) {
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onInitSuccess(statusCode, sdkAppId, msg);
        }
        userCallBack.onInitSuccess(statusCode, sdkAppId, msg);
    }

    @Override
    public void onInitFail(int statusCode, String sdkAppId, String msg) {
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onInitFail(statusCode, sdkAppId, msg);
        }
        userCallBack.onInitFail(statusCode, sdkAppId, msg);
    }

    @Override
    public void onLoginSuccess(int statusCode, String msg) {
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onLoginSuccess(statusCode, msg);
        }
        userCallBack.onLoginSuccess(statusCode, msg);
    }

    @Override
    public void onLoginFail(int statusCode, String sdkAppId, String msg) {
        // sdkAppId is passed to both sides untouched.
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onLoginFail(statusCode, sdkAppId, msg);
        }
        userCallBack.onLoginFail(statusCode, sdkAppId, msg);
    }

    @Override
    public void onLoginCancel(int statusCode, String msg) {
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onLoginCancel(statusCode, msg);
        }
        userCallBack.onLoginCancel(statusCode, msg);
    }

    @Override
    public void onLogoutFinish(int statusCode, String msg) {
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onLogoutFinish(statusCode, msg);
        }
        userCallBack.onLogoutFinish(statusCode, msg);
    }

    /**
     * The data monitors have no counterpart for the channel's login info; only the game hears it.
     */
    @Override
    public void onLoginChannleInfo(int statusCode, String msg) {
        userCallBack.onLoginChannleInfo(statusCode, msg);
    }
}
