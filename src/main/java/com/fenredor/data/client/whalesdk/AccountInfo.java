package com.fenredor.data.client.whalesdk;

/**
 * Account bean that also gets the extras map from ExtraInfo. Every field starts null, and the
 * setters store values without checks.
 */
public class AccountInfo extends ExtraInfo
{
  private String openId;
  private String sessionToken;
  private String platform;
  private String channel;

  public String getOpenId()
  {
    return this.openId;
  }

  public void setOpenId(String openId)
  {
    this.openId = openId;
  }

  public String getSessionToken()
  {
    return this.sessionToken;
  }

  public void setSessionToken(String sessionToken)
  {
    this.sessionToken = sessionToken;
  }

  public String getPlatform()
  {
    return this.platform;
  }

  public void setPlatform(String platform)
  {
    this.platform = platform;
  }

  public String getChannel()
  {
    return this.channel;
  }

  public void setChannel(String channel)
  {
    this.channel = channel;
  }
}
