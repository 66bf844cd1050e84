/*
 * Computes MD5 digests and renders them as lowercase hex. md5 hashes a string's default-charset
 * bytes, digestWithSalt hashes the data followed by the salt bytes, and shortMd5 keeps the middle
 * 16 hex characters. The digest methods log and return null if MD5 is unavailable.
 */
package com.fenredor.data.client.util;

import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	protected static char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	
	/**
	 * Only the first len bytes of data are hashed.
	 */
	public static byte[] digest(byte[] data, int len) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			Log.e("MD5Util", "can not do md5", e);
			return null;
		}
		md5.update(data, 0, len);
		return md5.digest();
	}

	public static String md5(String text) {
		byte[] data = text.getBytes();
		byte[] md5 = digest(data, data.length);
		if (md5 != null) {
			return toHex(md5);
		} else {
			return null;
		}
	}


	public static String digestWithSalt(byte[] data, String salt) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			Log.e("MD5Util", "can not do md5", e);
			return null;
		}
		md5.update(data, 0, data.length);
		byte[] saltbs = salt.getBytes();
		md5.update(saltbs, 0, saltbs.length);
		return toHex(md5.digest());
	}

	public static String toHex(byte bytes[]) {
		int l = bytes.length;
		char out[] = new char[l << 1];
		for (int i = 0, j = 0; i < l; i++) {
			// Example: byte 0xA7 gives index 10 and then 7, so "a7". The masks keep negative bytes
			// in the range 0 to 15.
			out[j++] = HEX_DIGITS[(0xF0 & bytes[i]) >>> 4];
			out[j++] = HEX_DIGITS[0x0F & bytes[i]];
		}
		return new String(out);
	}

	public static String shortMd5(String text) {
		String md5 = md5(text);
		if(!TextUtils.isEmpty(md5) && md5.length() >= 32) {
			// Keeps characters 8 to 23 of the 32-character hex, the middle half of the digest.
			return md5.substring(8, 24);
		}
		return md5;
	}
}
