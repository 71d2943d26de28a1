/*
 * One row of a contact list that is either a group header or a person, parcelable so the list can
 * be handed between screens. The three-argument constructor builds a header from a department id
 * and name. The seven-argument one builds a person with photo, two phone numbers and an initial
 * chick flag. type records which kind the caller asked for, and the remaining fields are list
 * state that callers keep through setters.
 */
package com.selvabex.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录的一行: 一个人员 (userinfob 里的一项) 或一个部门/班级的分组头
 */
public class ChildBean implements Parcelable {
    /**
     * Person fields, filled only by the person constructor and otherwise null.
     */
    private String userid;
    private String username;
    private String headPic;
    private String phone1;
    private String phone2;
    /**
     * Header fields, filled only by the header constructor and otherwise null.
     */
    private String depid;
    private String depname;

    /**
     * Row kind as passed to either constructor; setType can change it later.
     */
    private int type;
    private boolean chick;
    private boolean expand;
    /**
     * Counts kept by whoever builds the list through the setters; this class never updates them
     * itself.
     */
    private int allNum;
    private int selectNum;
    private int group_index;
    /**
     * May be null; a null list goes through the Parcel and comes back as null.
     */
    private List<String> group_tag;
    private boolean groupChick;
    private String numSelectnum;

    public ChildBean(String depid, String depname, int type) {
        this.depid = depid;
        this.depname = depname;
        this.type = type;
    }

    public ChildBean(String headPic, String phone1, String phone2, String userid, String username, int type, boolean chick) {
        this.headPic = headPic;
        this.phone1 = phone1;
        this.phone2 = phone2;
        this.userid = userid;
        this.username = username;
        this.type = type;
        this.chick = chick;
    }

    /**
     * Reads all sixteen fields in exactly the order writeToParcel writes them. A new field must be
     * added at the same position on both sides, or every later field is read from the wrong bytes.
     */
    protected ChildBean(Parcel in) {
        userid = in.readString();
        username = in.readString();
        headPic = in.readString();
        phone1 = in.readString();
        phone2 = in.readString();
        depid = in.readString();
        depname = in.readString();
        type = in.readInt();
        // Booleans travel as bytes, 1 for true and 0 for false.
        chick = in.readByte() != 0;
        expand = in.readByte() != 0;
        allNum = in.readInt();
        selectNum = in.readInt();
        group_index = in.readInt();
        group_tag = in.createStringArrayList();
        groupChick = in.readByte() != 0;
        numSelectnum = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(username);
        dest.writeString(headPic);
        dest.writeString(phone1);
        dest.writeString(phone2);
        dest.writeString(depid);
        dest.writeString(depname);
        dest.writeInt(type);
        dest.writeByte((byte) (chick ? 1 : 0));
        dest.writeByte((byte) (expand ? 1 : 0));
        dest.writeInt(allNum);
        dest.writeInt(selectNum);
        dest.writeInt(group_index);
        // writeStringList pairs with createStringArrayList on read, so the two must stay at the
        // same position.
        dest.writeStringList(group_tag);
        dest.writeByte((byte) (groupChick ? 1 : 0));
        dest.writeString(numSelectnum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChildBean> CREATOR = new Creator<ChildBean>() {
        @Override
        public ChildBean createFromParcel(Parcel in) {
            return new ChildBean(in);
        }

        @Override
        public ChildBean[] newArray(int size) {
            return new ChildBean[size];
        }
    };

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getDepid() {
        return depid;
    }

    public String getDepname() {
        return depname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChick() {
        return chick;
    }

    public void setChick(boolean chick) {
        this.chick = chick;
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

    public void setGroup_index(int group_index) {
        this.group_index = group_index;
    }

    public List<String> getGroup_tag() {
        return group_tag;
    }

    public void setGroup_tag(List<String> group_tag) {
        this.group_tag = group_tag;
    }

    public boolean isGroupChick() {
        return groupChick;
    }

    public void setGroupChick(boolean groupChick) {
        this.groupChick = groupChick;
    }

    public String getNumSelectnum() {
        return numSelectnum;
    }

    public void setNumSelectnum(String numSelectnum) {
        this.numSelectnum = numSelectnum;
    }
}
