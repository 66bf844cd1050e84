/*
 * Tests the BI SDK from the application's start. Robolectric builds KSBiApplication, the tests
 * call KSBiSdk and WhaleSdkFactory, and then they check the batches StubServer kept under
 * "batchpush". Each kept batch is JSON with a head and a content array of messages. find scans
 * every kept batch for a message of a given msgType whose fields match key and value pairs, and
 * await repeats find for up to 45 seconds because sending is batched and asynchronous. The SDK
 * instance, its session and the report strategy outlive a test, so the strategy test restores an
 * empty strategy when it ends.
 */
package com.velberia.ksbisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenredor.data.client.whalesdk.AccountInfo;
import com.fenredor.data.client.whalesdk.EventInfo;
import com.fenredor.data.client.whalesdk.ExitInfo;
import com.fenredor.data.client.whalesdk.LoginInfo;
import com.fenredor.data.client.whalesdk.OrderInfo;
import com.fenredor.data.client.whalesdk.PriceInfo;
import com.fenredor.data.client.whalesdk.ProductInfo;
import com.fenredor.data.client.whalesdk.RewardInfo;
import com.fenredor.data.client.whalesdk.ServerInfo;
import com.fenredor.data.client.whalesdk.UserInfo;
import com.fenredor.data.client.whalesdk.WhaleSdkApi;
import com.fenredor.data.client.whalesdk.WhaleSdkFactory;
import com.fenredor.data.client.whalesdk.impl.WhaleSDKConfig;
import com.fenredor.data.client.whalesdk.impl.json.LocalStorage;
import com.fenredor.data.client.whalesdk.impl.report.ReportStrategy;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

import stubserver.StubServer;

/**
 * The BI jobs from the app's start (Robolectric makes KSBiApplication, which attaches the SDK):
 * KSBiSdk's and WhaleSdkFactory's calls reach the server stand-in as signed, encrypted batches.
 */
@RunWith(RobolectricTestRunner.class)
public class KSBiSdkTest {
    private Application app;
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // StubServer serves the files in src/test/resources/bi and keeps every request body, which
        // find and the strategy test read.
        server = StubServer.start(new File("target/bi-test"), new File("src/test/resources/bi"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void ksBiSdkCallsReachTheDataServer() throws Exception {
        assertTrue(app instanceof KSBiApplication);
        // the app's start attached the SDK: calls send before (and without) KSBiSdk.init
        KSBiSdk bi = KSBiSdk.getInstance();
        bi.logAccountLogin("acc-1");
        UserInfo role = new UserInfo();
        role.setRoleId("role-1");
        role.setRoleName("Hero");
        bi.logRoleLogin(role);
        bi.logRoleLevelUp("7");
        ExitInfo pay = new ExitInfo();
        pay.setCurrency("USD");
        pay.setMoney(99);
        pay.setGameTradeNo("trade-1");
        bi.logPayFinish(pay);
        bi.logCustomEvent("bi.key", "bi.value");
        EventInfo event = new EventInfo();
        event.setEventId("bi.info");
        event.setEventVal(3);
        bi.logCustomEventWithInfo(event);
        bi.onPause();
        bi.onResume();
        bi.flush();
        // init is called only after every log call, yet the awaits below find all the messages, so
        // sending does not depend on it.
        bi.init(app);

        // An account login is sent with loginFlag "login".
        JSONObject login = await("account.login", "accountId", "acc-1");
        assertEquals("login", login.getString("loginFlag"));
        JSONObject roleLogin = await("role.login", "roleId", "role-1");
        assertEquals("Hero", roleLogin.getString("roleName"));
        // The level, given as the string "7", arrives as the number 7 and carries the role id from
        // the earlier role login.
        assertEquals(7, await("role.level", "roleId", "role-1").getInt("roleLevel"));
        JSONObject recharge = await("role.recharge", "gameTradeNo", "trade-1");
        assertEquals("USD", recharge.getString("currency"));
        assertEquals(99, recharge.getInt("money"));
        // The recharge carries the logged-in role's id, although the payment object never set one.
        assertEquals("role-1", recharge.getString("roleId"));
        // logCustomEvent's second argument becomes eventDesc.
        assertEquals("bi.value", await("custom.event", "eventId", "bi.key").getString("eventDesc"));
        assertEquals(3, await("custom.event", "eventId", "bi.info").getInt("eventVal"));
        // a pause and resume within the refresh interval keeps the session
        JSONObject connect = await("device.connect", "accountId", "acc-1");
        assertEquals(roleLogin.getString("onlineSessionId"), connect.getString("onlineSessionId"));
        // msgSeq rises across messages of one session, so the connect sent after the resume has a
        // higher number than the role login.
        assertTrue(connect.getLong("msgSeq") > roleLogin.getLong("msgSeq"));
        // the role login started the heartbeat, which carries the role
        assertEquals("Hero", await("device.heartbeat", "roleId", "role-1").getString("roleName"));

        // Any kept batch would do here; the first one is read only for its head.
        JSONObject head = new JSONObject(server.kept("batchpush").get(0)).getJSONObject("head");
        assertEquals(WhaleSDKConfig.getAppId(), head.getString("appId"));
        // The appId is checked against both the config and the literal value, so a change in
        // either shows up here.
        assertEquals("10001", head.getString("appId"));
        assertEquals("1", head.getString("channel"));
        assertEquals(app.getPackageName(), head.getString("packageName"));
    }

    @Test
    public void whaleSdkCallsSendTheirMessages() throws Exception {
        WhaleSdkApi sdk = WhaleSdkFactory.getInstance();
        ProductInfo consumed = new ProductInfo();
        consumed.setAmount(5);
        consumed.setItemName("sword");
        sdk.onItemConsume(consumed);
        ServerInfo gained = new ServerInfo();
        gained.setAmount(2);
        gained.setItemName("shield");
        gained.setGainChannel("quest");
        sdk.onItemGain(gained);
        RewardInfo reward = new RewardInfo();
        reward.setGold(10);
        reward.setGainChannel("daily");
        sdk.onVirtualCurrencyGain(reward);
        PriceInfo bought = new PriceInfo();
        bought.setGold(20);
        bought.setCurrency("gem");
        sdk.onVirtualCurrencyGainForPurchased(bought, "trade-b");
        OrderInfo spent = new OrderInfo();
        spent.setItemName("potion");
        spent.setCount(2);
        sdk.onVirtualCurrencyConsume(spent);
        LoginInfo mission = new LoginInfo();
        mission.setMissionName("bi.mission.b");
        sdk.onMissionBegin(mission);
        sdk.onMissionSuccess(mission);
        sdk.onMissionFail(mission);
        AccountInfo funCode = new AccountInfo();
        funCode.setFunCode("CODE-1");
        sdk.onPrivateFunCodeUse(funCode);
        sdk.onPublicFunCodeUse(funCode);
        sdk.onGameResourceLoad();
        sdk.onGameConfigLoad();
        sdk.openAnnouncement();
        sdk.closeAnnouncement();
        sdk.finishNewUserMission();
        sdk.ping("127.0.0.1");

        // A consumed amount is sent as a negative change: 5 swords become -5.
        assertEquals(-5, await("item.change", "itemName", "sword").getInt("amount"));
        assertEquals("quest", await("item.change", "itemName", "shield").getString("gainChannel"));
        assertEquals(10, await("virtualcurrency.reward", "gainChannel", "daily").getInt("gold"));
        // The PriceInfo currency goes out as virtualCurrencyType and the trade number as
        // gameTradeNo.
        assertEquals("gem", await("virtualcurrency.purchase", "gameTradeNo", "trade-b").getString("virtualCurrencyType"));
        // OrderInfo's count is sent as itemNum.
        assertEquals(2, await("virtualcurrency.consume", "itemName", "potion").getInt("itemNum"));
        // One LoginInfo gives three role.mission messages told apart by missionFlag.
        await("role.mission", "missionName", "bi.mission.b", "missionFlag", "enter");
        await("role.mission", "missionName", "bi.mission.b", "missionFlag", "success");
        await("role.mission", "missionName", "bi.mission.b", "missionFlag", "failed");
        await("funcode.use", "funCode", "CODE-1", "funCodeScope", "private");
        await("funcode.use", "funCode", "CODE-1", "funCodeScope", "public");
        // Calls without arguments become custom.event messages whose eventId is "whalesdk."
        // followed by the call's name.
        for (String id : new String[] {"gameresource.load", "gameconfig.load", "announcement.open",
                "announcement.close", "newusermission.finish"}) {
            await("custom.event", "eventId", "whalesdk." + id);
        }
        // ping sends network.delay with the host it was given.
        await("network.delay", "serverHost", "127.0.0.1");

        // destroy stops sending until the SDK is attached again
        sdk.destroy();
        // An event sent after destroy and before init is dropped, not queued.
        sdk.onEvent("bi.after.destroy", "dropped");
        KSBiSdk.getInstance().init(app);
        sdk.onEvent("bi.after.init", "sent");
        await("custom.event", "eventId", "bi.after.init");
        // The check waits for the later event first, so an event sent earlier would already have
        // been kept had it gone out.
        assertNull(find("custom.event", "eventId", "bi.after.destroy"));
    }

    @Test
    public void reportStrategyFromTheServerDropsExcludedMessages() throws Exception {
        ReportStrategy strategy = new ReportStrategy(app, WhaleSDKConfig.getStrategyUrl(), WhaleSDKConfig.getAppId());
        try {
            // The strategy request carries only the app id, which the server kept as its query.
            strategy.refreshStrategy();
            assertEquals(Collections.singletonList("appId=10001"), server.kept("strategy"));
            // The exclude list comes from the server's strategy file.
            assertEquals("network.delay,custom.event.bi.skipped", strategy.getValue("exclude"));
            KSBiSdk.getInstance().logCustomEvent("bi.skipped", "dropped");
            // The excluded event is sent first and the kept one after, so once bi.sent arrives a
            // missing bi.skipped shows the filter dropped it.
            Thread.sleep(500);
            KSBiSdk.getInstance().logCustomEvent("bi.sent", "kept");
            await("custom.event", "eventId", "bi.sent");
            assertNull(find("custom.event", "eventId", "bi.skipped"));
        } finally {
            // the strategy is shared by the whole process: clear it for the other tests
            LocalStorage.save(app, "whalesdk_strategy", "data_report_strategy", "{}");
            // Reloading after saving the empty strategy clears the exclude list in memory as well
            // as in storage.
            strategy.loadCachedStrategy();
        }
    }

    @Test
    public void missionDurationLeavesOutPausedTimeAndIsTakenOnce() throws Exception {
        LoginInfo mission = new LoginInfo();
        mission.setMissionName("bi.mission.d");
        // The mission runs for 1.2 s, is paused for 1.2 s, and then succeeds: 2.4 s in all minus
        // the 1.2 s paused leaves 1.2 s, sent as 1 whole second.
        WhaleSdkFactory.getInstance().onMissionBegin(mission);
        Thread.sleep(1200);
        KSBiSdk.getInstance().onPause();
        Thread.sleep(1200);
        KSBiSdk.getInstance().onResume();
        WhaleSdkFactory.getInstance().onMissionSuccess(mission);
        // The fail that follows the success reports 0, since the begin time is used up by the
        // success.
        WhaleSdkFactory.getInstance().onMissionFail(mission);
        assertEquals(1, await("role.mission", "missionName", "bi.mission.d", "missionFlag", "success").getInt("missionDuration"));
        assertEquals(0, await("role.mission", "missionName", "bi.mission.d", "missionFlag", "failed").getInt("missionDuration"));
    }

    /** Waits for a kept message of msgType whose fields hold the given key, value pairs. */
    private JSONObject await(String msgType, String... pairs) throws Exception {
        // The sleep is the loop's update step, so find runs every 200 ms until 45 seconds have
        // passed.
        for (long end = System.currentTimeMillis() + 45000; System.currentTimeMillis() < end; Thread.sleep(200)) {
            JSONObject found = find(msgType, pairs);
            if (found != null) {
                return found;
            }
        }
        // The error lists every kept batch to show what did arrive.
        throw new AssertionError("no " + msgType + " " + String.join(",", pairs) + " in " + server.kept("batchpush"));
    }

    private JSONObject find(String msgType, String... pairs) throws Exception {
        for (String batch : server.kept("batchpush")) {
            // A kept body that is not a JSON object with a content array makes find throw a
            // JSONException.
            JSONArray content = new JSONObject(batch).getJSONArray("content");
            // The label lets a mismatched pair skip straight to the next message.
            next:
            for (int i = 0; i < content.length(); i++) {
                JSONObject message = content.getJSONObject(i);
                if (!msgType.equals(message.optString("msgType"))) {
                    continue;
                }
                for (int p = 0; p < pairs.length; p += 2) {
                    // optString gives "" for a missing key and a number's text for a number, so
                    // the pair "roleLevel","7" matches 7. The pairs array must have an even
                    // length, or reading pairs[p + 1] throws.
                    if (!pairs[p + 1].equals(message.optString(pairs[p]))) {
                        continue next;
                    }
                }
                // The first match in kept order is returned, earlier batches first.
                return message;
            }
        }
        // A null result means no kept message matches, which the tests use to assert that
        // something was dropped.
        return null;
    }
}
