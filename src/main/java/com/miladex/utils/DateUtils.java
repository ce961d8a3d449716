/*
 * Date formatting helpers. The static methods format the current day, a millisecond string or a
 * seconds count. An instance wraps one Calendar, set to now or to the given millis, and reports
 * its half of the day and its 12-hour clock time.
 */
package com.miladex.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

	private final Calendar calendar = Calendar.getInstance();

	public DateUtils() {
	}

	public DateUtils(long millis) {
		calendar.setTimeInMillis(millis);
	}

	/**
	 * 当前日期 yyyy-MM-dd（服务器用同一格式校验token）
	 */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * 毫秒字符串按pattern格式化
	 */
	public static String timeStamp2Date(String millis, String pattern) {
		if (millis == null) {
			// The input here is milliseconds, unlike the seconds taken by unixToDate2 and
			// yyMMdd_hhMM. Null or non-numeric input yields "" instead of throwing.
			return "";
		}
		try {
			return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(millis)));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/**
	 * 秒数转 yyyy-MM-dd
	 */
	public static String unixToDate2(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
	}

	/**
	 * 秒数转 yyyy-MM-dd HH:mm
	 */
	public static String yyMMdd_hhMM(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
	}

	public String AM_PM() {
		return calendar.get(Calendar.AM_PM) == Calendar.AM ? "上午" : "下午";
	}

	public String shortTime() {
		// hh is the 12-hour clock, so 14:05 prints "02:05"; combine it with AM_PM() to get "下午
		// 02:05".
		return new SimpleDateFormat("hh:mm").format(calendar.getTime());
	}
}
