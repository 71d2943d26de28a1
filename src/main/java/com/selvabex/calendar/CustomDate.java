package com.selvabex.calendar;

import java.util.Calendar;
import java.util.Locale;

/**
 * A day; new CustomDate() is today. toString() gives the date the service takes, yyyy/MM/dd.
 */
public class CustomDate {
    private int year;
    private int month;
    private int day;

    public CustomDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d/%02d/%02d", year, month, day);
    }
}
