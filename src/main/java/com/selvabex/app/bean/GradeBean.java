package com.selvabex.app.bean;

import java.util.ArrayList;

/**
 * A grade and its classes.
 */
public class GradeBean {
    private String gradeid;
    private String gradename;
    private ArrayList<ClassGrade> classlist;

    public String getGradeid() {
        return gradeid;
    }

    public String getGradename() {
        return gradename;
    }

    public ArrayList<ClassGrade> getClasslist() {
        return classlist;
    }
}
