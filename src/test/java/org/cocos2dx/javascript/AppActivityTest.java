/*
 * Starts the game's AppActivity under Robolectric against a local StubServer that serves an ad
 * config folder. It then drives ADManager and the static AppActivity methods the game's script
 * calls. Results are read from two places: the scripts that Cocos2dxJavascriptJavaBridge records
 * as evaluated, and the "AppActivity" log tag. setUp resets the ad SDK's process state and, by
 * reflection, ADManager's static instance, so each test builds new ones. waitFor alternates
 * main-looper idles with short sleeps, which lets results posted back to the main looper run
 * between checks.
 */
package org.cocos2dx.javascript;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.pop.bubbleshooter.globalbattle.R;
import com.velberia.ads.KSAdsApiCoreTest;

import org.cocos2dx.javascript.GoogleIAP.IAPConst;
import org.cocos2dx.javascript.ad.ADManager;
import org.cocos2dx.javascript.common.data.GlobalData;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's activity as the splash opens it, and its ad bridge (ADManager) over the channel SDK,
 * the ad SDK and its stand-ins, with the server stand-in serving an ad config from src/test/resources.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private StubServer server;
    private AppActivity activity;
    private ADManager ads;

    @Before
    public void setUp() throws Exception {
        KSAdsApiCoreTest.newProcess();
        Field instance = ADManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clears the private static instance, so getInstance in start builds a new ADManager for
        // this test's activity.
        instance.set(null, null);
        // A 100 ms delay keeps retries after failed loads short. The failed-load test raises it to
        // 600 ms to watch the gap.
        GlobalData.delayLoadTime = 100;
        // The evaluated list outlives each test, so it is cleared to make told count only this
        // test's scripts.
        Cocos2dxJavascriptJavaBridge.evaluated().clear();
    }

    /** Starts the game's activity with the server stand-in serving the given ad config. */
    private void start(String config) throws Exception {
        server = StubServer.start(new File("target/test-server/game"), new File(config));
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ads = ADManager.getInstance();
    }

    /** Starts it with every ad configured and waits for the first loads. */
    private void startWithAds() throws Exception {
        start("src/test/resources/ads/admob");
        // Waits until the rewarded and interstitial ads report loaded and at least one
        // bannerLoaded script has been evaluated.
        waitFor(() -> AppActivity.isRewardVedioLoaded() && AppActivity.isInterstitialLoaded() && told("ADManager.bannerLoaded()") > 0);
        // The first loads and the ones the applied config starts are over.
        Thread.sleep(300);
        // After the sleep, idling runs whatever those loads posted, so later counts do not change
        // underneath the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startsTheAdsAndThePurchaseClient() throws Exception {
        startWithAds();
        assertSame(activity, GlobalData.currentActivity);
        assertTrue(GlobalData.engineIsReady);
        assertNotNull(ads.interstitial);
        assertNotNull(ads.rewarded);
        assertEquals("rewarded_main", ads.getRewardID());
        assertTrue(told("ADManager.rewardedLoaded()") > 0);
    }

    @Test
    public void rewardedGrantsTheRewardAndIsLoggedToBi() throws Exception {
        startWithAds();
        assertTrue(AppActivity.showRewardVedio());
        waitFor(() -> told("ADManager.getRewarded()") == 1);
        // The BI SDK sends its batch within ten seconds.
        waitFor(() -> server.kept("batchpush").toString().contains("action,reward,type,default"), 1500);
    }

    @Test
    public void interstitialCloseAndFailedShowTellTheGame() throws Exception {
        startWithAds();
        AppActivity.showInterstitial();
        waitFor(() -> told("ADManager.interstitialClosed(true)") == 1);
        // A failed show is counted as interstitialClosed(false), separately from the earlier
        // interstitialClosed(true).
        ads.interstitial.onAdShowFailed("interstitial_main", "not ready");
        assertEquals(1, told("ADManager.interstitialClosed(false)"));
    }

    @Test
    public void bannerIsShownInItsContainerOnceAndToggled() throws Exception {
        startWithAds();
        FrameLayout container = activity.findViewById(R.id.bannerContainer);
        // The container's parent is the view that is shown and hidden. It sits in the activity's
        // frame layout and starts hidden.
        View bannerView = (View) container.getParent();
        assertSame(activity.getmFrameLayout(), bannerView.getParent());
        assertEquals(View.GONE, bannerView.getVisibility());
        waitFor(() -> container.getChildCount() == 1);

        AppActivity.displayBannerAD(true);
        // Visibility is checked only after idling the main looper, where the toggle's work runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bannerView.getVisibility());
        AppActivity.displayBannerAD(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bannerView.getVisibility());

        // Only the first load shows the banner; each one tells the game.
        int loaded = told("ADManager.bannerLoaded()");
        // This extra load adds one bannerLoaded script, but the show log stays at a count of one.
        ads.banner.onAdLoaded();
        assertEquals(1, logged("banner 调用了show方法"));
        assertEquals(loaded + 1, told("ADManager.bannerLoaded()"));
    }

    @Test
    public void aBannerFromAnotherNetworkThanAdmobLoadsIntoItsContainer() throws Exception {
        start("src/test/resources/ads/applovin-banner");
        FrameLayout container = activity.findViewById(R.id.bannerContainer);
        waitFor(() -> told("ADManager.bannerLoaded()") > 0 && container.getChildCount() == 1);
    }

    @Test
    public void theGameRequestsProductsAndAnUnpaidPurchaseIsCanceled() throws Exception {
        start("src/test/resources/ads/admob");
        // Offers a product under the first item id, so requestProducts answers onRequestResult(0,
        // ...) with that id. The purchase then answers onPayResult(2, "1 user canceled").
        BillingClient.lastBuilt().offer(new SkuDetails(IAPConst.itemIDs[0], "inapp", "Coins", "500 coins", "$0.99", 990000, "USD"));
        AppActivity.requestProducts();
        AppActivity.purchase("coin_pack");
        // Only IAPWrapper scripts are kept, so ad scripts evaluated at the same time do not mix
        // in.
        List<String> iap = Cocos2dxJavascriptJavaBridge.evaluated().stream().filter(js -> js.startsWith("IAPWrapper.")).collect(Collectors.toList());
        assertEquals(2, iap.size());
        assertTrue(iap.get(0), iap.get(0).startsWith("IAPWrapper.onRequestResult(0,") && iap.get(0).contains(IAPConst.itemIDs[0]));
        assertEquals("IAPWrapper.onPayResult(2,\"1 user canceled\")", iap.get(1));
    }

    @Test
    public void theRewardNeedsTheRewardPointBeforeTheClose() throws Exception {
        startWithAds();
        ads.rewarded.onAdShown("rewarded_main", "AdMob");
        // A close with no reward point before it grants nothing.
        ads.rewarded.onAdClosed();
        assertEquals(0, told("ADManager.getRewarded()"));

        ads.rewarded.onAdShown("rewarded_main", "AdMob");
        ads.rewarded.onAdHadRewared("rewarded_main");
        ads.rewarded.onAdClosed();
        // The second close grants nothing more, so one reward point yields exactly one
        // getRewarded.
        ads.rewarded.onAdClosed();
        assertEquals(1, told("ADManager.getRewarded()"));
    }

    @Test
    public void aFailedLoadIsTriedAgainOnlyAfterTheDelay() throws Exception {
        // The config names no interstitial, so each of its loads fails.
        GlobalData.delayLoadTime = 600;
        start("src/test/resources/game");
        waitFor(() -> logged("插屏广告 onAdLoadFailed 加载失败 errorcode=-100001") == 1);
        // With the delay at 600 ms, the first failure plus 300 ms and an idle must still show a
        // single failure. The second failure appears only once the delay has passed.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logged("插屏广告 onAdLoadFailed 加载失败 errorcode=-100001"));
        waitFor(() -> logged("插屏广告 onAdLoadFailed 加载失败 errorcode=-100001") == 2);
    }

    private static int told(String script) {
        List<String> evaluated = Cocos2dxJavascriptJavaBridge.evaluated();
        // Holds the list's lock while streaming, so writers that lock the same list cannot change
        // it mid-count.
        synchronized (evaluated) {
            return (int) evaluated.stream().filter(script::equals).count();
        }
    }

    private static int logged(String message) {
        // Counts exact message matches under the "AppActivity" tag.
        return (int) ShadowLog.getLogsForTag("AppActivity").stream().filter(l -> message.equals(l.msg)).count();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The default is 500 tries, at least five seconds of sleeping.
        waitFor(condition, 500);
    }

    private static void waitFor(BooleanSupplier condition, int tries) throws InterruptedException {
        // Each try idles the main looper first, so results posted from other threads run before
        // the next check.
        for (int i = 0; i < tries && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, and the test fails with "timed out"
        // if it still does not hold.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
