package com.dorrivik.tlcs.utils;

public class StringUtils {
    /**
     * A mainland mobile number: 11 digits starting with 1 and 3-9.
     */
    public static boolean isMobile(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }
}
