/*
 * Adds where a reward came from, gainChannel and gainChannelType, to the price fields it inherits.
 * Both start null, and the setters keep whatever value they get.
 */
package com.fenredor.data.client.whalesdk;

/**
 * Reward bean; extending PriceInfo gives it gold, currency and virtualCurrencyTotal fields too.
 */
public class RewardInfo extends PriceInfo
{
  private String gainChannel;
  private String gainChannelType;

  public String getGainChannel()
  {
    return this.gainChannel;
  }

  public void setGainChannel(String gainChannel)
  {
    this.gainChannel = gainChannel;
  }

  public String getGainChannelType()
  {
    return this.gainChannelType;
  }

  public void setGainChannelType(String gainChannelType)
  {
    this.gainChannelType = gainChannelType;
  }
}
