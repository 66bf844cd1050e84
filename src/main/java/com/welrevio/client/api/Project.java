/*
 * Fans each game call out to one SGChannel, a list of SGDataMonitor and one KSAdsApi, keeping no
 * state of its own besides the last activity. Where an event reaches several targets, the channel
 * is called before the monitors. The role is narrowed from RoleInfo to its role id, a JSON text or
 * an order id, to fit what each monitor method takes. No call catches exceptions, so a throw from
 * one target skips the targets after it.
 */
package com.welrevio.client.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.fenredor.common.util.EventUtil;
import com.welrevio.client.api.callback.AnnounceCallback;
import com.welrevio.client.api.callback.ExitCallBack;
import com.welrevio.client.api.callback.IAdLoadListener;
import com.welrevio.client.api.callback.IAdShowListener;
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
import com.welrevio.client.inner.KSAdsApi;
import com.welrevio.client.inner.ReportHeartbeatManager;
import com.welrevio.client.inner.SGChannel;
import com.welrevio.client.inner.SGDataMonitor;
import com.welrevio.client.inner.callback.UserCallBackWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One channel with its data monitors and its ad API, as ProjectManager builds it from the settings.
 * Account, pay, exit and the other channel calls go to the channel; the data events go to the
 * channel's hook where SGChannel has one and to every data monitor; the ad calls go to the ad API.
 * The lifecycle reaches all three, and the heartbeat runs from the application's creation, stopping
 * with each onStop and starting again with onStart.
 */
public class Project implements ISGSDK, ISGAd {

    /**
     * Gets the account, pay, exit and most lifecycle calls; hasPackedChannel looks at its channel
     * id.
     */
    final SGChannel channel;

    /**
     * Iterated in list order for each data event. An empty list turns those events into no-ops,
     * and the list is stored as given, so later changes to it are seen here.
     */
    final List<SGDataMonitor> dataMonitors;

    /**
     * Receives every ISGAd call plus onCreate, onResume, onPause, onDestroy and setDevice; it is
     * not told about start, stop or restart.
     */
    final KSAdsApi adsApi;

    /**
     * The activity last created or resumed, for the share that comes without one.
     */
    private Activity activity;

    /**
     * Stores the three targets as given; the heartbeat and the ad API start only when the
     * lifecycle calls come in.
     */
    public Project(SGChannel channel, List<SGDataMonitor> dataMonitors, KSAdsApi adsApi) {
        this.channel = channel;
        this.dataMonitors = dataMonitors;
        this.adsApi = adsApi;
    }

    /**
     * The role as the data monitors' role events take it: a JSON text of its id, with its level as
     * the event's value.
     */
    private static String toMessage(RoleInfo roleInfo) {
        // For example, role id "r1" at level 12 gives a JSON object with roleId "r1" and the level
        // under EventUtil.KEY_VALUE; the HashMap gives no fixed key order.
        Map<String, Object> role = new HashMap<String, Object>();
        role.put("roleId", roleInfo.getRoleId());
        role.put(EventUtil.KEY_VALUE, roleInfo.getRoleLevel());
        return new JSONObject(role).toString();
    }

    @Override
    public Object callSGMethod(String func, Object obj, SGGenericCallBack callBack, String customParams) {
        // Returns whatever the channel returns, null included; the data monitors and the ads are
        // not involved.
        return channel.handleOpenCall(func, obj, callBack, customParams);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Stored first, so sgShare uses this activity until another is created or resumed.
        this.activity = activity;
        channel.onCreate(activity, savedInstanceState);
        // The ad API is set up between the channel and the monitors, with the activity rather than
        // an application context.
        adsApi.initAdid(activity);
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onCreate(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        channel.onDestroy(activity);
        // The ad API is torn down before the monitors hear of the destroy; the stored activity
        // field is not cleared here.
        adsApi.onDestory();
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onDestroy(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        // Updates the activity that sgShare will use, for example when returning from another
        // activity.
        this.activity = activity;
        channel.onResume(activity);
        adsApi.onResume(activity);
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        channel.onPause(activity);
        // Pause goes to all three targets, in the same order as resume.
        adsApi.onPause(activity);
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onPause(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        channel.onStart(activity);
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onStart(activity);
        }
        // Started after the channel and monitors have had onStart; onStop ends it through
        // ReportHeartbeatManager.onStop, after theirs.
        ReportHeartbeatManager.getInstance().startHeartbeat();
    }

    @Override
    public void onRestart(Activity activity) {
        // Unlike onStart, there is no heartbeat call here, and the ad API is not told.
        channel.onRestart(activity);
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onRestart(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        channel.onStop(activity);
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onStop(activity);
        }
        ReportHeartbeatManager.getInstance().onStop();
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        channel.onNewIntent(activity, intent);
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onNewIntent(activity, intent);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The ad API does not receive activity results.
        channel.onActivityResult(activity, requestCode, resultCode, data);
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Only the channel receives permission results.
        channel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public boolean onActivityResultWithPropagationStopRet(Activity activity, int requestCode, int resultCode, Intent data) {
        // The channel's boolean is returned unchanged, and the monitors are not called on this
        // path, unlike onActivityResult.
        return channel.onActivityResultWithPropagationStopRet(activity, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed(Activity activity) {
        channel.onBackPressed(activity);
    }

    @Override
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        // Returns the channel's result for the key event unchanged.
        return channel.onKeyDown(activity, keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        channel.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        channel.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onApplicationCreate(Context context) {
        channel.onApplicationCreate(context);
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onApplicationCreate(context);
        }
        // The heartbeat also starts here, so it runs before any activity's onStart; a later
        // onStart calls startHeartbeat again.
        ReportHeartbeatManager.getInstance().startHeartbeat();
    }

    @Override
    public void onApplicationAttachBaseContext(Context context) {
        channel.onApplicationAttachBaseContext(context);
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onApplicationAttachBaseContext(context);
        }
    }

    @Override
    public void onApplicationTerminate(Context context) {
        // Termination reaches only the channel.
        channel.onApplicationTerminate(context);
    }

    @Override
    public void openAnnounce(Activity activity, AnnounceCallback announceCallback, String customParams) {
        // From here through the achievements, each method only forwards to the channel with its
        // arguments unchanged.
        channel.openAnnounce(activity, announceCallback, customParams);
    }

    @Override
    public void initQuestionnaire(Activity activity, QuestionnaireCallBack callBack) {
        channel.initQuestionnaire(activity, callBack);
    }

    @Override
    public void openSgQuestionnaire(Activity activity, int resId, int estId, String customParams) {
        channel.openSgQuestionnaire(activity, resId, estId, customParams);
    }

    @Override
    public void refreshQuestionnaire(RoleInfo roleInfo, String userId, String extra, String customParams) {
        channel.refreshQuestionnaire(roleInfo, userId, extra, customParams);
    }

    @Override
    public void refreshQuestionnaireByQuestInfo(RoleInfo roleInfo, QuestInfo questInfo) {
        channel.refreshQuestionnaireByQuestInfo(roleInfo, questInfo);
    }

    @Override
    public void openWebActivity(Context context, String buttonName, String buttonIcon, String type, String url, String customParams) {
        channel.openWebActivity(context, buttonName, buttonIcon, type, url, customParams);
    }

    @Override
    public void invite(InviteInfo inviteInfo, InviteCallback inviteCallback) {
        channel.invite(inviteInfo, inviteCallback);
    }

    @Override
    public void requestChallenge(RequestChallengeInfo requestChallengeInfo, RequestChallengeCallback requestChallengeCallback) {
        channel.requestChallenge(requestChallengeInfo, requestChallengeCallback);
    }

    @Override
    public void updateAchivement(AchivementInfo achivementInfo, UpdateAchivementCallback updateAchivementCallback) {
        channel.updateAchivement(achivementInfo, updateAchivementCallback);
    }

    @Override
    public void showAchivement(ShowAchivementCallback showAchivementCallback, String extJsonParams) {
        channel.showAchivement(showAchivementCallback, extJsonParams);
    }

    @Override
    public void onMissionBegin(RoleInfo roleInfo, String missionId, String missionName, int doMissionTimes, int roleCurrentPower, String customParams) {
        channel.onMissionBegin(roleInfo, missionId, missionName, doMissionTimes, roleCurrentPower, customParams);
        for (SGDataMonitor dataMonitor : dataMonitors) {
            // The monitors get the role id in place of the RoleInfo; with a null roleInfo, the
            // channel still receives the call before getRoleId throws.
            dataMonitor.onMissionBegin(roleInfo.getRoleId(), missionId, missionName, doMissionTimes, roleCurrentPower, customParams);
        }
    }

    @Override
    public void onMissionSuccess(RoleInfo roleInfo, String missionId, String missionName, int doMissionTimes, int roleCurrentPower, String customParams) {
        channel.onMissionSuccess(roleInfo, missionId, missionName, doMissionTimes, roleCurrentPower, customParams);
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onMissionSuccess(roleInfo.getRoleId(), missionId, missionName, doMissionTimes, roleCurrentPower, customParams);
        }
    }

    @Override
    public void onMissionFail(RoleInfo roleInfo, String missionId, String missionName, int doMissionTimes, int roleCurrentPower, String customParams) {
        channel.onMissionFail(roleInfo, missionId, missionName, doMissionTimes, roleCurrentPower, customParams);
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onMissionFail(roleInfo.getRoleId(), missionId, missionName, doMissionTimes, roleCurrentPower, customParams);
        }
    }

    @Override
    public void onVirtualCurrencyPurchase(RoleInfo roleInfo, int amount, String virtualCurrencyType, int virtualCurrencyTotal, String gameTradeNo) {
        // Currency events skip the channel and go only to the monitors, keyed by role id.
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onVirtualCurrencyPurchase(roleInfo.getRoleId(), amount, virtualCurrencyType, virtualCurrencyTotal, gameTradeNo);
        }
    }

    @Override
    public void onVirtualCurrencyReward(RoleInfo roleInfo, int amount, String virtualCurrencyType, int virtualCurrencyTotal, String gainChannel, String gainChannelType, String gameTradeNo) {
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onVirtualCurrencyReward(roleInfo.getRoleId(), amount, virtualCurrencyType, virtualCurrencyTotal, gainChannel, gainChannelType, gameTradeNo);
        }
    }

    @Override
    public void onVirtualCurrencyConsume(RoleInfo roleInfo, int amount, String virtualCurrencyType, int virtualCurrencyTotal, String itemName, int itemNum, String itemType) {
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onVirtualCurrencyConsume(roleInfo.getRoleId(), amount, virtualCurrencyType, virtualCurrencyTotal, itemName, itemNum, itemType);
        }
    }

    @Override
    public void onEvent(RoleInfo roleInfo, String eventId, String eventCatalog, int eventVal, JSONObject eventBody) {
        for (SGDataMonitor dataMonitor : dataMonitors) {
            // eventBody is the same object for every monitor, so a monitor that changes it changes
            // what the next one sees.
            dataMonitor.onEvent(roleInfo.getRoleId(), eventId, eventCatalog, eventVal, eventBody);
        }
    }

    @Override
    public void setPingServer(String pingServer) {
        for (SGDataMonitor dataMonitor : dataMonitors) {
            // The ping server is given only to the monitors.
            dataMonitor.setPingServer(pingServer);
        }
    }

    @Override
    public void onPayFinish(PayInfo payInfo) {
        for (SGDataMonitor dataMonitor : dataMonitors) {
            // Only the order id leaves the PayInfo.
            dataMonitor.onPayFinish(payInfo.getOrderId());
        }
    }

    @Override
    public void onGameLoadResource() {
        for (SGDataMonitor dataMonitor : dataMonitors) {
            // The load and announcement markers carry no arguments and go only to the monitors.
            dataMonitor.onGameLoadResource();
        }
    }

    @Override
    public void onGameLoadConfig() {
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onGameLoadConfig();
        }
    }

    @Override
    public void onOpenAnnouncement() {
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onOpenAnnouncement();
        }
    }

    @Override
    public void onCloseAnnouncement() {
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onCloseAnnouncement();
        }
    }

    @Override
    public void onNewUserMission(RoleInfo roleInfo) {
        for (SGDataMonitor dataMonitor : dataMonitors) {
            // Only the role id is passed on.
            dataMonitor.onNewUserMission(roleInfo.getRoleId());
        }
    }

    @Override
    public void onPrivateFunCodeUse(RoleInfo roleInfo, String funCode, String funCodeDesc, String funCodeType, String funCodeBatchId) {
        for (SGDataMonitor dataMonitor : dataMonitors) {
            // The private and public fun code uses differ only in which monitor method they call.
            dataMonitor.onPrivateFunCodeUse(roleInfo.getRoleId(), funCode, funCodeDesc, funCodeType, funCodeBatchId);
        }
    }

    @Override
    public void onPublicFunCodeUse(RoleInfo roleInfo, String funCode, String funCodeDesc, String funCodeType, String funCodeBatchId) {
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onPublicFunCodeUse(roleInfo.getRoleId(), funCode, funCodeDesc, funCodeType, funCodeBatchId);
        }
    }

    @Override
    public void addCommonAttribute(String key, String value) {
        for (SGDataMonitor dataMonitor : dataMonitors) {
            // Every monitor gets the same key and value; the channel is not told.
            dataMonitor.addCommonAttribute(key, value);
        }
    }

    /**
     * The channel reports its account results to the wrapper, which tells every data monitor and
     * then the game's userCallBack.
     */
    @Override
    public void setUserCallBack(UserCallBack userCallBack) {
        // A new wrapper is made on each call, each over the current dataMonitors list, and the
        // given userCallBack is handed to it as is.
        channel.setUserCallBack(new UserCallBackWrapper(userCallBack, dataMonitors));
    }

    @Override
    public void login(Activity activity, String customParams) {
        // The channel starts the login before the monitors hear of it; the results reach the
        // wrapper set through setUserCallBack.
        channel.login(activity, customParams);
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.login(activity, customParams);
        }
    }

    @Override
    public void logout(Activity activity, String customParams) {
        channel.logout(activity, customParams);
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.logout(activity, customParams);
        }
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo, PayCallBack payCallBack) {
        // Pay, exit and resource release stay with the channel; the monitors learn of a payment
        // only through onPayFinish.
        channel.pay(activity, payInfo, payCallBack);
    }

    @Override
    public void exit(Activity activity, ExitCallBack exitCallBack, String customParams) {
        channel.exit(activity, exitCallBack, customParams);
    }

    @Override
    public void releaseResource(Activity activity, String customParams) {
        channel.releaseResource(activity, customParams);
    }

    @Override
    public String getChannelId() {
        return channel.getChannelId();
    }

    @Override
    public void onCreateRole(RoleInfo roleInfo) {
        channel.onCreateRole(roleInfo);
        for (SGDataMonitor dataMonitor : dataMonitors) {
            // toMessage runs once per monitor and builds a fresh JSON text each time; the role id
            // is also passed as its own argument.
            dataMonitor.onCreateRole(toMessage(roleInfo), roleInfo.getRoleId());
        }
    }

    @Override
    public void onEnterGame(RoleInfo roleInfo) {
        channel.onEnterGame(roleInfo);
        for (SGDataMonitor dataMonitor : dataMonitors) {
            dataMonitor.onEnterGame(toMessage(roleInfo), roleInfo.getRoleId());
        }
    }

    @Override
    public void onRoleLevelup(RoleInfo roleInfo) {
        channel.onRoleLevelup(roleInfo);
        for (SGDataMonitor dataMonitor : dataMonitors) {
            // Level changes reach the monitors with the same role JSON and role id as creation and
            // entry.
            dataMonitor.onRoleLevelUp(toMessage(roleInfo), roleInfo.getRoleId());
        }
    }

    @Override
    public void openUserCenter(Activity activity, String customParams) {
        channel.openUserCenter(activity, customParams);
    }

    @Override
    public void openWebActivity(Activity activity, String url, String customParams) {
        channel.openWebActivity(activity, url, customParams);
    }

    @Override
    public void switchAccount(Activity activity, String customParams) {
        channel.switchAccount(activity, customParams);
    }

    @Override
    public void bindAccount(Activity activity, String customParams) {
        channel.bindAccount(activity, customParams);
    }

    @Override
    public int getUserState() {
        return channel.getUserState();
    }

    @Override
    public boolean isMethodSupport(String methodName) {
        // Passes the name to the channel's isMethodSupported and returns its answer.
        return channel.isMethodSupported(methodName);
    }

    @Override
    public boolean hasPackedChannel() {
        // True exactly when the channel reports a non-null channel id.
        return channel.getChannelId() != null;
    }

    @Override
    public void setConfigProperties(String properties) {
        channel.setConfigProperties(properties);
    }

    @Override
    public void bindSGAcount(Activity activity, String loginJsonStr, String eventId) {
        channel.bindSGAcount(activity, loginJsonStr, eventId);
    }

    @Override
    public void getSGRealNameInfo(RealNameCallback callback) {
        channel.getSGRealNameInfo(callback);
    }

    @Override
    public void sgShare(ShareInfo info, ShareCallBack cb) {
        // Uses the field set by onCreate or onResume; before either has run it is null, and the
        // channel gets a null activity.
        channel.share(activity, info, cb);
    }

    @Override
    public void openSgShare(Activity activity, ShareInfo info, ShareCallBack cb) {
        // openSgShare and sgShareViaChannel both end in the same channel.share call, so here they
        // behave alike.
        channel.share(activity, info, cb);
    }

    @Override
    public void sgShareViaChannel(Activity activity, ShareInfo info, ShareCallBack cb) {
        channel.share(activity, info, cb);
    }

    @Override
    public void loadIntersitalAd(Context context, String adUnitId) {
        // From here on, every ad call goes to the ad API unchanged, and readiness answers come
        // back exactly as the ad API gives them.
        adsApi.loadIntersitalAd(context, adUnitId);
    }

    @Override
    public void showIntersitalAd(String adUnitId) {
        adsApi.showIntersitalAd(adUnitId);
    }

    @Override
    public void setIntersitalAdCallback(IAdShowListener adShowListener) {
        adsApi.setIntersitalAdCallback(adShowListener);
    }

    @Override
    public void setRewardAdCallback(IAdShowListener adShowListener) {
        adsApi.setRewardAdCallback(adShowListener);
    }

    @Override
    public void loadRewardAd(Context context, String adUnitId, IAdLoadListener loadListener) {
        // The per-call load listener is passed on without a null check.
        adsApi.loadRewardAd(context, adUnitId, loadListener);
    }

    @Override
    public void loadRewardAd(Context context, String adUnitId) {
        adsApi.loadRewardAd(context, adUnitId);
    }

    @Override
    public void showRewardAd(Context context, String adUnitId) {
        adsApi.showRewardAd(context, adUnitId);
    }

    @Override
    public boolean isIntersitalAdReady(String adUnitId) {
        return adsApi.isIntersitalAdReady(adUnitId);
    }

    @Override
    public boolean isRewardAdReady(String adUnitId) {
        return adsApi.isRewardAdReady(adUnitId);
    }

    @Override
    public void loadBannerAd(Activity activity, String adUnitId) {
        adsApi.loadBannerAd(activity, adUnitId);
    }

    @Override
    public void showBannerAd(Activity activity, String adUnitId, int position, ViewGroup container) {
        adsApi.showBannerAd(activity, adUnitId, position, container);
    }

    @Override
    public void setBannerAdCallback(IAdShowListener adShowListener) {
        adsApi.setBannerAdCallback(adShowListener);
    }

    @Override
    public void hideBanner(String adUnitId) {
        adsApi.hideBanner(adUnitId);
    }

    @Override
    public boolean isBannerAdReady(String adUnitId) {
        return adsApi.isBannerAdReady(adUnitId);
    }

    @Override
    public void setDevice(List<String> device) {
        // This is the only ISGAd call the channel also receives, and it receives it first.
        channel.setDevice(device);
        adsApi.setDevice(device);
    }

    @Override
    public boolean isAdInit() {
        // Asks only the ad API.
        return adsApi.isAdInit();
    }
}
