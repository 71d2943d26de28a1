package com.selvabex.app.album;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture on the device: its path and the file name it is uploaded under.
 */
public class Photo implements Parcelable {
    private String fileName;
    private String path;

    public Photo() {
    }

    protected Photo(Parcel in) {
        fileName = in.readString();
        path = in.readString();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(path);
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
