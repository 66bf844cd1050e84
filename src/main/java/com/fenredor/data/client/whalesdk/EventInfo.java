/*
 * Mutable bean with no checks. eventVal starts at 0 and the other fields at null, and each setter
 * stores exactly what it is given.
 */
package com.fenredor.data.client.whalesdk;

import java.util.Map;

/**
 * Plain event bean. It does not extend ExtraInfo and keeps its own attributes map instead, which
 * stays null until set.
 * WhaleSdkImpl.onEvent sends it as a custom.event, its attributes as eventBody.
 */
public class EventInfo
{
  private String eventId;
  private String eventDesc;
  private int eventVal;
  /**
   * getAttributes returns the same map that was set, so later changes by the caller show through
   * in what is sent.
   */
  private Map<String, String> attributes;

  public String getEventId()
  {
    return this.eventId;
  }

  public void setEventId(String eventId)
  {
    this.eventId = eventId;
  }

  public String getEventDesc()
  {
    return this.eventDesc;
  }

  public void setEventDesc(String eventDesc)
  {
    this.eventDesc = eventDesc;
  }

  public int getEventVal()
  {
    return this.eventVal;
  }

  public void setEventVal(int eventVal)
  {
    this.eventVal = eventVal;
  }

  public Map<String, String> getAttributes()
  {
    return this.attributes;
  }

  public void setAttributes(Map<String, String> attributes)
  {
    this.attributes = attributes;
  }
}
