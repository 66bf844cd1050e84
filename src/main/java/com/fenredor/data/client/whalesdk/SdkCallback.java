/*
 * A single no-argument completion hook with nothing passed back.
 */
package com.fenredor.data.client.whalesdk;

public abstract interface SdkCallback
{
  public abstract void onComplete();
}
