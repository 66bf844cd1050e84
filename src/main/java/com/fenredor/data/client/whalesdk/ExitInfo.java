package com.fenredor.data.client.whalesdk;

/**
 * Exit bean. exitCode defaults to 0, and neither it nor the strings are validated.
 * JsonParams.addPaymentInfo writes it as the payment (exitCode is money).
 */
public class ExitInfo extends ExtraInfo
{
  private String exitReason;
  private int exitCode;
  private String exitMessage;

  public String getExitReason()
  {
    return this.exitReason;
  }

  public void setExitReason(String exitReason)
  {
    this.exitReason = exitReason;
  }

  public int getExitCode()
  {
    return this.exitCode;
  }

  public void setExitCode(int exitCode)
  {
    this.exitCode = exitCode;
  }

  public String getExitMessage()
  {
    return this.exitMessage;
  }

  public void setExitMessage(String exitMessage)
  {
    this.exitMessage = exitMessage;
  }
}
