/*
 * Callback interface through which ad load, show, reward, click, close and leave-application
 * events are reported back to the caller.
 */
package com.welrevio.client.api.callback;

public interface IAdShowListener {

  void onAdLoadFailed(int errCode);

  void onAdLoaded();

  void onAdShown(String adUnitId, String adPlatform);

  void onAdShowFailed(String adUnitId, String errMsg);

  void onAdHadRewared(String adPlatform);

  void onAdClicked();

  void onAdClosed();

  void onAdLeftApplication();
}
