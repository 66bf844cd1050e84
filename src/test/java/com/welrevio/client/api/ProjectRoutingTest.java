/*
 * Checks how Project splits its calls between an SGChannel and a KSAdsApi. Both receivers are
 * subclasses that add a tag to the shared calls list for each call they get, so one ordered list
 * shows what reached where. Lifecycle calls are expected on both receivers, channel first. Ad
 * calls go only to the ad API, and announce, config and share go only to the channel. The expected
 * list also shows that onCreate reaches only the ad API's initAdid(Activity) and that onDestroy
 * reaches only the ad API.
 */
package com.welrevio.client.api;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.welrevio.client.api.callback.AnnounceCallback;
import com.welrevio.client.api.callback.IAdLoadListener;
import com.welrevio.client.api.callback.IAdShowListener;
import com.welrevio.client.api.callback.PayCallBack;
import com.welrevio.client.api.callback.ShareCallBack;
import com.welrevio.client.api.entity.PayInfo;
import com.welrevio.client.api.entity.ShareInfo;
import com.welrevio.client.inner.KSAdsApi;
import com.welrevio.client.inner.SGChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Which receiver each of the Project's calls reaches: the channel or the ad API. */
@RunWith(RobolectricTestRunner.class)
public class ProjectRoutingTest {
    /**
     * Both receivers fill this list in call order, so the final assertEquals checks which receiver
     * was reached and also in what sequence.
     */
    private final List<String> calls = new ArrayList<String>();

    /**
     * Records only the calls that may reach the channel. share adds the activity's string form so
     * the test can tell which activity was used.
     */
    private class Channel extends SGChannel {
        @Override public String getChannelId() { return "c"; }
        @Override public void login(Activity activity, String params) { calls.add("channel.login"); }
        @Override public void pay(Activity activity, PayInfo payInfo, PayCallBack listener) { calls.add("channel.pay"); }
        @Override public void onResume(Activity activity) { calls.add("channel.onResume"); }
        @Override public void onPause(Activity activity) { calls.add("channel.onPause"); }
        @Override public boolean share(Activity activity, ShareInfo shareInfo, ShareCallBack callback) {
            calls.add("channel.share:" + activity);
            return true;
        }
        @Override public void openAnnounce(Activity activity, AnnounceCallback callback, String type) { calls.add("channel.openAnnounce"); }
        @Override public void setConfigProperties(String properties) { calls.add("channel.setConfigProperties"); }
        @Override public void setDevice(List<String> devices) { calls.add("channel.setDevice"); }
        @Override public void loadRewardAd(Context context, String placementId) { calls.add("channel.loadRewardAd"); }
    }

    /**
     * Only the methods this test drives record a tag. The empty bodies are there to make the class
     * concrete, so a call routed to one of them would leave no trace.
     */
    private class Ads extends KSAdsApi {
        /**
         * The two initAdid overloads record different tags, so the expected "ads.initAdid" shows
         * that onCreate uses the Activity overload and not the Context one.
         */
        @Override public void initAdid(Context context) { calls.add("ads.initAdid(Context)"); }
        @Override public void initAdid(Activity activity) { calls.add("ads.initAdid"); }
        @Override public void onResume(Activity activity) { calls.add("ads.onResume"); }
        @Override public void onPause(Activity activity) { calls.add("ads.onPause"); }
        @Override public void onDestory() { calls.add("ads.onDestory"); }
        @Override public void loadIntersitalAd(Context context, String adUnitId) { }
        @Override public void showIntersitalAd(String adUnitId) { }
        @Override public void setIntersitalAdCallback(IAdShowListener adShowListener) { }
        @Override public void setRewardAdCallback(IAdShowListener adShowListener) { }
        @Override public void loadRewardAd(Context context, String adUnitId, IAdLoadListener loadListener) { }
        @Override public void loadRewardAd(Context context, String adUnitId) { calls.add("ads.loadRewardAd:" + adUnitId); }
        @Override public void showRewardAd(Context context, String adUnitId) { }
        @Override public boolean isIntersitalAdReady(String adUnitId) { return false; }
        /**
         * Answers true only for "ready", so the later assertion shows that Project passes the unit
         * id on unchanged and returns the ad API's answer.
         */
        @Override public boolean isRewardAdReady(String adUnitId) { return "ready".equals(adUnitId); }
        @Override public void loadBannerAd(Activity activity, String adUnitId) { }
        @Override public void showBannerAd(Activity activity, String adUnitId, int position, ViewGroup container) { }
        @Override public void setBannerAdCallback(IAdShowListener adShowListener) { }
        @Override public void hideBanner(String adUnitId) { }
        @Override public boolean isBannerAdReady(String adUnitId) { return false; }
        @Override public void setDevice(List<String> device) { calls.add("ads.setDevice"); }
        @Override public boolean isAdInit() { return false; }
    }

    @Test
    public void lifecycleGoesToBothAdCallsToTheAdApiAndTheRestToTheChannel() {
        // Built directly with the two recording receivers, so nothing loaded from the app's
        // settings takes part.
        Project project = new Project(new Channel(), new ArrayList<>(), new Ads());
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        project.onCreate(activity, null);
        project.onResume(activity);
        project.onPause(activity);
        project.onDestroy(activity);
        // The expected list has "ads.loadRewardAd:unit" and no "channel.loadRewardAd", although
        // Channel would record one, so this call must reach the ad API only.
        project.loadRewardAd(activity, "unit");
        assertEquals(true, project.isRewardAdReady("ready"));
        // setDevice is the one call outside the lifecycle that is expected on both receivers, and
        // the channel must come first.
        project.setDevice(List.of("d"));
        project.openAnnounce(activity, null, "");
        project.setConfigProperties("k=v");
        // a share without an activity goes with the one last resumed
        project.sgShare(new ShareInfo(), null);
        // The last entry ends with the activity that was passed to onResume. The onPause and
        // onDestroy calls between them did not change which activity the share uses.
        assertEquals(List.of("ads.initAdid", "channel.onResume", "ads.onResume", "channel.onPause", "ads.onPause",
                "ads.onDestory", "ads.loadRewardAd:unit", "channel.setDevice", "ads.setDevice", "channel.openAnnounce",
                "channel.setConfigProperties", "channel.share:" + activity), calls);
    }
}
