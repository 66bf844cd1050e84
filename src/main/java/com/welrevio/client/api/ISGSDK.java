/*
 * Declares every non-ad call the game makes on the SDK. These cover Activity and Application
 * lifecycle forwarding, account and payment, questionnaires, announcements and web pages, invites,
 * challenges, achievements and shares, and data events keyed by a RoleInfo. Project implements it,
 * sending account and channel calls to its SGChannel and data events to its data monitors, so the
 * game needs only this interface.
 */
package com.welrevio.client.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.welrevio.client.api.callback.AnnounceCallback;
import com.welrevio.client.api.callback.ExitCallBack;
import com.welrevio.client.api.callback.InviteCallback;
import com.welrevio.client.api.callback.PayCallBack;
import com.welrevio.client.api.callback.QuestionnaireCallBack;
import com.welrevio.client.api.callback.RealNameCallback;
import com.welrevio.client.api.callback.RequestChallengeCallback;
import com.welrevio.client.api.callback.SGGenericCallBack;
import com.welrevio.client.api.callback.ShareCallBack;
import com.welrevio.client.api.callback.ShowAchivementCallback;
import com.welrevio.client.api.callback.UpdateAchivementCallback;
import com.welrevio.client.api.callback.UserCallBack;
import com.welrevio.client.api.entity.AchivementInfo;
import com.welrevio.client.api.entity.InviteInfo;
import com.welrevio.client.api.entity.PayInfo;
import com.welrevio.client.api.entity.QuestInfo;
import com.welrevio.client.api.entity.RequestChallengeInfo;
import com.welrevio.client.api.entity.RoleInfo;
import com.welrevio.client.api.entity.ShareInfo;

import org.json.JSONObject;

/**
 * The channel SDK's calls other than the ads: lifecycle, account, pay, exit, data events and the
 * other channel calls. WELREVIO implements it over its Project.
 */
public interface ISGSDK {

    /**
     * A generic call by function name; Project returns whatever the channel's handleOpenCall
     * returns for func, obj, callBack and customParams.
     */
    Object callSGMethod(String func, Object obj, SGGenericCallBack callBack, String customParams);

    /**
     * Project stores the activity for later shares, forwards the call to the channel, calls
     * initAdid on the ad API and then tells every data monitor.
     */
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onDestroy(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    /**
     * In Project, onStart starts the heartbeat and onStop stops it, while onRestart only forwards.
     */
    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onStop(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * In Project this goes only to the channel; the data monitors and the ads never see permission
     * results.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * Returns the channel's answer; in Project this path skips the data monitors, unlike
     * onActivityResult.
     */
    boolean onActivityResultWithPropagationStopRet(Activity activity, int requestCode, int resultCode, Intent data);

    void onBackPressed(Activity activity);

    boolean onKeyDown(Activity activity, int keyCode, KeyEvent event);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onSaveInstanceState(Activity activity, Bundle outState);

    /**
     * Project starts the heartbeat here as well as in onStart.
     */
    void onApplicationCreate(Context context);

    void onApplicationAttachBaseContext(Context context);

    /**
     * Only the channel hears of termination in Project.
     */
    void onApplicationTerminate(Context context);

    void openAnnounce(Activity activity, AnnounceCallback announceCallback, String customParams);

    void initQuestionnaire(Activity activity, QuestionnaireCallBack callBack);

    void openSgQuestionnaire(Activity activity, int resId, int estId, String customParams);

    void refreshQuestionnaire(RoleInfo roleInfo, String userId, String extra, String customParams);

    void refreshQuestionnaireByQuestInfo(RoleInfo roleInfo, QuestInfo questInfo);

    /**
     * One of two openWebActivity overloads. This one takes a Context with a button name, icon and
     * type; the other takes an Activity with only a url.
     */
    void openWebActivity(Context context, String buttonName, String buttonIcon, String type, String url, String customParams);

    void invite(InviteInfo inviteInfo, InviteCallback inviteCallback);

    void requestChallenge(RequestChallengeInfo requestChallengeInfo, RequestChallengeCallback requestChallengeCallback);

    void updateAchivement(AchivementInfo achivementInfo, UpdateAchivementCallback updateAchivementCallback);

    void showAchivement(ShowAchivementCallback showAchivementCallback, String extJsonParams);

    /**
     * Mission events take the whole RoleInfo; Project passes it to the channel and only its role
     * id to each data monitor.
     */
    void onMissionBegin(RoleInfo roleInfo, String missionId, String missionName, int doMissionTimes, int roleCurrentPower, String customParams);

    void onMissionSuccess(RoleInfo roleInfo, String missionId, String missionName, int doMissionTimes, int roleCurrentPower, String customParams);

    void onMissionFail(RoleInfo roleInfo, String missionId, String missionName, int doMissionTimes, int roleCurrentPower, String customParams);

    /**
     * The virtual currency events go only to the data monitors, each given the role id instead of
     * the RoleInfo.
     */
    void onVirtualCurrencyPurchase(RoleInfo roleInfo, int amount, String virtualCurrencyType, int virtualCurrencyTotal, String gameTradeNo);

    void onVirtualCurrencyReward(RoleInfo roleInfo, int amount, String virtualCurrencyType, int virtualCurrencyTotal, String gainChannel, String gainChannelType, String gameTradeNo);

    void onVirtualCurrencyConsume(RoleInfo roleInfo, int amount, String virtualCurrencyType, int virtualCurrencyTotal, String itemName, int itemNum, String itemType);

    /**
     * The eventBody JSON goes unchanged to each data monitor, together with the role id.
     */
    void onEvent(RoleInfo roleInfo, String eventId, String eventCatalog, int eventVal, JSONObject eventBody);

    void setPingServer(String pingServer);

    /**
     * Project reports only the order id of the PayInfo to the data monitors.
     */
    void onPayFinish(PayInfo payInfo);

    void onGameLoadResource();

    void onGameLoadConfig();

    void onOpenAnnouncement();

    void onCloseAnnouncement();

    void onNewUserMission(RoleInfo roleInfo);

    void onPrivateFunCodeUse(RoleInfo roleInfo, String funCode, String funCodeDesc, String funCodeType, String funCodeBatchId);

    void onPublicFunCodeUse(RoleInfo roleInfo, String funCode, String funCodeDesc, String funCodeType, String funCodeBatchId);

    void addCommonAttribute(String key, String value);

    void setUserCallBack(UserCallBack userCallBack);

    /**
     * Login and logout reach the channel first and then every data monitor; pay, exit and the
     * account screens reach only the channel.
     */
    void login(Activity activity, String customParams);

    void logout(Activity activity, String customParams);

    void pay(Activity activity, PayInfo payInfo, PayCallBack payCallBack);

    void exit(Activity activity, ExitCallBack exitCallBack, String customParams);

    void releaseResource(Activity activity, String customParams);

    /**
     * In Project, hasPackedChannel is true exactly when this returns non-null.
     */
    String getChannelId();

    /**
     * The role events send the channel the RoleInfo. Each data monitor gets a JSON text of the
     * role id and level, plus the role id.
     */
    void onCreateRole(RoleInfo roleInfo);

    void onEnterGame(RoleInfo roleInfo);

    void onRoleLevelup(RoleInfo roleInfo);

    void openUserCenter(Activity activity, String customParams);

    void openWebActivity(Activity activity, String url, String customParams);

    void switchAccount(Activity activity, String customParams);

    void bindAccount(Activity activity, String customParams);

    int getUserState();

    /**
     * Project passes the name to the channel's isMethodSupported and returns its answer.
     */
    boolean isMethodSupport(String methodName);

    boolean hasPackedChannel();

    void setConfigProperties(String properties);

    void bindSGAcount(Activity activity, String loginJsonStr, String eventId);

    void getSGRealNameInfo(RealNameCallback callback);

    /**
     * Of the three share calls, only this one has no activity; Project supplies the activity last
     * created or resumed, and all three end in the channel's share.
     */
    void sgShare(ShareInfo info, ShareCallBack cb);

    void openSgShare(Activity activity, ShareInfo info, ShareCallBack cb);

    void sgShareViaChannel(Activity activity, ShareInfo info, ShareCallBack cb);
}
