/*
 * Hosts the game on Android: onCreate builds the frame layout, publishes the activity in
 * GlobalData, then starts the ads and the billing client. The game calls the static methods
 * through the engine's bridge, and they hand work to ADManager or to the one IABBillingClient. Ad
 * results come back through the instance methods, which evaluate ADManager.<call> in the game's
 * JavaScript. Each lifecycle callback is passed on to WELREVIO, and resume and pause go to KSBiSdk
 * as well.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.velberia.ksbisdk.KSBiSdk;
import com.welrevio.client.api.WELREVIO;

import org.cocos2dx.javascript.GoogleIAP.IABBillingClient;
import org.cocos2dx.javascript.ad.ADManager;
import org.cocos2dx.javascript.common.data.GlobalData;
import org.cocos2dx.javascript.common.utils.LogUtil;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's activity. The engine draws in its frame layout; the ads and in-app purchase start
 * here, and ad results reach the game through the engine's JavaScript bridge.
 */
public class AppActivity extends Activity {
    /** The kind of interstitial and rewarded ad the game asked for last, for the ad event log. */
    public static String interstitialType = "default";
    public static String rewardType = "default";

    private FrameLayout mFrameLayout;
    /**
     * Static so the static bridge methods can reach it; the purchase methods below use it, so they
     * need onCreate to have run first.
     */
    private static IABBillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
        // The ad load tasks read GlobalData.currentActivity, so it is set here, before the ads
        // start two steps below.
        GlobalData.currentActivity = this;
        GlobalData.engineIsReady = true;
        WELREVIO.getInstance().onCreate(this, savedInstanceState);

        ADManager.getInstance().initializeAdAfterAdmonContent();

        // Each onCreate makes a new client, which replaces the one the static purchase methods
        // use.
        billingClient = new IABBillingClient(this);
        billingClient.initIAP();
    }

    public FrameLayout getmFrameLayout() {
        return mFrameLayout;
    }

    /** Logs an ad event to BI as a custom event. */
    public static void logEvent(String key, String value) {
        // The same key and value go to the debug log and to KSBiSdk as one custom event.
        LogUtil.Log(key + ": " + value);
        KSBiSdk.getInstance().logCustomEvent(key, value);
    }

    // The game's calls, through the engine's bridge from JavaScript (static methods only).
    public static boolean showRewardVedio() {
        // Each of these bridge calls returns what ADManager answers, and the game gets that
        // boolean back through the bridge.
        return ADManager.getInstance().showRewardVedio();
    }

    public static boolean showInterstitial() {
        return ADManager.getInstance().showInterstitial();
    }

    public static boolean isRewardVedioLoaded() {
        return ADManager.getInstance().isRewardVedioLoaded();
    }

    public static boolean isInterstitialLoaded() {
        return ADManager.getInstance().isInterstitialLoaded();
    }

    public static void displayBannerAD(boolean isDisplay) {
        ADManager.getInstance().displayBannerAD(isDisplay);
    }

    public static void requestProducts() {
        billingClient.requestProducts();
    }

    public static void purchase(String name) {
        billingClient.purchaseByName(name);
    }

    public static void restorePurchase() {
        billingClient.restorePurchase();
    }

    public static void consumeProduct(String sku) {
        billingClient.consumeProduct(sku);
    }

    public static void getPurchaseHistory() {
        billingClient.getPurchaseHistory();
    }

    /**
     * Each ad event evaluates a call on the game's ADManager object; rewardedLoaded(), for
     * example, becomes ADManager.rewardedLoaded().
     */
    public void rewardedLoaded() {
        tellGame("rewardedLoaded()");
    }

    public void getRewarded() {
        tellGame("getRewarded()");
    }

    public void interstitialClosed(boolean isRewarded) {
        // The boolean is spliced in as a JavaScript literal, so interstitialClosed(true) evaluates
        // ADManager.interstitialClosed(true).
        tellGame("interstitialClosed(" + isRewarded + ")");
    }

    public void bannerLoaded() {
        tellGame("bannerLoaded()");
    }

    private static void tellGame(String call) {
        // The string is run as JavaScript as it stands, so call must be a complete call expression
        // with its arguments already in JavaScript form.
        Cocos2dxJavascriptJavaBridge.evalString("ADManager." + call);
    }

    @Override
    protected void onStart() {
        super.onStart();
        WELREVIO.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WELREVIO.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WELREVIO.getInstance().onResume(this);
        KSBiSdk.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WELREVIO.getInstance().onPause(this);
        KSBiSdk.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        WELREVIO.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        // Unlike the other callbacks, this one tells WELREVIO before super runs.
        WELREVIO.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WELREVIO.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WELREVIO.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
