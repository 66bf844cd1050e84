/*
 * Wraps the Google Mobile Ads SDK so that callers can load and show interstitial, rewarded and
 * banner ads by unit id, and forwards each SDK event to the caller's IAdShowListener or
 * IAdLoadListener. Each public load method clears the unit's retry count and returns early while a
 * load for that unit is in flight. Otherwise it calls a private load method, which reuses or
 * creates the SDK ad object and posts a delayed load task. The SDK callbacks then update shared
 * per-unit maps for ad objects, readiness, loading and retry counts. On failure a callback grows
 * the type's delay and loads again, up to five retries. Opening an interstitial or rewarded ad
 * clears its readiness, and the code loads a replacement after a rewarded ad opens or an
 * interstitial closes.
 */
package com.velberia.plugin.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.velberia.ads.config.AdPrefs;
import com.velberia.ads.manager.BannerAdConfig;
import com.velberia.ads.manager.RewardAdConfig;
import com.velberia.ads.manager.ScreenAdConfig;
import com.welrevio.client.api.callback.IAdLoadListener;
import com.welrevio.client.api.callback.IAdShowListener;
import com.welrevio.client.api.utils.SGLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class AdmobPlugin {
    private static final String TAG = "[AdmobPlugin]";
    private static final String TYPE_INTERSTITIAL_AD = "[InterstitialAd]";
    private static final String TYPE_REWARDED_AD = "[RewardedAd]";
    private static final String TYPE_BANNER_AD = "[BannerAd]";
    /**
     * The retry counter counts failed loads. Failures 1 through 5 each trigger another load, and
     * the 6th stops retrying and reports the error code to the listener.
     */
    private static final int MAX_LOADING_RETRY_COUNT = 5;

    /**
     * Eagerly created singleton. The private constructor keeps getInstance the only way in, so
     * every caller shares the maps and delays below.
     */
    private static AdmobPlugin INSTANCE = new AdmobPlugin();

    private boolean initialized = false;
    /**
     * Keyed by unit id alone and shared by all three ad types. An id is ready only while its value
     * is true. An entry is set on a successful load and removed when the ad opens, fails to show,
     * or closes before opening.
     */
    private HashMap<String, Boolean> mLoadedState = new HashMap<>();
    /**
     * Failed-load count per unit. A missing entry means zero failures.
     */
    private HashMap<String, Integer> mLoadingRetryCounts = new HashMap<>();
    private HashMap<String, InterstitialAd> mInterstitialAds = new HashMap<>();
    private HashMap<String, RewardedAd> mRewardedAds = new HashMap<>();
    private HashMap<String, AdView> mBannerAdViews = new HashMap<>();
    /**
     * Holds the FrameLayouts created by showBannerAd when the caller passes no container, so later
     * shows of the same unit reuse the same container.
     */
    private HashMap<String, ViewGroup> mBannerContainers = new HashMap<>();
    /**
     * True from the moment a load is scheduled until that unit either loads or stops retrying. The
     * public load methods return without doing anything while it is true.
     */
    private HashMap<String, Boolean> mLoadingState = new HashMap<>();
    /**
     * One flag for all interstitial units, used by onAdClosed to tell a normal close from a close
     * that arrives without an open.
     */
    private boolean isInterstitialOpened = false;

    /**
     * These last-used contexts let SDK callbacks, which receive no context, start retries and
     * reloads.
     */
    private Context mLastInterstitialContext = null;
    private Context mLastRewardedContext = null;
    private Activity mLastBannerActivity = null;

    private IAdShowListener mInterstitialAdShowListener = null;//插屏广告的回调接口
    private IAdShowListener mBannerAdShowListener = null;//横幅广告的回调接口
    private IAdShowListener mRewardAdShowListener = null;//激励广告回调接口

    /**
     * Keeps rewarded ad objects referenced after they are removed from mRewardedAds on open.
     * showRewardedAd empties it before each new show.
     */
    private ArrayList<RewardedAd> recyleList = new ArrayList<>();

    //AdMob广告加载延时(用于防止广告频繁请求)
    private int bannerLoadDelay = 0;
    /**
     * The delays are in milliseconds and each is shared by every unit of its type. A delay starts
     * at 0, grows by 5000 after each failed load while below the failure interval, and resets to 0
     * on any successful load of that type.
     */
    private int interstitialLoadDelay = 0;
    private int rewardedLoadDelay = 0;

    /**
     * Lower bound in milliseconds for the failure interval read from AdPrefs. A configured value
     * below 10 seconds is raised to 10000 ms.
     */
    private long minFailedInterval = 10 * 1000;

    private AdmobPlugin() { /* don't call me. */ }

    public static AdmobPlugin getInstance(){
        return INSTANCE;
    }

    /**
     * Joins the parts with spaces after the tag. For example, ("[BannerAd]", "id", "x") becomes
     * "[AdmobPlugin] [BannerAd] id x".
     */
    final void logInfo(String... params) {
        SGLog.i( TAG + " " + TextUtils.join(" ", params));
    }

    private void logWarning(String... params) {
        SGLog.w( TAG + " " + TextUtils.join(" ", params));
    }

    private void logError(String... params) {
        SGLog.e( TAG + " " + TextUtils.join(" ", params));
    }

    /**
     * Reads the mediation adapter name from the cached ad object of the matching type. It falls
     * back to an empty name when there is no ad object or no response info, so the log calls never
     * receive null.
     */
    private String getMediationAdapterClassName(String adType, String adUnitId) {
        ResponseInfo responseInfo = null;

        if(TYPE_INTERSTITIAL_AD.equals(adType) && mInterstitialAds.get(adUnitId) != null){
            responseInfo = mInterstitialAds.get(adUnitId).getResponseInfo();
        }else if(TYPE_REWARDED_AD.equals(adType) && mRewardedAds.get(adUnitId) != null){
            responseInfo = mRewardedAds.get(adUnitId).getResponseInfo();
        }else if(TYPE_BANNER_AD.equals(adType) && mBannerAdViews.get(adUnitId) != null){
            responseInfo = mBannerAdViews.get(adUnitId).getResponseInfo();
        }

        return responseInfo != null ? responseInfo.getMediationAdapterClassName() : "";
    }

    /**
     * A missing count starts at 0, so the first failure stores and returns 1, and the sixth
     * returns 6, which exceeds MAX_LOADING_RETRY_COUNT.
     */
    private int increaseLoadingRetryCount(String adUnitId) {
        Integer count = mLoadingRetryCounts.get(adUnitId);
        if (count == null) {
            count = 0;
        }
        count += 1;
        mLoadingRetryCounts.put(adUnitId, count);
        return count;
    }

    /**
     * Preloads every configured unit of each type whose config reports AdMob as enabled. It uses
     * the internal loaders, so it neither clears retry counts nor checks mLoadingState. Banners
     * are loaded only when the context is an Activity, because AdView needs one.
     */
    final void cacheAd(Context context) {
        logInfo("Start cache ad");
        if(ScreenAdConfig.isAdmobEnabled()) {
            Collection<String> insAdUnitIds = ScreenAdConfig.getAllUnitIds();
            if(insAdUnitIds != null){
                for(String adId : insAdUnitIds) {
                    loadInterstitialAdInternal(context,adId);
                }
            }
        }
        //缓存激励视频
        if(RewardAdConfig.isAdmobEnabled()){
            Collection<String> rewAdUnitIds = RewardAdConfig.getAllUnitIds();
            if(rewAdUnitIds != null){
                for(String adId : rewAdUnitIds) {
                    loadRewardedAdInternal(context,adId,null);
                }
            }
        }
        // Banner preloading is skipped entirely for a non-Activity context, while interstitial and
        // rewarded units still load.
        if(BannerAdConfig.isAdmobEnabled() && context instanceof  Activity){
            Collection<String> bannerAdUnitIds = BannerAdConfig.getAllUnitIds();
            if(bannerAdUnitIds != null){
                for(String adId : bannerAdUnitIds) {
                    loadBannerAdInternal((Activity) context,adId);
                }
            }
        }
    }

    /**
     * Only the first call with an Activity takes effect. A non-Activity context returns before the
     * flag is set, so a later call with an Activity can still initialize.
     */
    public void initAdmob(Context context, String adAppId) {
        logInfo("initAdmob");

        if(!( context instanceof  Activity)){
            logWarning("initAdmob: The context must instanceof Activity.");
            return;
        }

        if (initialized) {
            logWarning("initAdmob: The plugin is initialized.");
            return;
        }

        // The maps exist from construction, so a ready check made before this call (the ad config
        // can be applied on another thread first) answers false.
        initialized = true;

        // The SDK is initialized with the application context, while AdmobInitListener receives
        // the plugin and the original Activity context.
        MobileAds.initialize(context.getApplicationContext(),new AdmobInitListener(this,context));

    }

    //插屏广告
    public void setInterstitialAdCallback(IAdShowListener callback) {
        logInfo(TYPE_INTERSTITIAL_AD, "setInterstitialAdCallback");
        mInterstitialAdShowListener = callback;
    }

    /**
     * Compares with null first, because unboxing a missing Boolean would throw a
     * NullPointerException.
     */
    public boolean isInterstitialAdReady(String adUnitId) {

        return mLoadedState.get(adUnitId) != null && mLoadedState.get(adUnitId);
    }


    public void loadInterstitialAd(Context context, String adUnitId) {
        // Clearing the count first gives a caller's request a fresh budget of five retries, even
        // when the method then returns because a load is already running.
        mLoadingRetryCounts.remove(adUnitId);
        if (mLoadingState.get(adUnitId) != null && mLoadingState.get(adUnitId)){
            SGLog.i( "loadInterstitialAd--->广告还在加载中，loadInterstitialAdInternal" );
            return;
        }
        //没有加载或加载已经结束，可以再处理
        loadInterstitialAdInternal(context, adUnitId);
    }

    /**
     * Called by the public loader, by cacheAd, and by the listener's retry and reload paths.
     * Interstitials are guarded both by the readiness map and by the SDK's own isLoading flag.
     */
    private void loadInterstitialAdInternal(Context context, String adUnitId) {
        logInfo(TYPE_INTERSTITIAL_AD, adUnitId, "loadInterstitialAdInternal");

        // Recorded before any early return, so that retries and reloads started by later callbacks
        // use this context.
        mLastInterstitialContext = context;

        InterstitialAd ad = mInterstitialAds.get(adUnitId);
        if (ad == null) {
            ad = new InterstitialAd(context);
            ad.setAdUnitId(adUnitId);
            mInterstitialAds.put(adUnitId,ad);
        }

        // The listener is replaced on every call, so the most recently set
        // mInterstitialAdShowListener receives this unit's events.
        ad.setAdListener(new AdListenerAdapter(TYPE_INTERSTITIAL_AD, adUnitId, mInterstitialAdShowListener));

        if (isInterstitialAdReady(adUnitId)) {
            logInfo(TYPE_INTERSTITIAL_AD,"Interstitial ad is loaded.");
            return;
        }

        if (ad.isLoading()) {
            logInfo(TYPE_INTERSTITIAL_AD,"Interstitial ad is in loading.");
            return;
        }
        // Marked before posting, so that a public load arriving during the delay returns early.
        mLoadingState.put(adUnitId,true);//标记广告正在加载中
        SGLog.i( "延时：" + interstitialLoadDelay + "loadInterstitialAdInternal" );
        // new Handler() binds to the calling thread's looper. After two failures the delay is
        // 10000 ms, so the load task runs ten seconds later.
        new Handler().postDelayed(new InterstitialLoadTask(this,ad), interstitialLoadDelay);

    }

    /**
     * Shows only a ready ad. Readiness is cleared in onAdOpened, so a second show needs a new
     * successful load.
     */
    public void showInterstitialAd(Context context, String adUnitId) {
        logInfo(TYPE_INTERSTITIAL_AD, adUnitId, "showInterstitialAd");

        mLastInterstitialContext = context;

        if (isInterstitialAdReady(adUnitId)) {
            mInterstitialAds.get(adUnitId).show();
        } else {
            logError(TYPE_INTERSTITIAL_AD, "showInterstitialAd: not ready yet");
        }
    }

    //激励视频广告
    public boolean isRewardedAdReady(String adUnitId) {

        // Reads the same map as isInterstitialAdReady, so the answer depends only on the unit id
        // and not on the ad type.
        return mLoadedState.get(adUnitId) != null && mLoadedState.get(adUnitId);
    }

    public void  setRewardAdShowListener(IAdShowListener listener){
        mRewardAdShowListener = listener;
    }

    /**
     * Same guard as loadInterstitialAd: the count is reset, then the method returns if the unit is
     * already loading. The listener is passed on only to the load this call starts.
     */
    public void loadRewardedAd(final Context context, final String adUnitId, IAdLoadListener listener) {
        mLoadingRetryCounts.remove(adUnitId);
        if (mLoadingState.get(adUnitId) != null && mLoadingState.get(adUnitId)){
            SGLog.i( "loadRewardedAd--->广告还在加载中，loadRewardedAdInternal" );
            return;
        }
        //没有加载或加载已经结束，可以再处理
        loadRewardedAdInternal(context,adUnitId,listener);
    }

    /**
     * There is no SDK isLoading check here. A new RewardedAd is created only when the unit has
     * none, which happens after open, failed show or failed load has removed the previous one.
     */
    private void loadRewardedAdInternal(final Context context, final String adUnitId, IAdLoadListener listener) {
        logInfo(TYPE_REWARDED_AD, adUnitId, "loadRewardedAdInternal");

        mLastRewardedContext = context;

        RewardedAd ad = mRewardedAds.get(adUnitId);
        if( ad == null ){
            ad = new RewardedAd(context, adUnitId);
            mRewardedAds.put(adUnitId,ad);
        }

        if (isRewardedAdReady(adUnitId)) {
            logInfo(TYPE_REWARDED_AD,"Rewarded ad is loaded.");
            return;
        }

        mLoadingState.put(adUnitId,true);//标记广告正在加载中
        SGLog.i( "延时：" + rewardedLoadDelay + "loadRewardedAdInternal" );
        // The load listener travels with the task. Retries pass null instead, so later outcomes
        // are reported through mRewardAdShowListener.
        new Handler().postDelayed(new RewardedLoadTask(this,ad,adUnitId,listener), rewardedLoadDelay);//延时加载

    }

    /**
     * Rewarded ads need an Activity to show. The context is recorded before the type check, so a
     * rejected call still updates mLastRewardedContext.
     */
    public void showRewardedAd(Context context, String adUnitId) {
        logInfo(TYPE_REWARDED_AD, adUnitId, "showRewardAd");

        mLastRewardedContext = context;

        if( !(context instanceof Activity) ){
            logError(TYPE_REWARDED_AD, "showRewardAd: The context must instanceof Activity");
            return;
        }

        final Activity activity = (Activity) context;
        if(isRewardedAdReady(adUnitId)){
            // Drops the ad objects kept from earlier opens before showing a new one.
            recyleList.clear();
            // The callback captures the listener set at this moment, so changing
            // mRewardAdShowListener later does not affect this show.
            mRewardedAds.get(adUnitId).show(activity,new RewardedShowCallback(adUnitId, mRewardAdShowListener));
        }else{
            logError(TYPE_REWARDED_AD, "The rewarded ad wasn't loaded yet.");
        }
    }


    public void setBannerAdCallback(IAdShowListener callback) {
        logInfo(TYPE_BANNER_AD, "setBannerAdCallback");
        mBannerAdShowListener = callback;
    }

    /**
     * Resets the retry budget, then loads unless the unit is already marked as loading.
     */
    public void loadBannerAd(Activity activity, String adUnitId){
        mLoadingRetryCounts.remove(adUnitId);

        if (mLoadingState.get(adUnitId) != null && mLoadingState.get(adUnitId)){
            SGLog.i( "loadBannerAd--->广告还在加载中，不调用loadBannerAdInternal方法" );
            return;
        }

        loadBannerAdInternal(activity,adUnitId);
    }

    /**
     * Returns the cached or new AdView even before it has loaded, so showBannerAd can attach it
     * right away and the view fills in once loading completes.
     */
    private AdView loadBannerAdInternal(Activity activity, String adUnitId) {
        logInfo(TYPE_BANNER_AD, adUnitId, "loadBannerAdInternal");

        mLastBannerActivity = activity;

        AdView adView = mBannerAdViews.get(adUnitId);
        if (adView == null) {
            adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(adUnitId);
            mBannerAdViews.put(adUnitId,adView);
        }

        adView.setAdListener(new AdListenerAdapter(TYPE_BANNER_AD, adUnitId, mBannerAdShowListener));

        // Unlike the other loaders, there is no readiness check here, so an already loaded banner
        // is loaded again whenever the SDK is idle.
        if (!adView.isLoading()) {
            mLoadingState.put(adUnitId,true);
            SGLog.i( "延时：" + bannerLoadDelay + "loadBannerAdInternal" );
            // Posts to the Activity's main looper, so the AdView is touched on the UI thread
            // whatever thread called this method.
            new Handler(activity.getMainLooper()).postDelayed(new BannerLoadTask(this,adView), bannerLoadDelay);
        } else {
            logInfo(TYPE_BANNER_AD,"Banner ad is in loading.");
        }
        return adView;
    }

    /**
     * pos becomes the gravity of the container's layout params, for example placing it at the top
     * or bottom of the content. A caller-supplied container is used as given and is never added to
     * the Activity.
     */
    public void showBannerAd(Activity activity, String adUnitId, int pos, ViewGroup bannerContainer) {

        logInfo(TYPE_BANNER_AD, adUnitId, "showBannerAd");

        mLastBannerActivity = activity;

        AdView adView = mBannerAdViews.get(adUnitId);
        if (adView == null) {
            adView = loadBannerAdInternal(activity, adUnitId);
        }

        if (bannerContainer == null) {
            bannerContainer = mBannerContainers.get(adUnitId);
            if (bannerContainer == null) {
                bannerContainer = new FrameLayout(activity);
                mBannerContainers.put(adUnitId,bannerContainer);
            }

            // A view that already has a parent cannot be added again, because Android throws
            // IllegalStateException. Detaching it first lets repeated shows move the same
            // container.
            if(bannerContainer.getParent() != null){
                ((ViewGroup)bannerContainer.getParent()).removeView(bannerContainer);
            }

            activity.addContentView(bannerContainer, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, pos));
        }

        // Detaching the AdView lets the same view move between containers on repeated shows.
        if(adView.getParent() != null){
            ((ViewGroup)adView.getParent()).removeView(adView);
        }

        bannerContainer.addView(adView);
    }

    /**
     * Only detaches the views. The AdView and container stay in their maps, so a later
     * showBannerAd reuses them without a new load.
     */
    public void hideBanner(String adUnitId) {

        logInfo(TYPE_BANNER_AD, adUnitId, "hideBanner");

        AdView adView = mBannerAdViews.get(adUnitId);
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup)adView.getParent()).removeView(adView);
        }

        ViewGroup bannerContainer = mBannerContainers.get(adUnitId);
        if (bannerContainer != null && bannerContainer.getParent() != null) {
            ((ViewGroup)bannerContainer.getParent()).removeView(bannerContainer);
        }
        
    }

    /**
     * Bridges SDK rewarded show events to the listener captured at show time.
     */
    private class RewardedShowCallback extends RewardedAdCallback {
        private String adUnitId;
        private IAdShowListener showListener;

        RewardedShowCallback(String adUnitId, IAdShowListener listener) {
            this.adUnitId = adUnitId;
            this.showListener = listener;
        }

        @Override
        public void onRewardedAdOpened() {
            logInfo(TYPE_REWARDED_AD, adUnitId, "onRewardedAdOpened");
            // Clearing readiness and removing the ad from the map makes the next
            // loadRewardedAdInternal create a fresh RewardedAd. The old object is kept in
            // recyleList until the next show.
            mLoadedState.remove(adUnitId);
            recyleList.add(mRewardedAds.get(adUnitId));
            mRewardedAds.remove(adUnitId);
            if (mLastRewardedContext != null) {
                loadRewardedAdInternal(mLastRewardedContext, adUnitId, null);
            } else {
                logError(TYPE_REWARDED_AD, adUnitId, "load next rewarded ad failed, last rewarded context is null.");
            }
            if(showListener != null){
                showListener.onAdShown(adUnitId,"AdMob");
            }
        }

        @Override
        public void onRewardedAdClosed() {
            logInfo(TYPE_REWARDED_AD, adUnitId, "onRewardedAdClosed");
            if(showListener != null){
                showListener.onAdClosed();
            }
        }

        @Override
        public void onUserEarnedReward(RewardItem reward) {
            logInfo(TYPE_REWARDED_AD, adUnitId, "onUserEarnedReward, reward type = " + reward.getType());
            if(showListener != null){
                showListener.onAdHadRewared(reward.getType());
            }
        }

        @Override
        public void onRewardedAdFailedToShow(int adError) {
            logInfo(TYPE_REWARDED_AD, adUnitId, "onRewardedAdFailedToShow, errorCode =", Integer.toString(adError));
            mLoadedState.remove(adUnitId);
            mRewardedAds.remove(adUnitId);
            if(showListener != null){
                showListener.onAdShowFailed(adUnitId,"AdMob");
            }
        }
    }

    /**
     * Receives the result of each rewarded load. The load listener, when present, takes priority
     * over the shared show listener for load outcomes.
     */
    class RewardedLoadCallback extends RewardedAdLoadCallback {
        private String adUnitId;
        private IAdLoadListener loadListener;

        RewardedLoadCallback(String adUnitId, IAdLoadListener listener) {
            this.adUnitId = adUnitId;
            loadListener = listener;
        }

        @Override
        public void onRewardedAdLoaded() {
            logInfo(TYPE_REWARDED_AD, adUnitId, "onRewardedAdLoaded", getMediationAdapterClassName(TYPE_REWARDED_AD,adUnitId));
            // Success marks the unit ready, clears its retry count and loading flag, and resets
            // the shared rewarded delay.
            mLoadedState.put(adUnitId, true);
            mLoadingRetryCounts.remove(adUnitId);
            mLoadingState.remove(adUnitId);
            rewardedLoadDelay = 0;
            if(loadListener != null) {
                loadListener.onAdLoaded("AdMob");
            }else if(mRewardAdShowListener != null){
                mRewardAdShowListener.onAdLoaded();
            }
        }

        @Override
        public void onRewardedAdFailedToLoad(int adError) {
            logError(TYPE_REWARDED_AD, adUnitId, "onRewardedAdFailedToLoad, errorCode :", getMediationAdapterClassName(TYPE_REWARDED_AD,adUnitId), Integer.toString(adError));
            int loadingRetryCount = increaseLoadingRetryCount(adUnitId);
            // The preference value is in seconds. A value of 30 gives 30000 ms, and the delay then
            // grows 5000 per failure up to 30000. A value of 3 is raised to 10000, so the delay
            // stops at 10000 after two failures.
            long intervalMillis = AdPrefs.getIntervalSeconds(mLastRewardedContext, "ad_reward_failed_intervar")*1000L;
            if(intervalMillis < minFailedInterval)intervalMillis =  minFailedInterval;
            if(rewardedLoadDelay < intervalMillis){
                rewardedLoadDelay += 5 * 1000;
            }
            if (loadingRetryCount <= MAX_LOADING_RETRY_COUNT) {
                // Removing the failed ad forces loadRewardedAdInternal to create a new RewardedAd
                // for the retry.
                mRewardedAds.remove(adUnitId);
                if (mLastRewardedContext != null) {
                    logInfo(TYPE_REWARDED_AD, adUnitId, "Retry to load ad. retry count :", Integer.toString(loadingRetryCount));
                    loadRewardedAdInternal(mLastRewardedContext, adUnitId, null);
                } else {
                    logError(TYPE_REWARDED_AD, adUnitId, "Retrying load rewarded ad failed, last rewarded context is null.");
                }
            } else {
                logError(TYPE_REWARDED_AD, adUnitId, "stop retry load ad.");
                // Giving up clears the loading flag, so the next public load is accepted and
                // starts again with a fresh count.
                mLoadingState.remove(adUnitId);
                if(loadListener != null) {
                    loadListener.onAdFailedToLoad(adError,"AdMob");
                }else if(mRewardAdShowListener != null){
                    mRewardAdShowListener.onAdLoadFailed(adError);
                }
            }
        }
    }

    /**
     * Shared by interstitial and banner ads. adType picks the map, delay and preference key each
     * event touches.
     */
    private class AdListenerAdapter extends AdListener {
        private String adType;
        private String adUnitId;
        private IAdShowListener showListener;

        AdListenerAdapter(String adType, String adUnitId, IAdShowListener listener) {
            this.adType = adType;
            this.adUnitId = adUnitId;
            this.showListener = listener;
        }

        @Override
        public void onAdLoaded() {
            logInfo(adType, adUnitId, "onAdLoaded", getMediationAdapterClassName(adType,adUnitId));
            // The same success bookkeeping as the rewarded callback, followed by a reset of only
            // the delay for this ad type.
            mLoadedState.put(adUnitId, true);
            mLoadingRetryCounts.remove(adUnitId);
            mLoadingState.remove(adUnitId);
            if(showListener != null){
                showListener.onAdLoaded();
            }
            if(TYPE_INTERSTITIAL_AD.equals(adType)){
                interstitialLoadDelay = 0;
            }else if(TYPE_BANNER_AD.equals(adType)){
                bannerLoadDelay = 0;
            }
        }

        @Override
        public void onAdFailedToLoad(int adError) {
            logError(adType, adUnitId, "onAdFailedToLoad, errorCode :", getMediationAdapterClassName(adType,adUnitId), Integer.toString(adError));
            // The retry logic mirrors the rewarded path. Each retry removes the interstitial
            // object, grows interstitialLoadDelay toward the interval read from
            // mLastInterstitialContext, and reloads.
            int loadingRetryCount = increaseLoadingRetryCount(adUnitId);

            if (loadingRetryCount <= MAX_LOADING_RETRY_COUNT) {
                logInfo(adType, adUnitId, "Retry to load ad. retry count :", Integer.toString(loadingRetryCount));
                if(TYPE_INTERSTITIAL_AD.equals(adType)){
                    mInterstitialAds.remove(adUnitId);
                    long intervalMillis = AdPrefs.getIntervalSeconds(mLastInterstitialContext, "ad_interisital_failed_intervar")*1000L;
                    if(intervalMillis < minFailedInterval)intervalMillis = minFailedInterval;
                    if(interstitialLoadDelay < intervalMillis){
                        interstitialLoadDelay += 5 * 1000;
                    }
                    loadInterstitialAdInternal(mLastInterstitialContext,adUnitId);
                } else if(TYPE_BANNER_AD.equals(adType)){
                    AdView view = mBannerAdViews.get(adUnitId);
                    // An attached banner is kept and reloaded in place, so the view on screen
                    // stays the same object. A detached one is dropped so that a new AdView is
                    // created.
                    if( view.getParent() == null ){//没有添加到视图上才移除广告
                        mBannerAdViews.remove(adUnitId);
                    }
                    long intervalMillis = AdPrefs.getIntervalSeconds(mLastBannerActivity, "ad_banner_failed_intervar")*1000L;
                    if(intervalMillis < minFailedInterval)intervalMillis = minFailedInterval;
                    if(bannerLoadDelay < intervalMillis){
                        bannerLoadDelay += 5 * 1000;
                    }
                    loadBannerAdInternal(mLastBannerActivity,adUnitId);
                }


            } else {
                logError(adType, adUnitId, "stop retry load ad.");
                // Only the show listener hears the final failure. Clearing the loading flag lets a
                // later public load start over.
                mLoadingState.remove(adUnitId);
                if(showListener != null){
                    showListener.onAdLoadFailed(adError);
                }
            }
        }

        @Override
        public void onAdOpened() {
            logInfo(adType, adUnitId, "onAdOpened");
            // An opened ad is no longer ready, which stops the same unit from being shown twice
            // from one load.
            mLoadedState.remove(adUnitId);
            if(TYPE_INTERSTITIAL_AD.equals(adType)){
                isInterstitialOpened = true;
            }
            if(showListener != null){
                showListener.onAdShown(adUnitId,"AdMob");
            }
        }

        @Override
        public void onAdClicked() {
            logInfo(adType, adUnitId, "onAdClicked");
            if(showListener != null){
                showListener.onAdClicked();
            }
        }

        @Override
        public void onAdLeftApplication() {
            logInfo(adType, adUnitId, "onAdLeftApplication");
            if(showListener != null){
                showListener.onAdLeftApplication();
            }
        }

        @Override
        public void onAdClosed() {
            logInfo(adType, adUnitId, "onAdClosed");

            if(TYPE_INTERSTITIAL_AD.equals(adType)){
                // A close with no preceding open drops the ad object and its readiness, so the
                // reload below creates a new InterstitialAd.
                if (!isInterstitialOpened) {
                    logError(adType, adUnitId, "Admob internal error, call closed before open.");
                    mInterstitialAds.remove(adUnitId);
                    mLoadedState.remove(adUnitId);
                }
                isInterstitialOpened = false;
                // Every interstitial close starts loading the next ad for the same unit, using the
                // last recorded context.
                loadInterstitialAdInternal(mLastInterstitialContext,adUnitId);
            }

            if(showListener != null){
                showListener.onAdClosed();
            }
        }
    }

}
