package com.fenredor.data.client.whalesdk;

import com.fenredor.data.client.message.MessageSender;

/**
 * Gives access to a MessageSender; close() takes no arguments and returns nothing.
 */
public abstract interface SdkSession
{
  public abstract MessageSender getConnection();

  public abstract void close();
}
