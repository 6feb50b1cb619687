/*
 * Static helpers whose only shared state is three precompiled patterns. Each check returns false
 * for null instead of throwing. Mobile numbers and e-mail addresses are trimmed before matching,
 * but passwords are matched as given, so a password with a surrounding space fails.
 */
package com.syvevan.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Input rules (mobile number, password, e-mail), the name of a downloaded APK and string arrays
 * as lists.
 */
public class ApkFileNames {
    /**
     * Example: "13812345678" matches; "12812345678" fails on its second digit, and a 12-digit
     * number fails on length.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * A mainland mobile number: 11 digits, starting with 13 to 19.
     */
    public static boolean isMobileValid(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * 6 to 16 letters or digits.
     */
    public static boolean isPasswordValid(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * A new name for a downloaded APK, without ".apk".
     */
    public static String getBaseName() {
        // Two calls within the same millisecond return the same name.
        return "app_" + System.currentTimeMillis();
    }

    public static List<String> getStringArray(Context context, int arrayRes) {
        // The array is copied into an ArrayList so callers can add and remove items; Arrays.asList
        // alone gives a fixed-size list.
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(arrayRes)));
    }
}
