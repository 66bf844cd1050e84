package com.fenredor.data.client.whalesdk;

/**
 * Player fields shared by ProductInfo and ServerInfo. Level and combat power are plain ints that
 * default to 0, with no range checks.
 */
public class PlayerInfo extends ExtraInfo
{
  private int playerLevel;
  private String playerName;
  private String guildName;
  private int combatPower;

  public int getPlayerLevel()
  {
    return this.playerLevel;
  }

  public void setPlayerLevel(int playerLevel)
  {
    this.playerLevel = playerLevel;
  }

  public String getPlayerName()
  {
    return this.playerName;
  }

  public void setPlayerName(String playerName)
  {
    this.playerName = playerName;
  }

  public int getCombatPower()
  {
    return this.combatPower;
  }

  public void setCombatPower(int combatPower)
  {
    this.combatPower = combatPower;
  }

  public String getGuildName()
  {
    return this.guildName;
  }

  public void setGuildName(String guildName)
  {
    this.guildName = guildName;
  }
}
