/*
 * Drives KSAdsApiCore from start to end in Robolectric against a StubServer that serves one
 * resource directory of ad config per test and keeps what clients upload. Before each test,
 * newProcess resets the SDK's static state by reflection, so config fetching, caching and network
 * start-up run again while stored prefs and cache files survive. initAdid fetches and applies the
 * config; the load, isReady and show calls then go to the network that the unit id's suffix picks.
 * Heard records each callback as a short string whose order tests assert, and waitFor idles the
 * main looper between polls because callbacks are posted there.
 */
package com.velberia.ads;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.velberia.ads.bean.AdconfigInfo;
import com.velberia.ads.config.AdJsonUtils;
import com.velberia.ads.config.AdPrefs;
import com.velberia.ads.manager.AdConfigStore;
import com.velberia.ads.manager.BannerAdConfig;
import com.velberia.ads.manager.RewardAdConfig;
import com.velberia.ads.manager.ScreenAdConfig;
import com.fenredor.common.prefs.SharePrefCache;
import com.velberia.plugin.ads.AdmobPlugin;
import com.velberia.plugin.ads.ApplovinPlugin;
import com.welrevio.client.api.callback.IAdShowListener;
import com.welrevio.client.api.utils.SGInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad SDK through KSAdsApiCore as the channel SDK's Project makes it (new, then initAdid with
 * the game's activity), against the server stand-in serving the config files in
 * src/test/resources/ads.
 */
@RunWith(RobolectricTestRunner.class)
public class KSAdsApiCoreTest {
    private static final File DATA = new File("target/test-server/ads");

    /**
     * One Heard listens for every ad type in a test, so events from interstitial, reward and
     * banner callbacks interleave in one list.
     */
    private final Heard heard = new Heard();
    private StubServer server;
    private Activity activity;
    private KSAdsApiCore core;

    @Before
    public void setUp() throws Exception {
        // Tests that need other networks start another server on a different config directory and
        // assign it to server; tearDown stops the last one assigned.
        server = StubServer.start(DATA, new File("src/test/resources/ads/admob"));
        StubServer.trustStubCertificate();
        // Statics are reset before the activity and core exist, so this test's core starts from a
        // fresh state.
        newProcess();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        core = new KSAdsApiCore();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void configIsFetchedCachedAppliedAndTheNextStartUsesTheCache() throws Exception {
        // The fetch runs asynchronously, so the test waits until the interstitial unit id has been
        // applied.
        core.initAdid(activity);
        waitFor(() -> "test-admob/interstitial".equals(ScreenAdConfig.getUnitId("interstitial_main")));
        assertEquals("test-admob/rewarded", RewardAdConfig.getUnitId("rewarded_main"));
        assertEquals("test_banner_Admob", AdConfigStore.getAdConfig(activity).getBanner().getAdUnitId());
        assertEquals("test_banner_Admob", AdConfigStore.getBannerAdConfig(activity).getAdUnitId());
        // The Admob suffix started AdMob, which fetched the intervals.
        waitFor(() -> AdPrefs.getIntervalSeconds(activity, AdPrefs.REWARD_FAILED_INTERVAL) == 9);
        // An interval the config does not set reads as 0.
        assertEquals(0, AdPrefs.getIntervalSeconds(activity, AdPrefs.REWARD_SUCCESS_INTERVAL));
        assertEquals("Ads is not ready now", AdPrefs.getErrorMessage(activity));

        // The next start, with the server answering nothing usable, applies the cached config.
        server = StubServer.start(DATA, new File("target/test-server/no-config"));
        newProcess();
        // After the reset the unit id in memory is empty, which proves the value read next comes
        // from the cache.
        assertEquals("", ScreenAdConfig.getUnitId("interstitial_main"));
        new KSAdsApiCore().initAdid(activity);
        // No wait is needed here: initAdid applies the cached config before it returns.
        assertEquals("test-admob/interstitial", ScreenAdConfig.getUnitId("interstitial_main"));
        assertEquals("test-admob/banner", BannerAdConfig.getUnitId("banner_main"));
    }

    @Test
    public void interstitialLoadsAndShowsThroughItsNetwork() throws Exception {
        core.setIntersitalAdCallback(heard);
        core.initAdid(activity);
        // initAdid itself leads to a first load, whose "loaded" event is awaited before the
        // explicit load call.
        waitFor(() -> heard.events.contains("loaded"));
        core.loadIntersitalAd(activity, "interstitial_main");
        waitFor(() -> core.isIntersitalAdReady("interstitial_main"));
        core.showIntersitalAd("interstitial_main");
        waitFor(() -> heard.events.contains("closed"));
        // Only the first three events are compared, so anything heard after the close does not
        // affect the test.
        assertEquals("[loaded, shown AdMob, closed]", heard.events.subList(0, 3).toString());
    }

    @Test
    public void rewardedAdLoadsShowsAndRewards() throws Exception {
        core.setRewardAdCallback(heard);
        core.initAdid(activity);
        waitFor(() -> heard.events.contains("loaded"));
        core.loadRewardAd(activity, "rewarded_main");
        waitFor(() -> core.isRewardAdReady("rewarded_main"));
        core.showRewardAd(activity, "rewarded_main");
        waitFor(() -> heard.events.contains("closed"));
        // The reward comes between shown and closed; here the reward callback's argument is
        // "coins", while the Vungle test below gets the unit id.
        assertEquals("[loaded, shown AdMob, reward coins, closed]", heard.events.subList(0, 4).toString());
    }

    @Test
    public void bannerShowsInTheGivenOrANewContainerAndHides() throws Exception {
        core.setBannerAdCallback(heard);
        core.initAdid(activity);
        waitFor(() -> heard.events.contains("loaded"));
        core.loadBannerAd(activity, "banner_main");
        waitFor(() -> core.isBannerAdReady("banner_main"));
        FrameLayout given = new FrameLayout(activity);
        // The given container receives the AdView as its first child.
        core.showBannerAd(activity, "banner_main", Gravity.BOTTOM, given);
        View banner = given.getChildAt(0);
        assertTrue(banner instanceof com.google.android.gms.ads.AdView);

        // With a null container the same banner view leaves given and is put into a new
        // FrameLayout. That layout is added to the activity's content view with the gravity passed
        // in the call.
        core.showBannerAd(activity, "banner_main", Gravity.BOTTOM, null);
        assertEquals(0, given.getChildCount());
        FrameLayout made = (FrameLayout) banner.getParent();
        assertSame(activity.findViewById(android.R.id.content), made.getParent());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) made.getLayoutParams()).gravity);

        // Hiding detaches both the banner from the new layout and that layout from the content
        // view.
        core.hideBanner("banner_main");
        assertNull(banner.getParent());
        assertNull(made.getParent());
    }

    @Test
    public void failuresUploadTheAppLogAndAFileLeftByAnEarlierRun() throws Exception {
        // A file left in the cache's welrevio directory stands for the log of an earlier run.
        File logDir = new File(activity.getCacheDir(), "welrevio");
        logDir.mkdirs();
        try (FileWriter left = new FileWriter(new File(logDir, "earlier.log"))) {
            left.write("a line of an earlier run\n");
        }
        core.setIntersitalAdCallback(heard);
        core.initAdid(activity);
        // initAdid uploads that leftover file once, before any failure happens.
        waitFor(() -> server.kept("upload").size() == 1);
        assertTrue(server.kept("upload").get(0).endsWith("a line of an earlier run\n"));

        // An unknown unit fails at once, so showFailed is already the last event when the call
        // returns.
        core.showIntersitalAd("no_such_ad");
        assertEquals("showFailed", heard.events.get(heard.events.size() - 1));
        waitFor(() -> server.kept("upload").size() == 2);
        // The second upload carries the app log, which includes the package name; the second
        // logreport carries the device id from SGInfo.
        assertTrue(server.kept("upload").get(1).contains("package=" + activity.getPackageName()));
        assertTrue(server.kept("logreport").get(1).contains("\"deviceId\":\"" + SGInfo.getSGDeviceId() + "\""));
        // Uploaded files are deleted, so the directory ends up empty.
        waitFor(() -> logDir.list().length == 0);
    }

    @Test
    public void aMissingUnitIdFailsWithItsCodeAndUploadsNothing() throws Exception {
        core.setIntersitalAdCallback(heard);
        core.setRewardAdCallback(heard);
        core.setBannerAdCallback(heard);
        core.initAdid(activity);
        // The test waits for the config to be applied, so the later failures come from the missing
        // unit id and not from a missing config.
        waitFor(() -> !ScreenAdConfig.getUnitId("interstitial_main").isEmpty());
        core.loadIntersitalAd(activity, "no_such_ad");
        core.loadRewardAd(activity, "no_such_ad");
        core.loadBannerAd(activity, "no_such_ad");
        // Each of the three loads reports -100001 before it returns.
        assertEquals(3, heard.events.stream().filter("loadFailed -100001"::equals).count());
        // The sleep and the idle loop give any asynchronous upload time to start, so an empty
        // logreport list and no log directory show that none did.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.kept("logreport").isEmpty());
        assertFalse(new File(activity.getCacheDir(), "welrevio").exists());
    }

    @Test
    public void theUnitIdSuffixPicksTheNetwork() throws Exception {
        // The mixed config gives the interstitial, the reward and the banner unit ids different
        // network suffixes.
        server = StubServer.start(DATA, new File("src/test/resources/ads/mixed"));
        core.setIntersitalAdCallback(heard);
        core.setRewardAdCallback(heard);
        core.initAdid(activity);
        // The config callbacks run as serial AsyncTasks, so draining that executor stands in place
        // of waiting on a config value.
        waitForHttpTasks();
        core.loadIntersitalAd(activity, "interstitial_main");
        core.loadRewardAd(activity, "rewarded_main");
        waitFor(() -> core.isIntersitalAdReady("interstitial_main") && core.isRewardAdReady("rewarded_main"));
        core.showIntersitalAd("interstitial_main");
        core.showRewardAd(activity, "rewarded_main");
        // The Vungle reward arrives last; by then both shows have been heard.
        waitFor(() -> heard.events.contains("reward test-vungle/rewarded"));
        assertTrue(heard.events.contains("shown UnityAds"));
        assertTrue(heard.events.contains("shown Vungle"));

        // The banner's own network (AppLovin) tells whether it is ready.
        assertFalse(core.isBannerAdReady("banner_main"));
        core.loadBannerAd(activity, "banner_main");
        // The banner becomes ready after its own load, with no other wait needed.
        waitFor(() -> core.isBannerAdReady("banner_main"));
        FrameLayout given = new FrameLayout(activity);
        core.showBannerAd(activity, "banner_main", Gravity.TOP, given);
        assertTrue(given.getChildAt(0) instanceof AppLovinAdView);
    }

    @Test
    public void aVungleInterstitialTellsItsCloseAndAnIronSourceBannerShowsAgainAfterHiding() throws Exception {
        // This config puts the interstitial on Vungle and the banner on IronSource.
        server = StubServer.start(DATA, new File("src/test/resources/ads/vungle-ironsource"));
        core.setIntersitalAdCallback(heard);
        core.initAdid(activity);
        waitForHttpTasks();
        core.loadIntersitalAd(activity, "interstitial_main");
        waitFor(() -> core.isIntersitalAdReady("interstitial_main"));
        core.showIntersitalAd("interstitial_main");
        // The Vungle interstitial is expected to report its close to the same listener.
        waitFor(() -> heard.events.contains("closed"));

        FrameLayout given = new FrameLayout(activity);
        core.loadBannerAd(activity, "banner_main");
        waitFor(() -> core.isBannerAdReady("banner_main"));
        core.showBannerAd(activity, "banner_main", Gravity.BOTTOM, given);
        // The banner is shown, hidden and shown again in the same container.
        core.hideBanner("banner_main");
        core.showBannerAd(activity, "banner_main", Gravity.BOTTOM, given);
        waitFor(() -> core.isBannerAdReady("banner_main"));
        // The container's first child holds exactly one view, so showing after a hide does not add
        // a second banner.
        assertEquals(1, ((ViewGroup) given.getChildAt(0)).getChildCount());
    }

    @Test
    public void unityAndFacebookBannersMoveToTheContainerTheyAreShownInLast() {
        // The network adapters are called directly, with no config and no core.
        UnityAdsApi.getInstance().loadBanner(activity, "test-unity/banner");
        FbAudienceAdapter.getInstance().loadBannerAd(activity, "test-facebook/banner");
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout first = new FrameLayout(activity);
        FrameLayout second = new FrameLayout(activity);
        // Each banner is shown first in one container and then in another; it ends up only in the
        // second, so the view is moved, not copied.
        for (FrameLayout group : new FrameLayout[] {first, second}) {
            UnityAdsApi.getInstance().showBanner(activity, Gravity.BOTTOM, group);
            FbAudienceAdapter.getInstance().showBannerAd(activity, Gravity.BOTTOM, group);
        }
        assertEquals(0, first.getChildCount());
        assertEquals(2, second.getChildCount());
    }

    @Test
    public void anAdIsNotReadyWhileItsNetworkHasNotStarted() throws Exception {
        // Without an activity AdMob does not start, though the config names it.
        core.initAdid(activity.getApplicationContext());
        // The reward unit id from the config is applied even though AdMob does not start.
        waitFor(() -> !RewardAdConfig.getUnitId("rewarded_main").isEmpty());
        // Without a started network the ad reports not ready, although its unit id is known.
        assertFalse(core.isRewardAdReady("rewarded_main"));
    }

    @Test
    public void parsingGivesMinusOneForEmptyOrBrokenMinus200OfflineAndElseTheServerCode() {
        // Statuses by input: an empty body gives -1, the offline marker "Disconnet" gives -200,
        // and a nonzero server code such as 1004 passes through unchanged.
        assertEquals(-1, AdJsonUtils.parseAdInfo(activity, "").getStatus());
        assertEquals(-200, AdJsonUtils.parseAdInfo(activity, "Disconnet").getStatus());
        assertEquals(1004, AdJsonUtils.parseAdInfo(activity, "{\"code\":1004,\"msg\":\"sign error\"}").getStatus());
        // Code 0 with a malformed adSourceConfigData, where banner is a number, still gives -1.
        assertEquals(-1, AdJsonUtils.parseAdInfo(activity, "{\"code\":0,\"result\":{\"adSourceConfigData\":{\"banner\":7}}}").getStatus());
        AdconfigInfo parsed = AdJsonUtils.parseAdInfo(activity, "{\"code\":0,\"result\":{}}");
        // Code 0 with an empty result gives status 0 and stores no config, so getAdConfig returns
        // null.
        assertEquals(0, parsed.getStatus());
        assertNull(AdConfigStore.getAdConfig(activity));
    }

    /**
     * A start of a new process: the ad SDK's static state as the class loader leaves it, while the
     * app's stored data stays.
     */
    public static void newProcess() throws Exception {
        Class<?> manager = com.velberia.ads.manager.AdManager.class;
        // The AdManager flags go back to the values a first load starts from, so the next initAdid
        // fetches and loads again.
        setStatic(manager, "initialized", false);
        setStatic(manager, "needsRefresh", true);
        setStatic(manager, "isFirstLoad", true);
        setStatic(BannerAdConfig.class, "currentBanner", null);
        setStatic(RewardAdConfig.class, "currentReward", null);
        setStatic(ScreenAdConfig.class, "currentScreen", null);
        // The unit id map and the SharePrefCache instances are emptied, so values come again from
        // the config or the stored prefs, not from objects built earlier.
        setStatic(AdConfigStore.class, "adIdMap", new HashMap<String, String>());
        setStatic(SharePrefCache.class, "cacheInstances", new HashMap<String, SharePrefCache>());
        // The AdmobPlugin singleton is replaced through its private constructor, so a started
        // AdMob instance does not carry over into the next test.
        Constructor<AdmobPlugin> admob = AdmobPlugin.class.getDeclaredConstructor();
        admob.setAccessible(true);
        setStatic(AdmobPlugin.class, "INSTANCE", admob.newInstance());
        // The AppLovin plugin is kept, so its banner is hidden instead.
        ApplovinPlugin.getInstance().hideBanner();
    }

    /**
     * Sets a private static field by reflection; field.set with a null target works only on static
     * fields, and a missing field throws NoSuchFieldException.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Waits for the HTTP tasks queued so far, with their callbacks, to have run. */
    private static void waitForHttpTasks() throws InterruptedException {
        // SERIAL_EXECUTOR runs tasks one at a time in the order they are queued, so this task
        // counts down only after every earlier one; the test fails if that takes over ten seconds.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /**
     * Runs up to 1000 rounds of looper idling plus a 10 ms sleep, about ten seconds, so callbacks
     * posted to the main thread run between checks; it then fails with "timed out".
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Writes down what a listener hears. */
    static class Heard implements IAdShowListener {
        /**
         * A CopyOnWriteArrayList lets tests read and call subList while callbacks add from other
         * threads, without a ConcurrentModificationException.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        public void onAdLoadFailed(int errCode) {
            // The error code is kept in the string so tests can count failures such as -100001.
            events.add("loadFailed " + errCode);
        }

        public void onAdLoaded() {
            events.add("loaded");
        }

        public void onAdShown(String adUnitId, String adPlatform) {
            // Only the platform is recorded; the unit id is dropped.
            events.add("shown " + adPlatform);
        }

        public void onAdShowFailed(String adUnitId, String errMsg) {
            // The message is dropped, so any show failure reads the same.
            events.add("showFailed");
        }

        public void onAdHadRewared(String adPlatform) {
            // The argument is recorded as it comes, whether a word such as "coins" or a unit id.
            events.add("reward " + adPlatform);
        }

        public void onAdClicked() {
            events.add("clicked");
        }

        public void onAdClosed() {
            events.add("closed");
        }

        public void onAdLeftApplication() {
            events.add("left");
        }
    }
}
