/*
 * Wraps another HTTP sender. It encrypts each payload, marks encrypted requests with parameters
 * appended to this wrapper's own URL, and then sets that URL on the wrapped sender just before
 * handing the bytes on.
 */
package com.fenredor.data.client.message.sender;

import android.text.TextUtils;

import com.fenredor.data.client.message.MessageEncryptor;
import com.fenredor.data.client.message.crypto.KeyedMessageEncryptor;
import com.fenredor.data.client.util.TagLogger;

public class EncryptHttpMessageSender extends AbstractHttpMessageSender { 

	private static final TagLogger LOG = new TagLogger(EncryptHttpMessageSender.class.getName());

	private MessageEncryptor encryptor = null;
	private boolean encrypt = true;
	private AbstractHttpMessageSender httpSender = null;

	/**
	 * This constructor leaves the URL unset, so setUrl must be called before sending.
	 */
	public EncryptHttpMessageSender(AbstractHttpMessageSender httpMessageSender, String encryptKey) {
		this.httpSender = httpMessageSender;
		this.encryptor = new KeyedMessageEncryptor(encryptKey);
	}
	
	public EncryptHttpMessageSender(AbstractHttpMessageSender httpMessageSender,String url, String encryptKey) {
		this.httpSender = httpMessageSender;
		this.url = url;
		this.encryptor = new KeyedMessageEncryptor(encryptKey);
	}
	
	@Override
	public void sendBytes(byte[] src) {
		if (src == null || src.length == 0) { return; }

		if (TextUtils.isEmpty(getUrl())) { throw new RuntimeException("url in EncryptHttpMessageSender is null."); }
		if (httpSender == null) {
			throw new RuntimeException("httpSender in EncryptHttpMessageSender is null.");
		}
		
		byte [] httpContent=null;
		
		String paramStr = "";
		
		if(encrypt)
		{
			if (encryptor == null)
			{
				throw new RuntimeException("encryptor in EncryptHttpMessageSender is null when isEncrypt is true.");
			}
			httpContent = encryptor.encrypt(src);
			if (null != httpContent)
			{
				// The appended text starts with &, so it extends the query already in the
				// configured URL. For example, base?k=v becomes
				// base?k=v&crypto=1&platform=android.
				paramStr += "&crypto=1&platform=android";
			}
		}

		// When encryption is off, or the encryptor returned null, the original bytes go out and no
		// crypto flag is added.
		if (httpContent==null)
		{
			httpContent = src;
		}
		String url = getUrl() + paramStr;
		
		// Setting the URL and sending under the wrapped sender's lock keeps another thread's
		// setUrl from landing between the two calls.
		synchronized (httpSender)
		{
			httpSender.setUrl(url);
			httpSender.sendBytes(httpContent);
		}
	}
 

	public MessageEncryptor getEncryptor() {
		return encryptor;
	}
	public void setEncryptor(MessageEncryptor encryptor) {
		this.encryptor = encryptor;
	}
	public boolean isEncrypt() {
		return encrypt;
	}
	public void setEncrypt(boolean encrypt) {
		this.encrypt = encrypt;
	}
}
