/*
 * Static entry point that returns WhaleSdkImpl.getInstance() typed as the WhaleSdkApi interface.
 */
package com.fenredor.data.client.whalesdk;

import com.fenredor.data.client.whalesdk.impl.WhaleSdkImpl;

public class WhaleSdkFactory
{
  public static WhaleSdkApi getInstance()
  {
    return WhaleSdkImpl.getInstance();
  }
}
