/*
 * Handles Unity Ads callbacks for every placement and forwards them to the static
 * UnityAdsPlugin.mAdListiner, which is read on each callback, so changes made on the plugin apply
 * at once. Ready maps to loaded and start maps to shown with the placement id. Only a COMPLETED
 * finish grants a reward; the other finish states are only logged. Errors are sorted by type: an
 * internal error re-runs UnityAdsPlugin.init with the activity and game id stored on the plugin, a
 * show error reports a show failure, not-initialized is only logged, and any other type reports a
 * load failure.
 */
package com.velberia.plugin.ads;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

final class UnityAdsEventListener implements IUnityAdsListener {

    @Override
    public void onUnityAdsReady(final String placementId) {
       com.welrevio.client.api.utils.SGLog.i("onUnityAdsReady");
           com.welrevio.client.api.utils.SGLog.e("onUnityAdsReady" + placementId);
        //广告已准备完成
        if (UnityAdsPlugin.mAdListiner != null) {
            UnityAdsPlugin.mAdListiner.onAdLoaded();
        }
    }

    @Override
    public void onUnityAdsStart(final String placementId) {
       com.welrevio.client.api.utils.SGLog.i("onUnityAdsStart");
           com.welrevio.client.api.utils.SGLog.e("onUnityAdsStart" + placementId);
        //广告开始播放
        if (UnityAdsPlugin.mAdListiner != null) {
            UnityAdsPlugin.mAdListiner.onAdShown(placementId, "UnityAds");
        }
    }

    @Override
    public void onUnityAdsFinish(final String placementId, UnityAds.FinishState finishState) {
       com.welrevio.client.api.utils.SGLog.i("onUnityAdsFinish" + finishState);
           com.welrevio.client.api.utils.SGLog.e("onUnityAdsFinish" + placementId + " state:" + finishState);
        //广告播放完成，无论是被跳过还是正常播放完毕。如有不同可从 UnityAds.FinishState finishState 判断
        if(finishState == UnityAds.FinishState.COMPLETED){
            //这里写完成给玩家发放相应奖励
            if (UnityAdsPlugin.mAdListiner != null) {
                // This callback gives no reward name, so the placement id is passed as the reward
                // argument.
                UnityAdsPlugin.mAdListiner.onAdHadRewared(placementId);
            }
        } else if(finishState == UnityAds.FinishState.SKIPPED){
            //广告被跳过
               com.welrevio.client.api.utils.SGLog.i("The user hadn't skipped video.");
        } else if(finishState == UnityAds.FinishState.ERROR){
            //广告播放时出错
               com.welrevio.client.api.utils.SGLog.e("The play error.");
        }
    }

    @Override
    public void onUnityAdsError(final UnityAds.UnityAdsError unityAdsError,final String message) {
       com.welrevio.client.api.utils.SGLog.i("onUnityAdsError" + unityAdsError);
           com.welrevio.client.api.utils.SGLog.e("onUnityAdsError" + message);
        // Catches exceptions from re-initialisation or from the listener, so a failure only prints
        // a stack trace and does not propagate back into the SDK callback.
        try {
            if (unityAdsError == UnityAds.UnityAdsError.INTERNAL_ERROR) {
                // Retries setup using the static activity and game id last stored on the plugin;
                // the listener is not called for this case.
                UnityAdsPlugin.init(UnityAdsPlugin.mActivity, UnityAdsPlugin.mGameId);
            } else if (unityAdsError == UnityAds.UnityAdsError.NOT_INITIALIZED) {
                     // Not reported to the listener, so a caller waiting on a load result gets
                     // nothing for this error.
                     com.welrevio.client.api.utils.SGLog.e("Hadn't initialized");
                    } else if (unityAdsError == UnityAds.UnityAdsError.SHOW_ERROR) {
                           com.welrevio.client.api.utils.SGLog.e("show failed.");
                // The message goes in the first slot and "UnityAds" in the second, which differs
                // from the argument order the IronSource listeners use.
                if (UnityAdsPlugin.mAdListiner != null) {
                    //预缓存广告成功，但是显示视频失败，传递错误信息
                    UnityAdsPlugin.mAdListiner.onAdShowFailed(message, "UnityAds");
                }
            } else {
                // The reported code is the enum ordinal, so it depends on the declaration order of
                // UnityAdsError in the SDK in use.
                if (UnityAdsPlugin.mAdListiner != null) {
                    //广告预缓存失败
                    UnityAdsPlugin.mAdListiner.onAdLoadFailed(unityAdsError.ordinal());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
