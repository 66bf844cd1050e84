/*
 * Collects messages and sends them in groups through two background threads, both started on the
 * first send. One thread moves messages from an in-memory queue into the store. The other polls
 * the store and sends one combined batch built by the MessageBuilder. send() only validates and
 * enqueues, so it never waits on delivery. The store is the handoff between the two threads.
 */
package com.fenredor.data.client.message.sender;

import android.text.TextUtils;

import com.fenredor.data.client.message.MessageBuilder;
import com.fenredor.data.client.message.MessageSender;
import com.fenredor.data.client.message.MessageStore;
import com.fenredor.data.client.message.json.JsonMessageBuilder;
import com.fenredor.data.client.util.TagLogger;
import com.fenredor.data.client.util.ThreadUtil;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class BatchMessageSender implements MessageSender
{
	final static TagLogger LOG = new TagLogger(BatchMessageSender.class.getName());
	private static final int DEFAULT_BATCH_SIZE = 50;
	private static final int DEFAULT_MAX_WAIT_SECONDS = 10;
	private static final int DEFAULT_POLL_SECONDS = 2;
	

	private LinkedBlockingQueue<String> pendingMessages = new LinkedBlockingQueue<String>();

	/**
	 * Set at construction, so the first partial batch waits at least maxWaitSeconds from then.
	 */
	private long lastSendTime = System.currentTimeMillis();
	private boolean started = false;
	private MessageSender sender = null;
	private MessageStore store = null;
	private MessageBuilder builder = new JsonMessageBuilder();
	private int batchSize = DEFAULT_BATCH_SIZE;
	private int maxWaitSeconds = DEFAULT_MAX_WAIT_SECONDS;
	private int pollSeconds = DEFAULT_POLL_SECONDS;

	public BatchMessageSender(MessageSender messageSender, MessageStore messageStore)
	{
		this.sender = messageSender;
		this.store = messageStore;
	}

	@Override
	public void send(String message)
	{
		if (TextUtils.isEmpty(message))
		{
			return;
		}

		if (sender == null)
		{
			throw new RuntimeException("messageSender in BatchMessageSender is null.");
		}
		if (store == null)
		{
			throw new RuntimeException("messageStore in BatchMessageSender is null.");
		}
		startThreads();
		// The queue has no set capacity, so offer returns without waiting.
		pendingMessages.offer(message);
	}

	private static final String SEND_THREAD_NAME = "send_from_table_thread";
	private static final String QUEUE_THREAD_NAME = "queue_to_table_thread";

	/**
	 * Synchronized together with the started flag, so concurrent first sends start only one pair
	 * of threads.
	 */
	private synchronized void startThreads()
	{
		if (started)
		{
			return;
		}
		Thread thread = null;
		thread = new Thread(new BatchQueueTask(this), QUEUE_THREAD_NAME);
		thread.start();

		thread = new Thread(new BatchWriteTask(this), SEND_THREAD_NAME);
		thread.start();

		started = true;
	}

	final void queueToTable()
	{
		String message = null;
		while (true)
		{
			try
			{
				// Blocks until a message arrives. An interrupt, or an exception from saveMessage,
				// ends this loop and with it the queue thread.
				message = pendingMessages.take();
			} catch (InterruptedException e)
			{
				LOG.error("BatchMessageSender.queue2Table()", e);
				throw new RuntimeException(e);
			}
			if (TextUtils.isEmpty(message))
			{
				continue;
			}
			store.saveMessage(message);
		}
	}

	final void sendFromTable()
	{
		while(true)
		{
			try
			{
				long countReady=store.countMessages();
				// Example with the defaults (50 messages, 10 s wait, 2 s poll): with 70 stored, 50
				// are sent now, and the other 20 go once 10 s have passed since that send, checked
				// every 2 s.
				if (countReady>=getBatchSize())
				{
					batchSend(store.loadMessages(getBatchSize())); 
				}
				else if (countReady>0 && Math.abs(System.currentTimeMillis()-lastSendTime)>=getMaxWaitSeconds()*1000)
				{
					// Because the difference is taken as an absolute value, a clock set backwards
					// also counts as elapsed time.
					batchSend(store.loadMessages(getBatchSize())); 
				}
			} catch (Exception e)
			{
				LOG.error("BatchMessageSender.sendFromTable()", e);
			}
			finally
			{
				// Sleeps after every pass, including failed ones, so errors cannot make the loop
				// spin.
				ThreadUtil.sleep(getPollSeconds()*1000);
			}
		}
	}
 
	private void batchSend(Map<String, String> messages)
	{
		if (messages == null || messages.size() == 0) { return; }
		try
		{
			String bigMessage = buildBatch(messages.values());
			this.sender.send(bigMessage);
		} catch (Exception e)
		{
			LOG.error("BatchMessageSender.batchSend()", e);
			 
		} 
		finally
		{
			// Runs whether or not building or sending failed, so these ids leave the store either
			// way and the wait timer restarts.
			this.store.deleteMessages(messages.keySet());
			this.lastSendTime = System.currentTimeMillis();
		}
	}

	private String buildBatch(Collection<String> messages)
	{
		if (messages == null || messages.size() == 0) { return null; }

		if (builder == null)
		{
			throw new RuntimeException("batchMessageBuilder in BatchMessageSender is null.");
		}
		return builder.build(messages);
	}

	public MessageBuilder getBuilder()
	{
		return builder;
	}

	public void setBuilder(MessageBuilder builder)
	{
		this.builder = builder;
	}

	public int getBatchSize()
	{
		return batchSize;
	}

	public void setBatchSize(int batchSize)
	{
		// Zero or negative values fall back to the defaults, here and in the other two setters.
		this.batchSize = batchSize <= 0 ? DEFAULT_BATCH_SIZE : batchSize;
	}

	public int getMaxWaitSeconds()
	{
		return maxWaitSeconds;
	}

	public void setMaxWaitSeconds(int maxWaitSeconds)
	{
		this.maxWaitSeconds = maxWaitSeconds <= 0 ? DEFAULT_MAX_WAIT_SECONDS : maxWaitSeconds;
	}

	public int getPollSeconds()
	{
		return pollSeconds;
	}

	public void setPollSeconds(int pollSeconds)
	{
		this.pollSeconds = pollSeconds <= 0 ? DEFAULT_POLL_SECONDS : pollSeconds;
	}
}
