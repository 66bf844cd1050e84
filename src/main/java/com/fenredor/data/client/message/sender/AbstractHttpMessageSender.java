/*
 * Base for HTTP senders. send() turns a text message into UTF-8 bytes and passes them to the
 * subclass's sendBytes. The target URL is kept in a protected field that subclass constructors and
 * wrapping senders set.
 */
package com.fenredor.data.client.message.sender;

import android.text.TextUtils;

import com.fenredor.data.client.message.MessageSender;
import com.fenredor.data.client.util.TagLogger;

import java.io.UnsupportedEncodingException;

public abstract class AbstractHttpMessageSender implements MessageSender { 
	
	private static final TagLogger LOG = new TagLogger(AbstractHttpMessageSender.class.getName());

	protected String url = null;
	
	@Override
	public void send(String message)
	{ 
		// Null or empty messages are dropped silently, but a missing URL is an error.
		if (TextUtils.isEmpty(message)) { return; }
		if (TextUtils.isEmpty(getUrl())) { throw new RuntimeException("url in AbstractHttpMessageSender is null."); }
		
		try{ sendBytes(message.getBytes(CHARSET));
		} catch (UnsupportedEncodingException e)
		{
			LOG.error("AbstractHttpMessageSender.send()", e);
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			throw new RuntimeException(e);
		}
	}
	
	public abstract void sendBytes(byte[] httpContent);

	public String getUrl() {
		return url;
	}
 
	public void setUrl(String url) {
		this.url = url;
	}
}
