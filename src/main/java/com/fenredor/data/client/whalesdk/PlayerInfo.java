package com.fenredor.data.client.whalesdk;

/**
 * Item fields shared by ProductInfo and ServerInfo. amount and itemTotal are plain ints that
 * default to 0, with no range checks.
 */
public class PlayerInfo extends ExtraInfo
{
  private int amount;
  private String itemName;
  private String itemType;
  private int itemTotal;

  public int getAmount()
  {
    return this.amount;
  }

  public void setAmount(int amount)
  {
    this.amount = amount;
  }

  public String getItemName()
  {
    return this.itemName;
  }

  public void setItemName(String itemName)
  {
    this.itemName = itemName;
  }

  public int getItemTotal()
  {
    return this.itemTotal;
  }

  public void setItemTotal(int itemTotal)
  {
    this.itemTotal = itemTotal;
  }

  public String getItemType()
  {
    return this.itemType;
  }

  public void setItemType(String itemType)
  {
    this.itemType = itemType;
  }
}
