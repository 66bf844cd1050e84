package com.fenredor.data.client.whalesdk;

import java.util.Map;

/**
 * Plain event bean. It does not extend ExtraInfo and keeps its own attributes map instead, which
 * stays null until set.
 * WhaleSdkImpl.onEvent sends it as a custom.event (roleId is eventId, roleName eventDesc,
 * level eventVal, attributes eventBody).
 */
public class EventInfo
{
  private String roleId;
  private String roleName;
  private int level;
  private Map<String, String> attributes;

  public String getRoleId()
  {
    return this.roleId;
  }

  public void setRoleId(String roleId)
  {
    this.roleId = roleId;
  }

  public String getRoleName()
  {
    return this.roleName;
  }

  public void setRoleName(String roleName)
  {
    this.roleName = roleName;
  }

  public int getLevel()
  {
    return this.level;
  }

  public void setLevel(int level)
  {
    this.level = level;
  }

  public Map<String, String> getAttributes()
  {
    return this.attributes;
  }

  public void setAttributes(Map<String, String> attributes)
  {
    this.attributes = attributes;
  }
}
