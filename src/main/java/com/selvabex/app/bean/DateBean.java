/*
 * Holds a date choice as a shown text and a value, and passes it between screens as a Parcelable.
 * writeToParcel writes name and then value, and the parcel constructor reads them back in that
 * same order, so both must change together.
 */
package com.selvabex.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chosen date: name is the text shown, value the date sent to the service.
 */
public class DateBean implements Parcelable {
    private String name;
    private String value;

    /**
     * The empty constructor lets callers build a bean first and then fill it through the setters.
     */
    public DateBean() {
    }

    protected DateBean(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    public static final Creator<DateBean> CREATOR = new Creator<DateBean>() {
        @Override
        public DateBean createFromParcel(Parcel in) {
            return new DateBean(in);
        }

        @Override
        public DateBean[] newArray(int size) {
            return new DateBean[size];
        }
    };
}
