/*
 * Contract for delivering one text message. CHARSET is the encoding that senders use for the text.
 */
package com.fenredor.data.client.message;

public interface MessageSender { 
	public static final String CHARSET="UTF-8";
	public void send(String message);
}
