package com.fenredor.data.client.whalesdk;

/**
 * Server bean; extending PlayerInfo gives it the player fields and extras as well.
 */
public class ServerInfo extends PlayerInfo
{
  private String serverId;
  private String serverName;

  public String getServerId()
  {
    return this.serverId;
  }

  public void setServerId(String serverId)
  {
    this.serverId = serverId;
  }

  public String getServerName()
  {
    return this.serverName;
  }

  public void setServerName(String serverName)
  {
    this.serverName = serverName;
  }
}
