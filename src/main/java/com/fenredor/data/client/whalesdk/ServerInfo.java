package com.fenredor.data.client.whalesdk;

/**
 * Server bean; extending PlayerInfo gives it the item fields and extras as well.
 */
public class ServerInfo extends PlayerInfo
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
