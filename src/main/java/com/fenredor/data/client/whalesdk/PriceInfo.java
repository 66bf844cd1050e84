package com.fenredor.data.client.whalesdk;

/**
 * Price bean. price and discount are doubles that default to 0.0, and neither is range-checked.
 */
public class PriceInfo extends ExtraInfo
{
  private double price;
  private String currency;
  private double discount;

  public double getPrice()
  {
    return this.price;
  }

  public void setPrice(double price)
  {
    this.price = price;
  }

  /**
   * Same as setPrice but returns this for chaining. Called on a subclass, the static return type
   * is still PriceInfo.
   */
  public PriceInfo withPrice(double price)
  {
    this.price = price;
    return this;
  }

  public String getCurrency()
  {
    return this.currency;
  }

  public void setCurrency(String currency)
  {
    this.currency = currency;
  }

  public double getDiscount()
  {
    return this.discount;
  }

  public void setDiscount(double discount)
  {
    this.discount = discount;
  }
}
