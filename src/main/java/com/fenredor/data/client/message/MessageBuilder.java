/*
 * Contract for combining many single messages into one outgoing text payload.
 */
package com.fenredor.data.client.message;

import java.util.Collection;

public interface MessageBuilder { 
	public String build (Collection<String> messages);
}
