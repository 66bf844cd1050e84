/*
 * Hands each message to a background thread pool, so send() returns at once and the wrapped sender
 * delivers the message on a pool thread.
 */
package com.fenredor.data.client.message.sender;

import android.text.TextUtils;

import com.fenredor.data.client.message.MessageSender;
import com.fenredor.data.client.util.TagLogger;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncMessageSender implements MessageSender {

	final static TagLogger LOG = new TagLogger(AsyncMessageSender.class.getName());
	private ThreadPoolExecutor executor;	
	MessageSender sender = null;

	public AsyncMessageSender(MessageSender sender) {
		this.sender = sender;
		// The pool has one core thread and grows to three only when the 100-slot queue is full,
		// with extra threads ending after 10 idle seconds. When 3 tasks are running and 100 are
		// waiting, the next execute throws RejectedExecutionException.
		executor = new ThreadPoolExecutor(1, 3, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(100));
	}

	public void send(String message) {
		if (TextUtils.isEmpty(message)) {
			return;
		}
		if (sender == null) {
			throw new RuntimeException("messageSender in AsyncMessageSender is null.");
		}
		
		AsyncSendTask task = new AsyncSendTask(this,message); 
		executor.execute(task);
	} 
}
