/*
 * Static helpers for shop status text, input checks and a decimal filter for EditText. Most checks
 * run one fixed regular expression over the whole string, while isLong and isDouble try a parse
 * and turn NumberFormatException into false. limitDecimalInput registers a TextWatcher that
 * rewrites the field as the user types, and getStringWidth relies on isAscii.
 */
package com.welribex.bclient.utils;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	public static String getShopStatusText(int flag) {
		// Flags other than 0, 1 and 2 give the empty string.
		String content = "";
		if (1 == flag) {
			content = "您已经开通了线上商城";
		} else if (0 == flag) {
			content = "您还没有开通线上商城,选好店铺位置,提交支持的配送点审核后开通。";
		} else if (2 == flag) {
			content = "您已经提交了配送点审核，审核通过后开通线上商城";
		}
		return content;
	}

	public static String defaultIfEmpty(String str, String defaultStr) {
		// TextUtils.isEmpty treats null and "" alike; whitespace-only text is kept.
		if (!TextUtils.isEmpty(str))
			return str;
		else
			return defaultStr;
	}

	public static void limitDecimalInput(final EditText et) {
		et.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL
				| InputType.TYPE_CLASS_NUMBER);
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// More than two digits after the point are cut to two, e.g. "3.456" becomes
				// "3.45"; setText calls this watcher again with the shorter text, which then
				// passes.
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 2 + 1);
						et.setText(s);
						et.setSelection(s.length());
					}
				}
				// A lone point becomes "0." with the cursor after it.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					et.setText(s);
					et.setSelection(2);
				}

				// A leading zero may only be followed by a point: "05" is cut back to "0" while
				// "0.5" stays.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						et.setText(s.subSequence(0, 1));
						et.setSelection(1);
						return;
					}
				}
			}
		});
	}

	// 判断是否为ASCII字符
	public static boolean isAscii(char c) {
		if ((((int) c) / 128) == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 名字的字符校验，如果含有非法字符，返回false
	 */
	public static boolean isValidName(String name) {
		String regex = "^[0-9a-z_A-Z\u4e00-\u9fa5]+$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(name);
		return matcher.matches();
	}

	/**
	 * 计算string宽度,ASCII字符计1,其他字符计3
	 */
	public static int getStringWidth(String str) {
		int width = 0;
		if (str != null) {
			char[] chars = str.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				width++;
				if (!isAscii(chars[i])) {
					width = width + 2;
				}
			}
		}
		return width;
	}

	/**
	 * 判断电话格式是否正确
	 */
	public static boolean isMobileNumber(String numbers) {
		// Exactly 11 digits: 1, then 3 to 9, then nine more.
		Pattern pattern = Pattern.compile("^[1]([3-9])[0-9]{9}$");
		Matcher matcher = pattern.matcher(numbers);
		return matcher.matches();
	}

	/**
	 * 判断身份证号码格式是否正确
	 * 
	 * @param id
	 *            15位或者18位
	 * @return
	 */
	public static boolean isIdCardNumber(String id) {
		// Fifteen or eighteen characters, all digits but the last, which may also be an ASCII
		// letter; no check digit is computed.
		Pattern pattern = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
		Matcher matcher = pattern.matcher(id);
		return matcher.matches();
	}

	/**
	 * 切割字符串:156****0000
	 * 
	 * @param phone
	 *            11位数字
	 * @return
	 */
	public static String maskPhoneNumber(String phone) {
		if (phone.length() != 11)
			return "";
		// This reduces to the first three characters, so the result keeps three leading and four
		// trailing characters around four asterisks.
		String head = phone.substring(0, phone.length() - phone.substring(3).length());
		String end = phone.substring(7);
		String result = head + "****" + end;
		return result;
	}

	public static boolean isLong(String str) {
		try {
			// Long.valueOf reports null and values outside the long range as
			// NumberFormatException, so both give false.
			Long.valueOf(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}

	}

	public static boolean isDouble(String str) {
		try {
			// null escapes as NullPointerException, since only NumberFormatException is caught;
			// forms such as "1e3" and "NaN" count as numbers.
			Double.parseDouble(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean isPassword(String password) {
		// 6 to 16 characters from letters, digits and the listed symbols; unlike
		// String1Utils.isPasswordValid, no mix of kinds is required.
		Pattern pattern = Pattern.compile("^[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,16}$");
		Matcher matcher = pattern.matcher(password);
		return matcher.matches();
	}
	
	public static boolean isPassword15(String password) {
		Pattern pattern = Pattern.compile("^[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,15}$");
		Matcher matcher = pattern.matcher(password);
		return matcher.matches();
	}

	/**
	 * 判断字符串是否为null或长度为0 (空字符串)
	 */
	public static boolean isEmpty(String string) {
		return string == null || string.length() == 0;
	}

	/**
	 * 判断字符串是否为null或全为空白字符
	 */
	public static boolean isBlank(String string) {
		// trim only strips chars up to U+0020, so a full-width space counts as content.
		return string == null || string.trim().length() == 0;
	}

}
