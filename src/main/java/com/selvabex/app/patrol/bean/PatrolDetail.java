/*
 * Carries one patrol mark between Android components as a Parcelable. The constructor reads nine
 * fields from a Parcel in exactly the order writeToParcel writes them, and CREATOR is the hook the
 * platform uses to call that constructor. Only state and content can be changed afterwards; every
 * other field is read-only once built.
 */
package com.selvabex.app.patrol.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One teacher's patrol mark; in the records also where, when, by whom and the pictures.
 */
public class PatrolDetail implements Parcelable {
    private String teacherid;
    private String teachername;
    private String state;
    private String content;
    private String patrol_user;
    private String patrol_type;
    private String officename;
    private String adddate;
    private List<String> image;

    /**
     * Reads in the same order writeToParcel writes. Adding, removing or swapping a field on one
     * side and not the other shifts every later value into the wrong field.
     */
    protected PatrolDetail(Parcel in) {
        teacherid = in.readString();
        teachername = in.readString();
        state = in.readString();
        content = in.readString();
        patrol_user = in.readString();
        patrol_type = in.readString();
        officename = in.readString();
        adddate = in.readString();
        // createStringArrayList returns null when a null list was written, so getImage can return
        // null as well as an empty list.
        image = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(teacherid);
        dest.writeString(teachername);
        dest.writeString(state);
        dest.writeString(content);
        dest.writeString(patrol_user);
        dest.writeString(patrol_type);
        dest.writeString(officename);
        dest.writeString(adddate);
        dest.writeStringList(image);
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this static field up by name when unparcelling; without it the class cannot be
     * read back from a Parcel or Bundle.
     */
    public static final Creator<PatrolDetail> CREATOR = new Creator<PatrolDetail>() {
        @Override
        public PatrolDetail createFromParcel(Parcel in) {
            return new PatrolDetail(in);
        }

        @Override
        public PatrolDetail[] newArray(int size) {
            return new PatrolDetail[size];
        }
    };

    public String getTeacherid() {
        return teacherid;
    }

    public String getTeachername() {
        return teachername;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPatrol_user() {
        return patrol_user;
    }

    public String getPatrol_type() {
        return patrol_type;
    }

    public String getOfficename() {
        return officename;
    }

    public String getAdddate() {
        return adddate;
    }

    public List<String> getImage() {
        return image;
    }
}
