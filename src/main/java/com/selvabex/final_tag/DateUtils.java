package com.selvabex.final_tag;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today as shown to the user and as sent to the service.
 */
public class DateUtils {

    public static String getCurrentTimeName() {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date());
    }

    public static String getCurrentTimeValue() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
