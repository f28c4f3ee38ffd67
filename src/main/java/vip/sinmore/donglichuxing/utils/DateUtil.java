/*
 * Builds the labels for date and time pickers and converts times between the storage form
 * "yyyy-MM-dd HH:mm:ss" and the display form "M月d日 HH:mm". The year, month, day, hour and minute
 * lists put value i at index i - 1, or at index i for hours and minutes, so a picker index maps
 * straight back to a number. Two shared static formatters serve every method.
 */
package vip.sinmore.donglichuxing.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtil {
    private static final String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /**
     * The storage form, which is parsed and produced by isPastTime, transTime, getSelectTimeStr
     * and getDateStr.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日 HH:mm");

    public static List<String> getYearsList(int start, int end) {
        List<String> years = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            years.add(i + "年");
        }
        return years;
    }

    public static List<String> getMonthsStr() {
        List<String> month = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            month.add(i + "月");
        }
        return month;
    }

    public static List<String> getDaysOfMonth(int year, int month) {
        List<String> days = new ArrayList<>();
        // The month here is 1-based, so March is 3.
        int maxDayOfMonth = getDaysByYearMonth(year, month);
        for (int i = 1; i <= maxDayOfMonth; i++) {
            days.add(i + "日");
        }
        return days;
    }

    public static int getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months start at 0, hence the minus one.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        // A roll from day 1 wraps to the last day inside the same month without changing the
        // month: in February of a leap year it lands on 29.
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    public static boolean isPastTime(String time) {
        boolean before;
        try {
            Date date = format.parse(time);
            Date currentDate = new Date();
            before = date.before(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // A string that cannot be parsed counts as not past.
            before = false;
        }
        return before;
    }

    public static String[] getSelectTimeStr(int offDay, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DAY_OF_MONTH, offDay);
        // Seconds are set to 0: offDay 1, hour 9, minute 5 gives tomorrow at "09:05:00" in the
        // storage form and "M月d日 09:05" for display.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), hour, minute, 0);
        // Index 0 is the storage string and index 1 is the display string.
        return new String[]{format.format(cal.getTime()), dateFormat.format(cal.getTime())};
    }

    public static String getDateStr(int year, int month, int day) {
        Calendar cl = Calendar.getInstance();
        cl.set(Calendar.YEAR, year);
        cl.set(Calendar.MONTH, month - 1);
        // Only the date fields are set, so the hour, minute and second come from the current time.
        cl.set(Calendar.DAY_OF_MONTH, day);
        return format.format(cl.getTime());
    }

    public static String transTime(String time) {
        String s;
        try {
            Date date = format.parse(time);
            s = dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable input gives "".
            s = "";
        }
        return s;
    }

    public static List<String> getRecentDateStrList() {
        ArrayList<String> dateStr = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M月d日");
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        String today = simpleDateFormat.format(cal.getTime());
        cal.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = simpleDateFormat.format(cal.getTime());
        cal.add(Calendar.DAY_OF_MONTH, 1);
        String nextTomorrow = simpleDateFormat.format(cal.getTime());
        dateStr.add(today + " 今天");
        dateStr.add(tomorrow + " 明天");
        // Three entries, for offsets 0, 1 and 2 from today.
        dateStr.add(nextTomorrow + " 后天");
        return dateStr;
    }

    public static List<String> getHoursList() {
        ArrayList<String> timeList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            timeList.add(i + "点");
        }
        return timeList;
    }

    public static List<String> getMinutesList() {
        ArrayList<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteList.add(i + "分");
        }
        return minuteList;
    }

    public static int[] getCurrentHourMinute() {
        int[] hourMinute = new int[2];
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        hourMinute[0] = cal.get(Calendar.HOUR_OF_DAY);
        hourMinute[1] = cal.get(Calendar.MINUTE);
        return hourMinute;
    }

    public static int[] getCurrentYearMonthDay() {
        int[] data = new int[3];
        Calendar now = Calendar.getInstance();
        data[0] = now.get(Calendar.YEAR);
        // Shifted to a 1-based month so it can be passed straight to getDaysOfMonth.
        data[1] = now.get(Calendar.MONTH) + 1;
        data[2] = now.get(Calendar.DAY_OF_MONTH);
        return data;
    }

    public static String secondToTime(long second) {
        long days = second / 86400;
        second %= 86400;
        long hours = second / 3600;
        second %= 3600;
        long minutes = second / 60;
        second %= 60;
        // 90061 s gives 1 day, 1 h, 1 min and 1 s, so "1天1:1:1". The fields are not zero-padded,
        // and 125 s gives "2:5".
        if (days > 0) {
            return days + "天" + hours + ":" + minutes + ":" + second;
        } else if (hours > 0) {
            return hours + ":" + minutes + ":" + second;
        } else {
            return minutes + ":" + second;
        }
    }
}
