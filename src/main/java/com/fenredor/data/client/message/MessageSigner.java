/*
 * Contract for producing a text signature over a message's raw bytes.
 */
package com.fenredor.data.client.message;

public interface MessageSigner { 
	public String sign (byte[] src);
}
