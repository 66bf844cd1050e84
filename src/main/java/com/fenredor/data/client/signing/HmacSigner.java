/*
 * Signs message bytes with HMAC-SHA1 under the key given at construction and returns lowercase
 * hex. A null message gives null, and any checked failure is rethrown wrapped in RuntimeException.
 */
package com.fenredor.data.client.signing;

import com.fenredor.data.client.message.MessageSigner;
import com.fenredor.data.client.util.HmacUtil;

public class HmacSigner implements MessageSigner{
	private String key;
	
	public HmacSigner(String key) {
		this.key = key;
	}

	@Override
	public String sign(byte[] message) {
		try {
			return message != null ? HmacUtil.sign(message, key) : null;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}
