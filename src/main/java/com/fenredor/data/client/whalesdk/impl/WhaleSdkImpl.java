/*
 * Single process-wide implementation of WhaleSdkApi that turns game and app callbacks into JSON
 * reports. initWithConfig wires the config, storage, a HeartbeatTask and a MessageModule once, and
 * stores the module's MessageSender. Most reporting methods build a message with JsonParams under
 * a msgType and pass it to sendMessage, which drops it unless initialization succeeded. Account,
 * session and role state set by the login methods is shared by later reports as roleInfo, and
 * per-mission StopWatches are paused and resumed with the app. Most public methods catch and log
 * exceptions instead of throwing them to the caller.
 */
package com.fenredor.data.client.whalesdk.impl;

import android.content.Context;
import android.text.TextUtils;

import com.fenredor.data.client.message.MessageSender;
import com.fenredor.data.client.util.TagLogger;
import com.fenredor.data.client.whalesdk.AccountInfo;
import com.fenredor.data.client.whalesdk.EventInfo;
import com.fenredor.data.client.whalesdk.ExitInfo;
import com.fenredor.data.client.whalesdk.LoginInfo;
import com.fenredor.data.client.whalesdk.OrderInfo;
import com.fenredor.data.client.whalesdk.PriceInfo;
import com.fenredor.data.client.whalesdk.ProductInfo;
import com.fenredor.data.client.whalesdk.RewardInfo;
import com.fenredor.data.client.whalesdk.SdkCallback;
import com.fenredor.data.client.whalesdk.SdkSession;
import com.fenredor.data.client.whalesdk.ServerInfo;
import com.fenredor.data.client.whalesdk.UserInfo;
import com.fenredor.data.client.whalesdk.WhaleSdkApi;
import com.fenredor.data.client.whalesdk.impl.storage.SdkStorage;
import com.fenredor.data.client.whalesdk.impl.json.JsonParams;
import com.fenredor.data.client.whalesdk.impl.message.MessageModule;
import com.fenredor.data.client.whalesdk.impl.network.PingReportTask;
import com.fenredor.data.client.whalesdk.impl.network.PingTarget;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class WhaleSdkImpl implements WhaleSdkApi {
	
	private static final String VERSION = "0.2.0";
	private final static TagLogger LOG = new TagLogger(WhaleSdkImpl.class.getName());

	/**
	 * Created on the first getInstance call; destroy does not clear it, so later calls return the
	 * same object with its initialized flag reset.
	 */
	private static WhaleSdkImpl instance = null;
	/**
	 * True only after every init step has returned; destroy clears it. sendMessage, resume and
	 * pause check it first.
	 */
	private boolean initialized = false;
	private Context context = null;
	/**
	 * Built in initNetwork. It is started by onRoleLogin, stopped by onRoleLogout, and its session
	 * is activated or deactivated by resume and pause.
	 */
	private HeartbeatTask lifecycle = null;
	private SdkCallback autoReporter = null;
	/**
	 * The MessageModule that provides the connection; destroy closes it.
	 */
	private SdkSession reporter = null;
	/**
	 * Sender used by every message from sendMessage, and handed directly to ping tasks.
	 */
	private MessageSender connection = null;
	private String accountId = null;
	/**
	 * Random UUID created on each account login and cleared on logout; it is sent as
	 * onlineSessionId.
	 */
	private String sessionId = null;
	/**
	 * Role from onRoleLogin; null when no role is logged in. Most messages include it as roleInfo.
	 */
	private UserInfo role = null;
	/**
	 * One StopWatch per mission, keyed by LoginInfo.getMissionName(). onMissionBegin creates or
	 * restarts an entry, reportMission removes it, and resume and pause start or pause every
	 * entry.
	 */
	private Map<String, StopWatch> missions = new HashMap<String, StopWatch>();

	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static WhaleSdkImpl getInstance() {
		if (instance == null) {
			instance = new WhaleSdkImpl();
		}
		return instance;
	}

	/**
	 * Construction happens only through getInstance or a subclass; all real setup is deferred to
	 * initWithConfig.
	 */
	protected WhaleSdkImpl() {
		
	}

	@Override
	public synchronized void attachContext(Context context) {
		// Leaves appId and channelId null for WhaleSDKConfig.init to handle.
		initWithConfig(context, null, null);
	}
	
	@Override
	public synchronized void initWithConfig(Context context, String appId, String channelId) {
		// A repeated call after a successful init returns before autoReport, keeping the first
		// context and config. A failed init leaves the flag false, so a later call runs every step
		// again.
		if (initialized) {
			return;
		}
		try {
			this.context = context;
			this.initConfig(context, appId, channelId);
			this.initStatistics(context);
			this.initNetwork(context);
			this.initPlaceholder(context);
			// Reached only if every step above returned, so an exception in any of them leaves the
			// SDK uninitialized and all messages dropped.
			initialized = true;
		} catch (Exception e) {
			LOG.error("error in WhaleSDK.init()", e);
		}
		// Runs outside the try, so the callback fires whether or not the init steps succeeded.
		autoReport();
	}

	/**
	 * Invokes the completion callback if one is set; its exceptions are logged so they cannot
	 * escape from init.
	 */
	private void autoReport() {
		if (autoReporter != null) {
			try {
				autoReporter.onComplete();
			} catch (Exception e) {
				LOG.error("error in WhaleSDK.autoReport()", e);
			}
		}
	}

	private void initNetwork(Context context) {
		// The HeartbeatTask is created first because MessageModule takes it as an argument. The
		// module's connection is then handed back to the task, so both share one sender.
		this.lifecycle = new HeartbeatTask(this);
		this.reporter = new MessageModule(context, lifecycle, this);
		this.connection = reporter.getConnection();
		this.lifecycle.setConnection(connection);
	}

	private void initStatistics(Context context) {
		SdkStorage.init(context);
	}

	private void initConfig(Context context, String appId, String channelId) {
		WhaleSDKConfig.init(context, appId, channelId);
	}

	@Override
	public void onDeviceConnect() {
		try {
			// Sends the raw device.connect message and then a separate custom event. Both pass
			// through sendMessage and are lost before init.
			JSONObject message = JsonParams.build("msgType", "device.connect");
			sendMessage(message);
			this.onEvent("whalesdk.device.connect", "\u7481\u60e7\ue62c\u6769\u70b4\u5e34\u93c8\u5d85\u59df\u9363\ufffd");
		} catch (Exception e) {
			LOG.error("error in WhaleSDK.onDeviceConnect()", e);
		}
	}
	
	/**
	 * Serializes the JSON to a string for the sender. When uninitialized it returns without
	 * sending, after checkInitialized logs an error.
	 */
	private void sendMessage(JSONObject message) {
		if (!checkInitialized()) {
			return;
		}
		connection.send(message.toString());
	}
	
	private boolean checkInitialized() {
		if (!initialized) {
			LOG.error("XGData has not been init. please call the method init(Context context)");
		}
		return initialized;
	}

	@Override
	public void onAccountLogin(String accountId) {
		if (accountId == null) {
			return;
		}
		try {
			// A second login while an account is active first clears the old account, session and
			// role. The role must therefore be logged in again afterwards.
			if (this.accountId != null) {
				onAccountLogout();
			}
			this.accountId = accountId;
			this.sessionId = UUID.randomUUID().toString();
			JSONObject message = JsonParams.build("msgType", "account.login",
					"onlineSessionId", sessionId,
					"loginFlag", "login");
			sendMessage(message);
			this.onEvent("whalesdk.account.login", "\u5a13\u72bb\u4ebe\u7490\ufe40\u5f7f\u9427\u8bf2\u7d8d");
		} catch (Exception e) {
			LOG.error("error in WhaleSDK.onAccountLogin()", e);
		}
	}

	@Override
	public void onAccountLogout() {
		// Only clears local state; it sends no message and does not call lifecycle.stop, unlike
		// onRoleLogout.
		role = null;
		accountId = null;
		sessionId = null;
	}

	@Override
	public UserInfo getRoleInfo() {
		return role;
	}

	@Override
	public void onRoleLogin(UserInfo userInfo) {
		try {
			// A second role login while one is active is ignored with a warning until onRoleLogout
			// or an account logout clears role.
			if (role != null) {
				LOG.warn("Role[" + userInfo.getRoleId() + "] has logined");
				return;
			}
			role = userInfo;
			lifecycle.start();

			JSONObject message = JsonParams.build("msgType", "role.login",
					"roleInfo", userInfo, "loginFlag", "login");
			sendMessage(message);
			this.onEvent("whalesdk.role.login", "\u7459\u6395\u58ca\u9427\u8bf2\u7d8d");
		} catch (Exception e) {
			LOG.error("error in WhaleSDK.onRoleLogin()", e);
		}
	}

	@Override
	public void onRoleLogout() {
		try {
			// No-op when no role is logged in.
			if (role == null) {
				return;
			}
			lifecycle.stop();
			role = null;
		} catch (Exception e) {
			LOG.error("error in WhaleSDK.onRoleLogout()", e);
		}
	}

	@Override
	public void resume() {
		try {
			if (!checkInitialized()) {
				return;
			}
			lifecycle.activateSession();

			Iterator<Entry<String, StopWatch>> iterator = missions.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, StopWatch> entry = iterator.next();
				// start on a running watch banks its time and keeps it running, so resuming twice
				// does not lose mission time.
				entry.getValue().start();
			}
		} catch (Exception e) {
			LOG.error("error in WhaleSDK.onResume()", e);
		}
	}

	@Override
	public void pause() {
		try {
			if (!checkInitialized()) {
				return;
			}
			lifecycle.deactivateSession();

			Iterator<Entry<String, StopWatch>> iterator = missions.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, StopWatch> entry = iterator.next();
				// Freezes every open mission timer, so time spent paused is left out of the
				// durations reported later.
				entry.getValue().pause();
			}
		} catch (Exception e) {
			LOG.error("error in WhaleSDK.onPause()", e);
		}
	}

	@Override
	public void onRoleLevelUp(String roleLevel) {
		try {
			if (role == null) {
				LOG.error("Error when roleLevelUp role is null.");
				return;
			}
			// Changes the same UserInfo object that was passed to onRoleLogin, so the caller's
			// object sees the new level too.
			role.setRoleLevel(roleLevel);
			JSONObject message = JsonParams.build("msgType", "role.level",
					"roleInfo", role);
			sendMessage(message);
		} catch (Exception e) {
			LOG.error("error in WhaleSDK.onRoleLevelUp()", e);
		}
	}

	@Override
	public void onPayFinish(ExitInfo payInfo) {
		if (payInfo == null) {
			return;
		}
		try {
			// roleInfo is whatever role holds at that moment, which may be null. The channel comes
			// from WhaleSDKConfig.
			JSONObject message = JsonParams.build("msgType", "role.recharge",
					"roleInfo", role, "rechargeChannel", WhaleSDKConfig.getChannelId(),
					"payInfo", payInfo);
			sendMessage(message);
		} catch (Exception e) {
			LOG.error("error in WhaleSDK.onPayFinish()", e);
		}
	}

	@Override
	public void onMissionBegin(LoginInfo missionInfo) {
		try {
			if (missionInfo == null || TextUtils.isEmpty(missionInfo.getMissionName())) {
				return;
			}
			// The first begin for a name creates its watch; beginning the same name again restarts
			// it and discards the earlier time.
			if (!missions.containsKey(missionInfo.getMissionName())) {
				StopWatch stopWatch = new StopWatch();
				missions.put(missionInfo.getMissionName(), stopWatch);
			}
			StopWatch stopWatch = missions.get(missionInfo.getMissionName());
			stopWatch.restart();
			JSONObject message = JsonParams.build("msgType", "role.mission",
					"roleInfo", getRoleInfo(), "missionId", missionInfo.getMissionId(),
					"missionName", missionInfo.getMissionName(),
					"missionFlag", "enter",
					"doMissionTimes", missionInfo.getDoMissionTimes(),
					"roleCurrentPower", missionInfo.getRoleCurrentPower());
			sendMessage(message);
		} catch (Exception e) {
			LOG.error("error in WhaleSDK.onMissionBegin()", e);
		}
	}

	@Override
	public void onMissionSuccess(LoginInfo missionInfo) {
		try {
			reportMission("success", missionInfo);
		} catch (Exception e) {
			LOG.error("error in WhaleSDK.onMissionSuccess()", e);
		}
	}

	@Override
	public void onMissionFail(LoginInfo missionInfo) {
		try {
			reportMission("failed", missionInfo);
		} catch (Exception e) {
			LOG.error("error in WhaleSDK.onMissionFail()", e);
		}
	}

	/**
	 * Reports the end of a mission with its duration in whole seconds. A mission never begun, or
	 * one already reported, is sent with duration 0.
	 */
	private void reportMission(String missionFlag, LoginInfo missionInfo) throws JSONException {
		if (missionInfo == null || TextUtils.isEmpty(missionInfo.getMissionName())) {
			return;
		}
		int missionDuration = 0;
		if (missions.containsKey(missionInfo.getMissionName())) {
			StopWatch missionTimer = missions.get(missionInfo.getMissionName());
			// takeElapsed stops the watch, and integer division truncates the result: 2999 ms
			// gives 1, and 999 ms gives 0.
			missionDuration = (int) (missionTimer.takeElapsed() / 1000);
		}
	
		JSONObject message = JsonParams.build("msgType", "role.mission",
				"roleInfo", role, "missionId", missionInfo.getMissionId(),
				"missionName", missionInfo.getMissionName(),
				"missionFlag", missionFlag,
				"missionDuration", missionDuration,
				"doMissionTimes", missionInfo.getDoMissionTimes(),
				"roleCurrentPower", missionInfo.getRoleCurrentPower());
		sendMessage(message);
		// The timer is removed even when sendMessage dropped the message because init had not
		// happened.
		missions.remove(missionInfo.getMissionName());
	}

	@Override
	public void onEvent(EventInfo eventInfo) {
		if (eventInfo == null) {
			return;
		}
		try {
			JSONObject message = JsonParams.build("msgType", "custom.event",
					"roleInfo", getRoleInfo(),
					"eventId", eventInfo.getEventId(),
					"eventDesc", eventInfo.getEventDesc(),
					"eventVal", eventInfo.getEventVal(),
					"eventBody", eventInfo.getAttributes());
			sendMessage(message);
		} catch (Exception e) {
			LOG.error("error in WhaleSDK.onEvent(EventInfo eventInfo)", e);
		}
	}
	
	/**
	 * This sends a custom.event with the given eventId and eventDesc. Like every
	 * message, it is dropped before init.
	 */
	@Override
	public void onEvent(String eventId, String eventDesc) {
		EventInfo eventInfo = new EventInfo();
		eventInfo.setEventId(eventId);
		eventInfo.setEventDesc(eventDesc);
		// eventVal and attributes are sent as the new EventInfo holds them, since only id and
		// description are set.
		onEvent(eventInfo);
	}

	@Override
	public String getAccountId() {
		return accountId;
	}

	@Override
	public String getSessionId() {
		return sessionId;
	}

	@Override
	public void ping(String ipAddress) {
		try {
			// Skips sendMessage and its init check by passing connection straight to the task,
			// which is null before init.
			PingTarget target = new PingTarget(ipAddress);
			PingReportTask task = new PingReportTask(target, connection);
			task.execute();
		} catch (Exception e) {
			LOG.error("error in WhaleSDK.ping()", e);
		}
	}

	@Override
	public void onVirtualCurrencyGain(RewardInfo rewardInfo) {
		if (rewardInfo == null) {
			return;
		}
		try {
			JSONObject message = JsonParams.build("msgType", "virtualcurrency.reward",
					"roleInfo", getRoleInfo(), "gold", rewardInfo.getGold(),
					"virtualCurrencyType", rewardInfo.getCurrency(),
					"virtualCurrencyTotal", rewardInfo.getVirtualCurrencyTotal(),
					"gainChannel", rewardInfo.getGainChannel(),
					"gainChannelType", rewardInfo.getGainChannelType(),
					"ext", rewardInfo.getExtras());
			sendMessage(message);
		} catch (Exception e) {
			LOG.error("error in WhaleSDK.onVirtualCurrencyGain()", e);
		}
	}

	@Override
	public void onVirtualCurrencyGainForPurchased(PriceInfo priceInfo, String gameTradeNo) {
		if (priceInfo == null) {
			return;
		}
		try {
			JSONObject message = JsonParams.build("msgType", "virtualcurrency.purchase",
					"roleInfo", getRoleInfo(), 
					"gold", priceInfo.getGold(),
					"virtualCurrencyType", priceInfo.getCurrency(),
					"virtualCurrencyTotal", priceInfo.getVirtualCurrencyTotal(), 
					"gameTradeNo", gameTradeNo,
					"ext", priceInfo.getExtras());
			sendMessage(message);
		} catch (Exception e) {
			LOG.error("error in WhaleSDK.onVirtualCurrencyGainForPurchased()", e);
		}
	}

	@Override
	public void onVirtualCurrencyConsume(OrderInfo orderInfo) {
		if (orderInfo == null) {
			return;
		}
		try {
			JSONObject message = JsonParams.build("msgType", "virtualcurrency.consume",
					"roleInfo", getRoleInfo(),
					"gold", orderInfo.getGold(),
					"virtualCurrencyType", orderInfo.getCurrency(),
					"virtualCurrencyTotal", orderInfo.getVirtualCurrencyTotal(),
					"itemName", orderInfo.getItemName(), "itemNum", orderInfo.getCount(),
					"itemType", orderInfo.getItemType(), "ext", orderInfo.getExtras());
			sendMessage(message);
		} catch (Exception e) {
			LOG.error("error in WhaleSDK.onVirtualCurrencyConsume()", e);
		}
	}

	@Override
	public void onItemGain(ServerInfo serverInfo) {
		if (serverInfo == null) {
			return;
		}
		try {
			// Gains and consumes share msgType item.change and differ only in the sign of amount.
			// A gain's amount is sent exactly as given.
			JSONObject message = JsonParams.build("msgType", "item.change",
					"roleInfo", getRoleInfo(), "amount", serverInfo.getAmount(),
					"itemName", serverInfo.getItemName(), "itemType",
					serverInfo.getItemType(), "itemTotal", serverInfo.getItemTotal(),
					"gainChannel", serverInfo.getGainChannel(), "gainChannelType",
					serverInfo.getGainChannelType(), "ext", serverInfo.getExtras());
			sendMessage(message);
		} catch (Exception e) {
			LOG.error("error in WhaleSDK.onItemGain()", e);
		}
	}

	@Override
	public void onItemConsume(ProductInfo productInfo) {
		if (productInfo == null) {
			return;
		}
		try {
			// 如果是正数，则默认转成负数
			if (productInfo.getAmount() > 0) {
				// The caller's ProductInfo is changed in place: an amount of 5 is stored and sent
				// as -5, while 0 or -5 pass through unchanged.
				productInfo.setAmount(-productInfo.getAmount());
			}
			JSONObject message = JsonParams.build("msgType", "item.change",
					"roleInfo", getRoleInfo(), "amount", productInfo.getAmount(),
					"itemName", productInfo.getItemName(), "itemType",
					productInfo.getItemType(), "itemTotal", productInfo.getItemTotal(),
					"gainChannel", productInfo.getGainChannel(), "gainChannelType",
					productInfo.getGainChannelType(), "ext", productInfo.getExtras());
			sendMessage(message);
		} catch (Exception e) {
			LOG.error("error in WhaleSDK.onItemConsume()", e);
		}
	}

	@Override
	public void onGameResourceLoad() {
		// This and the next four methods are fixed-id shortcuts to onEvent(String, String), each
		// sending one custom.event.
		onEvent("whalesdk.gameresource.load", "\u5a13\u544a\u5799\u9354\u72ba\u6d47\u74a7\u52ec\u7c2e");
	}

	@Override
	public void onGameConfigLoad() {
		onEvent("whalesdk.gameconfig.load", "\u5a13\u544a\u5799\u9354\u72ba\u6d47\u95b0\u5d87\u7586");
	}

	@Override
	public void openAnnouncement() {
		onEvent("whalesdk.announcement.open", "\u5a13\u544a\u5799\u93b5\u64b3\u7d11\u934f\ue100\u61a1");
	}

	@Override
	public void closeAnnouncement() {
		onEvent("whalesdk.announcement.close", "\u5a13\u544a\u5799\u934f\u62bd\u68f4\u934f\ue100\u61a1");
	}

	@Override
	public void finishNewUserMission() {
		onEvent("whalesdk.newusermission.finish", "\u93c2\u7248\u589c\u6d60\u8bf2\u59df\u7f01\u64b4\u6f6b");
	}

	@Override
	public void onPrivateFunCodeUse(AccountInfo privateFunCode) {
		try {
			reportFunCode(privateFunCode, "private");
		} catch (Exception e) {
			LOG.error("error in WhaleSDK.onPrivateFunCodeUse()", e);
		}
	}

	@Override
	public void onPublicFunCodeUse(AccountInfo publicFunCode) {
		try {
			reportFunCode(publicFunCode, "public");
		} catch (Exception e) {
			LOG.error("error in WhaleSDK.onPublicFunCodeUse()", e);
		}
	}
	
	/**
	 * Shared by the private and public fun-code methods, which differ only in the funCodeScope
	 * value sent. A null info sends nothing.
	 */
	private void reportFunCode(AccountInfo accountInfo, String funCodeScope) throws JSONException {
		if (accountInfo == null) {
			return;
		}
		JSONObject message = JsonParams.build("msgType", "funcode.use",
				"roleInfo", getRoleInfo(),
				"funCode", accountInfo.getFunCode(),
				"funCodeDesc", accountInfo.getFunCodeDesc(),
				"funCodeType", accountInfo.getFunCodeType(),
				"funCodeBatchId", accountInfo.getFunCodeBatchId(),
				"funCodeScope", funCodeScope,
				"ext", accountInfo.getExtras());
		sendMessage(message);
	}
	
	@Override
	public void destroy() {
		try {
			// Clearing the flag before closing makes later messages drop and lets initWithConfig
			// run again. Account, role and mission timers are kept.
			if (initialized) {
				initialized = false;
				reporter.close();
			}
		} catch (Exception e) {
			LOG.error("error in WhaleSDK.destroy()", e);
		}
	}
	
	@Override
	public String getVersion() {
		return VERSION;
	}
	
	private void initPlaceholder(Context context) {
		
	}
	
}
