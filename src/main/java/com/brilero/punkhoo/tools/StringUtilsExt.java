package com.brilero.punkhoo.tools;

import java.util.regex.Pattern;

/**
 * More string checks.
 */
public class StringUtilsExt {

    /** A mainland China mobile number: 11 digits starting with 1 and a second digit 3-9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private StringUtilsExt() {
    }

    public static boolean isMobile(String number) {
        return number != null && MOBILE.matcher(number.trim()).matches();
    }
}
