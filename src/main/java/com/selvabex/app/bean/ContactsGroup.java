/*
 * Holds one contacts group with its id, name and member list, and carries it between Android
 * components as a Parcelable. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them: id, name, then members. A change to either method must change the
 * other in the same way, or the fields come back shifted.
 */
package com.selvabex.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 通讯录的一个部门 (教师) 或班级 (学生) 和其中的人员
 */
public class ContactsGroup implements Parcelable {
    private String depid;
    private String depname;
    private List<ChildBean> userinfob;

    protected ContactsGroup(Parcel in) {
        depid = in.readString();
        depname = in.readString();
        // createTypedArrayList pairs with writeTypedList below, and each member is rebuilt through
        // ChildBean.CREATOR.
        userinfob = in.createTypedArrayList(ChildBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(depid);
        dest.writeString(depname);
        dest.writeTypedList(userinfob);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContactsGroup> CREATOR = new Creator<ContactsGroup>() {
        @Override
        public ContactsGroup createFromParcel(Parcel in) {
            return new ContactsGroup(in);
        }

        @Override
        public ContactsGroup[] newArray(int size) {
            return new ContactsGroup[size];
        }
    };

    public String getDepid() {
        return depid;
    }

    public String getDepname() {
        return depname;
    }

    public List<ChildBean> getUserinfob() {
        return userinfob;
    }
}
