package com.midato.flipclock.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date formatting and week arithmetic.
 * Units: the square times (publish/reply time) and the clock-in times (start/end/wake-up) are
 * seconds; bill, invitation, expiry and school-begin times are milliseconds, as their callers
 * pass them.
 */
public class DateUtils {

    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /*********************************** 动态（秒） ***********************************/

    /**
     * Year of a post, from its publish time in seconds.
     */
    public static int getYear(long seconds) {
        return calendar(seconds * 1000L).get(Calendar.YEAR);
    }

    /**
     * Day of a post as "MM-dd" (e.g. "03-07"), from its publish time in seconds.
     */
    public static String getDay(long seconds) {
        return format(seconds * 1000L, "MM-dd");
    }

    /**
     * Today as "MM-dd", the same shape as getDay.
     */
    public static String sys_data() {
        return format(System.currentTimeMillis(), "MM-dd");
    }

    /**
     * Describes a time relative to now. time * unit gives milliseconds (unit 1000 for seconds).
     * Under a minute is "刚刚", then "n分钟前", "n小时前", "n天前"; once the age reaches
     * limit seconds the date itself is shown, "MM-dd" this year and "yyyy-MM-dd" before. A time
     * in the future (clock skew) counts as "刚刚".
     */
    public static String getFriendlyTimeDesc(long time, long limit, long unit) {
        long millis = time * unit;
        long diff = (System.currentTimeMillis() - millis) / 1000;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= limit) {
            if (calendar(millis).get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                return format(millis, "MM-dd");
            }
            return format(millis, "yyyy-MM-dd");
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return diff / DAY + "天前";
    }

    /*********************************** 早起打卡（秒） ***********************************/

    /**
     * Wake-up time of a clock-in as "HH:mm".
     */
    public static String get_time(long seconds) {
        return format(seconds * 1000L, "HH:mm");
    }

    /**
     * The clock-in period a sign-up belongs to, named by the day it starts: "M月d日早起打卡".
     */
    public static String getClockPeriod(long seconds) {
        return format(seconds * 1000L, "M月d日") + "早起打卡";
    }

    /**
     * Start or end of the clock-in window as "HH:mm".
     */
    public static String getStartOrEndTime(long seconds) {
        return format(seconds * 1000L, "HH:mm");
    }

    /*********************************** 毫秒 ***********************************/

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String timeToDateAll(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * "yyyy年MM月dd日".
     */
    public static String timeToDateAllStr(long millis) {
        return format(millis, "yyyy年MM月dd日");
    }

    /**
     * "yyyy-MM-dd HH:mm", to the minute.
     */
    public static String timeToDateMm(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    public static String timeToDate(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String getCurrentDate(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    /**
     * "yyyy/MM/dd" to milliseconds at local midnight; text that does not parse gives 0.
     */
    public static long getStringToDate(String date) {
        try {
            return new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static long date_long(Date date) {
        return date.getTime();
    }

    public static int get_year(long millis) {
        return calendar(millis).get(Calendar.YEAR);
    }

    /**
     * 1 is January.
     */
    public static int get_month(long millis) {
        return calendar(millis).get(Calendar.MONTH) + 1;
    }

    public static int get_day(long millis) {
        return calendar(millis).get(Calendar.DAY_OF_MONTH);
    }

    /*********************************** 课程表周次 ***********************************/

    private static Calendar parseDay(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getStringToDate(date));
        return calendar;
    }

    /**
     * The Monday of the week holding date, both "yyyy/MM/dd": "2024/03/07" (a Thursday) gives
     * "2024/03/04", and a Sunday belongs to the week of the Monday before it.
     */
    public static String getFirstDayOfDate(String date) {
        Calendar calendar = parseDay(date);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Sunday is 1 and Monday 2, so Sunday goes back 6 days and Monday stays.
        int back = dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - Calendar.MONDAY;
        calendar.add(Calendar.DAY_OF_MONTH, -back);
        return format(calendar.getTimeInMillis(), "yyyy/MM/dd");
    }

    /**
     * Week number of today counted from the Monday begin, both "yyyy/MM/dd": the first seven days
     * are week 1, the next week 2. Days before begin give 0 or less, which callers show as a
     * holiday.
     */
    public static int getCurrentWeekCount(String begin, String today) {
        long days = daysBetween(parseDay(begin), parseDay(today));
        return (int) Math.floorDiv(days, 7L) + 1;
    }

    private static long daysBetween(Calendar from, Calendar to) {
        // The local dates are compared as UTC midnights, so a daylight-saving change between them
        // cannot shift the count by a day.
        return (utcDay(to) - utcDay(from)) / (DAY * 1000L);
    }

    private static long utcDay(Calendar local) {
        Calendar utc = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }

    /**
     * The seven dates ("MM/dd"), Monday to Sunday, of the week that is weekOffset weeks after the
     * begin Monday ("yyyy/MM/dd"); offset 0 is the first week.
     */
    public static List<String> getWeekDateOfMany(String begin, int weekOffset) {
        List<String> dates = new ArrayList<>();
        Calendar calendar = parseDay(begin);
        calendar.add(Calendar.DAY_OF_MONTH, weekOffset * 7);
        for (int i = 0; i < 7; i++) {
            dates.add(format(calendar.getTimeInMillis(), "MM/dd"));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }
}
