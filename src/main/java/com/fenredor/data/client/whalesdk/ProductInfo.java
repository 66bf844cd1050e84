package com.fenredor.data.client.whalesdk;

/**
 * Product bean. As a PlayerInfo subclass it also carries amount, item name, type, total and
 * extras.
 */
public class ProductInfo extends PlayerInfo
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
