package com.selvabex.final_tag;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today as the text shown (name) and as the date sent to the service (value).
 */
public class DateUtils {
    public static final String NAME_FORMAT = "yyyy年MM月dd日";
    public static final String VALUE_FORMAT = "yyyy-MM-dd";

    public static String getCurrentTimeName() {
        return new SimpleDateFormat(NAME_FORMAT, Locale.CHINA).format(new Date());
    }

    public static String getCurrentTimeValue() {
        return new SimpleDateFormat(VALUE_FORMAT, Locale.CHINA).format(new Date());
    }
}
