package com.selvabex.app.bean;

import java.util.List;

/**
 * A class of a grade (get_class_list), also used as a grade header row (view type 3) in the class
 * lists; class rows are view type 4.
 */
public class ClassGrade {
    private String classid;
    private String classname;
    private String gradeid;
    private String gradename;
    private int view_type;
    private boolean expand;
    private int allNum;
    private int selectNum;
    private boolean chick;
    private boolean groupChick;
    private List<String> group_tag;

    public ClassGrade(int view_type) {
        this.view_type = view_type;
    }

    public String getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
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

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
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
