package com.selvabex.app.bean;

import java.util.List;

/**
 * A grade with its classes, as get_class_list answers it.
 */
public class GradeBean {
    private String gradeid;
    private String gradename;
    private List<ClassGrade> classlist;

    public String getGradeid() {
        return gradeid;
    }

    public String getGradename() {
        return gradename;
    }

    public List<ClassGrade> getClasslist() {
        return classlist;
    }
}
