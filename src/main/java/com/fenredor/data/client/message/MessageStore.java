/*
 * Contract for a persistent message queue. Loaded entries map an id to a message, and those ids
 * are what the delete methods take back.
 */
package com.fenredor.data.client.message;

import java.util.Map;
import java.util.Set;

public interface MessageStore { 
	
	public void saveMessage (String message);

	public Map<String,String> loadMessages(long batchSize);
	
	public long countMessages();

	public void deleteMessages(Set<String> ids);

	public void deleteMessage(String key);
}
