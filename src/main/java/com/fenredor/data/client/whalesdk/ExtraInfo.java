/*
 * Base bean for SDK payloads: an optional string map, null until set and kept as the same object
 * passed in.
 */
package com.fenredor.data.client.whalesdk;

import java.util.Map;

public class ExtraInfo
{
  private Map<String, String> extras;

  public Map<String, String> getExtras()
  {
    return this.extras;
  }

  public void setExtras(Map<String, String> extras)
  {
    this.extras = extras;
  }
}
