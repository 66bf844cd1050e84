/*
 * Carries one function-code record (code, description, type and batch id) as plain unvalidated
 * strings, plus the extras map it inherits. WhaleSdkApi takes it in both onPrivateFunCodeUse and
 * onPublicFunCodeUse.
 */
package com.fenredor.data.client.whalesdk;

public class AccountInfo extends ExtraInfo
{
  private String funCode;
  private String funCodeDesc;
  private String funCodeType;
  private String funCodeBatchId;

  public String getFunCode()
  {
    return this.funCode;
  }

  public void setFunCode(String funCode)
  {
    this.funCode = funCode;
  }

  public String getFunCodeDesc()
  {
    return this.funCodeDesc;
  }

  public void setFunCodeDesc(String funCodeDesc)
  {
    this.funCodeDesc = funCodeDesc;
  }

  public String getFunCodeType()
  {
    return this.funCodeType;
  }

  public void setFunCodeType(String funCodeType)
  {
    this.funCodeType = funCodeType;
  }

  public String getFunCodeBatchId()
  {
    return this.funCodeBatchId;
  }

  public void setFunCodeBatchId(String funCodeBatchId)
  {
    this.funCodeBatchId = funCodeBatchId;
  }
}
