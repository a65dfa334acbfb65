package com.talvaro.dev.libs.utils;

import java.util.regex.Pattern;

/**
 * Checks of identity data entered by the user.
 */
public class IdnoUtil {

    private static final Pattern MOBILE_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobilePhone(String phone) {
        return phone != null && MOBILE_PHONE.matcher(phone).matches();
    }
}
