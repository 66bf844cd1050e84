package com.fenredor.data.client.whalesdk;

/**
 * Payment bean. money defaults to 0, and neither it nor the strings are validated.
 * JsonParams.addPaymentInfo writes it as the payment, each field under its own name.
 */
public class ExitInfo extends ExtraInfo
{
  private String currency;
  private int money;
  private String gameTradeNo;

  public String getCurrency()
  {
    return this.currency;
  }

  public void setCurrency(String currency)
  {
    this.currency = currency;
  }

  public int getMoney()
  {
    return this.money;
  }

  public void setMoney(int money)
  {
    this.money = money;
  }

  public String getGameTradeNo()
  {
    return this.gameTradeNo;
  }

  public void setGameTradeNo(String gameTradeNo)
  {
    this.gameTradeNo = gameTradeNo;
  }
}
