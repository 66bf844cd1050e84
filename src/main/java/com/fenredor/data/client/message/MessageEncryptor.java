/*
 * Contract for turning raw message bytes into encrypted bytes before sending.
 */
package com.fenredor.data.client.message;

public interface MessageEncryptor { 
	public byte[] encrypt (byte [] src);
}
