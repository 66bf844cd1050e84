/*
 * Wraps another MessageSender and forwards each message unless the MessageFilter, built from the
 * given URL and app id, marks it as excluded; excluded messages are dropped silently.
 */
package com.fenredor.data.client.whalesdk.impl.report;

import android.content.Context;

import com.fenredor.data.client.message.MessageSender;

/**
 * 根据远端数据，对Message进行发送的拦截过滤。
 * 
 * 
 */
public class FilteredMessageSender implements MessageSender {
	private MessageSender sender = null;
	private MessageFilter filter = null;

	public FilteredMessageSender(Context context, MessageSender sender,
			String url, String appId) {
		if (sender == null) {
			throw new RuntimeException("messageSender is null.");
		}
		this.sender = sender;
		// Building the filter creates a ReportStrategy, which starts its background update thread
		// at this point.
		filter = new MessageFilter(context, url, appId);
	}

	@Override
	public void send(String message) {
		if (isExcluded(message)) {
			return;
		}
		sender.send(message);
	}

	private boolean isExcluded(String message) {
		return filter.shouldExclude(message);
	}

}
