/*
 * Returns the current year in the device's default time zone as text.
 */
package com.rallerel.library.utils;

import java.util.Calendar;

public class DateUtils {

    /**
     * 当前年份，例如 "2024"
     */
    public static String getCurrYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }
}
