/*
 * Computes HMAC-SHA1 over a byte array, with the key read as UTF-8 text and a null key treated as
 * empty. The 20-byte MAC is returned as 40 lowercase hex characters.
 */
package com.fenredor.data.client.util;

import java.security.Key;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtil {
	private static final String ALGORITHM = "HmacSHA1" ;
	private static final String CHARSET = "UTF-8";
	
	/**
	 * 对内容进行签名。
	 */
	public static String sign(byte[] message, String key) throws Exception {
		// 构造private key
		key = key == null ? "" : key;
		byte[] pvtKey = key.getBytes(CHARSET);
		Key signKey = new SecretKeySpec(pvtKey, ALGORITHM);
		
		// 生成mac
		Mac mac = Mac.getInstance(ALGORITHM);
		mac.init(signKey);
		
		// 返回签名
		byte[] signedBytes =  mac.doFinal(message);
		return toHex(signedBytes).toString();
	}
	
	
	/**
	 * 将byte串转换为16进制表示
	 */
	public static StringBuilder toHex(byte[] bytes) {
		if(bytes == null) {
			return null;
		}
		
		StringBuilder sb = new StringBuilder();
		for(byte b : bytes) {
			// %02x prints each byte as two digits, with a leading zero below 16, and a negative
			// byte as its unsigned value, so -1 gives ff.
			sb.append(String.format("%02x", b));
		}
		
		return sb;
	}
}
