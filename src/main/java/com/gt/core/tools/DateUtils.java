/*
 * Converts server time strings into display formats and returns today's date, creating a new
 * SimpleDateFormat with the China locale on each call.
 */
package com.gt.core.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** 服务器时间字符串的格式，由长到短依次尝试 */
    private static final String[] SERVER_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * 把服务器的时间字符串转成 pattern 格式；无法解析时原样返回
     */
    public static String format(String time, String pattern) {
        if (time == null) return "";
        // Patterns are tried longest first. A value with minutes but no seconds fails the first
        // pattern and parses with the second. parse(String) does not need to consume the whole
        // input, so any extra trailing text is ignored.
        for (String serverPattern : SERVER_PATTERNS) {
            try {
                Date date = new SimpleDateFormat(serverPattern, Locale.CHINA).parse(time);
                return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
            } catch (ParseException ignored) {
            }
        }
        return time;
    }

    /**
     * 今天的日期 yyyy-MM-dd
     */
    public static String getCurrentTime_Today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
