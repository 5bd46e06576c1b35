/*
 * Static string helpers: blank checks, byte counts shown with a binary unit letter, and letter
 * case conversion.
 */
package com.brirefen.mengkatt.util;

/**
 * 字符串相关操作 StringUtils.java
 * 
 */
public final class StringUtils {

	/**
	 * 判断字符串是否为空
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isBlank(String str) {
		// trim removes surrounding whitespace, so a string of only spaces counts as blank.
		return (str == null || str.trim().length() == 0);
	}

	/**
	 * 文件大小显示 example:12G,44K
	 * 
	 * @param filesize
	 *            : bytes
	 * @return
	 */
	public static String formatSize(long filesize) {
		String unit = "B";
		long size = filesize;
		if (size >= 1024L) {
			unit = "K";
			// Each shift by 10 divides by 1024 and drops the remainder: 5000000 becomes 4882K,
			// then 4M. G is the largest unit, and negative sizes stay in B.
			size = filesize >> 10;
			if (size >= 1024L) {
				unit = "M";
				size = size >> 10;
				if (size >= 1024L) {
					unit = "G";
					size = size >> 10;
				}
			}
		}
		return String.valueOf(size) + unit;
	}

	/**
	 * 英文大小写转换
	 * 
	 * @param inputString
	 * @param type
	 *            true大写， false小写
	 * @return
	 */
	public static String changeCase(String inputString, boolean type) {
		if ("".equals(inputString)) {
			return "";
		}
		StringBuffer resultBuffer = new StringBuffer();

		// A null input also ends up as an empty string, because the loop is skipped.
		if (inputString != null) {
			for (int i = 0; i < inputString.length(); i++) {
				char currentChar = inputString.charAt(i);

				if (type) {
					if (Character.isLowerCase(currentChar)) {
						resultBuffer.append(Character.toUpperCase(currentChar));
					} else {
						resultBuffer.append(currentChar);
					}
				} else {
					if (Character.isUpperCase(currentChar)) {
						resultBuffer.append(Character.toLowerCase(currentChar));
					} else {
						resultBuffer.append(currentChar);
					}
				}
			}
		}
		return resultBuffer.toString();
	}
}
