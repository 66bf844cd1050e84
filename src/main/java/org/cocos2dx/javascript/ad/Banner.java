/*
 * Shows a single banner ad inside a layout that is added hidden to the activity's frame, and keeps
 * it loaded. initAD inflates the layout, registers this object as the SDK's banner callback and
 * starts an immediate load. load does nothing while the SDK reports a ready banner; otherwise it
 * loads on the UI thread at once, or after a failure on a Timer after GlobalData.delayLoadTime.
 * The first onAdLoaded asks the SDK to show the banner in bannerContainer, and every load is
 * reported to ADManager. showBanner and hideBanner only toggle the wrapper view, so the client
 * controls visibility apart from loading.
 */
package org.cocos2dx.javascript.ad;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pop.bubbleshooter.globalbattle.R;
import com.welrevio.client.api.WELREVIO;
import com.welrevio.client.api.callback.IAdShowListener;

import java.util.Timer;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.common.data.GlobalData;
import org.cocos2dx.javascript.common.utils.ToastUtil;

public class Banner implements IAdShowListener {

    public boolean clientShow = false;//客户端是否需要显示banner
    private boolean isReady = false;//banner是否已经准备好
    private boolean isLoading = false;//banner是否正在加载中
    /**
     * Cleared after the first onAdLoaded, so showBannerAd is issued at most once per Banner
     * instance.
     */
    private boolean isFristCallShow = true;

    /**
     * Static, so a second Banner's initAD replaces the container that any instance's show call
     * uses.
     */
    private static FrameLayout bannerContainer;
    private static LayoutInflater inflater;

    private View bannerView;
    private Timer reloadTimer;

    //初始化BANNER广告
    public void initAD(){
        AppActivity activity = GlobalData.currentActivity;
        // The wrapper fills the frame layout; the banner's own position comes from the Gravity
        // passed to showBannerAd.
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        inflater = LayoutInflater.from(activity);
        bannerView = inflater.inflate(R.layout.activity_banner, null);

        bannerContainer = bannerView.findViewById(R.id.bannerContainer);
        activity.getmFrameLayout().addView(bannerView, bannerParams);
        // Starts hidden, so the banner stays invisible after loading until showBanner is called.
        bannerView.setVisibility(View.GONE);

        WELREVIO.getInstance().setBannerAdCallback(this);
        load(false);
    }

    //加载banner广告
    final void load(boolean delay) {
        // This calls the isReady method, which asks the SDK, not the field of the same name.
        if (isReady())
            return;

        if (delay) {
            BannerReloadTimerTask task = new BannerReloadTimerTask(this);
            // The previous reload's timer is cancelled, so one timer thread is left at most.
            if (reloadTimer != null) reloadTimer.cancel();
            reloadTimer = new Timer();
            // delayLoadTime is in milliseconds, as the toast divides it by 1000 with integer
            // division: 30000 shows as 30 seconds, 1500 as 1.
            reloadTimer.schedule(task, GlobalData.delayLoadTime);

            ToastUtil.show("延迟" + GlobalData.delayLoadTime / 1000 + "秒加载banner");
        }
        else
            GlobalData.currentActivity.runOnUiThread(new BannerLoadTask(this));
    }

    //是否已经加载
    private boolean isReady(){
        return WELREVIO.getInstance().isBannerAdReady(ADManager.getInstance().getBannerID());
    }

    //显示广告
    public void showBanner(){
        ToastUtil.show("banner 通知展示");
        // Only the wrapper view changes; no SDK call is made, so hiding does not stop or reload
        // the ad.
        bannerView.setVisibility(View.VISIBLE);
    }

    //关闭广告
    public void hideBanner(){
        ToastUtil.show("banner 通知关闭");
        bannerView.setVisibility(View.GONE);
    }


    //仅在第一次加载成功时调用show
    private void bannerIsLoaded(){
        if (isFristCallShow) {
            ToastUtil.show("banner 调用了show方法");
            WELREVIO.getInstance().showBannerAd(GlobalData.currentActivity, ADManager.getInstance().getBannerID(), Gravity.BOTTOM, bannerContainer);
        }
        isFristCallShow = false;
    }

    @Override
    public void onAdShowFailed(String unitId, String reason) {
        isLoading = false;
        isReady = false;
        ToastUtil.show("banner onAdShowFailed 展示失败");
        AppActivity.logEvent("BannerAD","action,ShowFailed,reason=" + reason + ", unitId=" + unitId);
        // A show failure is retried through load(true), so the next attempt comes delayLoadTime
        // later, not at once.
        load(true);
    }

    @Override
    public void onAdShown(String unitId, String source) {
        ToastUtil.show("banner onAdShown");

        AppActivity.logEvent("BannerAD","action,show,adSource," + source + ",unitId," + unitId);
    }

    @Override
    public void onAdLeftApplication() {
        ToastUtil.show("banner onAdLeftApplication");
    }

    @Override
    public void onAdClosed() {
        // Closing clears the flags but, unlike the two failure callbacks, starts no reload.
        isLoading = false;
        isReady = false;
        AppActivity.logEvent("BannerAD","action,close");
        ToastUtil.show("banner onAdClosed 关闭");
    }

    @Override
    public void onAdLoaded() {
        isLoading = false;
        isReady = true;
        ToastUtil.show("banner onAdLoaded 加载成功");
        // ADManager hears of every load, including the first one that triggers the show call
        // below.
        ADManager.getInstance().bannerLoaded();
        AppActivity.logEvent("BannerAD","action,Loaded");
        bannerIsLoaded();
    }

    @Override
    public void onAdLoadFailed(int errorCode) {
        isLoading = false;
        isReady = false;
        ToastUtil.show("banner onAdLoadFailed 加载失败，errorcode=" + errorCode);
        AppActivity.logEvent("BannerAD","action,LoadFailed,code," + errorCode);
        load(true);
    }

    @Override
    public void onAdClicked() {
        AppActivity.logEvent("BannerAD", "action,click,type,default");
        ToastUtil.show("banner  onAdClicked");
    }

    @Override
    public void onAdHadRewared(String unitId) {
        ToastUtil.show("banner  onAdHadRewared");
    }
}
