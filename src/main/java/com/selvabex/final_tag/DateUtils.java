package com.selvabex.final_tag;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show them; today as the text shown (name) and as the date sent to the
 * service (value).
 */
public class DateUtils {
    public static final String NAME_FORMAT = "yyyy年MM月dd日";
    public static final String VALUE_FORMAT = "yyyy-MM-dd";

    /**
     * Now, in the given pattern.
     */
    public static String getDateTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * A picked day as "yyyy年MM月dd日"; month is zero-based, as a DatePicker gives it.
     */
    public static String getDate2(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return new SimpleDateFormat(NAME_FORMAT, Locale.CHINA).format(c.getTime());
    }

    /**
     * Today as shown.
     */
    public static String getCurrentTimeName() {
        return getDateTime(NAME_FORMAT);
    }

    /**
     * Today as sent to the service.
     */
    public static String getCurrentTimeValue() {
        return getDateTime(VALUE_FORMAT);
    }
}
