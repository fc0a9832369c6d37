/*
 * Converts "yyyy-MM-dd HH:mm:ss" strings and millisecond timestamps into short display forms in
 * the default time zone. The string overloads parse and then delegate to the long-based
 * formatters. formatRelativeTime picks a plain time, "yesterday", "the day before" or a month-day
 * form, based on the number of calendar days back. Unparsable input generally yields "".
 */
package com.vellavel.datecar.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A new SimpleDateFormat is created per call, which avoids sharing that non-thread-safe class
 * across threads.
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

	public static String formatMonthDayTime(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		return sdf.format(new Date(time));
	}

	/**
	 * yyyy-MM-dd HH:mm:ss 格式的时间显示为 月-日 时:分；解析失败返回""。
	 */
	public static String formatMonthDayTime(String dateTime) {
		try {
			// Any failure, including null input, is caught and returns "".
			return formatMonthDayTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime).getTime());
		} catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * 根据日期时间字符串，计算相对于当期的相对日期。
	 * @param date 日期时间字符串
	 * @return 相对于当期的相对日期
	 */
	public static String relativeDateOf(String date){
		String dateString = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dt;
		try {
			dt = sdf.parse(date);
			dateString = formatRelativeTime(dt.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return dateString;
	}
	
	public static String formatFullDateTime(long time){
	     SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    return sdf.format(new Date(time));
	}
	
	public static String normalizeDateTime(String time){
		String dateString = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dt;
		try {
			// Parsing is lenient by default, so out-of-range fields roll over: "2014-13-01
			// 00:00:00" normalizes to "2015-01-01 00:00:00".
			dt = sdf.parse(time);
			dateString = formatFullDateTime(dt.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return dateString;
	}
	
	public static String formatHourMinute(long time){
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(new Date(time));
	}
	
	public static String getDatePart(String datetime){
		String result = "";
		try {
			if(datetime == null || "".equals(datetime))
				result = "";
			else if(datetime.contains(" ")){
				// Returns the text before the first space. Input without a space returns "".
				String[] datetimes = datetime.split(" ");
				result = datetimes[0];
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 把指定的时间格式化为相对时间：
	 */
	public static String formatRelativeTime(long time) {
		// The difference is counted in whole calendar days between the two dates.
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// Despite the names, targetDate is the current moment and nowDate is the given time.
		Date targetDate = new Date(System.currentTimeMillis());
		Date nowDate = new Date(time);
		String relative = "";

		// 如果天相等。 则显示 时:分
		// 如果天相隔 为1 则显示： 昨天 时:分
		// 如果天相隔 为2 则显示： 前天 时:分
		// 默认显示是 月-日 时:分
		int com;
		try {
			// Formatting and re-parsing truncates each value to local midnight. Rounding absorbs
			// 23- or 25-hour days around DST changes.
			com = (int) Math.round((day.parse(day.format(targetDate)).getTime()
					- day.parse(day.format(nowDate)).getTime()) / 86400000.0);
		} catch (ParseException e) {
			com = -1;
		}
		// Future times give a negative count and, like a parse failure (-1), fall to the month-day
		// form.
		switch (com) {
		case 0:
			relative += formatHourMinute(time);
			break;
		case 1:
			relative = "昨天 "+formatHourMinute(time);
			break;
		case 2:
			relative = "前天 "+formatHourMinute(time);
			break;
		default:
			relative = formatMonthDayTime(time);
			break;
		}
		return relative;
	}
	
	public static String formatHourMinuteOf(String dateString){
		String minutesString = "";
		String timeString = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dt;
		try {
			dt = sdf.parse(dateString);
			// Hours are not zero-padded but minutes are: "2014-05-01 08:05:00" gives "8:05".
			// Failures return "".
			if(dt.getMinutes() < 10){
				minutesString = "0" + dt.getMinutes();
			}
			else{
				minutesString = String.valueOf(dt.getMinutes());
			}
			timeString = String.valueOf(dt.getHours())+":"+minutesString;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return timeString;
	}
}
