/*
 * Static helpers turn second counts, byte counts and epoch timestamps into display strings, test
 * strings against fixed regular expressions, convert between half-width and full-width characters,
 * and work out Monday-based weeks of a yyyy-MM month. The timestamp formatters and
 * isTimestampToday share one input rule: a digit string of ten characters or fewer is read as
 * seconds and padded with three zeros to milliseconds, and isDigits decides whether it is parsed
 * at all. formatFileSize relies on truncateDecimal to cut rather than round its figure, and
 * getStringWidth relies on isAscii. The class has no fields, and each date format is built fresh
 * inside the call that uses it.
 */
package com.welribex.bclient.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class String1Utils {
	public static Typeface loadFont(Context context) {
		// The asset is read again on every call; nothing is cached here.
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "myfont.ttf");
		return tf;
	}

	/**
	 * 将秒转换为对应的分钟或者小时(最大时间99时59分59秒)---00分00秒
	 * 
	 * @param time
	 *            秒
	 */
	public static String formatDuration(int time) {
		String timeStr = null;
		// Zero and negative inputs both give the zero string.
		if (time <= 0) {
			timeStr = "00分00秒";
		} else {
			int minute = time / 60;
			// Under an hour only minutes and seconds are shown, unpadded, e.g. 125 gives 2分5秒.
			if (minute < 60) {
				int second = time % 60;
				timeStr = minute + "分" + second + "秒";
			} else {
				int hour = minute / 60;
				// hour is whole hours, so 100 hours or more (time >= 360000) is clamped to the
				// fixed maximum string.
				if (hour > 99) {
					timeStr = "99小时59分59秒";
				} else {
					minute = minute % 60;
					// Seconds are what remains after the hours and minutes are taken off, e.g.
					// 3725 gives minute 62, hour 1, minute 62 % 60 = 2, second 3725 - 3600 - 120 =
					// 5, so 1小时2分5秒.
					int second = time - hour * 3600 - minute * 60;
					timeStr = hour + "小时" + minute + "分" + second + "秒";
				}
			}
		}
		return timeStr;
	}

	/**
	 * 将文件转换成对应的大小(xxB , xxKB , xxMB , xxGB)
	 * 
	 * @param fileSize
	 *            字节数
	 */
	public static String formatFileSize(long fileSize) {
		String fileSizeStr = null;
		// The long becomes a double so the divisions below keep their fractions.
		double fileS = Double.parseDouble(fileSize + "");
		// Each level divides by 1024 and stops at the first unit where the value is under 1024,
		// with GB as the top unit; e.g. 1536 gives 1.5KB, 1048576 gives 1.0MB, and 500 gives
		// 500.0B because the double text keeps its ".0".
		if (fileS >= 1024) {
			fileS = fileS / 1024;
			if (fileS >= 1024) {
				fileS = fileS / 1024;
				if (fileS >= 1024) {
					fileS = fileS / 1024;
					fileSizeStr = truncateDecimal(fileS + "", 2) + "GB";
				} else
					fileSizeStr = truncateDecimal(fileS + "", 2) + "MB";
			} else
				fileSizeStr = truncateDecimal(fileS + "", 2) + "KB";
		} else
			fileSizeStr = truncateDecimal(fileS + "", 2) + "B";

		return fileSizeStr;
	}

	/**
	 * 给定一个字符串，从小数点位置截断到指定的小数位数 如果字符串本来的小数位数，小于指定的位数，则返回原始字符串；否则，进行截断操作
	 * 
	 * @param str
	 *            要截位的字符串
	 * @param decimals
	 *            保留的小数位数
	 * @return 已经截位的字符串
	 */
	public static String truncateDecimal(String str, int decimals) {

		// Strings without a point come back unchanged.
		if (str.contains(".")) {
			// The cut keeps the point plus decimals digits and only happens when that many
			// characters exist, so "3.14159" with 2 becomes "3.14" while "3.1" stays; extra digits
			// are dropped, never rounded.
			if (str.indexOf(".") + (decimals + 1) <= str.length()) {
				str = str.substring(0, str.indexOf(".") + (decimals + 1));
			}
		}

		return str;
	}

	/**
	 * 获取某年某月第几周的开始日期和结束日期
	 * 
	 * @param month
	 *            (xxxx-xx)
	 * @param weekNum
	 * @param isIncompleteWeek
	 *            是否显示不完整的一周
	 */
	public static String getWeekRange(String month, int weekNum,
			boolean isIncompleteWeek) {
		String weekStr = null;

		Date date;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd").parse(month + "-01");
			Calendar cal = new GregorianCalendar();
			cal.setTime(date);
			Integer num = new Integer(cal.get(Calendar.DAY_OF_WEEK));
			int week = num.intValue();

			int l = 0;
			// DAY_OF_WEEK 2 is Monday; when the 1st is not a Monday and isIncompleteWeek is set,
			// the target index l moves one week later, because the partial first week is still
			// counted in weeks below.
			if (week != 2 && isIncompleteWeek)
				l = weekNum + 1;
			else
				l = weekNum;
			// 得到该月的总天数，把得到的数字转换成整数形式
			int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			System.out.println("days:" + days);
			int weeks = 0;

			// The month part loses a leading zero, so "03" becomes "3" for the "M.d" output.
			String month1 = month.substring(5);
			if (month1.startsWith("0")) {
				month1 = month.substring(6);
			}
			// 循环该月，得到第几到第几周有数
			for (int i = 1; i <= days; i++) {
				// Reset each day, so after the loop weekStr holds the range set on the last day,
				// which is the final week of the month when weekNum is beyond the count.
				weekStr = "";
				// 得到一个Date的日期的对象d
				Date d = new SimpleDateFormat("yyyy-MM-dd").parse(month + "-" + i);
				cal.clear();
				cal.setTime(d);
				// 得到年月日的类型，1是星期日，2是星期一，7是星期六类推
				num = new Integer(cal.get(Calendar.DAY_OF_WEEK));
				week = num.intValue();
				// A Sunday closes a week; its start is six days back, floored at the 1st for the
				// partial first week.
				if (week == 1) {
					weeks++;
					System.out.println("-----------------------------------");
					System.out.println("第" + weeks + "周");
					if ((i - 6) <= 1) {
						weekStr = month1 + "." + "1";
						System.out.println("本周开始日期:" + month + "-" + "1");
					} else {
						weekStr = month1 + "." + (i - 6);
						System.out.println("本周开始日期:" + month + "-" + (i - 6));
					}
					weekStr = weekStr + "-" + month1 + "." + i;

					System.out.println("本周结束日期:" + month + "-" + i);
					System.out.println("-----------------------------------");
					if (weeks == l) {
						return weekStr;
					}
				}
				// The last day, when not a Sunday, closes a final partial week starting on that
				// week's Monday, i - (week - 2).
				if (week != 1 && i == days) {
					weeks++;
					System.out.println("-----------------------------------");
					System.out.println("第" + weeks + "周");
					System.out.println("本周开始日期:" + month + "-" + (i - week + 2));
					System.out.println("本周结束日期:" + month + "-" + i);
					System.out.println("-----------------------------------");
					// E.g. a 30-day month whose 1st is a Wednesday gives M.1-M.5, M.6-M.12,
					// M.13-M.19, M.20-M.26 and M.27-M.30; weekNum 1 with isIncompleteWeek set
					// returns M.6-M.12.
					weekStr = month1 + "." + (i - week + 2) + "-" + month1 + "."
							+ i;
					if (weeks == l) {
						return weekStr;
					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A parse failure on the first date returns null; one inside the loop returns "".
		return weekStr;
	}

	/**
	 * 将一个时间戳转换成提示性时间字符串，格式为xxxx-xx-xx或者xxxx/xx/xx或者xxxx年xx月xx日
	 * 
	 * @param timeStamp
	 * @return
	 */
	public static String formatTimestamp(String timeStamp, String sign1,
			String sign2, String sign3) {
		if (TextUtils.isEmpty(timeStamp)) {
			return "";
		}
		// Ten digits or fewer are taken as epoch seconds and made milliseconds; longer strings are
		// used as milliseconds, and digits beyond the range of a long make parseLong throw
		// NumberFormatException.
		if (timeStamp.length() <= 10) {
			timeStamp += "000";
		}
		String timeString = null;
		Long timestamp = 0l;
		// Non-digit input gives "" rather than an exception.
		if (isDigits(timeStamp)) {
			timestamp = Long.parseLong(timeStamp);
			// The three separators follow year, month and day, so ("-", "-", "") gives yyyy-MM-dd;
			// DateFormat.format takes the Long as milliseconds and uses the default time zone.
			timeString = new SimpleDateFormat("yyyy" + sign1 + "MM" + sign2
					+ "dd" + sign3).format(timestamp);
		} else {
			timeString = "";
		}

		return timeString;
	}

	/**
	 * 将传入的日期转换成指定的中文格式,返回如星期一、星期二 、星期日
	 * 
	 * @param date
	 * @return
	 */
	public static String getWeekdayName(Calendar date) {
		String[] weekDays = {"星期日", "星期一", "星期二",  "星期三", "星期四", "星期五", "星期六"};
		// DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting one indexes the array from
		// Sunday.
		int year = date.get(Calendar.DAY_OF_WEEK) - 1;
		if (year < 0)
			year = 0;

		return weekDays[year];
	}

	public static boolean isAscii(char ch) {
		// Integer division by 128 is zero exactly for char codes 0 to 127.
		return ((int) ch) / 128 == 0;
	}

	public static boolean isNotDigitsOrLetters(String letters) {
		// True only when the text is neither all digits nor all ASCII letters; "*" lets "" count
		// as digits and give false, while "a1" gives true.
		Pattern pattern = Pattern.compile("[0-9]*");
		return !pattern.matcher(letters).matches()
				&& !letters.matches("[a-zA-Z]+");
	}

	public static String padTwoDigits(int value) {
		// Only 0 to 9 get a leading zero, e.g. 7 gives "07", while -3 and 12 come back as plain
		// text.
		if (value >= 0 && value < 10) {
			return "0" + Integer.toString(value);
		}
		return "" + value;
	}

	/**
	 * 获取加减天数后的时间
	 * 
	 * @param currdate
	 *            传入时间
	 * @param dayCount
	 *            加减天数 负数为减天
	 */
	public static String addDays(String currdate, int dayCount) {

		String strDate = "";
		try {
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
			Date date = ft.parse(currdate);

			cal.setTime(date);
			// Calendar.add rolls over month and year ends, so adding days to the 31st lands in the
			// next month; any failure is printed and "" returned.
			cal.add(Calendar.DAY_OF_MONTH, dayCount);
			strDate = ft.format(cal.getTime());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return strDate;
	}

	public static boolean isDigits(String realNam) {
		// The "*" quantifier lets the empty string match, and there is no length limit.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(realNam).matches();

	}

	public static boolean isPasswordValid(String password) {
		// The lookaheads need at least one digit and one ASCII letter anywhere; String.matches
		// anchors the whole string, which must be 6 to 16 characters of any kind.
		String pattern = "(?=.*[0-9].*)(?=.*[a-zA-Z].*).{6,16}";
		if (password.matches(pattern)) {
			return true;
		} else
			return false;
	}

	/**
	 * 判断是否为大小写英文和数字
	 * 
	 * @param letters
	 * @return
	 */
	public static boolean isAlphanumeric(String letters) {
		// The whole string must match and "+" rejects an empty one.
		return letters.matches("[0-9a-zA-Z]+");
	}

	/**
	 * 判断是否为英文字母
	 * 
	 * @param letters
	 * @return
	 */
	public static boolean isLetters(String letters) {
		return letters.matches("[a-zA-Z]+");
	}

	/**
	 * 将String中的半角字符转化为全角字符
	 * 
	 * @param input
	 *            要转换的字符串
	 * @return 返回String的全角字符形式
	 */
	public static final String toFullWidth(String input) {

		StringBuffer returnString = new StringBuffer("");
		String tmp = "";
		byte[] b = null;
		// Works one UTF-16 char at a time.
		for (int i = 0; i < input.length(); i++) {
			tmp = input.substring(i, i + 1);
			// A shortcut only: U+0020 is below 33 and would also be copied unchanged by the branch
			// below.
			if (tmp.equals(" ")) {
				returnString.append(tmp);
			} else {
				try {
					b = tmp.getBytes("unicode");
					// "unicode" encodes big-endian after a two-byte mark, so b[2] is the high byte
					// and b[3] the low byte. Half-width U+0021..U+007E maps to U+FF01..U+FF5E by
					// taking 0x20 off the low byte and setting the high byte to 0xFF, so '!' becomes
					// 0xFF01. Letters and digits are kept.
					if (b[2] == 0 && b[3] >= 33 && b[3] <= 126 && !isAlphanumeric(tmp)) {
						b[3] = (byte) (b[3] - 32);
						b[2] = (byte) 255;
						returnString.append(new String(b, "unicode"));
					} else {
						returnString.append(tmp);
					}
				} catch (UnsupportedEncodingException e) {
					// If the charset were missing the character would be left out, since nothing
					// is appended here.
					e.printStackTrace();
				}
			}
		}
		return returnString.toString();
	}

	/**
	 * 将String中的全角字符转化为半角字符
	 * 
	 * @param input
	 *            要转换的字符串
	 * @return 返回String的半角字符形式
	 */
	public static final String toHalfWidth(String input) {

		StringBuffer returnString = new StringBuffer("");
		String tmp = "";
		byte[] b = null;
		for (int i = 0; i < input.length(); i++) {

			tmp = input.substring(i, i + 1);

			if (tmp.equals(" ")) {
				returnString.append(" ");
			} else {
				try {
					b = tmp.getBytes("unicode");

					// A high byte b[2] of 0xFF with a low byte b[3] of 0x01..0x5E is undone by
					// adding 0x20 to the low byte and clearing the high byte, so 0xFF21 becomes 'A'.
					if (b[2] == -1 && b[3] >= 1 && b[3] <= 94) {

						// At most 94 + 32 = 126, which still fits in a signed byte.
						b[3] = (byte) (b[3] + 32);

						b[2] = 0;

						returnString.append(new String(b, "unicode"));

					} else {
						// Everything outside U+FF01 to U+FF5E, including the ideographic space
						// U+3000, passes through unchanged.
						returnString.append(tmp);

					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

		}

		return returnString.toString();

	}

	/**
	 * 将一个时间戳转换成时间字符串(HH:mm:ss)
	 * 
	 * @param timeStamp
	 * @return
	 */
	public static String formatTime(String timeStamp) {
		if (TextUtils.isEmpty(timeStamp)) {
			return "";
		}
		// Same seconds-to-milliseconds rule as formatTimestamp; only the time of day in the
		// default zone is kept.
		if (timeStamp.length() <= 10) {
			timeStamp += "000";
		}
		String timeString = null;
		Long timestamp = 0l;
		if (isDigits(timeStamp)) {
			timestamp = Long.parseLong(timeStamp);
			timeString = new SimpleDateFormat("HH:mm:ss").format(timestamp);
		} else {
			timeString = "";
		}

		return timeString;
	}

	/**
	 * 将一个时间戳转换成时间字符串(yyyy-MM-dd HH:mm:ss)
	 * 
	 * @param timeStamp
	 * @return
	 */
	public static String formatDateTime(String timeStamp) {
		if (TextUtils.isEmpty(timeStamp)) {
			return "";
		}
		// Same padding rule; the result shows both date and time in the default zone.
		if (timeStamp.length() <= 10) {
			timeStamp += "000";
		}
		String timeString = null;
		Long timestamp = 0l;
		if (isDigits(timeStamp)) {
			timestamp = Long.parseLong(timeStamp);
			timeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(timestamp);
		} else {
			timeString = "";
		}

		return timeString;
	}

	/**
	 * 将一个时间戳转换成日期字符串(yyyy/MM/dd)
	 * 
	 * @param timeStamp
	 * @return
	 */
	public static String formatDate(String timeStamp) {
		if (TextUtils.isEmpty(timeStamp)) {
			return "";
		}
		if (timeStamp.length() <= 10) {
			timeStamp += "000";
		}
		String timeString = null;
		Long timestamp = 0l;
		if (isDigits(timeStamp)) {
			timestamp = Long.parseLong(timeStamp);
			timeString = new SimpleDateFormat("yyyy/MM/dd").format(timestamp);
		} else {
			timeString = "";
		}

		return timeString;
	}

	/**
	 * 把时间戳转换成时间字符串，并判断是否今天
	 * 
	 * @param timeStamp
	 * @return
	 */
	public static boolean isTimestampToday(String timeStamp) {

		boolean bl = false;

		// There is no empty or null check here: null throws at length(), while "" becomes "000",
		// parses to 0 and compares the epoch start with today.
		if (timeStamp.length() <= 10) {
			timeStamp += "000";
		}

		Long timestamp = 0l;
		if (isDigits(timeStamp)) {

			timestamp = Long.parseLong(timeStamp);
			// Both sides are reduced to yyyy-MM-dd in the default zone, so any two instants on the
			// same local day compare equal.
			String todayStr = new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date());
			String timeStampStr = new SimpleDateFormat("yyyy-MM-dd")
					.format(timestamp);
			if (todayStr.equals(timeStampStr))
				bl = true;
		}

		return bl;
	}

	/**
	 * 获取某年某月有几周
	 * 
	 * @param month
	 *            (xxxx-xx)
	 */
	public static int getWeekCountOfMonth(String month) {

		String date = month + "-01";

		int i = 0;

		try {

			DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// 把给定格式的时间字符串转换为Date类型
			Date date1 = format.parse(date);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date1);
			// setFirstDayOfWeek does not change DAY_OF_WEEK values, so ws is remapped by hand to
			// Monday 1 through Sunday 7.
			cal.setFirstDayOfWeek(Calendar.MONDAY);

			int ws, daysOfMonth;
			if ((ws = (cal.get(Calendar.DAY_OF_WEEK) - 1)) <= 0)
				ws = 7;
			daysOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

			if (ws == 1) {
				// Starting on a Monday, the count is days / 7 rounded up, e.g. 31 days give 5.
				i = daysOfMonth % 7 == 0 ? daysOfMonth / 7 : daysOfMonth / 7 + 1;
			} else {
				// Otherwise the 8 - ws days before the first Monday are dropped and the rest
				// rounded up to whole weeks, so only weeks that start on a Monday inside the month
				// are counted; a 30-day month starting on a Wednesday gives 25 days left, so 4.
				i = ((daysOfMonth - ((7 - ws + 1))) % 7 == 0) ? ((daysOfMonth - ((7 - ws + 1))) / 7)
						: ((daysOfMonth - ((7 - ws + 1))) / 7 + 1);

			}

		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * 判断给出的日期字符串是属于第几周 java默认周日是一周的第一天，星期一算第二天了，这里重新定义星期一是一周的第一天
	 * 该月第一个星期一之前的日期返回0
	 * 
	 * @param date
	 *            日期字符串yyyy-MM-dd
	 */
	public static int getWeekOfDate(String date) {
		int week = 0;
		try {

			// The day number is the text after the last "-".
			String dayStr = date.substring(date.lastIndexOf("-") + 1);
			Calendar c = Calendar.getInstance();
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// 把给定格式的时间字符串转换为Date类型
			Date d = format.parse(date);
			c.setTime(d);
			c.setFirstDayOfWeek(Calendar.MONDAY);
			int ws = 0;
			// ws is the weekday of the given date itself, Monday 1 through Sunday 7.
			if ((ws = (c.get(Calendar.DAY_OF_WEEK) - 1)) <= 0)
				ws = 7;
			int day = Integer.parseInt(dayStr);
			// day - ws + 1 is the Monday of the date's week; the test holds exactly when that
			// Monday is in the month, and the result counts Mondays up to it, e.g. day 10 on a
			// Wednesday gives (10 - 3) / 7 + 1 = 2, while day 3 on a Sunday gives 0.
			if (day >= 7 || ws <= day) {
				week = (day - ws) / 7 + 1;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return week;
	}

	public static String getWeekStartDate(String month) {
		String date = null;

		// Set before parsing, so a parse failure returns month + "-01".
		date = month + "-01";

		try {
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// 把给定格式的时间字符串转换为Date类型
			Date date1 = format.parse(date);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date1);
			cal.setFirstDayOfWeek(Calendar.MONDAY);

			int ws = 0;
			if ((ws = (cal.get(Calendar.DAY_OF_WEEK) - 1)) <= 0)
				ws = 7;

			if (ws == 1)
				return date;
			else {
				// 9 - ws is the first Monday's day, not zero-padded, e.g. a Wednesday 1st gives
				// month + "-6".
				date = month + "-" + (7 - ws + 2);
			}

		}

		catch (Exception e) {
			e.printStackTrace();
		}

		return date;
	}

	/**
	 * 判断日期是否为今天
	 */
	public static boolean isDateToday(String checkime) {

		String nowTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

		Log.i("bh_debug", "isDateToday  today=" + nowTime + "  date="
				+ checkime);

		// Plain string equality, so the input must be zero-padded yyyy-MM-dd.
		return nowTime.equals(checkime);

	}

	/**
	 * 名字的字符校验，如果含有非法字符，返回false
	 */
	public static boolean isValidName(String name) {
		// Letters, digits, underscore and the CJK range U+4E00 to U+9FA5; "+" with anchors rejects
		// an empty name.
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
				// Each char counts 1 and each non-ASCII char adds 2 more, so "ab中" gives 5; null
				// gives 0.
				width++;
				if (!isAscii(chars[i])) {
					width = width + 2;
				}
			}
		}
		return width;
	}

	/**
	 * 校验手机号码格式是否正确
	 * 
	 * @param str
	 * @return true:正确的手机格式;false：错误手机格式
	 */
	public static boolean isPhoneNumber(String str) {
		// An optional leading 0, then 1 with one of the listed second and third digit pairs, then
		// eight digits; a number beginning 16 does not match.
		Pattern p = Pattern
				.compile("^0?(13[0-9]|15[012356789]|17[0678]|18[0-9]|14[57])[0-9]{8}$");
		Matcher m = p.matcher(str);
		return m.matches();
	}
}
