/*
 * Static helpers that convert between epoch milliseconds, Date objects and formatted strings, and
 * build Chinese display labels relative to the current time such as 今天, 昨天, weekdays or "N分钟前".
 * They also compute week, month, quarter and year boundary dates, format durations, and compare
 * date strings. Parsing mostly goes through getDateInString, which falls back to yyyy-MM-dd and
 * returns null on empty or unparsable input; the week, login and age helpers build on it. The
 * shared static formatters are used by many methods at once. Results follow the device's default
 * time zone, except the Beijing helpers, which set Asia/Shanghai.
 */
package com.ralnetra.mylib.utils;

import android.annotation.SuppressLint;
import android.text.format.Time;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间日期工具类
 */
@SuppressLint("SimpleDateFormat")
public class TimeUtil {

    /**
     * Throwing here blocks instantiation even through reflection; every member is static.
     */
    private TimeUtil() {
        throw new AssertionError();
    }

    /**
     * SimpleDateFormat is not thread safe; these instances are defined here for method reuse.
     */
    public static final SimpleDateFormat FORMAT_Y_M_D_H_M_S = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat FORMAT_Y_M_D = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat FORMAT_Y_M_D_H_M = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat FORMAT_Y = new SimpleDateFormat("yyyy");
    public static final SimpleDateFormat FORMAT_Y_M = new SimpleDateFormat("yyyy-MM");
    /**
     * Compact pattern with no separators, so 6 May 2020 formats as "20200506".
     */
    public static final SimpleDateFormat FORMAT_YMD = new SimpleDateFormat("yyyyMMdd");

    /**
     * Formats in the formatter's own time zone, which is the default zone for the shared
     * instances: 0 in a UTC+8 zone gives "1970-01-01 08:00:00".
     */
    public static String getTime(long timeInLong, SimpleDateFormat format) {
        return format.format(new Date(timeInLong));
    }

    public static String getTime(long timeInLong) {
        return TimeUtil.getTime(timeInLong, FORMAT_Y_M_D_H_M_S);
    }

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    public static String getCurrentTimeInString() {
        return TimeUtil.getTime(TimeUtil.getCurrentTimeInLong());
    }

    public static String getCurrentTimeInString(SimpleDateFormat format) {
        return TimeUtil.getTime(TimeUtil.getCurrentTimeInLong(), format);
    }

    /**
     * Returns null both for empty input (as StringUtil.isEmpty decides) and for parse failure,
     * after printing the stack trace. SimpleDateFormat.parse(String) may stop before the end of
     * the text, so "2020-05-06 12:30" with the default pattern yields midnight of 2020-05-06.
     */
    public static Date getDateInString(String dateStr, SimpleDateFormat format) {
        if (StringUtil.isEmpty(dateStr)) {
            return null;
        }
        Date date = null;
        try {
            if( null==format ){
                format = FORMAT_Y_M_D;
            }
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * A null format makes the two-argument overload use yyyy-MM-dd.
     */
    public static Date getDateInString(String dateStr) {
        return getDateInString(dateStr, null);
    }

    /**
     * Unparsable input gives null, while getWeekInt gives 1 in that case; Calendar only yields 1
     * to 7, so the default branch cannot be reached.
     */
    public static String getWeek(String dateStr) {
        Date date = getDateInString(dateStr);
        if (date == null) {
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        String result = "";
        int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
        switch (day_of_week) {
            case Calendar.SUNDAY:
                result = "周日";
                break;
            case Calendar.MONDAY:
                result = "周一";
                break;
            case Calendar.TUESDAY:
                result = "周二";
                break;
            case Calendar.WEDNESDAY:
                result = "周三";
                break;
            case Calendar.THURSDAY:
                result = "周四";
                break;
            case Calendar.FRIDAY:
                result = "周五";
                break;
            case Calendar.SATURDAY:
                result = "周六";
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    /**
     * Numbers the days Monday=1 through Sunday=7, whatever the locale's first day of week. The
     * week-boundary helpers depend on this numbering, and an unparsable date is treated as Monday.
     */
    public static int getWeekInt(String dateStr) {
        Date date = getDateInString(dateStr);
        if (date == null) {
            return 1;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int result = 0;
        int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
        switch (day_of_week) {
            case Calendar.SUNDAY:
                result = 7;
                break;
            case Calendar.MONDAY:
                result = 1;
                break;
            case Calendar.TUESDAY:
                result = 2;
                break;
            case Calendar.WEDNESDAY:
                result = 3;
                break;
            case Calendar.THURSDAY:
                result = 4;
                break;
            case Calendar.FRIDAY:
                result = 5;
                break;
            case Calendar.SATURDAY:
                result = 6;
                break;
            default:
                result = 1;
                break;
        }
        return result;
    }

    /**
     * The input is checked for emptiness before parsing because the substring taken below also
     * needs a non-null string.
     */
    public static String getDay(String dateStr) {

        if (StringUtil.isEmpty(dateStr)) {
            return null;
        }
        Date date = getDateInString(dateStr);
        if (date == null) {
            return null;
        }
        long timeInLong = date.getTime();

        // Counts whole 24-hour periods from the parsed date's midnight to now, truncated toward
        // zero. Both a date from earlier today and a time less than a day in the future give 0, so
        // both are labeled 今天.
        int count = (int) ((TimeUtil.getCurrentTimeInLong() - timeInLong) / 1000 / 60 / 60 / 24);

        // The default text is the part between the first '-' and the first space, or the end of
        // input without a space: "2020-05-06" gives "05-06".
        String result = dateStr.substring(dateStr.indexOf("-") + 1, (dateStr + " ").indexOf(" "));

        // Only 0, 1 and 2 are replaced; any other count, including a negative one, keeps the
        // "MM-dd"-style text cut from the input.
        switch (count) {
            case 0:
                result = "今天";
                break;
            case 1:
                result = "昨天";
                break;
            case 2:
                result = "前天";
                break;
        }
        return result;
    }

    /**
     * Parses with yyyy-MM-dd, so any time-of-day in the string is dropped.
     */
    public static long getLongTimeInString(String time) {
        return getLongTimeInString(time, null);
    }

    /**
     * Empty or unparsable input makes getDateInString return null, so getTime() throws
     * NullPointerException.
     */
    public static long getLongTimeInString(String time, SimpleDateFormat simpleDateFormat) {
        return getDateInString(time, simpleDateFormat).getTime();
    }

    public static String getWeekFirstDay() {
        return getWeekFirstDay(null);
    }

    /**
     * A null time means today, formatted so that getWeekInt can parse it.
     */
    public static String getWeekFirstDay(String time) {
        if (time == null) {
            time = getCurrentTimeInString(FORMAT_Y_M_D);
        }
        int week = getWeekInt(time);
        // Steps back to Monday in fixed 24-hour steps: "2020-05-06" is a Wednesday, so week=3 and
        // 2 days are subtracted, giving "2020-05-04". The largest offset, 6 days, fits in int
        // arithmetic.
        long weekFirstDayLong = getLongTimeInString(time) - (week - 1) * 60 * 60 * 24 * 1000;
        return getTime(weekFirstDayLong, FORMAT_Y_M_D);
    }

    public static String getWeekLastDay(String time) {
        if (time == null) {
            time = getCurrentTimeInString(FORMAT_Y_M_D);
        }
        int week = getWeekInt(time);
        // Steps forward to Sunday: for Wednesday "2020-05-06", 7-3=4 days are added, giving
        // "2020-05-10".
        long weekFirstDayLong = getLongTimeInString(time) + (7 - week) * 60 * 60 * 24 * 1000;
        return getTime(weekFirstDayLong, FORMAT_Y_M_D);
    }

    public static String getWeekLastDay() {
        return getWeekLastDay(null);
    }

    public static String getMonthFirstDay() {
        Calendar cal_1 = Calendar.getInstance();//获取当前日期
        // Adding zero months leaves the date unchanged, so the result always refers to the current
        // month.
        cal_1.add(Calendar.MONTH, 0);
        cal_1.set(Calendar.DAY_OF_MONTH, 1);//设置为1号,当前日期既为本月第一天
        String firstDay = FORMAT_Y_M_D.format(cal_1.getTime());
        return firstDay;
    }

    public static String getMonthLastDay() {
        Calendar cal_1 = Calendar.getInstance();//获取当前日期
        // getActualMaximum reflects the current month and year, so February 2024 yields 29 and
        // April yields 30.
        cal_1.set(Calendar.DAY_OF_MONTH, cal_1.getActualMaximum(Calendar.DAY_OF_MONTH));
        String lastDay = FORMAT_Y_M_D.format(cal_1.getTime());
        return lastDay;
    }

    public static String getQuarterFirstDay() {
        return getQuarterFirstDay(0);
    }

    /**
     * Passing 0 means the current month (1-12). Any other value outside 1-12 keeps the initial
     * season 1, and the year is always the current one: month 5 gives "<this year>-04-01".
     */
    public static String getQuarterFirstDay(int currentMonth) {
        if (currentMonth == 0) {
            currentMonth = getCurrentMonth();
        }
        String[] strs = {"01", "04", "07", "10"};
        int season = 1;
        if (currentMonth > 0 && currentMonth < 4) {
            season = 1;
        }

        if (currentMonth > 3 && currentMonth < 7) {
            season = 2;
        }

        if (currentMonth > 6 && currentMonth < 10) {
            season = 3;
        }

        if (currentMonth > 9 && currentMonth < 13) {
            season = 4;
        }

        String month = strs[season - 1];
        String floatTime = getTime(getCurrentTimeInLong(), FORMAT_Y) + "-" + month + "-" + "01";
        return floatTime;
    }

    public static String getQuarterLastDay() {
        return getQuarterLastDay(0);
    }

    /**
     * Uses the same month-to-quarter mapping as getQuarterFirstDay, and getEndDay supplies the
     * last day: month 8 gives "<this year>-09-30".
     */
    public static String getQuarterLastDay(int currentMonth) {
        if (currentMonth == 0) {
            currentMonth = getCurrentMonth();
        }
        String[] strs = {"03", "06", "09", "12"};
        int season = 1;
        if (currentMonth > 0 && currentMonth < 4) {
            season = 1;
        }

        if (currentMonth > 3 && currentMonth < 7) {
            season = 2;
        }

        if (currentMonth > 6 && currentMonth < 10) {
            season = 3;
        }

        if (currentMonth > 9 && currentMonth < 13) {
            season = 4;
        }

        String month = strs[season - 1];
        String floatTime = getTime(getCurrentTimeInLong(), FORMAT_Y) + "-" + month + "-" + getEndDay(season);
        return floatTime;
    }

    /**
     * Quarters 1 and 4 end on the 31st (March, December) and quarters 2 and 3 on the 30th (June,
     * September); any other value also gives "30".
     */
    private static String getEndDay(int season) {
        String endDay = "30";
        if (season == 1) {
            endDay = "31";
        } else if (season == 2) {
            endDay = "30";
        } else if (season == 3) {
            endDay = "30";
        } else if (season == 4) {
            endDay = "31";
        }
        return endDay;
    }

    public static int getCurrentMonth() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so May is 4 internally and is returned as 5.
        return cal.get(Calendar.MONTH) + 1;
    }

    public static String getCurrentYearFirstDay() {
        String floatTime = getTime(getCurrentTimeInLong(), TimeUtil.FORMAT_Y) + "-" + "01-01";
        return floatTime;
    }

    public static String getCurrentYearLastDay() {
        String floatTime = getTime(getCurrentTimeInLong(), TimeUtil.FORMAT_Y) + "-" + "12-31";
        return floatTime;
    }

    /**
     * 是否需要输入密码
     * 规则：超过一周未登录，需要重新输入登录
     *
     * @param lastLoginTime
     * @return true:  需要登录
     * false: 不需要登录
     */
    public static boolean isLoginPass(String lastLoginTime) {

        // The login time is parsed as yyyy-MM-dd, so only its date counts; an empty or unparsable
        // value returns false.
        Date date = getDateInString(lastLoginTime);
        if (date == null) {
            return false;
        }
        long timeInLong = date.getTime();
        Calendar cal = Calendar.getInstance();
        // Builds today's date without zero padding, such as "2020-5-6"; numeric fields in
        // SimpleDateFormat parsing accept fewer digits than the pattern, so it still parses as a
        // yyyy-MM-dd date.
        String curDate = cal.get(cal.YEAR) + "-" + (cal.get(cal.MONTH) + 1) + "-" + (cal.get(cal.DAY_OF_MONTH));
        long curDateLonge = getDateInString(curDate).getTime();
        // Whole days between the two midnights; the result is true only for more than 7 days. Last
        // login 2020-05-01 and today 2020-05-08 gives 7, so false; 2020-05-09 gives 8, so true.
        int count = (int) ((curDateLonge - timeInLong) / 1000 / 60 / 60 / 24);
        if (count > 7) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 上午/下午时间显示
     *
     * @param date 如：19:25:00
     * @return eg: 19:25 -> 下午19:25
     */
    public static String getAMPMTime(String date) {
        // Reads the hour before the first ':'. Hours 6-11 get 早上, 12 gets 中午, 13-23 get 下午, and
        // 0-5 get no prefix; the whole input is kept, so "19:25:00" becomes "下午19:25:00". A
        // non-numeric hour throws NumberFormatException.
        String[] times = date.split(":");
        int h = Integer.parseInt(times[0]);
        if (h >= 6 && h < 12) {
            date = "早上" + date;
        } else if (h == 12) {
            date = "中午" + date;
        } else if (h >= 13 && h <= 23) {
            date = "下午" + date;
        }
        return date;
    }

    public static int getIntTime() {
        int result = 0;
        Time now = new Time();
        now.setToNow();
        // Packs the local time as HHMM, so 09:05 becomes 905 and 23:59 becomes 2359.
        result = now.hour * 100 + now.minute;
        return result;
    }

    public static int getHour() {
        Time now = new Time();
        now.setToNow();
        return now.hour;
    }

    /***
     * true: 距创建时间已超过保存天数
     * @return
     */
    public static boolean isEarly(int saveDays, long yardCreateTime) {
        // The 24L literal makes the product long, so large saveDays values do not overflow int.
        // The result is true only when strictly more than saveDays full days have passed since the
        // creation time.
        if (currentTimeMillis() - yardCreateTime > saveDays * 24L * 3600 * 1000) {
            return true;
        }
        return false;
    }

    public static int currentTimeSecond() {
        // Seconds since the epoch, cast to int.
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    //返回当前时间戳和今天零点的时间戳（秒）
    public static long[] getTsTimes() {
        Calendar c = Calendar.getInstance();
        long ts1 = c.getTimeInMillis() / 1000;

        // Milliseconds are not reset, but the division by 1000 below truncates them, so ts2 is
        // exactly today's local midnight in seconds.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        long ts2 = c.getTimeInMillis() / 1000;

        long[] l = {ts1, ts2};
        return l;
    }

    // 根据年、月、日的信息生成一个日期字符串
    public static String getFormatDatetime(int year, int month, int day) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new GregorianCalendar(year, month, day).getTime();
        String datestr = format.format(date);
        return datestr;
    }

    /**
     * Unlike getDateInString, a parse failure returns the current date instead of null.
     */
    public static Date getDateFromFormatString(String dateString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            date = simpleDateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    public static String getNowDatetime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    public static int getNow() {
        Date date = new Date();
        return (int) (date.getTime() / 1000);
    }

    public static String getNowDateTime(String format) {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * The value is passed to Date as milliseconds; the result is the local date as yyyyMMdd.
     */
    public static String getDateString(long unixTime) {
        return getDateTimeString(unixTime, "yyyyMMdd");
    }

    /**
     * Local time of day as HHmmss, for example "093005".
     */
    public static String getTimeString(long unixTime) {
        return getDateTimeString(unixTime, "HHmmss");
    }

    /**
     * Both the formatter and the calendar use Asia/Shanghai, so the 上午/下午 prefix matches the
     * formatted time whatever the device's zone. The calendar is created at the current instant,
     * so AM_PM is read for the same moment as the formatted time.
     */
    public static String getBeijingNowTimeString(String format) {
        TimeZone zone = TimeZone.getTimeZone("Asia/Shanghai");
        String timeString;
        Date date = new Date(currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        sdf.setTimeZone(zone);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeZone(zone);
        int half = gc.get(Calendar.AM_PM);
        if (half == GregorianCalendar.AM) {
            timeString = "上午";
        } else {
            timeString = "下午";
        }
        timeString = timeString + sdf.format(date);
        return timeString;
    }

    public static String getBeijingNowTime(String format) {
        TimeZone zone = TimeZone.getTimeZone("Asia/Shanghai");
        Date date = new Date(currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        sdf.setTimeZone(zone);
        return sdf.format(date);
    }

    /**
     * Creates a new formatter on every call, in the default locale and zone.
     */
    public static String getDateTimeString(long unixTime, String format) {
        Date date = new Date(unixTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * 收藏列表中 收藏时间
     *
     * @param collectTime
     * @return 今年（月-日），非今年（年-月-日）
     */
    public static String getFavoriteCollectTime(long collectTime) {
        Date nowDate = new Date();                              //当前日期
        Date oldDate = new Date(collectTime);
        // The deprecated Date(int,int,int) constructor takes the year as an offset from 1900,
        // which getYear also returns, so this is local midnight on 1 January of the current year.
        Date yearDate = new Date(nowDate.getYear(), 0, 1);  //当年的1月1日零点

        if (oldDate.before(yearDate)) {  //判断是否为今年
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(oldDate);  //如果oldDate比yearDate早的话，分别返回 年月日
        } else { //在今年
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(oldDate);
        }

    }


    /**
     * 获取显示的时间字符串
     *
     * @param millis
     * @param isHistoryOfTrashcan 是否是回收站页面
     * @return 历史（月-日）
     */
    public static String getTimeShowString(long millis, boolean isHistoryOfTrashcan) {
        String result = "";
        Date dateOld = new Date(millis); // 根据时间戳创建的时间
        Date dateNow = new Date();           // 当前时间
        Calendar calendar = Calendar.getInstance(); // "当前时间"的Calendar的对象
        // Today's midnight comes from a calendar at the current time with all time fields zeroed;
        // yesterday and the day before are found by subtracting fixed 24-hour spans.
        calendar.set(Calendar.HOUR_OF_DAY, 0);// 今天的时间-时
        calendar.set(Calendar.MINUTE, 0);//今天的时间-分
        calendar.set(Calendar.SECOND, 0);//今天的时间-秒
        calendar.set(Calendar.MILLISECOND, 0);//今天的时间-毫秒
        Date today = calendar.getTime();//今天零点时间
        long oneDay = 1000 * 60 * 60 * 24;

        Date yestoday = new Date(today.getTime() - oneDay);//昨天 毫秒
        Date beforYestoday = new Date(yestoday.getTime() - oneDay);//前天 毫秒

        // Times before the day-before-yesterday midnight get a weekday name if isSameWeekDates
        // puts them in the current week, and yyyy-MM-dd otherwise. Future times fall through to
        // 今天.
        if (dateOld.before(today)) {
            if (dateOld.before(yestoday)) {
                if (dateOld.before(beforYestoday)) {
                    if (isSameWeekDates(dateOld, dateNow)) {
                        result = getWeekOfDate(dateOld);
                    } else {
                        //非本周
                        result = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dateOld);
                    }
                } else {
                    result = "前天";
                }
            } else {
                result = "昨天";
            }
        } else {
            result = "今天";
        }
        // In trashcan mode, older entries return only the label and today's entries return only a
        // time bucket, such as "下午" for 15:30. Otherwise the label and the time are joined, such
        // as "今天 15:30".
        if (isHistoryOfTrashcan){
            if (dateOld.before(today)){
                return result;
            } else {
                return getTodayTimeBucket(dateOld);
            }
        } else{
            return result + " " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(dateOld);
        }

    }

    /**
     * The hour ranges 0-11 早上, 12-13 中午, 14-18 下午 and 19-23 晚上 cover every value of HOUR_OF_DAY.
     */
    public static String getTodayTimeBucket(Date date){
        String str = "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int currentHour = cal.get(Calendar.HOUR_OF_DAY);
        if (currentHour >= 0 && currentHour < 12) {
            str = "早上";
        } else if (currentHour >= 12 && currentHour < 14){
            str = "中午";
        } else if (currentHour >= 14 && currentHour < 19){
            str = "下午";
        } else if (currentHour >= 19 && currentHour < 24){
            str = "晚上";
        }
        return str;
    }

    public static String getWeekOfDate(Date dt) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the array from 星期日
        // onward.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;

        return weekDays[w];
    }

    /**
     * 判断两个时间是否在同一天
     *
     * @param time1
     * @param time2
     * @return
     */
    public static boolean isSameDay(long time1, long time2) {
        Date date1 = new Date(time1);
        Date date2 = new Date(time2);
        return isSameDay(date1, date2);
    }

    /**
     * @param date1
     * @param date2
     * @return
     */
    public static boolean isSameDay(Date date1, Date date2) {
        // Compares the calendar year and day-of-year in the default zone, so 23:59 and 00:01 on
        // the following day are different days, even though they are two minutes apart.
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar.setTime(date1);
        calendar2.setTime(date2);
        return calendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 判断两个时间是否在同一周
     *
     * @return
     */
    public static boolean isSameWeekDates(Date date1, Date date2) {
        // When the years differ by one, WEEK_OF_YEAR is compared only if the earlier date is in
        // December (month 11). Late-December days can belong to week 1 of the next year: with
        // Sunday-first weeks and 1 January 2020 falling on a Wednesday, 30 December 2019 and 2
        // January 2020 both report week 1.
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        int subYear = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
        if (0 == subYear) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR))
                return true;
        } else if (1 == subYear && 11 == cal2.get(Calendar.MONTH)) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR))
                return true;
        } else if (-1 == subYear && 11 == cal1.get(Calendar.MONTH)) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR))
                return true;
        }
        return false;
    }

    /**
     * 毫秒 -s
     *
     * @param milli
     * @return
     */
    public static long getSecondsByMilliseconds(long milli) {
        // Rounds half up to whole seconds: 1500 ms gives 1.5, which becomes 2, and 1499 ms gives
        // 1. The division is done in float before rounding.
        float second = (float) milli / 1000;
        return new BigDecimal(second).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }


    /**
     * 秒数转换为时、分、秒格式，00:00:00
     *
     * @param ms
     * @return
     */
    public static String secToTime(int ms) {
        // The argument counts seconds. Under an hour the result is MM:SS, so 125 gives "02:05";
        // from an hour on it is HH:MM:SS, so 3725 gives "01:02:05". Zero or less gives "00:00".
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (ms <= 0)
            return "00:00";
        else {
            minute = ms / 60;
            if (minute < 60) {
                second = ms % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                // 100 hours or more, meaning at least 360000 seconds, is capped as "99:59:59".
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                // Whatever remains after removing whole hours and minutes, which equals ms % 60.
                second = ms - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0-9 to two digits; negatives and values of 10 or more are returned unchanged.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * @param elapsedTime 传入值单位是ms
     * @return 将时间换算为秒，并转成为显示字符串
     */
    public static String getElapseTimeForShow(int elapsedTime) {
        // Milliseconds are truncated to seconds, and anything under one second, negatives
        // included, counts as 1 second, so the text is never empty. Zero units are left out:
        // 3605000 ms gives "1小时5秒".
        StringBuilder sb = new StringBuilder();
        int elapsedTimeSec = elapsedTime / 1000;
        if (elapsedTimeSec < 1) {
            elapsedTimeSec = 1;//如果小于1秒，算是1秒， 不显示0秒
        }
        int elapsedTimeHour = elapsedTimeSec / (60 * 60);
        if (elapsedTimeHour != 0) {
            sb.append(elapsedTimeHour);
            sb.append("小时");
        }

        int elapsedTimeMinute = (elapsedTimeSec - elapsedTimeHour * 3600) / 60;
        if (elapsedTimeMinute != 0) {
            sb.append(elapsedTimeMinute);
            sb.append("分");
        }

        int elapsedTimeSecond = (elapsedTimeSec - elapsedTimeHour * 3600 - elapsedTimeMinute * 60);
        if (elapsedTimeSecond != 0) {
            sb.append(elapsedTimeSecond);
            sb.append("秒");
        }

        return sb.toString();
    }

    /***************************** 标准的日期 ****************************************/
    /**
     * 标准的日期
     *
     * @return
     */
    public static String getStandardDate(long time) {

        // The argument is in seconds, since it is multiplied by 1000 below; zero or negative input
        // gives "".
        if (time <= 0) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        long t = System.currentTimeMillis() - time * 1000;
        // t is a long, so t/1000 is already truncated and the ceil has no effect. The minute, hour
        // and day values are divided as float and rounded up: t=90000 ms gives second=90 and
        // minute=ceil(1.5)=2.
        long second = (long) Math.ceil((t / 1000));// 秒
        long minute = (long) Math.ceil((t / 60) / 1000.0f);// 分钟
        long hour = (long) Math.ceil(((t / 60) / 60) / 1000.0f);// 小时
        long day = (long) Math.ceil((((t / 24) / 60) / 60) / 1000.0f);// 天

        // Checks run from the largest unit down and each needs a value of at least 2: 90 s gives
        // "2分钟前", exactly 60 s gives second=60 and minute=1, so "1分钟前", and one second or less
        // (including future times) gives "刚刚".
        if ((day - 1) > 0) {
            sb.append(day + "天");
        } else if ((hour - 1) > 0) {
            // hour reaches 24 only when 23h < t <= 24h, since a longer span makes day at least 2.
            // That case shows the 今天/昨天 label with HH:mm, and 前 is still appended after it.
            if (hour >= 24) {
                sb.append(getTimeShowString(time * 1000));
            } else {
                sb.append(hour + "小时");
            }
        } else if ((minute - 1) > 0) {
            if (minute == 60) {
                sb.append("1小时");
            } else {
                sb.append(minute + "分钟");
            }
        } else if ((second - 1) > 0) {
            if (second == 60) {
                sb.append("1分钟");
            } else {
                sb.append(second + "秒");
            }
        } else {
            sb.append("刚刚");
        }

        // Every result except 刚刚 gets the 前 suffix.
        if (!sb.toString().equals("刚刚")) {
            sb.append("前");
        }
        return sb.toString();
    }


    /**
     * 获取显示的时间字符串
     *
     * @param millis
     * @return
     */
    public static String getTimeShowString(long millis) {
        String result = "";
        Date dateOld = new Date(millis); // 根据时间戳创建的时间
        Date dateNow = new Date();           // 当前时间
        Calendar calendar = Calendar.getInstance(); // "当前时间"的Calendar的对象
        calendar.set(Calendar.HOUR_OF_DAY, 0);// 今天的时间-时
        calendar.set(Calendar.MINUTE, 0);//今天的时间-分
        calendar.set(Calendar.SECOND, 0);//今天的时间-秒
        calendar.set(Calendar.MILLISECOND, 0);//今天的时间-毫秒
        Date today = calendar.getTime();//今天零点时间
        long oneDay = 1000 * 60 * 60 * 24;

        Date yestoday = new Date(today.getTime() - oneDay);//昨天 毫秒
        Date beforYestoday = new Date(yestoday.getTime() - oneDay);//前天 毫秒

        // A time from yesterday's midnight onward is labeled "昨天", or "今天" from today's
        // midnight on.
        if (dateOld.before(yestoday)) {
            if (dateOld.before(beforYestoday)) {
                // The weekday name is used only if isSameWeekDates puts the time in the current
                // week; older times show yyyy-MM-dd.
                if (isSameWeekDates(dateOld, dateNow)) {
                    result = getWeekOfDate(dateOld);
                } else {
                    //非本周
                    result = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dateOld);
                }
            } else {
                result = "前天";
            }
        } else {
            result = dateOld.before(today) ? "昨天" : "今天";
        }
        // The label is always followed by HH:mm, such as "前天 08:15", and future times are labeled
        // 今天.
        return result + " " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(dateOld);

    }

    /**
     * according to argument dateString,
     * getAge()
     *
     * @param dateString
     * @return
     */
    public static int getAge(String dateString) {
        // A non-empty string is parsed as yyyy-MM-dd; if parsing fails, null is passed on to
        // getAge(Date).
        if (StringUtil.isEmpty(dateString)) {
            return 0;
        }
        return getAge(getDateInString(dateString));
    }

    public static int getAge(Date birthDay) {

        Calendar cal = Calendar.getInstance();
        // A birthday after now is refused. A null birthDay fails here.
        if (cal.getTime().before(birthDay)) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birthDay);

        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        // Starts from the year difference and subtracts one when this year's birthday has not come
        // yet. With today 2020-05-06 and a birth date of 2000-05-07, the months match and 6 < 7,
        // so the age is 19.
        int age = yearNow - yearBirth;

        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }

        return age;
    }

    /**
     * according to argument dateString,
     * getTimeStamp()
     *
     * @param sDateTime
     * @return
     */
    public static long getTimeStamp(String sDateTime) {
        // A null or empty string gives 0; the text must match yyyy-MM-dd HH:mm:ss in the default
        // zone.
        long timestamp = 0;
        if (sDateTime != null && sDateTime.length() > 0) {
            String times = "0";
            try {
                // Keeps the first 10 digits of the millisecond value, which equals the seconds for
                // timestamps from late 2001 to 2286. On a parse failure, times stays "0", so the
                // result is 0.
                times = String.valueOf(FORMAT_Y_M_D_H_M_S.parse(sDateTime).getTime()).substring(0, 10);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            timestamp = Long.parseLong(times);
        }
        return timestamp;
    }

    /**
     * 标准的日期
     *
     * @return
     */
    public static String getStandardDate(String realtime) {
        // Turns the string into seconds and then into a relative label; an unparsable string
        // yields 0, which getStandardDate(long) turns into "".
        String standardDate = getStandardDate(getTimeStamp(realtime));
        // A date of the 1900s is returned as given, since getTimeStamp keeps seconds only from late
        // 2001 on.
        if (realtime.startsWith("19"))
        {
            return realtime;
        } else {
            return standardDate;
        }
    }


    /**
     * @return yyyy-mm-dd
     */
    public static String getDate() {
        // Uses the shared yyyy-MM-dd formatter in the default zone.
        return FORMAT_Y_M_D.format(new Date());
    }

    /**
     * @return yyyy-mm-dd hh:mm:ss
     */
    public static String getDateTime() {
        return FORMAT_Y_M_D_H_M_S.format(new Date());
    }

    /**
     * 特制的日期格式
     */
    public static String specialConversion(String s, boolean showTime) {
        if (StringUtil.isEmpty(s)) {
            return "";
        }

        // Drops the first six and the last seven characters and reads the rest as epoch
        // milliseconds. Strings shorter than 13 characters throw StringIndexOutOfBoundsException,
        // and a non-numeric middle throws NumberFormatException.
        String dStr = s.substring(6, s.length() - 7);
        Date enddate = new Date(Long.parseLong(dStr));
        if (showTime) {
            return FORMAT_Y_M_D_H_M.format(enddate);
        } else {
            return FORMAT_Y_M_D.format(enddate);
        }
    }

    /**
     * 日期加上指定天数后转为字符串
     *
     * @return
     */
    public static String addDay(int num, String newDate) throws ParseException {
        // A parse failure is passed to the caller as ParseException instead of being caught.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date tmpDate = format.parse(newDate);
        // The 86400000L literal makes the product long; a negative num moves back in fixed 24-hour
        // steps, so addDay(3, "2020-05-06") gives "2020-05-09".
        return format.format(new Date(tmpDate.getTime() + num * 86400000L));
    }


    /**
     * True only when start is a strictly later year; equal years, empty input or a parse failure
     * give false.
     */
    public static boolean yearAfter(String start, String end) {
        if (!StringUtil.isEmpty(start) && !StringUtil.isEmpty(end)) {
            try {
                return FORMAT_Y.parse(start).after(FORMAT_Y.parse(end));
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Same rule as yearAfter, at month precision with yyyy-MM.
     */
    public static boolean monthAfter(String start, String end) {
        if (!StringUtil.isEmpty(start) && !StringUtil.isEmpty(end)) {
            try {
                return FORMAT_Y_M.parse(start).after(FORMAT_Y_M.parse(end));
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }


    /**
     * Catching Exception means any failure, not only a parse error, results in false.
     */
    public static boolean dateAfter(String start, String end) {
        if (StringUtil.isEmpty(start) || StringUtil.isEmpty(end))
            return false;
        try {
            return FORMAT_Y_M_D.parse(start).after(FORMAT_Y_M_D.parse(end));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean dateTimeAfter(String start, String end) {
        if (StringUtil.isEmpty(start) || StringUtil.isEmpty(end))
            return false;
        try {
            return FORMAT_Y_M_D_H_M.parse(start).after(FORMAT_Y_M_D_H_M.parse(end));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * start's length picks the pattern: 16 characters means minute precision, anything else means
     * seconds, and end must use the same layout. Unlike the other *After methods, equal times
     * return true.
     */
    public static boolean timeAfter(String start, String end) {
        if (StringUtil.isEmpty(start) || StringUtil.isEmpty(end))
            return false;
        try {
            Date startDate, endDate;
            if (start.length() == "yyyy-MM-dd HH:mm".length()) {
                startDate = FORMAT_Y_M_D_H_M.parse(start);
                endDate = FORMAT_Y_M_D_H_M.parse(end);
            } else {
                startDate = FORMAT_Y_M_D_H_M_S.parse(start);
                endDate = FORMAT_Y_M_D_H_M_S.parse(end);
            }
            return startDate.getTime() >= endDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String dayAfterCurrentDate() {
        Calendar cal = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls over into the next month or year, so 31 December gives 1
        // January.
        cal.add(Calendar.DAY_OF_YEAR, 1);
        Date date = cal.getTime();
        return FORMAT_Y_M_D.format(date);
    }

    /**
     * 根据传入信息 计算指定月的开始日时
     *
     * @param iYear
     * @param iMonth
     * @return
     */
    public static Date getSupportBeginDayofMonth(int iYear, int iMonth) {
        // iMonth is zero-based. Moving to the first of iMonth, stepping back one day and then
        // setting day 1 gives the first day of the month before iMonth at 00:00:00. For (2020, 4)
        // the steps are 1 May, then 30 April, then 1 April 2020. The milliseconds of the current
        // time are kept.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, iYear);
        cal.set(Calendar.MONTH, iMonth);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.add(Calendar.DATE, -1);
        cal.getTime();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }

    /**
     * 根据传入信息 计算指定月的结束日时
     *
     * @param iYear
     * @param iMonth
     * @return
     */
    public static Date getSupportEndDayofMonth(int iYear, int iMonth) {
        // Same steps as getSupportBeginDayofMonth, but the result is taken right after stepping
        // back, which is the last day of the month before iMonth at 23:59:59. For (2020, 2) the
        // steps are 1 March, then 29 February 2020.
        Date result = null;
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, iYear);
        cal.set(Calendar.MONTH, iMonth);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.add(Calendar.DATE, -1);
        result = cal.getTime();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.getTime();
        return result;
    }

    /**
     * A null format means yyyy-MM-dd.
     */
    public static String getDateStr(Date date, SimpleDateFormat format) {
        if (format == null) {
            format = FORMAT_Y_M_D;
        }
        return format.format(date);
    }

    /**
     * Normalizes a yyyy-MM-dd-like string to padded form, so "2020-5-6" becomes "2020-05-06".
     * Unparsable input becomes today's date, because that is what getDateFromFormatString returns
     * on failure.
     */
    public static String formatYmdStr(String from) {
        Date date = TimeUtil.getDateFromFormatString(from);
        from = TimeUtil.getDateStr(date, null);
        return from;
    }

    /**
     * 根据传入的两个格式，进行转换
     */
    public static String formatStr(@NonNull SimpleDateFormat formatFrom, @NonNull SimpleDateFormat formatTo, String from) {
        // Parse failure returns ""; FORMAT_YMD to FORMAT_Y_M_D turns "20200506" into "2020-05-06".
        String result = "";
        try {
            Date date = formatFrom.parse(from);
            result = formatTo.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
