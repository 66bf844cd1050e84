/*
 * Encrypts and decrypts bytes with AES in ECB mode with PKCS5 padding, using a 128-bit key built
 * from a password. The public methods hand their bytes to crypt, which derives the key with
 * buildKey and runs a Cipher in the requested mode over the whole input in one doFinal call.
 */
package com.fenredor.data.client.util;

import java.io.IOException;
import java.security.Key;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding加解密工具类。
 * 
 */
public class AesCipher {
	private static final String ALGORITHM = "AES";
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private static final int KEY_BITS = 128;

	/**
	 * 加密源串，返回密文字节。
	 */
	public static byte[] encrypt(String sourceString, String password) throws Exception {
		// Uses the platform default charset, so the same text can give different ciphertext where
		// the default differs.
		return crypt(sourceString.getBytes(), password, Cipher.ENCRYPT_MODE);
	}

	public static byte[] encrypt(byte[] cleartext, String password) throws Exception {
		return crypt(cleartext, password, Cipher.ENCRYPT_MODE);
	}

	/**
	 * The ciphertext as a string of one char a byte (ISO-8859-1).
	 */
	public static byte[] decrypt(String encryptedSource, String password) throws IOException, Exception {
		if (encryptedSource == null) {
			return null;
		}
		// ISO-8859-1 maps each char from 0 to 255 back to one byte, so ciphertext carried in such
		// a string is restored byte for byte.
		return crypt(encryptedSource.getBytes("ISO-8859-1"), password, Cipher.DECRYPT_MODE);
	}

	public static byte[] decrypt(byte[] encryptedSource, String password) throws Exception {
		return crypt(encryptedSource, password, Cipher.DECRYPT_MODE);
	}

	private static byte[] crypt(byte[] source, String password, int opMode) throws Exception {
		SecretKey key = buildKey(password);
		Key algoKey = new SecretKeySpec(key.getEncoded(), ALGORITHM);
		Cipher cryptor = Cipher.getInstance(TRANSFORMATION);
		cryptor.init(opMode, algoKey);
		return cryptor.doFinal(source);
	}

	// 密码字节截断或补零到16字节作为密钥
	private static SecretKeySpec buildKey(String password) {
		byte[] secretKey = new byte[KEY_BITS/8];
		Arrays.fill(secretKey, (byte) 0);
		byte[] pwdbytes = password.getBytes();
		// Example: "abc" fills the first three key bytes and leaves thirteen zeros, while a
		// 20-byte password keeps only its first 16 bytes.
		System.arraycopy(pwdbytes, 0, secretKey, 0, pwdbytes.length < secretKey.length ? pwdbytes.length : secretKey.length); 
		
		return new SecretKeySpec(secretKey, ALGORITHM);
	}

}
