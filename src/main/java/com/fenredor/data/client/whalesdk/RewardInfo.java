package com.fenredor.data.client.whalesdk;

/**
 * Reward bean; extending PriceInfo gives it price, currency and discount fields too.
 * WhaleSdkImpl.onVirtualCurrencyGain sends it as a virtualcurrency.reward (shareTitle is gainChannel,
 * shareContent gainChannelType).
 */
public class RewardInfo extends PriceInfo
{
  private String shareTitle;
  private String shareContent;

  public String getShareTitle()
  {
    return this.shareTitle;
  }

  public void setShareTitle(String shareTitle)
  {
    this.shareTitle = shareTitle;
  }

  public String getShareContent()
  {
    return this.shareContent;
  }

  public void setShareContent(String shareContent)
  {
    this.shareContent = shareContent;
  }
}
