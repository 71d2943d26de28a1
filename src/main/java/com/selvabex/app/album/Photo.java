package com.selvabex.app.album;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture chosen for upload: its file and the description written for it.
 */
public class Photo implements Parcelable {
    private String path;
    private String description;

    public Photo() {
    }

    protected Photo(Parcel in) {
        path = in.readString();
        description = in.readString();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
