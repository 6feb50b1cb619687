package com.syvevan.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * True when start lies after end.
     */
    public static boolean isAfter(Date start, Date end) {
        return start.after(end);
    }
}
