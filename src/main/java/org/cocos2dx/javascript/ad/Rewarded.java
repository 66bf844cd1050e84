/*
 * Loads rewarded video ads through the SDK and decides at close whether to grant the reward.
 * onAdHadRewared sets the rewarded flag, onAdShown and onAdShowFailed clear it, and onAdClosed
 * reads it to call ADManager.getReward or only log, then clears it and schedules a delayed reload.
 * The grant therefore happens when the ad closes, not when the reward point is reached. Successful
 * loads are forwarded to ADManager.rewardedLoaded, and failed loads or shows retry after
 * GlobalData.delayLoadTime. Unlike Interstitial, the timing fields belong to each instance.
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

public class Rewarded implements IAdShowListener {

    /**
     * Set only by onAdHadRewared; each show attempt clears it first, so a reward point from an
     * earlier ad cannot carry into the next close.
     */
    public boolean rewarded = false;//是否达到奖励点
    public long lastTime = 0;
    public long startTime = 0;
    /**
     * Starts true, so before any ad is shown the video counts as closed; false only between
     * onAdShown and onAdClosed.
     */
    public boolean isClose = true;//是否已经关闭
    private Timer reloadTimer;
    public void initAD() {
        WELREVIO.getInstance().setRewardAdCallback(this);
        load(false);
    }

    private String getTimeLog(){
        long currentTime = new Date().getTime();
        // lastTime is updated on each call, so timediff is the gap since this instance's previous
        // timed event, and eventtargettime is measured from startTime.
        String timelog = "," + "eventtargettime," + (currentTime - startTime) + "," + "timediff," + (currentTime - lastTime);
        lastTime = currentTime;
        return timelog;
    }

    public void load(boolean delay){
        if (isReady())
            return;

        if (delay){
            RewardedReloadTimerTask task = new RewardedReloadTimerTask(this);
            // The previous reload's timer is cancelled, so one timer thread is left at most.
            if (reloadTimer != null) reloadTimer.cancel();
            reloadTimer = new Timer();
            reloadTimer.schedule(task, GlobalData.delayLoadTime);
            ToastUtil.show("视频广告延迟" + GlobalData.delayLoadTime / 1000 + "秒加载");
        }
        else {
            GlobalData.currentActivity.runOnUiThread(new RewardedLoadTask(this));
        }
    }

    public boolean isReady(){
        return WELREVIO.getInstance().isRewardAdReady(ADManager.getInstance().getRewardID());
    }

    @Override
    public void onAdShowFailed(String unitId, String reason) {
        rewarded = false;
        ToastUtil.show("视频广告 onAdShowFailed 展示失败 reason=" + reason);
        AppActivity.logEvent("RewardAD", "action,ShowFailed,type," + AppActivity.rewardType + "," +
                "reason," + reason + ",unitId," + unitId + getTimeLog());
        load(true);
    }

    @Override
    public void onAdShown(String unitId, String source) {
        rewarded = false;
        isClose = false;
        ToastUtil.show("视频广告 onAdShown 展示成功");
        AppActivity.logEvent("RewardAD", "action,show,type," + AppActivity.rewardType + "," +
                "adSource," + source + ",unitId," + unitId + getTimeLog());
    }

    @Override
    public void onAdLeftApplication() {
        ToastUtil.show("视频广告 onAdLeftApplication");
        AppActivity.logEvent("RewardAD", "action,LeftApplication");
    }

    @Override
    public void onAdClosed() {
        // The sequence shown, had-rewarded, closed grants the reward; shown then closed with no
        // reward point only logs a close.
        if (rewarded) {
            ToastUtil.show("视频广告 onAdClosed 关闭，达到奖励条件，派发奖励");
            LogUtil.Log("视频广告 onAdClosed 关闭，达到奖励条件，派发奖励");
            ADManager.getInstance().getReward();
            AppActivity.logEvent("RewardAD", "action,reward,type," + AppActivity.rewardType + getTimeLog());
        } else {
            ToastUtil.show("视频广告 onAdClosed 关闭，没有达到奖励条件，不发奖励");
            LogUtil.Log("视频广告 onAdClosed 关闭，没有达到奖励条件，不发奖励");
            AppActivity.logEvent("RewardAD", "action,close,type," + AppActivity.rewardType + getTimeLog());
        }

        isClose = true;
        rewarded = false;
        // A delayed reload follows every close, whether or not a reward was granted.
        load(true);
    }

    @Override
    public void onAdHadRewared(String unitId) {
        LogUtil.Log("视频广告 onAdHadRewared");
        rewarded = true;
        ToastUtil.show("视频广告 onAdHadRewared 达到奖励条件，关闭后派发奖励");
    }

    @Override
    public void onAdLoaded() {
        ToastUtil.show("视频广告 onAdLoaded 加载成功");

        AppActivity.logEvent("RewardAD","action,Loaded" + getTimeLog());
        // Unlike Interstitial, each successful load is pushed to ADManager, which passes it to the
        // activity.
        ADManager.getInstance().rewardedLoaded();
    }

    @Override
    public void onAdLoadFailed(int errorCode) {
        ToastUtil.show("视频广告 onAdLoadFailed 加载失败");
        // The error code goes to the event log only; the toast omits it.
        AppActivity.logEvent("RewardAD","action,LoadFailed,code," + errorCode + getTimeLog());
        load(true);
    }

    @Override
    public void onAdClicked() {
        ToastUtil.show("视频广告 onAdClicked 被点击");
        AppActivity.logEvent("RewardAD", "action,click,type," + AppActivity.rewardType + getTimeLog());
    }
}
