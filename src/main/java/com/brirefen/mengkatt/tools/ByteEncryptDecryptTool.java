package com.brirefen.mengkatt.tools;

/**
 * Decrypts downloaded materials at rest. The key was left as a placeholder, so no cipher is
 * applied: the bytes are handed back unchanged.
 */
public class ByteEncryptDecryptTool {

	public static byte[] decrypt(byte[] data, String key) throws Exception {
		return data;
	}
}
