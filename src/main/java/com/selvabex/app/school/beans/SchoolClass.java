/*
 * Describes one class with its grade and the news columns linked to it. All of that is fixed in
 * the constructor; only the selected flag can change afterwards.
 */
package com.selvabex.app.school.beans;

import java.util.List;

/**
 * 班级
 */
public class SchoolClass {
    private String classid;
    private String classname;
    private String gradeid;
    private String gradename;
    private List<NewsMenu> newsMenuList;
    /**
     * Starts false for each new object; setSelected is its only writer here.
     */
    private boolean selected;

    public SchoolClass(String classid, String classname, String gradeid, String gradename, List<NewsMenu> newsMenuList) {
        this.classid = classid;
        this.classname = classname;
        this.gradeid = gradeid;
        this.gradename = gradename;
        this.newsMenuList = newsMenuList;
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

    public String getGradename() {
        return gradename;
    }

    public List<NewsMenu> getNewsMenuList() {
        return newsMenuList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
