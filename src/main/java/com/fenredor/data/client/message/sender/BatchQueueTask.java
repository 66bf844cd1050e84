/*
 * Thread body that runs BatchMessageSender's queue-to-store loop and logs whatever ends it. The
 * thread then stops and is not started again.
 */
package com.fenredor.data.client.message.sender;

class BatchQueueTask implements Runnable
{
	final BatchMessageSender owner;

	BatchQueueTask(BatchMessageSender owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		try
		{
			this.owner.queueToTable();
		} catch (Throwable e)
		{
			BatchMessageSender.LOG.error("BatchMessageSender.readThread.run()", e);
		}
	}

}
