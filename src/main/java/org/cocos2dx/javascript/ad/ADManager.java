/*
 * A lazily created singleton that the rest of the app uses to start, query and show ads, and that
 * the Banner, Interstitial and Rewarded callbacks report back into. Each init, show and
 * banner-display request is posted to the UI thread of GlobalData.currentActivity as a task object
 * given this manager. Readiness checks return false while the matching public ad field is null and
 * otherwise ask the WELREVIO SDK. Load, reward and close events are passed straight to the current
 * activity, and ad unit IDs are read from string resources on each call, so currentActivity must
 * be set before any method here runs.
 */
package org.cocos2dx.javascript.ad;

import com.pop.bubbleshooter.globalbattle.R;
import com.welrevio.client.api.WELREVIO;

import org.cocos2dx.javascript.common.admobcontent.IAdmobContentListener;
import org.cocos2dx.javascript.common.data.GlobalData;

public class ADManager implements IAdmobContentListener{
    private static ADManager instance;

    public Interstitial interstitial;
    public Rewarded rewarded;
    public Banner banner;

    /**
     * Set before InitAdTask is queued and never reset here, so a second call from either entry
     * point posts nothing.
     */
    private boolean isInitOver = false;
    public static ADManager getInstance(){
        if (instance == null) {
            instance = new ADManager();
        }
        return instance;
    }

    private ADManager(){}

    //admob成功后，初始化广告
    @Override
    public void initializeAdAfterAdmonContent(){
        init();
    }

    //初始化广告
    public void init(){
        if (isInitOver)
            return;
        isInitOver = true;
        GlobalData.currentActivity.runOnUiThread(new InitAdTask(this));
    }

    //视频广告是否以加载
    public boolean isRewardVedioLoaded(){
        if (rewarded == null)
            return false;
        // The rewarded field only gates the check; readiness itself comes from the SDK, keyed by
        // the resource ID.
        return WELREVIO.getInstance().isRewardAdReady(getRewardID());
    }

    //插屏广告是否已加载
    public boolean isInterstitialLoaded(){
        if (interstitial == null)
            return false;
        return WELREVIO.getInstance().isIntersitalAdReady(getInterstitialID());
    }

    //显示视频广告
    public boolean showRewardVedio(){
        GlobalData.currentActivity.runOnUiThread(new ShowRewardedTask(this));
        // Returns true once the task is queued, not when the ad appears; the outcome arrives
        // through the callback methods below.
        return true;
    }

    //显示插屏广告
    public boolean showInterstitial(){
        GlobalData.currentActivity.runOnUiThread(new ShowInterstitialTask(this));
        return true;
    }

    //展示banner
    public void displayBannerAD(boolean isDisplay) {
        GlobalData.currentActivity.runOnUiThread(new DisplayBannerTask(this, isDisplay));

    }

    //视频广告已加载
    public void rewardedLoaded(){
        GlobalData.currentActivity.rewardedLoaded();
    }

    //获取视频广告奖励
    public void getReward(){
        GlobalData.currentActivity.getRewarded();
    }

    //插屏广告关闭
    public void interstitialClosed(boolean isRewarded){
        GlobalData.currentActivity.interstitialClosed(isRewarded);
    }

    //banner已加载
    public void bannerLoaded(){
        GlobalData.currentActivity.bannerLoaded();
    }


    //获取插入广告ID
    public String getInterstitialID(){
        // Read from resources on every call, so GlobalData.currentActivity must be non-null here.
        return GlobalData.currentActivity.getString(R.string.InterstitialID);
    }

    //获取视频广告ID
    public String getRewardID(){
        return GlobalData.currentActivity.getString(R.string.VideoID);
    }

    //获取banner广告ID
    public String getBannerID(){
        return GlobalData.currentActivity.getString(R.string.bannerID);
    }

}
