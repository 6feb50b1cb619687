/*
 * Formats and parses dates with SimpleDateFormat in the device's locale, and compares two dates.
 */
package com.syvevan.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String formatDate(Date date, String pattern) {
        // A new formatter is made for each call, so no formatter instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The date that text gives in the pattern, or null when it gives none.
     */
    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (Exception e) {
            // Any failure gives null: unparseable text, a bad pattern, or null text.
            return null;
        }
    }

    /**
     * True when start lies after end.
     */
    public static boolean isAfter(Date start, Date end) {
        // A null start throws.
        return start.after(end);
    }
}
