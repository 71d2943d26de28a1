/*
 * A class or office as sent by the server (id, name, type, patrol state, patrol id, images and
 * teachers) that also serves as a row of a grouped list. Only those seven server fields go through
 * a Parcel. view_type, the grade data, expand, the counts, the selection flags and group_tag are
 * local list state and come back at their defaults (0, false or null) after unparceling. The
 * no-argument constructor leaves every field at its default, while the view_type constructor
 * builds rows made in code.
 */
package com.selvabex.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvabex.app.patrol.bean.PatrolDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * A class (or office) with its patrol state and teachers; as a list row also a grade header
 * (view_type 3) or a class row (view_type 4).
 */
public class ClassGrade implements Parcelable {
    private String classid;
    private String classname;
    private String type;
    private String patrol_state;
    private String patrol_id;
    private List<String> patrol_image;
    private List<PatrolDetail> teacherlist;

    /**
     * Not part of the server fields; set only by the constructor or setView_type.
     */
    private int view_type;
    /**
     * Grade fields, set through setters when rows are grouped under a grade.
     */
    private String gradeid;
    private String gradename;
    private boolean expand;
    private int allNum;
    private int selectNum;
    private boolean chick;
    private boolean groupChick;
    private List<String> group_tag;

    public ClassGrade() {
    }

    public ClassGrade(int view_type) {
        this.view_type = view_type;
    }

    /**
     * Reads the seven server fields in the order writeToParcel writes them. teacherlist is rebuilt
     * with PatrolDetail.CREATOR, so PatrolDetail must stay Parcelable.
     */
    protected ClassGrade(Parcel in) {
        classid = in.readString();
        classname = in.readString();
        type = in.readString();
        patrol_state = in.readString();
        patrol_id = in.readString();
        // createStringArrayList returns null when a null list was written, matching
        // writeStringList.
        patrol_image = in.createStringArrayList();
        teacherlist = in.createTypedArrayList(PatrolDetail.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(classid);
        dest.writeString(classname);
        dest.writeString(type);
        dest.writeString(patrol_state);
        dest.writeString(patrol_id);
        dest.writeStringList(patrol_image);
        // Nothing after teacherlist is written, so list state does not survive a Parcel.
        dest.writeTypedList(teacherlist);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClassGrade> CREATOR = new Creator<ClassGrade>() {
        @Override
        public ClassGrade createFromParcel(Parcel in) {
            return new ClassGrade(in);
        }

        @Override
        public ClassGrade[] newArray(int size) {
            return new ClassGrade[size];
        }
    };

    public String getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
    }

    public String getType() {
        return type;
    }

    public String getPatrol_state() {
        return patrol_state;
    }

    /**
     * patrol_state is the only server field with a setter, so a local change of patrol state needs
     * no reload.
     */
    public void setPatrol_state(String patrol_state) {
        this.patrol_state = patrol_state;
    }

    public String getPatrol_id() {
        return patrol_id;
    }

    public List<String> getPatrol_image() {
        return patrol_image;
    }

    public List<PatrolDetail> getTeacherlist() {
        return teacherlist;
    }

    public int getView_type() {
        return view_type;
    }

    /**
     * A row read back from a Parcel has view_type 0 until this is called again.
     */
    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    public String getGradeid() {
        return gradeid;
    }

    public void setGradeid(String gradeid) {
        this.gradeid = gradeid;
    }

    public String getGradename() {
        return gradename;
    }

    public void setGradename(String gradename) {
        this.gradename = gradename;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public boolean isChick() {
        return chick;
    }

    public void setChick(boolean chick) {
        this.chick = chick;
    }

    public void setGroupChick(boolean groupChick) {
        this.groupChick = groupChick;
    }

    public List<String> getGroup_tag() {
        return group_tag;
    }
}
