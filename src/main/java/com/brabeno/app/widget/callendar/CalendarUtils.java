/*
 * Wraps one shared Calendar that starts at the current moment, so a calendar widget can move it by
 * day, week, month or year and read its fields or formatted "yyyy-MM-dd" strings. The navigation
 * methods and getPreMonth change that calendar, and every later getter sees the change, so the
 * order of calls decides what each getter returns. The static helpers keep no state: each parses
 * or builds its own Calendar to count months, weeks or days between dates, list dates in a range,
 * or find month bounds. Most parse failures are printed and give a fallback value instead of an
 * exception.
 */
package com.brabeno.app.widget.callendar;

import com.brabeno.app.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Calendar控件具体工具类
 */
public class CalendarUtils {
	/**
	 * Shared, mutable position of the widget; the instance methods read or move this one object.
	 */
	private Calendar calendar = Calendar.getInstance();

	/**
	 * @return 返回Calendar对象
	 */
	public Calendar getCalendar() {
		return this.calendar;
	}

	public void CalendarUtils() {
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
	}

	/**
	 * @return 返回当前的年份
	 */
	public int getCurrentYear() {
		return calendar.get(Calendar.YEAR);
	}

	/**
	 * 
	 * @return 返回当前的月份
	 */
	public int getCurrentMonth() {
		return calendar.get(Calendar.MONTH) + 1;
	}

	/**
	 * 
	 * @return 返回当前的日期，对应当前月份的第几天
	 */
	public int getCurrentDate() {
		return calendar.get(Calendar.DATE);
	}

	/**
	 * 
	 * @return 返回当前月份所拥有的最大天数
	 */
	public int getCurrentMaxNumOfMonth() {
		// Depends on the calendar's current month and year, e.g. February 2024 gives 29.
		return calendar.getActualMaximum(calendar.DAY_OF_MONTH);
	}

	/**
	 * 设置当前月份为第一个月
	 */
	public void setFirstMonth() {
		// Keeps the year and day; January has 31 days, so any current day stays valid.
		calendar.set(calendar.MONTH, 0);
	}

	/**
	 * 获取当前周第一天
	 */
	public String getFirstDayOfWeek(){
		// Maps Calendar's 1 (Sunday) to 7 (Saturday) onto 0 to 6.
		int dayOfWeek = this.calendar.get(Calendar.DAY_OF_WEEK) -1;
		// The week runs Monday to Sunday, from this calendar's date.
		int offset = dayOfWeek == 0 ? -6 : 1 - dayOfWeek;
		// Works on a clone so the shared calendar keeps its date.
		Calendar date = (Calendar) this.calendar.clone();
		date.add(Calendar.DATE, offset);
		Date time = date.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(time);
	}

	/**
	 * 
	 * @return 返回当前的日期对应月份的第一天的星期数
	 */
	@SuppressWarnings("static-access")
	public int getCurrentFirstWeekdayOfMoth() {
		int week;
		int dayCount = getCurrentDate();

		// Moves to day 1 for a moment to read the weekday, then puts the saved day back, so the
		// calendar's date is the same afterwards.
		calendar.set(calendar.DATE, 1);
		// 0 means Sunday and 6 means Saturday, e.g. a month starting on a Tuesday gives 2.
		week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		calendar.set(calendar.DATE, dayCount);
		return week;
	}

	/**
	 * 将Calendar对象的月份增加一个月
	 */
	public void nextMonth() {
		calendar.add(Calendar.MONTH, 1);
	}

	/**
	 * 
	 * @return 返回当前的月份数
	 */
	public int getNextMonth() {
		// Reads the month without moving it; call nextMonth first to get the following month.
		return calendar.get(Calendar.MONTH) + 1;
	}

	/**
	 * 返回前一个月的月份
	 */
	public int getPreMonth() {
		// Moves the shared calendar back one month, so every later getter sees the earlier month.
		preMonth();
		return calendar.get(Calendar.MONTH) + 1;
	}

	/**
	 * 将Calendar对象的月份减小一个月
	 */
	public void preMonth() {
		calendar.add(Calendar.MONTH, -1);
	}

	/**
	 * 增加一年
	 */
	public void nextYear() {
		calendar.add(Calendar.YEAR, 1);
	}

	/**
	 * 减小一年
	 */
	public void preYear() {
		calendar.add(Calendar.YEAR, -1);
	}

	/**
	 * 将Calendar对象的日期加一
	 */
	public void nextDay() {
		calendar.add(Calendar.DATE, 1);
	}

	/**
	 * 将Calendar对象的日期减小一天
	 */
	public void preDay() {
		calendar.add(Calendar.DATE, -1);
	}
	
	/**
	 * 将Calendar对象的日期减小六天
	 */
	public void preWeek() {
		// Undoes mondayToSunday, which moves forward six days.
		calendar.add(Calendar.DATE, -6);
	}
	/**
	 * 将Calendar对象的日期加一周
	 */
	public void nextWeek() {
		calendar.add(Calendar.DATE, 7);
	}

	/**
	 * 将Calendar对象的日期从周一到周日
	 */
	public void mondayToSunday() {
		calendar.add(Calendar.DATE, 6);
	}

	/**
	 * 
	 * @return 获取当前的时间 yyyy-MM-dd 星期X
	 */
	public String getCurrentTime() {
		String time = "";
		String year = String.valueOf(calendar.get(Calendar.YEAR));
		String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		String day = String.valueOf(calendar.get(Calendar.DATE));
		String dayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));

		time += year;
		// Pads to two digits, e.g. March becomes "-03".
		if (calendar.get(Calendar.MONTH) + 1 < 10) {
			time += "-" + "0" + (calendar.get(Calendar.MONTH) + 1);
		} else {
			time += "-" + (calendar.get(Calendar.MONTH) + 1);
		}
		if (calendar.get(Calendar.DATE) < 10) {
			time += "-" + "0" + calendar.get(Calendar.DATE);
		} else {
			time += "-" + calendar.get(Calendar.DATE);
		}

		// Calendar numbers Sunday as 1, so "1" maps to the Sunday character and "2" to "7" map to
		// Monday through Saturday.
		if ("1".equals(dayOfWeek)) {
			dayOfWeek = "天";
		} else if ("2".equals(dayOfWeek)) {
			dayOfWeek = "一";
		} else if ("3".equals(dayOfWeek)) {
			dayOfWeek = "二";
		} else if ("4".equals(dayOfWeek)) {
			dayOfWeek = "三";
		} else if ("5".equals(dayOfWeek)) {
			dayOfWeek = "四";
		} else if ("6".equals(dayOfWeek)) {
			dayOfWeek = "五";
		} else if ("7".equals(dayOfWeek)) {
			dayOfWeek = "六";
		}

		time += " 星期" + dayOfWeek;
		return time;
	}
	
	/**
	 * 
	 * @return 获取当前的时间 yyyy-MM-dd
	 */
	public String getCurrentDate2() {
		String time = "";
		String year = String.valueOf(calendar.get(Calendar.YEAR));
		String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		String day = String.valueOf(calendar.get(Calendar.DATE));

		time += year;
		if (calendar.get(Calendar.MONTH) + 1 < 10) {
			time += "-" + "0" + (calendar.get(Calendar.MONTH) + 1);
		} else {
			time += "-" + (calendar.get(Calendar.MONTH) + 1);
		}
		if (calendar.get(Calendar.DATE) < 10) {
			time += "-" + "0" + calendar.get(Calendar.DATE);
		} else {
			time += "-" + calendar.get(Calendar.DATE);
		}
		return time;
	}

	/**
	 * 
	 * @return 获取当前的时间 yyyy-MM-dd
	 */
	public String getForseCurrentDate() {
		// Gives the same result as getCurrentDate2.
		String time = "";
		String year = String.valueOf(calendar.get(Calendar.YEAR));
		String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		String day = String.valueOf(calendar.get(Calendar.DATE));

		time += year;
		if (calendar.get(Calendar.MONTH) + 1 < 10) {
			time += "-" + "0" + (calendar.get(Calendar.MONTH) + 1);
		} else {
			time += "-" + (calendar.get(Calendar.MONTH) + 1);
		}
		if (calendar.get(Calendar.DATE) < 10) {
			time += "-" + "0" + calendar.get(Calendar.DATE);
		} else {
			time += "-" + calendar.get(Calendar.DATE);
		}
		return time;
	}

	/**
	 * 
	 * @return 返回当前月的月初 yyyy-MM-dd
	 */
	public String getStartMonthFirstDay() {
		String time = "";
		String year = String.valueOf(calendar.get(Calendar.YEAR));
		String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);

		time += year;
		if (calendar.get(Calendar.MONTH) + 1 < 10) {
			time += "-" + "0" + (calendar.get(Calendar.MONTH) + 1);
		} else {
			time += "-" + (calendar.get(Calendar.MONTH) + 1);
		}
		// The day is always fixed to 01; the shared calendar is not moved.
		time += "-01";
		return time;
	}
	
	/**
	 * 获取当前月的月末时间yyyy-MM-dd
	 * @return
	 */
	public String getLastDayOfMonth(){
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    // Reads a fresh calendar set to the current system time, not the shared calendar, so
	    // navigation has no effect on this result.
	    Calendar calendar = Calendar.getInstance();
	    calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));// 把日期设置为当月最后一天
	    return sdf.format(calendar.getTime());
	}
	
	

	/**
	 * 
	 * @return 返回翻页月份的月初 yyyy-MM-dd
	 */
	public String getEndMonthFirstDay() {
		String time = "";
		// A clone is moved so the shared calendar stays on its month; e.g. 2023-12-15 gives
		// "2024-01-01".
		Calendar next = (Calendar) calendar.clone();
		next.set(Calendar.DATE, 1);
		next.add(Calendar.MONTH, 1);
		String year = String.valueOf(next.get(Calendar.YEAR));
		String month = String.valueOf(next.get(Calendar.MONTH) + 1);

		time += year;
		if (next.get(Calendar.MONTH) + 1 < 10) {
			time += "-" + "0" + (next.get(Calendar.MONTH) + 1);
		} else {
			time += "-" + (next.get(Calendar.MONTH) + 1);
		}
		time += "-01";
		return time;
	}

	/**
	 * 
	 * @return 获取当前时间 yyyy-MM-dd HH:mm
	 */
	public String getCurrentNormalTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Uses the current system time, not the shared calendar.
		return sdf.format(new Date());
	}

	public void setCurrentDate(String currentDate) {
		if (calendar != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// If the text does not parse, the trace is printed and the calendar keeps its
				// previous date.
				calendar.setTime(sdf.parse(currentDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	public long getCurrentTimeMillions() {
		return calendar.getTimeInMillis();
	}

	public static Calendar getCalendarByString(String currentDate) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// On a parse failure the returned calendar stays at the current time.
			cal.setTime(sdf.parse(currentDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return cal;
	}

	public static int getCalendarMonthByString(String currentDate) {
		Calendar cal = Calendar.getInstance();
		int month = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			cal.setTime(sdf.parse(currentDate));
			// Zero-based: January gives 0, which is also what a parse failure returns.
			month = cal.get(Calendar.MONTH);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return month;
	}

	public static int getMonthSpan(String beginMonth, String endMonth) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");

		int monthSpan = 0;
		try {
			Calendar beginCalendar = Calendar.getInstance();
			Calendar endCalendar = Calendar.getInstance();

			// Only the first seven characters ("yyyy-MM") count; a shorter string throws
			// StringIndexOutOfBoundsException, which the ParseException catch does not handle.
			beginCalendar.setTime(sdf.parse(beginMonth.substring(0, 7)));
			endCalendar.setTime(sdf.parse(endMonth.substring(0, 7)));

			monthSpan = endCalendar.get(Calendar.MONTH)
					- beginCalendar.get(Calendar.MONTH);
			// For example, 2023-11 to 2024-02 gives 1 - 10 = -9, then 12 * 1 - 9 = 3; the absolute
			// value makes argument order irrelevant.
			monthSpan = Math.abs(12
					* (endCalendar.get(Calendar.YEAR) - beginCalendar
							.get(Calendar.YEAR))
					+ monthSpan);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return monthSpan;
	}
	
	
	/**
	 * 获取两个时间之间间隔了多少个周
	 * @param beginTime yyyy-MM-dd 开始时间
	 * @param endTime yyyy-MM-dd 结束时间
	 * @return 间隔周数
	 */
	public static int getWeekSpan(String beginTime, String endTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		int weekSpan = 0;
		try {
			// Both dates are first replaced by what TimeUtils.getFirstDayOfWeekByDate returns for
			// them, so the gap is measured between those two dates.
			String firstDayOfBeginWeek = TimeUtils.getFirstDayOfWeekByDate(beginTime);
			String firstDayOfEndWeek = TimeUtils.getFirstDayOfWeekByDate(endTime);
			long timeSpan = 0;
			long beginWeek = sdf.parse(firstDayOfBeginWeek).getTime();
			long endWeek = sdf.parse(firstDayOfEndWeek).getTime();
			timeSpan = endWeek - beginWeek;
			// Whole weeks between the two are rounded up and one is added so both ends count: the
			// same week gives 1, and week starts 14 days apart give 3. A parse failure returns 0.
			weekSpan = (int) Math.ceil(timeSpan / (1000 * 24 * 60 * 60 * 7.0D)) + 1;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return weekSpan;
	}
	

	/**
	 * 获取两个时间之间间隔了多少天
	 * @param beginTime yyyy-MM-dd 开始时间
	 * @param endTime yyyy-MM-dd 结束时间
	 * @return 间隔天数
	 */
	public static int getDaySpan(String beginTime, String endTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		int daySpan = 0;
		try {
			long timeSpan = 0;
			long beginDate = sdf.parse(beginTime).getTime();
			long endDate = sdf.parse(endTime).getTime();
			timeSpan = endDate - beginDate;
			// Counts both ends, e.g. 2024-01-01 to 2024-01-03 gives 2 + 1 = 3, and the same day
			// gives 1; a reversed pair gives 2 - 3 = -1 for the same dates.
			daySpan = (int) Math.ceil(timeSpan / (1000 * 24 * 60 * 60 * 1.0D)) + 1;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return daySpan;
	}

	/**
	 * 获取两个时间段之间的所有时间集合
	 *
	 * @param begin 开始时间
	 * @param end   截止时间
	 * @return 所有时间包括开始结束时间
	 */
	public static List<Date> getAllDateBetweenDateStr(Date begin, Date end) {
		List<Date> result = new ArrayList<Date>();
		// 起始时间晚于截止时间时返回null
		if (begin.getTime() > end.getTime()) {
			// Callers must check for null here rather than an empty list.
			return null;
		}

		if (begin.getTime() == end.getTime()) {
			result.add(begin);
			return result;
		}

		result.add(begin);
		Calendar calBegin = Calendar.getInstance();
		calBegin.setTime(begin);
		calBegin.add(Calendar.DAY_OF_MONTH, 1);
		// Adds each day after begin that is strictly before end, then end itself. E.g. begin Jan 1
		// 00:00 and end Jan 2 12:00 give Jan 1 00:00, Jan 2 00:00 and Jan 2 12:00.
		while (end.after(calBegin.getTime())) {
			// 日期加1
			result.add(calBegin.getTime());
			calBegin.add(Calendar.DAY_OF_MONTH, 1);
		}
		result.add(end);
		return result;
	}
	
	/**
	 * 获取两个时间段之间的所有时间集合
	 * @param begin  开始时间
	 * @param end 截止时间
	 * @return
	 */
	public static List<String> getAllDateStringBetweenDateStr(Date begin, Date end) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		List<String> list = new ArrayList<String>();
		// 起始时间晚于截止时间时返回null
		if (begin.getTime() > end.getTime()) {
			return null;
		}
		if (begin.getTime() == end.getTime()) {
			list.add(sf.format(begin));
			return list;
		}
		list.add(sf.format(begin));
		Calendar calBegin = Calendar.getInstance();
		calBegin.setTime(begin);
		calBegin.add(Calendar.DAY_OF_MONTH, 1);
		// The same stepping as getAllDateBetweenDateStr; if end has a time of day, its date string
		// can appear twice, e.g. "2024-01-02" from both the stepped day and end.
		while (end.after(calBegin.getTime())) {
			// 日期加1
			list.add(sf.format(calBegin.getTime()));
			calBegin.add(Calendar.DAY_OF_MONTH, 1);
		}
		list.add(sf.format(end));
		return list;
	}

	/**
	 * 根据日期获取该日期所在月份的第一天
	 * @param date
	 * @return
	 */
	public static String getFirstDayOfMonthByDate(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date preMonTh = null;
		Calendar calendar = Calendar.getInstance();
		try {
			preMonTh = format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		calendar.setTime(preMonTh);
		calendar.add(Calendar.MONTH, 0);
		// Keeps year and month and sets day 1, e.g. "2024-02-10" gives "2024-02-01".
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		return format.format(calendar.getTime());
	}

	/**
	 * 根据日期获取该日期所在月份的最后一天
	 * @param date
	 * @return
	 */
	public static String getLastDayOfMonthByDate(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date preMonTh = null;
		Calendar calendar = Calendar.getInstance();
		try {
			preMonTh = format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		calendar.setTime(preMonTh);
		calendar.add(Calendar.MONTH, 0);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.MONTH, 1);
		// Day 0 rolls back to the last day of the previous month, e.g. 2024-02-10 becomes
		// 2024-03-01 and then 2024-02-29.
		calendar.set(Calendar.DAY_OF_MONTH, 0);
		return format.format(calendar.getTime());
	}

	/**
	 * 获取某一天相隔dist天的日期 yyyy-MM-dd
	 */
	public static String getDistDate(Date date, int dist) {
		SimpleDateFormat matter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			// A negative dist moves back, e.g. -1 gives the day before.
			c.add(Calendar.DAY_OF_MONTH, dist);
			return matter.format(c.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception during the shift gives today's date instead.
		return matter.format(new Date());
	}
}
