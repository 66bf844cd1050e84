package com.fenredor.data.client.whalesdk;

/**
 * Order bean built on PriceInfo, so it also carries price, currency, discount and extras. count
 * defaults to 0.
 */
public class OrderInfo extends PriceInfo
{
  private int count;
  private String orderNo;
  private String itemName;

  public int getCount()
  {
    return this.count;
  }

  public void setCount(int count)
  {
    this.count = count;
  }

  public String getOrderNo()
  {
    return this.orderNo;
  }

  public void setOrderNo(String orderNo)
  {
    this.orderNo = orderNo;
  }

  public String getItemName()
  {
    return this.itemName;
  }

  public void setItemName(String itemName)
  {
    this.itemName = itemName;
  }
}
