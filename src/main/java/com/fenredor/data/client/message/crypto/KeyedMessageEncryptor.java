/*
 * Encrypts message bytes with AesCipher under one fixed string key.
 */
package com.fenredor.data.client.message.crypto;

import com.fenredor.data.client.message.MessageEncryptor;
import com.fenredor.data.client.util.AesCipher;

public class KeyedMessageEncryptor implements MessageEncryptor {

	private String key = null;

	public KeyedMessageEncryptor(String key) {
		this.key = key;
	}
 
	@Override
	public byte[] encrypt(byte[] src) {
		byte[] encrypted=null;
		
		// With a null or empty key nothing is encrypted and null is returned, and
		// EncryptHttpMessageSender then sends the plain bytes without its crypto flag.
		if (this.key != null && this.key.length() > 0)
		{
			try {
				encrypted = AesCipher.encrypt(src, this.key);
			} catch (Exception e) {				
				// Any cipher failure surfaces as an unchecked exception.
				throw new RuntimeException(e);
			} 
		}		
		return encrypted;
	}

}
