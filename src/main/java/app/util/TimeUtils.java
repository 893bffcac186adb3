/*
 * Formats times for display: a relative label for a timestamp, an HH:MM:SS string for a number of
 * seconds, and the month of a date string. The two pattern formats are static and shared by every
 * caller.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static SimpleDateFormat shortFormat = new SimpleDateFormat("MM-dd HH:mm");

    public static int parseMonth(String timeText) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int month = 0;
        try {
            // getMonth is 0-based, so +1 gives 1–12, and a March time returns 3. Text that does
            // not match the pattern leaves 0.
            month = format.parse(timeText).getMonth() + 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return month;
    }

    /**
     * 将时间戳转化为中文显示
     *
     * @param stamp 毫秒
     */
    public static String formatRelativeTime(long stamp) {
        long now = System.currentTimeMillis();
        // 0 is treated as no time known.
        if (stamp == 0) return "不久前";

        long subVal = now - stamp;
        long minutes = subVal / 1000 / 60;
        // A timestamp in the future gives negative minutes and lands here as well.
        if (minutes <= 0) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        }

        long hours = minutes / 60;
        // Example: 90 minutes ago gives minutes 90 and hours 1, so "1小时前".
        if (hours < 24) {
            return hours + "小时前";
        }

        long days = hours / 24;

        long months = days / 30;
        // Months are counted as 30-day blocks, so anything up to 359 days old gets the short
        // format without the year.
        if (months < 12) {
            return shortFormat.format(new Date(stamp));
        }
        return fullFormat.format(new Date(stamp));
    }

    public static String twoDigits(long time) {
        // Example: 5 gives "05" and 12 gives "12".
        return time > 9 ? String.valueOf(time) : "0" + time;
    }

    /**
     * 格式化时间为HH:MM:SS
     *
     * @param duration second
     */
    public static String formatDuration(long duration) {
        long hour = duration / 3600;
        long min = (duration % 3600) / 60;
        long sec = (duration % 3600) % 60;
        // Example: 3725 seconds gives 1 h, 2 min, 5 s, so "01:02:05"; 100 hours or more prints
        // three hour digits.
        return twoDigits(hour) + ":" + twoDigits(min) + ":" + twoDigits(sec);
    }
}
