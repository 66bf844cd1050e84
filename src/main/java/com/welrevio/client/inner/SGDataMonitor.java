/*
 * Declares every callback a data monitor class must implement. ProjectManager builds each one
 * through a no-argument constructor and casts it to this type, so a class without such a
 * constructor, or one that does not implement this interface, is logged and skipped. All methods
 * are abstract, so an implementation must supply each of them, even as an empty body. They cover
 * account results, payments, virtual currency, missions and events, game flow, and lifecycle hooks
 * that take an Activity or a Context.
 */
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

    /**
     * UserCallBackWrapper calls this and the other account methods before the game's own callback,
     * so an exception thrown here keeps the game from hearing the result.
     */
    void onLoginSuccess(int code, String message);

    void onLoginFail(int code, String sdkAppId, String message);

    void onLoginCancel(int code, String message);

    void onLogoutFinish(int code, String message);

    /**
     * The pay methods all carry an order id; onPayFinish gets only that id, the one field PayInfo
     * holds.
     */
    void onPay(Activity activity, String message, String orderId);

    void onPaySuccess(String message, String orderId);

    void onPayFail(String uid, String orderId);

    void onPayOthers(String uid, String orderId);

    void onPayProgress(String uid, String orderId);

    void onPayFinish(String orderId);

    void onPayCancel(String uid, String orderId);

    /**
     * These onVirtal methods and the onVirtual methods below are separate methods, and both sets
     * must be implemented.
     */
    void onVirtalCurrencyPurchase(String currency, int amount, String type);

    void onVirtalCurrencyPurchase(String currency, int amount, String type, String extra);

    void onVirtalCurrencyConsume(String id, String currency, int amount, String extra);

    /**
     * The role-based form gives the amount together with the currency type and the running total.
     */
    void onVirtualCurrencyPurchase(String roleId, int amount, String virtualCurrencyType, int virtualCurrencyTotal, String gameTradeNo);

    void onVirtualCurrencyConsume(String roleId, int amount, String virtualCurrencyType, int virtualCurrencyTotal, String itemName, int itemNum, String itemType);

    /**
     * Three overloads share this name and differ only by parameter list, so arguments in the wrong
     * order can select another overload or fail to compile.
     */
    void onVirtualCurrencyReward(String currency, String extra, int amount, String type, String name);

    void onVirtualCurrencyReward(String roleId, int amount, String virtualCurrencyType, int virtualCurrencyTotal, String gainChannel, String gainChannelType, String gameTradeNo);

    void onVirtualCurrencyReward(String name, String type, int amount, String extra);

    /**
     * eventBody arrives as a JSONObject, and eventVal as an int.
     */
    void onEvent(String roleId, String eventId, String eventCatalog, int eventVal, JSONObject eventBody);

    /**
     * Each mission event has a form with only strings and a role-based form that adds the attempt
     * count and the role's current power.
     */
    void onMissionBegin(String id, String mapName, String info, String level);

    void onMissionBegin(String roleId, String missionId, String missionName, int doMissionTimes, int roleCurrentPower, String customParams);

    void onMissionFail(String id, String mapName, String info, String level);

    void onMissionFail(String roleId, String missionId, String missionName, int doMissionTimes, int roleCurrentPower, String customParams);

    void onMissionSuccess(String id, String mapName, String info, String level);

    void onMissionSuccess(String roleId, String missionId, String missionName, int doMissionTimes, int roleCurrentPower, String customParams);

    void onNewUserMission(String roleId);

    void onGameLoadConfig();

    void onGameLoadResource();

    void onEnterGame(String message, String roleId);

    void onCreateRole(String message, String roleId);

    void onRoleLevelUp(String message, String roleId);

    /**
     * Has the same name as ExitCallBack's method, for the case where the channel has no exit
     * dialog.
     */
    void onNoChannelExiter();

    void doExit();

    void onCloseAnnouncement();

    void onOpenAnnouncement();

    void onPublicFunCodeUse(String roleId, String funCode, String funCodeDesc, String funCodeType, String funCodeBatchId);

    void onPrivateFunCodeUse(String roleId, String funCode, String funCodeDesc, String funCodeType, String funCodeBatchId);

    /**
     * The application-level hooks take a Context; the activity hooks below take the Activity.
     */
    void onApplicationCreate(Context context);

    void onApplicationAttachBaseContext(Context context);

    void onCreate(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    /**
     * Mirrors the Activity callback's parameters, with the activity put first.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void login(Activity activity, String customParams);

    void logout(Activity activity, String customParams);

    void addCommonAttribute(String key, String value);

    void setPingServer(String serverIp);

    /**
     * UserCallBackWrapper passes the sdk app id here and to onLoginFail, but not to
     * onLoginSuccess.
     */
    void onInitSuccess(int code, String sdkAppId, String message);

    void onInitFail(int code, String sdkAppId, String message);
}
