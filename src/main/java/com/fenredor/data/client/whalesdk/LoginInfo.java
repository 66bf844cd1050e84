package com.fenredor.data.client.whalesdk;

/**
 * Login bean. The timestamp is an int with no unit fixed here; seconds since the epoch fit in it,
 * milliseconds do not.
 */
public class LoginInfo extends ExtraInfo
{
  private String accountId;
  private String token;
  private int loginType;
  private int timestamp;

  public String getAccountId()
  {
    return this.accountId;
  }

  public void setAccountId(String accountId)
  {
    this.accountId = accountId;
  }

  public String getToken()
  {
    return this.token;
  }

  public void setToken(String token)
  {
    this.token = token;
  }

  public int getLoginType()
  {
    return this.loginType;
  }

  public void setLoginType(int loginType)
  {
    this.loginType = loginType;
  }

  public int getTimestamp()
  {
    return this.timestamp;
  }

  public void setTimestamp(int timestamp)
  {
    this.timestamp = timestamp;
  }
}
