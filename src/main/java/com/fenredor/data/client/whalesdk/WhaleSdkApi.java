package com.fenredor.data.client.whalesdk;

import android.content.Context;

/**
 * SDK facade; WhaleSdkFactory hands out the WhaleSdkImpl instance. HeartbeatTask calls
 * getUserInfo() on every due heartbeat and sends nothing while it returns null.
 */
public abstract interface WhaleSdkApi
{
  public abstract void initialize();

  public abstract void attachContext(Context context);

  public abstract void initWithConfig(Context context, String appId, String channelId);

  public abstract void setRoleInfo(EventInfo eventInfo);

  public abstract void setAccountInfo(AccountInfo accountInfo);

  public abstract void setProductInfo(ProductInfo productInfo);

  public abstract void setServerInfo(ServerInfo serverInfo);

  public abstract void setLoginInfo(LoginInfo loginInfo);

  public abstract void setExitInfo(ExitInfo exitInfo);

  public abstract void setUserInfo(UserInfo userInfo);

  public abstract void setOrderInfo(OrderInfo orderInfo);

  public abstract void setShareInfo(RewardInfo rewardInfo);

  /**
   * Takes a PriceInfo, so an OrderInfo or RewardInfo can be passed here too.
   */
  public abstract void submitPayment(PriceInfo priceInfo, String extra);

  public abstract void setAppId(String appId);

  public abstract void putExtra(String key, String value);

  public abstract void login();

  public abstract void bindAccount(AccountInfo accountInfo);

  public abstract void loginWith(LoginInfo loginInfo);

  public abstract void logEvent(String event);

  public abstract UserInfo getUserInfo();

  public abstract void updateLoginInfo(LoginInfo loginInfo);

  public abstract void trackEvent(String event);

  public abstract void logout();

  public abstract void resumeGameResource();

  public abstract void pause();

  public abstract void resume();

  public abstract void destroy();

  public abstract void showGameConfig();

  public abstract void openAnnouncement();

  public abstract void closeAnnouncement();

  public abstract String getChannelId();

  public abstract String getToken();

  public abstract String getDeviceId();

  public abstract void finishNewUserMission();
}
