package com.fenredor.data.client.whalesdk;

/**
 * Role bean that HeartbeatTask passes as the "role" value of each heartbeat. Every field starts
 * null; the explicit null initialisers match Java's default for object fields.
 * JsonParams.addRoleInfo writes it as the role, each field under its own name.
 */
public class UserInfo extends ExtraInfo
{
  /**
   * When getRoleInfo() returns a null object, no heartbeat is sent. When it returns an object
   * whose fields are all null, a heartbeat is still sent.
   */
  private String roleId = null;
  private String roleName = null;
  private String roleLevel = null;
  private String roleType = null;
  private String zone = null;
  private String zoneName = null;
  private String gender = null;
  private String server = null;
  private String serverName = null;
  private String roleVipLevel = null;
  private String partyName = null;

  public String getRoleId()
  {
    return this.roleId;
  }

  public void setRoleId(String roleId)
  {
    this.roleId = roleId;
  }

  public String getRoleLevel()
  {
    return this.roleLevel;
  }

  public void setRoleLevel(String roleLevel)
  {
    this.roleLevel = roleLevel;
  }

  public String getRoleType()
  {
    return this.roleType;
  }

  public void setRoleType(String roleType)
  {
    this.roleType = roleType;
  }

  public String getZone()
  {
    return this.zone;
  }

  public void setZone(String zone)
  {
    this.zone = zone;
  }

  public String getZoneName()
  {
    return this.zoneName;
  }

  public void setZoneName(String zoneName)
  {
    this.zoneName = zoneName;
  }

  public String getGender()
  {
    return this.gender;
  }

  public void setGender(String gender)
  {
    this.gender = gender;
  }

  public String getServer()
  {
    return this.server;
  }

  public void setServer(String server)
  {
    this.server = server;
  }

  public String getServerName()
  {
    return this.serverName;
  }

  public void setServerName(String serverName)
  {
    this.serverName = serverName;
  }

  public String getRoleVipLevel()
  {
    return this.roleVipLevel;
  }

  public void setRoleVipLevel(String roleVipLevel)
  {
    this.roleVipLevel = roleVipLevel;
  }

  public String getPartyName()
  {
    return this.partyName;
  }

  public void setPartyName(String partyName)
  {
    this.partyName = partyName;
  }

  public String getRoleName()
  {
    return this.roleName;
  }

  public void setRoleName(String roleName)
  {
    this.roleName = roleName;
  }
}
