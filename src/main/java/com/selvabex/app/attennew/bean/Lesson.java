/*
 * One lesson of a timetable, parcelable so a day's lessons can move between screens. select is the
 * one field changed locally, by SalaryLessonAdapter taps. AttenNewActivity reads it back when
 * listing the chosen lessons.
 */
package com.selvabex.app.attennew.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课表中的一节课；select 为是否选中调课
 */
public class Lesson implements Parcelable {
    private String id;
    private String lesson;
    private String course;
    private String classname;
    private boolean select;

    public String getLesson() {
        return lesson;
    }

    public String getCourse() {
        return course;
    }

    public String getClassname() {
        return classname;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    protected Lesson(Parcel in) {
        id = in.readString();
        lesson = in.readString();
        course = in.readString();
        classname = in.readString();
        // select travels as a byte: 1 for true, 0 for false, and any non-zero byte is read back as
        // true.
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, lesson, course, classname, select must match the Parcel constructor field
        // by field.
        dest.writeString(id);
        dest.writeString(lesson);
        dest.writeString(course);
        dest.writeString(classname);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Lesson> CREATOR = new Creator<Lesson>() {
        @Override
        public Lesson createFromParcel(Parcel in) {
            return new Lesson(in);
        }

        @Override
        public Lesson[] newArray(int size) {
            return new Lesson[size];
        }
    };
}
