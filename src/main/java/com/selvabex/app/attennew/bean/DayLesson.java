/*
 * One day's timetable that can travel between activities as a Parcelable: the day text plus its
 * lessons, each carrying its own select flag.
 */
package com.selvabex.app.attennew.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一天的课表
 */
public class DayLesson implements Parcelable {
    private String time;
    private List<Lesson> timetable;

    /**
     * Empty constructor for building a day in code before its fields are set.
     */
    public DayLesson() {
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<Lesson> getTimetable() {
        return timetable;
    }

    public void setTimetable(List<Lesson> timetable) {
        this.timetable = timetable;
    }

    protected DayLesson(Parcel in) {
        time = in.readString();
        // readTypedList fills an existing list, so a fresh ArrayList is created first. The reading
        // order must stay time, then lessons, as writeToParcel writes them.
        timetable = new ArrayList<>();
        in.readTypedList(timetable, Lesson.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        // Each Lesson writes itself through its own writeToParcel, so the select flags survive the
        // trip.
        dest.writeTypedList(timetable);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DayLesson> CREATOR = new Creator<DayLesson>() {
        @Override
        public DayLesson createFromParcel(Parcel in) {
            return new DayLesson(in);
        }

        @Override
        public DayLesson[] newArray(int size) {
            return new DayLesson[size];
        }
    };
}
