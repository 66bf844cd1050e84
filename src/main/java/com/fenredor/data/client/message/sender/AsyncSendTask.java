/*
 * Runs one delivery for AsyncMessageSender on a pool thread.
 */
package com.fenredor.data.client.message.sender;

class AsyncSendTask implements Runnable
{
	final AsyncMessageSender owner;
	private final String message;

	AsyncSendTask (AsyncMessageSender owner,String message)
	{
		this.owner=owner;
		this.message=message;
		
	}
	
	@Override
	public void run()
	{
		// Failures are only logged, so callers of the async send never learn of them.
		try
		{
			this.owner.sender.send(message);
		} catch (Exception e)
		{
			AsyncMessageSender.LOG.error("AsyncMessageSender.send()", e);
		}
	}
}
