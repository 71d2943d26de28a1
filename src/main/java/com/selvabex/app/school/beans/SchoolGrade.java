/*
 * Groups a grade's id and name with its SchoolClass list; all three are set once in the
 * constructor and only read afterwards.
 */
package com.selvabex.app.school.beans;

import java.util.List;

/**
 * 年段
 */
public class SchoolGrade {
    private String gradeid;
    private String gradename;
    private List<SchoolClass> schoolClassList;

    public SchoolGrade(String gradeid, String gradename, List<SchoolClass> schoolClassList) {
        this.gradeid = gradeid;
        this.gradename = gradename;
        this.schoolClassList = schoolClassList;
    }

    public String getGradeid() {
        return gradeid;
    }

    public String getGradename() {
        return gradename;
    }

    public List<SchoolClass> getSchoolClassList() {
        return schoolClassList;
    }
}
