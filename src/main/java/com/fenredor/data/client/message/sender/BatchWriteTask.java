/*
 * Thread body for the store-polling send loop. Only an error that escapes the loop's own handling
 * is logged here, and the thread then stops.
 */
package com.fenredor.data.client.message.sender;

class BatchWriteTask implements Runnable
{
	final BatchMessageSender owner;

	BatchWriteTask(BatchMessageSender owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		try
		{
			this.owner.sendFromTable();
		} catch (Throwable e)
		{
			BatchMessageSender.LOG.error("BatchMessageSender.writeThread.run()", e);
		}
	}
}
