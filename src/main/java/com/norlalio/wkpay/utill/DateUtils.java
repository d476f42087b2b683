/*
 * Formats the current time and parses date strings for display and comparison. Every string input
 * goes through parse, which keeps the first ten characters and tries strict yyyy-MM-dd. If that
 * fails, parse retries with the current year in front, so an MM-dd string becomes that day of this
 * year. When parsing fails, each method has its own fallback: the input itself, the current time,
 * 0, or "equal". Formatting uses Locale.CHINA with a new SimpleDateFormat on each call.
 */
package com.norlalio.wkpay.utill;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具, 日期字符串统一为 yyyy-MM-dd (服务器也会给 MM-dd, 按今年处理)
 */
public class DateUtils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, since that field runs from 1 for Sunday to 7 for
     * Saturday.
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 今天 yyyy-MM-dd
     */
    public static String getDate() {
        return getDate("yyyy-MM-dd");
    }

    /**
     * 当前时间按 pattern 格式化
     */
    public static String getDate(String pattern) {
        // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe, between callers.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 当前时间 yyyyMMddHHmmss (用于文件名)
     */
    public static String getDateTime() {
        return getDate("yyyyMMddHHmmss");
    }

    /**
     * 当前年月 yyyy-MM
     */
    public static String getDateYear_Month() {
        return getDate("yyyy-MM");
    }

    /**
     * 日期字符串的年月 yyyy-MM
     */
    public static String getDateYear_Month(String date) {
        Date d = parse(date);
        if (d == null) {
            // Unparseable input is returned unchanged rather than as null.
            return date;
        }
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(d);
    }

    /**
     * 日期字符串的月日 MM-dd
     */
    public static String getDateMonth_day(String date) {
        Date d = parse(date);
        if (d == null) {
            return date;
        }
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(d);
    }

    /**
     * 日期字符串的显示形式: 星期几
     */
    public static String getDateStr(String date) {
        return getWeekOfDate1(date);
    }

    /**
     * 月份标题: 本月 / M月 (参数为 yyyy-MM 或 yyyy-MM-dd)
     */
    public static String getMothStr(String month) {
        if (month == null) {
            return "";
        }
        // Example: with month 7 and the current year, the result is "7月", or 本月 if it is July now;
        // with any other year Y, the result is "Y年7月".
        String[] parts = month.trim().split("-");
        if (parts.length < 2) {
            // Input without a dash is returned as it came.
            return month;
        }
        try {
            int year = Integer.parseInt(parts[0]);
            int mon = Integer.parseInt(parts[1]);
            Calendar now = Calendar.getInstance();
            if (year == now.get(Calendar.YEAR) && mon == now.get(Calendar.MONTH) + 1) {
                return "本月";
            }
            if (year == now.get(Calendar.YEAR)) {
                return mon + "月";
            }
            return year + "年" + mon + "月";
        } catch (NumberFormatException e) {
            return month;
        }
    }

    /**
     * 格式化为 yyyy-MM-dd, 与 getStringToDate1 对应
     */
    public static String formateDate1(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 解析 yyyy-MM-dd (或 MM-dd), 解析失败返回今天
     */
    public static Date getStringToDate1(String day) {
        Date d = parse(day);
        // On failure this gives the current moment, time of day included, not midnight.
        return d == null ? new Date() : d;
    }

    /**
     * 星期几
     */
    public static String getWeekOfDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return WEEK_DAYS[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * yyyy-MM-dd 的星期几
     */
    public static String getWeekOfDate1(String ymd) {
        Date d = parse(ymd);
        if (d == null) {
            return ymd == null ? "" : ymd;
        }
        return getWeekOfDate(d);
    }

    /**
     * 日期字符串对应的毫秒数, 用于排序; 解析失败返回 0
     */
    public static long getDateMins(String day) {
        Date d = parse(day);
        // Returning 0 sorts unparseable strings before every real date.
        return d == null ? 0 : d.getTime();
    }

    /**
     * 比较两个 yyyy-MM-dd: d1 晚于 d2 返回 1, 早于返回 -1, 相同返回 0
     */
    public static int compare_date(String d1, String d2) {
        Date date1 = parse(d1);
        Date date2 = parse(d2);
        if (date1 == null || date2 == null) {
            // If either side cannot be parsed, the two are reported as equal.
            return 0;
        }
        if (date1.getTime() > date2.getTime()) {
            return 1;
        } else if (date1.getTime() < date2.getTime()) {
            return -1;
        }
        return 0;
    }

    /**
     * 解析 yyyy-MM-dd[ HH:mm:ss] 或 MM-dd(今年)
     */
    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        String s = date.trim();
        // Drops a trailing time part such as " HH:mm:ss", so only the date is parsed.
        if (s.length() > 10) {
            s = s.substring(0, 10);
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // over into the next year.
            format.setLenient(false);
            return format.parse(s);
        } catch (ParseException e) {
            // 不是 yyyy-MM-dd
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            format.setLenient(false);
            // The second attempt puts the current year in front, so an MM-dd string parses as that
            // day of this year; if this also fails, the result is null.
            return format.parse(Calendar.getInstance().get(Calendar.YEAR) + "-" + s);
        } catch (ParseException e) {
            return null;
        }
    }
}
