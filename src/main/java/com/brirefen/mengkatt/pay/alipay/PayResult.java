package com.brirefen.mengkatt.pay.alipay;

import android.text.TextUtils;

/**
 * What PayTask.pay answers: resultStatus={9000};memo={...};result={...}. 9000 = paid, 8000 = being
 * processed, anything else = not paid.
 */
class PayResult {

	String resultStatus;

	String result;

	PayResult(String rawResult) {
		if (!TextUtils.isEmpty(rawResult)) {
			resultStatus = valueOf(rawResult, "resultStatus");
			result = valueOf(rawResult, "result");
		}
	}

	/**
	 * The text between key={ and the } that ends the pair; null if the key is absent.
	 */
	private static String valueOf(String rawResult, String key) {
		String prefix = key + "={";
		int start = rawResult.indexOf(prefix);
		if (start < 0) {
			return null;
		}
		start += prefix.length();
		int end = rawResult.indexOf("};", start);
		if (end < 0) {
			end = rawResult.lastIndexOf("}");
		}
		return end < start ? null : rawResult.substring(start, end);
	}
}
