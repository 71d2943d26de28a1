/*
 * Carries three strings in a Parcelable so a picture can travel in intent extras, such as the list
 * AlbumOneActivity returns.
 */
package com.selvabex.app.album;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture on the device: its path, the file name it is uploaded under and its description.
 */
public class Photo implements Parcelable {
    private String fileName;
    private String path;
    private String description;

    public Photo() {
    }

    /**
     * The read order must match writeToParcel (fileName, path, description); changing one order
     * without the other would swap fields.
     */
    protected Photo(Parcel in) {
        fileName = in.readString();
        path = in.readString();
        description = in.readString();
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(path);
        dest.writeString(description);
    }

    /**
     * Parcelable needs this static CREATOR to rebuild single Photos and arrays of them from a
     * parcel.
     */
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
