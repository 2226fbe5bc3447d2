/*
 * Turns time text and epoch milliseconds into display strings and back, mostly with Chinese unit
 * suffixes. String-taking methods first parse through getMillSecondsByStringDate and hand the
 * milliseconds to the long-taking variants. Those split a gap into day, hour, minute and second
 * parts by integer division and pick which parts to show, or fall back to a formatted timestamp.
 * Week helpers move a Calendar to a week's first or last day, and getTime rates a clock time
 * against a limit as late, early or normal. Formatters built here are created per call in the
 * default zone; the static now field is the only shared state.
 */
package com.brabeno.app.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Stateless helpers apart from the now field; each method builds its own Calendar or formatter, so
 * calls do not depend on order.
 */
public class TimeUtils {

	/**
	 * Written with a fresh Date by each relative-time method just before it is read, and shared by
	 * every caller of those methods.
	 */
	private static Date now;

	//计算时间
	public static String getBeforeTimeFromNow(String sdate) {
		// An unparseable string gives 0 ms, so the gap is measured from the epoch and the result
		// is that instant shown as a timestamp.
		long l = getMillSecondsByStringDate(sdate);
		return getBeforeTimeFromNow(l);
	}
	//计算时间
	public static String getTimeStringFromNow(String sdate) {
		long l = getMillSecondsByStringDate(sdate);
		return getTimeStringFromNow(l);
	}
	//计算时间
	public static String getWholeTimeStringFromNow(String sdate) {
		long l = getMillSecondsByStringDate(sdate);
		// Unlike the two methods above, this joins every non-zero part instead of showing only the
		// largest unit.
		return getWholeBeforeTimeFromNow(l);
	}
	//计算两个时间间隔的总天空时分秒
	public static String getWholePassedTimeBetweenTimes(String sdate1,String sdate2) {
		String returnStr = "";
		try {
			long l1 = getMillSecondsByStringDate(sdate1);
			long l2 = getMillSecondsByStringDate(sdate2);
			// Positive when sdate2 is later; each part is the whole count left after removing the
			// larger units, so 90,061,000 ms splits into 1, 1, 1 and 1.
			long l = l2 - l1;
			long day = l / (24 * 60 * 60 * 1000);
			long hour = (l / (60 * 60 * 1000) - day * 24);
			long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
			long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

			if (day > 0) {
				returnStr = day + "天";
			}
			if (hour > 0) {
				returnStr += hour + "小时";
			}
			if (min > 0) {
				returnStr += min + "分钟";
			}
			// Seconds are appended whenever non-negative, so 3,600,000 ms gives "1小时0秒"; if sdate2
			// is earlier, every part is zero or negative and only a zero seconds part can still be
			// shown.
			if (s >= 0) {
				returnStr += s + "秒";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnStr;
	}


	//计算两个时间间隔的总分钟
	public static int getMinuteCntBetweenTimes(String sdate1,String sdate2) {
		int minute = 0;
		try {
			long l1 = getMillSecondsByStringDate(sdate1);
			long l2 = getMillSecondsByStringDate(sdate2);
			long l = l2 - l1;
			long min = (l / (60 * 1000));
			// Keeps the result at 0 when sdate2 is earlier or under a minute later, so callers
			// never see a negative count.
			if(min > 0){
				minute = (int) (min);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return minute;
	}

	//计算两个时间间隔的总天数
	public static double getDayCntBetweenTimes(String sdate1,String sdate2) {
		int minute = getMinuteCntBetweenTimes(sdate1,sdate2);
		// Goes through whole minutes first, so seconds are lost before dividing by 1440; 2,160
		// minutes gives 1.5.
		double daycnt = minute/(double)(1440);
		BigDecimal num=new BigDecimal(daycnt);
		// Rounds half-up to one decimal place, so 100 minutes (0.0694 days) becomes 0.1.
		num = num.setScale(1, BigDecimal.ROUND_HALF_UP);
		return  num.doubleValue();
	}

	//计算两个天之间间隔天数
	public static double getDayCntBetweenDays(String sdate1,String sdate2) {
		// Appending midnight lets date-only text match the full yyyy-MM-dd HH:mm:ss pattern used
		// by the parser.
		sdate1 += " 00:00:00";
		sdate2 += " 00:00:00";
		int minute = getMinuteCntBetweenTimes(sdate1,sdate2);
		double daycnt = minute/(double)(1440);
		BigDecimal num=new BigDecimal(daycnt);
		num = num.setScale(1, BigDecimal.ROUND_HALF_UP);
		return  num.doubleValue();
	}

	//时间转换格式HH:MM
	public static String getBeforeTimeFromNowHHMM(String sdate) {
		long l = getMillSecondsByStringDate(sdate);
		return getBeforeTimeFromNowHourMin(l);
	}
	// 计算时间
	public static String getBeforeTimeFromNow(long lTime) {
		String returnStr = "";
		try {
			now = new Date();
			// Positive for past instants; a future time more than a second ahead leaves every part
			// negative, so the empty string is returned.
			long l = now.getTime() - lTime;
			long day = l / (24 * 60 * 60 * 1000);
			long hour = (l / (60 * 60 * 1000) - day * 24);
			long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
			long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

			if (day > 0) {
				// From two days back the exact time is shown: the first 16 characters of the
				// yyyy-MM-dd HH:mm:ss text, that is, up to the minutes. Exactly one day shows
				// "1天前".
				if (day > 1) {
					returnStr = getTimeStringByMillSeconds(lTime).substring(0,
							16);
				} else {
					returnStr = day + "天前";
				}
			} else if (hour > 0) {
				returnStr = hour + "小时前";
			} else if (min > 0) {
				returnStr = min + "分钟前";
			} else if (s >= 0) {
				returnStr = s + "秒前";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnStr;
	}
	
	// 计算时间
	public static String getTimeStringFromNow(long lTime) {
		String returnStr = "";
		try {
			now = new Date();
			long l = now.getTime() - lTime;
			long day = l / (24 * 60 * 60 * 1000);
			long hour = (l / (60 * 60 * 1000) - day * 24);
			long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
			long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

			// Anything an hour or older shows the full timestamp with seconds; only gaps under an
			// hour get relative text.
			if (day > 0 || hour > 0) {
				returnStr = getTimeStringByMillSeconds(lTime);
			} else if (min > 0) {
				returnStr = min + "分钟前";
			} else if (s >= 0) {
				returnStr = s + "秒前";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnStr;
	}
	
	//两个时间点间的时长
	public static String getPassedTimeFromTimeAToTimeB(long timeA, long timeB){
		String returnStr = "";
		// No seconds branch follows, so a gap under one minute, or a negative one, returns the
		// empty string.
		long l = timeB - timeA;

		try {
			long day = l / (24 * 60 * 60 * 1000);
			long hour = (l / (60 * 60 * 1000) - day * 24);
			long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
			long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

			if (day > 0) {
				returnStr = day + "天";
			}
			if (hour > 0) {
				returnStr += hour + "小时";
			}
			if (min > 0) {
				returnStr += min + "分钟";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnStr;
	}
	// 计算时间-HH:MM
	public static String getBeforeTimeFromNowHourMin(long lTime) {
		String returnStr = "";
		try {
			now = new Date();
			long l = now.getTime() - lTime;
			long day = l / (24 * 60 * 60 * 1000);
			long hour = (l / (60 * 60 * 1000) - day * 24);
			long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
			long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

			if (day > 0) {
				if (day > 1) {
					String temStr = getTimeStringByMillSeconds(lTime);
					// Characters 10 to 16 of yyyy-MM-dd HH:mm:ss are the space before the hour and
					// HH:mm, so the result starts with a space.
					returnStr = temStr.substring(10, 16);
				} else {
					returnStr = day + "天前";
				}
			} else if (hour > 0) {
				returnStr = hour + "小时前";
			} else if (min > 0) {
				returnStr = min + "分钟前";
			} else if (s >= 0) {
				returnStr = s + "秒前";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnStr;
	}

	//计算时间间隔
	public static String getWholeBeforeTimeFromNow(long lTime) {
		String returnStr = "";
		try {
			now = new Date();
			long l = now.getTime() - lTime;
			long day = l / (24 * 60 * 60 * 1000);
			long hour = (l / (60 * 60 * 1000) - day * 24);
			long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
			long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

			if (day > 0) {
					returnStr = day + "天";
			}
			if (hour > 0) {
				returnStr += hour + "小时";
			}
			if (min > 0) {
				returnStr += min + "分钟";
			}
			if (s >= 0) {
				returnStr += s + "秒";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnStr;
	}
	//计算离某段时间剩余时间
	public static String getRestTimeToTheTime(long lTime) {
		String returnStr = "";
		try {
			now = new Date();
			// Reversed from the methods above: positive while lTime is still ahead of the clock.
			long l = lTime - now.getTime();
			long day = l / (24 * 60 * 60 * 1000);
			long hour = (l / (60 * 60 * 1000) - day * 24);
			long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
			long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

			// Only the largest non-zero unit is shown, so 25 hours left reads as "1天"; a time
			// already passed by more than a second returns the empty string.
			if (day > 0) {
				returnStr = day + "天";
			} else if (hour > 0) {
				returnStr = hour + "小时";
			} else if (min > 0) {
				returnStr = min + "分钟";
			} else if (s >= 0) {
				returnStr = s + "秒";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnStr;
	}

	// 获取以毫秒为单位的时间字符串格式：yyyy-MM-dd HH:mm:ss
	public static String getTimeStringByMillSeconds(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		return formatter.format(calendar.getTime());
	}

	// 获取以毫秒为单位的日期字符串格式：yyyy-MM-dd
		public static String getTimeStringYMDByMillSeconds(long time) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(time);
			return formatter.format(calendar.getTime());
		}
		
		// 获取以毫秒为单位的日期字符串格式：yyyy-MM-dd HH:mm
		public static String getTimeStringYMDHMByMillSeconds(long time) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(time);
			return formatter.format(calendar.getTime());
		}

	// 获取毫秒 传入格式：yyyy-MM-dd HH:mm:ss
	public static long getMillSecondsByStringDate(String date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long ms = 0;
		try {
			// Returns 0 when the text does not match; callers receive that as a real epoch value
			// and cannot tell it from failure.
			ms = formatter.parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ms;
	}
	
	// 获取毫秒 传入格式：yyyy-MM-dd HH:mm:ss SSS
		public static long getMillSecondsByStringDateMills(String date) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
			long ms = 0;
			try {
				ms = formatter.parse(date).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return ms;
		}

	// 获取毫秒 传入格式：yyyy-MM-dd
	public static long getMillSecondsByYMDStringDate(String date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		long ms = 0;
		try {
			ms = formatter.parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ms;
	}

	/**
	 * 获取系统当前日期
	 * 
	 * @return yyyy-MM-dd
	 */
	public static String getDateString() {
	    // Uses the device's default zone.
	    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return sDateFormat.format(Calendar.getInstance().getTime());
	}
	/**
	 * 获取系统当前时间
	 * 
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String getTimeString() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return sDateFormat.format(Calendar.getInstance().getTime());

	}
	/**
	 * 根据自定义时间格式获取时间
	 * 
	 * @param formatter
	 */
	public static String getTimeStringByFormat(Date date, SimpleDateFormat formatter) {

		return formatter.format(date);

	}

	/**
	 * 获取系统当前时间
	 * 
	 * @return HH:mm
	 */
	public static String getHourAndMinString() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm");
		return sDateFormat.format(Calendar.getInstance().getTime());

	}

	/**
	 * Negative counts are shown by magnitude, and counts over a day keep only the remainder, so
	 * 1,500 becomes 60 and reads "1小时"; exactly 1,440 is not reduced and reads "24小时", and 90
	 * reads "1小时30分钟".
	 */
	public static String getHourAndMinBaseOnMin(int min) {
		if (min<0){
			min = Math.abs(min);
		}

			if (min < 60) {
				return min + "分钟";
			} else if (min > 24 * 60) {
				min = min % (24 * 60);
			}
			int others = min % 60;
			if (others == 0) {
				return (min / 60) + "小时";
			} else {
				return (min / 60) + "小时" + others + "分钟";
			}

	}

	/**
	 * 根据总分钟，获取时分信息
	 * 
	 * @param totalMin
	 */
	public static String getHourMin(int totalMin) {
		String result;
		// Hours are not wrapped at 24, so 1,500 minutes gives "25:00"; 65 gives "01:05".
		int hour = totalMin / 60;
		int minute;
		if (hour >= 10) {
			result = "" + hour;
		} else {
			result = "0" + hour;
		}
		result += ":";
		minute = totalMin % 60;
		if (minute >= 10) {
			result += "" + minute;
		} else {
			result += "0" + minute;
		}
		return result;

	}

	/**
	 * 获取时分的对应分钟数
	 * 
	 * @param time
	 */
	public static int getMinutes(String time) {
		int hour, minute;
		// Only the first two fields are read, so "08:30" and "08:30:15" both give 510; text
		// without a colon throws ArrayIndexOutOfBoundsException.
		String[] s_time = time.split(":");
		hour = Integer.parseInt(s_time[0]);
		minute = Integer.parseInt(s_time[1]);
		return hour * 60 + minute;
	}

	public static int getMinutes(String time, String format) {
		int minutes = 0;

		SimpleDateFormat formatter = null;
		Calendar calendar = Calendar.getInstance();
		try {
			// Empty or null text means the current clock, measured as minutes since midnight; a
			// parse failure returns 0 instead.
			if (TextUtils.isEmpty(time)) {
				return (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar
						.get(Calendar.MINUTE));
			} else {
				formatter = new SimpleDateFormat(format);
				calendar.setTime(formatter.parse(time));
				minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60
						+ calendar.get(Calendar.MINUTE);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return minutes;
	}

	public static String getCurrentTimeString(String time) {
		String result = "";

		if ((time != null && !"".equals(time))) {
			long todayTime = 0;

			SimpleDateFormat formatter = null;
			Calendar calendar = Calendar.getInstance();
			Calendar calendar1 = Calendar.getInstance();
			int currentYear = calendar.get(Calendar.YEAR);
			int year = 0;

			long day = 0;
			try {
				
					// Only the leading date is parsed, and SimpleDateFormat ignores the rest of
					// the string, so time may carry a clock part that the substrings below depend
					// on.
					formatter = new SimpleDateFormat(("yyyy-MM-dd"));
					day = formatter.parse(time).getTime();
					calendar1.setTime(formatter.parse(time));
					year = calendar1.get(Calendar.YEAR);
					Date date = new Date();
					// Formatting now and parsing it back drops the clock part, giving today's
					// midnight to compare with the parsed date.
					todayTime = formatter.parse(formatter.format(date))
							.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Today shows characters 10 to 16 (a space then HH:mm), the same year shows MM-dd
			// HH:mm, other years the whole text; a parse failure leaves year at 0 and returns the
			// text unchanged.
			if (todayTime > 0 && day > 0 && todayTime == day) {
				result = time.substring(10, 16);
			} else if (year == currentYear) {
				result = time.substring(5, 16);
			} else {
				result =time;
			}

			return result;

		} else {
			return result;
		}

	}

	// 获取系统当天零点的毫秒数
	public static long getCurrentTimeByYMD(){
		long currentTime=0;
		SimpleDateFormat fromatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date=new Date();
		try{
		String currentTimeString=fromatter.format(date);
			// The format-then-parse round trip drops hours, minutes and seconds, giving local
			// midnight; 0 is returned on failure.
			currentTime=fromatter.parse(currentTimeString).getTime();
		}	catch (ParseException e){
			e.printStackTrace();
		}
		return currentTime;
	}


	// 获取当前日期和星期
	public static String getDataAndWeek() {
		Calendar cd = Calendar.getInstance();
		// 设置时区为北京时间
		cd.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		// 设置日期
		String year = String.valueOf(cd.get(Calendar.YEAR)); // 获取年份
		// Calendar months start at 0, hence the +1; month and day are not zero-padded.
		String month = String.valueOf(cd.get(Calendar.MONTH) + 1);// 获取月份
		String day = String.valueOf(cd.get(Calendar.DAY_OF_MONTH));// 获取日期
		// DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday, which the chain below maps to weekday
		// names.
		String week = String.valueOf(cd.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(week)) {
			week = "天";
		} else if ("2".equals(week)) {
			week = "一";
		} else if ("3".equals(week)) {
			week = "二";
		} else if ("4".equals(week)) {
			week = "三";
		} else if ("5".equals(week)) {
			week = "四";
		} else if ("6".equals(week)) {
			week = "五";
		} else if ("7".equals(week)) {
			week = "六";
		}

		return "今天是 " + year + "-" + month + "-" + day + " 星期" + week;
	}

	public static String getTime(String nowTime, String stopTime, int type) {
		
		// Logs is not shown here; only its log call is used.
		Logs.log(nowTime+"  == "+stopTime+" type="+type);
		String status = "正常";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long mills = 0;
		long mills2 = 0;
		Date date = new Date();
		long mills1 = date.getTime();
		try {
			mills = formatter.parse(nowTime).getTime();
			mills2 = formatter.parse(stopTime).getTime();
			// type 0 marks arrival, rated late when nowTime is after stopTime; type 1 marks
			// departure, rated early when before; every other case stays normal.
			if (mills > mills2){
				if (type == 0) {
					status = "迟到";
				}else {
					status = "正常";
				}
			}else if(mills < mills2){
				if (type == 1) {
					status = "早退";
				}else {
					status = "正常";
				}
			}else {
				status = "正常";
			}
			
			
			Logs.log(mills2+"  == "+formatter.format(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Both strings are parsed again here, so a failure in either gives the empty string even
		// though the status above may already be set.
		Date date1;
		Date date2;
		try {
			date1 = formatter.parse(stopTime);
			date2 = formatter.parse(nowTime);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date1);
			int stopHour = calendar.get(Calendar.HOUR_OF_DAY);
			// time, time2, time3, minutes and seconds only feed the log lines; the returned text
			// uses mills and mills2 alone.
			long time = stopHour * 60 * 60
					+ calendar.get(Calendar.MINUTE) * 60
					+ calendar.get(Calendar.SECOND);
			calendar.setTime(date2);
			int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
			long time2 = nowHour * 60 * 60
					+ calendar.get(Calendar.MINUTE) * 60
					+ (calendar.get(Calendar.SECOND)) / 60;

			calendar.setTime(date);
			long time3 = calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60
					+ calendar.get(Calendar.MINUTE) * 60
					+ (calendar.get(Calendar.SECOND)) / 60;

			long minutes = (time - time3) / 60 / 60;
			long seconds = (mills2 - mills1);
			Logs.log("还有" + minutes + "小时" + seconds / 1000 / 60 % 60 + "分"
					+ seconds / 1000 % 60 + "秒");
			Logs.log("nowMinites=" + time3 + " startminites=" + time2);
			// Hours, minutes and seconds all come from the millisecond gap. With nowTime
			// 09:10:30, stopTime 09:00:00 and type 0 this returns "迟到10分30秒".
			long sclse = (mills2 - mills);
			long mhour = Math.abs(sclse) / 1000 / 60 / 60;
			String staffH = Math.abs(mhour) == 0 ? "" : Math.abs(mhour) + "小时";
			String staffm = Math.abs(sclse) / 1000 / 60 % 60 == 0 ? ""
					: Math.abs(sclse) / 1000 / 60 % 60 + "分";
			String staffs = Math.abs(sclse) / 1000 % 60 + "秒";
			return status+staffH + staffm + staffs;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getWeekOfDate(long time) {
        String[] weekDaysName = { "星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // Shifts DAY_OF_WEEK from 1 to 7 into a 0 to 6 index whose 0 is Sunday.
        int intWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;

        if (intWeek < 0) {
            intWeek = 0;
        }

        return weekDaysName[intWeek];
    }

	public static String getWeekOfDate(String dateStr) {
		SimpleDateFormat fromatter = new SimpleDateFormat("yyyy-MM-dd");
        String[] weekDaysName = { "星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
        Calendar cal = Calendar.getInstance();
        try {
			// On a parse failure cal keeps the current time, so today's weekday is returned.
			cal.setTime(fromatter.parse(dateStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}
        int intWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;

        if (intWeek < 0) {
            intWeek = 0;
        }

        return weekDaysName[intWeek];
    }
	/**
	 * 判断时间的所在年的第几周
	 * 
	 * @param dateTime
	 */
	public static int getWeekNumOfYear(Date dateTime) {

		Calendar dateCal = Calendar.getInstance();
		dateCal.setTime(dateTime);
		// Week numbering follows the default locale's first day of week and minimal days in the
		// first week.
		int deadlineWeek = dateCal.get(Calendar.WEEK_OF_YEAR);
		return deadlineWeek;
	}
	
	//获取日期部分
	public static String getDateStringByDate(Date dateTime) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dateTime);
	    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return sDateFormat.format(calendar.getTime());
	}
	
	//获取时分秒部分
		public static String getHMSStringByDate(Date dateTime) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dateTime);
		    SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss");
			return sDateFormat.format(calendar.getTime());
		}
	
	
	public static String getFirstAndLastOfWeek(String nowtime) throws ParseException {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d = sdf.parse(nowtime);
		cal.setTime(d);
		int d1 = 0;
		// Weeks run Monday to Sunday here: Sunday moves back six days, and Wednesday (4) moves by
		// 2 - 4 = -2 to Monday.
		if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
			d1 = -6;
		} else {
			d1 = 2 - cal.get(Calendar.DAY_OF_WEEK);
		}
		cal.add(Calendar.DAY_OF_WEEK, d1);

		Date firstStr = cal.getTime();
		String first = new SimpleDateFormat("yyyy-MM-dd").format(firstStr);
		cal.add(Calendar.DAY_OF_WEEK, 6);
		Date secondStr = cal.getTime();
		String last = new SimpleDateFormat("yyyy-MM-dd").format(secondStr);

		// The two dates are joined with a hyphen, the same character used inside each date.
		return first + "-" + last;
	}
	
	// 日期无法解析时按当天计算；一周从星期天开始
	public static String getFirstDayOfWeekByDate(String datestr) {
		
		Calendar cLastDayOfWeek = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			cLastDayOfWeek.setTime(sdf.parse(datestr));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int d1 = 0;
		if (cLastDayOfWeek.get(Calendar.DAY_OF_WEEK) == 1) {
			d1 = 0;
		} else {
			// Moves back to Sunday: Thursday (5) shifts by 1 - 5 = -4.
			d1 = 1 - cLastDayOfWeek.get(Calendar.DAY_OF_WEEK);
		}
		cLastDayOfWeek.add(Calendar.DAY_OF_WEEK, d1);
		return new SimpleDateFormat("yyyy-MM-dd")
				.format(cLastDayOfWeek.getTime());

	}

	// 日期无法解析时按当天计算；一周从星期天开始
	public static String getLastDayOfWeekByDate(String datestr) {
		
		Calendar cLastDayOfWeek = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			cLastDayOfWeek.setTime(sdf.parse(datestr));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int d1 = 0;
		if (cLastDayOfWeek.get(Calendar.DAY_OF_WEEK) == 1) {
			d1 = 0;
		} else {
			d1 = 1 - cLastDayOfWeek.get(Calendar.DAY_OF_WEEK);
		}
		cLastDayOfWeek.add(Calendar.DAY_OF_WEEK, d1);
		// Sunday plus six days gives the Saturday ending the same week.
		cLastDayOfWeek.add(Calendar.DAY_OF_WEEK, 6);
		return new SimpleDateFormat("yyyy-MM-dd")
				.format(cLastDayOfWeek.getTime());

	}

	public static String getDistDate(String currdate, int amount){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); 
		try {
			Calendar c = Calendar.getInstance();
			Date sdate = formatter.parse(currdate);
			c.setTime(sdate);
			// Adding to DAY_OF_MONTH rolls into other months and years, and a negative amount goes
			// back; failure returns today's date.
			c.add(Calendar.DAY_OF_MONTH, amount);
			return formatter.format(c.getTime());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formatter.format(new Date());
	}
	
	public static String getDistHourMin(String currTime, int amount) {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		try {
			// Only a clock time is parsed, so the date part is fixed and only HH:mm is formatted
			// back, which wraps past midnight: "23:50" plus 20 gives "00:10".
			Date sdate = formatter.parse(currTime);
			c.setTime(sdate);
			c.add(Calendar.MINUTE, amount);
			return formatter.format(c.getTime());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return (formatter.format(new Date()));
	}

	public static String getYearWeekFirstDay(int year, int yearWeek) {
		if (year < 1900 || year > 9999) {
			// Years outside 1900 to 9999 are rejected with a NullPointerException carrying the
			// message.
			throw new NullPointerException("年度必须大于等于1900年小于等于9999年");
		}

	
		
		Calendar calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);//设置一周的第一天是星期一
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);//设置日期为星期一
		// With weeks starting Monday and seven minimal days, week 1 is the first full
		// Monday-to-Sunday week of the year, so earlier days of January fall in the previous
		// year's last week.
		calendar.setMinimalDaysInFirstWeek(7);//第一周最少天数为7天
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.WEEK_OF_YEAR, yearWeek);	
		
		SimpleDateFormat fromatter = new SimpleDateFormat("yyyy-MM-dd");
		// Calendar fields are resolved only here, so the Monday, year and week set above combine
		// into that week's Monday.
		return fromatter.format(calendar.getTime());
	}

	public static long getCurrentTimeMills() {
		Calendar now = Calendar.getInstance();
		return now.getTimeInMillis();
	}

	/**
	 * 检查日期是否为周末，包括周六和周日
	 * 
	 * @param dateStr
	 */
	public static boolean isWeekend(String dateStr) {
		SimpleDateFormat fromatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(fromatter.parse(dateStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// Index 0 is Sunday and 6 is Saturday; unparseable text leaves today's date in cal.
		int intWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (intWeek < 0)
			intWeek = 0;
		return (0 == intWeek || 6 == intWeek);
	}

	/**
	 * 对时间进行格式化 days[0] /hours[1] /minutes[2] /seconds[3]
	 */
	public static long[] formatTime(long time) {
		long each_day = 1000 * 60 * 60 * 24;// 每天毫秒数

		long each_hour = 1000 * 60 * 60;// 每小时毫秒数

		long each_minutes = 1000 * 60;// 每分钟毫秒数

		long each_second = 1000;// 每秒毫秒数

		long days = time / (each_day);// 共有多少天

		long hours = (time - days * (each_day)) / (each_hour);// 共有多少小时

		long minutes = (time - days * (each_day) - hours * (each_hour))
				/ (each_minutes);// 共有多少分钟
		// Seconds are the remainder within the current minute; 90,061,000 ms gives {1, 1, 1, 1}.
		long seconds = (time - days * (each_day) - hours * (each_hour))
				% (each_minutes) / each_second;// 共有多少秒      
		long[] timeArr = { days, hours, minutes, seconds };

		return timeArr;
	}

	/**
	 * 小数，保持两位小数辅助方法 getTimeLongHour
	 * 
	 * @param time
	 */
	public static double getTimeLongHour(long time) {

		double result;
		// 5,400,000 ms gives 1.5.
		result = time / 1000.0 / 60 / 60;
		BigDecimal b = new BigDecimal(result);
		// BigDecimal rounds half-up to two places, so 1,000,000 ms (0.2777 hours) gives 0.28.
		result = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();// decimals
		return result;
	}
	
	/**
	 * 计算两个日期相差天数
	 * @param currentdate
	 * @param alluedate
	 */
	public static int differentDaysByMillisecond(Date currentdate, Date alluedate) {
		int differentDays = 0;
		long diff = alluedate.getTime() - currentdate.getTime();
		// Whole 24-hour spans with truncation toward zero, so 36 hours later gives 1 and 36 hours
		// earlier gives -1, whatever calendar days are crossed.
		differentDays = (int) (diff/(1000*60*60*24));
		return differentDays;

	}
}
