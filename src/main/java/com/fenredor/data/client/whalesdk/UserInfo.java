package com.fenredor.data.client.whalesdk;

/**
 * User bean that HeartbeatTask passes as the "role" value of each heartbeat. Every field starts
 * null; the explicit null initialisers match Java's default for object fields.
 * JsonParams.addRoleInfo writes it as the role, under the role's names (userName is roleLevel).
 */
public class UserInfo extends ExtraInfo
{
  /**
   * When getRoleInfo() returns a null object, no heartbeat is sent. When it returns an object
   * whose fields are all null, a heartbeat is still sent.
   */
  private String userId = null;
  private String sessionKey = null;
  private String userName = null;
  private String avatarUrl = null;
  private String phoneNumber = null;
  private String email = null;
  private String gender = null;
  private String birthday = null;
  private String country = null;
  private String language = null;
  private String registerTime = null;

  public String getUserId()
  {
    return this.userId;
  }

  public void setUserId(String userId)
  {
    this.userId = userId;
  }

  public String getUserName()
  {
    return this.userName;
  }

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public String getAvatarUrl()
  {
    return this.avatarUrl;
  }

  public void setAvatarUrl(String avatarUrl)
  {
    this.avatarUrl = avatarUrl;
  }

  public String getPhoneNumber()
  {
    return this.phoneNumber;
  }

  public void setPhoneNumber(String phoneNumber)
  {
    this.phoneNumber = phoneNumber;
  }

  public String getEmail()
  {
    return this.email;
  }

  public void setEmail(String email)
  {
    this.email = email;
  }

  public String getGender()
  {
    return this.gender;
  }

  public void setGender(String gender)
  {
    this.gender = gender;
  }

  public String getBirthday()
  {
    return this.birthday;
  }

  public void setBirthday(String birthday)
  {
    this.birthday = birthday;
  }

  public String getCountry()
  {
    return this.country;
  }

  public void setCountry(String country)
  {
    this.country = country;
  }

  public String getLanguage()
  {
    return this.language;
  }

  public void setLanguage(String language)
  {
    this.language = language;
  }

  public String getRegisterTime()
  {
    return this.registerTime;
  }

  public void setRegisterTime(String registerTime)
  {
    this.registerTime = registerTime;
  }

  public String getSessionKey()
  {
    return this.sessionKey;
  }

  public void setSessionKey(String sessionKey)
  {
    this.sessionKey = sessionKey;
  }
}
