/*
 * Tries each message at once through the wrapped sender, and when that throws, saves the message
 * to the store for a background thread to retry. The retry thread starts on the first send, wakes
 * every pollSeconds, and drains the store in batches. It deletes each message only after that
 * message is sent. The store is the only state that callers and this thread share.
 */
package com.fenredor.data.client.message.sender;

import android.text.TextUtils;

import com.fenredor.data.client.message.MessageSender;
import com.fenredor.data.client.message.MessageStore;
import com.fenredor.data.client.util.TagLogger;
import com.fenredor.data.client.util.ThreadUtil;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ResendableMessageSender implements MessageSender
{

	private static final String RESEND_THREAD_NAME = "message-resender-thread";
	private static final int DEFAULT_BATCH_SIZE = 50;
	/**
	 * Measured in seconds, so the loop sleeps 200 * 1000 ms between passes.
	 */
	private static final int DEFAULT_POLL_SECONDS = 200;
	final static TagLogger LOG = new TagLogger(ResendableMessageSender.class.getName());

	private Boolean started = false;
	private boolean done = false;
	private MessageStore store = null;
	private MessageSender sender = null;
	private int batchSize = DEFAULT_BATCH_SIZE;
	private int pollSeconds = DEFAULT_POLL_SECONDS;

	public ResendableMessageSender(MessageSender messageSender, MessageStore messageStore)
	{
		this.sender = messageSender;
		this.store = messageStore;
	}

	@Override
	public void send(String message)
	{
		if (TextUtils.isEmpty(message)) { return; }
		if (this.sender == null) { throw new RuntimeException("messageSender in ResendableMessageSender is null."); }
		if (this.store == null) { throw new RuntimeException("messageStore in ResendableMessageSender is null."); }

		// Started before the first attempt, so the retry thread runs whether or not any send
		// fails.
		startThread();

		try
		{
			// A failure is logged and the message stored, so the caller sees no exception. Only a
			// failure of the store itself reaches the caller.
			this.sender.send(message);
		} catch (Exception e)
		{
			LOG.warn("ResendableMessageSender.send() ", e);
			storeMessage(message);
		}
	}

	private synchronized void startThread()
	{
		if (started) { return; }
		Thread thread = new Thread(new ResendTask(this), RESEND_THREAD_NAME);
		thread.start();

		started = true;
	}

	final void resendLoop()
	{
		while(true)
		{
			try
			{
				if (store.countMessages() > 0)
				{
					resendBatch();
				}
			} catch (Exception e)
			{
				LOG.error("ResendableMessageSender.resend() ", e);
			}
			finally
			{
				// Sleeping in finally keeps passes pollSeconds apart, even after an error.
				ThreadUtil.sleep(getPollSeconds() * 1000);
			}
		}
	}

	private void resendBatch()
	{
		Map<String, String> batch;
		boolean sent;

		do
		{
			// Loads again while a full batch came back and all of it was sent. With 120 stored, a
			// batch size of 50 and every send succeeding, loads are 50, 50, then 20, then it stops;
			// a failed send ends the pass, and the rest wait for the next one.
			batch = this.store.loadMessages(getBatchSize());
			sent = resendMap(batch);
			if (isDone()) { return; }
		} while (sent && batch != null && batch.size() >= getBatchSize());

	}

	/**
	 * Stops at the first failure and returns false, which leaves that message and the ones not yet
	 * reached in the store. A null map also counts as a failure.
	 */
	private boolean resendMap(Map<String, String> messages)
	{
		if (messages == null)
			return false;
		Set<Entry<String, String>> entries = messages.entrySet();
		for (Entry<String, String> entry : entries)
		{
			try
			{
				this.sender.send(entry.getValue());
				// Deleting only after a successful send means that a failed delete leaves a sent
				// message stored, to be sent again on a later pass.
				this.store.deleteMessage(entry.getKey());
			} catch (Exception e)
			{
				LOG.warn("ResendableMessageSender.resend(Map)", e);
				return false;
			}
		}
		return true;
	}

	private void storeMessage(String message)
	{
		this.store.saveMessage(message);
	}

	private synchronized boolean isDone()
	{
		return done;
	}

	public int getBatchSize()
	{
		return batchSize;
	}

	public void setBatchSize(int batchSize)
	{
		// Zero or negative sizes fall back to the default, and so do poll intervals in the setter
		// below.
		this.batchSize = batchSize <= 0 ? DEFAULT_BATCH_SIZE : batchSize;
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
