/*
 * Implements SGDataMonitor by passing a few game events to the Facebook AppEventsLogger: custom
 * events from onEvent, role login and role creation, and level ups. All the other callbacks have
 * empty bodies, so nothing is sent for them. A new logger is made from the stored context on each
 * logging call, so onApplicationCreate must run before any event is logged.
 */
package com.welrevio.client.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.fenredor.common.util.EventUtil;
import com.fenredor.common.util.BundleUtil;
import com.welrevio.client.inner.SGDataMonitor;

import org.json.JSONObject;

public class FacebookDataMonitor implements SGDataMonitor {

	/**
	 * Set only by onApplicationCreate; every logger made by getEventsLogger is built from it.
	 */
	private Context context;

	/**
	 * Makes a new logger on each call instead of keeping one.
	 */
	private AppEventsLogger getEventsLogger() {
		return AppEventsLogger.newLogger(context);
	}

	/**
	 * The login, logout and payment callbacks that follow have empty bodies, so these events are
	 * not sent to Facebook.
	 */
	@Override
	public void onLoginSuccess(int code, String message) {

	}

	@Override
	public void onLoginFail(int code, String sdkAppId, String message) {

	}

	@Override
	public void onLoginCancel(int code, String message) {

	}

	@Override
	public void onLogoutFinish(int code, String message) {

	}

	@Override
	public void onPay(Activity activity, String message, String orderId) {

	}

	@Override
	public void onPaySuccess(String message, String orderId) {

	}

	@Override
	public void onPayFail(String uid, String orderId) {

	}

	@Override
	public void onPayOthers(String uid, String orderId) {

	}

	@Override
	public void onPayProgress(String uid, String orderId) {

	}

	@Override
	public void onPayFinish(String orderId) {

	}

	@Override
	public void onPayCancel(String uid, String orderId) {

	}

	/**
	 * The virtual currency callbacks, in all their overloads, have empty bodies.
	 */
	@Override
	public void onVirtalCurrencyPurchase(String currency, int amount,
			String type) {

	}

	@Override
	public void onVirtalCurrencyPurchase(String currency, int amount,
			String type, String extra) {

	}

	@Override
	public void onVirtalCurrencyConsume(String id, String currency, int amount,
			String extra) {

	}

	@Override
	public void onVirtualCurrencyPurchase(String roleId, int amount,
			String virtualCurrencyType, int virtualCurrencyTotal, String gameTradeNo) {

	}

	@Override
	public void onVirtualCurrencyConsume(String roleId, int amount, String virtualCurrencyType,
			int virtualCurrencyTotal, String itemName, int itemNum, String itemType) {

	}

	@Override
	public void onVirtualCurrencyReward(String currency, String extra,
			int amount, String type, String name) {

	}

	@Override
	public void onVirtualCurrencyReward(String roleId, int amount, String virtualCurrencyType,
			int virtualCurrencyTotal, String gainChannel, String gainChannelType, String gameTradeNo) {

	}

	@Override
	public void onVirtualCurrencyReward(String name, String type, int amount,
			String extra) {

	}

	@Override
	public void onEvent(String roleId, String eventId, String eventCatalog, int eventVal,
			JSONObject eventBody) {
		try {
			// The catalog, value and body are combined into one event by EventUtil and then turned
			// into the parameter Bundle that goes with the event.
			Bundle bundle = BundleUtil.toEventBundle(EventUtil
					.buildEvent(eventCatalog, eventVal, eventBody));

			String eventName = eventId;

			// Matched by suffix, so any eventId ending in tutorialComplete or spendCredit is renamed
			// to the Facebook standard event name. Other ids are logged under their own text. A
			// null eventId throws and is only printed.
			if (eventId.endsWith("tutorialComplete")) {
				// For example "stage1_tutorialComplete" is logged as
				// fb_mobile_tutorial_completion.
				eventName = "fb_mobile_tutorial_completion";
			} else if (eventId.endsWith("spendCredit")) {
				eventName = "fb_mobile_spent_credits";
			}
			getEventsLogger().logEvent(eventName, bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The mission callbacks, in both overloads, have empty bodies.
	 */
	@Override
	public void onMissionBegin(String id, String mapName, String info,
			String level) {

	}

	@Override
	public void onMissionBegin(String roleId, String missionId, String missionName,
			int doMissionTimes, int roleCurrentPower, String customParams) {

	}

	@Override
	public void onMissionFail(String id, String mapName, String info,
			String level) {

	}

	@Override
	public void onMissionFail(String roleId, String missionId, String missionName,
			int doMissionTimes, int roleCurrentPower, String customParams) {

	}

	@Override
	public void onMissionSuccess(String id, String mapName, String info,
			String level) {

	}

	@Override
	public void onMissionSuccess(String roleId, String missionId, String missionName,
			int doMissionTimes, int roleCurrentPower, String customParams) {

	}

	@Override
	public void onNewUserMission(String roleId) {

	}

	@Override
	public void onGameLoadConfig() {

	}

	@Override
	public void onGameLoadResource() {

	}

	@Override
	public void onEnterGame(String message, String roleId) {
		// Only message is converted into event parameters. roleId is not used.
		Bundle bundle = BundleUtil.toBundle(message);
		getEventsLogger().logEvent("fb_role_login", bundle);

	}

	@Override
	public void onCreateRole(String message, String roleId) {
		// Same conversion as onEnterGame. roleId is not used.
		Bundle bundle = BundleUtil.toBundle(message);
		getEventsLogger().logEvent("fb_create_role", bundle);

	}

	@Override
	public void onRoleLevelUp(String message, String roleId) {
		// An empty or null message logs nothing.
		if (!TextUtils.isEmpty(message)) {
			String levelStr = EventUtil.getValue(message);
			// Text that is not a whole number throws NumberFormatException, which is not caught
			// here, unlike in onEvent.
			int level = Integer.valueOf(levelStr).intValue();
			// The level is widened to a double and passed as the event's value to sum, so level 7
			// is logged as 7.0.
			getEventsLogger().logEvent("fb_mobile_level_achieved", level);
		}
	}

	@Override
	public void onNoChannelExiter() {

	}

	@Override
	public void doExit() {

	}

	@Override
	public void onCloseAnnouncement() {

	}

	@Override
	public void onOpenAnnouncement() {

	}

	@Override
	public void onPublicFunCodeUse(String roleId, String funCode, String funCodeDesc,
			String funCodeType, String funCodeBatchId) {

	}

	@Override
	public void onPrivateFunCodeUse(String roleId, String funCode, String funCodeDesc,
			String funCodeType, String funCodeBatchId) {

	}

	@Override
	public void onApplicationCreate(Context context) {
		// Every logging callback depends on this having run first.
		this.context = context;
	}

	@Override
	public void onApplicationAttachBaseContext(Context context) {

	}

	/**
	 * The activity lifecycle callbacks below have empty bodies.
	 */
	@Override
	public void onCreate(Activity activity) {

	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {

	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onRestart(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onDestroy(Activity activity) {

	}

	@Override
	public void login(Activity activity, String customParams) {

	}

	@Override
	public void logout(Activity activity, String customParams) {

	}

	@Override
	public void addCommonAttribute(String key, String value) {

	}

	@Override
	public void setPingServer(String serverIp) {

	}

	@Override
	public void onInitSuccess(int code, String sdkAppId, String message) {

	}

	@Override
	public void onInitFail(int code, String sdkAppId, String message) {

	}

}
