package com.fenredor.data.client.whalesdk;

/**
 * Price bean. gold and virtualCurrencyTotal are doubles that default to 0.0, and neither is
 * range-checked.
 */
public class PriceInfo extends ExtraInfo
{
  private double gold;
  private String currency;
  private double virtualCurrencyTotal;

  public double getGold()
  {
    return this.gold;
  }

  public void setGold(double gold)
  {
    this.gold = gold;
  }

  /**
   * Same as setGold but returns this for chaining. Called on a subclass, the static return type
   * is still PriceInfo.
   */
  public PriceInfo withGold(double gold)
  {
    this.gold = gold;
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

  public double getVirtualCurrencyTotal()
  {
    return this.virtualCurrencyTotal;
  }

  public void setVirtualCurrencyTotal(double virtualCurrencyTotal)
  {
    this.virtualCurrencyTotal = virtualCurrencyTotal;
  }
}
