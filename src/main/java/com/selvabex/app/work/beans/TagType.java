/*
 * Holds a tag's name, id and tick flag and lets it be passed between Android components through a
 * Parcel. writeToParcel and the Parcel constructor must handle the fields in the same order: name,
 * then id, then tick as a single byte.
 */
package com.selvabex.app.work.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class TagType implements Parcelable {
    private String name;
    private String id;
    private boolean tick;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isTick() {
        return tick;
    }

    public void setTick(boolean tick) {
        this.tick = tick;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.id);
        // tick is written as 1 or 0, and reading treats any nonzero byte as true.
        dest.writeByte(this.tick ? (byte) 1 : (byte) 0);
    }

    public TagType() {
    }

    /**
     * Must read fields in exactly the order writeToParcel wrote them, or values land in the wrong
     * fields.
     */
    protected TagType(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        this.tick = in.readByte() != 0;
    }

    /**
     * Android uses this static CREATOR to rebuild TagType objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<TagType> CREATOR = new Parcelable.Creator<TagType>() {
        @Override
        public TagType createFromParcel(Parcel source) {
            return new TagType(source);
        }

        @Override
        public TagType[] newArray(int size) {
            return new TagType[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
}
