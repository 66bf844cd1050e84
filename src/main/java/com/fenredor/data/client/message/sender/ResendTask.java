/*
 * Thread body for ResendableMessageSender's retry loop. Anything that escapes the loop is logged,
 * and the thread then ends.
 */
package com.fenredor.data.client.message.sender;

class ResendTask implements Runnable
{
	final ResendableMessageSender owner;

	ResendTask(ResendableMessageSender owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		try
		{
			this.owner.resendLoop();
		} catch (Throwable e)
		{
			ResendableMessageSender.LOG.error("ResendableMessageSender.resendThread.run() ", e);
		}
	}

}
