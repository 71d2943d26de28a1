package com.selvabex.app.bean;

import java.util.List;

/**
 * A row of a contact list: a group header (type 3) or a person (type 4) with the groups it is in.
 */
public class ChildBean {
    private String userid;
    private int type;
    private boolean chick;
    private List<String> group_tag;

    public String getUserid() {
        return userid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setChick(boolean chick) {
        this.chick = chick;
    }

    public List<String> getGroup_tag() {
        return group_tag;
    }

    public void setGroup_tag(List<String> group_tag) {
        this.group_tag = group_tag;
    }
}
