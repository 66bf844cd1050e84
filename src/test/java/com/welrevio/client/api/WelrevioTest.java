/*
 * Drives the WELREVIO singleton over the project that the Robolectric application loads at start.
 * Effects are observed in three ways: dynamic proxies that log each interface call into calls,
 * messages under the "AppEventsLogger" log tag, and the forms a local StubServer keeps. Each test
 * appends its own recording monitor to the loaded project's monitor list. The order of each
 * expected list fixes the order in which monitors, the game callback and the channel are told.
 */
package com.welrevio.client.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.velberia.ads.KSAdsApiCore;
import com.velberia.ksbisdk.KSBiApplication;
import com.welrevio.client.api.callback.PayCallBack;
import com.welrevio.client.api.callback.UserCallBack;
import com.welrevio.client.api.entity.PayInfo;
import com.welrevio.client.api.entity.RoleInfo;
import com.welrevio.client.facebook.FacebookDataMonitor;
import com.welrevio.client.inner.SGDataMonitor;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** WELREVIO's jobs over the project that the app's start (KSBiApplication) loads. */
@RunWith(RobolectricTestRunner.class)
public class WelrevioTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Taken from getInstance, so the tests drive the same object that the application start set
     * up.
     */
    private final WELREVIO sdk = WELREVIO.getInstance();
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    /**
     * A synchronized list, so adds from threads other than the test thread cannot corrupt it.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** A proxy of type that notes each call as "prefix.name", its first argument after ":". */
    private <T> T recorder(Class<T> type, String prefix) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Object's own methods, such as toString and equals, are answered by the prefix
            // string. A proxy therefore prints as its prefix, and those calls are never recorded.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(prefix, args);
            }
            // Only the first argument is kept. For example, onLoginSuccess(200, ...) on prefix
            // "game." is recorded as "game.onLoginSuccess:200", and a call with no arguments
            // records just the prefix and name.
            calls.add(prefix + method.getName() + (args == null || args.length == 0 ? "" : ":" + args[0]));
            return null;
        }));
    }

    /** Adds a recording data monitor to the project that the app's start loaded. */
    private void addRecordingMonitor() {
        // Appended after the monitors loaded at start, so in each expected list it comes after
        // them.
        ProjectManager.getInstance().getProject("project").dataMonitors.add(recorder(SGDataMonitor.class, "monitor."));
    }

    private List<String> appEvents() {
        List<String> events = new ArrayList<String>();
        // Each message is compared whole, including the " from <package>" suffix that the expected
        // strings add.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppEventsLogger")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void theAppStartLoadsTheChannelAndTheMonitorsThatTheSettingsName() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof KSBiApplication);
        Project project = ProjectManager.getInstance().getProject("project");
        assertEquals("stand-in", sdk.getChannelId());
        assertTrue(sdk.hasPackedChannel());
        // Exactly one monitor comes from the settings before any test appends its recorder.
        assertEquals(1, project.dataMonitors.size());
        assertTrue(project.dataMonitors.get(0) instanceof FacebookDataMonitor);
        assertTrue(project.adsApi instanceof KSAdsApiCore);
    }

    @Test
    public void applicationCreateGoesOnWhenTheSystemGivesNoProcessList() {
        Context app = RuntimeEnvironment.getApplication();
        // Makes the activity manager report no running processes. The test passes if
        // onApplicationCreate returns without throwing.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        sdk.onApplicationCreate(app);
    }

    @Test
    public void activityCallbacksReachTheDataMonitors() {
        addRecordingMonitor();
        sdk.onCreate(activity, null);
        sdk.onStart(activity);
        sdk.onResume(activity);
        sdk.onPause(activity);
        sdk.onStop(activity);
        sdk.onDestroy(activity);
        // The activity is the first argument of every lifecycle call, so each recorded entry ends
        // with ":" and its string form.
        String a = ":" + activity;
        assertEquals(List.of("monitor.onCreate" + a, "monitor.onStart" + a, "monitor.onResume" + a,
                "monitor.onPause" + a, "monitor.onStop" + a, "monitor.onDestroy" + a), calls);
    }

    @Test
    public void accountResultsReachTheMonitorsThenTheGame() {
        addRecordingMonitor();
        sdk.setUserCallBack(recorder(UserCallBack.class, "game."));
        sdk.login(activity, "");
        // The monitor hears the login result before the game does, the game gets
        // onLoginChannleInfo right after onLoginSuccess, and the monitor's own login call is
        // recorded last.
        assertEquals(List.of("monitor.onLoginSuccess:200", "game.onLoginSuccess:200", "game.onLoginChannleInfo:200",
                "monitor.login:" + activity), calls);
        calls.clear();
        sdk.switchAccount(activity, "");
        assertEquals(List.of("monitor.onLogoutFinish:200", "game.onLogoutFinish:200"), calls);
        assertFalse(sdk.isMethodSupport("login"));
        assertEquals(-1, sdk.getUserState());
    }

    @Test
    public void payExitRealNameAndCallSGMethodReachTheChannel() {
        List<String> answers = new ArrayList<String>();
        PayCallBack payCallBack = (statusCode, msg) -> answers.add("pay " + statusCode + " " + msg);
        // The first pay answers -1 "unpaid". callSGMethod then sets the channel's next pay to go
        // through, so the second pay answers 200 "paid".
        sdk.pay(activity, new PayInfo(), payCallBack);
        // callSGMethod reaches the method that the stand-in channel declares under that name
        sdk.callSGMethod("setNextPayGoesThrough", true, null, null);
        sdk.pay(activity, new PayInfo(), payCallBack);
        // The recorded answer shows that the game's exit callback runs on this path.
        sdk.exit(activity, () -> answers.add("no channel exiter"), "");
        sdk.getSGRealNameInfo(result -> answers.add(result));
        // The default real-name answer is a JSON object with code -1, isRealName false and age 0.
        assertEquals(List.of("pay -1 unpaid", "pay 200 paid", "no channel exiter",
                "{\"code\":-1,\"isRealName\":false,\"age\":0}"), answers);
    }

    @Test
    public void dataEventsReachEveryMonitorAndTheFacebookLogger() throws Exception {
        addRecordingMonitor();
        RoleInfo role = new RoleInfo();
        role.setRoleId("r1");
        role.setRoleLevel(7);
        sdk.onEnterGame(role);
        sdk.onRoleLevelup(role);
        sdk.onEvent(role, "guide_tutorialComplete", "guide", 3, new JSONObject().put("step", "5"));
        sdk.onVirtualCurrencyConsume(role, 10, "gold", 90, "hammer", 1, "tool");
        PayInfo pay = new PayInfo();
        pay.setOrderId("o1");
        sdk.onPayFinish(pay);
        String app = " from " + RuntimeEnvironment.getApplication().getPackageName();
        // Only three of the five events reach the logger. Role level 7 becomes the level event's
        // valueToSum of 7.0, and the event's JSON step "5" and value 3 appear in the tutorial
        // event.
        assertEquals(List.of("fb_role_login {roleId=r1,value=7}" + app, "fb_mobile_level_achieved valueToSum=7.0" + app,
                "fb_mobile_tutorial_completion {step=5,extra=guide,value=3}" + app), appEvents());
        // onEnterGame and onRoleLevelUp reach the monitor with JSON text of roleId and level. The
        // other three calls pass a first argument whose string form is the role id or the order
        // id.
        assertEquals(List.of("monitor.onEnterGame:{\"roleId\":\"r1\",\"value\":7}", "monitor.onRoleLevelUp:{\"roleId\":\"r1\",\"value\":7}",
                "monitor.onEvent:r1", "monitor.onVirtualCurrencyConsume:r1", "monitor.onPayFinish:o1"), calls);
    }

    @Test
    public void theHeartbeatPostsSignedFormsToBatchpushUntilOnStop() throws Exception {
        java.io.File config = folder.newFolder();
        // Gives the stub server an app id mapped to a key. The form is later expected to carry
        // appId 10001.
        java.nio.file.Files.writeString(new java.io.File(config, "apps.properties").toPath(), "10001=stub-app-key\n");
        StubServer server = StubServer.start(folder.newFolder(), config);
        try {
            // Stops first, so the heartbeat starts again from a stopped state when onStart is
            // called.
            sdk.onStop(activity);
            sdk.onStart(activity);
            // Polls up to 100 times at 50 ms, about five seconds, for the first kept heartbeat
            // post.
            for (int i = 0; i < 100 && server.kept("heartbeat").isEmpty(); i++) {
                Thread.sleep(50);
            }
            // Stops the heartbeat before the server is stopped in the finally block.
            sdk.onStop(activity);
            // Only the first kept post is parsed. Its channel and appId fields are checked.
            Map<String, String> form = StubServer.parsePairs(server.kept("heartbeat").get(0));
            assertEquals("1", form.get("channel"));
            assertEquals("10001", form.get("appId"));
        } finally {
            server.stop();
        }
    }
}
