package com.fenredor.data.client.whalesdk;

/**
 * Order bean built on PriceInfo, so it also carries gold, currency, virtualCurrencyTotal and
 * extras. count defaults to 0.
 */
public class OrderInfo extends PriceInfo
{
  private int count;
  private String itemName;
  private String itemType;

  public int getCount()
  {
    return this.count;
  }

  public void setCount(int count)
  {
    this.count = count;
  }

  public String getItemName()
  {
    return this.itemName;
  }

  public void setItemName(String itemName)
  {
    this.itemName = itemName;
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
