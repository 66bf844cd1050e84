/*
 * Wraps the AppLovin SDK as one shared instance that loads and shows interstitial, rewarded and
 * banner ads by zone id. initApplovin starts the SDK once and hands this plugin and the context to
 * SdkInitListener. CacheAd requests every interstitial and rewarded zone that ScreenAdConfig and
 * RewardAdConfig report when AppLovin is enabled there. The show methods take no zone and use the
 * zone of the most recent load call, so a load of the intended zone must come before the show.
 * This class only reads and removes entries in mAppLovinAdCaches and only clears
 * mLoadedBannerZones. Both are package-visible, as are the listener fields, for the listener
 * classes built with this instance.
 */
package com.velberia.plugin.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.velberia.ads.manager.RewardAdConfig;
import com.velberia.ads.manager.ScreenAdConfig;
import com.welrevio.client.api.callback.IAdLoadListener;
import com.welrevio.client.api.callback.IAdShowListener;
import com.welrevio.client.api.utils.SGLog;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

/**
* <pre>
* Applovin
*
* </pre>
*/
public class ApplovinPlugin {
    private static final String TAG = "ApplovinPlugin";
    /**
     * Read and written only by initApplovin; no other method checks it.
     */
    private boolean initialized = false;
    /**
     * Ads keyed by zone id. A null value counts the same as a missing key for the ready checks.
     */
    HashMap<String, AppLovinAd> mAppLovinAdCaches = new HashMap<>();
    /**
     * Holds one incentivized interstitial per zone, created by the first loadRewardAd for that
     * zone and reused for every later preload.
     */
    private HashMap<String, AppLovinIncentivizedInterstitial> mRewardAdCaches = new HashMap<>();
    /**
     * Banner views and the containers built for them, both keyed by zone id, and the zones whose
     * banner has received an ad. hideBanner empties all three.
     */
    private HashMap<String, AppLovinAdView> mBannerAdViews = new HashMap<>();
    private HashMap<String, ViewGroup> mBannerContainers = new HashMap<>();
    HashSet<String> mLoadedBannerZones = new HashSet<>();

    /**
     * Holder idiom: INSTANCE is built when InstanceHolder is first initialized, which the JVM does
     * once, so every caller gets the same object.
     */
    public static ApplovinPlugin getInstance() {
        return ApplovinPlugin.InstanceHolder.INSTANCE;
    }

    /**
     * The maps exist from construction, so a ready check made before this call answers false.
     */
    public void initApplovin(Context context, String appId) {
        //appId是否为null?
        if (context == null) {
            SGLog.e("[ApplovinPlugin] The context can't be null!");
            return;
        }
        if (initialized) {
            SGLog.w("[ApplovinPlugin] The plugin had initialized.");
            return;
        }
        // Set before initializeSdk, so a repeated call made while the first init is still running
        // returns at the check above.
        initialized = true;
        AppLovinSdk.getInstance(context).initializeSdk(new SdkInitListener(this, context));
    }

    /**
     * Each configured zone gets a load request, and a null id collection skips that ad kind. The
     * loops go through the load methods, so afterwards the last-loaded zone ids are the final ids
     * in each collection's iteration order, and those are what the show methods will use.
     */
    final void CacheAd(Context context) {
        if (ScreenAdConfig.isApplovinEnabled()) {
            Collection<String> ids = ScreenAdConfig.getAllUnitIds();
            if (ids != null) {
                for (String zoneId : ids) {
                    loadInterstitialAd(context, zoneId);
                }
            }
        }
        if(RewardAdConfig.isApplovinEnabled()){
            Collection<String> ids = RewardAdConfig.getAllUnitIds();
            if (ids != null) {
                for (String zoneId : ids) {
                    loadRewardAd(context, zoneId,null);
                }
            }
        }
    }

    //**********************************interstitial***********************************//

    public boolean isInterstitialReady(String zoneId) {
        // True only when mAppLovinAdCaches holds a non-null ad for this zone.
        return mAppLovinAdCaches.get(zoneId) != null;
    }

    /**
     * 必须确保zoneId的唯一性
     *
     * @param context
     * @param zoneId
     */
    private String mLastLoadingInterstitialZoneId;

    public void loadInterstitialAd(Context context, final String zoneId) {
        // Recorded before the request, so the next showInterstitialAd targets this zone even while
        // its load is still pending.
        mLastLoadingInterstitialZoneId = zoneId;
        // The zone id is passed to the listener together with this instance.
        AppLovinSdk.getInstance(context).getAdService().loadNextAdForZoneId(zoneId, new InterstitialLoadListener(this, zoneId));
    }

    /**
     * showInterstitial绑定的回调
     */
    IAdShowListener mInterstitialListener;

    public void setInterstitialListener(IAdShowListener listener) {
        mInterstitialListener = listener;
    }

    /**
     * Created on the first show and again when a show comes from another context, and reused
     * otherwise. Listeners are attached only at creation, so they serve every zone.
     */
    private AppLovinInterstitialAdDialog mInterstitialAdDialog;
    /**
     * Compared by reference with the context of each show call.
     */
    private Context mInterstitialAdDialogContext;

    /**
     * 必须在调用loadInterstitialAd（zoneId）之后
     *
     * @param context
     */
    public void showInterstitialAd(Context context) {
        // Example: a show from activity A builds a dialog, and a second show from A reuses it. A
        // show from activity B builds a new dialog and drops this class's reference to A's.
        if (mInterstitialAdDialog == null || mInterstitialAdDialogContext != context) {
            mInterstitialAdDialogContext = context;
            mInterstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context);
            mInterstitialAdDialog.setAdClickListener(new InterstitialClickListener(this));
            mInterstitialAdDialog.setAdDisplayListener(new InterstitialDisplayListener(this));
            mInterstitialAdDialog.setAdVideoPlaybackListener(new InterstitialVideoListener(this));
        }
        // Example: after loadInterstitialAd(ctx, "a") and then loadInterstitialAd(ctx, "b"), this
        // shows zone b, or logs an error if b has no ad yet, even when a is loaded.
        String zoneId = mLastLoadingInterstitialZoneId;
        AppLovinAd ad = mAppLovinAdCaches.get(zoneId);
        // The entry stays in the map after the show, so isInterstitialReady keeps answering true
        // for this zone until something changes that entry.
        if (ad != null) {
            mInterstitialAdDialog.showAndRender(ad);
            // 缓存下一条数据
            loadInterstitialAd(context, zoneId);
        } else {
            SGLog.e("[ApplovinPlugin] ShowInterstitialAd failed, ad is null. zoneId =" + zoneId);
        }
    }

    //**********************************reward video***********************************//

    public boolean isRewardAdReady(String zoneId) {
        // Reads mAppLovinAdCaches; showRewardAd removes this zone's entry after a show.
        return mAppLovinAdCaches.get(zoneId) != null;
    }

    /**
     * Set by every loadRewardAd, including the CacheAd loop and the reload after each show.
     */
    private String mLastLoadingRewardZoneId;

    /**
     * 只需1次loadReward·pre激励广告，不需要每次show广告前调用loadReward
     *
     * @param context
     * @param zoneId
     */
    public void loadRewardAd(Context context, String zoneId,IAdLoadListener loadListener) {
        mLastLoadingRewardZoneId = zoneId;
        AppLovinIncentivizedInterstitial ad = mRewardAdCaches.get(zoneId);
        if(ad == null){
            ad = AppLovinIncentivizedInterstitial.create(zoneId, AppLovinSdk.getInstance(context));
            mRewardAdCaches.put(zoneId, ad);
        }
        // The preload runs on every call, for both a new and a reused object. loadListener may be
        // null, as it is in CacheAd and in the reload after a show.
        ad.preload(new RewardPreloadListener(this, zoneId, loadListener));
    }

    /**
     * 必须在loadRewardAd（zoneid）后执行
     * @param context
     * @param listener
     */
    public void showRewardAd(Context context, IAdShowListener listener) {
        // A new set of listeners is built on every call. The caller's listener goes to the show,
        // completion and fail listeners, but not to the playback listener.
        RewardShowListener showListener = new RewardShowListener(this, listener);
        RewardEventListener videoPlaybackListener = new RewardEventListener(this);
        RewardCompletionListener completionListener = new RewardCompletionListener(this, listener);
        RewardFailListener failListener = new RewardFailListener(this, listener);
        // As with interstitials, the zone comes from the last loadRewardAd call, not from a
        // parameter.
        String zoneId = mLastLoadingRewardZoneId;
        AppLovinIncentivizedInterstitial ad = mRewardAdCaches.get(zoneId);
        if (ad != null) {
            ad.show(context, showListener, videoPlaybackListener, completionListener, failListener);
            // 成功后清除缓存
            mAppLovinAdCaches.remove(zoneId);

            // 缓存下一条数据
            loadRewardAd(context, zoneId,null);
        } else {
            SGLog.e("[ApplovinPlugin] showRewardAd failed, ad is null. zoneId =" + zoneId);
        }
    }

    //*******************************banner*******************************************//

    public boolean isBannerReady(String zoneId) {
        // Membership is the only test. This class never adds to the set, and hideBanner clears it.
        return mLoadedBannerZones.contains(zoneId);
    }

    /**
     * A view is created and wired only the first time for each zone; later calls just request the
     * next ad into the same view.
     */
    public void loadBannerAd(Activity activity, String zoneId) {
        AppLovinAdView adView = mBannerAdViews.get(zoneId);
        if (adView == null) {
            adView = new AppLovinAdView(AppLovinAdSize.BANNER, zoneId, activity);
            mBannerAdViews.put(zoneId, adView);

            // A generated id avoids clashing with resource-defined view ids.
            adView.setId(ViewCompat.generateViewId());

            final BannerLoadListener loadListener = new BannerLoadListener(this);
            final BannerDisplayListener displayListener = new BannerDisplayListener(this);
            final BannerClickListener clickListener = new BannerClickListener(this);
            final BannerViewEventListener viewEventListener = new BannerViewEventListener(this);


            adView.setAdLoadListener(loadListener);
            adView.setAdDisplayListener(displayListener);
            adView.setAdClickListener(clickListener);
            adView.setAdViewEventListener(viewEventListener);
        }
        adView.loadNextAd();
    }

    IAdShowListener mBannerListener;

    public void setBannerAdCallback(IAdShowListener listener) {
        mBannerListener = listener;
    }

    /**
     * With a null container, one FrameLayout per zone is created on first use and added to the
     * activity content with gravityLocation, for example Gravity.BOTTOM. A container passed in is
     * used as is and is not stored, so hideBanner does not remove it.
     */
    public void showBannerAd(Activity activity, String zoneId, int gravityLocation, ViewGroup container) {
        AppLovinAdView ad = mBannerAdViews.get(zoneId);
        if (ad == null) {
            // Loading first puts a view in the map, so ad is non-null below. The view is attached
            // before any ad has arrived.
            loadBannerAd(activity, zoneId);
            ad = mBannerAdViews.get(zoneId);
        }
        if (container == null) {
            container = mBannerContainers.get(zoneId);
            if (container == null) {
                container = new FrameLayout(activity);
                mBannerContainers.put(zoneId,container);
                FrameLayout.LayoutParams params =
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravityLocation);
                activity.addContentView(container, params);
            }
        }
        // addView throws IllegalStateException for a view that already has a parent, so the view
        // is detached first.
        if(ad.getParent() != null){
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        container.addView(ad);
    }


    /**
     * Destroys every banner view and removes the created containers from their parents, then
     * clears the maps. The next show therefore builds a new view and a new container.
     */
    public void hideBanner() {
        for (AppLovinAdView ad : mBannerAdViews.values()) {
            if (ad != null) {
                ad.destroy();
            }
        }
        for (ViewGroup container : mBannerContainers.values()) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        mBannerAdViews.clear();
        mBannerContainers.clear();
        mLoadedBannerZones.clear();
    }

    /**
     * Lazy holder whose static field is created on first access through getInstance.
     */
    private static class InstanceHolder {
        private static final ApplovinPlugin INSTANCE = new ApplovinPlugin();
    }
}
