/*
 * Holds a time slot's id and name and passes them between components as a Parcelable.
 */
package com.selvabex.app.patrol.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A teaching time slot of a day.
 */
public class Schedule implements Parcelable {
    private String id;
    private String name;

    /**
     * Reads id then name, the order writeToParcel writes them, so both methods must change
     * together.
     */
    protected Schedule(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    /**
     * Android needs this field to rebuild a Schedule from a Parcel.
     */
    public static final Creator<Schedule> CREATOR = new Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel in) {
            return new Schedule(in);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };
}
