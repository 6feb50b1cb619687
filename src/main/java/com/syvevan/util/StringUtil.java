/*
 * Helpers for showing strings.
 */
package com.syvevan.util;

/**
 * String helpers for display: null becomes "", and a mobile number is masked.
 */
public class StringUtil {

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Keeps the first three and the last four digits: 13812345678 gives 138****5678. Shorter
     * numbers are returned as they are.
     */
    public static String formatMobile(String mobile) {
        // From 7 characters up the mask applies: "1234567" gives "123****4567". A null mobile
        // gives "".
        if (mobile == null || mobile.length() < 7) {
            return nullToEmpty(mobile);
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
}
