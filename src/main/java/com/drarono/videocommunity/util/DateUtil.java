/*
 * Static helpers that turn date strings and the current time into fixed formats and relative
 * descriptions. Most parse with a SimpleDateFormat built per call in the default locale and time
 * zone. On a parse failure they print the stack trace and return null, 0, "" or false. The display
 * helpers compare a parsed time with System.currentTimeMillis: getListviewHeaderDate goes through
 * getPostTimeShow and parseInterval, while getSimpleDate uses the midnights from getToday and
 * getYesterday. No state is shared between calls.
 */
package com.drarono.videocommunity.util;

import android.text.TextUtils;

import com.drarono.videocommunity.tool.ToolBox;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	// 转换时间，去掉中间的T 
	public static String String2Date(String date){
		// Keeps the text before "T" and the time after it, up to any "." fraction, so
		// "yyyy-MM-ddThh:mm:ss.fff" becomes "yyyy-MM-dd hh:mm:ss". Input without "T" is returned
		// unchanged.
		if(date.indexOf("T")!=-1){
			String datePart=date.substring(0, date.indexOf("T"));
			// without fractional seconds the time runs to the end
			int end = date.indexOf(".") != -1 ? date.indexOf(".") : date.length();
			String timePart=date.substring(date.indexOf("T")+1, end);
			date=datePart+" "+timePart;
		}
		return date;
	}
	/**
	 * 按指定格式将字符串转为时间
	 * @param strDate
	 * @param format
	 * @return
	 */
	public static Date getDateByFormat(String strDate, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date date = null;
		try {
			date = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}


	/**
	 * 获取今天星期
	 *
	 * @return 返回0-6对应周日-周六
	 */
	public static int getWeek() {
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); subtracting 1 gives 0 to 6.
		return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
	}


	/**
	 * 获取当前日期
	 *
	 * @return yyyy-MM-dd HH:mm:ss格式的日期字符串
	 */
	public static String getDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date currentTime = new java.util.Date();
		return sdf.format(currentTime);
	}
	
	public static String getOnlyDate(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Date currentTime = new java.util.Date();
		return sdf.format(currentTime);
	}


	/**
	 * 获取指定日期时间的long值
	 *
	 * @param sdate yyyy-MM-dd格式的字符串
	 * @return 时间的long值
	 */
	public static long getDate(String sdate) {
		// A failed parse returns 0, the same value as the epoch.
		long time = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = sdf.parse(sdate);
			time = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Parses a full "yyyy-MM-dd HH:mm:ss" timestamp to milliseconds, or returns 0 on failure.
	 */
	public static long getDateTime(String sdate) {
		long time = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = sdf.parse(sdate);
			time = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 获取指定日期与当前时间相差的天数，早于昨天时返回-1
	 *
	 * @param time yyyy-MM-dd格式的字符串
	 * @return 两个时间的时间差
	 */
	public static long getDifferenceDate(String time) {
		// The date parses to local midnight. At 18:00, a date two days ahead gives diff 30h, so
		// day is 1 plus 2, which is 3. Today's date gives diff -18h, so day is 0 plus 1, which is
		// 1. A diff of exactly 0, or a day or more past, gives -1.
		Date endTimeDate = getFormateDate(time);
		long diff = endTimeDate.getTime() - System.currentTimeMillis();

		long day = (diff / 1000 / 60 / 60 / 24);

		if (diff > 0) {
			day += 2;
		} else if (-getDayTime() < diff && diff < 0) { // 说明是昨天
			day += 1;
		} else {
			day = -1;
		}

		return day;
	}


	/**
	 * 将yyyy/M/d格式的字符串转为yyyy-MM-dd格式,且月份日期要有两位
	 *
	 * @param date yyyy/M/d格式的字符串
	 * @return yyyy-MM-dd格式的字符串
	 */
	public static String getFormatDate(String date) {
		// "Y/3/7" becomes "Y-03-07". Null, empty or fewer than three parts are returned as is, and
		// a non-numeric month or day throws NumberFormatException.
		if (date != null && !date.equals("")) {
			String[] dateArr = date.split("/");
			if (dateArr != null && dateArr.length > 2) {
				String year = dateArr[0]; // 不做处理
				String month = dateArr[1];
				String day = dateArr[2];
				int iMonth = Integer.parseInt(month);
				int iDay = Integer.parseInt(day);
				if (iMonth < 10) {
					month = "0" + month;
				}
				if (iDay < 10) {
					day = "0" + day;
				}

				return year + "-" + month + "-" + day;
			}
		}
		return date;
	}

	/**
	 * 获取指定日期月份的字符串,月份是从0开始计算的
	 *
	 * @return
	 */
	public static String getMonth() {
		//返回当前时间
		Calendar calendar = Calendar.getInstance();
		// Zero-based, so January gives "0".
		return calendar.get(Calendar.MONTH) + "";
	}

	/**
	 * 获取当前月（从1开始）
	 *
	 * @return
	 */
	public static int getCurrentMonth() {
		Calendar calendar = Calendar.getInstance();
		return (calendar.get(Calendar.MONTH) + 1);
	}

	/**
	 * 获取当前年
	 *
	 * @return
	 */
	public static int getCurrentYear() {
		Calendar calendar = Calendar.getInstance();
		return (calendar.get(Calendar.YEAR));
	}




	/**
	 * 获取申请的月份
	 *
	 * @return
	 */
	public static String getApplyMonth(){
		//返回当前时间
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		// Month 3 gives the year followed by "03", and month 11 gives the year followed by "11".
		if(month<10){
			return year+"0"+month;
		}else{
			return year + "" + month;
		}
		
	}

	/**
	 * 获取月份的号
	 *
	 * @return
	 */
	public static String getMonthDate(String date) {
		String str = "";
		// "Y-05-20" gives "05月20日"; fewer than three dash-separated parts give "".
		if (!ToolBox.isEmpty(date)) {
			String[] arr = date.split("-");
			if (arr.length > 2) {
				str = arr[1] + "月" + arr[2] + "日";
			}
		}
		return str;
	}

	/**
	 * 将字符串转为时间(yyyy-MM-dd)
	 * @param sdate
	 * @return
	 */
	public static Date getFormateDate(String sdate) {
		// Returns null on failure, and getDifferenceDate dereferences the result.
		Date date = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			date = sdf.parse(sdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 获取一天的时间
	 *
	 * @return
	 */
	public static long getDayTime() {
		// 86,400,000 ms, which fits in int arithmetic.
		return 24 * 60 * 60 * 1000;
	}


	/**
	 * 判断当前时间是否位于本月26日12点之前
	 *
	 * @return
	 */
	public static boolean isCurrentTimeBeforeConfigedUpdateTime(){
		Calendar current = Calendar.getInstance();
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY,12);
		calendar.set(Calendar.MINUTE,0);
		calendar.set(Calendar.SECOND,0);
		// The 26th of the current month at 12:00:00; milliseconds keep their value from
		// getInstance.
		calendar.set(Calendar.DAY_OF_MONTH, 26);
		
		if(current.before(calendar)){
			return true;
		}
		return false;
		
	}

	/**
	 * 判断是否是3天之前的帖子
	 *
	 * @param datetime
	 * @return
	 */
	public static boolean isOverThreeDays(String datetime) {
		try {
			String postdate = "";
			boolean flag = false;

			postdate = datetime.trim();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long now = System.currentTimeMillis();
			long lastDate = sdf.parse(postdate).getTime();
			// 259,200,000 ms is 3 × 24 × 60 × 60 × 1000, so exactly three days counts as over.
			if ((now - lastDate) >= 259200000) {
				flag = true;
			}
			return flag;
		} catch (ParseException e) {
			e.printStackTrace();

		}
		return false;
	}

	/**
	 * 解析日期
	 *
	 * @param datetime
	 * @return
	 */
	public static String getSimpleDate(String datetime) {
		String datetimefromat = "";
		String postdate = "";
		try {
			postdate = datetime.trim();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long postdatetime = sdf.parse(postdate).getTime();
			long now = System.currentTimeMillis();
			long time = now - postdatetime;
			Date date = new Date();
			long today = getToday(date);
			long yesterday = getYesterday(date);

			// Posts under a minute old, including future ones, return "". Under an hour gives
			// minutes. Otherwise the post is labelled today or yesterday by midnight, or shown as
			// its date part alone.
			if ((time / 1000) >= 60) {
				if (((time / 1000) / 60) < 60) {
					datetimefromat = ((time / 1000) / 60) + "分钟前";
				} else {
					if (postdatetime > today) {
						// Drops the seconds: a string ending "09:30:15" gives "09:30". A post
						// exactly at midnight fails both strict checks and shows its date.
						datetimefromat = "今日 " + postdate.substring(postdate.length() - 8, postdate.length() - 3);
					} else if (postdatetime > yesterday && postdatetime < today) {
						datetimefromat = "昨日 " + postdate.substring(postdate.length() - 8, postdate.length() - 3);
					} else {
						postdate = postdate.substring(0, postdate.length() - 3);
						datetimefromat = postdate.split(" ")[0];
					}
				}
			}

		} catch (ParseException e) {
			e.printStackTrace();
			datetimefromat = "";
		}
		return datetimefromat;
	}

	public static String getListviewHeaderDate(String datetime){
		if(TextUtils.isEmpty(datetime)){
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;
		try {
			date = sdf.parse(datetime.trim());
			return getPostTimeShow(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 解析日期字符串,将原来的"2012-03-24T15:57:59"格式转为 Date类型的时间
	 *
	 * @param date 原来的"2012-03-24T15:57:59"格式字符串
	 * @return 时间的Date类型的值
	 */
	public static Date parseDate(String date) {
		if (!TextUtils.isEmpty(date) && date.length() >= 12) {
			// Removes the character at index 10, the "T". Parsing stops once "yyyy-MM-ddHH:mm" is
			// matched, so trailing seconds are ignored. Strings shorter than 12 characters give
			// null.
			String fmtDate = date.substring(0, 10) + date.substring(11, date.length());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm");
			Date date1 = null;
			try {
				date1 = sdf.parse(fmtDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return date1;
		} else {
			return null;
		}
	}

	/**
	 * 获取时间描述
	 *
	 * @param date
	 * @return
	 */
	public static String getPostTimeShow(Date date) {
		if (date == null) {
			return "";
		}
		return parseInterval(date);
	}

	private static String parseInterval(Date date) {
		String comment = "";
		Date today = new Date();
		long interval = today.getTime() - date.getTime();
		// Negative intervals, meaning future dates, also fall into the "刚刚" band.
		if (interval < 60 * 1000) {
			comment = "刚刚";
		} else if (interval < 60 * 60 * 1000) {
			comment = (interval / 1000 / 60) + "分钟前";
		}// 24小时以内，以小时显示
		 else if (interval < 24 * 60 * 60 * 1000) {
			comment = (interval / 1000 / 60 / 60) + "小时前";
		}// 大于1天
		 else {
			// Date.getYear counts from 1900 on both sides, so comparing them tells whether the
			// post is from an earlier calendar year.
			if (today.getYear() > date.getYear()) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				comment = sdf.format(date);
			} else {
				SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
				comment = sdf.format(date);
			}
		}
		return comment;
	}

	/**
	 * 当天0 点的long值
	 * @param today
	 * @return long
	 */
	private static long getToday(Date today) {
		Calendar current = Calendar.getInstance();
		// Ignores its argument and uses the current day. MILLISECOND is not reset, so the value
		// can sit up to 999 ms past midnight.
		current.set(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DATE), 0, 0, 0);
		return current.getTimeInMillis();
	}

	/**
	 * 昨天0 点的long值
	 * @param today
	 * @return long
	 */
	private static long getYesterday(Date today) {
		Calendar current = Calendar.getInstance();
		current.set(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DATE), 0, 0, 0);
		// Subtracts a fixed 24 hours from today's midnight rather than stepping back one calendar
		// day.
		return current.getTimeInMillis() - (24 * 60 * 60 * 1000);
	}
	/**
	 * 获取当前时间字符串，精确到秒
	 * @return
	 */
	public static String getDateTimeString() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		java.util.Date currentTime = new java.util.Date();
		return sdf.format(currentTime);
	}
	public static String getTimeString(long time) {
		// Formats epoch milliseconds as a date in the default time zone.
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(new Date(time));
	}
}
