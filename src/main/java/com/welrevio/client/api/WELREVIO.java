/*
 * WELREVIO is a single process-wide facade that passes every SDK, Activity-lifecycle, analytics,
 * sharing and ad call to one Project object, which ProjectManager loads and returns under the key
 * "project". The project field is set only by init, and init runs only from
 * onApplicationAttachBaseContext. Until then, or when the lookup finds nothing, every method does
 * nothing: calls that return a value give a fixed default (false, 0 or null), and the callbacks
 * passed in are never invoked. Many methods write a begin and an end line to SGLog around the
 * forwarded call, so a begin line with no matching end line means the project threw.
 */
package com.welrevio.client.api;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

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
import com.welrevio.client.api.utils.SGLog;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class WELREVIO implements ISGAd , ISGSDK {

    private SGGenericCallBack sgGenericCallBack;

    /**
     * The one delegate for all forwarded calls. It is null until init runs and stays null if
     * ProjectManager has nothing under "project". Every public method checks it before use, so no
     * call here fails for lack of a project.
     */
    private Project project = null;
    private static final String CATCH_UNEXPECT_EXCEPTION = "catch unexpect exception";

    /**
     * Returns the same instance on every call. The holder class below creates it on first use, not
     * when WELREVIO itself is loaded.
     */
    public static WELREVIO getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Loads all projects through ProjectManager first, because getProject can only find a project
     * after that load. Then it keeps the one named "project". If init is called a second time, it
     * repeats the load and overwrites the field with whatever the new lookup returns.
     */
    private void init(Context context) {
        ProjectManager.init(context).loadAllProjects();
        project = ProjectManager.getInstance().getProject("project");
    }

    /**
     * The project's own return value is thrown away and this always returns null. Any result of a
     * generic call must therefore come back through callBack. With no project, callBack is never
     * called, yet both log lines are still written.
     */
    @Override
    public Object callSGMethod(String func, Object obj, SGGenericCallBack callBack, String customParams) {
        SGLog.i("call sg method start:" + func);
        if (project != null) {
            project.callSGMethod(func, obj, callBack, customParams);
        }
        SGLog.i("call sg method end:" + func);
        return null;
    }

    /**
     * Private, so the only instance is the one the holder creates. The constructor does not call
     * init, so that instance starts with project null.
     */
    private WELREVIO() {
    }

    // Lazily created singleton holder
    private static class InstanceHolder {
        /**
         * The JVM initialises a class once and under its own lock. Concurrent first calls to
         * getInstance therefore all see this single object without any extra synchronisation.
         */
        private final static WELREVIO instance = new WELREVIO();
    }

    /**
     * Each Activity callback below is meant to be called from the host Activity's matching
     * callback with that Activity. The call goes to the project unchanged. MessageFormat renders
     * {0} with the activity's toString.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        SGLog.d(MessageFormat.format("begin to onCreate. activity={0}", activity));
        if (null != project) {
            project.onCreate(activity, savedInstanceState);
        }
        SGLog.d(MessageFormat.format("end to onCreate. activity={0}", activity));
    }

    /**
     * Forwards only. The project field is not cleared here, so later Activities still reach the
     * same project.
     */
    @Override
    public void onDestroy(Activity activity) {
        SGLog.d(MessageFormat.format("begin to onDestroy. activity={0}", activity));
        if (null != project) {
            project.onDestroy(activity);
        }
        SGLog.d(MessageFormat.format("end to onDestroy. activity={0}", activity));
    }

    /**
     * Forwarded as soon as it arrives; nothing here reorders or delays it relative to onPause.
     */
    @Override
    public void onResume(Activity activity) {
        SGLog.d(MessageFormat.format("begin to onResume. activity={0}", activity));
        if (null != project) {
            project.onResume(activity);
        }
        SGLog.d(MessageFormat.format("end to onResume. activity={0}", activity));
    }

    @Override
    public void onPause(Activity activity) {
        SGLog.d(MessageFormat.format("begin to onPause. activity={0}", activity));
        if (null != project) {
            project.onPause(activity);
        }
        SGLog.d(MessageFormat.format("end to onPause. activity={0}", activity));
    }

    @Override
    public void onStart(Activity activity) {
        SGLog.d(MessageFormat.format("begin to onStart. activity={0}", activity));
        if (null != project) {
            project.onStart(activity);
        }
        SGLog.d(MessageFormat.format("end to onStart. activity={0}", activity));
    }

    @Override
    public void onRestart(Activity activity) {
        SGLog.d(MessageFormat.format("begin to onRestart. activity={0}", activity));
        if (null != project) {
            project.onRestart(activity);
        }
        SGLog.d(MessageFormat.format("end to onRestart. activity={0}", activity));
    }

    @Override
    public void onStop(Activity activity) {
        SGLog.d(MessageFormat.format("begin to onStop. activity={0}", activity));
        if (null != project) {
            project.onStop(activity);
        }
        SGLog.d(MessageFormat.format("end to onStop. activity={0}", activity));
    }

    /**
     * Passes the new Intent on unchanged. Any code that reads it from the Activity afterwards is
     * outside this method.
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        SGLog.d(MessageFormat.format("begin to onNewIntent. activity={0},intent={1}", activity, intent));
        if (project != null) {
            project.onNewIntent(activity, intent);
        }
        SGLog.d(MessageFormat.format("end to onNewIntent. activity={0},intent={1}", activity, intent));
    }

    /**
     * Int arguments pass through MessageFormat's number formatting, which groups digits by locale.
     * For example, requestCode 10001 is logged as "10,001" in an English locale while the project
     * receives the plain int 10001.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SGLog.d(MessageFormat.format("begin to onactivityresult. activity={0},requestCode={1},resultCode={2},data={3}", activity, requestCode, resultCode, data));
        if (project != null) {
            project.onActivityResult(activity, requestCode, resultCode, data);
        }
        SGLog.d(MessageFormat.format("end to onactivityresult. activity={0},requestCode={1},resultCode={2},data={3}", activity, requestCode, resultCode, data));
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The two arrays are logged with their default toString, so the log shows the array type
        // and hash rather than the permission names or grant codes. The project receives the real
        // arrays.
        SGLog.d(MessageFormat.format("begin to onRequestPermissionsResult. requestCode={0},permissions={1},grantResults={2}", requestCode, permissions, grantResults));
        if (project != null) {
            project.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
        SGLog.d(MessageFormat.format("end to onRequestPermissionsResult. requestCode={0},permissions={1},grantResults={2}", requestCode, permissions, grantResults));
    }

    /**
     * Gives false when there is no project, so the caller carries on as if the result was not
     * taken over. Otherwise it returns exactly the boolean the project gives.
     */
    @Override
    public boolean onActivityResultWithPropagationStopRet(Activity activity, int requestCode, int resultCode, Intent data) {
        SGLog.d(MessageFormat.format("begin to onActivityResultWithPropagationStopRet. activity={0},requestCode={1},resultCode={2},data={3}", activity, requestCode, resultCode, data));
        boolean ret = false;
        if (project != null) {
            ret = project.onActivityResultWithPropagationStopRet(activity, requestCode, resultCode, data);
        }
        SGLog.d(MessageFormat.format("end to onActivityResultWithPropagationStopRet. activity={0},requestCode={1},resultCode={2},data={3}", activity, requestCode, resultCode, data));
        return ret;
    }

    @Override
    public void onBackPressed(Activity activity) {
        SGLog.d(MessageFormat.format("begin to onBackPressed. activity={0}", activity));
        if (project != null) {
            project.onBackPressed(activity);
        }
        SGLog.d(MessageFormat.format("end to onBackPressed. activity={0}", activity));
    }

    /**
     * Returns false without a project, which lets the host Activity fall back to its normal key
     * handling. keyCode and event are not logged here.
     */
    @Override
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        SGLog.d("begin to onKeyDown.");
        boolean res = false;
        if (project != null) {
            res = project.onKeyDown(activity, keyCode, event);
        }
        SGLog.d("end to onKeyDown.");
        return res;
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        SGLog.d(MessageFormat.format("begin to onConfigurationChanged. activity={0}, newConfig={1}", activity, newConfig));
        if (project != null) {
            project.onConfigurationChanged(activity, newConfig);
        }
        SGLog.d(MessageFormat.format("end to onConfigurationChanged. activity={0}, newConfig={1}", activity, newConfig));
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        SGLog.d(MessageFormat.format("begin to onSaveInstanceState. activity={0}, outState={1}", activity, outState));
        if (project != null) {
            project.onSaveInstanceState(activity, outState);
        }
        SGLog.d(MessageFormat.format("end to onSaveInstanceState. activity={0}, outState={1}", activity, outState));
    }

    /**
     * Android calls attachBaseContext before Application.onCreate, so init should already have run
     * by this point. The package and process names are logged even when there is no project.
     * Looking up the process name scans the system's process list on every call.
     */
    @Override
    public void onApplicationCreate(Context context) {
        SGLog.i("packageName is: " + context.getPackageName() + "; processName is" + getCurProcessName(context));
        if (project != null) {
            project.onApplicationCreate(context);
        }
        SGLog.d(MessageFormat.format("end to onApplicationCreate. context={0}", context));
    }

    /**
     * Scans the running processes for the one whose pid matches this process and returns its name.
     * Returns null when none matches or the system gives no list, and the caller then logs "null".
     */
    private String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();

        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return null;
        }
        // Only pids of running processes are compared, so the first entry that matches this
        // process's pid gives its name.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * This is the only place init runs, so it must be the first WELREVIO call; every other method is
     * a no-op until it has returned. init comes before the forward so that the project it just
     * loaded receives this call too.
     */
    @Override
    public void onApplicationAttachBaseContext(Context context) {
        // Must run before the null check below; otherwise the project loaded here would miss this
        // first call.
        init(context);
        if (project != null) {
            project.onApplicationAttachBaseContext(context);
        }
        SGLog.d(MessageFormat.format("end to onApplicationAttachBaseContext. context={0}", context));
    }

    /**
     * Logs only after forwarding and leaves project set. A call after this one still reaches the
     * project.
     */
    @Override
    public void onApplicationTerminate(Context context) {
        if (project != null) {
            project.onApplicationTerminate(context);
        }
        SGLog.d(MessageFormat.format("end to onApplicationTerminate. context={0}", context));
    }

    /**
     * With no project, announceCallback is never invoked, so a caller waiting on it gets no reply.
     */
    @Override
    public void openAnnounce(Activity activity, AnnounceCallback announceCallback, String customParams) {
        SGLog.d(MessageFormat.format("begin to openAnnounce. activity={0}, customParams={1}",
            activity, customParams));
        if (project != null) {
            project.openAnnounce(activity, announceCallback, customParams);
        }
        SGLog.d(MessageFormat.format("end to openAnnounce. activity={0}, customParams={1}",
            activity, customParams));
    }

    /**
     * No logging on this path. A null project silently drops the callback registration, and it is
     * not replayed once a project is loaded.
     */
    @Override
    public void initQuestionnaire(Activity activity, QuestionnaireCallBack callBack) {
        if (project != null) {
            project.initQuestionnaire(activity, callBack);
        }
    }

    /**
     * resId and estId are passed to the project as given; nothing here reads or checks them.
     */
    @Override
    public void openSgQuestionnaire(Activity activity, int resId, int estId, String customParams) {
        if (project != null) {
            project.openSgQuestionnaire(activity, resId, estId, customParams);
        }
    }

    /**
     * Forwards role, user and extra data unchanged. The questionnaire state lives wholly in the
     * project.
     */
    @Override
    public void refreshQuestionnaire(RoleInfo roleInfo, String userId, String extra, String customParams) {
        if (project != null) {
            project.refreshQuestionnaire(roleInfo, userId, extra, customParams);
        }
    }

    /**
     * Same as refreshQuestionnaire, except the extra data comes bundled in questInfo.
     */
    @Override
    public void refreshQuestionnaireByQuestInfo(RoleInfo roleInfo, QuestInfo questInfo) {
        if (project != null) {
            project.refreshQuestionnaireByQuestInfo(roleInfo, questInfo);
        }
    }

    /**
     * This overload takes a Context and button details and logs nothing. The Activity overload
     * further down logs its calls.
     */
    @Override
    public void openWebActivity(Context context, String buttonName, String buttonIcon, String type,
                                String url, String customParams) {
        if (project != null) {
            project.openWebActivity(context, buttonName, buttonIcon, type, url, customParams);
        }
    }

    /**
     * inviteInfo.toString() is called directly for the log, so a null inviteInfo throws
     * NullPointerException here, before the project check. Arguments passed to MessageFormat as
     * plain objects would instead be logged as "null".
     */
    @Override
    public void invite(InviteInfo inviteInfo, InviteCallback inviteCallback) {
        SGLog.d(MessageFormat.format("begin to invite. InviteInfo={0}, callback={1}",
            inviteInfo.toString(), inviteCallback));
        if (project != null) {
            project.invite(inviteInfo, inviteCallback);
        }
        SGLog.d(MessageFormat.format("end to invite. InviteInfo={0}, callback={1}",
            inviteInfo.toString(), inviteCallback));
    }

    /**
     * Like invite, this dereferences requestChallengeInfo for logging, so it must not be null even
     * when no project is loaded.
     */
    @Override
    public void requestChallenge(RequestChallengeInfo requestChallengeInfo,
                                 RequestChallengeCallback requestChallengeCallback) {
        SGLog.d(MessageFormat.format("begin to requestChallenge. RequestChallengeInfo={0}, " +
                "callback={1}", requestChallengeInfo.toString(), requestChallengeCallback));
        if (project != null) {
            project.requestChallenge(requestChallengeInfo, requestChallengeCallback);
        }
        SGLog.d(MessageFormat.format("end to requestChallenge. RequestChallengeInfo={0}, " +
            "callback={1}", requestChallengeInfo.toString(), requestChallengeCallback));
    }

    /**
     * achivementInfo must not be null because its toString is called for both log lines.
     */
    @Override
    public void updateAchivement(AchivementInfo achivementInfo,
                                 UpdateAchivementCallback updateAchivementCallback) {
        SGLog.d(MessageFormat.format("begin to updateAchivement. AchivementInfo={0}, " +
            "callback={1}", achivementInfo.toString(), updateAchivementCallback));
        if (project != null) {
            project.updateAchivement(achivementInfo, updateAchivementCallback);
        }
        SGLog.d(MessageFormat.format("end to updateAchivement. AchivementInfo={0}, " +
            "callback={1}", achivementInfo.toString(), updateAchivementCallback));
    }

    /**
     * extJsonParams is logged and forwarded as a raw string. It is not parsed here, so malformed
     * JSON reaches the project unchanged.
     */
    @Override
    public void showAchivement(ShowAchivementCallback showAchivementCallback, String extJsonParams) {
        SGLog.d(MessageFormat.format("begin to showAchivement. ShowAchivementCallback={0}, " +
                "extJsonParams={1}", showAchivementCallback, extJsonParams));
        if (project != null) {
            project.showAchivement(showAchivementCallback, extJsonParams);
        }
        SGLog.d(MessageFormat.format("end to showAchivement. ShowAchivementCallback={0}, " +
                "extJsonParams={1}", showAchivementCallback, extJsonParams));
    }

    /**
     * Both int arguments are formatted by MessageFormat with locale grouping. For example,
     * roleCurrentPower 12500 appears as "12,500" in an English locale, so log searches must allow
     * for separators.
     */
    @Override
    public void onMissionBegin(RoleInfo roleInfo, String missionId, String missionName,
                               int doMissionTimes, int roleCurrentPower, String customParams) {
        SGLog.d(MessageFormat.format("begin to onMissionBegin. roleInfo={0}, missionId={1}," +
                " missionName={2}, doMissionTimes={3}, roleCurrentPower={4}, customParams={5}",
            roleInfo, missionId, missionName, doMissionTimes, roleCurrentPower, customParams));
        if (project != null) {
            project.onMissionBegin(roleInfo, missionId, missionName, doMissionTimes, roleCurrentPower, customParams);
        }
        SGLog.d(MessageFormat.format("end to onMissionBegin. roleInfo={0}, missionId={1}, " +
                "missionName={2}, doMissionTimes={3}, roleCurrentPower={4}, customParams={5}",
            roleInfo, missionId, missionName, doMissionTimes, roleCurrentPower, customParams));
    }

    /**
     * Forwards the same six values as onMissionBegin, in the same order.
     */
    @Override
    public void onMissionSuccess(RoleInfo roleInfo, String missionId, String missionName,
                                 int doMissionTimes, int roleCurrentPower, String customParams) {
        SGLog.d(MessageFormat.format("begin to onMissionSuccess. roleInfo={0}, missionId={1}," +
            " missionName={2}, doMissionTimes={3}, roleCurrentPower={4}, customParams={5}",
            roleInfo, missionId, missionName, doMissionTimes, roleCurrentPower, customParams));
        if (project != null) {
            project.onMissionSuccess(roleInfo, missionId, missionName, doMissionTimes, roleCurrentPower, customParams);
        }
        SGLog.d(MessageFormat.format("end to onMissionSuccess. roleInfo={0}, missionId={1}, " +
                "missionName={2}, doMissionTimes={3}, roleCurrentPower={4}, customParams={5}",
            roleInfo, missionId, missionName, doMissionTimes, roleCurrentPower, customParams));
    }

    /**
     * Same argument order as onMissionBegin and onMissionSuccess; only the project method called
     * differs.
     */
    @Override
    public void onMissionFail(RoleInfo roleInfo, String missionId, String missionName,
                              int doMissionTimes, int roleCurrentPower, String customParams) {
        SGLog.d(MessageFormat.format("begin to onMissionFail. roleInfo={0}, missionId={1}, " +
                "missionName={2}, doMissionTimes={3}, roleCurrentPower={4}, customParams={5}",
            roleInfo, missionId, missionName, doMissionTimes, roleCurrentPower, customParams));
        if (project != null) {
            project.onMissionFail(roleInfo, missionId, missionName, doMissionTimes, roleCurrentPower, customParams);
        }
        SGLog.d(MessageFormat.format("end to onMissionFail. roleInfo={0}, missionId={1}, " +
                "missionName={2}, doMissionTimes={3}, roleCurrentPower={4}, customParams={5}",
            roleInfo, missionId, missionName, doMissionTimes, roleCurrentPower, customParams));
    }

    /**
     * amount and virtualCurrencyTotal are forwarded as given. No check ties the total to the
     * amount, so it is up to the caller to keep them consistent.
     */
    @Override
    public void onVirtualCurrencyPurchase(RoleInfo roleInfo, int amount, String virtualCurrencyType,
                                          int virtualCurrencyTotal, String gameTradeNo) {
        SGLog.d(MessageFormat.format("begin to onVirtualCurrencyPurchase. roleInfo={0}, " +
                "amount={1}, virtualCurrencyType={2}, virtualCurrencyTotal={3}, gameTradeNo={4}", roleInfo, amount,
            virtualCurrencyType, virtualCurrencyTotal, gameTradeNo));
        if (project != null) {
            project.onVirtualCurrencyPurchase(roleInfo, amount, virtualCurrencyType, virtualCurrencyTotal, gameTradeNo);
        }
        SGLog.d(MessageFormat.format("end to onVirtualCurrencyPurchase. roleInfo={0}, " +
                "amount={1}, virtualCurrencyType={2}, virtualCurrencyTotal={3}, gameTradeNo={4}", roleInfo, amount,
            virtualCurrencyType, virtualCurrencyTotal, gameTradeNo));
    }

    /**
     * Seven values, forwarded in exactly the order received. Swapping gainChannel and
     * gainChannelType would not be caught here because both are strings.
     */
    @Override
    public void onVirtualCurrencyReward(RoleInfo roleInfo, int amount, String virtualCurrencyType,
                                        int virtualCurrencyTotal, String gainChannel, String gainChannelType,
                                        String gameTradeNo) {
        SGLog.d(MessageFormat.format("begin to onVirtualCurrencyReward. roleInfo={0}, " +
                "amount={1}, virtualCurrencyType={2}, virtualCurrencyTotal={3}, gainChannel={4}, gainChannelType={5}, gameTradeNo={6}",
            roleInfo, amount, virtualCurrencyType, virtualCurrencyTotal, gainChannel, gainChannelType, gameTradeNo));
        if (project != null) {
            project.onVirtualCurrencyReward(roleInfo, amount, virtualCurrencyType, virtualCurrencyTotal, gainChannel,
                gainChannelType, gameTradeNo);
        }
        SGLog.d(MessageFormat.format("end to to onVirtualCurrencyReward. roleInfo={0}, " +
                "amount={1}, virtualCurrencyType={2}, virtualCurrencyTotal={3}, gainChannel={4}, gainChannelType={5}, gameTradeNo={6}",
            roleInfo, amount, virtualCurrencyType, virtualCurrencyTotal, gainChannel, gainChannelType, gameTradeNo));
    }

    /**
     * itemNum is an int and is grouped in the log like amount. For example, 1500 is logged as
     * "1,500" in an English locale.
     */
    @Override
    public void onVirtualCurrencyConsume(RoleInfo roleInfo, int amount, String virtualCurrencyType,
                                         int virtualCurrencyTotal, String itemName, int itemNum, String itemType) {
        SGLog.d(MessageFormat.format("begin to onVirtualCurrencyConsume. roleInfo={0}, " +
                "amount={1}, virtualCurrencyType={2}, virtualCurrencyTotal={3}, itemName={4}, itemNum={5}, itemType={6}",
            roleInfo, amount, virtualCurrencyType, virtualCurrencyTotal, itemName, itemNum, itemType));
        if (project != null) {
            project.onVirtualCurrencyConsume(roleInfo, amount, virtualCurrencyType, virtualCurrencyTotal, itemName, itemNum, itemType);
        }
        SGLog.d(MessageFormat.format("end to onVirtualCurrencyConsume. roleInfo={0}, " +
                "amount={1}, virtualCurrencyType={2}, virtualCurrencyTotal={3}, itemName={4}, itemNum={5}, itemType={6}",
            roleInfo, amount, virtualCurrencyType, virtualCurrencyTotal, itemName, itemNum, itemType));
    }

    /**
     * eventBody is rendered through its toString, which for a JSONObject is its JSON text. The
     * same object, not a copy made here, goes to the project.
     */
    @Override
    public void onEvent(RoleInfo roleInfo, String eventId, String eventCatalog, int eventVal,
                        JSONObject eventBody) {
        SGLog.d(MessageFormat.format("begin to onEvent. roleInfo={0}, eventId={1}, eventCatalog={2}, eventVal={3}, eventBody={4}",
            roleInfo, eventId, eventCatalog, eventVal, eventBody));
        if (project != null) {
            project.onEvent(roleInfo, eventId, eventCatalog, eventVal, eventBody);
        }
        SGLog.d(MessageFormat.format("end to onEvent. roleInfo={0}, eventId={1}, eventCatalog={2}, eventVal={3}, eventBody={4}",
            roleInfo, eventId, eventCatalog, eventVal, eventBody));
    }

    /**
     * The host string is only logged and forwarded. Nothing here stores or validates it.
     */
    @Override
    public void setPingServer(String pingServer) {
        SGLog.d(MessageFormat.format("begin to setPingServer. host={0}", pingServer));
        if (project != null) {
            project.setPingServer(pingServer);
        }
        SGLog.d(MessageFormat.format("end to setPingServer. host={0}", pingServer));
    }

    /**
     * payInfo is dereferenced for both log lines, so a null payInfo throws before the project
     * check.
     */
    @Override
    public void onPayFinish(PayInfo payInfo) {
        SGLog.d(MessageFormat.format("begin to onPayFinish. payInfo={0}", payInfo.toString()));
        if (project != null) {
            project.onPayFinish(payInfo);
        }
        SGLog.d(MessageFormat.format("end to onPayFinish. payInfo={0}", payInfo.toString()));
    }

    /**
     * This and the following no-argument notifications carry no data. Each is a plain signal to
     * the project, wrapped in begin and end log lines.
     */
    @Override
    public void onGameLoadResource() {
        SGLog.d("begin to onGameLoadResource.");
        if (project != null) {
            project.onGameLoadResource();
        }
        SGLog.d("end to onGameLoadResource.");
    }

    @Override
    public void onGameLoadConfig() {
        SGLog.d("begin to onGameLoadConfig.");
        if (project != null) {
            project.onGameLoadConfig();
        }
        SGLog.d("end to onGameLoadConfig.");
    }

    @Override
    public void onOpenAnnouncement() {
        SGLog.d("begin to onOpenAnnouncement.");
        if (project != null) {
            project.onOpenAnnouncement();
        }
        SGLog.d("end to onOpenAnnouncement.");
    }

    @Override
    public void onCloseAnnouncement() {
        SGLog.d("begin to onCloseAnnouncement.");
        if (project != null) {
            project.onCloseAnnouncement();
        }
        SGLog.d("end to onCloseAnnouncement.");
    }

    /**
     * roleInfo may be null here; MessageFormat logs it as "null" and it is forwarded as is.
     */
    @Override
    public void onNewUserMission(RoleInfo roleInfo) {
        SGLog.d(MessageFormat.format("begin to onNewUserMission. roleInfo={0}", roleInfo));
        if (project != null) {
            project.onNewUserMission(roleInfo);
        }
        SGLog.d(MessageFormat.format("end to onNewUserMission. roleInfo={0}", roleInfo));
    }



    /**
     * The private and public code methods take identical arguments and differ only in which
     * project method they call.
     */
    @Override
    public void onPrivateFunCodeUse(RoleInfo roleInfo, String funCode, String funCodeDesc, String funCodeType, String funCodeBatchId) {
        SGLog.d(MessageFormat.format("begin to onPrivateFunCodeUse. roleInfo={0} funCode={1} funCodeDesc={2} funCodeType={3} funCodeBatchId={4}", roleInfo, funCode, funCodeDesc, funCodeType, funCodeBatchId));
        if (project != null) {
            project.onPrivateFunCodeUse(roleInfo, funCode, funCodeDesc, funCodeType, funCodeBatchId);
        }
        SGLog.d(MessageFormat.format("end to onPrivateFunCodeUse. roleInfo={0} funCode={1} funCodeDesc={2} funCodeType={3} funCodeBatchId={4}", roleInfo, funCode, funCodeDesc, funCodeType, funCodeBatchId));
    }

    @Override
    public void onPublicFunCodeUse(RoleInfo roleInfo, String funCode, String funCodeDesc, String funCodeType, String funCodeBatchId) {
        SGLog.d(MessageFormat.format("begin to onPublicFunCodeUse. roleInfo={0} funCode={1} funCodeDesc={2} funCodeType={3} funCodeBatchId={4}", roleInfo, funCode, funCodeDesc, funCodeType, funCodeBatchId));
        if (project != null) {
            project.onPublicFunCodeUse(roleInfo, funCode, funCodeDesc, funCodeType, funCodeBatchId);
        }
        SGLog.d(MessageFormat.format("end to onPublicFunCodeUse. roleInfo={0} funCode={1} funCodeDesc={2} funCodeType={3} funCodeBatchId={4}", roleInfo, funCode, funCodeDesc, funCodeType, funCodeBatchId));
    }

    /**
     * Forwards one key/value pair per call. Whether a repeated key replaces the earlier value is
     * decided by the project.
     */
    @Override
    public void addCommonAttribute(String key, String value) {
        SGLog.d(MessageFormat.format("begin to addCommonAttribute. key={0} value={1}",key, value));
        if (project != null) {
            project.addCommonAttribute(key, value);
        }
        SGLog.d(MessageFormat.format("end to addCommonAttribute. key={0} value={1}",key, value));
    }

    /**
     * Registering before init has no effect and is not remembered. The host must call this after
     * onApplicationAttachBaseContext for login results to reach userCallBack.
     */
    @Override
    public void setUserCallBack(UserCallBack userCallBack) {
        SGLog.d(MessageFormat.format("begin to setUserCallBack. userCallBack={0}", userCallBack));
        if (null != project) {
            project.setUserCallBack(userCallBack);
        }
        SGLog.d(MessageFormat.format("end to setUserCallBack. userCallBack={0}", userCallBack));
    }

    /**
     * Without a project nothing happens, and userCallBack gets no login result.
     */
    @Override
    public void login(Activity activity, String customParams) {
        SGLog.d(MessageFormat.format("begin to login. activity={0}, customParams={1}", activity, customParams));
        if (null != project) {
            project.login(activity, customParams);
        }
        SGLog.d(MessageFormat.format("end to login. activity={0}, customParams={1}", activity, customParams));
    }

    @Override
    public void logout(Activity activity, String customParams) {
        SGLog.d(MessageFormat.format("begin to logout. activity={0}, customParams={1}", activity, customParams));
        if (null != project) {
            project.logout(activity, customParams);
        }
        SGLog.d(MessageFormat.format("end to logout. activity={0}, customParams={1}", activity, customParams));
    }

    /**
     * Unlike onPayFinish, payInfo is passed to MessageFormat as a plain object here, so a null
     * payInfo is logged as "null" rather than throwing.
     */
    @Override
    public void pay(Activity activity, PayInfo payInfo, PayCallBack payCallBack) {
        SGLog.d(MessageFormat.format("begin to pay. activity={0}, payInfo={1}, payCallBack={2}", activity, payInfo, payCallBack));
        if (null != project) {
            project.pay(activity, payInfo, payCallBack);
        }
        SGLog.d(MessageFormat.format("end to pay. activity={0}, payInfo={1}, payCallBack={2}", activity, payInfo, payCallBack));
    }

    /**
     * Without a project, exitCallBack is never called; a host that waits on it to close would stay
     * open.
     */
    @Override
    public void exit(Activity activity, ExitCallBack exitCallBack, String customParams) {
        SGLog.d(MessageFormat.format("begin to exit. activity={0}, exitCallBack={1}, customParams={2}",
            activity, exitCallBack, customParams));
        if (null != project) {
            project.exit(activity, exitCallBack, customParams);
        }
        SGLog.d(MessageFormat.format("end to exit. activity={0}, exitCallBack={1}, customParams={2}",
            activity, exitCallBack, customParams));
    }

    @Override
    public void releaseResource(Activity activity, String customParams) {
        SGLog.d(MessageFormat.format("begin to releaseResource. activity={0}, customParams={1}", activity, customParams));
        if (null != project) {
            project.releaseResource(activity, customParams);
        }
        SGLog.d(MessageFormat.format("end to releaseResource. activity={0}, customParams={1}", activity, customParams));
    }

    /**
     * Returns null without a project. hasPackedChannel relies on this null.
     */
    @Override
    public String getChannelId() {
        SGLog.d("begin to getChannelId.");
        String channelId = null;
        if (null != project) {
            channelId = project.getChannelId();
        }
        SGLog.d(MessageFormat.format("end to getChannelId. channelId={0}", channelId));
        return channelId;
    }

    @Override
    public void onCreateRole(RoleInfo roleInfo) {
        SGLog.d(MessageFormat.format("begin to onCreateRole. roleInfo={0}", roleInfo));
        if (null != project) {
            project.onCreateRole(roleInfo);
        }
        SGLog.d(MessageFormat.format("end to onCreateRole. roleInfo={0}", roleInfo));
    }

    /**
     * Forwarded like onCreateRole; the two differ only in the project method called.
     */
    @Override
    public void onEnterGame(RoleInfo roleInfo) {
        SGLog.d(MessageFormat.format("begin to onEnterGame. roleInfo={0}", roleInfo));
        if (null != project) {
            project.onEnterGame(roleInfo);
        }
        SGLog.d(MessageFormat.format("end to onEnterGame. roleInfo={0}", roleInfo));
    }

    @Override
    public void onRoleLevelup(RoleInfo roleInfo) {
        SGLog.d(MessageFormat.format("begin to onRoleLevelup. roleInfo={0}", roleInfo));
        if (null != project) {
            project.onRoleLevelup(roleInfo);
        }
        SGLog.d(MessageFormat.format("end to onRoleLevelup. roleInfo={0}", roleInfo));
    }

    @Override
    public void openUserCenter(Activity activity, String customParams) {
        SGLog.d(MessageFormat.format("begin to openUserCenter. activity={0}, customParams={1}", activity, customParams));
        if (null != project) {
            project.openUserCenter(activity, customParams);
        }
        SGLog.d(MessageFormat.format("end to openUserCenter. activity={0}, customParams={1}", activity, customParams));
    }

    /**
     * This overload logs activity and customParams but leaves url out of both log lines.
     */
    @Override
    public void openWebActivity(Activity activity, String url, String customParams) {
        SGLog.d(MessageFormat.format("begin to openWebActivity. activity={0}, customParams={1}", activity, customParams));
        if (null != project) {
            project.openWebActivity(activity, url, customParams);
        }
        SGLog.d(MessageFormat.format("end to openWebActivity. activity={0}, customParams={1}", activity, customParams));
    }

    @Override
    public void switchAccount(Activity activity, String customParams) {
        SGLog.d(MessageFormat.format("begin to switchAccount. activity={0}, customParams={1}", activity, customParams));
        if (null != project) {
            project.switchAccount(activity, customParams);
        }
        SGLog.d(MessageFormat.format("end to switchAccount. activity={0}, customParams={1}", activity, customParams));
    }

    @Override
    public void bindAccount(Activity activity, String customParams) {
        SGLog.d(MessageFormat.format("begin to bindAccount. activity={0}, customParams={1}", activity, customParams));
        if (null != project) {
            project.bindAccount(activity, customParams);
        }
        SGLog.d(MessageFormat.format("end to bindAccount. activity={0}, customParams={1}", activity, customParams));
    }

    /**
     * Gives 0 without a project. A caller cannot tell that default apart from a project that
     * really reports 0.
     */
    @Override
    public int getUserState() {
        SGLog.d("begin to getUserState.");
        int states = 0;
        if (null != project) {
            states = project.getUserState();
        }
        SGLog.d("end to getUserState.");
        return states;
    }

    /**
     * Gives false without a project, so every method reads as unsupported before init.
     */
    @Override
    public boolean isMethodSupport(String methodName) {
        SGLog.d(MessageFormat.format("begin to isMethodSupport. methodName={0}", methodName));
        boolean returnValue = false;
        if (null != project) {
            returnValue = project.isMethodSupport(methodName);
        }
        SGLog.d(MessageFormat.format("end to isMethodSupport. methodName={0}, returnValue={1}", methodName, returnValue));
        return returnValue;
    }

    /**
     * Goes through getChannelId, so each check also writes its begin and end log lines. It gives
     * false whenever the channel id is null, which includes the case of no project.
     */
    @Override
    public boolean hasPackedChannel() {
        return getChannelId() != null;
    }

    /**
     * Unlike most calls here, this one writes no log line; the properties string goes to the
     * project untouched.
     */
    @Override
    public void setConfigProperties(String properties) {
        if (project != null) {
            project.setConfigProperties(properties);
        }
    }

    /**
     * loginJsonStr is forwarded as a raw string and is not parsed here.
     */
    @Override
    public void bindSGAcount(Activity activity, String loginJsonStr, String eventId) {
        if (project != null) {
            project.bindSGAcount(activity, loginJsonStr, eventId);
        }
    }

    /**
     * Without a project, callback is never invoked.
     */
    @Override
    public void getSGRealNameInfo(RealNameCallback callback) {
        if (project != null) {
            project.getSGRealNameInfo(callback);
        }
    }

    /**
     * The three share methods forward info and cb unchanged and differ only in whether an Activity
     * is passed and which project method is called.
     */
    @Override
    public void sgShare(ShareInfo info, ShareCallBack cb) {
        if (project != null) {
            project.sgShare(info, cb);
        }
    }

    @Override
    public void openSgShare(Activity activity, ShareInfo info, ShareCallBack cb) {
        if (project != null) {
            project.openSgShare(activity, info, cb);
        }
    }

    @Override
    public void sgShareViaChannel(Activity activity, ShareInfo info, ShareCallBack cb) {
        if (project != null) {
            project.sgShareViaChannel(activity, info, cb);
        }
    }

    /**
     * The ad methods from here to the end log nothing. They forward directly, and any readiness or
     * init check gives false when there is no project.
     */
    @Override
    public void loadIntersitalAd(Context context, String adUnitId) {
        if (project != null) {
            project.loadIntersitalAd(context, adUnitId);
        }
    }

    @Override
    public void showIntersitalAd(String adUnitId) {
        if (project != null) {
            project.showIntersitalAd(adUnitId);
        }
    }

    /**
     * Registering a listener before init is dropped and not replayed. This is true of all three ad
     * callback setters.
     */
    @Override
    public void setIntersitalAdCallback(IAdShowListener adShowListener) {
        if (project != null) {
            project.setIntersitalAdCallback(adShowListener);
        }
    }

    @Override
    public void setRewardAdCallback(IAdShowListener adShowListener) {
        if (project != null) {
            project.setRewardAdCallback(adShowListener);
        }
    }

    /**
     * The deprecated overload hands loadListener to the project. The two-argument form below
     * reports nothing through a listener here.
     */
    @Override
    @Deprecated
    public void loadRewardAd(Context context, String adUnitId, IAdLoadListener loadListener) {
        if (project != null) {
            project.loadRewardAd(context, adUnitId, loadListener);
        }
    }

    @Override
    public void loadRewardAd(Context context, String adUnitId) {
        if (project != null) {
            project.loadRewardAd(context, adUnitId);
        }
    }

    /**
     * Shows whatever the project has for adUnitId. There is no readiness check here, so callers
     * can use isRewardAdReady first.
     */
    @Override
    public void showRewardAd(Context context, String adUnitId) {
        if (project != null) {
            project.showRewardAd(context, adUnitId);
        }
    }

    /**
     * Each ad unit id is asked about separately. With no project the answer is false for every id.
     */
    @Override
    public boolean isIntersitalAdReady(String adUnitId) {
        if (project != null) {
            return project.isIntersitalAdReady(adUnitId);
        }
        return false;
    }

    @Override
    public boolean isRewardAdReady(String adUnitId) {
        if (project != null) {
            return project.isRewardAdReady(adUnitId);
        }
        return false;
    }

    @Override
    public void loadBannerAd(Activity activity, String adUnitId) {
        if (project != null) {
            project.loadBannerAd(activity, adUnitId);
        }
    }

    /**
     * position and container are passed through without being read here. Their meaning is set by
     * the project.
     */
    @Override
    public void showBannerAd(Activity activity, String adUnitId, int position, ViewGroup container) {
        if (project != null) {
            project.showBannerAd(activity, adUnitId, position, container);
        }
    }

    @Override
    public void setBannerAdCallback(IAdShowListener adShowListener) {
        if (project != null) {
            project.setBannerAdCallback(adShowListener);
        }
    }

    /**
     * Hides by ad unit id only; no Activity is needed here.
     */
    @Override
    public void hideBanner(String adUnitId) {
        if (project != null) {
            project.hideBanner(adUnitId);
        }
    }

    @Override
    public boolean isBannerAdReady(String adUnitId) {
        if (project != null) {
            return project.isBannerAdReady(adUnitId);
        }
        return false;
    }

    /**
     * The list object itself is passed to the project; nothing here copies or checks it.
     */
    @Override
    public void setDevice(List<String> device) {
        if (project != null) {
            project.setDevice(device);
        }
    }

    /**
     * Gives false before init, the same as the ad readiness checks.
     */
    @Override
    public boolean isAdInit() {
        if (project != null) {
            return project.isAdInit();
        }
        return false;
    }
}
