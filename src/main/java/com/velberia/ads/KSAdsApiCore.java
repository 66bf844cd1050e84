/*
 * Implements the KSAdsApi facade by forwarding interstitial calls to com.velberia.ads.AdManager,
 * rewarded calls to AdRouter, and banner calls to BannerAdManager. Each forwarding call is guarded
 * by isKsAdsOpened, which here always returns true, so all calls go through. initAdid(Activity)
 * records the debug flag and the activity, and it must run first if toasts and log uploads are to
 * have an activity. Failure callbacks pass through reprotLog, which starts a log upload unless the
 * code is -100001. At startup a background LastLogReporter uploads any log left in the cache.
 */
package com.velberia.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.velberia.ads.manager.AdConfigStore;
import com.velberia.ads.manager.AdManager;
import com.fenredor.common.log.upload.LogUploadManager;
import com.fenredor.common.ui.ToastUtils;
import com.welrevio.client.api.callback.IAdLoadListener;
import com.welrevio.client.api.callback.IAdShowListener;
import com.welrevio.client.api.utils.SGInfo;
import com.welrevio.client.api.utils.SGLog;
import com.welrevio.client.inner.KSAdsApi;

import java.util.List;

/**
 * Entry point that routes ad calls to BannerAdManager, AdManager (interstitials) and AdRouter. Each
 * caller listener is wrapped in a TypedAdListener that adds debug toasts and log uploads.
 */
public class KSAdsApiCore extends KSAdsApi {
    /**
     * Set only by initAdid(Activity), from SGInfo.isDebug(). While false, showToast only logs.
     */
    private boolean isDebug = false;
    /**
     * Stays null until initAdid(Activity) runs. Toasts are skipped while it is null, and reprotLog
     * passes it to LogUploadManager.init as it stands.
     */
    private Activity activity = null;
    /**
     * Package-visible and unwrapped, so RewardAdLoadListener can call the caller's reward listener
     * directly. It is set only by setRewardAdCallback.
     */
    IAdShowListener adShowListener = null;
    /**
     * Passed as the second argument to LogUploadManager.init on each reprotLog upload.
     */
    private int runTime = 5;
    /**
     * These labels prefix the toast and log text of each TypedAdListener, for example
     * RewardAd--->onAdLoaded.
     */
    private String REWARD_TYPE = "RewardAd";
    private String INTERSTITIAL_TYPE = "IntersitalAd";
    private String BANNER_TYPE = "BannerAd";
    private final int FAILLD_TIMES = 5;

    public KSAdsApiCore() {
    }

    @Override
    public void hideBanner(String device) {
        if (this.isKsAdsOpened()) {
            BannerAdManager.getInstance().hideBanner(device);
        }
    }

    /**
     * Logs at debug level on every call. Because it returns true, each guarded branch in this
     * class always runs.
     */
    private boolean isKsAdsOpened() {
        SGLog.d("SG Ads is opened");
        return true;
    }

    @Override
    public void initAdid(Context context) {
        if (this.isKsAdsOpened()) {
            AdManager.init(context);
        }
    }

    @Override
    public void initAdid(Activity ctx) {
        // The debug flag and activity are stored before AdManager.init, so callbacks raised during
        // initialization can already toast. The log report runs whatever the guard returns.
        this.isDebug = SGInfo.isDebug();
        this.activity = ctx;
        if (this.isKsAdsOpened()) {
            AdManager.init(ctx);
        }
        this.reportLastTimesLog(ctx);
    }

    private void reportLastTimesLog(Context ctx) {
        // Every call starts a fresh thread, so calling initAdid(Activity) twice can upload the
        // same leftover log twice.
        new Thread(new LastLogReporter(this, ctx)).start();
    }

    @Override
    public void setDevice(List<String> device) {
        // The device list is not stored or forwarded, and only the guard's debug log results.
        this.isKsAdsOpened();
    }

    @Override
    public void setIntersitalAdCallback(IAdShowListener listener) {
        // The fully qualified name selects the AdManager in this package, because the imported
        // com.velberia.ads.manager.AdManager is the one used by initAdid.
        if (this.isKsAdsOpened())
            com.velberia.ads.AdManager.getInstance().setAdShowListener(new KSAdsApiCore.TypedAdListener(this.INTERSTITIAL_TYPE, listener));

    }

    @Override
    public boolean isIntersitalAdReady(String device) {
        return this.isKsAdsOpened() ? com.velberia.ads.AdManager.getInstance().isReady(device) : false;
    }

    @Override
    public void loadIntersitalAd(Context ctx, String device) {
        if (isKsAdsOpened()) {
            com.velberia.ads.AdManager.getInstance().loadAd(ctx, device);
        }
    }

    @Override
    public void showIntersitalAd(String device) {
        if (this.isKsAdsOpened())
            com.velberia.ads.AdManager.getInstance().showAd(device);

    }

    @Override
    public void setRewardAdCallback(IAdShowListener listener) {
        if (this.isKsAdsOpened()) {
            // The raw listener is kept beside the wrapped one because RewardAdLoadListener does
            // its own toast and log report before calling it, which avoids reporting a load
            // failure twice.
            this.adShowListener = listener;
            AdRouter.getInstance().setAdShowListener(new KSAdsApiCore.TypedAdListener(this.REWARD_TYPE, listener));
        }

    }

    @Override
    public void loadRewardAd(Context context, String unitId, IAdLoadListener listener) {
        if (this.isKsAdsOpened()) {
            // The caller's load listener goes to AdRouter unwrapped, so this overload gives no
            // toasts or log uploads for load results.
            AdRouter.getInstance().loadAd(context, unitId, listener);
        }
    }

    @Override
    public boolean isRewardAdReady(String device) {
        return this.isKsAdsOpened() ? AdRouter.getInstance().isReady(device) : false;
    }

    @Override
    public void loadRewardAd(Context context, String device) {
        if (this.isKsAdsOpened()) {
            // This overload turns AdRouter's load results into onAdLoaded or onAdLoadFailed calls
            // on the reward listener stored by setRewardAdCallback.
            AdRouter.getInstance().loadAd(context, device, new RewardAdLoadListener(this));
        }

    }

    @Override
    public void showRewardAd(Context context, String device) {
        if (this.isKsAdsOpened()) {
            AdRouter.getInstance().showAd(context, device);
        }

    }

    @Override
    public void setBannerAdCallback(IAdShowListener listener) {
        if (this.isKsAdsOpened())
            BannerAdManager.getInstance().setListener(new KSAdsApiCore.TypedAdListener(this.BANNER_TYPE, listener));

    }

    @Override
    public void loadBannerAd(Activity ctx, String device) {
        if (this.isKsAdsOpened())
            BannerAdManager.getInstance().loadBannerAd(ctx, device);
    }

    @Override
    public void showBannerAd(Activity ctx, String device, int position, ViewGroup parent) {
        if (this.isKsAdsOpened())
            BannerAdManager.getInstance().showBannerAd(ctx, device, position, parent);
    }

    @Override
    public boolean isBannerAdReady(String device) {
        if (this.isKsAdsOpened())
            return BannerAdManager.getInstance().isBannerAdReady(device);
        else
            return false;
    }

    /**
     * Both steps run together: the Facebook Audience plugin is destroyed and log uploading is shut
     * down. A log upload that reprotLog starts after this would go to a shut-down manager.
     */
    @Override
    public void onDestory() {
        if (this.isKsAdsOpened()) {
            FbAudienceAdapter.getInstance().onDestroy();
            LogUploadManager.getInstance().shutdown();
        }

    }

    @Override
    public void onResume(Activity activity) {
        // IronSource lifecycle calls are forwarded only while some ad config names IronSource.
        if (this.isKsAdsOpened() && AdConfigStore.isIronSourceEnabled())
            IronSourceAdapter.getInstance().onResume(activity);

    }

    @Override
    public void onPause(Activity activity) {
        if (this.isKsAdsOpened() && AdConfigStore.isIronSourceEnabled())
            IronSourceAdapter.getInstance().onPause(activity);

    }

    /**
     * The joined text is always logged. The toast appears only in debug mode with an activity. For
     * example, ("BannerAd", "onAdClicked") logs KSAdsApiCore--->BannerAd--->onAdClicked.
     */
    void showToast(String... args) {
        SGLog.i("KSAdsApiCore--->" + TextUtils.join("--->", args));
        if (this.isDebug && this.activity != null) ToastUtils.showShort(activity, TextUtils.join("--->", args));
    }

    /**
     * Only -100001 skips the upload. Every other code starts log capture, including the fixed 0
     * that TypedAdListener.onAdShowFailed passes. -100001 is the code BannerAdManager sends for a
     * missing banner unit id.
     */
    final void reprotLog(int errorCode, String content) {
        if (errorCode != -100001) {
            SGLog.i("KSAdsApiCore--->开始抓取日志--->" + content);
            LogUploadManager.getInstance().init(activity, runTime, new LogUploadListener(this));
        } else {
            SGLog.i("KSAdsApiCore--->报错为--->" + errorCode + ",不进行上报");
        }
    }

    @Override
    public boolean isAdInit() {
        // Always reports false, whatever initialization has run.
        return false;
    }

    /**
     * Inner, not static, so each callback can reach the enclosing instance's showToast and
     * reprotLog. A null wrapped listener is allowed, and the callbacks then only toast and log.
     */
    class TypedAdListener implements IAdShowListener {
        private IAdShowListener listener = null;
        private String adType = null;

        public TypedAdListener(String adType, IAdShowListener listener) {
            this.listener = listener;
            this.adType = adType;
        }

        @Override
        public void onAdShowFailed(String placementId, String failCause) {
            KSAdsApiCore.this.showToast(this.adType, "onAdShowFailed", placementId, failCause);
            if (this.listener != null) {
                this.listener.onAdShowFailed(placementId, failCause);
            }
            // The caller is told about the failure before log capture starts, and the fixed code 0
            // means a show failure always triggers an upload.
            KSAdsApiCore.this.reprotLog(0, "onAdShowFailed");
        }

        @Override
        public void onAdShown(String placementId, String info) {
            KSAdsApiCore.this.showToast(this.adType, "onAdShown", placementId, info);
            if (this.listener != null) {
                this.listener.onAdShown(placementId, info);
            }

        }

        @Override
        public void onAdLeftApplication() {
            KSAdsApiCore.this.showToast(this.adType, "onAdLeftApplication");
            if (this.listener != null) {
                this.listener.onAdLeftApplication();
            }

        }

        /**
         * The only callback that neither toasts nor logs, so a close is invisible in debug output.
         */
        @Override
        public void onAdClosed() {
            if (this.listener != null) {
                this.listener.onAdClosed();
            }

        }

        @Override
        public void onAdLoaded() {
            KSAdsApiCore.this.showToast(this.adType, "onAdLoaded");
            if (this.listener != null) {
                this.listener.onAdLoaded();
            }

        }

        @Override
        public void onAdLoadFailed(int failCode) {
            KSAdsApiCore.this.showToast(this.adType, "onAdLoadFailed", "错误码：" + failCode);
            // Unlike onAdShowFailed, the log report starts before the caller is notified. A
            // -100001 failure is skipped by reprotLog but still toasted and forwarded.
            reprotLog(failCode, "onAdLoadFailed");
            if (this.listener != null) {
                this.listener.onAdLoadFailed(failCode);
            }

        }

        @Override
        public void onAdClicked() {
            KSAdsApiCore.this.showToast(this.adType, "onAdClicked");
            if (this.listener != null) {
                this.listener.onAdClicked();
            }

        }

        @Override
        public void onAdHadRewared(String rewardName) {
            KSAdsApiCore.this.showToast(this.adType, "onAdHadRewared", rewardName);
            if (this.listener != null) {
                this.listener.onAdHadRewared(rewardName);
            }

        }
    }
}
