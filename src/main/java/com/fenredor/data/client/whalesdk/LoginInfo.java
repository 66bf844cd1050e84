/*
 * Holds one mission's name, id, doMissionTimes and roleCurrentPower, plus inherited extras.
 * WhaleSdkApi takes it in onMissionBegin, onMissionSuccess and onMissionFail.
 */
package com.fenredor.data.client.whalesdk;

/**
 * Mission bean that WhaleSdkImpl sends in its role.mission messages. doMissionTimes and
 * roleCurrentPower are plain ints that default to 0.
 */
public class LoginInfo extends ExtraInfo
{
  private String missionName;
  private String missionId;
  /**
   * The setters take any int as given, including negative values.
   */
  private int doMissionTimes;
  private int roleCurrentPower;

  public String getMissionName()
  {
    return this.missionName;
  }

  public void setMissionName(String missionName)
  {
    this.missionName = missionName;
  }

  public String getMissionId()
  {
    return this.missionId;
  }

  public void setMissionId(String missionId)
  {
    this.missionId = missionId;
  }

  public int getDoMissionTimes()
  {
    return this.doMissionTimes;
  }

  public void setDoMissionTimes(int doMissionTimes)
  {
    this.doMissionTimes = doMissionTimes;
  }

  public int getRoleCurrentPower()
  {
    return this.roleCurrentPower;
  }

  public void setRoleCurrentPower(int roleCurrentPower)
  {
    this.roleCurrentPower = roleCurrentPower;
  }
}
