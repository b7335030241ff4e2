package com.welribex.bclient.bean;

import android.text.TextUtils;

/**
 * Alipay payment result. Parses the string returned by PayTask.pay, which has the form
 * resultStatus={9000};memo={...};result={...}. resultStatus 9000 means paid, 8000 still being
 * confirmed, 6001 cancelled by the user; anything else failed. A missing entry reads null.
 */
public class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		resultStatus = getValue(rawResult, "resultStatus");
		result = getValue(rawResult, "result");
		memo = getValue(rawResult, "memo");
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}

	/**
	 * The text inside the braces of the entry key={...}; the entry ends at the next "};" or at the
	 * last "}" of the string.
	 */
	private static String getValue(String content, String key) {
		String prefix = key + "={";
		int start = -1;
		int from = 0;
		while ((from = content.indexOf(prefix, from)) >= 0) {
			if (from == 0 || content.charAt(from - 1) == ';') {
				start = from + prefix.length();
				break;
			}
			from += prefix.length();
		}
		if (start < 0) {
			return null;
		}
		int end = content.indexOf("};", start);
		if (end < 0) {
			end = content.lastIndexOf('}');
		}
		if (end < start) {
			return null;
		}
		return content.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
