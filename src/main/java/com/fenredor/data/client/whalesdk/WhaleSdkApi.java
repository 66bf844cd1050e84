/*
 * Declares the SDK's operations. attachContext and initWithConfig set it up. Reporting calls take
 * a bean or plain strings describing account, role, mission, item, virtual currency, function-code
 * and payment events. pause, resume and destroy are lifecycle hooks, and getters expose the
 * account id, session id and version.
 */
package com.fenredor.data.client.whalesdk;

import android.content.Context;

/**
 * SDK facade; WhaleSdkFactory hands out the WhaleSdkImpl instance. HeartbeatTask calls
 * getRoleInfo() on every due heartbeat and sends nothing while it returns null.
 */
public abstract interface WhaleSdkApi
{
  public abstract void onDeviceConnect();

  public abstract void attachContext(Context context);

  public abstract void initWithConfig(Context context, String appId, String channelId);

  public abstract void onEvent(EventInfo eventInfo);

  public abstract void onPrivateFunCodeUse(AccountInfo accountInfo);

  /**
   * onItemConsume takes a ProductInfo and onItemGain a ServerInfo; both carry the same PlayerInfo
   * item fields plus a gain channel and gain channel type.
   */
  public abstract void onItemConsume(ProductInfo productInfo);

  public abstract void onItemGain(ServerInfo serverInfo);

  public abstract void onMissionBegin(LoginInfo loginInfo);

  public abstract void onPayFinish(ExitInfo exitInfo);

  public abstract void onRoleLogin(UserInfo userInfo);

  public abstract void onVirtualCurrencyConsume(OrderInfo orderInfo);

  public abstract void onVirtualCurrencyGain(RewardInfo rewardInfo);

  /**
   * Takes a PriceInfo, so an OrderInfo or RewardInfo can be passed here too.
   */
  public abstract void onVirtualCurrencyGainForPurchased(PriceInfo priceInfo, String gameTradeNo);

  public abstract void onAccountLogin(String accountId);

  /**
   * Overload of onEvent that takes a plain id and description instead of an EventInfo bean.
   */
  public abstract void onEvent(String eventId, String eventDesc);

  public abstract void onAccountLogout();

  public abstract void onPublicFunCodeUse(AccountInfo accountInfo);

  public abstract void onMissionSuccess(LoginInfo loginInfo);

  /**
   * The level is passed as a string, matching UserInfo's String roleLevel field.
   */
  public abstract void onRoleLevelUp(String roleLevel);

  public abstract UserInfo getRoleInfo();

  public abstract void onMissionFail(LoginInfo loginInfo);

  public abstract void ping(String ipAddress);

  public abstract void onRoleLogout();

  public abstract void onGameResourceLoad();

  public abstract void pause();

  public abstract void resume();

  public abstract void destroy();

  public abstract void onGameConfigLoad();

  public abstract void openAnnouncement();

  public abstract void closeAnnouncement();

  public abstract String getAccountId();

  public abstract String getSessionId();

  public abstract String getVersion();

  public abstract void finishNewUserMission();
}
