/*
 * A function room that can be passed between screens as a Parcelable, written as two strings.
 */
package com.selvabex.app.appointment.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A function room.
 */
public class RoomType implements Parcelable {
    private String room_id;
    private String room;

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom() {
        return room;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor, room_id first and then room; swapping
        // either side mixes the two values.
        dest.writeString(this.room_id);
        dest.writeString(this.room);
    }

    protected RoomType(Parcel in) {
        this.room_id = in.readString();
        this.room = in.readString();
    }

    /**
     * Android uses this to rebuild one room, or an array of rooms, from a Parcel.
     */
    public static final Parcelable.Creator<RoomType> CREATOR = new Parcelable.Creator<RoomType>() {
        @Override
        public RoomType createFromParcel(Parcel source) {
            return new RoomType(source);
        }

        @Override
        public RoomType[] newArray(int size) {
            return new RoomType[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are carried.
        return 0;
    }
}
