package com.welrevio.client.inner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * A data monitor that the Project tells of the game's data events, the account results (through
 * UserCallBackWrapper) and the application and activity lifecycle. The Project creates one for each
 * class named in the settings (SgDataMonitors).
 */
public interface SGDataMonitor {

    void onLoginSuccess(int code, String message);

    void onLoginFail(int code, String message, String orderId);

    void onLoginCancel(int code, String message);

    void onLogoutFinish(int code, String message);

    void onPay(Activity activity, String message, String orderId);

    void onPaySuccess(String message, String orderId);

    void onPayFail(String uid, String orderId);

    void onPayOthers(String uid, String orderId);

    void onPayProgress(String uid, String orderId);

    void onPayFinish(String orderId);

    void onPayCancel(String uid, String orderId);

    void onVirtalCurrencyPurchase(String currency, int amount, String type);

    void onVirtalCurrencyPurchase(String currency, int amount, String type, String extra);

    void onVirtalCurrencyConsume(String id, String currency, int amount, String extra);

    void onVirtualCurrencyPurchase(String item, int amount, String currency, int type, String extra);

    void onVirtualCurrencyConsume(String id, int type, String name, int amount, String currency, int balance, String extra);

    void onVirtualCurrencyReward(String currency, String extra, int amount, String type, String name);

    void onVirtualCurrencyReward(String name, int type, String item, int amount, String currency, String extra, String id);

    void onVirtualCurrencyReward(String name, String type, int amount, String extra);

    void onEvent(String id, String tag, String extra, int amount, JSONObject json);

    void onMissionBegin(String id, String mapName, String info, String level);

    void onMissionBegin(String id, String mapName, String info, int level, int failCount, String failReason);

    void onMissionFail(String id, String mapName, String info, String level);

    void onMissionFail(String id, String mapName, String info, int level, int failCount, String failReason);

    void onMissionSuccess(String id, String mapName, String info, String level);

    void onMissionSuccess(String id, String mapName, String info, int level, int failCount, String failReason);

    void onNewUserMission(String id);

    void onGameLoadConfig();

    void onGameLoadResource();

    void onEnterGame(String message, String orderId);

    void onCreateRole(String message, String orderId);

    void onRoleLevelUp(String message, String orderId);

    void onNoChannelExiter();

    void doExit();

    void onCloseAnnouncement();

    void onOpenAnnouncement();

    void onPublicFunCodeUse(String id, String userId, String gameId, String channel, String extra);

    void onPrivateFunCodeUse(String code, String gameId, String userId, String channel, String id);

    void onApplicationCreate(Context context);

    void onApplicationAttachBaseContext(Context context);

    void onCreate(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void login(Activity activity, String message);

    void logout(Activity activity, String message);

    void addCommonAttribute(String key, String value);

    void setPingServer(String serverIp);

    void onInitSuccess(int code, String message, String detail);

    void onInitFail(int code, String message, String detail);
}
