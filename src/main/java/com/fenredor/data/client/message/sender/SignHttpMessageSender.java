/*
 * Wraps another HTTP sender. It appends a signature of the payload bytes to this wrapper's URL,
 * then hands the unchanged bytes on.
 */
package com.fenredor.data.client.message.sender;

import android.text.TextUtils;

import com.fenredor.data.client.message.MessageSigner;
import com.fenredor.data.client.signing.HmacSigner;

public class SignHttpMessageSender extends AbstractHttpMessageSender {
 
	private MessageSigner signer = null;
	private boolean sign = true;
	private AbstractHttpMessageSender httpSender = null;

	public SignHttpMessageSender(AbstractHttpMessageSender httpMessageSender, String signKey) {
		this.httpSender = httpMessageSender;
		this.signer = new HmacSigner(signKey);
	}
	
	public SignHttpMessageSender(AbstractHttpMessageSender httpMessageSender,String url, String signKey) {
		this.httpSender = httpMessageSender;
		this.url = url;
		this.signer = new HmacSigner(signKey);
	}
	
	@Override
	public void sendBytes(byte[] src) {
		if (src == null || src.length == 0) { return; }

		if (TextUtils.isEmpty(getUrl())) { throw new RuntimeException("url in SignHttpMessageSender is null."); }
		if (httpSender == null) {
			throw new RuntimeException("httpSender in SignHttpMessageSender is null.");
		}	
		
		String url = getUrl();
		
		// With no signer, or with signing turned off, the URL goes out unchanged. The signature
		// covers exactly the bytes passed in, so whatever calls this decides whether plain or
		// encrypted data is signed.
		if (null != signer && sign)
		{
			String signString = signer.sign(src);
			url += "&sign=" + signString;
		}
		
		// The lock keeps setUrl and sendBytes on the shared wrapped sender paired, so other
		// threads cannot come between them.
		synchronized (httpSender)
		{
			httpSender.setUrl(url);
			httpSender.sendBytes(src);
		}
	}


	public MessageSigner getSigner() {
		return signer;
	}

	public void setSigner(MessageSigner signer) {
		this.signer = signer;
	}

	public boolean isSign() {
		return sign;
	}

	public void setSign(boolean sign) {
		this.sign = sign;
	}
}
