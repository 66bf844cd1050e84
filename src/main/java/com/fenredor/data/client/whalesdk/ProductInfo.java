package com.fenredor.data.client.whalesdk;

/**
 * Product bean. As a PlayerInfo subclass it also carries level, name, guild, combat power and
 * extras.
 */
public class ProductInfo extends PlayerInfo
{
  private String productId;
  private String productName;

  public String getProductId()
  {
    return this.productId;
  }

  public void setProductId(String productId)
  {
    this.productId = productId;
  }

  public String getProductName()
  {
    return this.productName;
  }

  public void setProductName(String productName)
  {
    this.productName = productName;
  }
}
