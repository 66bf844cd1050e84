/*
 * Posts payload bytes to its URL through HttpUtil.post with a timeout, and turns I/O failures into
 * unchecked exceptions.
 */
package com.fenredor.data.client.message.sender;

import android.text.TextUtils;

import com.fenredor.data.client.util.HttpUtil;
import com.fenredor.data.client.util.TagLogger;

import java.io.IOException;

public class SimpleHttpMessageSender extends AbstractHttpMessageSender {

	private final static TagLogger LOG = new TagLogger(SimpleHttpMessageSender.class.getName());
	/**
	 * 15 * 1000 = 15000, which is passed unchanged to HttpUtil.post.
	 */
	private static final int DEFAULT_TIMEOUT = 15 * 1000;
	protected int timeout = DEFAULT_TIMEOUT;

	public SimpleHttpMessageSender(String url, int timeout) {
		this.url = url;
		// Unlike setTimeout, the constructors keep a zero or negative timeout as given.
		this.timeout = timeout;
	}

	public SimpleHttpMessageSender() {
		this(null, DEFAULT_TIMEOUT);
	}

	public SimpleHttpMessageSender(String url) {
		this(url, DEFAULT_TIMEOUT);
	}

	@Override
	public void sendBytes(byte[] httpContent)
	{
		if (httpContent == null || httpContent.length == 0) { return; }
		if (TextUtils.isEmpty(getUrl())) { throw new RuntimeException("url in SimpleHttpMessageSender is null."); }

		try
		{
			HttpUtil.post(httpContent, this.url, timeout);
		} catch (IOException e)
		{
			LOG.error("SimpleHttpMessageSender.send()", e);
			// The rethrow lets a wrapping ResendableMessageSender store the message for retry, and
			// lets BatchMessageSender log the failed batch.
			throw new RuntimeException(e);
		}
	}

	
	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout <= 0 ? DEFAULT_TIMEOUT : timeout;
	}
}
