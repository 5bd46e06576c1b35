package com.brirefen.mengkatt.tools;

/**
 * String checks.
 */
public class StringTool {

	/** True for null, "" and text of blanks only. */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
