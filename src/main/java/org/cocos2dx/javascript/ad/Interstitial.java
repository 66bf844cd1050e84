/*
 * Keeps one interstitial ad loaded through the SDK and reports its results. initAD registers this
 * object as the interstitial callback and starts an immediate load; every load failure, show
 * failure and close retries through load(true) after GlobalData.delayLoadTime. A close or a failed
 * show is reported to ADManager only when GlobalData.engineIsReady is set, with true for a close
 * and false for a failed show. Logged events that carry timing get it from getTimeLog, whose
 * lastTime and startTime are static and so shared by all instances.
 */
package org.cocos2dx.javascript.ad;

import com.welrevio.client.api.WELREVIO;
import com.welrevio.client.api.callback.IAdShowListener;

import java.util.Date;
import java.util.Timer;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.common.data.GlobalData;
import org.cocos2dx.javascript.common.utils.LogUtil;
import org.cocos2dx.javascript.common.utils.ToastUtil;

public class Interstitial implements IAdShowListener {

    /**
     * getTimeLog moves lastTime forward on each call; startTime is only read in this class.
     */
    public static long lastTime = 0;
    public static long startTime = 0;
    private Timer reloadTimer;
    public void initAD(){

        WELREVIO.getInstance().setIntersitalAdCallback(this);
        load(false);
    }

    private String getTimeLog(){
        long currentTime = new Date().getTime();
        // With startTime 1000, lastTime 4000 and now 5000 this yields
        // ",eventtargettime,4000,timediff,1000" and lastTime becomes 5000, so each timediff is the
        // gap since the previous timed event.
        String timelog = "," + "eventtargettime," + (currentTime - startTime) + "," + "timediff," + (currentTime - lastTime);
        lastTime = currentTime;
        return timelog;
    }

    /**
     * Skipped if an ad is ready. With delay, the load waits delayLoadTime on a Timer; without
     * it, the load is posted to the UI thread at once.
     */
    public void load(boolean delay){
        if (isReady())
            return;

        if (delay){
            InterstitialReloadTimerTask task = new InterstitialReloadTimerTask(this);
            // The previous reload's timer is cancelled, so one timer thread is left at most.
            if (reloadTimer != null) reloadTimer.cancel();
            reloadTimer = new Timer();
            reloadTimer.schedule(task, GlobalData.delayLoadTime);
            ToastUtil.show("插屏广告延迟" + GlobalData.delayLoadTime / 1000 + "秒加载");
        }
        else {
            GlobalData.currentActivity.runOnUiThread(new InterstitialLoadTask(this));
        }
    }

    public boolean isReady(){
        return WELREVIO.getInstance().isIntersitalAdReady(ADManager.getInstance().getInterstitialID());
    }

    @Override
    public void onAdShowFailed(String unitId, String reason) {
        // When the engine isn't ready the result is dropped, but the delayed retry below still
        // runs.
        if (GlobalData.engineIsReady)
            ADManager.getInstance().interstitialClosed(false);
        ToastUtil.show("插屏广告 onAdShowFailed 展示失败 reason=" + reason);
        load(true);
    }

    @Override
    public void onAdShown(String unitId, String source) {
        ToastUtil.show("插屏广告 onAdShown 展示成功 source=" + source);
        AppActivity.logEvent("InterstitialAD", "action,show,type," + AppActivity.interstitialType + "," +
                "adSource," + source + ",unitId," + unitId + getTimeLog());
    }

    @Override
    public void onAdLeftApplication() {
        ToastUtil.show("插屏广告 onAdLeftApplication");
        AppActivity.logEvent("InterstitialAD", "action,LeftApplication");
    }

    @Override
    public void onAdClosed() {
        if (GlobalData.engineIsReady) {
            LogUtil.Log("插屏广告 onAdClosed");
            // true marks a completed interstitial; onAdShowFailed passes false on the same
            // ADManager call.
            ADManager.getInstance().interstitialClosed(true);
        }
        ToastUtil.show("插屏广告 onAdClosed 关闭");
        AppActivity.logEvent("InterstitialAD", "action,close,type," + AppActivity.interstitialType + getTimeLog());
        // The reload is delayed even after a normal close, so the next interstitial is requested
        // delayLoadTime later.
        load(true);
    }

    @Override
    public void onAdLoaded() {
        ToastUtil.show("插屏广告 onAdLoaded 加载成功");
        // A load is only logged; ADManager is not told, so callers learn readiness by polling
        // isInterstitialLoaded.
        AppActivity.logEvent("InterstitialAD", "action,Loaded" + getTimeLog());
    }

    @Override
    public void onAdLoadFailed(int errorCode) {
        ToastUtil.show("插屏广告 onAdLoadFailed 加载失败 errorcode=" + errorCode);
        AppActivity.logEvent("InterstitialAD", "action,LoadFailed,code," + errorCode + getTimeLog());
        load(true);
    }

    @Override
    public void onAdClicked() {
        ToastUtil.show("插屏广告 onAdClicked 被点击");
        AppActivity.logEvent("InterstitialAD", "action,click,type," + AppActivity.interstitialType + getTimeLog());
    }

    @Override
    public void onAdHadRewared(String unitId) {
        ToastUtil.show("插屏广告 onAdHadRewared 达到奖励点");
    }
}
