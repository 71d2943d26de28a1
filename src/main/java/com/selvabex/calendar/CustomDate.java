package com.selvabex.calendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

/**
 * A day; new CustomDate() is today. toString() gives the date the service takes, yyyy/MM/dd.
 */
public class CustomDate implements Serializable {
    private int year;
    private int month;
    private int day;

    public CustomDate() {
        this(Calendar.getInstance());
    }

    /**
     * month is 1-based.
     */
    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    private CustomDate(Calendar calendar) {
        this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    public void decreaseDay() {
        addDays(-1);
    }

    /**
     * The next day, unless this is today: never past today. False when the day did not move.
     */
    public boolean increaseDay() {
        if (isCurrentDay()) {
            return false;
        }
        addDays(1);
        return true;
    }

    public boolean isCurrentDay() {
        return toString().equals(new CustomDate().toString());
    }

    private void addDays(int days) {
        Calendar calendar = toCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        CustomDate moved = new CustomDate(calendar);
        year = moved.year;
        month = moved.month;
        day = moved.day;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d/%02d/%02d", year, month, day);
    }
}
