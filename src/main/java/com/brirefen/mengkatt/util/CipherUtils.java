package com.brirefen.mengkatt.util;

/**
 * Encrypts saved pictures and decrypts downloaded materials at rest. The keys were left as
 * placeholders, so no cipher is applied: both methods hand the bytes back unchanged.
 */
public class CipherUtils {

	public static byte[] encrypt(byte[] data, String key) {
		return data;
	}

	public static byte[] decrypt(byte[] data, String key) throws Exception {
		return data;
	}
}
